package com.dralatro.miediaplayer;

import android.os.Handler;

/**
 * The common downloader: reports 8194 (done), 8193 (failed) or 8195 (save failed) to the handler,
 * with the URL as msg.obj.
 */
public class DownloadUtils extends com.dralatro.common.util.DownloadUtils {

    public DownloadUtils(Handler handler) {
        super(handler);
    }
}
