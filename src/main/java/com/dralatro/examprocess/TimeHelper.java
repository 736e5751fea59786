/*
 * Process-wide holder of at most one java.util.Timer. Each newTimer call cancels any existing
 * timer and schedules the task on a fresh one, so starting a new schedule stops the previous one.
 */
package com.dralatro.examprocess;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时辅助
 */

public class TimeHelper {
    private static TimeHelper timeHelper;
    private Timer timer;

    private TimeHelper() {
    }

    public static synchronized TimeHelper getInstance() {
        if ( timeHelper == null ) {
            timeHelper = new TimeHelper();
        }
        return timeHelper;
    }

    private void resetTimer() {
        cancel();
        timer = new Timer();
    }

    public void newTimer( TimerTask task, long delay ) {
        resetTimer();
        timer.schedule( task, delay );
    }

    public void newTimer( TimerTask task, long delay, long period ) {
        resetTimer();
        timer.schedule( task, delay, period );
    }

    public void cancel() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        // Clearing the field makes isNull true and makes the next newTimer create a fresh Timer,
        // which is needed because a cancelled Timer rejects further scheduling.
        timer = null;
    }

    /**
     * A one-shot task that has already run still leaves the timer non-null until cancel is called.
     */
    public boolean isNull() {
        return timer == null;
    }

    public boolean isNotNull() {
        return !isNull();
    }
}
