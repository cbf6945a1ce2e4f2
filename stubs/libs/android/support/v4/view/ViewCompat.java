// Stand-in for the Android Support Library's android.support.v4.view.ViewCompat, which the served
// SmartRefreshLayout 2.0.6 AARs (io.github.scwang90, built for the support library, not for
// AndroidX) use: AndroidX's androidx.core.view.ViewCompat (its static methods).
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
    protected ViewCompat() {
    }
}
