// Stand-in for the Android Support Library's android.support.design.widget.CoordinatorLayout,
// which the served SmartRefreshLayout 2.0.6 AARs (io.github.scwang90, built for the support
// library, not for AndroidX) use: AndroidX's androidx.coordinatorlayout.widget.CoordinatorLayout.
// (The app's views are the AndroidX ones, so the library's checks for this type do not match them.)
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
