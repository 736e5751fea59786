/*
 * Static pass-throughs for saving and looking up dubbing video download records, fetching the
 * dubbing DAO from getDB() on every call; the class keeps no state of its own.
 */
package com.dralatro.general.room.helper;

import com.dralatro.general.room.BaseDBHelper;
import com.dralatro.general.room.dubbing.DubbingVideoDownload;

import java.util.List;

public class DubbingDBHelper extends BaseDBHelper {

    public static void insertVideoDownloadRecord(DubbingVideoDownload item) {
        getDB().dubbingDao().insertVideoDownloadRecord(item);
    }

    public static void insertVideoDownloadRecordBatch(List<DubbingVideoDownload> items) {
        getDB().dubbingDao().insertVideoDownloadRecordBatch(items);
    }

    public static List<DubbingVideoDownload> queryVideoDownloadRecord(String vid) {
        return getDB().dubbingDao().queryVideoDownloadRecord(vid);
    }

    /**
     * Unlike the one-argument overload, this also filters by dubbing role and returns a single
     * record rather than a list.
     */
    public static DubbingVideoDownload queryVideoDownloadRecord(String vids, int dubbingRole) {
        return getDB().dubbingDao().queryVideoDownloadRecord(vids, dubbingRole);
    }
}
