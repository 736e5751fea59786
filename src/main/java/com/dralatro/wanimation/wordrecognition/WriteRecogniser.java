/*
 * Wraps the native HandWrite recogniser. The constructor finds or installs the Aiwrite.dat data
 * file and initialises the library with it. recognise sets the language parameters from an
 * optional hint, converts screen points into the short pairs the library reads, and splits the
 * zero-separated result units into candidate words. The parameters are set through static native
 * calls before reconizePoint, and release shuts the library down.
 */
package com.dralatro.wanimation.wordrecognition;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dralatro.HandWrite.HandWrite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WriteRecogniser {

    /**
     * Computed on the first construction only; later instances keep the first value.
     */
    private static String HANDWRITEPATH;

    public WriteRecogniser(Context context) {
        boolean isAndroid11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        if (TextUtils.isEmpty(HANDWRITEPATH)) {
            // From API 30 the file lives under the app's external cache directory; below that, a
            // fixed system path is used.
            if (isAndroid11) {
                HANDWRITEPATH = getCacheDir(context) + "/AiWrite/" + "Aiwrite.dat";
            } else {
                HANDWRITEPATH = "/system/dralatro/AiWrite/" + "Aiwrite.dat";
            }
        }
        File dataFile = new File(getDataPath() + "AiWrite/" + "Aiwrite.dat");
        File handwriteFile = new File(HANDWRITEPATH);
        String dataPath = null;
        // Lookup order: the shared external ".dralatro" copy first, then HANDWRITEPATH.
        if (dataFile.exists()) {
            dataPath = dataFile.getAbsolutePath();
        } else if (handwriteFile.exists()) {
            dataPath = HANDWRITEPATH;
        }
        // Neither copy was found, so the asset is copied to the cache location from API 30 and to
        // the shared path below it, then both are checked again in the same order. If the copy
        // fails, dataPath stays null and the library is not initialised.
        if (dataPath == null) {
            if (isAndroid11) {
                CopyAssets(context, "Aiwrite.dat", handwriteFile.getAbsolutePath());
            } else {
                CopyAssets(context, "Aiwrite.dat", dataFile.getAbsolutePath());
            }
            if (dataFile.exists()) {
                dataPath = dataFile.getAbsolutePath();
            } else if (handwriteFile.exists()) {
                dataPath = handwriteFile.getAbsolutePath();
            }
        }
        Log.i("", "handwriting recognising dataPath:" + dataPath);
        // A nonzero result from initHandWrite is taken as success, and only then is the cursive
        // recognition mode set.
        if (dataPath != null && HandWrite.initHandWrite(dataPath) != 0) {
            // 设置识别模式
            HandWrite.iHCR_SetParam(HandWrite.iHCR_PARAM.iHCR_PARAM_RECOGMODE.ordinal(), HandWrite.iHCR_RECOGNITION_CURSIVE);
        } else {
            Log.i("", "handwriting recognising lib is not found.");
        }
    }

    /**
     * Decodes like recognise(Point[]), but takes ready-made x, y pairs, so the point count is half
     * the array length and no scaling is done.
     */
    public static List<String> getWriteRecognitionWords(short[] pointsArray) {
        short[] resBuff = new short[1024];
        Log.e("lxt","getWriteRecognitionWords/////"+pointsArray.length+" "+resBuff.length);
        int err = HandWrite.reconizePoint(pointsArray.length / 2, pointsArray, resBuff);

        Log.e("lxt","getWriteRecognitionWords//err///"+err);

        if (err < 0) {
            Log.e("", "WriteRecogniser err < 0");
            return new ArrayList<>();
        } else {
            Log.i("", "WriteRecogniser err:" + err);
        }
        List<String> resultWords = new ArrayList<>();
        char[] resultChars = new char[err];
        int offset = 0;
        // A zero ends each word. resBuff a, b, 0, c, 0 with err 5 gives "ab" at i=2 (offset
        // becomes 3) and "c" at i=4. A trailing run with no zero after it is not added.
        for (int i = 0; i < err; i++) {
            Log.i("", "WriteRecogniser resBuff[" + i + "]:" + resBuff[i]);
            if (resBuff[i] == 0) {
                Log.i("", "WriteRecogniser resBuff:" + String.valueOf(resultChars));
                resultWords.add(String.valueOf(resultChars).substring(0, i - offset));
                resultChars = new char[err];
                offset = i + 1;
                continue;
            }
            resultChars[i - offset] = (char) resBuff[i];
        }
        Log.i("", "WriteRecogniser resultWords：" + resultWords.toString());
        return resultWords;
    }

    /**
     * A trailing separator is added only when missing, so "/sdcard" and "/sdcard/" both give
     * "/sdcard/.dralatro/".
     */
    public static final String getDataPath() {

        String dataPath = Environment.getExternalStorageDirectory().getPath();
        char last = dataPath.charAt(dataPath.length() - 1);
        if (last != File.separatorChar) {
            dataPath += File.separatorChar;
        }
        dataPath += ".dralatro/";
        return dataPath;
    }



    /**
     * Returns an empty list when there are no points. With a null or empty hint, all four language
     * sets are enabled; otherwise the mask is the OR of each hint character's class, with digits
     * also adding Symbols, so "a1" gives English | Numerals | Symbols.
     */
    public List<String> recognise(List<Point> pointsList, String text) {
        List<String> resultWords = new ArrayList<>();
        if (pointsList.isEmpty()) {
            Log.e("", "WriteRecogniser pointsArray is empty");
            return resultWords;
        }
        if (text == null || text.isEmpty()) {
            HandWrite.iHCR_SetParam(HandWrite.iHCR_PARAM.iHCR_PARAM_RECOGMANNER.ordinal(), HandWrite.iHCR_RECOGNITION_SENT_LINE);
            HandWrite.iHCR_SetParam(HandWrite.iHCR_PARAM.iHCR_PARAM_LANGUAGE.ordinal(),
                    HandWrite.iHCR_LANGUAGE_Numerals | HandWrite.iHCR_LANGUAGE_English | HandWrite.iHCR_LANGUAGE_Chinese_GBK | HandWrite.iHCR_LANGUAGE_Symbols);
        } else {
            Log.e("", "WriteRecogniser word:" + text);
            text.split("");
            long language = HandWrite.iHCR_LANGUAGE_NONE;
            HandWrite.iHCR_SetParam(HandWrite.iHCR_PARAM.iHCR_PARAM_RECOGMANNER.ordinal(), HandWrite.iHCR_RECOGNITION_SENT_LINE);
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                long tempLanguage;
                if (Character.isDigit(c)) { // The char is digit, include 0~9
                    tempLanguage = HandWrite.iHCR_LANGUAGE_Numerals;
                    language = language | HandWrite.iHCR_LANGUAGE_Symbols;
                } else if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') { // The char is English letter
                    tempLanguage = HandWrite.iHCR_LANGUAGE_English;
                } else if (String.valueOf(c).matches("[\u4e00-\u9fa5]")) { // The char is Chinese letter
                    tempLanguage = HandWrite.iHCR_LANGUAGE_Chinese_GBK;
                } else { // The char is symbol
                    tempLanguage = HandWrite.iHCR_LANGUAGE_Symbols;
                }
                language = language | tempLanguage;
            }
            Log.i("", "WriteRecogniser word:" + text + " language:" + language);
            HandWrite.iHCR_SetParam(HandWrite.iHCR_PARAM.iHCR_PARAM_LANGUAGE.ordinal(), language);
        }
        Point[] pointsArray = new Point[pointsList.size()];
        pointsList.toArray(pointsArray);
        return recognise(pointsArray);
    }

    /**
     * Halves each coordinate with an unsigned shift before narrowing to short. An x of 300 becomes
     * 150, while the marker -1 becomes 0x7FFFFFFF, whose low 16 bits read as -1 again, so stroke
     * markers pass through unchanged.
     */
    public List<String> recognise(Point[] pointsArray) {
        if (pointsArray.length == 0) {
            Log.e("", "WriteRecogniser points.length = 0");
            return new ArrayList<>();
        }
        short[] resBuff = new short[1024];
        short[] points = new short[pointsArray.length * 2];
        for (int i = 0; i < pointsArray.length; i++) {
            points[i * 2] = (short) (pointsArray[i].x >>> 1);
            points[i * 2 + 1] = (short) (pointsArray[i].y >>> 1);
        }
        // A negative err gives an empty list; otherwise err is read as the number of used entries
        // in resBuff, split as in getWriteRecognitionWords.
        int err = HandWrite.reconizePoint(points.length / 2, points, resBuff);
        if (err < 0) {
            Log.e("", "WriteRecogniser err < 0");
            return new ArrayList<>();
        } else {
            Log.i("", "WriteRecogniser err:" + err);
        }
        List<String> resultWords = new ArrayList<>();
        char[] resultChars = new char[err];
        int offset = 0;
        for (int i = 0; i < err; i++) {
            Log.i("", "WriteRecogniser resBuff[" + i + "]:" + resBuff[i]);
            if (resBuff[i] == 0) {
                Log.i("", "WriteRecogniser resBuff:" + String.valueOf(resultChars));
                resultWords.add(String.valueOf(resultChars).substring(0, i - offset));
                resultChars = new char[err];
                offset = i + 1;
                continue;
            }
            resultChars[i - offset] = (char) resBuff[i];
        }
        Log.i("", "WriteRecogniser resultWords：" + resultWords.toString());
        return resultWords;
    }

    /**
     * Parent directories come from the text before the last '/', so targetPath must contain one.
     * An existing target is left untouched and still counts as success. On an IOException after
     * the output was opened, the partial file is deleted and false is returned.
     */
    public static boolean CopyAssets(Context context, String assets, String targetPath) {
        InputStream input = null;
        FileOutputStream output = null;
        boolean res = false;
        try {
            String path = targetPath.substring(0, targetPath.lastIndexOf('/'));
            File tempPath = new File(path);
            if (!tempPath.exists()) {
                tempPath.mkdirs();
            }
            byte[] buf = new byte[1024];
            int len;
            File targetFile = new File(targetPath);
            input = context.getAssets().open(assets, AssetManager.ACCESS_BUFFER);
            if (!targetFile.exists()) {
                output = new FileOutputStream(targetFile, false);
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }
            } else {
                Log.e("CopyAssets", "file exists!!!");
            }
            // Returning here still runs finally, which closes both streams; a failure while
            // closing is only printed and leaves the result true.
            res = true;
            return res;
        } catch (IOException e) {
            Log.e("tag", e.toString());
            if (output != null) {
                new File(targetPath).delete();
            }
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return res;
    }

    public void release() {
        HandWrite.exitHandWriteInit();
    }

    /**
     * Uses the external cache directory, or builds Android/data/<package>/cache under external
     * storage when there is none, and tries to create it; failures are only printed and the path
     * is returned either way.
     */
    public static String getCacheDir(Context context) {
        String cachePath = null;
        File cacheDir = context.getExternalCacheDir();
        try {
            if (cacheDir != null) {
                cachePath = cacheDir.getAbsolutePath();
            } else {
                cachePath = Environment.getExternalStorageDirectory().getPath()
                        + "/Android/data/" + context.getPackageName() + "/cache";
            }

            File cacheFile = new File(cachePath);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachePath;
    }

}
