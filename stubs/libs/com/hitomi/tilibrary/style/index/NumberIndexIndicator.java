// Stand-in for Transferee's com.hitomi.tilibrary.style.index.NumberIndexIndicator: "2/3" at the
// top of the viewer.
package com.hitomi.tilibrary.style.index;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hitomi.tilibrary.style.IIndexIndicator;

public class NumberIndexIndicator implements IIndexIndicator {
    private TextView textView;

    @Override
    public void attach(FrameLayout parent) {
        textView = new TextView(parent.getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (48 * parent.getResources().getDisplayMetrics().density);
        parent.addView(textView, lp);
    }

    @Override
    public void onShow(int position, int count) {
        textView.setText((position + 1) + "/" + count);
    }
}
