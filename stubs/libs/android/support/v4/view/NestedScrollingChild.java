// Stand-in for the Android Support Library's android.support.v4.view.NestedScrollingChild, which
// the served SmartRefreshLayout 2.0.6 AARs (io.github.scwang90, built for the support library, not
// for AndroidX) use: AndroidX's androidx.core.view.NestedScrollingChild.
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
