/*
 * Draws a square ring timer made of an optional filled center disc, a background ring and a
 * progress arc whose sweep in degrees is held in currentValue. startProgress sets the total
 * duration and the angle range, then a CountDownTimer ticking every 16 ms turns elapsed time into
 * an angle, redraws and ends at endAngle. pause stops the timer but keeps the arc, and resume
 * starts a new sweep from the angle reached to endAngle over the time left at the last tick.
 * cancel, clear and release reset the arc to 0, and release, which also runs on detach, drops both
 * listeners.
 */
package com.dralatro.general.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dralatro.general.R;

public class TimingCircleProgressBar extends View {

    /**
     * Degrees in a full turn; angles and percentages are scaled against it.
     */
    private final int maxValue = 360;
    /**
     * 填充进度条的颜色
     */
    private int fillColor;
    /**
     * 背景颜色
     */
    private int backColor;
    /**
     * 圆形背景颜色
     */
    private int centerCircleColor;
    /**
     * 进度条的宽度
     */
    private int circleWidth;
    /**
     * 圆圈的宽度，默认与进度条相等
     */
    private int backCircleWidth;
    /**
     * 当前进度(角度)
     */
    private int currentValue = 0;
    /**
     * 扇形的外接矩形
     */
    private RectF oval;
    /**
     * 画笔
     */
    private Paint circlePaint;
    /**
     * 控件宽度
     */
    private int viewWidth;
    /**
     * 进度条起始角度
     */
    private int startAngle;
    /**
     * 进度条结束角度
     */
    private int endAngle;
    /**
     * 任务总时间
     */
    private long duration;
    /**
     * 剩余时间
     */
    private long remainingTime;
    /**
     * 距剩余结束时间
     */
    private long mMillisUntilFinished;

    /**
     * Replaced by a new timer on each start; cancel and pause stop it without calling onFinish.
     */
    private CountDownTimer countDownTimer;
    /**
     * 是否开始了任务
     */
    private boolean isStart = false;

    /**
     * True between pause and the next resume or cancel; resume does nothing unless it is set.
     */
    private boolean isPause = false;

    /**
     * Wall-clock time of the last pause, in milliseconds.
     */
    private long pauseTime;

    private AnimaListener listener;

    private OnEndListener onEndListener;

    private Paint.Cap capType = Paint.Cap.ROUND;//圆角样式

    public TimingCircleProgressBar(Context context) {
        super(context);
        init(null, 0);
    }

    public TimingCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TimingCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public TimingCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    /**
     * Reads the XML attributes with defaults: a 6 dp progress width converted to pixels, a ring
     * width equal to the progress width, and a transparent center that onDraw skips. The
     * TypedArray is recycled once read, and the stroke width set here is set again in every
     * onDraw.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.TimingCircleProgressBar, defStyleAttr, 0);
        fillColor = typedArray.getColor(
                R.styleable.TimingCircleProgressBar_fillColor, Color.parseColor("#DDDDDD"));
        backColor = typedArray.getColor(
                R.styleable.TimingCircleProgressBar_backColor, Color.parseColor("#FF401A"));
        circleWidth = typedArray.getDimensionPixelSize(
                R.styleable.TimingCircleProgressBar_circleWidth, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        backCircleWidth = typedArray.getDimensionPixelSize(R.styleable.TimingCircleProgressBar_backCircleWidth,
                circleWidth);
        centerCircleColor = typedArray.getColor(
                R.styleable.TimingCircleProgressBar_centerCircleColor, Color.TRANSPARENT);
        typedArray.recycle();
        //圆形画笔对象
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        //圆形画笔宽度
        circlePaint.setStrokeWidth(circleWidth);
    }

    /**
     * Ignores the measure modes and uses the larger offered size for both sides, e.g. 200 by 150
     * gives a 200 by 200 view. The oval is inset by half the stroke width with integer division so
     * the arc's stroke stays inside the bounds: viewWidth 200 and circleWidth 6 give 3 to 197.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //取宽高中的较大值作为控件的宽高
        viewWidth = Math.max(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(viewWidth, viewWidth);
        oval = new RectF(
                circleWidth / 2,
                circleWidth / 2,
                viewWidth - circleWidth / 2,
                viewWidth - circleWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // oval is created in onMeasure, so nothing is drawn before the first measure pass.
        if (oval != null) {
            // The shared paint's style, width and color are set again before each shape because
            // the previous shape leaves its own values on it. The disc and the ring share the
            // radius viewWidth/2 − circleWidth/2 even when backCircleWidth differs.
            if (centerCircleColor != Color.TRANSPARENT) {
                //画中心的圆形背景
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(centerCircleColor);
                canvas.drawCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2 - circleWidth / 2,
                        circlePaint);
            }
            //画进度条外面的圆圈
            circlePaint.setStrokeWidth(backCircleWidth);
            circlePaint.setColor(backColor);
            circlePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2 - circleWidth / 2,
                    circlePaint);
            //画进度条
            circlePaint.setStrokeWidth(circleWidth);
            circlePaint.setColor(fillColor);

            circlePaint.setStrokeCap(capType);//圆角样式
            //从顶部(-90度)开始顺时针画出当前角度的圆弧
            canvas.drawArc(oval, -90, currentValue * 1.0f, false, circlePaint);
        }
    }

    /**
     * 开始
     */
    public void startProgress(long millisInFuture) {
        // Sweeps from 0 to 360 over the full millisInFuture; cancel first stops any running timer
        // and zeroes the arc.
        cancel();
        duration = millisInFuture;
        startAngle = 0;
        endAngle = 360;
        remainingTime = millisInFuture;
        startCountDown();
    }

