/*
 * Runs a one-shot countdown that can be paused and resumed, and reports expiry through
 * TimeUpListener. start records the start time and schedules a Task on a new Timer. pause cancels
 * the Task and subtracts the elapsed time from the remaining duration, and resume schedules what
 * remains. A firing Task posts MSG_TIME_UP to mHandler, which clears the running state and calls
 * the listener. A start time of -1 means idle, and the instance lock guards the timer state.
 */
package com.dralatro.depict.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

public class DelayerUtils {

    public static final int MSG_TIME_UP  = 0x01;

    private Task mTask;
    private Timer mTimer;
    private long mDuration;
    private final TimeUpListener mListener;

    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that created this object. mStartTime is reset before onTimeUp, so a listener may call start
     * again from inside it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIME_UP:
                    mStartTime = -1L;
                    mListener.onTimeUp();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };

    private long mStartTime = -1;

    public DelayerUtils(TimeUpListener listener) {
        mListener = listener;
    }

    /**
     * Ignored while a countdown is running or paused. The task has a one-second period but cancels
     * itself on its first run, so it fires once, after duration ms.
     */
    public synchronized void start(long duration){
        if (mStartTime != -1L) {
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        mDuration = duration;
        mTimer = new Timer();
        mTask = new Task();
        mTimer.schedule(mTask, mDuration, 1000);
    }

    /**
     * Example: start(5000) and then pause after 2000 ms leaves mDuration at 3000. mStartTime stays
     * set, so resume knows a countdown exists.
     */
    public synchronized void pause(){
        if (mStartTime == -1L) {
            return;
        }
        if (mTask == null || mTimer == null) {
            return;
        }
        mTask.cancel();
        mTimer.cancel();
        mTask = null;
        mTimer = null;
        long currentTime = SystemClock.elapsedRealtime();
        long passed = currentTime - mStartTime;
        mDuration -= passed;
    }

    /**
     * Acts only after pause. If no time remains, it calls the listener at once on the calling
     * thread instead of through mHandler.
     */
    public synchronized void resume(){
        if (mStartTime == -1L) {
            return;
        }
        if (mTask != null || mTimer != null) {
            return;
        }
        if (mDuration > 0) {
            mStartTime = SystemClock.elapsedRealtime();
            mTimer = new Timer();
            mTask = new Task();
            mTimer.schedule(mTask, mDuration, 1000);
        } else {
            mStartTime = -1L;
            mListener.onTimeUp();
        }
    }

    private class Task extends TimerTask {

        @Override
        public void run() {
            // A Task replaced by pause and resume can still run after being cancelled, and this
            // identity check drops such stale runs. mTask is left set so that resume then returns
            // early, and the message is sent outside the lock.
            synchronized (DelayerUtils.this) {
                if (mTask != this) {
                    return;
                }
                cancel();
                mTimer.cancel();
                mTimer = null;
            }
            mHandler.sendMessage(mHandler.obtainMessage(MSG_TIME_UP));
        }

    }

    public interface TimeUpListener {

        void onTimeUp();

    }

}
