/*
 * A resource entry with course, subject, id and time values, plus lists of Content and Exex items,
 * all of which can be sent together as a Parcel.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResourceDetail implements Parcelable {
    private List<Content> content;
    private int courseId;
    private long createTime;
    private List<Exex> exex;
    private long id;
    private int subject;
    private long updateTime;

    public static final Creator<ResourceDetail> CREATOR = new Creator<ResourceDetail>() {
        @Override
        public ResourceDetail createFromParcel(Parcel in) {
            return new ResourceDetail(in);
        }

        @Override
        public ResourceDetail[] newArray(int size) {
            return new ResourceDetail[size];
        }
    };

    public void setContent(List<Content> content) {
        this.content = content;
    }
    public List<Content> getContent() {
        return content;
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

    public List<Exex> getExex() {
        return exex;
    }

    public void setExex(List<Exex> exex) {
        this.exex = exex;
    }

    public void setId(long id) {
        this.id = id;
    }
    public long getId() {
        return id;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
    public int getSubject() {
        return subject;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Reads the scalars first and the two lists last, the same order writeToParcel uses, which
     * differs from the field declaration order. Keep both methods in step when adding fields, or
     * every later value shifts.
     */
    protected ResourceDetail(Parcel in) {
        courseId = in.readInt();
        createTime = in.readLong();
        id = in.readLong();
        subject = in.readInt();
        updateTime = in.readLong();
        // Each list element is rebuilt through its own CREATOR. A list written as null comes back
        // null, and an empty one comes back as an empty ArrayList.
        content = in.createTypedArrayList(Content.CREATOR);
        exex = in.createTypedArrayList(Exex.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes nested items with flags 0, so the flags given here are not passed on
     * to them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(courseId);
        dest.writeLong(createTime);
        dest.writeLong(id);
        dest.writeInt(subject);
        dest.writeLong(updateTime);
        dest.writeTypedList(content);
        dest.writeTypedList(exex);
    }
}
