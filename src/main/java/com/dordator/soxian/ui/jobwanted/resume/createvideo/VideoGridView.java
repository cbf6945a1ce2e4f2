/*
 * Only the measuring pass differs from a plain GridView; the three constructors pass straight
 * through.
 */
package com.dordator.soxian.ui.jobwanted.resume.createvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度按全部内容展开，由外层布局滚动
 */
public class VideoGridView extends GridView {

    public VideoGridView(Context context) {
        super(context);
    }

    public VideoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge limit lets the grid measure every row. Shifting right by 2 keeps the
        // size within the 30 bits a MeasureSpec holds, since its top 2 bits carry the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
