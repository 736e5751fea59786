/*
 * Turns question HTML into styled Android text: regex passes rewrite custom tags (tex formulas
 * into img tags or plain fractions, blk into underscores or spaces, u runs of listed characters
 * into underscores, p blocks into br-separated text), then Html.fromHtml renders the result
 * through an image getter. The getter looks each img source up in a cache folder, keyed by
 * TikuAPI.getMd5 of the source. On a miss it returns a placeholder and starts a download that
 * calls the listener when done or failed, so the caller can format again and pick up the file.
 * spanDeal then makes each image vertically centred and clickable.
 */
package com.dralatro.tiku.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.util.Log;

import com.dralatro.bbs.http.rbFileResponseHandler;
import com.dralatro.gleaner.ui.ImageClickSpan;
import com.dralatro.gleaner.ui.ImageVerticalCenterSpan;
import com.dralatro.tiku.R;
import com.dralatro.tiku.api.NetworkManager;
import com.dralatro.tiku.api.TikuAPI;
import com.dralatro.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.scilab.forge.jlatexmath.core.ParseException;
import org.scilab.forge.jlatexmath.core.TeXFormula;

public class HtmlManager {
    /**
     * Subfolder appended to Utils.getCacheDir; cached images, whether downloaded by the image
     * getter or rendered by replaceTex2, are stored here under the md5 name of their img source.
     */
    public static final String ImageFolder = "/TikuImage/";

    /**
     * Fired once per started download, on success or on failure, so the caller can rebuild the
     * text; it is never called when the image was already cached or no network was available.
     */
    public interface OnImageGetterListener {
        void finishDeal();
    }

    /**
     * Full pipeline: strDeal cleans the markup, then spanDeal renders it with an image getter
     * bound to the listener. The dirString passed on is the same cache folder the getter reads, so
     * click spans point at the files the getter loads.
     */
    public static SpannableStringBuilder format(Context context, String body, OnImageGetterListener listener) {
        String dirString = Utils.getCacheDir(context) + ImageFolder;
        return spanDeal(context,
                strDeal(context, body),
                dirString,
                getImageGetter(context, listener)
        );
    }

    /**
     * Same as the plain overload, but prefixes the cleaned body with the number and the separator
     * 、, e.g. id 3 gives "3、" followed by the body.
     */
    public static SpannableStringBuilder format(Context context, int id, String body, OnImageGetterListener listener) {
        String dirString = Utils.getCacheDir(context) + ImageFolder;
        return spanDeal(context,
                (id + "、" + strDeal(context, body)),
                dirString,
                getImageGetter(context, listener)
        );
    }

    /**
     * The raw content is prefixed before the cleaned body and skips strDeal, so any tex, blk, u or
     * p tags in it reach Html.fromHtml unchanged.
     */
    public static SpannableStringBuilder format(Context context, String content, String body, OnImageGetterListener listener) {
        String dirString = Utils.getCacheDir(context) + ImageFolder;
        return spanDeal(context,
                (content + strDeal(context, body)),
                dirString,
                getImageGetter(context, listener)
        );
    }

    /**
     * Applied innermost first: replaceTex, then trimBlk, trimU and finally trimP, each seeing the
     * output of the one before. Each pass returns its input unchanged when it finds nothing to
     * rewrite.
     */
    private static String strDeal(Context context, String strDeal) {
        return(
                trimP(
                    trimU(
                            trimBlk(
                                    replaceTex(context, strDeal))))
        );
    }

