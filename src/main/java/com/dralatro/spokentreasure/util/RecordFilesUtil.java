/*
 * Locates per-sentence recordings stored as record_<position>.mp3 in the record folder of the
 * app's internal files directory.
 */
package com.dralatro.spokentreasure.util;

import android.content.Context;

import java.io.File;

public class RecordFilesUtil {
    public static final String separator = File.separator;

    public static String getRecordFilePath(Context context, int sentencePosition) {
        try {
            // Sentence 3 gives <filesDir>/record/record_3.mp3. Returns null when that file does
            // not exist or building the path throws.
            String path = context.getFilesDir().getPath() + "/record/" + getRecordFileName(sentencePosition);
            File file = new File(path);
            if (file.exists()){
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("BaseRecordFilesTool", "getRecordFilePath: ---***  error ");
        }
        return null;
    }

    public static String getRecordFileName(int sentencePosition) {
        return "record_" + sentencePosition + ".mp3";
    }

}
