/*
 * Reports whether external storage is mounted and how many megabytes are free on it, reading
 * StatFs with the accessors that suit the running API level.
 */
package com.dralatro.singsound;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

public class StorageUtil {
    private static final String TAG = "StorageUtil";

	/**
	 * 检测SDCard是否可用，并检测可用空间（MB）是否不小于size
	 */
	public static boolean checkSDCard(long size) {
		// size is in MB; free space is queried only when storage is mounted.
		return StorageUtil.checkSDCard() && StorageUtil.getSDAvailableSize() >= size;
	}

	/**
	 * 检测SDCard是否可用
	 */
    public static boolean checkSDCard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Get the available size of External Storage
	 * 
	 * @return the available size of External Storage in MB
	 */
	public static long getSDAvailableSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = 0;
		long availableBlocks = 0;
        Log.v(TAG,"---SDK version:"+Build.VERSION.SDK_INT);
        // The long-returning StatFs getters exist only from API 18, so level 17 and below use the
        // int versions.
        if (Build.VERSION.SDK_INT <= 17) {//17为android4.2
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        } else {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        }
		// Bytes are converted to whole MB with integer division, e.g. 4096-byte blocks × 262144
		// available = 1024 MB; any remainder is dropped.
		return blockSize * availableBlocks / 1024 / 1024;
	}

}
