/*
 * Runs a one-shot countdown that can be paused and resumed, then calls TimeUpListener.onTimeUp.
 * start arms a java.util.Timer, pause cancels it and subtracts the time already run from the
 * remaining duration, and resume arms a new Timer for what is left. An mStartTime of -1 marks the
 * idle state. The public methods and the timer thread share that state under the object lock, and
 * the timer thread only posts MSG_TIME_UP to a Handler, whose thread resets the state and calls
 * the listener.
 */
package com.dralatro.hanziwidget.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

public class Delayer {

    public static final int MSG_TIME_UP = 1;

    private Timer mTimer;
    private Task mTask;
    private long mDuration;

    private final TimeUpListener mListener;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the Delayer, so
     * onTimeUp runs there, not on the Timer thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIME_UP:
                    mStartTime = -1;
                    mListener.onTimeUp();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    private long mStartTime = -1;

    public Delayer(TimeUpListener listener) {
        mListener = listener;
    }

    public synchronized void start(long delay) {
        // Ignored while a countdown is running or paused; it must finish first.
        if (mStartTime != -1) {
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        mDuration = delay;
        mTimer = new Timer();
        mTask = new Task();
        mTimer.schedule(mTask, mDuration, 1000);
    }

    public synchronized void pause() {
        if (mStartTime == -1) {
            return;
        }
        if (mTask == null || mTimer == null) {
            return;
        }
        mTask.cancel();
        mTimer.cancel();
        mTask = null;
        mTimer = null;
        long now = SystemClock.elapsedRealtime();
        // Example: start(5000) and a pause 2000 ms later leave mDuration at 3000, so resume
        // schedules 3000 ms.
        long pass = now - mStartTime;
        mDuration -= pass;
    }

    public synchronized void resume() {
        if (mStartTime != -1 && mTask == null && mTimer == null) {
            if (mDuration > 0) {
                mStartTime = SystemClock.elapsedRealtime();
                mTimer = new Timer();
                mTask = new Task();
                mTimer.schedule(mTask, mDuration, 1000);
            } else {
                // With no time left, the Delayer returns to idle and calls the listener at once,
                // on the caller's thread.
                mStartTime = -1;
                mListener.onTimeUp();
            }
        }
    }

    private class Task extends TimerTask {

        @Override
        public void run() {
            synchronized (Delayer.this) {
                // A task cancelled by pause may still run once; the comparison with mTask drops
                // such stale runs.
                if (mTask != this) {
                    return;
                }
                // Cancelling the task and the timer stops the 1000 ms repeat, so it fires once.
                // mTask stays set, so pause and resume do nothing until the message resets
                // mStartTime.
                cancel();
                mTimer.cancel();
                mTimer = null;
            }
            mHandler.sendMessage(mHandler.obtainMessage(MSG_TIME_UP));
        }
    }

    /**
     * 计时时间到的监听器
     */
    public interface TimeUpListener {

        void onTimeUp();
    }
}
