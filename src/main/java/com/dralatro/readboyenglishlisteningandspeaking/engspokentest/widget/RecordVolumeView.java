/*
 * Draws a live volume meter as a row of vertical rounded bars centered on the view's middle line.
 * addAmplitude clamps each value, appends it and trims the oldest so the history never holds more
 * bars than the padded width fits, then redraws. onDraw walks the history from newest to oldest,
 * placing the newest bar at the right edge and stepping left. Bar width and gap are both 3dp, so
 * each bar takes 6dp of width including its gap.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Shows the recording volume as a row of bars: each addAmplitude() adds one bar on the right and
 * the oldest bar leaves on the left. Amplitudes are 0 to 100.
 */
public class RecordVolumeView extends View {

    public interface OnVolumeClickListener {
        void onClick();
    }

    private static final float MAX_AMPLITUDE = 100f;

    /**
     * Oldest amplitude at the head, newest at the tail.
     */
    private final LinkedList<Float> mAmplitudes = new LinkedList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mBarWidth;
    private final float mBarGap;

    public RecordVolumeView(Context context) {
        this(context, null);
    }

    public RecordVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBarWidth = 3 * density;
        // For example, at density 2 a bar and its gap are 6px each, so every slot is 12px wide.
        mBarGap = 3 * density;
        mPaint.setColor(Color.parseColor("#3F87FF"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Adds the latest volume (0 to 100; values outside are clamped) and redraws. */
    public void addAmplitude(float amplitude) {
        // Out-of-range input is clamped before storing: 130 becomes 100 and -5 becomes 0.
        mAmplitudes.addLast(Math.max(0f, Math.min(MAX_AMPLITUDE, amplitude)));
        int max = getMaxBars();
        // Before layout the width is 0, so max is 0 and nothing is trimmed; values pile up until
        // the view has a width, and then the next call trims down to what fits.
        while (max > 0 && mAmplitudes.size() > max) {
            mAmplitudes.removeFirst();
        }
        invalidate();
    }

    /** Removes every bar. */
    public void clear() {
        mAmplitudes.clear();
        invalidate();
    }

    /** Runs the listener on a tap on the view; replaces any earlier listener. */
    public void setOnClickListener(OnVolumeClickListener listener) {
        if (listener == null) {
            // A null listener removes click handling from the view.
            super.setOnClickListener(null);
        } else {
            super.setOnClickListener(v -> listener.onClick());
        }
    }

    private int getMaxBars() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Whole slots only: a 300px inner width with 12px slots gives 25 bars, and the remainder
        // is left empty.
        return width <= 0 ? 0 : (int) (width / (mBarWidth + mBarGap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + height / 2f;
        float right = getWidth() - getPaddingRight();
        int i = 0;
        // Iterates from newest to oldest, so i counts slots leftward from the right edge.
        for (java.util.Iterator<Float> it = mAmplitudes.descendingIterator(); it.hasNext(); i++) {
            float amplitude = it.next();
            // A bar is never shorter than its width, so silence still shows a small round dot;
            // with a 100px inner height, amplitude 40 gives a 40px bar.
            float barHeight = Math.max(mBarWidth, height * amplitude / MAX_AMPLITUDE);
            float barRight = right - i * (mBarWidth + mBarGap);
            mRect.set(barRight - mBarWidth, centerY - barHeight / 2f, barRight, centerY + barHeight / 2f);
            // The corner radius is half the bar width, so the ends of each bar are fully rounded.
            canvas.drawRoundRect(mRect, mBarWidth / 2f, mBarWidth / 2f, mPaint);
        }
    }
}
