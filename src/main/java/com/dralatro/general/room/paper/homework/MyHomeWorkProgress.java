/*
 * Defines the Room row for homework progress and lets it pass between Android components as a
 * Parcelable. The DAO implementation builds rows with the no-argument constructor and fills each
 * field by setter. writeToParcel and the Parcel constructor move all eight fields in one fixed
 * order: resourceId, userId, progress, isUpload, isFinish, detail_data, updateTime, upload_count.
 */
package com.dralatro.general.room.paper.homework;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * The table name comes from the DAO's constant, so the queries and the entity agree. The composite
 * key allows one row per (resourceId, userId) pair, and REPLACE inserts overwrite on that pair.
 */
@Entity(tableName = HomeWorkProgressDao.HomeWorkProgress_TableName, primaryKeys = {"resourceId", "userId"})
public class MyHomeWorkProgress implements Parcelable {
    // @NonNull marks the key field as non-null for Room; the no-argument constructor sets it to
    // empty text so a new object does not start with null.
    @NonNull
    String resourceId;
    @NonNull
    String userId = "";
    float progress;

    boolean isUpload = false;
    boolean isFinish = false;
    String detail_data = "";

    @ColumnInfo(name = "updateTime")
    long updateTime;

    // Starts at 0; getHomeWorkProgress matches on it exactly, together with the two key columns.
    int upload_count = 0;

    // Used by the DAO implementation to create each row object before filling it through the
    // setters.
    public MyHomeWorkProgress(){
        resourceId = "";
        userId = "";
    }

    protected MyHomeWorkProgress(Parcel in) {
        resourceId = in.readString();
        userId = in.readString();
        progress = in.readFloat();
        isUpload = in.readByte() != 0;
        isFinish = in.readByte() != 0;
        detail_data = in.readString();
        // These two reads come after detail_data to mirror writeToParcel; reading in any other
        // order would shift every later field.
        updateTime = in.readLong();
        upload_count = in.readInt();
    }

    public static final Creator<MyHomeWorkProgress> CREATOR = new Creator<MyHomeWorkProgress>() {
        @Override
        public MyHomeWorkProgress createFromParcel(Parcel in) {
            return new MyHomeWorkProgress(in);
        }

        @Override
        public MyHomeWorkProgress[] newArray(int size) {
            return new MyHomeWorkProgress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceId);
        dest.writeString(userId);
        dest.writeFloat(progress);
        // Each flag is written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte((byte) (isUpload ? 1 : 0));
        dest.writeByte((byte) (isFinish ? 1 : 0));
        dest.writeString(detail_data);
        dest.writeLong(updateTime);
        dest.writeInt(upload_count);
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(String detail_data) {
        this.detail_data = detail_data;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUpload_count() {
        return upload_count;
    }

    public void setUpload_count(int upload_count) {
        this.upload_count = upload_count;
    }
}
