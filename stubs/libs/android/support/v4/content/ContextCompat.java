// Stand-in for the Android Support Library's android.support.v4.content.ContextCompat, which the
// served SmartRefreshLayout 2.0.6 AARs (io.github.scwang90, built for the support library, not for
// AndroidX) use: AndroidX's androidx.core.content.ContextCompat (its static methods).
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
