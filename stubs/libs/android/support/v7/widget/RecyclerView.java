// Stand-in for the Android Support Library's android.support.v7.widget.RecyclerView, which the
// served SmartRefreshLayout 2.0.6 AARs (io.github.scwang90, built for the support library, not for
// AndroidX) use: AndroidX's androidx.recyclerview.widget.RecyclerView. (The app's views are the
// AndroidX ones, so the library's checks for this type do not match them; it then treats them as
// plain views.)
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
