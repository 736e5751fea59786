/*
 * Describes one dubbing work as Gson maps it from JSON. It holds ids for the dubbing, book and
 * video, title and chapter text, and two path strings. It also holds counts such as likes, members
 * and previews, scores for fluency, accuracy and completion, and upload and release times as long.
 * A list of thumbnails and a nested video object complete the data. One extra field, isSelect, is
 * named by none of the F_ keys and is changed through setSelect. Any key absent from the JSON
 * leaves numbers at 0, the flag false, and objects or lists null.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DubbingVideoBean {

    @SerializedName("F_completes")
    private int completes;
    /**
     * dubbingId, bookId and videoId are long while vid is int; a JSON number outside a field's
     * type range makes Gson throw during parsing rather than truncate it.
     */
    @SerializedName("F_dubbing_id")
    private long dubbingId;
    @SerializedName("F_vid")
    private int vid;
    @SerializedName("F_video_title")
    private String videoTitle;
    /**
     * pathOriginal and pathProcessed are kept as the raw strings from the reply; nothing here
     * resolves them against a host or checks that they exist.
     */
    @SerializedName("F_path_original")
    private String pathOriginal;
    @SerializedName("F_path_processed")
    private String pathProcessed;
    @SerializedName("F_chapter_name")
    private String chapterName;
    @SerializedName("F_video_diff")
    private int videoDiff;
    @SerializedName("F_video_speed")
    private int videoSpeed;
    @SerializedName("F_members")
    private int members;
    @SerializedName("F_video_duration")
    private int videoDuration;
    @SerializedName("F_wonderful")
    private int wonderful;
    @SerializedName("F_book_id")
    private long bookId;
    @SerializedName("F_video_id")
    private long videoId;
    @SerializedName("F_likes")
    private int likes;
    /**
     * score, fluency, accuracy and completion are stored as sent; unlike DubbingVideoDetailBean,
     * this class does not turn them into star counts.
     */
    @SerializedName("F_score")
    private int score;
    @SerializedName("F_fluency")
    private int fluency;
    @SerializedName("F_accuracy")
    private int accuracy;
    @SerializedName("F_completion")
    private int completion;
    @SerializedName("F_dub_release")
    private int dubRelease;
    @SerializedName("F_preview_count")
    private int previewCount;
    /**
     * uploadTime and releaseTime are long here, so values beyond the int range fit; no unit is
     * assumed or converted in this class.
     */
    @SerializedName("F_upload_time")
    private long uploadTime;
    @SerializedName("F_release_time")
    private long releaseTime;
    @SerializedName("F_dubbing_type")
    private int dubbingType;
    @SerializedName("F_request_gender")
    private int requestGender;
    /**
     * Filled from a JSON array of objects, with each element becoming a ThumbnailBean below; an
     * empty array gives an empty list, while a missing key gives null.
     */
    @SerializedName("F_thumbnail")
    private List<ThumbnailBean> thumbnail;
    /**
     * The Java name says video but the JSON key is F_movie, so getVideo and setVideo read and
     * write the nested movie object.
     */
    @SerializedName("F_movie")
    private VideoBean video;
    private boolean isSelect;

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

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getWonderful() {
        return wonderful;
    }

    public void setWonderful(int wonderful) {
        this.wonderful = wonderful;
    }

    public long getDubbingId() {
        return dubbingId;
    }

    public void setDubbingId(long dubbingId) {
        this.dubbingId = dubbingId;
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

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getCompletion() {
        return completion;
    }

    public void setCompletion(int completion) {
        this.completion = completion;
    }

    public int getDubRelease() {
        return dubRelease;
    }

    public void setDubRelease(int dubRelease) {
        this.dubRelease = dubRelease;
    }

    public int getPreviewCount() {
        return previewCount;
    }

    public void setPreviewCount(int previewCount) {
        this.previewCount = previewCount;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getDubbingType() {
        return dubbingType;
    }

    public void setDubbingType(int dubbingType) {
        this.dubbingType = dubbingType;
    }

    public int getRequestGender() {
        return requestGender;
    }

    public void setRequestGender(int requestGender) {
        this.requestGender = requestGender;
    }

    public List<ThumbnailBean> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(List<ThumbnailBean> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    /**
     * setSelect assigns this flag on the object itself, so the selection state travels with this
     * instance wherever it is shared.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Declared static so Gson can build it without an outer DubbingVideoBean instance; each one
     * holds a thumbnail's width, height and image path string.
     */
    public static class ThumbnailBean {
        @SerializedName("F_width")
        private int width;
        @SerializedName("F_height")
        private int height;
        @SerializedName("F_image_path")
        private String imagePath;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * Returned as read; a missing F_image_path key leaves it null, so any image loader given
         * this value must cope with null.
         */
        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
