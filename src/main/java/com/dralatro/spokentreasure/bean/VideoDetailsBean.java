/*
 * Holds the detail record of one item as Gson fills it from a JSON object. Each field is mapped to
 * an F_-prefixed key through @SerializedName. Scalars, a nested favourite-flag object and lists of
 * files, labels, dialog lines, roles and thumbnails come straight from the JSON through plain
 * getters and setters. The only logic is in three lookups that scan the files list for the first
 * entry with a given numeric type and return its path. Keys missing from the JSON leave fields at
 * Java defaults, so ints read 0 and objects and lists read null.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 课程详情实体类.
 */

public class VideoDetailsBean {

    /**
     * Both ids are long rather than int, so ids beyond the int range still parse. The counters
     * below are int, and Gson rejects a number that does not fit an int with a
     * JsonSyntaxException.
     */
    @SerializedName("F_video_id")
    private long videoId;
    @SerializedName("F_owner_id")
    private long ownerId;

    @SerializedName("F_name")
    private String name;
    @SerializedName("F_intro")
    private String intro;
    @SerializedName("F_difficulty_level")
    private int difficultyLevel;
    /**
     * This flag and the other has/is/can fields are ints, not booleans. The JSON must send them as
     * numbers, because Gson's int reading fails on a true or false token. Nothing in this class
     * gives meaning to particular values.
     */
    @SerializedName("F_has_bg_audio")
    private int hasBgAudio;
    @SerializedName("F_has_multi_role")
    private int hasMultiRole;
    @SerializedName("F_has_card")
    private int hasCard;
    @SerializedName("F_view_count")
    private int viewCount;
    @SerializedName("F_preview_count")
    private int previewCount;
    @SerializedName("F_members")
    private int members;
    @SerializedName("F_origin_name")
    private String originName;
    @SerializedName("F_obligee")
    private String obligee;
    @SerializedName("F_movie_name")
    private String movieName;
    @SerializedName("F_is_visible")
    private int isVisible;
    @SerializedName("F_check_status")
    private int checkStatus;
    @SerializedName("F_is_lesson")
    private int isLesson;
    @SerializedName("F_completes")
    private int completes;
    @SerializedName("F_can_push")
    private int canPush;

    /**
     * Nested object holding the isFav value. It stays null when the response omits F_rel_status,
     * so check for null before calling getIsFav.
     */
    @SerializedName("F_rel_status")
    private RelStatusBean relStatus;
    @SerializedName("F_owner_name")
    private String ownerName;
    /**
     * The list keeps the order of the JSON array, and that order matters. The three path lookups
     * return the first matching entry, so a later entry of the same type is never reached.
     */
    @SerializedName("F_files")
    private List<FilesBean> files;
    @SerializedName("F_labels")
    private List<String> labels;
    /**
     * Dialog lines and roles both carry an F_role_id value, but nothing in this class joins a line
     * to its role.
     */
    @SerializedName("F_dialog_list")
    private List<DialogListBean> dialogList;
    @SerializedName("F_role_list")
    private List<RoleListBean> roleList;
    @SerializedName("F_thumbnail")
    private List<ThumbnailBean> thumbnail;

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

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public int getHasBgAudio() {
        return hasBgAudio;
    }

    public void setHasBgAudio(int hasBgAudio) {
        this.hasBgAudio = hasBgAudio;
    }

    public int getHasMultiRole() {
        return hasMultiRole;
    }

    public void setHasMultiRole(int hasMultiRole) {
        this.hasMultiRole = hasMultiRole;
    }

    public int getHasCard() {
        return hasCard;
    }

