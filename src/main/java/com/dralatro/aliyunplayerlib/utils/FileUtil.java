package com.dralatro.aliyunplayerlib.utils;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * Makes the folder (and its parents) and puts a ".nomedia" file in it, so the media scanner
     * leaves the player's cache alone.
     */
    public static void createNomediaFile(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File nomedia = new File(dir, ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
