// Stand-in for the Android Support Library's android.support.v4.view.NestedScrollingChildHelper,
// which the served SmartRefreshLayout 2.0.6 AARs (io.github.scwang90, built for the support
// library, not for AndroidX) use: AndroidX's androidx.core.view.NestedScrollingChildHelper.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
