// Stand-in for the Android Support Library's android.support.design.widget.AppBarLayout, which
// the served SmartRefreshLayout 2.0.6 AARs (io.github.scwang90, built for the support library, not
// for AndroidX) use: Material's com.google.android.material.appbar.AppBarLayout, with the support
// library's listener type. (The app's views are the Material ones, so the library's checks for this
// type do not match them.)
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnOffsetChangedListener(final OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                (bar, offset) -> listener.onOffsetChanged(this, offset));
    }
}
