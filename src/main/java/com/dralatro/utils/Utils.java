/*
 * Static helpers for an Android app covering screen and window state, text colouring, cache and
 * storage paths, file writes, audio length and date formatting. The class holds no mutable state,
 * so each call stands alone. The file helpers work together: saveData creates a missing file's
 * folder through mkdirs, which also drops a .nomedia marker there. getDuration hands paths ending
 * in "wav" to getWavLength and gives every other path to MediaPlayer.
 */
package com.dralatro.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.room.bookspeak.ScorePhonetic;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utils {

    /**
     * Drag rate that setSmartRefreshLayoutStyle passes to SmartRefreshLayout.setDragRate.
     */
    public static final float SRLDRAGRATE = 0.3f;

    /**
     * Android's media scanner skips any folder that contains a file with this name, so mkdirs
     * places one in each folder it prepares.
     */
    public static final String NOMEDIA  = ".nomedia";

    public static boolean isScreenOn(Context context) {
        return ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    /**
     * Adding 0.5 before the cast rounds positive results to the nearest pixel, e.g. density 2.75
     * and 10dp gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float value) {
        float ratio = context.getResources().getDisplayMetrics().density;
        return (int) (ratio * value + 0.5F);
    }

    /**
     * Colours every case-insensitive match of tag in src, working on lowercased copies of both,
     * and returns the spans over the unchanged text.
     */
    public static SpannableString getHightLightTag(String src, String tag, int red, int green, int blue) {
        SpannableString style = new SpannableString(src);
        tag = tag.toLowerCase();
        String lowerSrc = src.toLowerCase();
        int tagLen = tag.length();
        int index = lowerSrc.indexOf(tag);
        int len   = src.length();
        while (index < len && index >= 0 && index != -1) {
            if (index >= 0 && tagLen + index <= src.length()) {
                style.setSpan(new ForegroundColorSpan(Color.rgb(red, green, blue)),
                        index, tagLen + index,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The next search starts one character past the end of the match, so a match that
            // begins right after the previous one is not coloured: in "aaaa" with tag "aa" only
            // index 0 is coloured.
            index = lowerSrc.indexOf(tag, index + tagLen + 1);
        }
        return style;
    }

    public static void fullSc(Activity activity){
        fullSc(activity.getWindow().getDecorView());
    }

    /**
     * The immersive-sticky flags hide the status and navigation bars, let content lay out beneath
     * them, and let a swipe show the bars for a short time only.
     */
    public static void fullSc(View decorView){
        int ui = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(ui);
    }

    /**
     * True when the device model name contains "dream" in any letter case; an empty model gives
     * false.
     */
    public static boolean isDreamMachine() {
        String model = Build.MODEL;
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains("dream");
    }

    /**
     * Returns the app's internal cache path, or a built path under external storage when
     * getCacheDir gives null, and creates the folder if needed; it returns null if building the
     * path throws.
     */
    public static String getCacheDir(Context context) {
        File file = context.getCacheDir();
        String cacheDir = null;
        try {
            cacheDir = file != null ? file.getAbsolutePath() : Environment.getExternalStorageDirectory()
                    + File.separator + "Android/data/" + context.getPackageName() + "/cache";
            file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDir;
    }

    /**
     * Creates the folder if absent and then a .nomedia file inside it; errors are printed and
     * swallowed, so callers get no sign of failure.
     */
    public static void mkdirs(String path) {
        try {
            File fp = new File(path);
            if (!fp.exists()) {
                fp.mkdirs();
            }
            String mediaFile;
            // Checking for a trailing separator avoids a doubled separator before the marker name.
            if(path.endsWith(File.separator)) {
                mediaFile = path + NOMEDIA;
            } else {
                mediaFile = path + File.separator + NOMEDIA;
            }
            File file = new File(mediaFile);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An existing file gets content appended. A missing file is created with content only when
     * external storage is mounted. Failures are printed, not thrown.
     */
    public static void saveData(String path, String content) {
        Log.v("dbg", "dbg__DralatroEvaluateActivity__saveData__path = " + path + "__content = " + content);
        File dir = new File(path);
        if (dir.exists()) {
            BufferedWriter bw = null;
            try {
                // The true flag opens the file in append mode, and the writer encodes with the
                // platform default charset.
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dir,true)));
                bw.write(content);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (!dir.getParentFile().exists()) {
                dir.getParentFile().mkdirs();
            }
            // The parent was already created just above; this call mainly adds the .nomedia marker
            // to it.
            mkdirs(dir.getParent());
            FileOutputStream outStream = null;
            try {
                // When external storage is not mounted, nothing is written and no error is raised,
                // even though the parent folder may already exist.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    dir = new File(path);
                    outStream = new FileOutputStream(dir);
                    outStream.write(content.getBytes());
                    outStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same as getCacheDir but prefers the app's external cache folder.
     */
    public static String getAppCacheDir(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        String cacheDir = null;
        try {
            cacheDir = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : Environment.getExternalStorageDirectory()
                    + File.separator + "Android/data/" + context.getPackageName() + "/cache";
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDir;
    }

    /**
     * Builds bracketed phonetic text, one "[...]" group per non-empty inner list, and colours each
     * symbol by its score. A null or empty outer list returns the plain text "[]" with no spans.
     */
    public static Spannable getPhoneticScoreColorSpannable(List<List<ScorePhonetic>> phonetic_score) {
        SpannableStringBuilder text = new SpannableStringBuilder("[]");
        if (phonetic_score != null && phonetic_score.size() > 0) {
            StringBuilder sBuffer = new StringBuilder();
            for (List<ScorePhonetic> list : phonetic_score) {
                // An inner list whose items are all null or have empty phchar still adds an empty
                // "[]" group.
                if (list != null && list.size() >= 1) {
                    sBuffer.append("[");
                    for (ScorePhonetic scorePhonetic : list) {
                        if (scorePhonetic != null && TextUtil.isNotEmpty(scorePhonetic.phchar)) {
                            sBuffer.append(scorePhonetic.phchar);
                        }
                    }
                    sBuffer.append("]");
                }
            }
            String str = sBuffer.toString();
            text = new SpannableStringBuilder(str);
            int indexC = 0;
            for (List<ScorePhonetic> list : phonetic_score) {
                if (list != null && list.size() >= 1) {
                    for (ScorePhonetic sp : list) {
                        if (sp != null && TextUtil.isNotEmpty(sp.phchar)) {
                            // Each phonetic char is searched from the end of the previous match, so
                            // spans follow the order in which the first pass appended the chars.
                            indexC = str.indexOf(sp.phchar, indexC);
                            // Score of 80 or more uses the great colour, 60 to 79 the normal
                            // colour, and anything lower the bad colour. For [[a:85, b:50]] the
                            // text is "[ab]": "a" is found at 1 and coloured great, then "b" is
                            // found at 2 and coloured bad.
                            if (sp.score >= 80) {
                                text.setSpan(new ForegroundColorSpan(Constant.COLOR_GREAT),
                                        indexC, indexC + sp.phchar.length(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            } else if (sp.score >= 60) {
                                text.setSpan(new ForegroundColorSpan(Constant.COLOR_NORMAL),
                                        indexC, indexC + sp.phchar.length(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            } else {
                                text.setSpan(new ForegroundColorSpan(Constant.COLOR_BAD),
                                        indexC, indexC + sp.phchar.length(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            // Moving past the current symbol keeps a repeated symbol from matching
                            // the same position again.
                            indexC += sp.phchar.length();
                        }
                    }
                }
            }
        }
        return text;
    }

    /**
     * Sizes a dialog window to the full physical display and makes its decor background
     * transparent.
     */
    public static void setFullScreenDialogParamsOnCreate(Context context, Window window) {
        window.setGravity(Gravity.FILL);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the area under the system bars, unlike getMetrics, so the window
        // can cover the whole screen.
        wm.getDefaultDisplay().getRealMetrics(metrics);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width  = metrics.widthPixels;
        params.height = metrics.heightPixels;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.setAttributes(params);
    }

    /**
     * Makes the window non-focusable so it cannot take focus or the soft keyboard;
     * clearFocusNotAle undoes it.
     */
    public static void focusNotAle(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Does not hide anything right away. It installs a listener that puts the chosen flags back
     * each time system UI visibility changes, so bars hidden by other code stay hidden.
     */
    public static void hideNavigationBar(final Window window) {
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // One flag set is used on SDK 19 and above, another below it.
                int uiOpt = Build.VERSION.SDK_INT >= 19 ? 0x00001704 : 0x00000705;
                window.getDecorView().setSystemUiVisibility(uiOpt);
            }
        });
    }

    public static boolean isActivityAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * When no view has focus, getCurrentFocus returns null, and the NullPointerException this
     * causes is caught, so the call does nothing.
     */
    public static void hideSoftInput(Activity mActivity){
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException ignore) {
        }
    }

    /**
     * Turns off refresh and load-more and keeps only the over-scroll bounce and drag effect.
     */
    public static void setSmartRefreshLayoutStyle(SmartRefreshLayout layout) {
        layout.setEnableRefresh(false);
        layout.setEnableLoadMore(false);
        layout.setEnablePureScrollMode(true);     //开启纯滚动模式
        layout.setEnableOverScrollBounce(true);
        layout.setEnableOverScrollDrag(true);
        layout.setDragRate(Utils.SRLDRAGRATE);
    }

    /**
     * Formats with the default locale and time zone; a new formatter is made on each call.
     */
    public static String timestampToDate(long time) {
        SimpleDateFormat simpleDateFormat; // 这里可以放到全局变量中
        String date;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd"); // 这里也可以放到全局变量中
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        date = simpleDateFormat.format(calendar.getTime());
        return date;
    }

    //判断是否是英文
    public static boolean isEnglish(String word){
        // One or more ASCII letters, hyphens, apostrophes or pipes, since "|" is literal inside
        // brackets. An empty string gives false and null throws.
        String regEx = "[-'|a-zA-Z]+";
        if(word.matches(regEx)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns the length in milliseconds, or 0 when both local and remote loading fail. Exceptions
     * other than the caught ones pass to the caller.
     */
    public static long getDuration(String path) {
        // The suffix check is case-sensitive and has no dot, so any path ending in "wav" goes to
        // header parsing.
        if (path.endsWith("wav")) {
            return getWavLength(path);
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            return mp.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            // The player must be reset before another setDataSource call is allowed.
            mp.reset();
            // retry from the remote resource host
            try {
                StringBuilder sb = new StringBuilder(path);
                // Keeps the path from its last "/resources" onward and puts the fixed remote host
                // in front of it. If "/resources" is absent, lastIndexOf gives -1 and delete
                // throws, which the catch turns into a tip and 0.
                sb.delete(0, sb.lastIndexOf("/resources"));
                sb.insert(0, "https://contres.example");
                Log.d("TAG", "load——fail——getDuration: "+sb.toString());
                mp.setDataSource(sb.toString());
                mp.prepare();
                return mp.getDuration();
            } catch (IOException | StringIndexOutOfBoundsException ignored) {
                ignored.printStackTrace();
                ToastUtil.showTip("获取音频失败", 1);
                return 0;
            }
        } finally {
            // Releases the player on every return path, including after a return inside try or
            // catch.
            mp.release();
        }

    }

    /**
     * Computes WAV length from the canonical 44-byte header: the byte rate is at offsets 28 to 31
     * and the data size at 40 to 43. Files of 44 bytes or fewer return 0.
     */
    public static long getWavLength(String soundUrl) {
        byte[] src = MyUtils.getBytes(soundUrl);
        if (src != null && src.length > 44) {
            int rate = MyUtils.byteArrayToInt(src, 28, 31);
            int dataLen = MyUtils.byteArrayToInt(src, 40, 43);
            // Multiplying by 1000L does the math in long so large data sizes do not overflow int,
            // e.g. 64000 bytes at 32000 bytes per second gives 2000 ms.
            return dataLen * 1000L / rate;
        }
        return 0;
    }

    /**
     * Returns the device serial, or "unKnowSerial" when it is empty or unreadable.
     */
    public static String getSerial(){
        String serial = "";
        if (Build.VERSION.SDK_INT < 26){
            serial = Build.SERIAL;
        }else {
            try {
                // From API 26 this call needs phone-state permission; a SecurityException leaves
                // serial empty, which leads to the fallback below.
                serial = Build.getSerial();
            }catch (SecurityException ignored){
                ignored.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(serial)){
            serial = "unKnowSerial";
        }
        return serial;
    }

    /**
     * Like timestampToDate but in compact form with no separators, using the default time zone.
     */
    public static String stampToDate(long s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
}
