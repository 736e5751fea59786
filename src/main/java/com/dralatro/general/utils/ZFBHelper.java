package com.dralatro.general.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dralatro.general.BaseApplication;

/**
 * Shares a web page card to Alipay.
 */
public class ZFBHelper {

    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * Hands the link with its title and description to Alipay's share screen. The thumbnail is
     * not sent: a plain share carries text only.
     */
    public static void sendWebCard(String url, String title, String description, Bitmap thumb) {
        shareTextTo(ALIPAY_PACKAGE, "支付宝", url, title, description);
    }

    static void shareTextTo(String packageName, String appName, String url, String title, String description) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortTip("未安装" + appName);
        }
    }
}
