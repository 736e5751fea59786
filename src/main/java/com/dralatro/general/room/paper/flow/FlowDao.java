/*
 * Room DAO for the paper_flow table. It offers a batch upsert of flows, a lookup of one flow by
 * course and category, and a lookup of all flows whose category is in a given list.
 */
package com.dralatro.general.room.paper.flow;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FlowDao {

    /**
     * REPLACE deletes a clashing row and inserts the new one, so this method both adds and updates
     * flows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateFlow(List<Flow> flows);

    @Query("Select * from paper_flow where courseId = :courseId And category = :category")
    Flow getFlowByCourseIdAndCategory(long courseId, long category);

    @Query("Select * from paper_flow where category in (:category)")
    List<Flow> getFlowByCategory(List<Long> category);
}
