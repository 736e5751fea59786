/*
 * Declares the Room data access for the upload_file_history table. Inserts overwrite any row with
 * the same key, delete and update match a row by its key, and the lookup by local path plus MD5
 * returns one row or null.
 */
package com.dralatro.general.room.localfile;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface LocalFileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUploadFileHistory(UploadFileHistory uploadFileHistory);

    @Delete
    int deleteUploadFileHistory(UploadFileHistory uploadFileHistory);

    @Update
    void updateUploadFileHistory(UploadFileHistory uploadFileHistory);

    @Query("Select * from upload_file_history")
    List<UploadFileHistory> getAllHistory();

    @Query("Select * from upload_file_history where localPath= :localPath AND md5= :md5")
    UploadFileHistory getUploadFileHistoryFromLocalPathAndMd5(String localPath, String md5);
}
