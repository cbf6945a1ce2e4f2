// Stand-in for the Android Support Library's android.support.v4.view.ViewPager, which the served
// SmartRefreshLayout 2.0.6 AARs (io.github.scwang90, built for the support library, not for
// AndroidX) use: AndroidX's androidx.viewpager.widget.ViewPager. (The app's views are the AndroidX
// ones, so the library's checks for this type do not match them; it then treats them as plain
// views.)
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
