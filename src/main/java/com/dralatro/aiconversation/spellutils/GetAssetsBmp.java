/*
 * Loads images from the app's assets, either as a plain Bitmap or as a NinePatchDrawable. Both
 * methods share one static AssetManager, taken from the Context of the first call and reused after
 * that. Each method checks the path, opens the asset stream, decodes it with BitmapFactory and
 * closes the stream in a finally block. A null or empty path, or any exception while opening or
 * decoding, ends in a null result; exceptions are only printed.
 */
package com.dralatro.aiconversation.spellutils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.orhanobut.logger.Logger;

import java.io.InputStream;

public class GetAssetsBmp {
    /**
     * Set once from whichever Context arrives first; later calls use it for asset access and
     * ignore the assets of their own Context.
     */
    private static AssetManager assetManager;
    private static final String TAG = "GetAssetsBmp";
    /**
     * 解析 bmp 非九图
     *
     * @param context    context
     * @param bmpPath    path
     * @param bitmapConf 位图模式
     * @return 位图
     */
    public static Bitmap decodeBitmapFromAsset(Context context, String bmpPath
            , Bitmap.Config bitmapConf) {
        if (assetManager == null) {
            assetManager = context.getAssets();
        }
        Bitmap bitmap = null;
        if (bmpPath == null || bmpPath.equals("")) {
            Logger.w("bmpPath is empty");
            return null;
        }

        InputStream inputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A null config falls back to ARGB_8888, four bytes per pixel.
            options.inPreferredConfig = bitmapConf == null ? Bitmap.Config.ARGB_8888 : bitmapConf;
            inputStream = assetManager.open(bmpPath);
            // decodeStream returns null when the data can't be decoded, so this method can return
            // null even when the asset opens.
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }


    /**
     * Decodes the asset and wraps it in a NinePatchDrawable with an empty padding Rect and no
     * name, but only when the bitmap carries a nine-patch chunk.
     */
    public static NinePatchDrawable decode9BitmapFromAsset(Context context, String bmpPath) {
        if (assetManager == null) {
            assetManager = context.getAssets();
        }
        NinePatchDrawable ninePatchDrawable = null;
        if (bmpPath == null || bmpPath.equals("")) {
            Logger.e("bmpPath is empty");
            return null;
        }
        InputStream is = null;
        try {
            is = assetManager.open(bmpPath);
            // If decoding fails the bitmap is null, the next line throws, and the catch turns that
            // into a null result.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            byte[] chunk = bitmap.getNinePatchChunk();
            // The check is applied to the chunk bytes themselves, so a bitmap that has a chunk can
            // still be rejected here.
            boolean result = NinePatch.isNinePatchChunk(chunk);
            Logger.i("chunk = " + chunk + "    result = " + result);
            if (result) {
                Logger.i("bmp is NinePatch");
                ninePatchDrawable = new NinePatchDrawable(context.getResources()
                        , bitmap, chunk, new Rect(), null);
            } else {
                Logger.e("bmp is not NinePatch");
                // A plain image has no chunk to build a nine-patch from, so null is returned.
                if (chunk != null) {
                    ninePatchDrawable = new NinePatchDrawable(context.getResources()
                            , bitmap, chunk, new Rect(), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ninePatchDrawable;
    }
}