    /**
     * The second argument acts as time already elapsed: the arc starts at 360 × elapsed / total
     * and the timer runs only for the rest. E.g. 10000 and 2500 give an initial arc of 90 and a
     * 7500 ms timer, whose first tick computes 10000 − 7500 = 2500 elapsed and again 90.
     * millisInFuture must be non-zero, since the long division throws ArithmeticException on zero.
     */
    public void startProgress(long millisInFuture, long remainingTime) {
        cancel();
        duration = millisInFuture;
        currentValue = (int) (maxValue * remainingTime / millisInFuture);
        startAngle = 0;
        endAngle = 360;
        this.remainingTime = millisInFuture - remainingTime;
        startCountDown();
    }

    /**
     * 开始
     */
    public void startProgress(long millisInFuture, int startAngle, int endAngle) {
        // Sweeps from startAngle to endAngle over millisInFuture; the range may run downward, and
        // the arc stays at 0 until the first tick.
        cancel();
        this.duration = millisInFuture;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        remainingTime = millisInFuture;
        startCountDown();
    }

    /**
     * The timer runs for millisInFuture − remainingTime, and the initial arc is that span's share
     * of 360, clamped at 0. E.g. 10000 and 4000 give time 6000, an initial arc of 216 and a 6000
     * ms timer. A negative span stays in remainingTime, and CountDownTimer calls onFinish at once
     * for a non-positive length.
     */
    public void startProgress(long millisInFuture, long remainingTime, int startAngle, int endAngle) {
        cancel();
        duration = millisInFuture;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        long time = millisInFuture - remainingTime;
        currentValue = (int) ((time < 0 ? 0 : time) * maxValue / millisInFuture);
        this.remainingTime = time;
        startCountDown();
    }