    /**
     * Html.fromHtml calls getDrawable synchronously for every img tag, so a drawable must come
     * back at once: the decoded cached file, default_break when the file exists but cannot be
     * decoded, or default_normal while a download is pending. Bounds are set to the intrinsic size
     * because a drawable without bounds takes no space in the text.
     */
    private static Html.ImageGetter getImageGetter(final Context context, final OnImageGetterListener listener) {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                // The cache name is the md5 of the source as given, before the leading slash is
                // stripped below, so replaceTex2 and spanDeal compute the same name from the same
                // src.
                String displayname = TikuAPI.getMd5(source);
                String dirString = Utils.getCacheDir(context) + ImageFolder;

                // 检查图片是否已下载到本地，若已下载，则直接获取，否则显示该图片的"正在下载"
                String pathString = dirString + displayname;
                File file = new File(pathString);
                if (file.exists()) {
                    drawable = getDrawableDeal(context, file);
                    if (drawable == null) {
                        drawable = context.getResources().getDrawable(R.drawable.default_break);
                    }
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                } else {
                    drawable = context.getResources().getDrawable(R.drawable.default_normal);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                    // 若联网，则尽力下载该图片
                    if (NetworkManager.isNetworkConnected(context)) {
                        // 检查缓存文件夹是否存在，若不存在，则建立该文件夹
                        File dir = new File(dirString);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        // The handler saves to dirString plus displayname, the exact path checked
                        // above, so the next format call finds the file. Both outcomes notify the
                        // listener, so a failed download does not leave the caller waiting.
                        rbFileResponseHandler rfrh = new rbFileResponseHandler() {
                            @Override
                            public void onSuccess(File file) {
                                if (listener != null) {
                                    listener.finishDeal();
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                if (listener != null) {
                                    listener.finishDeal();
                                }
                            }
                        };
                        rfrh.setLocalPath(dirString, displayname);

                        // 去掉开头的"/"
                        try {
                            if (source.startsWith("/")) {
                                source = source.substring(1);
                            }
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                        if (source.startsWith("http:")) {
                            String url = source.substring(0, source.indexOf("=") + 1);
                            String file_id = source.substring(source.indexOf("=") + 1);
                            TikuAPI.getInstance(context).fetchFile(context, url, displayname, file_id,
                                    20, rfrh);
                        }
                        else {
                            // Any other source is treated as a path relative to getHostRes, with
                            // its leading slash already removed.
                            TikuAPI.getInstance(context).fetchFile(context,
                                    TikuAPI.getInstance(context).getHostRes() + source, displayname, rfrh);
                        }
                    }
                }

                return drawable;
            }
        };
    }

