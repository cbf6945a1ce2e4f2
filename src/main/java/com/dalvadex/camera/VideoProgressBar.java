/*
 * A stroked ring view draws a faint full circle and, on top, an arc from the top whose sweep is
 * mProgress out of mMaxProgress. setProgress stores the value, clears any cancel and fires the end
 * listener when the maximum is first reached. setCancel(true) zeroes the progress so only the
 * faint circle shows. Both methods call invalidate, and onDraw reads the shared fields.
 */
package com.dalvadex.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the record button that fills clockwise with the recording progress. Reaching
 * mMaxProgress calls the end listener once per take; setCancel(true) empties the ring.
 */
public class VideoProgressBar extends View {

    /**
     * This field is public and compared against int progress values. The default of 100 makes the
     * progress a percentage.
     */
    public long mMaxProgress = 100;
    private int mProgress;
    private boolean isCancel;
    private boolean isEnded;
    private OnProgressEndListener mListener;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public VideoProgressBar(Context context) {
        this(context, null);
    }

    public VideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp, for example 12 px at density 3. Both paints use the same width, so
        // the arc covers the ring exactly.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(0x66FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.parseColor("#064BC0"));
    }

    public void setOnProgressEndListener(OnProgressEndListener listener) {
        this.mListener = listener;
    }

    /**
     * true empties the ring; the next setProgress starts drawing again.
     */
    public void setCancel(boolean cancel) {
        this.isCancel = cancel;
        if (cancel) {
            mProgress = 0;
        }
        invalidate();
    }

    public void setProgress(int progress) {
        isCancel = false;
        mProgress = progress;
        // isEnded latches the end, so the listener fires on the first value at or above the
        // maximum. It fires again only after a value below the maximum resets the latch. For
        // example, 100 then 105 gives one call.
        if (progress < mMaxProgress) {
            isEnded = false;
        } else if (!isEnded) {
            isEnded = true;
            if (mListener != null) {
                mListener.onProgressEndListener();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square side is the shorter view side, centred. The rect is inset by half the stroke
        // so the stroke stays inside the view.
        float half = mBgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mRect.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // Nothing is drawn while cancelled, at zero progress, or when the maximum is 0 or less,
        // which also avoids dividing by zero.
        if (!isCancel && mMaxProgress > 0 && mProgress > 0) {
            // Progress is clamped to the maximum. For example, 25 of 100 sweeps 90° clockwise from
            // -90°, which is the top.
            float sweep = 360f * Math.min(mProgress, mMaxProgress) / mMaxProgress;
            canvas.drawArc(mRect, -90, sweep, false, mProgressPaint);
        }
    }

    public interface OnProgressEndListener {
        void onProgressEndListener();
    }
}
