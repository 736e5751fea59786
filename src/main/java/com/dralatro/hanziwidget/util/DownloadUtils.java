package com.dralatro.hanziwidget.util;

import android.os.Handler;

/**
 * The common downloader (result codes 8193/8194/8195 to the handler, the URL as msg.obj), with a
 * quiet variant for pre-downloads.
 */
public class DownloadUtils extends com.dralatro.common.util.DownloadUtils {

    public DownloadUtils(Handler handler) {
        super(handler);
    }

    /** Fetches url into path; the handler hears of the result only when notify is true. */
    public void download(final String url, final String path, boolean notify) {
        if (notify) {
            download(url, path);
        } else {
            new Thread(() -> fetch(url, path), "DownloadUtils").start();
        }
    }
}
