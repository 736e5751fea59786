/*
 * Describes one video in a listing. It holds the name, source names, difficulty, multi-role and
 * lesson flags, view, preview, member and completion counts, score, push flag, update time, new
 * flag, duration and thumbnails, all filled by Gson from F_-prefixed keys. The implicit no-arg
 * constructor runs the field initializers, so score starts at -1 and isAvailable at true unless
 * the JSON supplies them. Yes/no values such as hasMultiRole, isLesson, canPush and newVideo are
 * ints rather than booleans, so compare them as numbers. Getters and setters pass values through
 * with no checks.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoBean {

    //视频ID
    @SerializedName("F_video_id")
    private long videoId;
    //视频名称
    @SerializedName("F_name")
    private String name;
    /**
     * Missing keys such as F_origin_name leave these strings null, so callers that display them
     * should expect null.
     */
    @SerializedName("F_origin_name")
    private String originName;
    @SerializedName("F_obligee")
    private String obligee;
    @SerializedName("F_movie_name")
    private String movieName;
    //视频难度级别
    @SerializedName("F_difficulty_level")
    private int difficultyLevel;
    //是否有多个角色
    @SerializedName("F_has_multi_role")
    private int hasMultiRole;
    //视频播放次数
    @SerializedName("F_view_count")
    private int viewCount;
    /**
     * The count fields default to 0 when absent, so a 0 cannot be told apart from a missing key.
     */
    @SerializedName("F_preview_count")
    private int previewCount;
    //学习用户数
    @SerializedName("F_members")
    private int members;
    //完成用户数
    @SerializedName("F_completes")
    private int completes;
    @SerializedName("F_is_lesson")
    private int isLesson;
    /**
     * Kept at -1 when the JSON has no F_score; an explicit 0 or higher replaces it.
     */
    @SerializedName("F_score")
    private int score = -1;
    //是否可推送
    @SerializedName("F_can_push")
    private int canPush;
    private boolean isAvailable = true;
    //视频更新时间
    @SerializedName("F_update_time")
    private int updateTime;
    //是否新视频
    @SerializedName("F_new")
    private int newVideo;
    //时长
    @SerializedName("F_time")
    private int time;
    //缩略图
    @SerializedName("F_thumbnail")
    private List<ThumbnailBean> thumbnail ;

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCompletes() {
        return completes;
    }

    public void setCompletes(int completes) {
        this.completes = completes;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public int getHasMultiRole() {
        return hasMultiRole;
    }

    public void setHasMultiRole(int hasMultiRole) {
        this.hasMultiRole = hasMultiRole;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getPreviewCount() {
        return previewCount;
    }

    public void setPreviewCount(int previewCount) {
        this.previewCount = previewCount;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getObligee() {
        return obligee;
    }

    public void setObligee(String obligee) {
        this.obligee = obligee;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public int getIsLesson() {
        return isLesson;
    }

    public void setIsLesson(int isLesson) {
        this.isLesson = isLesson;
    }

    public int getCanPush() {
        return canPush;
    }

    public void setCanPush(int canPush) {
        this.canPush = canPush;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public int getNewVideo() {
        return newVideo;
    }

    public void setNewVideo(int newVideo) {
        this.newVideo = newVideo;
    }

    /**
     * Returns null when the JSON lacked F_thumbnail, so callers must check for null before
     * iterating.
     */
    public List<ThumbnailBean> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(List<ThumbnailBean> thumbnail) {
        this.thumbnail = thumbnail;
    }
}
