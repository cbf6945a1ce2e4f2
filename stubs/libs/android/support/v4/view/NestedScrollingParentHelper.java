// Stand-in for the Android Support Library's android.support.v4.view.NestedScrollingParentHelper,
// which the served SmartRefreshLayout 2.0.6 AARs (io.github.scwang90, built for the support
// library, not for AndroidX) use: AndroidX's androidx.core.view.NestedScrollingParentHelper.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup view) {
        super(view);
    }
}
