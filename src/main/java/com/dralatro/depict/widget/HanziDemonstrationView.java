/*
 * Animates a character's strokes point by point into an offscreen bitmap, and draws that bitmap
 * scaled into a centered rectangle that keeps its aspect ratio. A setHanzi call loads the strokes
 * and splits each into segments; the whole-character sound may play first, and its completion
 * starts the demonstration. demonstration starts a Timer whose RefreshTask draws one segment per
 * tick on the timer thread while holding mLock. At the first segment of each stroke it posts a
 * stroke-sound message to the Handler, and it waits for misNextStepOn before moving on. After the
 * last stroke the task cancels its own timer and sends MSG_END, which stops playback and calls the
 * end listener.
 */
package com.dralatro.depict.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dralatro.depict.R;
import com.dralatro.depict.data.HanziLib;
import com.dralatro.depict.data.HanziPackage;
import com.dralatro.depict.model.HanziInfo;
import com.dralatro.depict.model.StrokeInfo;
import com.dralatro.depict.util.LogUtils;
import com.dralatro.sound.NewSound;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示单字的范写内容
 */

public class HanziDemonstrationView extends View {

    private static String TAG = "HanziDemonstrationView";
    /**
     * Static, so every constructor call overwrites the size used by all instances; it sizes the
     * cache bitmap in init and sets the aspect ratio in onSizeChanged.
     */
    private static int SRC_WIDTH = 258;
    private static int SRC_HEIGHT = 214;
    /**
     * A stroke's count of jumps is divided by this to get its segment count, and the timer's first
     * tick waits this many frames.
     */
    private static final int SEGMENT_LENGTH = 4;
    /**
     * Handled on mHandler; the timer thread sends MSG_END and MSG_READ_STROKE, and MSG_START_SOUND
     * is the delayed fallback for a stroke sound that never reports completion.
     */
    private static final int MSG_END = 1;

    private static final int MSG_READ_STROKE = 2;

    private static final int MSG_START_SOUND = 3;
    /**
     * Speed selectors accepted only by setSpeed, which maps them to frame times of 30, 50 and 70
     * ms; any other value is ignored.
     */
    public static final int HIGH_SPEED = 0xFFF3;
    public static final int MIDDLE_SPEED = 0xFFF2;
    public static final int LOW_SPEED = 0xFFF1;
    public static final int STATE_IDLE = 11;
    public static final int STATE_PLAYING = 22;
    public static final int STATE_PAUSED = 33;

    public static final int STATE_END=44;

    /**
     * Boxed, but compared against the int constants with ==, which unboxes it.
     */
    private Integer mState;

    /**
     * Guards the stroke arrays, indexes and state shared between UI calls and RefreshTask.run on
     * the timer thread.
     */
    private final Object mLock = new Object();

    private Bitmap mCacheBitmap;
    private Canvas mCacheCanvas;
    private Paint mPaint;

    /**
     * mStepCount is the index of the stroke being drawn, mSegmentNum holds each stroke's segment
     * count, and mSegmentCount is the next segment to draw within the current stroke.
     */
    private StrokeInfo[] mHanziStrokes;
    private int mStepCount;
    private int[] mSegmentNum;
    private int mSegmentCount;

    private HanziInfo mHanzi;
    /**
     * Milliseconds between timer ticks, one segment per tick.
     */
    private int mFrameTime;
    private boolean misContinuous;// 是否连续显示;
    private boolean misNextStepOn;// 声音结束，可以进入下一笔
    private boolean misStrokeFinished;// 每一笔是否完成。

    /**
     * Set only through its setter; when it and isStrokeFinished are both true, each tick returns
     * without drawing.
     */
    private boolean misStrokeFinishedSkip;//跳过，当前笔画直接完成
    private boolean isStrokeFinished;// 是否完成。
    /**
     * Stays null unless the bitmap is scaled by more than 1.5 in onSizeChanged.
     */
    private Paint mDrawPaint;
    /**
     * Computed once, on the first size change, and never recomputed.
     */
    private Rect mDstRect;
    private NewSound mSound;

