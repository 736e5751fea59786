/*
 * Demonstrates a Chinese character stroke by stroke in an Android view, then grades the user's
 * tracing of each stroke. setHanzi supplies each stroke as a set of pixels in a SRC_WIDTH ×
 * SRC_HEIGHT grid. onSizeChanged fits that grid into the view and derives per-stroke checkpoint
 * circles and demo segment counts. depict starts a Timer whose RefreshTask paints the current
 * stroke one segment per tick into a grid-sized cache bitmap, and asks the handler to play that
 * stroke's sound. The user then traces it: touches mark circles, and lifting the finger grades the
 * stroke. mState, guarded by mLock, is shared by the UI thread and the timer thread, and the next
 * stroke starts only after the current one is accepted and isNextStepOn is true.
 */
package com.dralatro.depict.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dralatro.depict.R;
import com.dralatro.depict.data.HanziLib;
import com.dralatro.depict.data.HanziPackage;
import com.dralatro.depict.model.HanziInfo;
import com.dralatro.depict.model.StrokeInfo;
import com.dralatro.depict.util.LogUtils;
import com.dralatro.sound.NewSound;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view moves through four states. It is IDLE until depict, DRAWING while the timer paints the
 * current stroke's demo, DEPICTING while the user traces it, and PAUSED after pause or destroy.
 * checkDrawResult returns to DRAWING so the timer can move on, and stop, which the last stroke
 * also calls, returns to IDLE. mode is read once from XML and picks the grading rule in
 * isStrokeCorrect and the extra drawing in onDraw.
 */
public class HanziDepictView extends View {

    private static final String TAG = "HanziDepictView";

    /**
     * Size of the stroke coordinate grid, which is also the size of the cache bitmap and the
     * outline buffer. Every constructor call overwrites these static fields from its attributes,
     * so all instances share the values of the view constructed last.
     */
    private static int SRC_WIDTH = 258;
    private static int SRC_HEIGHT = 214;
    /**
     * A stroke's demo is split into one segment per SEGMENT_LENGTH run breaks found by
     * calculateStrokeInformation. For example, 90 breaks give 22 segments, each painted on its own
     * timer tick.
     */
    private static final int SEGMENT_LENGTH = 4;

    /**
     * Values of mState. Only DRAWING lets RefreshTask paint, and onTouchEvent ignores touches in
     * IDLE and PAUSED.
     */
    private static final int STATE_IDLE = 11;
    private static final int STATE_DRAWING = 22;
    private static final int STATE_DEPICTING = 33;
    private static final int STATE_PAUSED = 44;

    /**
     * Message codes for HanziDepictHandler. READ_STROKE loads and plays a stroke's sound;
     * BOOM_DRAW_START and BOOM_DRAW_END start and stop the repeating redraw for explosions;
     * START_SOUND lets the timer go on to the next stroke.
     */
    private static final int MSG_READ_STROKE = 2;
    private static final int MSG_BOOM_DRAW_START = 3;
    private static final int MSG_BOOM_DRAW_END = 4;
    private static final int MSG_START_SOUND = 5;

    /**
     * Half the side of each circle's square hit area in view pixels, giving 40 × 40 squares. Its
     * square, 400, is also the squared move length above which isThroughArea tests the whole
     * segment instead of only the end point.
     */
    private static final int CIRCLE_RANGE = 20;
    /**
     * RefreshTask period in milliseconds; the task is scheduled with a 200 ms initial delay.
     */
    private static final int FRAME_TIME = 50;
    /**
     * Upper bound, in grid units, on how far a traced stroke's first and last points may lie from
     * the stroke's ends. equalsPoint lowers it for short strokes.
     */
    private static final int HZ_ERROR_GAP = 25;
    /**
     * Margin that overlayPoint allows in strict mode beyond a stroke's extent on the written
     * point's row or column.
     */
    private static final int HZ_POINT_BOUND_GAP = 10;

    /**
     * Explosion frames are the drawables boom0 to boom10, centred using a BOOM_IMAGE_W ×
     * BOOM_IMAGE_H dp size. A frame advances when at least BOOM_INTERVAL ms have passed at an
     * onDraw. Redraws are requested every BOOM_DRAW_INTERVAL ms and stop BOOM_DRAW_TIMEOUT ms
     * after the last stroke.
     */
    private static final int BOOM_IMAGE_NUM = 11;
    private static final int BOOM_IMAGE_W = 84;
    private static final int BOOM_IMAGE_H = 74;
    private static final long BOOM_INTERVAL = 40;
    private static final long BOOM_DRAW_INTERVAL = 100;
    private static final long BOOM_DRAW_TIMEOUT = 1500;

    /**
     * Values of the hanzi_depict_mode attribute. NORMAL accepts a stroke with any in-order hit.
     * STRICT and ANIMATION need mTouchCompleted to grow to the stroke's circle count in order, and
     * STRICT also checks overlayPoint. CIRCLE makes the user drag a dot along the stroke.
     * MODE_CONTINUE_TOUCH has no branch of its own, so it behaves like NORMAL.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_STRICT = 2;
    private static final int MODE_ANIMATION = 3;
    private static final int MODE_CIRCLE = 4;
    private static final int MODE_CONTINUE_TOUCH = 5;


    /**
     * onDepictStokeBegin comes from the handler when a stroke's sound is requested outside pause
     * and idle. onDepictStrokeEnd fires on each finger lift except a wrong one in circle mode.
     * onDepictEnd fires after the last accepted stroke, and onDepictError fires when sound data is
     * missing or playback fails.
     */
    public interface OnDepictListener {

        /**
         * 一笔书写结束时回调，参数表示该笔是否正确
         */
        void onDepictStrokeEnd(boolean right);

        /**
         * 书写完成
         *
         * @param score 得分，百分制
         */
        void onDepictEnd(int score);

        /**
         * 出错时回调
         */
        void onDepictError();
        /**
         *一笔开始时回调
         */
        void onDepictStokeBegin();
    }

    /**
     * 临摹结束监听器，汉字书写完成后回调onDepictEnd()，得分百分制
     */
    public interface OnEndListener {
        void onDepictEnd(int score);
    }

    /**
     * Called, next to OnDepictListener.onDepictError, when playback reports an error or a stroke
     * has no sound data.
     */
    public interface OnDepictErrorListener {
        void onDepictError();
    }

    /**
     * Averages the per-stroke ratios into a 0–100 score, with each stroke worth 100 / count. For
     * ratios 1, 2/3 and 0 over three strokes, the sum is 33.33 + 22.22 + 0 = 55.55, truncated to
     * 55.
     */
    private class ScoreCalculator {
        private ArrayList<Float> mAccuracyList;

        public ScoreCalculator() {
            mAccuracyList = new ArrayList<>();
        }

        /**
         * Float division keeps fractions. checkDrawResult passes a result of 0–3 out of 3, or 0
         * out of the circle count when the order is wrong.
         */
        public void addStrokeScore(int right, int total) {
            mAccuracyList.add((float) right / total);
        }

        public int calculateScore() {
            float every = 100.0f / mAccuracyList.size();
            float score = 0f;
            for (Float accuracy : mAccuracyList) {
                score += accuracy * every;
            }
            return (int) score;
        }
    }

    /**
     * 存储每个圆圈的坐标位置，并根据手指的移动改变圈圈的状态(是否被触摸)
     */
    private class CircleInfo {
        /**
         * Square of side 2 × CIRCLE_RANGE around the circle centre. Adding CIRCLE_RANGE to its
         * left and top gives the centre back, as onDraw does.
         */
        public Rect rect;
        /**
         * Set by checkContainXY or resetCircleMode. Cleared for the stroke on a wrong lift, a
         * cancel, a pause and in depict.
         */
        public boolean isCompleted;
        public int index;// 表示第index个圈
        public int boomIdx = 0; // 爆炸动画当前帧序号
        public long lastBoomTimeMillis; // 上一次切换爆炸动画帧的时间

        /**
         * left and top are the circle centre in view pixels. rect extends CIRCLE_RANGE around it,
         * so rect.centerX() and centerY() return that centre.
         */
        public CircleInfo(int idx, int left, int top) {
            this.rect = new Rect(left - CIRCLE_RANGE, top - CIRCLE_RANGE,
                    left + CIRCLE_RANGE, top + CIRCLE_RANGE);
            this.index = idx;
            this.isCompleted = false;
        }
    }

    /**
     * Set together by setHanzi. Each StrokeInfo holds the stroke's pixels in the grid; points[0]
     * must exist, and every point must lie inside SRC_WIDTH × SRC_HEIGHT for drawOutline's buffer.
     */
    private HanziLib mHanziLib;
    private HanziInfo mHanzi;
    private StrokeInfo[] mHanziStrokes;

    private Paint mDepictPaint;
    private Paint mDrawPaint;

    /**
     * Grid-sized bitmap holding the outline and the demo pixels. onDraw scales it into mDstRect,
     * so both are drawn in grid coordinates.
     */
    private Bitmap mCacheBitmap;
    private Canvas mCacheCanvas;
    /**
     * Current stroke in view pixels. It is copied into mDrawPath when the stroke is accepted and
     * reset after each graded lift.
     */
    private Path mTouchPath;
    private ArrayList<Path> mDrawPath;
    private Paint mPaint;
    /**
     * Both are scaled in init. mCircleBitmap marks unhit circles, and its half width is the hit
     * radius in circle mode; touchBitmap is the draggable dot.
     */
    private Bitmap mCircleBitmap, touchBitmap;
    private NewSound mSound;
    private OnDepictErrorListener onDepictErrorListener;

    /**
     * mSegmentCount is the next demo segment of stroke mStepCount; mSegmentNum[i] is the segment
     * count of stroke i.
     */
    private int mSegmentCount = 0;
    private int[] mSegmentNum;
    private int mStepCount = 0;

