/*
 * Row type for micro_course_video_progress, keyed by vid alone. It holds a video's playback
 * position, total length, completion count and title. It is Parcelable, and the Parcel constructor
 * reads fields in exactly the order writeToParcel writes them. isVideoFinish and addCompleteTimes
 * derive the finished state and the next count from complete_times without changing it.
 */
package com.dralatro.general.room.microcoursevideo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "micro_course_video_progress", primaryKeys = {"vid"})
public class MicroCourseVideoProgressData implements Parcelable {
    /**
     * 视频id
     */
    @NonNull
    private String vid;
    /**
     * 视频类型，例如，wkt，jpsp
     */
    private String videoType;
    /**
     * 视频播放的进度位置
     */
    private long duration;
    /**
     * 视频总长度
     */
    private int video_duration;
    /**
     * 该视频遍历完成的次数
     */
    private int complete_times = 0;
    /**
     * 视频标题
     */
    private String video_title;

    // The DAO creates an empty record here and fills it through the setters. complete_times starts
    // at 0, so a fresh record reports not finished.
    public MicroCourseVideoProgressData() {
    }

    // The read order String, String, long, int, int, String must match writeToParcel; a mismatch
    // would shift every later field.
    protected MicroCourseVideoProgressData(Parcel in) {
        vid = in.readString();
        videoType = in.readString();
        duration = in.readLong();
        video_duration = in.readInt();
        complete_times = in.readInt();
        video_title = in.readString();
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    public int getComplete_times() {
        return complete_times;
    }

    public void setComplete_times(int complete_times) {
        this.complete_times = complete_times;
    }

    /**
     * 返回加一后的完成次数，不修改当前值
     */
    public int addCompleteTimes() {
        // A zero or negative count restarts at 1: 0 gives 1, -2 gives 1 and 3 gives 4. The caller
        // must pass the result to setComplete_times for it to be kept.
        return this.complete_times <= 0 ? 1 : (this.complete_times + 1);
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor above.
        dest.writeString(vid);
        dest.writeString(videoType);
        dest.writeLong(duration);
        dest.writeInt(video_duration);
        dest.writeInt(complete_times);
        dest.writeString(video_title);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    // Android uses this to rebuild records, and arrays of records, from a Parcel.
    public static final Creator<MicroCourseVideoProgressData> CREATOR = new Creator<MicroCourseVideoProgressData>() {
        @Override
        public MicroCourseVideoProgressData createFromParcel(Parcel in) {
            return new MicroCourseVideoProgressData(in);
        }

        @Override
        public MicroCourseVideoProgressData[] newArray(int size) {
            return new MicroCourseVideoProgressData[size];
        }
    };

    public boolean isVideoFinish() {
        // A video counts as finished once it has been completed at least once. A zero or negative
        // count reports false.
        return complete_times > 0;
    }

    public String getInfo() {
        return "";
    }

    public void logInfo() {

    }
}
