/*
 * Draws a round progress indicator. onDraw paints a full faint ring and then a coloured arc whose
 * sweep is progress/max of 360 degrees. setMax and setProgress change the state under the object's
 * lock. setProgress asks for a redraw with postInvalidate, and onDraw copies both values under the
 * same lock before drawing.
 */
package com.dralatro.spokentreasure.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around a round button that fills clockwise from the top as progress goes from 0 to max.
 * setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * The background ring is white at an alpha of 0x33, about 20 percent; the progress arc is
     * orange.
     */
    private int mRoundColor = 0x33FFFFFF;
    private int mRoundProgressColor = Color.parseColor("#FF9800");
    private float mRoundWidth;
    private int mMax = 100;
    private int mProgress = 0;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 3 dp in pixels: at a density of 2 it is 6 px.
        mRoundWidth = 3 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public synchronized int getMax() {
        return mMax;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        mMax = max;
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    /** Clamped to 0..max. */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > mMax) {
            progress = mMax;
        }
        mProgress = progress;
        // postInvalidate schedules the redraw on the UI thread, which is why callers off that
        // thread may use it.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke, so the stroke stays inside the square. In a 100x80
        // view with a 6 px stroke, size is 80 and the oval spans 13..87 by 3..77.
        float half = mRoundWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mOval.set(left, top, left + size - mRoundWidth, top + size - mRoundWidth);
        mPaint.setStrokeWidth(mRoundWidth);

        mPaint.setColor(mRoundColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);

        int max;
        int progress;
        // Both values are read together, so a concurrent setProgress cannot pair a new progress
        // with an old max.
        synchronized (this) {
            max = mMax;
            progress = mProgress;
        }
        // With max 0 no arc is drawn, which also avoids dividing by zero.
        if (max > 0 && progress > 0) {
            mPaint.setColor(mRoundProgressColor);
            // Starts at -90 degrees, the top. Progress 25 of 100 sweeps 360 * 25 / 100 = 90
            // degrees clockwise.
            canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);
        }
    }
}
