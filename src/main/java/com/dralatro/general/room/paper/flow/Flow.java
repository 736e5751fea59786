/*
 * Stores an exam flow as a Room entity in paper_flow, with id as the primary key, and the class is
 * also Serializable. PaperTypeConverter, registered on the class, turns the node list into a
 * column value and back, since Room cannot store a List directly. Room reads and writes the
 * private fields through the getters and setters.
 */
package com.dralatro.general.room.paper.flow;

import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.dralatro.general.DataPaperCell.FlowNode;
import com.dralatro.general.room.paper.PaperTypeConverter;

import java.io.Serializable;
import java.util.List;

/**
 * An exam flow: the ordered nodes a question of one course and category goes through. Comes from
 * the server's paper flow list and is kept in paper_flow, keyed by id.
 */
@Entity(tableName = "paper_flow", primaryKeys = {"id"})
@TypeConverters(PaperTypeConverter.class)
public class Flow implements Serializable {
    // Primary key; a second flow with the same id maps to the same row.
    private long id;
    private String name;
    private long courseId;
    private long category;
    // Stored through PaperTypeConverter; because Flow is Serializable, Java serialization of a
    // flow also requires every FlowNode in this list to be serializable.
    private List<FlowNode> nodeList;
    // status and isDefault are plain int flags whose values are not checked in this class.
    private int status;
    private long createTime;
    private long updateTime;
    private long version;
    private int isDefault;
    private String description;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public List<FlowNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<FlowNode> nodeList) {
        this.nodeList = nodeList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
