/*
 * onTouchEvent passes every event to a GestureDetector. Its DetectorListener picks a mode on the
 * first scroll of a gesture and keeps that mode until the finger lifts. On ACTION_UP or
 * ACTION_CANCEL, onTouchEvent reports the end of the gesture and resets the mode. Seek times are
 * only reported, and the listener applies them. Brightness and volume are written directly, to the
 * listener's window and to the music stream. Touches are declined until setGestureEnable(true) is
 * called and a listener is set.
 */
package com.dralatro.aliyunplayerlib.gesture;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Transparent layer over the player that turns touches into player gestures: a horizontal drag
 * seeks (the whole width spans the whole duration), a vertical drag on the left half changes the
 * window brightness and on the right half the music volume, a tap and a double tap are reported.
 */
public class GestureView extends View {

    public interface GestureListener {
        void onGestureBrightness(float brightness);

        void onGestureVolume(int volume, int maxVolume);

        void onGestureProgress(int seekTime, int duration);

        void onGestureProgressUp(int seekTime, int duration);

        void onGestureSingleTap();

        void onGestureDoubleTap();

        void onDown();

        void onScrollGestureEnd();

        int getCurrent();

        int getDuration();

        Window getActivityWindow();
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_PROGRESS = 1;
    private static final int MODE_BRIGHTNESS = 2;
    private static final int MODE_VOLUME = 3;

    private GestureListener mListener;
    /**
     * Starts false, so touches are not consumed until the host enables gestures.
     */
    private boolean mEnable = false;
    private final GestureDetector mDetector;
    private final AudioManager mAudioManager;

    private int mMode = MODE_NONE;
    private int mStartProgress;
    private int mDuration;
    private int mSeekTime;
    private float mStartBrightness;
    private int mStartVolume;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mDetector = new GestureDetector(context, new DetectorListener());
    }

    public void setGestureEnable(boolean enable) {
        mEnable = enable;
    }

    public void setGestureListener(GestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mListener == null) {
            // Returning false declines the touch, leaving it for other handlers.
            return false;
        }
        // The detector sees each event first, so for an up event onScroll has already run.
        mDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mMode == MODE_PROGRESS) {
                // The seek is committed only here, with the last clamped time. Brightness and
                // volume were applied during the drag itself.
                mListener.onGestureProgressUp(mSeekTime, mDuration);
            } else if (mMode != MODE_NONE) {
                mListener.onScrollGestureEnd();
            }
            mMode = MODE_NONE;
        }
        return true;
    }

    private class DetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            mMode = MODE_NONE;
            mListener.onDown();
            // GestureDetector goes on reporting scrolls and taps for this gesture only when onDown
            // returns true.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onSingleTapConfirmed waits until a double tap is ruled out, so a double tap never
            // also reports a single tap.
            mListener.onGestureSingleTap();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mListener.onGestureDoubleTap();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e1 can be null when the detector missed the down event. A zero size would divide by
            // zero below.
            if (e1 == null || getWidth() == 0 || getHeight() == 0) {
                return false;
            }
            float dx = e2.getX() - e1.getX();
            float dy = e2.getY() - e1.getY();
            if (mMode == MODE_NONE) {
                // The mode is fixed by the first scroll. A tie goes to seeking, and a vertical
                // drag starting in the left half adjusts brightness.
                if (Math.abs(dx) >= Math.abs(dy)) {
                    mMode = MODE_PROGRESS;
                    // Start values are read once, so each scroll step measures from where the
                    // gesture began.
                    mStartProgress = mListener.getCurrent();
                    mDuration = mListener.getDuration();
                } else if (e1.getX() < getWidth() / 2f) {
                    mMode = MODE_BRIGHTNESS;
                    mStartBrightness = currentBrightness();
                } else {
                    mMode = MODE_VOLUME;
                    mStartVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
            if (mMode == MODE_PROGRESS) {
                // With no known duration, nothing is reported while dragging.
                if (mDuration <= 0) {
                    return true;
                }
                // The full width equals the full duration. For example, on a 1000 px view with a
                // 600000 ms duration, dragging 100 px right from 30000 ms gives 90000 ms. The
                // result is clamped to 0 to duration.
                int seek = mStartProgress + (int) (dx / getWidth() * mDuration);
                mSeekTime = Math.max(0, Math.min(mDuration, seek));
                mListener.onGestureProgress(mSeekTime, mDuration);
            } else if (mMode == MODE_BRIGHTNESS) {
                Window window = mListener.getActivityWindow();
                if (window == null) {
                    return true;
                }
                // Dragging up (negative dy) brightens, and the full height spans the whole range.
                // For example, starting at 0.5 and dragging 200 px up on an 800 px view gives
                // 0.75. The value never goes below 0.01.
                float brightness = Math.max(0.01f, Math.min(1f, mStartBrightness - dy / getHeight()));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.screenBrightness = brightness;
                window.setAttributes(lp);
                mListener.onGestureBrightness(brightness);
            } else if (mMode == MODE_VOLUME) {
                int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The full height spans 0 to max volume steps. For example, with max 15, starting
                // at 5 and dragging 160 px up on an 800 px view gives 5 + 3 = 8.
                int volume = Math.max(0, Math.min(max, mStartVolume - Math.round(dy / getHeight() * max)));
                // Flag 0 changes the volume without showing the system volume UI.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                mListener.onGestureVolume(volume, max);
            }
            return true;
        }
    }

    private float currentBrightness() {
        Window window = mListener.getActivityWindow();
        // A negative screenBrightness means the window follows the system setting. Then 0.5 is
        // used as the starting point.
        if (window != null && window.getAttributes().screenBrightness >= 0) {
            return window.getAttributes().screenBrightness;
        }
        return 0.5f;
    }
}