    private void startCountDown() {
        // Each tick records millisUntilFinished for resume and measures elapsed time against
        // duration rather than remainingTime, so a timer shorter than duration starts partway
        // along the range.
        countDownTimer = new CountDownTimer(remainingTime, 16) {
            @Override
            public void onTick(long millisUntilFinished) {
                mMillisUntilFinished = millisUntilFinished;
                long time = duration - millisUntilFinished;
                // Elapsed time is zero or less only when millisUntilFinished is not below
                // duration; the arc then jumps to endAngle.
                if (time <= 0) {
                    currentValue = endAngle;
                    postInvalidate();
                    if (listener != null)
                        listener.update(currentValue);
                    return;
                }
                //不同进度
                int value;
                // Linear interpolation by elapsed share, e.g. 2500 of 10000 ms gives 90 for 0 to
                // 360 and 270 for 360 to 0.
                if (startAngle > endAngle) {
                    value = startAngle - (int) ((startAngle - endAngle) * ((float) time / duration));
                } else {
                    value = startAngle + (int) ((endAngle - startAngle) * ((float) time / duration));
                }
                //对应的角度
                currentValue = (int) (value / (float) maxValue * maxValue);
                postInvalidate();
                if (listener != null)
                    listener.update(currentValue);
            }

            @Override
            public void onFinish() {
                // Runs when the timer expires, not after cancel; the arc is left at endAngle and
                // both listeners are told in turn.
                isStart = false;
                currentValue = (int) (endAngle / (float) maxValue * maxValue);
                postInvalidate();
                if (listener != null)
                    listener.end();
                if (onEndListener != null)
                    onEndListener.onEnd();
            }
        };
        countDownTimer.start();
        isStart = true;
    }

    /**
     * 结束
     */
    public void cancel() {
        // CountDownTimer.cancel does not call onFinish, so neither listener hears of a cancel;
        // postInvalidate may be called from any thread.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isStart = false;
        isPause = false;
        //重置
        currentValue = 0;
        postInvalidate();
    }

    /**
     * 暂停
     */
    public void pause() {
        // Only a running timer can be paused; the arc keeps its angle and isStart stays true while
        // paused.
        if (countDownTimer == null || !isStart) {
            return;
        }
        pauseTime = System.currentTimeMillis();
        countDownTimer.cancel();
        isPause = true;
    }

    /**
     * 恢复
     */
    public void resume() {
        if (!isPause)
            return;
        // cancel zeroes the arc and clears isPause, which was already checked above.
        cancel();
        long time = System.currentTimeMillis() - pauseTime;
        remainingTime = remainingTime - time;
        // Elapsed time at the last tick before the pause; the time spent paused does not enter the
        // new sweep. E.g. duration 10000 with 4000 left at that tick, sweeping 0 to 360, gives
        // cTime 6000, value 216 and a new sweep from 216 to 360 over 4000 ms.
        long cTime = duration - mMillisUntilFinished;
        if (cTime < 0)
            cTime = 0;
        int value;
        if (startAngle > endAngle) {
            value = startAngle - (int) ((startAngle - endAngle) * ((float) cTime / duration));
        } else {
            value = startAngle + (int) ((endAngle - startAngle) * ((float) cTime / duration));
        }
        // This sets duration to the time that was left, so a later pause and resume measures
        // against that shorter span.
        startProgress(mMillisUntilFinished, value, endAngle);
        isStart = true;
        isPause = false;
    }

    public void clear() {
        cancel();
        currentValue = 0;
        postInvalidate();
    }

    /**
     * Stops the timer and drops both listeners so no callback outlives the view.
     */
    public void release() {
        cancel();
        currentValue = 0;
        listener = null;
        onEndListener = null;
    }


    /**
     * 设置当前进度
     */
    public void setCurrentPercentage(float percentage) {
        // percentage is a fraction, so 0.25 gives 90 degrees; a running timer overwrites it on its
        // next tick.
        currentValue = (int) (percentage * maxValue);
        postInvalidate();
    }

    public boolean isStart() {
        return isStart;
    }

    public boolean isPause() {
        return isPause;
    }

    public int getBackColor() {
        return backColor;
    }

    /**
     * The new color shows at the next draw, since this setter does not invalidate.
     */
    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setCapType(Paint.Cap capType) {
        this.capType = capType;
    }

    /**
     * Leaving the window stops the timer and clears both listeners, so a later start needs the
     * listeners set again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public void setAnimaListener(AnimaListener listener) {
        this.listener = listener;
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    /**
     * update receives the arc angle after each tick, and end is called when the timer finishes.
     */
    public interface AnimaListener {

        void start();

        void end();

        void pause();

        void resume();

        void cancel();

        void update(int currentAngle);
    }

    public interface OnEndListener {
        void onEnd();
    }
}