    /**
     * Decodes an image file downscaled to roughly 200 px wide to limit memory. Returns null if the
     * file is missing, unreadable or not an image; the image getter then substitutes
     * default_break.
     */
    public static Drawable getDrawableDeal(Context context, File file) {
        Drawable drawable = null;
        try {
            InputStream is = new FileInputStream(file);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // Bounds-only pass: reads the header to fill outWidth without allocating pixels.
            BitmapFactory.decodeStream(is, null, opt);

            // 计算缩放比例
            int inSampleSize = opt.outWidth / 200; // 只处理宽度，高度按照相同比例缩小
            // Integer division: width 650 gives 3, and width 150 gives 0, which is raised to 1 (no
            // scaling). An undecodable file leaves outWidth at -1, which also ends at 1.
            if (inSampleSize < 1) {
                inSampleSize = 1;
            }

            // The first decode consumed the stream, so a fresh one is opened for the real decode.
            is.close();
            is = new FileInputStream(file);
            opt.inSampleSize = inSampleSize; // 设定缩放比例
            // RGB_565 uses two bytes per pixel and drops alpha, halving memory compared with
            // ARGB_8888.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
            is.close();
            // decodeStream returns null for data it cannot decode, and drawable then stays null.
            if (bitmap != null)
                drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return drawable;
    }

    // 将图片替换为垂直居中、可点击的图片
    public static SpannableStringBuilder spanDeal(Context context, String input, String dirString, Html.ImageGetter imgGetter) {

        // fromHtml makes one ImageSpan per img tag from the getter's drawables. The builder copies
        // those spans, so the new spans are laid over the originals at the same range.
        Spanned sp = Html.fromHtml(input, imgGetter, null);
        SpannableStringBuilder ssb = new SpannableStringBuilder(sp);
        ImageSpan is[] = sp.getSpans(0, sp.length(), ImageSpan.class);
        Log.v("hqb", "hqb__test__HtmlManager__iss = " + is);
        if (is != null) {
            for (ImageSpan imageSpan: is) {
                // Sources containing {}_{ keep only their plain ImageSpan, without centring or
                // click handling.
                if (imageSpan.getSource().contains("{}_{")) {
                    Log.v("hqb", "hqb__test__HtmlManager__continue");
                }
                else {
                    ImageVerticalCenterSpan vcs = new ImageVerticalCenterSpan(imageSpan.getDrawable(), imageSpan.getSource());
                    int start = sp.getSpanStart(imageSpan);
                    int end = sp.getSpanEnd(imageSpan);
                    // Same start and end as the original span, so the centred span covers the
                    // object-replacement character that fromHtml inserted for the image.
                    ssb.setSpan(vcs, start, end, 33);
                    // The click target is the local cache path, named the same way as in the
                    // getter, whether or not the file has been downloaded yet.
                    String source = dirString + TikuAPI.getMd5(imageSpan.getSource());
                    Log.v("hqb", "hqb__test__HtmlManager__ssb.setSpan__start = " + start
                            + "__end = " + end
                            + "__source = " + source);
                    ssb.setSpan(new ImageClickSpan(context, source), start, end,33);
                }
            }
        }
        return ssb;
    }

    // 处理Tex数学公式
    //<tex mstyle="display:block"><![CDATA["T_x(APT_x^(-1))"]]></tex>
    public static String replaceTex(Context context, String htmlStr) {
        // strTmp accumulates the output, and end is the index just past the previous match, so
        // text between matches is copied verbatim. The first match is recognised by strTmp still
        // being empty.
        String strTmp = "";
        Pattern p = Pattern.compile("\\<tex([\\s\\S]*?)\\<\\/tex\\>");// 正则表达式
        Matcher m = p.matcher(htmlStr);
        String strTex = "";
        int end = 0;
        while (m.find()) {
            if (strTmp.isEmpty()) {
                end = m.start();
                if (end > 0) {
                    strTmp = htmlStr.substring(0,end);
                }
            }
            else {
                if (end < m.start()) {
                    strTmp = strTmp + htmlStr.substring(end,m.start());
                }
            }
            strTex = m.group(1);
            // The formula is the text between the first double quote after the opening tag's ">"
            // and the last double quote inside the tag.
            strTex = strTex.substring(strTex.indexOf("\"", strTex.indexOf(">"))+1, strTex.lastIndexOf("\""));

            // Unlike replaceTex2, the formula is appended to getLatex without URL encoding and no
            // local file is made, so the image getter fetches it like any other img.
            String strImg = "<img src=\"" + TikuAPI.getInstance(context).getLatex() + strTex + "\"/>";

            Pattern p1 = Pattern.compile("\\\\dfrac\\s*\\{\\d\\}\\s*\\{\\d\\}");// 正则表达式
            Matcher m1 = p1.matcher(strTex);
            // A formula that is exactly \dfrac with two single digits becomes plain text:
            // \dfrac{3}{4} appends 3/ then 4/, and the trailing slash is cut, giving 3/4.
            // Multi-digit fractions fail the match and become images.
            if(m1.matches()) {
                // 分数形式处理
                Pattern p2 = Pattern.compile("\\d");// 正则表达式
                Matcher m2 = p2.matcher(strTex);
                while (m2.find()) {
                    strTmp = strTmp + m2.group() + "/";
                }
                strTmp = strTmp.substring(0,strTmp.length()-1);
            }
            else {
                strTmp = strTmp + strImg;
            }
            end = m.end();
        }

        // end stays 0 only when nothing matched, so the input is returned as is; otherwise the
        // text after the last match is appended.
        if (end != 0) {
            if (end < htmlStr.length()) {
                strTmp = strTmp + htmlStr.substring(end);
            }
        }
        else {
            strTmp = htmlStr;
        }
        Log.d("HM", "mhc---replaceTex()---strTmp = " + strTmp);
        return strTmp;
    }

    // 处理Tex数学公式，并在本地生成公式图片
    //<tex mstyle="display:block"><![CDATA["T_x(APT_x^(-1))"]]></tex>
    public static String replaceTex2(Context context, String htmlStr, TextPaint paint) {
        // Output is spliced together as in replaceTex, but every tex block becomes an img tag;
        // there is no plain-text fraction case.
        String strTmp = "";
        Pattern p = Pattern.compile("\\<tex([\\s\\S]*?)\\<\\/tex\\>");// 正则表达式
        Matcher m = p.matcher(htmlStr);
        String strTex = "";
        int end = 0;
        while (m.find()) {
            if (strTmp.isEmpty()) {
                end = m.start();
                if (end > 0) {
                    strTmp = htmlStr.substring(0,end);
                }
            }
            else {
                if (end < m.start()) {
                    strTmp = strTmp + htmlStr.substring(end,m.start());
                }
            }

            strTex = m.group(1);
            strTex = strTex.substring(strTex.indexOf("\"", strTex.indexOf(">"))+1, strTex.lastIndexOf("\""));
            String strUrl = TikuAPI.getInstance(context).getLatex() + TikuTools.toURLEncoded(strTex);

            strTmp = strTmp + "<img src=\"" + strUrl + "\"/>";

            // The file name is the md5 of the exact src written above, the key the image getter
            // computes, so a rendered formula is read from the cache instead of downloaded. An
            // existing file is reused without rendering again.
            String displayname = TikuAPI.getMd5(strUrl);
            String filename = Utils.getCacheDir(context) + ImageFolder + displayname;
            File file = new File(filename);
            if (!file.exists()) {
                // A formula jlatexmath cannot parse, or a write failure such as a missing cache
                // folder, is logged and skipped. The img tag is still emitted, so the getter then
                // treats the image as uncached.
                try {
                    TeXFormula texFormula = new TeXFormula(strTex);
                    FileOutputStream fos = new FileOutputStream(file);
                    Bitmap bitmap = TikuTools.getBitmap(texFormula, paint);
                    // The quality argument has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
                    fos.flush();
                    fos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            end = m.end();
        }

        if (end != 0) {
            if (end < htmlStr.length()) {
                strTmp = strTmp + htmlStr.substring(end);
            }
        }
        else {
            strTmp = htmlStr;
        }
        Log.d("HM", "mhc---replaceTex()---strTmp = " + strTmp);
        return strTmp;
    }

    /**
     * Hex strings compared with Integer.toHexString of single characters; a character whose code
     * gives one of these counts as an underline character.
     */
    private static String[] getUnderline() {
        return new String[] {
                "a0",
                "20",
                "3000"
        };
    }

    /**
     * Null, empty and the literal text "null" are rejected first. Otherwise the result is true
     * only on an exact match with one listed string.
     */
    private static boolean isUnderline(String str) {
        boolean result = false;
        if (str == null || str.isEmpty() || str.equals("null")) {
            return result;
        }
        String[] il = getUnderline();
        for (String s : il) {
            if (str.equals(s)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Each underline character becomes its hex text and all others are kept. For example, a
     * character with code 0x20 becomes the two characters 2 and 0.
     */
    private static String toHexString(String str) {
        String strTmp = "";
        for (int i = 0, len = str.length(); i < len; i++) {
            if (isUnderline(Integer.toHexString(str.charAt(i)))) {
                strTmp = strTmp + Integer.toHexString(str.charAt(i));
            }
            else {
                strTmp = strTmp + str.charAt(i);
            }
        }
        return strTmp;
    }

    // 处理下划线
    // "trim" means trim Underline
    public static String trimU(String str) {
        // Matches <u>…</u> only when the content holds no '<', so underlines that wrap other tags
        // are left alone.
        Pattern p = Pattern.compile("\\<u\\>([^\\<]*)\\<\\/u\\>"); // 正则表达式，包含下划线内容（指定要查找序列）
        Matcher m = p.matcher(str); // 输入的字符串
        int end = 0;
        String strTmp = "";

        while (m.find()) {
            if (strTmp.isEmpty()) {
                end = m.start();
                if (end > 0) {
                    strTmp = str.substring(0,end);
                }
            }
            else {
                if (end < m.start()) {
                    strTmp = strTmp + " " + str.substring(end,m.start());
                }
            }

            // The hex text is turned back into one underscore per listed code: three characters of
            // code 0x20 become 202020 and then ___. If no code was found, the whole match, u tags
            // included, is kept.
            String strTex = toHexString(m.group(1));
            String[] il = getUnderline();
            boolean underLine = false;
            int len = il.length;
            for(int i =0;i < len;i++) {
                if (strTex.contains(il[i]))
                    underLine = true;

                strTex = strTex.replaceAll(il[i], "_");
            }
            if(!underLine) {
                strTex = m.group();
            }

            // Each replacement, gap and tail is preceded by one space, so the output gains spaces
            // around every underline run.
            strTmp = strTmp + " " + strTex;
            end = m.end();
        }

        if (end != 0) {
            if (end < str.length()) {
                strTmp = strTmp + " " + str.substring(end);
            }
        }
        else {
            strTmp = str;
        }
        Log.d("HM", "mhc---trimU()---strTmp = " + strTmp);
        return strTmp;
    }

    // 处理"P"标签
    // "P"标签之间用"<br/>"分隔
    public static String trimP(String str) {
        // Unwraps each <p>…</p> and joins the pieces with <br/>: <p>A</p><p>B</p> gives A<br/>B.
        // Text before the first paragraph is kept, and text between or after paragraphs gets its
        // own <br/> in front.
        int end = 0;
        String strTmp = "";
        Pattern p = Pattern.compile("\\<p\\>([\\s\\S]*?)\\<\\/p\\>"); // 正则表达式
        Matcher m = p.matcher(str); // 输入的字符串
        while (m.find()) {
            if (strTmp.isEmpty()) {
                end = m.start();
                if (end > 0) {
                    strTmp = str.substring(0,end);
                }
            }
            else {
                if (end < m.start()) {
                strTmp = strTmp + "<br/>" + str.substring(end,m.start());
                }
            }
            // No <br/> is added while the output is still empty, so the first paragraph is not
            // preceded by one.
            if (!strTmp.isEmpty()) {
                strTmp = strTmp + "<br/>";
            }
            strTmp = strTmp + m.group(1);
            end = m.end();
        }
        if (end != 0) {
            if (end < str.length()) {
                strTmp = strTmp + "<br/>" + str.substring(end);
            }
        }
        else {
            strTmp = str;
        }
        Log.d("HM", "mhc---trimP()---strTmp = " + strTmp);
        return strTmp;
    }

    // 处理填空标签，按mlen替换为下划线或空格
    // "Blk" means "blank"
    public static String trimBlk(String str) {
        // Fast path: without any mlen= the string is returned untouched, even if it contains blk
        // tags.
        if (!str.contains("mlen=")) {
            return str;
        }
        int end = 0;
        String strTmp = "";
        Pattern p = Pattern.compile("\\<blk([^\\<]*)\\>\\<\\/blk\\>"); // 正则表达式
        Matcher m = p.matcher(str); // 输入的字符串
        while (m.find()) {
            if (strTmp.isEmpty()) {
                end = m.start();
                if (end > 0) {
                    strTmp = str.substring(0,end);
                }
            }
            else {
                if (end < m.start()) {
                strTmp = strTmp + " " + str.substring(end,m.start());
                }
            }
            String tmpLen = m.group(1);
            // A blk tag without mlen= is copied through unchanged.
            if (!tmpLen.contains("mlen=")) {
                strTmp = strTmp + m.group();
                end = m.end();
                continue;
            }

            Log.d("HM", "mhc---trimBlk()---m.group(1) =" + m.group(1));
            boolean isUnderline = tmpLen.contains("mstyle=\"underline\"");
            // The +6 skips `mlen="`, so the value must be quoted. Example: ` mlen="8"
            // mstyle="underline"` gives "8"; underline is capped at 5, giving "_____", while
            // without underline it gives 8 "&nbsp;". A value that is not a number throws
            // NumberFormatException.
            tmpLen = tmpLen.substring(tmpLen.indexOf("mlen=")+6, tmpLen.length());
            String[] number = tmpLen.split("\"");
            Log.d("HM", "mhc---trimBlk()---number[0] = " + number[0]);
            Log.d("HM", "mhc---trimBlk()---isUnderline = " + isUnderline);
            int len = Integer.parseInt(number[0]);
            if(isUnderline && len > 5) {
                len = 5;
            }
            String substring = "";
            for(int i = 0;i < len;i++) {
                if (isUnderline)
                    substring += "_";
                else
                    substring += "&nbsp;";
            }
            strTmp = strTmp + substring;

            end = m.end();
        }
        if (end != 0) {
            if (end < str.length()) {
                // Unlike trimU, the tail after the last blank is appended without a space.
                strTmp = strTmp + str.substring(end);
            }
        }
        else {
            strTmp = str;
        }
        Log.d("HM", "mhc---trimBlk()---strTmp = " + strTmp);
        return strTmp;
    }
}
