/*
 * Draws a horizontal track and a rounded thumb, and lets the user drag the thumb to set a value
 * between 0 and the max. The stored value is an int, rate times max. Touch handling turns an x
 * position into a rate, setRate stores it and notifies the listener, and draw places the thumb
 * from getRate.
 */
package com.dralatro.general.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SpeakSpeedProgressBar extends View {


    private final static int DEFAULT_MAX_VALUE = 100;
    /**
     * The thumb is THUMB_SCALE times the view height wide, so the thumb's left edge can travel
     * across getWidth() - 2 * getHeight().
     */
    private final static int THUMB_SCALE = 2;

    /**
     * Truncated from rate * mMaxValue: with max 100, a rate of 0.257 stores 25.
     */
    private int mCurrentValue;//当前值
    private int mMaxValue;//最大值

    private Paint mPaint;//画笔

    private boolean isDragging;

    private OnRateChangedListener mListener;

    public interface OnRateChangedListener {
        void onRateChanged(float rate);
    }

    public SpeakSpeedProgressBar(Context context) {
        super(context);
        init(null);
    }

    public SpeakSpeedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SpeakSpeedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public SpeakSpeedProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }
    private void init(AttributeSet attrs) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mMaxValue = DEFAULT_MAX_VALUE;
        mCurrentValue = 0;

        setOnTouchListener(((v, event) -> {
            if (v == null) {
                return false;
            }
            //判断点击了thumb
            switch (event.getAction()) {
                // A drag starts only when the press lands within the thumb's current span.
                // Example: width 300 and height 20 give travel 260, and at rate 0.5 the thumb
                // spans x 130 to 170.
                case MotionEvent.ACTION_DOWN:
                    //判断触点是否落在Thumb上
                    if (event.getX() >= getRate() * (getWidth() - THUMB_SCALE * getHeight())
                            && event.getX() <= getRate() * (getWidth() - THUMB_SCALE * getHeight()) + THUMB_SCALE * getHeight()) {
                        isDragging = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //如果触点在Thumb上
                    if (isDragging) {
                        float rate;
                        // x is clamped to the travel width. On the 260-pixel travel above, x 65
                        // gives rate 0.25, and x 400 gives rate 1.
                        if (event.getX() < 0) {
                            rate = 0;
                        } else if (event.getX() > getWidth() - THUMB_SCALE * getHeight()){
                            rate = 1;
                        } else {
                            rate = event.getX() / (getWidth() - THUMB_SCALE * getHeight());
                        }
                        // setRate does not redraw on its own, so invalidate follows here. Other
                        // setRate callers get no redraw from it.
                        setRate(rate);
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isDragging = false;
                    break;
            }
            // Returning true consumes every event, so MOVE and UP still arrive after a DOWN that
            // missed the thumb.
            return true;
        }));
    }

    public int getCurrentProgress() {
        return mCurrentValue;
    }

    /**
     * mCurrentValue is not rescaled, so the rate shifts: value 50 is rate 0.5 at max 100 and 0.25
     * after setting max 200.
     */
    public void setMaxProgress(int max) {
        mMaxValue = max;
    }

    public float getRate() {
        return (float) mCurrentValue / (float) mMaxValue;
    }

    public void setRate(float rate) {
        // Returns early, with no callback, when the rate equals the current stored ratio. The
        // listener gets the requested rate, not the truncated stored one.
        if (rate == getRate()) {
            return;
        }
        mCurrentValue = (int) (rate * mMaxValue);
        if (mListener != null) {
            mListener.onRateChanged(rate);
        }
    }

    public void setOnRateChangedListener(OnRateChangedListener l) {
        this.mListener = l;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The track spans the full width and the middle fifth of the height. The math is integer
        // division, so height 20 gives y 8 to 12.
        RectF progress = new RectF(0, getHeight() * 2 / 5 ,getWidth(), getHeight() * 3 / 5);
        mPaint.setColor(Color.parseColor("#D6EBFF"));
        canvas.drawRoundRect(progress, getWidth() / 5, getWidth() / 5, mPaint);
        // The thumb's left edge is rate times the travel width, and the thumb is full height with
        // corners of half the height. At rate 1 its right edge meets the view's right edge.
        RectF thumb = new RectF(getRate() * (getWidth() - THUMB_SCALE * getHeight()), 0,
                getRate() * (getWidth() - THUMB_SCALE * getHeight()) + THUMB_SCALE * getHeight(), getHeight());
        mPaint.setColor(Color.parseColor("#68B7FF"));
        canvas.drawRoundRect(thumb, getHeight() / 2, getHeight() / 2, mPaint);
    }

}
