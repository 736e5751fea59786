/*
 * Static helpers for the learning screens. They cache the screen size, debounce clicks with a
 * shared timestamp, copy assets into the cache directory, halve bitmaps, and time audio files with
 * one shared MediaPlayer. Scores are colored in three bands, below 60, from 60 to 79 and 80 or
 * more, for TextViews, HTML strings and spans. Other helpers keep once-per-day flags in
 * SharedPreferences and dump byte arrays to numbered files. All state lives in static fields, so
 * it is shared across the whole process.
 */
package com.dralatro.phoneticlearning.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.room.phonetic.PhoneticBean;
import com.dralatro.phoneticlearning.bean.OralResultDetailBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Utils {
    public static boolean MODE_PINYIN_LIB = true;
    /**
     * These stay 0 until getSize is called.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    private static final String FILE_NAME = "LastLoginTime";
    /**
     * Debounce window in milliseconds; it is public and mutable, so it affects every later
     * isFastDoubleClick call.
     */
    public static int clickTimeSpace = 500;

    /**
     * Reads the default display's size through the legacy getWidth and getHeight calls and stores
     * it in the static fields.
     */
    public static void getSize(Context context){
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        SCREEN_WIDTH = manager.getDefaultDisplay().getWidth();
        SCREEN_HEIGHT = manager.getDefaultDisplay().getHeight();

    }
    /**
     * Starts at 0, so the first click always gives a large difference and counts as not fast.
     */
    private static long lastClickTime;
    /**
     * Only accepted clicks move the timestamp, so the window is measured from the last accepted
     * click. Example: accepted at 1000, then a click at 1300 returns true and the timestamp stays
     * 1000; a click at 1600 gives a difference of 600, returns false and stores 1600. A difference
     * of zero or less also counts as not fast.
     */
    public static boolean isFastDoubleClick() {
        long clickTime = System.currentTimeMillis();
        long timeDiff = clickTime - lastClickTime;
        if (0 < timeDiff && timeDiff < clickTimeSpace) {
            return true;
        }
        lastClickTime = clickTime;
        return false;
    }
    /**
     * Reuses a cached copy longer than 10 bytes; otherwise it copies the asset again. Returns null
     * when the empty file cannot be created, or after an IOException, in which case any partial
     * file is deleted.
     */
    public static String copyAssetGetFilePath(String mp3FileName, Context context) {
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, mp3FileName);

            // 检查文件是否存在
            if (outFile.exists()) {
                // 文件存在，检查大小是否合适
                if (outFile.length() > 10) { // 不超过10字节的文件视为不可靠
                    return outFile.getPath();
                }
            } else if (!outFile.createNewFile()) {
                return null;
            }

            // 文件不存在或不可靠时重新复制
            InputStream is = context.getAssets().open(mp3FileName);
            FileOutputStream fos = new FileOutputStream(outFile);
            // Copies the asset in 1 KiB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();

            return outFile.getPath();

        } catch (IOException e) {
            e.printStackTrace();
            new File(context.getCacheDir(), mp3FileName).delete();
        }
        return null;
    }
    /**
     * Both factors come from integer halving, so odd sizes give slightly less than 0.5. For 100 by
     * 101, the width factor is 0.5 and the height factor is 50/101, about 0.495. Math.max picks
     * 0.5, and the filtered result is about half size in each dimension.
     */
    public static Bitmap imageScale(Bitmap bitmap){
        int dst_w = bitmap.getWidth()/2;
        int dst_h = bitmap.getHeight()/2;
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        float scale_w = ((float)dst_w)/src_w;
        float scale_h = ((float)dst_h)/src_h;
        float scale = Math.max(scale_h,scale_w);
        Matrix matrix = new Matrix();
        matrix.postScale(scale,scale);
        Bitmap dstbmp = Bitmap.createBitmap(bitmap,0,0,src_w,src_h,matrix,true);
        return dstbmp;
    }
    /**
     * One player shared by every getPathMusicTime call; it is reset before each use and never
     * released.
     */
    static MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Prepares synchronously on the caller's thread and returns the duration in milliseconds, or 0
     * after an IOException. Other exceptions from setDataSource or prepare propagate.
     */
    public static long getPathMusicTime(String path) {
        mediaPlayer.reset();
        long musicTime = 0;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            musicTime = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return musicTime;
    }

    /**
     * The band uses the float score but the text is truncated: 79.9 shows as 79 in the middle
     * color, and 59.5 shows as 59 in the low color.
     */
    public static TextView setTextColor(float score, TextView tv_score) {

        if (score < 60){
            tv_score.setTextColor(Constant.COLOR_BAD);
        }
        else if (score < 80){
            tv_score.setTextColor(Constant.COLOR_NORMAL);
        }
        else {
            tv_score.setTextColor(Constant.COLOR_GREAT);
        }
        tv_score.setText((int) score + "");
        return tv_score;
    }

    /**
     * Only an opening font tag is prepended; the caller supplies any closing tag.
     */
    public static String setHtmlText(String str_score, int score) {
        if (score < 60){
            str_score = "<font color='#EA4338'>" + str_score;
        }
        else if (score < 80){
            str_score = "<font color='#FCAE18'>" + str_score;
        }
        else {
            str_score = "<font color='#00C665'>" + str_score;
        }
        return str_score;
    }

    /**
     * Each entry's text is searched from the end of the previous match, so repeated text is
     * matched in order. With "abab" and entries "a", "b", "a", the spans cover 0–1, 1–2 and 2–3.
     * Entries with empty text, or text not found, are skipped without moving the search start.
     */
    public static Spannable getScoreColorSpannable(String str, ArrayList<OralResultDetailBean> list){
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        if (list == null)
            return spannable;
        int start = 0;
        for (OralResultDetailBean bean : list){
            if (TextUtil.isNotEmpty(bean.getChar())) {
                int index = str.indexOf(bean.getChar(), start);
                if (index < 0) continue;
                int end = index + bean.getChar().length();
                if (bean.getScore() >= 80) {
                    spannable.setSpan(new ForegroundColorSpan(Constant.COLOR_GREAT), index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (bean.getScore() >= 60) {
                    spannable.setSpan(new ForegroundColorSpan(Constant.COLOR_NORMAL), index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                else {
                    spannable.setSpan(new ForegroundColorSpan(Constant.COLOR_BAD), index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                start = end;
            }
        }
        return spannable;
    }
    /**
     * Same matching and banding as getScoreColorSpannable, applied to the PhoneticBean sentence
     * details.
     */
    public static Spannable getScoreColorSpannable22(String str, List<PhoneticBean.SenDetail> list){
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        if (list == null)
            return spannable;
        int start = 0;
        for (PhoneticBean.SenDetail bean : list) {
            if (TextUtil.isNotEmpty(bean.getChars())) {
                int index = str.indexOf(bean.getChars(), start);
                if(index < 0) continue;
                int end = index + bean.getChars().length();
                if (bean.getScore() >= 80) {
                    spannable.setSpan(new ForegroundColorSpan(Constant.COLOR_GREAT), index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (bean.getScore() >= 60) {
                    spannable.setSpan(new ForegroundColorSpan(Constant.COLOR_NORMAL), index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                else {
                    spannable.setSpan(new ForegroundColorSpan(Constant.COLOR_BAD), index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                start = end;
            }
        }
        return spannable;
    }
    /**
     * Fallback for a key that has never been stored, so that key's first check returns true.
     */
    private static final String DEFAULT_TIME = "2022-11-10";
    /**
     * 用于保存是否是今天第一次学习或者测试
     */
    public static boolean isTodayFirstLearn(Context context, String key){
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String firstLearnTime = sp.getString(key, DEFAULT_TIME);
        SharedPreferences.Editor editor = sp.edit();
        String todayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.w("jng_isTodayFirstLearn", "isTodayFirstLearn: " + firstLearnTime +"    todayTime:  "+todayTime );
        if (firstLearnTime.equals(todayTime)){
            return false;
        }else {
            editor.putString(key, todayTime).apply();
            return true;
        }
    }
    /**
     * Counts up in memory only, so file names start again at 0.mp3 after each process start and
     * overwrite earlier files.
     */
    static int fileIndex = 0;
    /**
     * Writes the bytes to the next numbered .mp3 under a fixed folder in external storage. The
     * File is built before writing, so it is returned even when the write failed and the exception
     * was only printed.
     */
    public static File fileToBytes(byte[] bytes,String path,String name) {
        Log.d("TAG", "setDataSource:fileToBytes   "+fileIndex);


        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {

            file = new File(Environment.getExternalStorageDirectory() +"/"+ "2222222"+"/" + fileIndex+ ".mp3");
            fileIndex++;
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }
}
