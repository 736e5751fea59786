/*
 * Describes one video: its book and video ids, title, file locations, thumbnail, chapter,
 * difficulty, speed, duration, counters, and the user's study status and score. Gson fills it from
 * F_-prefixed JSON keys, and it is passed between components as a Parcelable. The Parcel
 * constructor and writeToParcel must use the same field sequence. release and localFilePath are
 * not written to the parcel, so a copy rebuilt from one has release 0 and localFilePath null.
 */
package com.dralatro.spokentreasure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PassVideoBean implements Parcelable {

    //视频ID
    @SerializedName("F_vid")
    private int vid;
    //书籍ID
    @SerializedName("F_book_id")
    private long bookId;
    //视频ID
    @SerializedName("F_video_id")
    private long videoId;
    //视频标题
    @SerializedName("F_video_title")
    private String videoTitle;
    //原视频地址
    @SerializedName("F_path_original")
    private String pathOriginal;
    //处理后视频地址
    @SerializedName("F_path_processed")
    private String pathProcessed;
    //缩略图
    @SerializedName("F_thumbnail")
    private String thumbnail;
    //章节名
    @SerializedName("F_chapter_name")
    private String chapterName;
    //视频难度级别
    @SerializedName("F_video_diff")
    private int videoDiff;
    //语速
    @SerializedName("F_video_speed")
    private int videoSpeed;
    //视频时间
    @SerializedName("F_video_duration")
    private int videoDuration;
    @SerializedName("F_wonderful")
    private int wonderful;
    @SerializedName("F_members")
    private int members;
    @SerializedName("F_completes")
    private int completes;
    //用户推荐
    @SerializedName("F_recommend")
    private int recommend;
    @SerializedName("F_release")
    private int release;

    //学习进度
    @SerializedName("F_study_status")
    private int studyStatus;

    /**
     * Starts at -1. Gson keeps that value when the JSON has no F_score, because the public no-arg
     * constructor runs field initializers, while any explicit value, including 0, replaces it.
     */
    @SerializedName("F_score")
    private int score = -1;

    private String localFilePath;

    /**
     * Fields start at Java defaults except score; Gson also uses this constructor when parsing.
     */
    public PassVideoBean() {

    }

    /**
     * videoId is read before bookId, which differs from the declaration order but matches
     * writeToParcel. Any change to this sequence must be copied there exactly, or the two longs
     * and the later values swap.
     */
    protected PassVideoBean(Parcel in) {
        vid = in.readInt();
        videoId = in.readLong();
        bookId = in.readLong();
        videoTitle = in.readString();
        pathOriginal = in.readString();
        pathProcessed = in.readString();
        thumbnail = in.readString();
        chapterName = in.readString();
        videoDiff = in.readInt();
        videoSpeed = in.readInt();
        videoDuration = in.readInt();
        wonderful = in.readInt();
        members = in.readInt();
        completes = in.readInt();
        recommend = in.readInt();
        studyStatus = in.readInt();
        score = in.readInt();
    }

    public int getCompletes() {
        return completes;
    }

    public void setCompletes(int completes) {
        this.completes = completes;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getPathOriginal() {
        return pathOriginal;
    }

    public void setPathOriginal(String pathOriginal) {
        this.pathOriginal = pathOriginal;
    }

    public String getPathProcessed() {
        return pathProcessed;
    }

    public void setPathProcessed(String pathProcessed) {
        this.pathProcessed = pathProcessed;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getVideoDiff() {
        return videoDiff;
    }

    public void setVideoDiff(int videoDiff) {
        this.videoDiff = videoDiff;
    }

    public int getVideoSpeed() {
        return videoSpeed;
    }

    public void setVideoSpeed(int videoSpeed) {
        this.videoSpeed = videoSpeed;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int duration) {
        this.videoDuration = duration;
    }

    public int getWonderful() {
        return wonderful;
    }

    public void setWonderful(int wonderful) {
        this.wonderful = wonderful;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getRelease() {
        return release;
    }

    public void setRelease(int release) {
        this.release = release;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor field for field: one int, two longs, five strings, then
     * eight ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vid);
        dest.writeLong(videoId);
        dest.writeLong(bookId);
        dest.writeString(videoTitle);
        dest.writeString(pathOriginal);
        dest.writeString(pathProcessed);
        dest.writeString(thumbnail);
        dest.writeString(chapterName);
        dest.writeInt(videoDiff);
        dest.writeInt(videoSpeed);
        dest.writeInt(videoDuration);
        dest.writeInt(wonderful);
        dest.writeInt(members);
        dest.writeInt(completes);
        dest.writeInt(recommend);
        dest.writeInt(studyStatus);
        dest.writeInt(score);
    }

    /**
     * Android locates this CREATOR by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<PassVideoBean> CREATOR = new Parcelable.Creator<PassVideoBean>() {
        @Override
        public PassVideoBean createFromParcel(Parcel source) {
            return new PassVideoBean(source);
        }

        @Override
        public PassVideoBean[] newArray(int size) {
            return new PassVideoBean[size];
        }
    };

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Includes only the ids, title and two paths, and unset strings print as "null".
     */
    @Override
    public String toString() {
        return "vid="+vid+",videoId="+videoId+",bookId="+bookId+",videoTitle="+videoTitle+",pathOriginal="+pathOriginal+",pathProcessed="+pathProcessed;
    }
}
