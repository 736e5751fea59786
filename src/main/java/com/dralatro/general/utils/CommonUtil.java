/*
 * Static helpers for Android views, bitmaps and text. They enable or dim views, draw bitmaps only
 * while they are live, and letterbox a bitmap into a fixed-size canvas. They also split and decode
 * base64 image sources, escape or unescape XML entities inside a StringBuilder, convert dp to px,
 * and check whether a view's Activity is going away. The methods share no state: parseBase64ImgSrc
 * passes SVG bodies to getDecodeBase64, and every transfer overload ends in the StringBuilder
 * version, which edits text in place through replaceAll.
 */
package com.dralatro.general.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.UnsupportedEncodingException;

public class CommonUtil {

    /**
     * 开关控件
     */
    public static void toggleView(View view, boolean enable) {
        // Disabled views drop to half opacity by default.
        toggleView(view, enable, 0.5f);
    }

    public static void toggleView(View view, boolean enable, float diasableAlpha) {
        if (view != null) {
            view.setEnabled(enable);
            // Both the enabled and clickable flags are set so a disabled view stops taking clicks,
            // and the alpha gives the visual cue, with full opacity when enabled.
            view.setClickable(enable);
            view.setAlpha(enable ? 1.0f : diasableAlpha);
        }
    }


    public static void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint, Canvas canvas) {
        // Canvas throws when asked to draw a recycled bitmap, so null or recycled bitmaps are
        // skipped without drawing anything.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    public static void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint, Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    /**
     * The two floats go to Canvas as the left and top position of the bitmap, not as source and
     * destination rectangles.
     */
    public static void drawBitmap(Bitmap bitmap, float src, float des, Paint paint, Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, src, des, paint);
        }
    }

    /**
     * Fits bm inside appWidth by appHeight while keeping its aspect ratio, and centres it on a
     * transparent ARGB_8888 bitmap of exactly that size. The input bitmap is recycled, so callers
     * must not use bm after this call.
     */
    public static Bitmap scaleImage(Bitmap bm, int appWidth, int appHeight) {
        if (bm == null) {
            return null;
        }

        int w = bm.getWidth();
        int h = bm.getHeight();

        float heightScale = appHeight / (float) h;
        float widthScale = appWidth / (float) w;
        // The smaller factor makes the whole image fit. For example, a 400x200 image placed into
        // 100x100 gives heightScale 0.5 and widthScale 0.25, so the scale is 0.25 and the result
        // is 100x50.
        float scale = Math.min(heightScale, widthScale);

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaledBm = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);

        float x = 0;
        float y = 0;
        Bitmap newbm = Bitmap.createBitmap(appWidth, appHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbm);
        // These are the centring offsets. For the 100x50 example, x = (100-100)/2 = 0 and y =
        // (100-50)/2 = 25, which leaves transparent bands above and below.
        x = (float) ((appWidth - scaledBm.getWidth()) / 2d);
        y = (float) ((appHeight - scaledBm.getHeight()) / 2d);
        canvas.drawBitmap(scaledBm, x, y, null);
        // The input is recycled only after its scaled copy has been drawn into newbm.
        if (!bm.isRecycled()) {
            bm.recycle();
        }
        return newbm;
    }

    /**
     * Returns null for null or empty input. Otherwise it decodes the base64 text and builds a
     * String with the platform default charset. Malformed base64 makes Base64.decode throw, and
     * that is not caught here, but parseBase64ImgSrc wraps its call in a try.
     */
    public static String getDecodeBase64(String svg_content64) {
        if (TextUtils.isEmpty(svg_content64)) {
            return null;
        }
        String url = null;
        byte[] bytes = null;
        try {
            bytes = svg_content64.getBytes("utf-8");  // 将字符串转换为byte数组
        } catch (UnsupportedEncodingException e) {
        }
        // bytes can stay null only if UTF-8 were unsupported, and then null is returned.
        if (bytes != null) {
            // 解码Base64内容
            byte[] revert = Base64.decode(bytes, Base64.DEFAULT);
            url = new String(revert);
        }
        return url;
    }


    /**
     * Returns a two-element array: a Boolean telling whether the header mentions svg, and the
     * content string, which is never null. For "data:image/svg+xml;base64,PHN2Zz4=" the header
     * contains both base64 and svg, so the body is decoded to text. A png header instead yields
     * the body still base64-encoded.
     */
    public static Object[] parseBase64ImgSrc(String src) {
        String imageContent = null;
        boolean isSVGFormat = false;
        if (!TextUtils.isEmpty(src) && src.contains("base64")) {
            String[] tokenArray = src.split(",");
            if (tokenArray != null && tokenArray.length > 1) {
                // When the body itself contains commas, split yields more than two tokens. The
                // extra tokens are joined back without their commas, so the array again holds one
                // header and one body.
                if (tokenArray.length > 2) {
                    String zeroToken = tokenArray[0];
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 1; i < tokenArray.length; i++) {
                        stringBuilder.append(tokenArray[i]);
                    }
                    tokenArray = new String[]{zeroToken, stringBuilder.toString()};
                }
                // Only the header before the first comma is checked, so "base64" that appears only
                // in the body leaves imageContent null.
                if (!TextUtils.isEmpty(tokenArray[0]) && tokenArray[0].contains("base64")) {
                    imageContent = tokenArray[1];
                    if (tokenArray[0].contains("svg")) {
                        isSVGFormat = true;
                        try {
                            imageContent = getDecodeBase64(imageContent);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }
            }
        }
        // Callers always receive an empty string in place of null.
        if (imageContent == null) {
            imageContent = "";
        }
        return new Object[]{isSVGFormat, imageContent};
    }

    /**
     * Expects raw base64 with no data-URI header, such as the non-SVG content returned by
     * parseBase64ImgSrc. It returns null when decoding fails, when the result is empty, or when
     * BitmapFactory cannot decode the bytes into an image.
     */
    public static Drawable parseBase64Image(Resources res, String src) {
        byte[] bytes = null;
        try {
            bytes = Base64.decode(src, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bytes != null && bytes.length > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                return new BitmapDrawable(res, bitmap);
            }
        }
        return null;
    }

    /**
     * Maps the four common MotionEvent actions to names for logging. Any other action code is
     * returned as its number in text form.
     */
    public static String getTouchActionName(int action) {
        if (MotionEvent.ACTION_DOWN == action) {
            return "ACTION_DOWN";
        } else if (MotionEvent.ACTION_UP == action) {
            return "ACTION_UP";
        } else if (MotionEvent.ACTION_MOVE == action) {
            return "ACTION_MOVE";
        } else if (MotionEvent.ACTION_CANCEL == action) {
            return "ACTION_CANCEL";
        }
        return action + "";
    }

    /**
     * <U>{@literal <}</U>：&lt；
     * <U>{@literal >}</U>：&gt；
     * <U>{@literal &}</U>：&amp；
     * <U>{@literal "}</U>：&quot；
     * <U>{@literal '}</U>：&apos；
     */
    public static String transfer(String value, boolean transfer2Code) {
        return transfer(value, transfer2Code, false);
    }

    /**
     * <U>{@literal <}</U>：&lt；
     * <U>{@literal >}</U>：&gt；
     * <U>{@literal &}</U>：&amp；
     * <U>{@literal "}</U>：&quot；
     * <U>{@literal '}</U>：&apos；
     */
    public static String transfer(String value, boolean transfer2Code, boolean isJSON) {
        if (value != null) {
            // A null value gives null. Otherwise the text is copied into a new builder, so the
            // caller's String is not affected.
            return transfer(new StringBuilder(value), transfer2Code, isJSON).toString();
        } else {
            return null;
        }
    }

    /**
     * <U>{@literal <}</U>：&lt；
     * <U>{@literal >}</U>：&gt；
     * <U>{@literal &}</U>：&amp；
     * <U>{@literal "}</U>：&quot；
     * <U>{@literal '}</U>：&apos；
     */
    public static StringBuilder transfer(StringBuilder builder, boolean transfer2Code) {
        return transfer(builder, transfer2Code, false);
    }

    /**
     * <U>{@literal <}</U>：&lt；
     * <U>{@literal >}</U>：&gt；
     * <U>{@literal &}</U>：&amp；
     * <U>{@literal "}</U>：&quot；
     * <U>{@literal '}</U>：&apos；
     *
     * @param isJSON        JSON文件里的字符串此处为TRUE，表示不转变 双引号("
     */
    public static StringBuilder transfer(StringBuilder builder, boolean transfer2Code, boolean isJSON) {
        // The builder is changed in place and returned. When escaping, "&" must go first, or the
        // "&" inside entities added later would be escaped again. When unescaping, "&amp;" must go
        // last, so "&amp;lt;" becomes "&lt;", not "<". With isJSON, double quotes are left
        // untouched in both directions.
        if (builder != null) {
            if (transfer2Code) {
                // transfer to code
                builder = replaceAll(builder, "&", "&amp;");
                builder = replaceAll(builder, "'", "&apos;");
                if (!isJSON) {
                    builder = replaceAll(builder, "\"", "&quot;");
                }
                builder = replaceAll(builder, ">", "&gt;");
                builder = replaceAll(builder, "<", "&lt;");
            } else {
                // transfer to character
                builder = replaceAll(builder, "&apos;", "'");
                if (!isJSON) {
                    builder = replaceAll(builder, "&quot;", "\"");
                }
                builder = replaceAll(builder, "&gt;", ">");
                builder = replaceAll(builder, "&lt;", "<");
                builder = replaceAll(builder, "&amp;", "&");
            }
        }
        return builder;
    }

    /**
     * 替换
     */
    public static StringBuilder replaceAll(StringBuilder builder, String oldStr, String replaceStr) {
        // Null arguments, an empty builder or an empty oldStr leave the builder unchanged and
        // return it as is.
        if (builder != null && oldStr != null && replaceStr != null &&
                builder.length() != 0 && oldStr.length() != 0) {
            int length = replaceStr.length();
            int index = builder.indexOf(oldStr);
            // If the old and new strings are equal, the loop is skipped because a replacement
            // would change nothing.
            if (index > -1 && !oldStr.equals(replaceStr)) {
                while (index > -1) {
                    builder.replace(index, oldStr.length() + index, replaceStr);
                    // The search resumes after the inserted text, so a replacement that contains
                    // oldStr cannot loop. For "a&b" with "&" -> "&amp;", the next search starts at
                    // 1 + 5 = 6.
                    index = builder.indexOf(oldStr, index + length);
                }
            }
        }
        return builder;
    }

    public static float convertDpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // densityDpi / 160 is the scale factor relative to a 160 dpi screen. At 480 dpi the factor
        // is 3, so 10 dp becomes 30 px.
        float dpi = displayMetrics.densityDpi / 160.0f;
        return dp * dpi;
    }

    /**
     * A null view or null context counts as detached. A context that is not itself an Activity
     * always reports false, because only an Activity's finishing and destroyed states are checked.
     */
    public static boolean isViewDetached(View view) {
        if (view == null || view.getContext() == null) {
            return true;
        }
        boolean isDetached = false;
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            isDetached = activity.isFinishing() || activity.isDestroyed();
        }
        return isDetached;
    }

}
