/*
 * Loads a string path, a Bitmap or a byte array into an ImageView through Glide, showing a
 * placeholder drawable until the load completes. Glide.with(context) ties each request to that
 * context's lifecycle.
 */
package com.dralatro.spokentreasure.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoadUtil {
    public static final String USER_HEAD_ICON = "U";

    public static void loadImage(Context context, String path, int placeholder, ImageView iv) {
        // With disk caching off, a changed image at the same path is fetched again rather than
        // read from Glide's disk cache.
        Glide.with(context)
                .load(path)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用硬盘缓存
                .into(iv);
    }

    public static void loadImage(Context context, Bitmap bitmap, int placeholder, ImageView iv) {
        Glide.with(context).load(bitmap).placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
    }

    public static void loadImage(Context context, byte[] bytes, int placeholder, ImageView iv) {
        Glide.with(context)
                .load(bytes)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用硬盘缓存
                .into(iv);
    }

    public static void loadImageCache(Context context, String url, int placeholder, ImageView iv) {
        // ALL keeps both the original data and the resized result on disk, so repeat loads of the
        // same URL can be served from disk.
        Glide.with(context)
                .load(url)//加载图片地址
                .placeholder(placeholder)//加载过程的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//硬盘缓存
                .into(iv);
    }

}
