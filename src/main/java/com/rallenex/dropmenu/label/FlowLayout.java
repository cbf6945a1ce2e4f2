/*
 * Measurement and layout walk the visible children in the same order and wrap with the same rule.
 * onMeasure sums the row widths and heights to size the view, and onLayout places the children row
 * by row. GONE children are skipped in both, and the spacing is computed once in the constructor.
 */
package com.rallenex.dropmenu.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child no longer fits
 * the width. Children are spaced 8dp apart in both directions.
 */
public class FlowLayout extends ViewGroup {
    private int mSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp converted to pixels and rounded. Density 3 gives 24px, and density 1.5 gives (int)
        // 12.5 = 12.
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width the limit is effectively infinite, so all children stay in one
        // row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A row only wraps when it already holds a child, so a child wider than the limit
            // still gets a row of its own. For example, with a limit of 300, spacing of 24 and a
            // row width of 200, a child of width 100 needs 324 and starts a new row.
            if (lineWidth > 0 && lineWidth + mSpacing + cw > maxWidth) {
                // 换行
                width = Math.max(width, lineWidth);
                height += lineHeight + mSpacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                // Spacing is only added between children, never before the first child in a row.
                lineWidth += (lineWidth > 0 ? mSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // resolveSize lets an EXACTLY or AT_MOST parent constraint override the computed size.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are relative to this view, so the right limit is the width minus the right
        // padding.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // This is the wrap test from onMeasure in coordinates: x already includes the spacing
            // after the previous child, and the first child in a row never wraps.
            if (x > getPaddingLeft() && x + cw > right) {
                x = getPaddingLeft();
                // The next row starts below the tallest child of the previous row, plus the
                // spacing.
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + mSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
