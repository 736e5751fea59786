package com.dralatro.baselibrary.logger;

import android.os.Handler;
import android.util.Log;

import com.orhanobut.logger.LogStrategy;
import com.dralatro.baselibrary.utils.Util;

/**
 * Logger strategy that drops DEBUG messages, prints the other levels to Logcat and forwards each
 * message to a Handler for writing to file.
 */
public class MyLogStrategy implements LogStrategy {

    static final String DEFAULT_TAG = "NO_TAG";

    private final Handler handler;

    public MyLogStrategy(Handler handler) {
        this.handler = Util.checkNotNull(handler);
    }

    @Override
    public void log(int level, String tag, String message) {
        Util.checkNotNull(message);

        if (tag == null) {
            // A null tag is replaced by DEFAULT_TAG, because Log.println needs a tag.
            tag = DEFAULT_TAG;
        }
        // Debug messages are neither printed nor written to file
        if (level == Log.DEBUG) {
            return;
        }

        Log.println(level, tag, message);

        // what is the level and obj is the message String, which LogWriteHandler casts back to
        // String.
        this.handler.sendMessage(this.handler.obtainMessage(level, message));
    }

}
