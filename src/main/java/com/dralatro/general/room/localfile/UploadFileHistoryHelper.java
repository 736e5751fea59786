/*
 * Static entry points that fetch the LocalFileDao from getDB() on each call and forward upload
 * history reads and writes unchanged, keeping no state.
 */
package com.dralatro.general.room.localfile;

import com.dralatro.general.room.BaseDBHelper;

import java.util.List;

public class UploadFileHistoryHelper extends BaseDBHelper {

    public static List<UploadFileHistory> getAllHistory() {
        return getDB().localFileDao().getAllHistory();
    }

    public static UploadFileHistory getUploadFileHistoryFromLocalPathAndMd5(String localPath, String md5) {
        return getDB().localFileDao().getUploadFileHistoryFromLocalPathAndMd5(localPath, md5);
    }

    public static void insertUploadFileHistory(UploadFileHistory uploadFileHistory) {
        getDB().localFileDao().insertUploadFileHistory(uploadFileHistory);
    }

    public static void updateUploadFileHistory(UploadFileHistory uploadFileHistory) {
        getDB().localFileDao().updateUploadFileHistory(uploadFileHistory);
    }

    /**
     * This discards the deleted-row count the DAO returns, so a caller cannot tell whether any row
     * matched the localPath and md5.
     */
    public static void deleteUploadFileHistory(UploadFileHistory uploadFileHistory) {
        getDB().localFileDao().deleteUploadFileHistory(uploadFileHistory);
    }
}
