/*
 * Declares Room access to word_remember_progress: upsert one progress row, or look one up by
 * moduleId.
 */
package com.dralatro.general.room.wordremember;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface WordRememberProgressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWordRememberProgress(WordRememberProgressData wordRememberProgressData);

    /**
     * listId is compared with moduleId. The result is null when no row has that id.
     */
    @Query("Select * from word_remember_progress where moduleId= :listId")
    WordRememberProgressData queryWordRememberProgress(String listId);
}
