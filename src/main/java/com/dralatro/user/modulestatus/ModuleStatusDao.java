/*
 * Room access interface for the module_status table: a bulk insert that replaces rows whose key
 * conflicts, and a lookup of every row for one class id.
 */
package com.dralatro.user.modulestatus;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ModuleStatusDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ModuleStatus> list);

    @Query("Select * from module_status where class_id= :class_id")
    List<ModuleStatus> getModuleStatusByClassId(String class_id);
}
