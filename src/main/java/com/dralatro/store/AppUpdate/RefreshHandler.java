/*
 * Handler with message-sending helpers. The "Sync" variants first remove queued messages with the
 * same what, so at most one such message stays pending; for example, rapid repeated progress sends
 * collapse to the latest value.
 */
package com.dralatro.store.AppUpdate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RefreshHandler extends Handler {
    
    /**
     * Uses the looper of the constructing thread.
     */
    public RefreshHandler() {
        
    }

    public RefreshHandler(Looper mainLooper) {
        super(mainLooper);
    
}

    /**
     * Unlike the Sync variants, earlier messages with this what stay queued.
     */
    public void sendMsgAndObj(int what, Object obj) {
        Message msg = obtainMessage(what);
        msg.obj = obj;
        sendMessage(msg);
    }
    public void sendSyncMessageAndArg(int what, int arg1) {
        removeMessages(what);
        Message msg = obtainMessage(what);
        msg.arg1 = arg1;
        sendMessage(msg);
    }

    public void sendSyncMessage(int what) {
        removeMessages(what);
        sendMessage(obtainMessage(what));
    }

    public void sendSyncMessageAndObj(int what, Object obj) {
        removeMessages(what);
        Message msg = obtainMessage(what);
        msg.obj = obj;
        sendMessage(msg);
    }
}
