/*
 * Clips an ImageView's drawing to a circle centred in the view, with a radius of half the shorter
 * side. The circular path is rebuilt on every draw, so it follows size changes.
 */
package com.dordator.soxian.view.circleImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round ImageView (avatars, logos): the drawing is clipped to the largest circle that fits the
 * view.
 */
public class CircleImage extends ImageView {
    /**
     * The path is reused between draws and reset each time, so no Path is allocated per frame.
     */
    private final Path mPath = new Path();

    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // For example, a 200×120 view gets its centre at (100, 60) and a radius of 60. The circle
        // touches the top and bottom edges, and the sides are cropped.
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore scope the clip to the image itself, so later drawing on this canvas is
        // not clipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
