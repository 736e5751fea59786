/*
 * Holds one homework progress record (resource id, user id, progress, upload and finish flags,
 * detail text) as a plain Android Parcelable with getters and setters. writeToParcel and the
 * Parcel constructor must agree field by field. Both use the order resourceId, userId, progress,
 * isUpload, isFinish, detail_data, so changing one order needs the same change in the other.
 */
package com.dralatro.general.room.paper.homework;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeWorkProgress implements Parcelable {
    String resourceId;
    float progress;
    String userId = "";
    boolean isUpload = false;
    boolean isFinish = false;
    String detail_data = "";

    /**
     * Starts both string keys as empty text rather than null; progress starts at 0 and both flags
     * at false.
     */
    public HomeWorkProgress(){
        resourceId = "";
        userId = "";
    }

    protected HomeWorkProgress(Parcel in) {
        resourceId = in.readString();
        userId = in.readString();
        progress = in.readFloat();
        // Each boolean travels as one byte, 1 for true and 0 for false; on read any non-zero byte
        // becomes true.
        isUpload = in.readByte() != 0;
        isFinish = in.readByte() != 0;
        detail_data = in.readString();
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
        // 0 declares that the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceId);
        dest.writeString(userId);
        dest.writeFloat(progress);
        dest.writeByte((byte) (isUpload ? 1 : 0));
        dest.writeByte((byte) (isFinish ? 1 : 0));
        dest.writeString(detail_data);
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
}
