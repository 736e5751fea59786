package com.dralatro.phoneticlearning.asm;

import android.os.Handler;
import android.os.Message;

/**
 * Decodes a long text of the lesson data off the UI thread and hands it to the handler as
 * message 24576 with the String as obj.
 */
class AsmLoadTextThread extends Thread {

    static final int MSG_TEXT_LOADED = 24576;

    private final Handler handler;
    private final byte[] text;

    AsmLoadTextThread(Handler handler, byte[] text) {
        this.handler = handler;
        this.text = text;
    }

    @Override
    public void run() {
        String result = text == null ? "" : new AsmBase().asmGetString(text, 0, "GB2312");
        Message message = Message.obtain(handler, MSG_TEXT_LOADED, result);
        handler.sendMessage(message);
    }
}