    public void setHasCard(int hasCard) {
        this.hasCard = hasCard;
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

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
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

    public RelStatusBean getRelStatus() {
        return relStatus;
    }

    public void setRelStatus(RelStatusBean relStatus) {
        this.relStatus = relStatus;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    /**
     * Walks files in order and returns the filePath of the first entry whose fileType is 5, or
     * null when none matches. For types [1, 4, 5] it returns the third path; for [5, 5] it returns
     * the first. The result is also null when the matching entry had no F_file_path2 key. files
     * must not be null, or the for-each throws NullPointerException.
     */
    public String getSubtitleFilePath() {
        for (FilesBean bean : files) {
            // The nested class's private fields are read directly, which Java allows inside the
            // enclosing class, so this skips the getters. Renaming fileType or filePath means
            // changing all three lookups.
            if (bean.fileType == 5) {
                return bean.filePath;
            }
        }
        return null;
    }

    /**
     * Same scan as getSubtitleFilePath, but for fileType 4. With types [4, 5, 4] it returns the
     * first entry's path.
     */
    public String getNoSubtitleFilePath() {
        for (FilesBean bean : files) {
            if (bean.fileType == 4) {
                return bean.filePath;
            }
        }
        return null;
    }

    /**
     * Same first-match scan for fileType 1. An empty list returns null without entering the loop,
     * whereas a null list throws.
     */
    public String getBgSoundFilePath() {
        for (FilesBean bean : files) {
            if (bean.fileType == 1) {
                return bean.filePath;
            }
        }
        return null;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<DialogListBean> getDialogList() {
        return dialogList;
    }

    public void setDialogList(List<DialogListBean> dialogList) {
        this.dialogList = dialogList;
    }

    public List<RoleListBean> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoleListBean> roleList) {
        this.roleList = roleList;
    }

    public List<ThumbnailBean> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(List<ThumbnailBean> thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Wraps the single F_is_fav value of the F_rel_status object; it stays 0 when that key is
     * absent.
     */
    public static class RelStatusBean {
        @SerializedName("F_is_fav")
        private int isFav;

        public int getIsFav() {
            return isFav;
        }

        public void setIsFav(int isFav) {
            this.isFav = isFav;
        }
    }

    /**
     * One entry of the F_files array. Entries are told apart only by fileType, which the outer
     * class's lookups compare against fixed numbers.
     */
    public static class FilesBean {
        /**
         * The field reads the key F_file_path2. Renaming the field is harmless, but changing the
         * annotation changes which key Gson reads.
         */
        @SerializedName("F_file_path2")
        private String filePath;
        @SerializedName("F_time_length")
        private int timeLength;
        @SerializedName("F_file_size")
        private int fileSize;
        @SerializedName("F_file_type")
        private int fileType;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }
    }

    /**
     * One dialog line whose text fields are stored exactly as sent. contentEnTrim is its own JSON
     * key, not a value derived from contentEn here. timeBegin and timeEnd are plain ints, with no
     * check that begin comes before end.
     */
    public static class DialogListBean {
        @SerializedName("F_dialog_id")
        private int dialogId;
        @SerializedName("F_role_id")
        private int roleId;
        @SerializedName("F_content_en")
        private String contentEn;
        @SerializedName("F_content_cn")
        private String contentCn;
        @SerializedName("F_time_begin")
        private int timeBegin;
        @SerializedName("F_time_end")
        private int timeEnd;
        @SerializedName("F_content_en_trim")
        private String contentEnTrim;
        @SerializedName("F_expl_count")
        private int explCount;

        public int getDialogId() {
            return dialogId;
        }

        public void setDialogId(int dialogId) {
            this.dialogId = dialogId;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getContentEn() {
            return contentEn;
        }

        public void setContentEn(String contentEn) {
            this.contentEn = contentEn;
        }

        public String getContentCn() {
            return contentCn;
        }

        public void setContentCn(String contentCn) {
            this.contentCn = contentCn;
        }

        public int getTimeBegin() {
            return timeBegin;
        }

        public void setTimeBegin(int timeBegin) {
            this.timeBegin = timeBegin;
        }

        public int getTimeEnd() {
            return timeEnd;
        }

        public void setTimeEnd(int timeEnd) {
            this.timeEnd = timeEnd;
        }

        public String getContentEnTrim() {
            return contentEnTrim;
        }

        public void setContentEnTrim(String contentEnTrim) {
            this.contentEnTrim = contentEnTrim;
        }

        public int getExplCount() {
            return explCount;
        }

        public void setExplCount(int explCount) {
            this.explCount = explCount;
        }
    }

    /**
     * One role entry. Its roleId is read from the same F_role_id key that dialog lines carry, and
     * gender and audio are ints this class does not interpret.
     */
    public static class RoleListBean {
        @SerializedName("F_role_id")
        private int roleId;
        @SerializedName("F_role_name")
        private String roleName;
        @SerializedName("F_gender")
        private int gender;
        @SerializedName("F_audio")
        private int audio;

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAudio() {
            return audio;
        }

        public void setAudio(int audio) {
            this.audio = audio;
        }
    }

}