    /**
     * mCircles holds one checkpoint list per stroke, in view pixels. mTouchCompleted lists the
     * indices of hit circles, starting with a 0 placed before the first hit.
     */
    private ArrayList<ArrayList<CircleInfo>> mCircles;
    private ArrayList<Integer> mTouchCompleted;
    private int mTouchDownX, mTouchDownY;
    /**
     * Number of strokes whose demo has finished. onDraw shows the circles of stroke mDrawCircleCnt
     * - 1, and a value of 0 hides them.
     */
    private int mDrawCircleCnt = 0;
    private int mode;

    /** 临摹对象状态 */
    private Integer mState;
    /**
     * Guards mState and the stroke counters between the UI thread and the Timer thread. Java
     * monitors are reentrant, so checkDrawResult may call stop while holding it.
     */
    private final Object mLock = new Object();

    private ScoreCalculator mCalculator;

    private Timer mTimer;
    private RefreshTask mTimerTask;

    /**
     * Where the cache bitmap lands inside the padding, keeping the grid's aspect ratio; mScale is
     * view pixels per grid unit. It stays null until the first onSizeChanged with strokes set.
     */
    private Rect mDstRect;
    private float mScale;

    /**
     * Set true by sound completion, MSG_START_SOUND or pause, and set false when a stroke's sound
     * is requested. RefreshTask moves to the next stroke only while it is true.
     */
    private boolean isNextStepOn; // 用于标记是否可以进行下一笔
    /**
     * misTouchDown is true from an accepted ACTION_DOWN until the stroke ends; moves and lifts
     * without it are ignored. misForbidTouch blocks all touch handling after a stroke is accepted
     * until RefreshTask moves on.
     */
    private boolean misTouchDown;
    private boolean misForbidTouch, isRemoveBackground;

    /* 笔画正确监听器 */
    private OnDepictListener mDepictListener;
    private OnEndListener mOnEndListener;
    private int mTouchLastY;
    private int mTouchLastX;

    /**
     * The circle-mode dot. moveCirclePoint is its centre in view pixels and starts off-screen
     * until resetCircleMode puts it on the stroke's first circle. lostPoints holds findLostDot's
     * packed gaps for the current stroke. currentRightPoint is the last dot position that hit a
     * circle, which resetWriteLine rolls back to.
     */
    private Paint moveCircle;
    private Point moveCirclePoint = new Point(-30, -30);
    private ArrayList<Point> lostPoints = new ArrayList<>();
    private Point currentRightPoint = new Point();
    private int mOffsetX;
    private int mOffsetY;
    /**
     * Last sampled position in grid units. It is compared with the last entry of mWritePoints to
     * drop repeats.
     */
    Point tmp = new Point();

    /**
     * mWritePoints are touch points in grid units, used for grading; movePoints are dot positions
     * in view pixels. In circle mode both lists get one entry per sample, so their indices match,
     * which resetWriteLine relies on.
     */
    private ArrayList<Point> mWritePoints = new ArrayList<>();
    private ArrayList<Point> movePoints = new ArrayList<>();

    /**
     * init resets this to half the scaled touchBitmap width in circle mode. It is also the tap
     * radius for grabbing the dot.
     */
    private int moveCircleRadius = 30;

    /**
     * Holds the view through a WeakReference so that queued messages do not keep a detached view
     * reachable. Messages are handled on the looper of the thread that constructs the view.
     */
    private HanziDepictHandler mHandler = new HanziDepictHandler(new WeakReference<>(this));

    public HanziDepictView(Context context) {
        this(context, null);
    }

