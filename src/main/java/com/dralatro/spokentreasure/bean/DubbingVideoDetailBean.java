/*
 * Holds the full detail of one dubbing as Gson parses it. The first dubber's fields are paired
 * with a second set of the same fields prefixed participant, plus the video's text, paths,
 * thumbnails and caption sentences. Besides plain getters and setters, three star methods turn the
 * fluency, completion and accuracy scores into 0 to 6 stars through one shared private threshold
 * ladder. Only the first dubber's scores feed the stars; the participant scores are returned raw.
 * Missing keys leave numbers at 0 and leave strings, lists and nested objects null.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DubbingVideoDetailBean {

    @SerializedName("F_completes")
    private int completes;
    @SerializedName("F_members")
    private int members;
    /**
     * Though declared among the count fields, its key is F_participant_release_time, so it belongs
     * with the participant set further down.
     */
    @SerializedName("F_participant_release_time")
    private int participantReleaseTime;
    @SerializedName("F_dubbing_id")
    private long dubbingId;
    /**
     * uid, nickname, grade, gender and avatarUri describe the first dubber. Their
     * participant-prefixed twins below are filled independently, so one set can be present while
     * the other stays at defaults.
     */
    @SerializedName("F_uid")
    private int uid;
    @SerializedName("F_nickname")
    private String nickname;
    @SerializedName("F_grade")
    private int grade;
    @SerializedName("F_gender")
    private int gender;
    @SerializedName("F_avatar_uri")
    private String avatarUri;
    /**
     * An int flag kept as sent, not a boolean; callers compare the number themselves, and a
     * missing key reads as 0.
     */
    @SerializedName("F_is_like")
    private int isLike;
    @SerializedName("F_book_id")
    private long bookId;
    @SerializedName("F_video_id")
    private long videoId;
    /**
     * roleId and participantRoleId are separate ints, so each side of the dubbing carries its own
     * role number exactly as sent.
     */
    @SerializedName("F_role_id")
    private int roleId;
    @SerializedName("F_likes")
    private int likes;
    /**
     * Three of these four raw values drive the star methods at the end of the class: fluency feeds
     * getFluencyStar, completion feeds getIntegrityStar and accuracy feeds getPronStar. score
     * itself is never converted.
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
     * uploadTime and releaseTime are int here, whereas DubbingVideoBean reads the same keys into
     * long; a JSON number beyond the int range makes Gson throw during parsing instead of
     * truncating it.
     */
    @SerializedName("F_upload_time")
    private int uploadTime;
    @SerializedName("F_release_time")
    private int releaseTime;
    @SerializedName("F_dubbing_type")
    private int dubbingType;
    /**
     * The Java names content and participantContent map to the F_content2 and
     * F_participant_content2 keys, so search for those keys, not content, when matching server
     * JSON.
     */
    @SerializedName("F_content2")
    private String content;
    /**
     * Start of the participant set. Each field here mirrors a first-dubber field above under an
     * F_participant_ key, while participantResult has no first-dubber twin.
     */
    @SerializedName("F_participant_dubbing_id")
    private long participantDubbingId;
    @SerializedName("F_participant_uid")
    private int participantUid;
    @SerializedName("F_participant_nickname")
    private String participantNickname;
    @SerializedName("F_participant_grade")
    private int participantGrade;
    @SerializedName("F_participant_gender")
    private int participantGender;
    @SerializedName("F_participant_avatar_uri")
    private String participantAvatarUri;
    @SerializedName("F_participant_role_id")
    private int participantRoleId;
    @SerializedName("F_participant_score")
    private int participantScore;
    @SerializedName("F_participant_fluency")
    private int participantFluency;
    @SerializedName("F_participant_accuracy")
    private int participantAccuracy;
    @SerializedName("F_participant_completion")
    private int participantCompletion;
    @SerializedName("F_participant_content2")
    private String participantContent;
    /**
     * Kept as sent; no method in this class interprets its values.
     */
    @SerializedName("F_participant_result")
    private int participantResult;
    /**
     * requestGender is an int kept as sent, like gender and participantGender, with no mapping to
     * names in this class.
     */
    @SerializedName("F_request_gender")
    private int requestGender;
    /**
     * Nested object parsed from F_movie_detail; it is null when the key is absent, so callers of
     * getVideoDetail must check it before reading from it.
     */
    @SerializedName("F_movie_detail")
    private VideoDetailsBean videoDetail;
    @SerializedName("F_vid")
    private int vid;
    @SerializedName("F_video_title")
    private String videoTitle;
    /**
     * pathOriginal and pathProcessed are raw strings from the reply, not resolved or checked here.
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
    @SerializedName("F_video_duration")
    private int videoDuration;
    @SerializedName("F_wonderful")
    private int wonderful;
    /**
     * Thumbnail elements are parsed into ThumbnailBean objects of this package; an empty JSON
     * array gives an empty list and a missing key gives null.
     */
    @SerializedName("F_thumbnail")
    private List<ThumbnailBean> thumbnail;
    /**
     * Each caption element is parsed as a PassVideoSentenceBean. The list keeps the JSON array's
     * order, which is the only ordering this class gives the sentences.
     */
    @SerializedName("F_captions")
    private List<PassVideoSentenceBean> captions;
    /**
     * Has a getter but no setter, so Java code cannot change it after parsing; Gson still fills it
     * by reflection from F_video_isDelete.
     */
    @SerializedName("F_video_isDelete")
    private int isDelete;

    public int getCompletes() {
        return completes;
    }

    public void setCompletes(int completes) {
        this.completes = completes;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public int getParticipantReleaseTime() {
        return participantReleaseTime;
    }

    public void setParticipantReleaseTime(int participantReleaseTime) {
        this.participantReleaseTime = participantReleaseTime;
    }

    public long getDubbingId() {
        return dubbingId;
    }

    public void setDubbingId(long dubbingId) {
        this.dubbingId = dubbingId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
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

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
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

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(int releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getDubbingType() {
        return dubbingType;
    }

    public void setDubbingType(int dubbingType) {
        this.dubbingType = dubbingType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getParticipantDubbingId() {
        return participantDubbingId;
    }

    public void setParticipantDubbingId(long participantDubbingId) {
        this.participantDubbingId = participantDubbingId;
    }

    public int getParticipantUid() {
        return participantUid;
    }

    public void setParticipantUid(int participantUid) {
        this.participantUid = participantUid;
    }

    public String getParticipantNickname() {
        return participantNickname;
    }

    public void setParticipantNickname(String participantNickname) {
        this.participantNickname = participantNickname;
    }

    public int getParticipantGrade() {
        return participantGrade;
    }

    public void setParticipantGrade(int participantGrade) {
        this.participantGrade = participantGrade;
    }

    public int getParticipantGender() {
        return participantGender;
    }

    public void setParticipantGender(int participantGender) {
        this.participantGender = participantGender;
    }

    public String getParticipantAvatarUri() {
        return participantAvatarUri;
    }

    public void setParticipantAvatarUri(String participantAvatarUri) {
        this.participantAvatarUri = participantAvatarUri;
    }

    public int getParticipantRoleId() {
        return participantRoleId;
    }

    public void setParticipantRoleId(int participantRoleId) {
        this.participantRoleId = participantRoleId;
    }

    public int getParticipantScore() {
        return participantScore;
    }

    public void setParticipantScore(int participantScore) {
        this.participantScore = participantScore;
    }

    public int getParticipantFluency() {
        return participantFluency;
    }

    public void setParticipantFluency(int participantFluency) {
        this.participantFluency = participantFluency;
    }

    public int getParticipantAccuracy() {
        return participantAccuracy;
    }

    public void setParticipantAccuracy(int participantAccuracy) {
        this.participantAccuracy = participantAccuracy;
    }

    public int getParticipantCompletion() {
        return participantCompletion;
    }

    public void setParticipantCompletion(int participantCompletion) {
        this.participantCompletion = participantCompletion;
    }

    public String getParticipantContent() {
        return participantContent;
    }

    public void setParticipantContent(String participantContent) {
        this.participantContent = participantContent;
    }

    public int getParticipantResult() {
        return participantResult;
    }

    public void setParticipantResult(int participantResult) {
        this.participantResult = participantResult;
    }

    public int getRequestGender() {
        return requestGender;
    }

    public void setRequestGender(int requestGender) {
        this.requestGender = requestGender;
    }

    public VideoDetailsBean getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(VideoDetailsBean videoDetail) {
        this.videoDetail = videoDetail;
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

    public List<ThumbnailBean> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(List<ThumbnailBean> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public List<PassVideoSentenceBean> getCaptions() {
        return captions;
    }

    public void setCaptions(List<PassVideoSentenceBean> captions) {
        this.captions = captions;
    }

    public int getIsDelete() {
        return isDelete;
    }

    /**
     * Stars for fluency; for example, fluency 72 fails the 80 test but passes the 60 test, giving
     * 4.
     */
    public int getFluencyStar() {
        return getStarFromScore(fluency);
    }

    /**
     * Stars for completion through the same ladder; completion 100 gives the top value of 6.
     */
    public int getIntegrityStar() {
        return getStarFromScore(completion);
    }

    /**
     * Stars for accuracy; accuracy 19 is below 20 but above 0, giving 1 star.
     */
    public int getPronStar() {
        return getStarFromScore(accuracy);
    }

    /**
     * Maps a score to stars by testing from the top down. Exactly 100 gives 6, 80 to 99 give 5, 60
     * to 79 give 4, 40 to 59 give 3, 20 to 39 give 2, 1 to 19 give 1, and 0 or any negative value
     * gives 0. Because only exactly 100 reaches 6, a value above 100 such as 120 stops at the 80
     * test and returns 5. The order of tests matters: checking 80 or more before the equality test
     * would make 6 unreachable.
     */
    private int getStarFromScore(int score) {
        if (score == 100) {
            return 6;
        } else if (score >= 80) {
            return 5;
        } else if (score >= 60) {
            return 4;
        } else if (score >= 40) {
            return 3;
        } else if (score >= 20) {
            // Strictly greater than zero, so 0 falls through to the final branch and gives no star
            // rather than one.
            return 2;
        } else if (score > 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
