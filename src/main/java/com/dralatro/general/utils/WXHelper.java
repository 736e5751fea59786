package com.dralatro.general.utils;

import android.graphics.Bitmap;

/**
 * Shares a web page card to WeChat.
 */
public class WXHelper {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Hands the link with its title and description to WeChat's share screen. The thumbnail is
     * not sent: a plain share carries text only.
     */
    public static void sentWebCard(String url, String title, String description, Bitmap thumb) {
        ZFBHelper.shareTextTo(WECHAT_PACKAGE, "微信", url, title, description);
    }
}