    public HanziDepictView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getDimension returns pixels, so r_width and r_height set the grid size in pixels; the
     * defaults 258 and 214 are used as they stand.
     */
    public HanziDepictView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HanziDepictView, defStyleAttr, 0);
        SRC_WIDTH = (int) typedArray.getDimension(R.styleable.HanziDepictView_r_width, 258);
        SRC_HEIGHT = (int) typedArray.getDimension(R.styleable.HanziDepictView_r_height, 214);
        isRemoveBackground = typedArray.getBoolean(R.styleable.HanziDepictView_remove_background, false);
        mode = typedArray.getInt(R.styleable.HanziDepictView_hanzi_depict_mode, MODE_NORMAL);
        LogUtils.d(this, "mode " + mode);
        typedArray.recycle();
        init();
    }

    public boolean isRemoveBackground() {
        return isRemoveBackground;
    }

    /**
     * 设置是否不绘制汉字轮廓
     *
     * @param isRemoveBackground 是否不绘制汉字轮廓
     */
    public void setIsRemoveBackground(boolean isRemoveBackground) {
        this.isRemoveBackground = isRemoveBackground;
    }

    /**
     * Builds every drawing and sound object; onAttachedToWindow calls it again after destroy.
     * Nothing is built in the layout editor.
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
        mCacheCanvas = new Canvas();

        mCircleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.large_point);
        // Enlarged 1.3 times. The circle hit radius in circle mode follows this size.
        mCircleBitmap = Bitmap.createScaledBitmap(mCircleBitmap, (int) (mCircleBitmap.getWidth() * 1.3), (int) (mCircleBitmap.getHeight() * 1.3), true);
        touchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.touch_point);
        touchBitmap = Bitmap.createScaledBitmap(touchBitmap, (int) (touchBitmap.getWidth() * 1.5), (int) (touchBitmap.getHeight() * 1.5), true);
        mSound = new NewSound();
        // Playback errors are forwarded to both listener types.
        mSound.setOnErrorListener(new NewSound.OnErrorListener() {
            @Override
            public boolean onError(NewSound player, int what, int extra) {
                if (onDepictErrorListener != null) {
                    onDepictErrorListener.onDepictError();
                }
                if (mDepictListener != null) {
                    mDepictListener.onDepictError();
                }
                return true;
            }
        });
        // Grid-sized, not view-sized: all outline and demo drawing uses grid coordinates and is
        // scaled once in onDraw.
        mCacheBitmap = Bitmap.createBitmap(SRC_WIDTH, SRC_HEIGHT, Bitmap.Config.ARGB_8888);
        mCacheCanvas.setBitmap(mCacheBitmap);
        mTouchCompleted = new ArrayList<>();
        mDrawPath = new ArrayList<>();
        mTouchPath = new Path();

        mDepictPaint = new Paint();
        mDepictPaint.setAntiAlias(true);
        mDepictPaint.setStyle(Paint.Style.STROKE);
        mDepictPaint.setDither(true);
        mDepictPaint.setStrokeCap(Paint.Cap.ROUND);
        mDepictPaint.setStrokeJoin(Paint.Join.ROUND);
        mDepictPaint.setColor(Color.RED);
        // A 10 dp wide, round-capped red brush for the user's own strokes, which are drawn in view
        // pixels.
        mDepictPaint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));

        // Always created, even outside animation mode, so destroy can iterate over it.
        mBoomBitmaps = new ArrayList<>();
        if (mode == MODE_ANIMATION) {

            // bitmap by resource.
            for (int i = 0; i < BOOM_IMAGE_NUM; i++) {
                Bitmap bitmap = decodeBoomBitmap(i);
                if (null != bitmap) {
                    mBoomBitmaps.add(bitmap);
                }
            }
        }

        if (mode == MODE_CIRCLE) {
            moveCircle = new Paint();
            moveCircle.setStyle(Paint.Style.FILL);
            moveCircle.setAntiAlias(true);
            moveCircleRadius = touchBitmap.getWidth() / 2;

        }

    }

    /**
     * Looks up the drawable boom<idx> by name in the app package. init skips null results.
     */
    private Bitmap decodeBoomBitmap(int idx) {
        String boomImageName = "boom" + idx;
        String packageName = getContext().getPackageName();
        int resID = getResources().getIdentifier(boomImageName, "drawable", packageName);
        return BitmapFactory.decodeResource(getResources(), resID);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSound == null) {
            init();
            // The new cache bitmap is empty, so the outline is painted into it again.
            drawOutline();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this the bitmaps are recycled and mSound is null. onAttachedToWindow recreates them
        // when the view is attached again.
        destroy();
    }

    /**
     * 当不再使用本汉字临摹控件时调用，会停止播放正在播放的音频，并回收Bitmap
     */
    public void destroy() {
        // Sets PAUSED first, so a RefreshTask tick that gets the lock later does nothing. It then
        // stops the sound and the timer, cancels every pending handler message including the
        // explosion redraw loop, and recycles the bitmaps.
        synchronized (mLock) {
            mState = STATE_PAUSED;
            Log.i("tag", "destroy: ");
            if (mSound != null) {
                mSound.setOnCompletionListener(null);
                mSound.stop();
                mSound.release();
                mSound = null;
            }
            destroyTimer();
            if (mCacheBitmap != null) {
                mCacheBitmap.recycle();
            }
            if (mCircleBitmap != null) {
                mCircleBitmap.recycle();
            }
            mHandler.removeCallbacksAndMessages(null);

            for (Bitmap bm : mBoomBitmaps) {
                bm.recycle();
            }
            mBoomBitmaps.clear();
        }
    }

    /**
     * 设置目标对象和用户可以书写的笔画数据
     */
    public void setHanzi(HanziLib library, HanziInfo hanzi, StrokeInfo[] strokes) {
        // The grid-to-view circles are computed here only when a layout has already set mDstRect;
        // before that, onSizeChanged computes them.
        mHanziLib = library;
        mHanzi = hanzi;
        mHanziStrokes = strokes;
        if (mDstRect != null && mHanziStrokes != null) {
            calculateStrokeInformation(mOffsetX, mOffsetY, mScale);
        }
        drawOutline();
    }

    /**
     * A null package is ignored. This overload does not call calculateStrokeInformation, so
     * circles and segments come from onSizeChanged.
     */
    public void setHanzi(HanziPackage hzPackage) {
        if (hzPackage != null) {
            mHanziLib = hzPackage.getHanziLib();
            mHanzi = hzPackage.getHanziInfo();
            mHanziStrokes = hzPackage.getStrokes();
            drawOutline();
        }
    }

    /**
     * 开始临摹，从第一笔开始逐笔演示
     */
    public void depict() {
        // Starts a run from the first stroke, and only from IDLE. Counters, circle flags, score
        // and touch state are reset under the lock before the timer starts, so the first tick,
        // after 200 ms, sees stroke 0, segment 0 and state DRAWING. Circle mode needs mCircles,
        // which exists once onSizeChanged has run with strokes.
        synchronized (mLock) {
            if (mState != STATE_IDLE) {
                return;
            }
            misTouchDown = false;
            misForbidTouch = true;
            mDrawPath.clear();
            mTouchPath.reset();
            // drawOutline clears the cache, which wipes the previous run's demo pixels.
            drawOutline();
            mStepCount = 0;
            mSegmentCount = 0;
            mDrawCircleCnt = 0;
            if (mCircles != null) {
                for (ArrayList<CircleInfo> stroke: mCircles) {
                    for (CircleInfo circleInfo : stroke) {
                        circleInfo.isCompleted = false;
                        circleInfo.boomIdx = 0;
                    }
                }
            }
            mCalculator = new ScoreCalculator();
            misTouchDown = false;
            misForbidTouch = false;
            mState = STATE_DRAWING;
            destroyTimer();
            mTimer = new Timer();
            mTimerTask = new RefreshTask();
            mTimer.schedule(mTimerTask, 200, FRAME_TIME);
            mWritePoints.clear();
            if (mode == MODE_CIRCLE) {
                resetCircleMode();
            }

        }

    }

    /**
     * 暂停临摹，会暂停正在播放的音频。
     */
    public void pause() {
        // Freezes the run mid-stroke. It pauses the sound and cancels the 5 s fallback; if a run
        // is going, it finishes the current demo at once through drawingToDepicting, stops the
        // timer and, outside circle mode, clears this stroke's hits and path. isNextStepOn is
        // forced true, so after resume the stroke does not wait for its sound.
        synchronized (mLock) {
            Log.i("depict", "pause: " + mState);
            if (mSound != null && mSound.isPlaying()) {
                mSound.pause();
            }
            mHandler.removeMessages(MSG_START_SOUND);
            if ((mState == STATE_IDLE) || (mState == STATE_PAUSED)) {
                return;
            }
            isNextStepOn = true;
            misTouchDown = false;
            drawingToDepicting();

            mState = STATE_PAUSED;

            Log.i("tag", "run: pause");
            setFocusableInTouchMode(false);

            destroyTimer();
            if (mode != MODE_CIRCLE) {
                for (CircleInfo circleInfo : mCircles.get(mStepCount)) {
                    circleInfo.isCompleted = false;
                }

                mTouchPath.reset();
            }

            invalidate();
        }

    }

    /**
     * 从暂停的地方恢复临摹
     */
    public void resume() {
        // Only acts from PAUSED. It restarts the timer in DEPICTING, so ticks do nothing until the
        // user's next accepted stroke sets DRAWING. misForbidTouch is true when the pause came
        // after a stroke was accepted but before the timer moved on. In that case the accepted
        // path is dropped and, since mStepCount was not advanced, that stroke is traced again.
        synchronized (mLock) {
            if (mState != STATE_PAUSED) {
                return;
            }
            if (mSound != null && mSound.isPlaying()) {
                mSound.start();
            }
            Log.i("tag", "resume: ");
            if (misForbidTouch) {
                misForbidTouch = false;
                if (mDrawPath != null && mDrawPath.size() > 0) {
                    mDrawPath.remove(mDrawPath.size() - 1);
                    invalidate();
                }
            }

            mState = STATE_DEPICTING;
            setFocusableInTouchMode(true);
            destroyTimer();
            mTimer = new Timer();
            mTimerTask = new RefreshTask();
            mTimer.schedule(mTimerTask, 200, FRAME_TIME);
        }

    }

    /**
     * 停止临摹
     */
    public void stop() {
        // Ends the run. From PAUSED or IDLE the timer is already gone; otherwise the sound, the
        // timer and any queued stroke sound request are stopped. Explosion redraw messages are
        // left to stopBoomAnimationSchedule.
        synchronized (mLock) {
            if (mState == STATE_PAUSED || mState == STATE_IDLE) { // 已暂停或空闲时只重置状态
                mState = STATE_IDLE;
                return;
            }
            mState = STATE_IDLE;
            if (mSound != null) {
                mSound.stop();
            }
            destroyTimer();
            mHandler.removeMessages(MSG_READ_STROKE);
        }

    }

    public void setOnEndListener(OnEndListener ls) {
        mOnEndListener = ls;
    }

    /**
     * Lays out the grid only once, the first time it runs with strokes set; later size changes
     * keep the first mDstRect. The grid is fitted to the padded area, keeping its aspect ratio,
     * and centred. Example: 600 × 400 with no padding gives 258 × 400 / 214 = 482, so dstWidth is
     * 482, dstHeight 400, mOffsetX (600 − 482) / 2 = 59, mOffsetY 0 and mScale 482 / 258 ≈ 1.87.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mHanziStrokes == null) {
            return;
        }
        if (mDstRect == null) {
            int xPadding = getPaddingLeft() + getPaddingRight();
            int yPadding = getPaddingTop() + getPaddingBottom();
            int wid = w - xPadding;
            int high = h - yPadding;
            int dstWidth;
            int dstHeight;

            // The fit is width-bound when the area is narrower than the grid's aspect ratio, and
            // height-bound otherwise.
            if (wid <= SRC_WIDTH * high / SRC_HEIGHT) {
                dstWidth = wid;
                dstHeight = SRC_HEIGHT * wid / SRC_WIDTH;
            } else {
                dstWidth = SRC_WIDTH * high / SRC_HEIGHT;
                dstHeight = high;
            }
            int extraX = (wid - dstWidth) / 2;
            int extraY = (high - dstHeight) / 2;
            mOffsetX  = extraX;
            mOffsetY  = extraY;
            mOffsetX = extraX + getPaddingLeft();
            int dstRight = extraX + dstWidth + getPaddingLeft();
            mOffsetY = extraY + getPaddingTop();
            int dstBottom = extraY + dstHeight + getPaddingTop();
            mDstRect = new Rect(mOffsetX, mOffsetY, dstRight, dstBottom);
            mScale = dstWidth / (float) SRC_WIDTH;
            // Above 1.5 times enlargement the cache is drawn with a fresh Paint; otherwise
            // drawBitmap gets null.
            if (mScale > 1.5) {
                mDrawPaint = new Paint();
            }
            calculateStrokeInformation(mOffsetX, mOffsetY, mScale);
            drawOutline();
        }

    }
    public void setOnDepictErrorListener(OnDepictErrorListener onDepictErrorListener){
        this.onDepictErrorListener=onDepictErrorListener;
    }

    /**
     * 计算所有笔画的圆圈位置和分段数
     */
    private void calculateStrokeInformation(int offsetX, int offsetY, float scale) {
        // For each stroke, reduces its pixel set to a centre line and derives the demo segment
        // count. Points are walked in order; a jump of more than 1 in x or y from the previous
        // point ends a run, and the midpoint of that run's first and last points is kept. For
        // (10,5), (11,5), (12,5), (10,6), the jump to (10,6) stores (11,5). count is the number of
        // jumps, and the final run gets no midpoint.
        mSegmentNum = new int[mHanziStrokes.length];
        mCircles = new ArrayList<>(mHanziStrokes.length);
        ArrayList<Point> pointList = new ArrayList<>();

        for (int i = 0; i < mHanziStrokes.length; i++) {
            pointList.clear();//清空上一笔的中点
            Log.i("tag", "calculateStrokeInformation: " + mHanziStrokes[i].serialNumber);//打印当前笔画的串号
            int count = 0;
            int x = mHanziStrokes[i].points[0].x;
            int y = mHanziStrokes[i].points[0].y;
            int laststrokeX = x;
            int lastStrokeY = y;
            for (Point p : mHanziStrokes[i].points) {
                if (Math.abs(x - p.x) > 1 || Math.abs(y - p.y) > 1) {
                    pointList.add(new Point((laststrokeX + x) / 2, (lastStrokeY + y) / 2));

                    laststrokeX = p.x;
                    lastStrokeY = p.y;

                    ++count;
                }
                x = p.x;
                y = p.y;
            }

            calculateCircles(pointList, offsetX, offsetY, scale);
            // Integer division: fewer than SEGMENT_LENGTH jumps gives 0, which drawSegment treats
            // as one pass over all points.
            mSegmentNum[i] = count / SEGMENT_LENGTH;
        }
    }

    /**
     * 筛选笔画的中点
     */
    private void calculateCircles(ArrayList<Point> pointList, int offsetX, int offsetY, float scale) {
        // Picks checkpoint circles from a stroke's midpoints and appends them to mCircles, so
        // strokes must be processed in order. It samples every 45th midpoint, starting at index 4.
        // When a sample differs from the previous circle by more than 30 on an axis, it looks back
        // up to 24 midpoints for one within 30 on both axes. When a sample is within 11 on an
        // axis, it looks forward for one differing by more than 11 on either axis.
        int i;
        int j;
        ArrayList<Point> circles = new ArrayList<>();
        // i advances by 45 from wherever the searches left it, so a backward or forward search
        // shifts all later samples.
        for (i = 4; i < pointList.size(); i += 45) {
            int x = pointList.get(i).x;
            int y = pointList.get(i).y;
            // 与上一个圆点的横纵距离超过30时，向前回退寻找距离不超过30的点
            if (circles.size() > 0 && (Math.abs(x - circles.get(circles.size() - 1).x) > 30 || Math.abs(y -
                    circles.get(circles.size() - 1).y) > 30)) {
                for (j = i - 1; j > i - 25; j--) {
                    if (Math.abs(pointList.get(j).x - circles.get(circles.size() - 1).x) <= 30 && Math.abs(pointList.get(j).y - circles.get(circles.size() - 1).y) <= 30) {
                        x = pointList.get(j).x;
                        y = pointList.get(j).y;
                        i = j;
                        break;
                    }
                }
            }
            // 与上一个圆点过近时，向后寻找距离超过11的点
            if (circles.size() > 0 && (Math.abs(x - circles.get(circles.size() - 1).x) <= 11 || Math.abs(y - circles.get(circles.size() - 1).y) <= 11)) {
                for (j = i + 1; j < pointList.size(); j++) {
                    if (Math.abs(pointList.get(j).x - circles.get(circles.size() - 1).x) > 11 || Math.abs(pointList.get(j).y - circles.get(circles.size() - 1).y) > 11) {
                        x = pointList.get(j).x;
                        y = pointList.get(j).y;
                        i = j;
                        break;
                    }
                }
            }
            // Only runs once two circles exist. Both branches set the last circle's x to the
            // midpoint of the circle before it and the new x, flattening a small zigzag; y is
            // never changed.
            if (circles.size() > 1) {
                //check shrinkage
                if (((circles.size() == 2 && Math.abs(x - circles.get(0).x) < 4) || Math.abs(x - circles.get(1).x) < 4)
                        && (x - circles.get(1).x) * (circles.get(1).x - circles.get(0).x) < 0
                        && Math.abs(x - circles.get(0).x) < 8 && Math.abs(circles.get(0).x - circles.get(1).x) < 11
                        && Math.abs(x - circles.get(1).x) < 11) {
                    circles.get(circles.size() - 1).x = (circles.get(circles.size() - 2).x + x) / 2;
                } else if (circles.size() > 2 && Math.abs(x - circles.get(1).x) < 4 && Math.abs(x - circles.get(2).x) < 4
                        && Math.abs(x - circles.get(circles.size() - 2).x) < 4 && (x - circles.get(circles.size() - 1).x)
                        * (circles.get(circles.size() - 1).x - circles.get(circles.size() - 2).x) < 0
                        && Math.abs(x - circles.get(circles.size() - 1).x) >= 4
                        && Math.abs(y - circles.get(circles.size() - 1).y) > 11
                        && Math.abs(circles.get(circles.size() - 1).x - circles.get(circles.size() - 2).x) >= 4
                        && Math.abs(circles.get(circles.size() - 1).y - circles.get(circles.size() - 2).y) > 11) {
                    circles.get(circles.size() - 1).x = (circles.get(circles.size() - 2).x + x) / 2;
                }
            }
            circles.add(new Point(x, y));
        }
        // 补充笔画末尾与上一个圆点距离超过20的点
        for (i = Math.max(i - 20, 0); i < pointList.size(); i++) {
            int x = pointList.get(i).x;
            int y = pointList.get(i).y;
            if (circles.isEmpty() || (x - circles.get(circles.size() - 1).x) * (x - circles.get(circles.size() - 1).x) + (y - circles.get(circles.size() - 1).y) * (y - circles.get(circles.size() - 1).y) > 400) {
                circles.add(new Point(x, y));
            }

        }

        // 特殊笔画。丶
        if ((circles.size() == 1) && (pointList.size() > 4)) {
            // A single circle with more than 4 midpoints gets a second one at the midpoint
            // SEGMENT_LENGTH from the end.
            circles.add(new Point(pointList.get(pointList.size() - SEGMENT_LENGTH)));
        }

        // 按比例换算成屏幕上的圆圈
        ArrayList<CircleInfo> cis = new ArrayList<>();
        for (Point p : circles) {
            // Grid to view is the offset plus the scaled grid value, truncated. With offset 59 and
            // scale 2, grid x 100 lands at 259.
            cis.add(new CircleInfo(cis.size(), (int) (offsetX + p.x * scale), (int) (offsetY + p.y * scale)));
        }
        mCircles.add(cis);
    }

    private ArrayList<Bitmap> mBoomBitmaps;

    /**
     * Explosion size in pixels, used only to centre the frame on the circle; the frame itself is
     * drawn at its decoded size.
     */
    private int getBoomImageWidth() {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (BOOM_IMAGE_W * scale);
    }

    private int getBoomImageHeight() {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (BOOM_IMAGE_H * scale);
    }

    /**
     * Draws the scaled cache bitmap, then the current stroke's circles, then the user's paths,
     * then the circle-mode dot. Nothing is drawn until mDstRect and the cache exist.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCacheBitmap != null && mDstRect != null) {
            canvas.drawBitmap(mCacheBitmap, null, mDstRect, mDrawPaint);
            int bitmap_w = mCircleBitmap.getWidth() / 2;
            int bitmap_h = mCircleBitmap.getHeight() / 2;
            // dix is the stroke whose demo finished last. It matches mStepCount while that stroke
            // is traced, still points at the previous stroke during the next demo, and is -1
            // before the first demo ends or after the last stroke.
            int dix = mDrawCircleCnt - 1;
            if ((dix >= 0) && (dix < mCircles.size())) {
                for (CircleInfo ci: mCircles.get(dix)) {
                    // rect.left + CIRCLE_RANGE is the circle centre; subtracting half the bitmap
                    // size centres the image on it.
                    int bx = ci.rect.left + CIRCLE_RANGE - bitmap_w;
                    int by = ci.rect.top + CIRCLE_RANGE - bitmap_h;
                    if (!ci.isCompleted) {
                        canvas.drawBitmap(mCircleBitmap, bx, by, null);
                    }
                    if (ci.isCompleted) {
                        // Each onDraw that comes more than BOOM_INTERVAL after the last switch
                        // moves to the next frame. After BOOM_IMAGE_NUM frames a completed circle
                        // draws nothing. The handler's 100 ms redraw loop drives these onDraw
                        // calls.
                        if (mode == MODE_ANIMATION) {
                            int boomImageW = getBoomImageWidth(), boomImageH = getBoomImageHeight();
                            int bitmapW = ci.rect.width(), bitmapH = ci.rect.height();
                            // Shifts the origin left and up by half the size difference between
                            // the explosion box and the 40 px hit square.
                            bx = bx - (boomImageW - bitmapW) / 2;
                            by = by - (boomImageH - bitmapH) / 2;
                            if (ci.boomIdx < BOOM_IMAGE_NUM) {
                                canvas.drawBitmap(mBoomBitmaps.get(ci.boomIdx), bx, by, null);
                                if (System.currentTimeMillis() - ci.lastBoomTimeMillis > BOOM_INTERVAL) {
                                    ++ci.boomIdx;
                                    ci.lastBoomTimeMillis = System.currentTimeMillis();
                                }
                            }
                        }

                    }
                }
            }

            if (mode != MODE_ANIMATION || mode != MODE_CIRCLE) {
                for (Path path : mDrawPath) {
                    canvas.drawPath(path, mDepictPaint);
                }
                canvas.drawPath(mTouchPath, mDepictPaint);
            }


            // The dot image is drawn centred on moveCirclePoint.
            if (mode == MODE_CIRCLE) {
                canvas.drawBitmap(touchBitmap, moveCirclePoint.x - moveCircleRadius, moveCirclePoint.y - moveCircleRadius, moveCircle);
            }
        }
    }

    /**
     * Repaints the cache as the character's outline. It clears the cache, marks every stroke pixel
     * of all strokes in a grid-sized mask, then draws a blue pixel on the empty side of each
     * filled/empty edge, scanning rows and then columns. For the row mask 0 0 1 1 1 0, pixels at
     * columns 1 and 5 are drawn. With isRemoveBackground set it returns before clearing, so the
     * cache keeps what it had.
     */
    private void drawOutline() {
        if (mHanzi != null && mHanziStrokes != null && mDstRect != null) {
            if (isRemoveBackground){
                return;
            }
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (mCacheCanvas != null) {
                mCacheCanvas.drawPaint(paint);
            }
            byte[][] outlineBuffer = new byte[SRC_HEIGHT][SRC_WIDTH];
            for (StrokeInfo strokeInfo : mHanziStrokes) {
                for (Point point : strokeInfo.points) {
                    outlineBuffer[point.y][point.x] = 1;
                }
            }

            Paint paint2 = new Paint();
            paint2.setColor(Color.BLUE);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(1);
            for (int row = 0; row < SRC_HEIGHT; row++) {
                for (int col = 0; col < SRC_WIDTH - 1; col++) {
                    if (outlineBuffer[row][col] == outlineBuffer[row][col + 1]) {
                        continue;
                    }
                    if (outlineBuffer[row][col] == 0 && outlineBuffer[row][col + 1] == 1) {
                        mCacheCanvas.drawPoint((float) col, (float) row, paint2);
                    } else if (outlineBuffer[row][col] == 1 && outlineBuffer[row][col + 1] == 0) {
                        mCacheCanvas.drawPoint((float) (col + 1), (float) row, paint2);
                    }
                }
            }

            for (int col = 0; col < SRC_WIDTH; col++) {
                for (int row = 0; row < SRC_HEIGHT - 1; row++) {
                    if (outlineBuffer[row][col] == outlineBuffer[row + 1][col]) {
                        continue;
                    }
                    if (outlineBuffer[row][col] == 0 && outlineBuffer[row + 1][col] == 1) {
                        mCacheCanvas.drawPoint((float) col, (float) row, paint2);
                    } else if (outlineBuffer[row][col] == 1 && outlineBuffer[row + 1][col] == 0) {
                        mCacheCanvas.drawPoint((float) col, (float) (row + 1), paint2);
                    }
                }
            }

            invalidate();
        }
    }

    /**
     * 画某一笔
     *
     * @param segmentCounter 当前画的是该笔的第几段
     */
    private void drawSegment(int segmentCounter) {
        // Paints one demo segment of stroke mStepCount into the cache as 1 px black points in grid
        // coordinates. Segment k covers points [k·step, (k+1)·step), with step = points /
        // mSegmentNum. The call with segmentCounter equal to mSegmentNum paints the remainder and
        // hands the stroke to the user. Example: 103 points and 4 segments give step 25; calls 0–3
        // paint points 0–99, and call 4 paints 100–102.
        if (mStepCount >= mHanziStrokes.length) {
            return;
        }
        int step;
        int begin;
        int end;

        if (segmentCounter < mSegmentNum[mStepCount]) {
            // 该笔还有未画的段
            if (segmentCounter == 0) {// 这一笔刚开始演示，播报该笔画
                if (mState != STATE_PAUSED) {
                    Log.i(TAG, "drawSegment start: " + mStepCount);
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_READ_STROKE));
                }
            }
            step = mHanziStrokes[mStepCount].points.length / mSegmentNum[mStepCount];
            begin = segmentCounter * step;
            end = begin + step;
            for (int i = begin; i < end; i++) {
                Point p = mHanziStrokes[mStepCount].points[i];
                if (p != null) {
                    mCacheCanvas.drawPoint(p.x, p.y, mPaint);
                }
            }
        } else {
            // 画完该笔剩余的点
            begin = mHanziStrokes[mStepCount].points.length
                    / (mSegmentNum[mStepCount] > 0 ? mSegmentNum[mStepCount] : 1) * segmentCounter;
            end = mHanziStrokes[mStepCount].points.length;
            for (int i = begin; i < end; i++) {
                Point p = mHanziStrokes[mStepCount].points[i];
                if (p != null) {
                    mCacheCanvas.drawPoint(p.x, p.y, mPaint);
                }
            }
            // Makes onDraw show this stroke's circles and lets touches be graded. The timer stops
            // painting because the state is no longer DRAWING.
            mDrawCircleCnt++;
            mState = STATE_DEPICTING;
            Log.i(TAG, "drawSegment end and start depict: " + mStepCount);

        }
    }

    /**
     * 判断这一笔临摹的点与笔画的点是否相符
     *
     * @return 是否相符
     */
    private boolean isStrokeCorrect() {

        // Grades stroke mStepCount from mTouchCompleted, whose leading 0 counts toward its size.
        // In strict and animation modes with 3 circles, the sizes match at [0, a, b]. In circle
        // mode, resetCircleMode supplies the 0 and marks circle 0 as hit, so the other circles
        // fill the list to size. Normal mode accepts any size above 1, meaning one hit, as long as
        // the order holds.
        if (mode == MODE_STRICT) {
            return mCircles.get(mStepCount).size() == mTouchCompleted.size()
                    && overlayPoint(mWritePoints, mHanziStrokes[mStepCount].points, HZ_POINT_BOUND_GAP)
                    && isOrderWrite();
        } else if (mode == MODE_ANIMATION) {
            return mCircles.get(mStepCount).size() == mTouchCompleted.size() && isOrderWrite();
        } else if (mode == MODE_CIRCLE) {

            Log.i(TAG, "isStrokeCorrect circles end: " + (mCircles.get(mStepCount).size() == mTouchCompleted.size()));
            Log.i(TAG, "isStrokeCorrect circle size: " + mCircles.get(mStepCount).size());
            Log.i(TAG, "isStrokeCorrect complete size: " + mTouchCompleted.size());

            return mCircles.get(mStepCount).size() == mTouchCompleted.size();

        } else {
            Log.i("lyh", "isStrokeCorrect_siz1=" + mCircles.get(mStepCount).size() + "_siz2=" + mTouchCompleted.size() + "_bool1=" + (mCircles.get(mStepCount).size() == mTouchCompleted.size() || (mTouchCompleted.size() > 1)) + "_siz3=" + isOrderWrite());
            return ((mCircles.get(mStepCount).size() == mTouchCompleted.size()) || mTouchCompleted.size() > 1)
                    && isOrderWrite();
        }
    }

    // 判断点是否在圆内
    private boolean isInCircle(Point point, Point centerPoint, int radius) {
        // The distance is truncated to an int before comparing, so 5.9 counts as 5. Example: an
        // offset of (3, 4) is distance 5, inside radius 5.
        int distance = (int) Math.sqrt(Math.pow(point.x - centerPoint.x, 2) + Math.pow(point.y - centerPoint.y, 2));
        if (distance <= radius) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles a stroke trace only in DRAWING or DEPICTING with touch allowed; all other events are
     * consumed and ignored. A down starts tracing, or in circle mode only when it lands on the
     * dot. Moves extend the path and mark circles, and a lift grades the stroke. The handled
     * actions return true so the gesture stays with this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (misForbidTouch) {
            return true;
        }
        if (mState == STATE_IDLE || mState == STATE_PAUSED) { // 空闲或暂停状态不处理触摸
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchLastX = x;
                mTouchLastY = y;
                mTouchDownX = x;
                mTouchDownY = y;

                if (mode == MODE_CIRCLE) {

                    // Circle mode starts only if the finger lands within moveCircleRadius of the
                    // dot, and the stroke then begins at the dot, not at the finger.
                    if (isInCircle(new Point(x, y), moveCirclePoint, moveCircleRadius)) {
                        misTouchDown = true;
                        drawingToDepicting();
                        mWritePoints.add(convertPoint(moveCirclePoint.x, moveCirclePoint.y));
                        movePoints.add(new Point(moveCirclePoint));
                        mTouchPath.moveTo(moveCirclePoint.x, moveCirclePoint.y);
                        invalidate();

                    } else {
                        misTouchDown = false;
                    }
                } else {

                    // Any down starts the stroke, and drawingToDepicting below finishes a running
                    // demo at once so the stroke's circles are shown.
                    misTouchDown = true;
                    // 将当前编辑状态切换到临摹模式
                    drawingToDepicting();
                    mWritePoints.add(convertPoint(x, y));

                    mTouchPath.moveTo(x, y);
                    //判断是否命中小圈圈
                    checkContainXY(x, y, mTouchLastX, mTouchLastY);
                    invalidate();
                }

                return true;

            case MotionEvent.ACTION_MOVE:
                // Repeated positions, and moves without an accepted down, are dropped.
                if ((mTouchLastX == x && mTouchLastY == y) || !misTouchDown) {
                    return true;
                }

                if (mode == MODE_CIRCLE) {
                    // The dot moves by the finger's delta, not to the finger. If the proposed
                    // position leaves the stroke or skips a circle, a lift is synthesized by
                    // calling this method again with the same event set to ACTION_UP.
                    if (isOverStoke(moveCirclePoint.x + x - mTouchLastX, moveCirclePoint.y + y - mTouchLastY)) {
                        event.setAction(MotionEvent.ACTION_UP);
                        this.onTouchEvent(event);
                        misTouchDown = false;
                        //滑过了头，回退
                        if (mStepCount < mHanziStrokes.length) {
                            // resetWriteLine returns the dot and path to currentRightPoint, where
                            // the last circle was hit.
                            if (!isStrokeCorrect()) {
                                resetWriteLine();
                            }
                        }
                        return true;
                    } else {//移动中心点

                        moveCirclePoint.x +=  (x - mTouchLastX);
                        moveCirclePoint.y +=  (y - mTouchLastY);
                        mTouchPath.lineTo(moveCirclePoint.x, moveCirclePoint.y);//移动中心点的笔迹
                        tmp = convertPoint(moveCirclePoint.x, moveCirclePoint.y);
                        // In circle mode the hit test uses moveCirclePoint, so the finger
                        // coordinates passed here do not decide the hit.
                        if (checkContainXY(x, y, mTouchLastX, mTouchLastY)) {
                            currentRightPoint = new Point(moveCirclePoint);//记录最近的在范围内的点
                        }
                    }
                } else {
                    // In the other modes the path follows the finger, and the segment from the
                    // last position is tested against the circles.
                    tmp = convertPoint(x, y);
                    int mx = mTouchLastX;
                    int my = mTouchLastY;
                    mTouchPath.lineTo(x, y);
                    checkContainXY(x, y, mx, my);
                }

                // Several view pixels map to one grid point when mScale exceeds 1, so only new
                // grid points are kept; movePoints is appended alongside.
                if (!tmp.equals(mWritePoints.get(mWritePoints.size() - 1))) {
                    mWritePoints.add(tmp);//反向映射的点
                    movePoints.add(new Point(moveCirclePoint));//所有点

                }

                mTouchLastX = x;
                mTouchLastY = y;

                invalidate();
                // Keeps the explosion frames in onDraw moving. Each move queues another
                // self-repeating redraw message.
                startBoomAnimationSchedule();
                return true;

            case MotionEvent.ACTION_UP:
                if (!misTouchDown) {
                    return true;
                }
                // Grading happens before any clearing, because it reads mTouchCompleted and
                // mWritePoints.
                boolean isRight = isStrokeCorrect();
                if (isRight) {
                    // 单击时补一个点，使笔迹可见
                    if (x == mTouchDownX && y == mTouchDownY) {
                        mTouchPath.lineTo(x + 1, y);
                    }
                    // A copy, since mTouchPath is reset below. checkDrawResult scores mWritePoints
                    // and hands control back to the timer.
                    mDrawPath.add(new Path(mTouchPath));
                    checkDrawResult();

                } else {
                    // A wrong stroke outside circle mode clears this stroke's hits, so the user
                    // retries from the start.
                    if(mode!=MODE_CIRCLE){
                        for (CircleInfo circleInfo : mCircles.get(mStepCount)) {
                            circleInfo.isCompleted = false;
                            circleInfo.boomIdx = 0;
                        }
                }
                }

                // 圆圈模式下书写错误时保留当前笔迹，以便回退
                if (mode != MODE_CIRCLE || isRight) {
                    // Listeners hear every lift except a wrong one in circle mode, and only those
                    // lifts clear the stroke's points and hits.
                    if (mDepictListener != null) {
                        mDepictListener.onDepictStrokeEnd(isRight);
                    }

                    mWritePoints.clear();
                    movePoints.clear();
                    mTouchPath.reset();
                    mTouchCompleted.clear();
                    Log.i(TAG, "onTouchEvent clear by up");
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancel without a started stroke changes nothing.
                if (!misTouchDown) {
                    misTouchDown = false;
                    return true;
                }

                // Outside circle mode a cancel clears the stroke's hits and points; in circle mode
                // the dot keeps its progress.
                if (mode != MODE_CIRCLE) {

                    for (CircleInfo circleInfo : mCircles.get(mStepCount)) {
                        circleInfo.isCompleted = false;
                    }
                    mTouchPath.reset();
                    mWritePoints.clear();
                    movePoints.clear();
                    mTouchCompleted.clear();
                    Log.i(TAG, "onTouchEvent clear by cancel");
                }

                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);

        }
    }

    /**
     * 回退笔迹到最近一次经过圆圈的位置
     */
    private void resetWriteLine() {
        // Rebuilds mTouchPath from movePoints up to and including the first entry equal to
        // currentRightPoint, truncates mWritePoints and movePoints to that length, and moves the
        // dot there. If no entry matches, the whole path is rebuilt and the lists and dot stay as
        // they were. mWritePoints needs at least as many entries as movePoints.
        mTouchPath.reset();
        ArrayList<Point> write = new ArrayList<>();
        ArrayList<Point> move = new ArrayList<>();

        for (int i = 0; i < movePoints.size(); i++) {
            int mX = movePoints.get(i).x;
            int mY = movePoints.get(i).y;
            if (i == 0) {
                mTouchPath.moveTo(mX, mY);
            } else {
                mTouchPath.lineTo(mX, mY);

            }

            write.add(mWritePoints.get(i));
            move.add(movePoints.get(i));
            if (movePoints.get(i).x == currentRightPoint.x && movePoints.get(i).y == currentRightPoint.y) {
                mWritePoints = new ArrayList<>(write);
                movePoints = new ArrayList<>(move);
                moveCirclePoint = new Point(movePoints.get(i));
                break;
            }
        }
        invalidate();
    }

    /**
     * 将当前屏幕上的坐标换算成汉字笔画的坐标
     */
    private Point convertPoint(int touchX, int touchY) {
        // The inverse of calculateCircles' mapping, truncating toward zero. With mOffsetX 59 and
        // mScale 2, view x 259 gives (259 − 59) / 2 = 100.
        float defR = 1f;//default ratio
        float temp1 = (touchX - mOffsetX) * defR / mScale;
        int temp2 = (int) ((touchY - mOffsetY) / mScale);
        return new Point((int) temp1, temp2);
    }

    /**
     * Decides whether a proposed dot position, in view pixels, leaves the stroke. It finds the
     * first unhit circle whose centre is within half the circle bitmap width; if the circle just
     * before it is unhit, a circle was skipped and the answer is true. Otherwise the position,
     * converted to grid units, stays on the stroke when within moveCircleRadius / 3 (integer
     * division) of any stroke point, or inside one of lostPoints' gap boxes.
     */
    private boolean isOverStoke(int touchX, int touchY) {
        int i;
        for (i = 0; i < mCircles.get(mStepCount).size(); i++) {
            CircleInfo ci = mCircles.get(mStepCount).get(i);
            if (ci.isCompleted) {
                continue;
            }
            Point point = new Point(touchX, touchY);
            if (isInCircle(point, new Point(ci.rect.centerX(), ci.rect.centerY()), mCircleBitmap.getWidth() / 2)) {

                break;
            }
        }
        // No circle in reach is treated like circle 0, which never triggers the skip test.
        if (i >= mCircles.get(mStepCount).size()) {
            i = 0;
        }
        if (i != 0) {//有未经过的圆
            if (!mCircles.get(mStepCount).get(i - 1).isCompleted) {
                return true;
            }
        }
        float temp = touchX - mOffsetX;
        float defR = 1f;//default ratio
        int mX = (int) (temp / mScale * defR);
        int mY = (int) ((touchY - mOffsetY) / mScale);
        for (Point point : mHanziStrokes[mStepCount].points) {

            double distance = Math.sqrt(Math.pow(point.x - mX, 2) + Math.pow(point.y - mY, 2));
            if (distance < moveCircleRadius / 3) {
                return false;

            }
        }
        return !checkLostDot(lostPoints, new Point(mX, mY));


    }

    /**
     * 检查手指当前所触摸到的圆圈
     *
     * @param touchX 当前手指的x坐标
     * @param touchY 当前手指的y坐标
     * @param lastX  上一次手指的x坐标
     * @param lastY  上一次手指的y坐标
     * @return true || false
     */
    private boolean checkContainXY(int touchX, int touchY, int lastX, int lastY) {
        // Marks at most one circle per call: the first unhit circle of the current stroke, in list
        // order, that the move reaches. Its index is appended to mTouchCompleted after a leading 0
        // on the first hit, so hitting circle 2 first gives [0, 2]. Returns whether a circle was
        // hit, which circle mode uses to update currentRightPoint.
        for (CircleInfo ci : mCircles.get(mStepCount)) {
            if (!ci.isCompleted) {
                if (isThroughArea(touchX, touchY, lastX, lastY, new Rect(ci.rect))) {
                    ci.isCompleted = true;
                    if (mTouchCompleted.size() == 0) {
                        mTouchCompleted.add(0);
                    }
                    mTouchCompleted.add(ci.index);
                    postInvalidate();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scores the accepted stroke and ends the run after the last one. equalsPoint's result becomes
     * 3 − pos points out of 3 (0 → 3, 1 → 2, 2 → 1, 3 → 0), and -1 gives 0. A wrong order scores 0
     * out of the circle count. Setting DRAWING and forbidding touch hands over to RefreshTask,
     * which moves to the next stroke once isNextStepOn is true.
     */
    private void checkDrawResult() {
        synchronized (mLock) {
            if (mStepCount >= mHanziStrokes.length) {
                return;
            }
            int pos = equalsPoint(mWritePoints, mHanziStrokes[mStepCount].points);
            int result = pos >= 0 ? 3 - pos : 0;
            LogUtils.w(this, "result = " + result);
            // 检测用户写字顺序是否正确
            boolean isStrokeOrderCorrect = isOrderWrite();
            if (isStrokeOrderCorrect) {
                mCalculator.addStrokeScore(result, 3);
            } else {
                mCalculator.addStrokeScore(0, mCircles.get(mStepCount).size());
            }

            mState = STATE_DRAWING;
            misForbidTouch = true;
            Log.i(TAG, "checkDrawResult depict end: " + mStepCount);
            // 最后一笔完成后，临摹结束
            if (mStepCount >= (mHanziStrokes.length - 1)) {
                mDrawCircleCnt = 0;
                int score = mCalculator.calculateScore();
                Log.i(TAG, "score = " + score);
                if (mOnEndListener != null) {
                    mOnEndListener.onDepictEnd(score);
                }

                if (mDepictListener != null) {
                    if (mode == MODE_ANIMATION) {
                        mDepictListener.onDepictEnd(100);

                    } else {
                        mDepictListener.onDepictEnd(score);

                    }
                }
                stopBoomAnimationSchedule();

                stop();
            }
        }
    }

    /**
     * 检测用户所写的点是否都在笔画范围内
     */

    private boolean overlayPoint(ArrayList<Point> writePoint, Point[] strokePoint, int bound) {
        // Checks each written grid point against the stroke's pixels on the same row and the same
        // column. A point on neither a stroke row nor a stroke column fails. Otherwise it must lie
        // within the stroke's x range on that row and its y range on that column, where present,
        // widened by bound. Example: row 50 spans x 100–120 with bound 10, so x 125 passes and 131
        // fails. An empty list passes.
        int minX, maxX, minY, maxY;

        for (Point p : writePoint) {
            minX = minY = Integer.MAX_VALUE;
            maxX = maxY = Integer.MIN_VALUE;
            for (Point q : strokePoint) {
                if (p.y == q.y) {
                    if (q.x > maxX) {
                        maxX = q.x;
                    }
                    if (q.x < minX) {
                        minX = q.x;
                    }
                }
                if (p.x == q.x) {
                    if (q.y > maxY) {
                        maxY = q.y;
                    }
                    if (q.y < minY) {
                        minY = q.y;
                    }
                }
            }
            if (maxX < minX && maxY < minY) {
                return false;
            }
            if ((maxX >= minX && ((p.x < (minX - bound)) || (p.x > (maxX + bound))))
                    || (maxY >= minY && ((p.y < (minY - bound)) || (p.y > (maxY + bound))))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 求每一个手写点与笔画点临摹匹配的程度
     */
    private int equalsPoint(ArrayList<Point> touchPoints, Point[] strokePoints) {
        // Rates a traced stroke against its points, returning -1 for a fail or 0–3, where lower is
        // closer. Both ends must be within hzErrGap of the stroke's first and last points, and
        // either end beyond hzErrGap − 5 adds 1. A trace point counts as an error unless it lies
        // within 8 on both axes of an interior stroke point, or inside a findLostDot gap box. Four
        // or more errors fail, one to three give 2 plus the end flag, and none gives just the
        // flag.
        ArrayList<Point> lostPoints = findLostDot(strokePoints);
        double distance = Integer.MAX_VALUE;
        int tip;
        // 误差范围随笔画长度变化，最大为 HZ_ERROR_GAP
        int hzErrGap = HZ_ERROR_GAP;
        // The gap shrinks for short strokes: 300 points give 300 / 100 − 6 + 25 = 22, under 100
        // points give 19, and from 600 points up it stays 25.
        int _gap = strokePoints.length / 100 - 6 + HZ_ERROR_GAP;
        if (_gap <= HZ_ERROR_GAP) {
            hzErrGap = _gap;
        }

        int x = -1, y = -1;

        // 笔画首尾校验
        /*
        首尾点与笔画首尾点的距离都不能大于 hzErrGap，否则返回 -1
        */
        if (Math.hypot(touchPoints.get(0).x - strokePoints[0].x,
                touchPoints.get(0).y - strokePoints[0].y) > hzErrGap) {
            return -1;
        }
        if (Math.hypot(touchPoints.get(touchPoints.size() - 1).x - strokePoints[strokePoints.length - 1].x,
                touchPoints.get(touchPoints.size() - 1).y - strokePoints[strokePoints.length - 1].y) > hzErrGap) {
            return -1;
        }
        int firstErrorFlag = 0;
        // 首尾点距离超过 hzErrGap - 5 时扣1分
        if ((Math.hypot((touchPoints.get(0).x) - strokePoints[0].x,
                (touchPoints.get(0).y) - strokePoints[0].y) > hzErrGap - 5) || (Math.hypot(
                (touchPoints.get(touchPoints.size() - 1).x) - strokePoints[strokePoints.length - 1].x,
                (touchPoints.get(touchPoints.size() - 1).y) - strokePoints[strokePoints.length - 1].y)
                > hzErrGap - 5)) {
            firstErrorFlag = 1;
        }
        int lostErrCnt = 0;
        for (Point touchPoint : touchPoints) {
            // Starts at 64; below, only whether it stays nonzero is used.
            int minGap = (int) (Math.sqrt(4096));
            // The first and last stroke points are skipped, since the end checks above already
            // compared them.
            for (int j = 1; j < strokePoints.length - 1; j++) {
                if (j < 7000) {
                    x = touchPoint.x - strokePoints[j].x;
                    y = touchPoint.y - strokePoints[j].y;
                    if ((Math.abs(x) <= 8) && (Math.abs(y) <= 8)) {
                        minGap = 0;
                        break;
                    }
                    distance = Math.hypot(x, y);
                }
                if (distance < minGap) {
                    minGap = (int) distance;
                }
            }
            // 不是硬件丢点之外的点的最小距离大于一个值，计数+1
            if ((minGap != 0) && (checkLostDot(lostPoints, touchPoint) == false)) {
                ++lostErrCnt;
            }
        }
        if (lostErrCnt >= 4) {
            tip = -1;
        } else if (lostErrCnt > 0) {
            tip = firstErrorFlag + 2;
        } else {
            tip = firstErrorFlag;
        }
        return tip;
    }

    // find the lost dots
    private ArrayList<Point> findLostDot(Point[] strokePoints) {
        // Finds places where consecutive stroke points leave a gap larger than one pixel, and
        // returns up to 0x14 of them as packed boxes that equalsPoint and isOverStoke treat as
        // part of the stroke. In the loop, pre_x and pre_y hold the current point and current_x
        // and current_y the previous one. Runs of equal y before and after a step are measured to
        // decide whether the rows meet, and k is advanced past the run it measured.
        int len = strokePoints.length;
        // Equal to len for strokes of fewer than 65536 points.
        int end = len & 0xFFFF;
        Point prev = strokePoints[0];
        boolean ifLostDot = false;
        int lostCnt = 0;
        ArrayList<Point> coordinates = new ArrayList<>();

        for (int k = 1; k < end - 1; k++) {
            Point cur = strokePoints[k];
            int pre_x = cur.x;
            int pre_y = cur.y;
            int current_x = prev.x;
            int current_y = prev.y;
            int diff_x = pre_x - current_x;
            // Same column: a y step over 1 only sets ifLostDot, which can be recorded only by a
            // later pair that reaches the last branch.
            if (diff_x == 0) {
                if (Math.abs(pre_y - current_y) > 1) {
                    ifLostDot = true;
                }
            } else if (Math.abs(diff_x) == 1) {
                if (Math.abs(pre_y - current_y) > 1) {
                    int prev_min = current_y;
                    int prev_max = current_y;
                    for (int i = k - 2; i >= 0; i--) {
                        int next_y = strokePoints[i].y;
                        if (next_y != current_y) {
                            break;
                        }
                        prev_min = Math.min(prev_min, next_y);
                        prev_max = Math.max(prev_max, next_y);
                    }
                    int cur_min = pre_y;
                    int cur_max = pre_y;
                    for (int i = k + 1; i < end; i++) {
                        int next_y = strokePoints[i].y;
                        if (next_y != pre_y) {
                            k = i;
                            break;
                        }
                        cur_min = Math.min(cur_min, next_y);
                        cur_max = Math.max(cur_max, next_y);
                    }
                    if ((k - 2) >= 0 && (k + 1) <= (end - 1)
                            && (prev_max < cur_max ? prev_max - cur_min < -1 : cur_max - prev_min < -1)) {
                        ifLostDot = true;
                    }
                }
            } else {
                // An x step of 2 or more. A y step of exactly 1 is a gap only if the neighbouring
                // runs do not meet or ifLostDot is pending; any other y step is a gap. ifLostDot
                // is cleared at the end of this branch either way.
                int diff_y = pre_y - current_y;
                boolean lost;
                if (Math.abs(diff_y) == 1) {
                    int prev_max = current_x;
                    int prev_min = current_x;
                    for (int i = k - 2; i >= 0; i--) {
                        int next_y = strokePoints[i].y;
                        if (next_y != current_y) {
                            break;
                        }
                        prev_min = Math.min(prev_min, next_y);
                        prev_max = Math.max(prev_max, next_y);
                    }
                    int next = k + 1;
                    int cur_max = pre_x;
                    int cur_min = pre_x;
                    while (true) {
                        if (next >= end) {
                            next = k;
                            break;
                        }
                        int next_y = strokePoints[next].y;
                        if (next_y != pre_y) {
                            break;
                        }
                        cur_min = Math.min(cur_min, next_y);
                        cur_max = Math.max(cur_max, next_y);
                        next++;
                    }
                    k = next;
                    lost = ((next - 2) >= 0 && (next + 1) <= (end - 1)
                            && (prev_max < cur_max ? prev_max - cur_min < -1 : cur_max - prev_min < -1)) || ifLostDot;
                } else {
                    lost = true;
                }
                // For each kept gap, an axis spanning under 3 has both ends pushed apart by 4
                // minus the span. Example: previous x 10 and current x 12 give diff_x 2 and add 2,
                // so the x span becomes 8 to 14.
                if (lost && (lostCnt < 0x14)) {
                    if (current_x >= pre_x && Math.abs(current_x - pre_x) < 3) {
                        int add = 4 - (current_x - pre_x);
                        current_x += add;
                        pre_x -= add;
                    } else if (current_x <= pre_x && Math.abs(current_x - pre_x) < 3) {
                        int add = 4 - diff_x;
                        pre_x += add;
                        current_x -= add;
                    }
                    if (current_y >= pre_y && Math.abs(current_y - pre_y) < 3) {
                        int add = 4 - (current_y - pre_y);
                        current_y += add;
                        pre_y -= add;
                    } else if (current_y <= pre_y && Math.abs(current_y - pre_y) < 3) {
                        int add = 4 - diff_y;
                        pre_y += add;
                        current_y -= add;
                    }
                    /*
                    两个端点的坐标按字节打包存储
                    * */
                    Point s = (new Point((current_x + ((current_y << 8) & 0xFF00)),
                            (pre_x + ((pre_y << 8) & 0xFF00))));
                    // One byte per coordinate: x in bits 0–7 and y in bits 8–15 of each Point
                    // field, matching checkLostDot's unpacking.
                    coordinates.add(s);
                    ++lostCnt;
                }
                ifLostDot = false;
            }
            prev = cur;
        }
        return coordinates;
    }

    // check if the shoot point is between the lost contour line
    private boolean checkLostDot(ArrayList<Point> coordinates, Point touchPoint) {
        // Returns true when touchPoint, in grid units, lies inside any of the first 0x14 gap
        // boxes, each widened by 5 on every side. Each entry is unpacked into its two end points
        // and sorted into a min/max box. Example: ends (8, 40) and (14, 41) accept x 3–19 and y
        // 35–46.
        Point lostPointCoordinates[] = new Point[2];
        Point touchPointCoordinates[] = new Point[2];
        for (int i = 0; i < 2; i++) {
            lostPointCoordinates[i] = new Point();
            touchPointCoordinates[i] = new Point();
        }
        for (int i = 0; (i < coordinates.size()) && (i < 0x14); i++) {
            touchPointCoordinates[0].x = coordinates.get(i).x & 0xFF;
            touchPointCoordinates[0].y = (coordinates.get(i).x >> 8) & 0xFF;
            touchPointCoordinates[1].x = coordinates.get(i).y & 0xFF;
            touchPointCoordinates[1].y = (coordinates.get(i).y >> 8) & 0xFF;
            lostPointCoordinates[0].x = Math.min(touchPointCoordinates[0].x, touchPointCoordinates[1].x);
            lostPointCoordinates[1].x = Math.max(touchPointCoordinates[0].x, touchPointCoordinates[1].x);
            lostPointCoordinates[0].y = Math.min(touchPointCoordinates[0].y, touchPointCoordinates[1].y);
            lostPointCoordinates[1].y = Math.max(touchPointCoordinates[0].y, touchPointCoordinates[1].y);

            //如果落在该丢点区域内，返回true
            if ((lostPointCoordinates[0].x - 5 <= touchPoint.x)
                    && (touchPoint.x <= lostPointCoordinates[1].x + 5)
                    && (lostPointCoordinates[0].y - 5 <= touchPoint.y)
                    && (touchPoint.y <= lostPointCoordinates[1].y + 5)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 切换到临摹状态，并画完当前笔画剩余的段
     */
    private void drawingToDepicting() {
        // Hands the stroke to the user at once while the demo is running. It acts only from
        // DRAWING: it sets DEPICTING and paints any remaining segments including the last, which
        // increments mDrawCircleCnt. In any other state it does nothing. It is called from a touch
        // down and from pause.
        synchronized (mLock) {
            if (mState != STATE_DRAWING) {
                return;
            }
            mState = STATE_DEPICTING;

            if (mSegmentNum == null) {
                return;
            }
            while (mSegmentCount <= mSegmentNum[mStepCount]) {
                drawSegment(mSegmentCount);
                mSegmentCount++;
            }
            invalidate();
        }

    }

    /**
     * 判断手指是否经过圆圈区域：当前点在区域内，或与上一次点连成的线段穿过区域
     */
    private boolean isThroughArea(int touchX, int touchY, int lastX, int lastY, Rect r) {
        // Circle mode ignores the touch arguments and tests the dot's centre against half the
        // circle bitmap width. Other modes test the current point and, for moves longer than
        // CIRCLE_RANGE, also the segment from the last point, so a long jump between two samples
        // can still hit a circle lying between them.
        if (mode == MODE_CIRCLE) {
            return isInCircle(moveCirclePoint, new Point(r.centerX(), r.centerY()), mCircleBitmap.getWidth() / 2);
        } else {

            if (r.contains(touchX, touchY)) {
                return true;
            } else {
                if ((((touchX - lastX) * (touchX - lastX) + (touchY - lastY) * (touchY - lastY)) > CIRCLE_RANGE * CIRCLE_RANGE) && (isLineIntersectRectangle(lastX, lastY, touchX, touchY, r))) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * 检测书写的顺序是否正确
     */
    private boolean isOrderWrite() {
        // Hit indexes must not go back. The list starts with a 0 entry before the first hit, which
        // is circle 0 when the stroke is begun at its start. A list of zero or one entries passes.
        int size = mTouchCompleted.size() - 1;
        // Example: [0, 0, 1, 3] passes, and [0, 2, 1] fails at 2 > 1. Starting the stroke at its
        // second circle gives [0, 1, ...], which still passes.
        for (int i = 0; i < size; i++) {
            Log.i("lyh", "isOrderWrite_siz1=" + mTouchCompleted.get(i) + "_siz2=" + mTouchCompleted.get(i + 1));
            if (mTouchCompleted.get(i) > mTouchCompleted.get(i + 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Timer.cancel discards scheduled ticks but lets one already running finish.
     */
    private void destroyTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    // 判断线段是否跟矩形相交
    private boolean isLineIntersectRectangle(int linePoint1X, int linePoint1Y, int linePoint2X, int linePoint2Y,
                                             Rect r) {
        // Writes the line through both points as A·x + B·y + C = 0 and checks whether two diagonal
        // corners lie on opposite sides, then checks the segment's x and y ranges against the
        // rectangle. It swaps r's fields in place so that top ≥ bottom, which is why isThroughArea
        // passes a copy. Example: (0,0)–(100,0) gives A 0, B 100 and C 0, so the sign is that of
        // y.
        int tmpt = 0;
        double A = (linePoint1Y - linePoint2Y);
        double B = (linePoint2X - linePoint1X);
        double C = (linePoint1X * linePoint2Y - linePoint2X * linePoint1Y);
        boolean flag = false;

        if (((A * r.left + B * r.top + C) >= 0 && (A * r.right + B * r.bottom + C) <= 0) ||
                ((A * r.left + B * r.top + C) <= 0 && (A * r.right + B * r.bottom + C) >= 0) ||
                ((A * r.left + B * r.bottom + C) >= 0 && (A * r.right + B * r.top + C) <= 0) ||
                ((A * r.left + B * r.bottom + C) <= 0 && (A * r.right + B * r.top + C) >= 0)) {
            //矩形的四个顶点中有在直线两边的点，证明线段所在的直线穿过矩形
            if (r.left > r.right) {
                tmpt = r.left;
                r.left = r.right;
                r.right = tmpt;
            }
            if (r.top < r.bottom) {
                tmpt = r.top;
                r.top = r.bottom;
                r.bottom = tmpt;
            }
            //判断线段是否在矩形的上下左右四条边的范围内部或在边上
            if (((linePoint1X >= r.left) || (linePoint2X >= r.left)) && ((linePoint1X <= r.right) || (linePoint2X <= r.right)) &&
                    ((linePoint1Y <= r.top) || (linePoint2Y <= r.top)) && ((linePoint1Y >= r.bottom) || (linePoint2Y >= r.bottom))) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            //4个点都在直线的一边，证明不穿过
            flag = false;
        }

        return flag;
    }

    /**
     * 开始动画
     */
    private void startBoomAnimationSchedule() {
        // Each call queues one more MSG_BOOM_DRAW_START, which re-posts itself every
        // BOOM_DRAW_INTERVAL ms.
        mHandler.sendEmptyMessage(MSG_BOOM_DRAW_START);
    }

    /**
     * 结束动画
     * <br/>
     * 消息回来时，停止刷新动画
     */
    private void stopBoomAnimationSchedule() {

        // In the handler, removeMessages drops every queued start message at once, ending all
        // redraw chains 1500 ms after this call.
        mHandler.sendEmptyMessageDelayed(MSG_BOOM_DRAW_END, BOOM_DRAW_TIMEOUT);

    }

    /**
     * 刷新任务
     */
    private class RefreshTask extends TimerTask {

        /**
         * Runs on the Timer thread every 50 ms, so it works under mLock and repaints with
         * postInvalidate. In DRAWING it paints one segment per tick; after the final segment,
         * mState is DEPICTING and ticks do nothing until checkDrawResult sets DRAWING again. Then,
         * once isNextStepOn is true, it moves to the next stroke and reopens touch, and the
         * following tick starts that stroke's demo. Example: 22 segments take 23 ticks, about 1.15
         * s.
         */
        @Override
        public void run() {
            synchronized (mLock) {
                if (mSegmentNum == null || mHanziStrokes == null) {
                    return;
                }
                if (mState != STATE_DRAWING) {
                    return;
                }

                if (mStepCount < mHanziStrokes.length) {
                    if (mSegmentCount <= mSegmentNum[mStepCount]) {
                        drawSegment(mSegmentCount);
                        postInvalidate();
                        mSegmentCount++;
                    } else if (isNextStepOn) { //没播放完毕，不再进行下一笔
                        mStepCount++;
                        // 用于下一个笔触的逻辑
                        mSegmentCount = 0;
                        misForbidTouch = false;
                        Log.i(TAG, "run: " + mStepCount);
                        misTouchDown = false;

                        if (mode == MODE_CIRCLE && mStepCount < mHanziStrokes.length) {
                            resetCircleMode();
                        }

                        postInvalidate();
                    }
                } else {
                    // Past the last stroke, the task resets the counters and cancels itself.
                    mSegmentCount = 0;
                    mStepCount = 0;
                    mTimerTask.cancel();
                    mTimer.cancel();
                    mTimerTask = null;
                    mTimer = null;
                }
            }
        }

    }

    /**
     * Runs on the view's looper; every message first checks that the view is still reachable.
     */
    private static class HanziDepictHandler extends Handler {

        WeakReference<HanziDepictView> reference;

        public HanziDepictHandler(WeakReference<HanziDepictView> reference) {
            this.reference = reference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HanziDepictView view = reference.get();
            if (view == null){
                return;
            }
            switch (msg.what) {
                // Redraws and re-posts itself until MSG_BOOM_DRAW_END removes the pending posts.
                case MSG_BOOM_DRAW_START:
                    view.postInvalidate();
                    sendEmptyMessageDelayed(MSG_BOOM_DRAW_START, BOOM_DRAW_INTERVAL);
                    break;
                case MSG_BOOM_DRAW_END:
                    removeMessages(MSG_BOOM_DRAW_START);
                    break;
                case MSG_READ_STROKE:
                    Log.i("depict", "handleMessage: " + view.mState);
                    // Plays the sound of stroke mStepCount. With data, the timer is held back
                    // until playback completes or 5 s pass; without data, MSG_START_SOUND is sent
                    // at once and both listener types hear an error.
                    int serialNumber = view.mHanziStrokes[view.mStepCount].serialNumber;

                    byte[] data = view.mHanziLib.getStrokeSoundData(serialNumber);

                    if (data != null && view.mSound != null) {
                        view.mSound.setDataSource(data);
                        view.mHandler.sendEmptyMessageDelayed(MSG_START_SOUND, 5000);
                        view.mSound.setOnCompletionListener(new NewSound.OnCompletionListener() {
                            @Override
                            public void onComplete(NewSound player) {
                                view.isNextStepOn = true;
                                view.mHandler.removeMessages(MSG_START_SOUND);
                                Log.i("depict", "sound complete");
                            }
                        });
                        view.mSound.start();
                    } else {
                        view.mHandler.sendEmptyMessage(MSG_START_SOUND);
                        if(view.onDepictErrorListener!=null){
                            view.onDepictErrorListener.onDepictError();
                        }
                        if (view.mDepictListener != null) {
                            view.mDepictListener.onDepictError();
                        }
                    }
                    // MSG_START_SOUND is handled on this same looper after this case returns, so
                    // the false set below is later turned back to true by that message or by the
                    // completion listener.
                    if (view.mState == STATE_PAUSED || (view.mState == STATE_IDLE)) {//暂停或空闲时，停止播放
                        view.mHandler.removeMessages(MSG_START_SOUND);
                        view.mSound.pause();
                    } else {
                        view.isNextStepOn = false;
                        if (reference!=null&&reference.get().mDepictListener != null)
                            reference.get().mDepictListener.onDepictStokeBegin();

                    }

                    break;
                case MSG_START_SOUND:
                    // Lets RefreshTask advance even when the sound has not finished.
                    view.isNextStepOn = true;
                    Log.i("depict", "sound not complete but continue");
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }

        }

    }

    /**
     * 汉字临摹进度监听器，在汉字轮廓中书写完一个笔画回调。
     */
    public void setDepictListener(OnDepictListener depictListener) {
        mDepictListener = depictListener;

    }

    /**
     * Prepares circle mode for stroke mStepCount. The dot sits on circle 0, which counts as
     * already hit; mTouchCompleted starts as [0]; the gap boxes are recomputed for this stroke;
     * and the rollback point is the start. It needs mCircles built and at least one circle in the
     * stroke.
     */
    private void resetCircleMode() {
        moveCirclePoint.x = mCircles.get(mStepCount).get(0).rect.centerX();
        moveCirclePoint.y = mCircles.get(mStepCount).get(0).rect.centerY();
        mCircles.get(mStepCount).get(0).isCompleted = true;

        mTouchCompleted.clear();
        mTouchCompleted.add(0);
        lostPoints = findLostDot(mHanziStrokes[mStepCount].points);
        currentRightPoint = new Point(moveCirclePoint);
        mTouchPath.reset();
        mWritePoints.clear();
        movePoints.clear();
    }
}
