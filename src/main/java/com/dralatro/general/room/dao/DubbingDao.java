/*
 * Declares the storage operations for video download records: single and batch inserts, plus
 * lookups by vid alone or by vid and fileType.
 */
package com.dralatro.general.room.dao;

import com.dralatro.general.room.dubbing.DubbingVideoDownload;

import java.util.List;

public interface DubbingDao {

    void insertVideoDownloadRecord(DubbingVideoDownload download);

    void insertVideoDownloadRecordBatch(List<DubbingVideoDownload> downloads);

    List<DubbingVideoDownload> queryVideoDownloadRecord(String vid);

    DubbingVideoDownload queryVideoDownloadRecord(String vid, int type);

}