    private HanziLib mHanziLib;

    /**
     * Plays the whole-character sound; isFirst makes the next resume start it, and isNeedDBSound
     * decides whether it plays before the demonstration at all.
     */
    public NewSound mHanziSound;
    public boolean isFirst;
    public boolean isNeedDBSound = true;
    private boolean isForceStopHanziSound;
    private boolean isRemoveBackground;

    private RefreshTask mTimerTask;
    private Timer mTimer;

    private OnEndListener mOnEndListener;

    private OnErrorListener onErrorListener;

    private HanziViewCallback hanziViewCallback;

    /**
     * Created on the thread that builds the view, so messages sent from the timer thread are
     * handled there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_END:
                    // The task sent this while the state was still PLAYING, so stop takes its full
                    // path, stopping sounds, the timer and pending messages, before the end is
                    // reported.
                    stop();

                    isStrokeFinished = true;

                    if (mOnEndListener != null) {

                        mOnEndListener.onDemonstrationEnd();
                    }
                    break;
                case MSG_READ_STROKE:
                    // Both flags are cleared so the task holds at the end of this stroke until the
                    // stroke sound completes or the fallback fires.
                    misNextStepOn = false;

                    misStrokeFinished = false;

                    // The stroke index is read when the message is handled, not when it was sent.
                    int serialNum = mHanziStrokes[mStepCount].serialNumber;

                    LogUtils.i(this, "serialNum = " + serialNum);

                    try {
                        byte[] data = mHanziLib.getStrokeSoundData(serialNum);

                        if (data != null) {
                            mSound.setDataSource(data);

                            // If completion has not arrived within 4000 ms, MSG_START_SOUND sets
                            // misNextStepOn anyway; completion removes this pending message.
                            mHandler.sendEmptyMessageDelayed(MSG_START_SOUND,
                                    4000);
                            mSound.setOnCompletionListener(new NewSound.OnCompletionListener() {

                                @Override
                                public void onComplete(NewSound mp) {
                                    misNextStepOn = true;

                                    mHandler.removeMessages(MSG_START_SOUND);
                                    Log.i(TAG, "sound complete");
                                }
                            });

                            mSound.start();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    break;

                case MSG_START_SOUND:

                    // Fallback path: lets the task move past the stroke even though the sound
                    // never reported completion.
                    misNextStepOn = true;

                    Log.i(TAG, "handleMessage: sound complete fail");
                    break;
                default:
                    super.handleMessage(msg);

                    break;
            }
        }
    };

    /**
     * Reads new_width and new_height as pixel dimensions, defaulting to 258 and 214, before init
     * so the cache bitmap gets those sizes; the float result is truncated.
     */
    public HanziDemonstrationView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HanziDemonstrationView, defStyle, 0);

        SRC_WIDTH = (int) (a.getDimension(
                R.styleable.HanziDemonstrationView_new_width, 258));

        SRC_HEIGHT = (int) (a.getDimension(
                R.styleable.HanziDemonstrationView_new_height, 214));

        a.recycle();

        init();
    }

    public HanziDemonstrationView(Context context) {
        this(context, null);
    }

    public HanziDemonstrationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In the editor preview nothing is allocated. Otherwise this builds a new cache bitmap and two
     * new sound players, so it can run again after release; it also resets the frame time to 50 ms
     * and turns continuous mode on.
     */
    private void init() {
        if (isInEditMode()) {
            return;
        }

        mState = STATE_IDLE;

        mPaint = new Paint();

        mPaint.setColor(Color.BLACK);

        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setStrokeWidth(1);

        mCacheBitmap = Bitmap.createBitmap(SRC_WIDTH, SRC_HEIGHT,
                Bitmap.Config.ARGB_8888);

        mCacheCanvas = new Canvas();

        mCacheCanvas.setBitmap(mCacheBitmap);

        mSound = new NewSound();

        mHanziSound = new NewSound();

        // Both players forward errors to the one onErrorListener and return true.
        mSound.setOnErrorListener(new NewSound.OnErrorListener() {

            @Override
            public boolean onError(NewSound mp, int what, int extra) {

                if (onErrorListener != null) {
                    onErrorListener.onError();
                }

                return true;
            }
        });

        mHanziSound.setOnErrorListener(new NewSound.OnErrorListener() {

            @Override
            public boolean onError(NewSound mp, int what, int extra) {

                if (onErrorListener != null) {
                    onErrorListener.onError();
                }

                return true;
            }
        });

        mFrameTime = 50;

        misContinuous = true;
    }

    /**
     * Stops playback and clears the cache bitmap to transparent with CLEAR mode; it does not
     * invalidate, so the screen changes at the next draw.
     */
    public void reset() {
        stop();

        Paint p = new Paint();

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mCacheCanvas.drawPaint(p);

        p.setXfermode(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // release() at detach recycled the bitmap and the sounds, so they are made again.
        if (mCacheBitmap != null && mCacheBitmap.isRecycled()) {
            // drawOutline clears the new bitmap and invalidates; it needs mDstRect, which survives
            // detach.
            init();
            drawOutline();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        release();
    }

    /**
     * Sounds are stopped and released, the timer is cancelled, the bitmap is recycled and queued
     * messages are dropped; onDraw skips a recycled bitmap, and onAttachedToWindow rebuilds it.
     */
    public void release() {
        synchronized (mLock) {
            if (mSound != null) {
                mSound.stop();

                mSound.release();
            }

            if (mHanziSound != null) {
                mHanziSound.stop();

                mHanziSound.release();
            }

            destroyTimer();

            if (mCacheBitmap != null) {
                mCacheBitmap.recycle();
            }

            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Loads a character without drawing and without starting a timer. The state is set to PLAYING,
     * and the whole-character sound is armed so that its completion starts the demonstration.
     * isFirst makes the next resume start it. lib must be non-null, since its sound data is read
     * unconditionally.
     */
    public void setHanzi(HanziLib lib, HanziInfo hanzi, StrokeInfo[] strokes) {
        synchronized (mLock) {
            destroyTimer();

            if (mSound.isPlaying()) {
                mSound.stop();
            }

            mHanziLib = lib;

            mHanzi = hanzi;

            mHanziStrokes = strokes;

            // Drops the fallback, stroke-sound and end messages left from the previous character.
            mHandler.removeCallbacksAndMessages(null);

            if (mHanziStrokes != null) {
                mSegmentNum = new int[mHanziStrokes.length];

                for (int i = 0; i < mHanziStrokes.length; i++) {
                    // For example, 10 jumps over 1 px give 10 / 4 = 2 segments, and 3 jumps give
                    // 0.
                    mSegmentNum[i] = countStrokeLength(i) / SEGMENT_LENGTH;
                }
            }

            mStepCount = 0;

            mSegmentCount = 0;

            mState = STATE_PLAYING;

            LogUtils.w("tag", "start sound");

            mHanziSound.pause();

            byte[] data = mHanziLib.getSoundData(mHanzi);

            if (data != null) {
                mHanziSound.setDataSource(data);

                mHanziSound
                        .setOnCompletionListener(new NewSound.OnCompletionListener() {

                            @Override
                            public void onComplete(NewSound mp) {
                                demonstrationAfterSound(true);
                                Log.i("tag", "onComplete: demonstration");
                            }
                        });
            }
            isFirst = true;

        }
    }

    /**
     * Same preparation as the other setHanzi, but this one clears the bitmap and starts at once.
     * With sound data and isNeedDBSound, the sound plays and its completion starts the
     * demonstration; otherwise the demonstration starts directly. With null strokes it returns
     * after the old timer is gone and the fields are replaced.
     */
    public void setHanzi(HanziPackage hanzi) {
        synchronized (mLock) {
            destroyTimer();

            if (mSound.isPlaying()) {
                mSound.stop();
            }

            mHanziLib = hanzi.getHanziLib();

            mHanziStrokes = hanzi.getStrokes();

            byte[] hanziLibSoundData = hanzi.getSoundData();

            mHanzi = hanzi.getHanziInfo();

            if (mHanziStrokes == null) {
                return;
            }

            LogUtils.w(this, "setHanzi, drawOutline");

            mHandler.removeCallbacksAndMessages(null);

            drawOutline();

            mSegmentNum = new int[mHanziStrokes.length];

            for (int i = 0; i < mHanziStrokes.length; i++) {
                mSegmentNum[i] = countStrokeLength(i) / SEGMENT_LENGTH;
            }

            mStepCount = 0;

            mSegmentCount = 0;

            mState = STATE_PLAYING;

            LogUtils.w(this, "start");

            // Pauses the player before its data source is replaced.
            mHanziSound.pause();

            //原声

            if (hanziLibSoundData != null) {

                if (isNeedDBSound) {

                    mHanziSound.setDataSource(hanziLibSoundData);

                    mHanziSound
                            .setOnCompletionListener(new NewSound.OnCompletionListener() {
                                @Override
                                public void onComplete(NewSound mp) {
                                    demonstrationAfterSound(true);
                                }
                            });

                    startHanziSound();
                } else {

                    demonstrationAfterSound(true);
                }

            } else {

                demonstrationAfterSound(true);
            }

        }
    }

    public void startHanziSound() {
        if (mHanziSound != null) {
            mHanziSound.start();
        }
    }

    //设置字和笔顺，不带内置声音
    public void setHanziWithoutSound(HanziPackage hanzi) {
        // Prepares strokes, segments and state like setHanzi but starts neither sound nor timer;
        // demonstration must be called to draw.
        synchronized (mLock) {
            destroyTimer();

            if (mSound.isPlaying()) {
                mSound.stop();
            }

            mHanziLib = hanzi.getHanziLib();

            mHanziStrokes = hanzi.getStrokes();

            mHanzi = hanzi.getHanziInfo();

            if (mHanziStrokes == null) {
                return;
            }

            LogUtils.w(this, "setHanzi, drawOutline");

            mHandler.removeCallbacksAndMessages(null);

            drawOutline();

            mSegmentNum = new int[mHanziStrokes.length];

            for (int i = 0; i < mHanziStrokes.length; i++) {
                mSegmentNum[i] = countStrokeLength(i) / SEGMENT_LENGTH;
            }

            mStepCount = 0;

            mSegmentCount = 0;

            mState = STATE_PLAYING;

            LogUtils.w(this, "start");

        }
    }

    /**
     * The timer period comes from the frame time, and indexes are kept, so a running demonstration
     * continues mid-stroke at the new pace. For example, LOW_SPEED gives a 70 ms period with the
     * first tick after 280 ms.
     */
    public void setSpeed(int speed) {

        switch (speed) {
            case HIGH_SPEED:
                speed = 30;
                break;

            case MIDDLE_SPEED:
                speed = 50;
                break;

            case LOW_SPEED:
                speed = 70;
                break;

            default:
                return;
        }

        if (mFrameTime == speed) {
            return;
        }

        mFrameTime = speed;

        if (mTimerTask != null && mTimer != null) {
            mTimerTask.cancel();
            mTimerTask.isStop = true;
            mTimer.cancel();

            // A cancelled Timer cannot schedule again and a TimerTask cannot be scheduled twice,
            // so both are recreated.
            mTimer = new Timer();

            mTimerTask = new RefreshTask();

            mTimer.schedule(mTimerTask, mFrameTime * SEGMENT_LENGTH, mFrameTime);

        }
    }

    /**
     * @param isContinuous 续写
     */
    public void demonstrationAfterSound(boolean isContinuous) {
        // Ignored once idle, so a sound completing after stop does not restart drawing.
        if (mState == STATE_IDLE) {
            LogUtils.w(this, "demonstration stopped");

            return;
        }

        demonstration(isContinuous);
    }

    //连续写字时，为true。 单个笔画跟读时，为false
    public void demonstration(boolean isContinuous) {
        // Ignored while paused. If the field or the argument is continuous, this restarts from
        // stroke 0 on a cleared bitmap with a new timer, and the field takes the argument. When
        // both are false, this is single-stroke mode: a call only advances one stroke, and only
        // after the stroke sound is done and the stroke is drawn.
        synchronized (mLock) {
            if (mState == STATE_PAUSED) {
                LogUtils.w(this, "demonstration fail");

                return;
            }

            LogUtils.w(this, "demonstration");

            if (misContinuous || isContinuous) {

                if (mSound.isPlaying()) {

                    mSound.stop();
                }

                destroyTimer();

                mState = STATE_PLAYING;

                misContinuous = isContinuous;

                mStepCount = 0;

                mSegmentCount = 0;

                drawOutline();

                // destroyTimer has just nulled both, so a fresh Timer and task are always made
                // here.
                if (mTimer == null) {
                    mTimer = new Timer();

                    if (mTimerTask == null) {
                        mTimerTask = new RefreshTask();
                    }

                    // With the default 50 ms the first tick comes after 200 ms, then every 50 ms.
                    mTimer.schedule(mTimerTask, mFrameTime * SEGMENT_LENGTH,
                            mFrameTime);
                }
            } else if (misNextStepOn && misStrokeFinished) {
                if (mStepCount < mHanziStrokes.length) {
                    // Stepping past the last index makes the next tick take the end branch.
                    mStepCount++;

                    mSegmentCount = 0;
                }
            }
        }
    }

    public void pause() {
        pause(false);
    }

    /**
     * Without force, only a playing demonstration can pause. With force, it pauses from any state
     * and stops both players even when they are idle. misNextStepOn is set because clearing the
     * handler below also drops the 4000 ms fallback, which would otherwise be the only thing to
     * release the wait.
     */
    public void pause(boolean isForce) {
        Log.i("tag", "pause: sound");
        synchronized (mLock) {
            if (!isForce && mState != STATE_PLAYING) {
                LogUtils.w(this, "pause failed, mState = " + mState);

                return;
            }

            mState = STATE_PAUSED;

            LogUtils.w(this, "pause");

            if (mSound != null && (mSound.isPlaying() || isForce)) {
                mSound.stop();

                misNextStepOn = true;
            }

            if (mHanziSound != null) {
                if (mHanziSound.isPlaying() || isForce) {

                    if (mHanziSound.isPlaying()) {

                        // Marks the whole-character sound as forcibly stopped only if it was
                        // actually playing.
                        setForceStopHanziSound(true);
                    }

                    mHanziSound.stop();
                }
            }

            destroyTimer();

            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void resume() {
        // Runs before the state check and outside the lock: the first resume after setHanzi starts
        // the armed sound, or starts drawing directly when that sound is not wanted.
        if (isFirst) {

            if(isNeedDBSound) {
                startHanziSound();
            } else {
                demonstrationAfterSound(true);
            }

            isFirst = false;
        }

        synchronized (mLock) {
            if (mState != STATE_PAUSED) {
                return;
            }

            mState = STATE_PLAYING;

            if (mSound != null && mSound.isPlaying()) {
                mSound.start();
            }

            // Steps back one segment so the last counted one is drawn again, since isStop may have
            // cut it short mid-loop.
            if (mSegmentCount > 0) {
                mSegmentCount--;
            }

            // pause destroyed the timer, so one is made again with the same first-tick delay.
            if (mTimer == null) {
                mTimer = new Timer();

                if (mTimerTask == null) {
                    mTimerTask = new RefreshTask();
                }

                mTimer.schedule(mTimerTask, mFrameTime * SEGMENT_LENGTH,
                        mFrameTime);
            }

        }
    }

    public void stop() {
        synchronized (mLock) {
            // From paused or idle it only marks IDLE; the full teardown below runs only from other
            // states.
            if (mState == STATE_PAUSED || mState == STATE_IDLE) {
                mState = STATE_IDLE;

                return;
            }

            mState = STATE_IDLE;

            if (mSound.isPlaying()) {
                mSound.stop();
            }

            if (mHanziSound.isPlaying()) {
                setForceStopHanziSound(true);
                mHanziSound.stop();
            }

            destroyTimer();

            mHandler.removeCallbacksAndMessages(null);

        }
    }

    /**
     * 强制结束
     */
    public void forceEnd() {

        // Stops playback, restores continuous mode and draws every point of every stroke at once,
        // then invalidates, which must happen on the UI thread.
        stop();

        misContinuous = true;

        if (mHanziStrokes == null) {
            return;
        }

        int count = mHanziStrokes.length;

        for (int i = 0; i < count; i++) {
            int length = mHanziStrokes[i].points.length;

            for (int j = 0; j < length; j++) {
                Point point = mHanziStrokes[i].points[j];

                mCacheCanvas.drawPoint(point.x, point.y, mPaint);
            }
        }

        invalidate();
    }

    public void setOnEndListener(OnEndListener ls) {
        mOnEndListener = ls;
    }

    /**
     * Fits the source aspect ratio inside the padded area and centers it. For example, a 516x300
     * area with a 258x214 source gives 516 > 361, so it is height-limited: 361x300 at x offset 77,
     * with a scale of about 1.4, so no paint is made.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (mDstRect != null) {
            return;
        }

        final int width = w - getPaddingLeft() - getPaddingRight();

        final int height = h - getPaddingTop() - getPaddingBottom();

        final boolean widthLimit = width <= SRC_WIDTH * height / SRC_HEIGHT;

        int w1, h1;

        if (widthLimit) {
            w1 = width;

            h1 = SRC_HEIGHT * width / SRC_WIDTH;
        } else {
            h1 = height;

            w1 = SRC_WIDTH * height / SRC_HEIGHT;
        }

        final int x = (width - w1) / 2;

        final int y = (height - h1) / 2;

        int left = x + getPaddingLeft();

        int right = x + w1 + getPaddingLeft();

        int top = y + getPaddingTop();

        int bottom = y + h1 + getPaddingTop();

        mDstRect = new Rect(left, top, right, bottom);

        // Above 1.5 times scale, a plain Paint replaces the null paint used for drawing the
        // bitmap.
        if ((float) w1 / SRC_WIDTH > 1.5) {
            mDrawPaint = new Paint();
        }

        // Runs here because drawOutline does nothing until mDstRect exists.
        drawOutline();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
            if (mDstRect != null) {
                // The whole source bitmap is scaled into mDstRect.
                canvas.drawBitmap(mCacheBitmap, null, mDstRect, mDrawPaint);
            }

        }
    }

    /**
     * Counts points that move more than 1 px on either axis from the previous point. The first
     * point is measured from (0,0), the count stops at the first null point, and an index past the
     * end gives 0. For example, (10,10), (11,10), (13,10) give 2, because the middle point moved
     * only 1.
     */
    private int countStrokeLength(int stepCount) {
        int count = 0;

        if (stepCount >= mHanziStrokes.length) {
            return count;
        }

        int xx, yy;

        int x = 0;

        int y = 0;

        int len = mHanziStrokes[stepCount].points.length;

        for (int i = 0; i < len; i++) {
            Point point = mHanziStrokes[stepCount].points[i];

            if (point != null) {
                xx = point.x;

                yy = point.y;

                if (Math.abs(x - xx) > 1 || Math.abs(y - yy) > 1) {
                    count++;
                }

                x = xx;

                y = yy;
            } else {
                break;
            }
        }
        return count;
    }

    /**
     * Only clears the cache bitmap and requests a redraw; with no strokes or no destination
     * rectangle it does nothing, and both mHanzi branches end the same way.
     */
    private void drawOutline() {
        if (mHanziStrokes == null) {
            return;
        }

        if (mDstRect == null) {
            return;
        }

        Paint p = new Paint();

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        if (mCacheCanvas != null) {
            mCacheCanvas.drawPaint(p);
        }
        if (mHanzi == null) {
            invalidate();
            return;
        }

        invalidate();
    }

    private class RefreshTask extends TimerTask {
        /**
         * Checked before taking the lock and inside the point loops, so a cancelled task stops
         * partway through a segment.
         */
        public boolean isStop = false;

        /**
         * 绘制当前笔画中的一段
         *
         * @param step
         * @return true 绘制成功,false 绘制失败
         */

        private boolean drawSegment(int step) {
            // Segments 0 to n-1 each draw points.length / n points, and step n draws the remainder
            // to the end. For example, 10 points and 3 segments give 0-2, 3-5 and 6-8, then 9. A
            // stroke with 0 segments draws nothing and returns false.
            if (mStepCount >= mHanziStrokes.length) {
                return false;
            }

            if (step < mSegmentNum[mStepCount]) {
                int size = mHanziStrokes[mStepCount].points.length
                        / mSegmentNum[mStepCount];

                int start = step * size;

                int end = start + size;

                for (int i = start; i < end; i++) {
                    if (isStop) {
                        return false;
                    }
                    Point point = mHanziStrokes[mStepCount].points[i];

                    if (point != null) {
                        mCacheCanvas.drawPoint(point.x, point.y, mPaint);
                    }
                }
                if (step == 0) {
                    // The stroke sound is requested with the first segment, so it plays while the
                    // stroke is drawn.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_READ_STROKE));//提示跟读
                }
            } else {
                if (mSegmentNum[mStepCount] == 0) {
                    return false;
                }
                int size = mHanziStrokes[mStepCount].points.length
                        / mSegmentNum[mStepCount];

                int start = step * size;

                int end = mHanziStrokes[mStepCount].points.length;

                for (int i = start; i < end; i++) {
                    if (isStop) {
                        return false;
                    }
                    Point point = mHanziStrokes[mStepCount].points[i];

                    if (point != null) {
                        mCacheCanvas.drawPoint(point.x, point.y, mPaint);
                    }
                }
            }

            return true;
        }

        @Override
        public void run() {
            // Checks run in order: data present, host resumed and selected, tracing skip, then the
            // callback's report and intercept. Only after these is a segment drawn or the stroke
            // advanced.
            if (isStop) {
                return;
            }

            synchronized (mLock) {
                if (mSegmentNum == null) {
                    return;
                }

                if (mHanziStrokes == null) {
                    return;
                }

                if (hanziViewCallback != null) {
                    boolean isResumed = hanziViewCallback.isResumed();
                    boolean isSelected = hanziViewCallback.isSelected();
                    //fragment在前台
                    if (!isResumed || !isSelected) {
                        Log.i("lyh", "HanziDemonstrationView_RefreshTask_run_break1_isResumed=" + isResumed + "_isSelected=" + isSelected + "_hanziInfo" + (mHanzi != null ? mHanzi.word : "EMPTY"));
                        // pause re-enters mLock on the same thread and destroys this timer, so
                        // ticks stop until resume.
                        pause();
                        return;
                    }
                }


                //手指在描写的过程中，等于true
                boolean isMisStrokeFinishedSkip = isMisStrokeFinishedSkip();
                //如果是评测过程中，每描完一个笔画，才会都设置此值
                boolean isStrokeFinished = isStrokeFinished();


                // The tick is skipped without drawing, but the timer keeps running.
                if (isMisStrokeFinishedSkip && isStrokeFinished) { //判断当前是否在描写过程中，或者刚刚描完一个笔画;else为重进页面fragment初始化的时候

                    Log.i("lyh", "HanziDemonstrationView_RefreshTask_run_break2_isMisStrokeFinishedSkip=" + isMisStrokeFinishedSkip + "_isStrokeFinished=" + isStrokeFinished + "_hanziInfo" + (mHanzi != null ? mHanzi.word : "EMPTY"));
                    return;
                }

                if (hanziViewCallback != null) {
                    hanziViewCallback.onStroke(mStepCount, mHanziStrokes.length);
                }

                // onStroke has already reported the position when an intercept skips this tick's
                // drawing.
                if (hanziViewCallback != null && hanziViewCallback.oStrokeIntercept()) {
                    return;
                }

                if (mStepCount < mHanziStrokes.length) {

                    // A stroke with n segments takes n+1 drawing ticks, 0 through n. After that
                    // each tick waits for misNextStepOn, then marks the stroke finished; only
                    // continuous mode moves to the next stroke here.
                    if (mSegmentCount <= mSegmentNum[mStepCount]) {
                        if (drawSegment(mSegmentCount)) {
                            postInvalidate();
                        }

                        mSegmentCount++;
                    } else if (misNextStepOn) {
                        misStrokeFinished = true;

                        if (misContinuous) {
                            mStepCount++;

                            mSegmentCount = 0;
                        }
                    }
                } else {
                    // Indexes reset, the timer is cancelled from its own thread, and MSG_END
                    // completes the stop on the handler's thread.
                    mSegmentCount = 0;

                    mStepCount = 0;

                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                        mTimerTask.isStop = true;
                    }
                    if (mTimer != null) {
                        mTimer.cancel();
                    }

                    mTimerTask = null;

                    mTimer = null;

                    mHandler.sendMessage(mHandler.obtainMessage(MSG_END));
                }
            }
        }
    }



    /**
     * isStop is set before cancelling so a tick already inside run or drawSegment stops drawing.
     */
    private void destroyTimer() {
        if (mTimerTask != null) {
            mTimerTask.isStop = true;
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();

            mTimer = null;
        }
    }

    public interface OnEndListener {
        void onDemonstrationEnd();
    }

    public interface OnErrorListener{

        void onError();
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }


    public HanziViewCallback getHanziViewCallback() {
        return hanziViewCallback;
    }

    public void setHanziViewCallback(HanziViewCallback hanziViewCallback) {
        this.hanziViewCallback = hanziViewCallback;
    }

    /**
     * isResumed and isSelected gate every tick, onStroke gets the current index and stroke total,
     * and oStrokeIntercept can skip drawing. All are called on the timer thread while mLock is
     * held.
     */
    public interface HanziViewCallback {

        boolean isResumed();

        boolean isSelected();

        boolean oStrokeIntercept();

        void onStroke(int index, int sum);
    }

    public Integer getState() {
        return mState;
    }

    private void setState(Integer state) {
        mState = state;
    }

    /**
     * Sets PAUSED without stopping the timer or sounds; resume then only makes a timer if none
     * exists.
     */
    public void setPauseState() {
        setState(STATE_PAUSED);
    }

    /**
     * Set true when MSG_END is handled, or from outside through its setter.
     */
    public boolean isStrokeFinished() {
        return isStrokeFinished;
    }

    public void setStrokeFinished(boolean strokeFinished) {
        isStrokeFinished = strokeFinished;
    }

    /**
     * 提示笔顺没有开始
     */
    public boolean isStrokeNotStart() {
        // True when no strokes are loaded, or at stroke 0 before the demonstration has finished;
        // mStepCount also returns to 0 at the end, when isStrokeFinished is already true.
        return mHanziStrokes == null ? true : mHanziStrokes != null && mHanziStrokes.length > 0 && this.mStepCount == 0 && !this.isStrokeFinished();

    }

    /**
     * 提示笔顺开始但没有结束
     */
    public boolean isStrokeStartNotFinish() {
        // True from the second stroke until the index reaches the stroke count.
        return mHanziStrokes != null && mHanziStrokes.length > 0 && this.mStepCount > 0 && this.mStepCount < mHanziStrokes.length;
    }

    public boolean isForceStopHanziSound() {
        // Also reports true whenever isStrokeNotStart holds, even if no forced stop was recorded.
        return isForceStopHanziSound || isStrokeNotStart();
    }

    public void setForceStopHanziSound(boolean forceStopHanziSound) {
        isForceStopHanziSound = forceStopHanziSound;
    }

    public boolean isMisStrokeFinishedSkip() {
        return misStrokeFinishedSkip;
    }

    public void setMisStrokeFinishedSkip(boolean misStrokeFinishedSkip) {
        this.misStrokeFinishedSkip = misStrokeFinishedSkip;
    }

    public boolean isNeedDBSound() {
        return isNeedDBSound;
    }

    public void setNeedDBSound(boolean needDBSound) {
        isNeedDBSound = needDBSound;
    }
}
