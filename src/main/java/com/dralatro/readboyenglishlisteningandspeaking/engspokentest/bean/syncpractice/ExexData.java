/*
 * A tree node for practice items: each ExexData holds ids, a name, levels, times, a list of
 * ResourceDetail, an optional SyncPracticeProgress and a list of child ExexData nodes. It travels
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order, rebuilding children_detail and resource_detail through their
 * CREATORs. Getters return the stored list references directly, so changing a returned list
 * changes this node.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.general.room.syncpractice.SyncPracticeProgress;

import java.util.List;

public class ExexData implements Parcelable {
    int bookId;
    /**
     * Ids of the child nodes, kept apart from children_detail. Neither this list nor resourceIds
     * is written to the Parcel, so a copy rebuilt by CREATOR has both set to null.
     */
    List<Long> children;
    List<ExexData> children_detail;
    int courseId;
    long createTime;
    long id;
    int level;
    int levelDifficulty;
    String name;
    List<ResourceDetail> resource_detail;
    int sectionId;
    int type;
    long updateTime;
    List<Long> resourceIds;
    int version;
    SyncPracticeProgress progress;
    int position;

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
    public int getBookId() {
        return bookId;
    }

    public void setChildren(List<Long> children) {
        this.children = children;
    }
    public List<Long> getChildren() {
        return children;
    }

    public void setChildren_detail(List<ExexData> children_detail) {
        this.children_detail = children_detail;
    }
    public List<ExexData> getChildren_detail() {
        return children_detail;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
    public int getCourseId() {
        return courseId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public long getCreateTime() {
        return createTime;
    }

    public void setId(long id) {
        this.id = id;
    }
    public long getId() {
        return id;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    public int getLevel() {
        return level;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setSectionId(int sectionId){
        this.sectionId = sectionId;
    }
    public int getSectionId() {
        return sectionId;
    }

    public void setType(int type){
        this.type = type;
    }
    public int getType(){
        return type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public long getUpdateTime() {
        return updateTime;
    }

    public List<Long> getResourceIds() {
        return resourceIds;
    }

    public void setResourceIds(List<Long> resourceIds) {
        this.resourceIds = resourceIds;
    }

    public List<ResourceDetail> getResource_detail() {
        return resource_detail;
    }

    public void setResource_detail(List<ResourceDetail> resource_detail) {
        this.resource_detail = resource_detail;
    }

    public int getLevelDifficulty() {
        return levelDifficulty;
    }

    public void setLevelDifficulty(int levelDifficulty) {
        this.levelDifficulty = levelDifficulty;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public SyncPracticeProgress getProgress() {
        return progress;
    }

    public void setProgress(SyncPracticeProgress progress) {
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format and must match the constructor below line by line; a new
     * field must go in the same place in both. writeTypedList writes a null list as a count of -1,
     * and createTypedArrayList turns that back into null rather than an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookId);
        // Each child is written by calling its own writeToParcel, so the whole subtree goes into
        // this one parcel. The depth of the tree sets how deep this recursion goes.
        dest.writeTypedList(children_detail);
        dest.writeInt(courseId);
        dest.writeLong(createTime);
        dest.writeLong(id);
        dest.writeInt(level);
        dest.writeInt(levelDifficulty);
        dest.writeString(name);
        dest.writeTypedList(resource_detail);
        dest.writeInt(sectionId);
        dest.writeInt(type);
        dest.writeLong(updateTime);
        dest.writeInt(version);
        // progress may be null; writeParcelable writes a null marker, and readParcelable returns
        // null for it.
        dest.writeParcelable(progress, flags);
        dest.writeInt(position);
    }

    public static final Creator<ExexData> CREATOR = new Creator<ExexData>() {
        @Override
        public ExexData createFromParcel(Parcel in) {
            return new ExexData(in);
        }

        @Override
        public ExexData[] newArray(int size) {
            return new ExexData[size];
        }
    };

    protected ExexData(Parcel in) {
        bookId = in.readInt();
        children_detail = in.createTypedArrayList(ExexData.CREATOR);
        courseId = in.readInt();
        createTime = in.readLong();
        id = in.readLong();
        level = in.readInt();
        levelDifficulty = in.readInt();
        name = in.readString();
        resource_detail = in.createTypedArrayList(ResourceDetail.CREATOR);
        sectionId = in.readInt();
        type = in.readInt();
        updateTime = in.readLong();
        version = in.readInt();
        // The class loader of SyncPracticeProgress lets the Parcel load that class when it
        // recreates progress.
        progress = in.readParcelable(SyncPracticeProgress.class.getClassLoader());
        position = in.readInt();
    }
}
