// Stand-in for the Android Support Library's android.support.v4.app.FragmentActivity, which the
// served SmartRefreshLayout 2.0.6 classics header (built for the support library, not for
// AndroidX) checks its context against. The app's activities are AndroidX ones, so the check never
// matches; this class only lets the check run.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
