/*
 * A divider is drawn in two steps that must agree. getItemOffsets reserves a gap below each row
 * except the last, and onDraw paints a rectangle of the same height into that gap. Both steps
 * apply the same position test.
 */
package com.dordator.soxian.view.slideview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 1dp divider of the given colour under every row of a vertical list except the last.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public LinearItemDecoration(int color) {
        mPaint.setColor(color);
    }

    /**
     * The height is one dp in pixels, rounded and at least 1. Density 2.75 gives (int) 3.25 = 3,
     * and density 0.75 gives 1.
     */
    private int dividerHeight(View view) {
        return Math.max(1, (int) (view.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a gap and position 4 does not. Views without an
        // adapter position, such as removed views still animating out, also get no gap.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, dividerHeight(view));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // This is the same test as in getItemOffsets, so a divider is only drawn where a gap
            // was reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The divider starts below the child's bottom margin, at the top of the reserved gap.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight(child), mPaint);
        }
    }
}
