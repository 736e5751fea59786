/*
 * Holds one word of a read-along task: its text and explanations, UK and US sound fields, the
 * local and upload recording paths, selection and upload state, the evaluation result with four
 * scores, and a nested phonetic score list. It passes between Android components as a Parcelable:
 * writeToParcel writes the fields in a fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so adding or reordering a field
 * means editing both. All other access goes through plain getters and setters that do no checking.
 */
package com.dralatro.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.general.room.bookspeak.ScorePhonetic;

import java.util.List;

/**
 * 单词跟读作业信息类
 */
public class EnglishWordInfo implements Parcelable {

    /**
     * Values for select_status; new objects start at UNSELECT.
     */
    public static final int UNSELECT = 0;
    public static final int SELECT = 1;

    /**
     * Values for uploadStatus, which starts at UPLOAD_STATUS_NULL; no method here moves between
     * them, and callers set them through setUploadStatus.
     */
    public static final int UPLOAD_STATUS_NULL = 0;
    public static final int UPLOAD_STATUS_UPLOAD = 1;
    public static final int UPLOAD_STATUS_FAIL = 2;
    public static final int UPLOAD_STATUS_SUCCESS = 3;

    /**
     * 表示该单词显示的类型,本地或者网络
     */
    public static final int SHOW_TYPE_LOCAL = 0;
    public static final int SHOW_TYPE_ONLINE = 1;

    private String word;
    private String bookExplain;//考纲级别
    private String evaluateResult;

    private String addTime;//错误显示时间
    private int select_status = UNSELECT;

    private String recordPath;//录音路径
    private String uploadRecordPath; //上传service的录音路径
    private String wordSound;//单词读音路径
    private String wordTag;
    private int uploadStatus = UPLOAD_STATUS_NULL;
    private String uk_word_sound;
    private String uk_bs;
    private String us_word_sound;
    private String us_bs;
    private String explain;

    /**
     * Starts at -1 while fluency_score, complete_score and accuracy_score start at 0, so an unset
     * score reads -1 rather than 0.
     */
    private int score = -1;
    private int fluency_score;
    private int complete_score;
    private int accuracy_score;

    private int showType = SHOW_TYPE_LOCAL;

    /**
     * Both counters start at 0 and change only through their setters; nothing in this class
     * increments them.
     */
    private int uploadAudioTimes = 0;//上传录音次数
    private int uploadResultTimes = 0;//上传结果(即评测结果)次数

    /**
     * Neither constructor fills this list, so it stays null until setPhonetic_score is called.
     */
    private List<List<ScorePhonetic>> phonetic_score;//音标评分，在线音标

    /**
     * Keeps the field defaults above: UNSELECT, UPLOAD_STATUS_NULL, SHOW_TYPE_LOCAL, score -1 and
     * zero counters.
     */
    public EnglishWordInfo() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Strings and ints are
     * interleaved; for example, the int select_status comes right after the string addTime, so
     * reading one value out of place shifts every later field. Values from the parcel replace the
     * field defaults, so a parceled score of -1 comes back as -1.
     */
    protected EnglishWordInfo(Parcel in) {
        word = in.readString();
        bookExplain = in.readString();
        evaluateResult = in.readString();
        addTime = in.readString();
        select_status = in.readInt();
        recordPath = in.readString();
        uploadRecordPath = in.readString();
        wordSound = in.readString();
        wordTag = in.readString();
        uploadStatus = in.readInt();
        uk_word_sound = in.readString();
        uk_bs = in.readString();
        us_word_sound = in.readString();
        us_bs = in.readString();
        explain = in.readString();
        score = in.readInt();
        fluency_score = in.readInt();
        complete_score = in.readInt();
        accuracy_score = in.readInt();
        showType = in.readInt();
        uploadAudioTimes = in.readInt();
        uploadResultTimes = in.readInt();
    }

    /**
     * Android unparcels this type through a public static field named CREATOR; createFromParcel
     * hands the parcel to the protected constructor, and newArray makes typed arrays.
     */
    public static final Creator<EnglishWordInfo> CREATOR = new Creator<EnglishWordInfo>() {
        @Override
        public EnglishWordInfo createFromParcel(Parcel in) {
            return new EnglishWordInfo(in);
        }

        @Override
        public EnglishWordInfo[] newArray(int size) {
            return new EnglishWordInfo[size];
        }
    };

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getBookExplain() {
        return bookExplain;
    }

    public void setBookExplain(String bookExplain) {
        this.bookExplain = bookExplain;
    }

    public String getEvaluateResult() {
        return evaluateResult;
    }

    public void setEvaluateResult(String evaluateResult) {
        this.evaluateResult = evaluateResult;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getSelect_status() {
        return select_status;
    }

    public void setSelect_status(int select_status) {
        this.select_status = select_status;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getWordSound() {
        return wordSound;
    }

    public void setWordSound(String wordSound) {
        this.wordSound = wordSound;
    }

    public String getWordTag() {
        return wordTag;
    }

    public void setWordTag(String wordTag) {
        this.wordTag = wordTag;
    }

    public String getUploadRecordPath() {
        return uploadRecordPath;
    }

    public void setUploadRecordPath(String uploadRecordPath) {
        this.uploadRecordPath = uploadRecordPath;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    /**
     * Accepts any int; nothing checks it against the UPLOAD_STATUS_ constants.
     */
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFluency_score() {
        return fluency_score;
    }

    public void setFluency_score(int fluency_score) {
        this.fluency_score = fluency_score;
    }

    public int getComplete_score() {
        return complete_score;
    }

    public void setComplete_score(int complete_score) {
        this.complete_score = complete_score;
    }

    public int getAccuracy_score() {
        return accuracy_score;
    }

    public void setAccuracy_score(int accuracy_score) {
        this.accuracy_score = accuracy_score;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Accepts any int, not only the SHOW_TYPE_ constants.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getUploadAudioTimes() {
        return uploadAudioTimes;
    }

    public void setUploadAudioTimes(int uploadAudioTimes) {
        this.uploadAudioTimes = uploadAudioTimes;
    }

    public int getUploadResultTimes() {
        return uploadResultTimes;
    }

    public void setUploadResultTimes(int uploadResultTimes) {
        this.uploadResultTimes = uploadResultTimes;
    }

    public String getUk_word_sound() {
        return uk_word_sound;
    }

    public void setUk_word_sound(String uk_word_sound) {
        this.uk_word_sound = uk_word_sound;
    }

    public String getUk_bs() {
        return uk_bs;
    }

    public void setUk_bs(String uk_bs) {
        this.uk_bs = uk_bs;
    }

    public String getUs_word_sound() {
        return us_word_sound;
    }

    public void setUs_word_sound(String us_word_sound) {
        this.us_word_sound = us_word_sound;
    }

    public String getUs_bs() {
        return us_bs;
    }

    public void setUs_bs(String us_bs) {
        this.us_bs = us_bs;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<List<ScorePhonetic>> getPhonetic_score() {
        return phonetic_score;
    }

    public void setPhonetic_score(List<List<ScorePhonetic>> phonetic_score) {
        this.phonetic_score = phonetic_score;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Writes 13 strings and 9 ints, 22 values in all, in the order the Parcel constructor reads
     * them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(bookExplain);
        dest.writeString(evaluateResult);
        dest.writeString(addTime);
        dest.writeInt(select_status);
        dest.writeString(recordPath);
        dest.writeString(uploadRecordPath);
        dest.writeString(wordSound);
        dest.writeString(wordTag);
        dest.writeInt(uploadStatus);
        dest.writeString(uk_word_sound);
        dest.writeString(uk_bs);
        dest.writeString(us_word_sound);
        dest.writeString(us_bs);
        dest.writeString(explain);
        dest.writeInt(score);
        dest.writeInt(fluency_score);
        dest.writeInt(complete_score);
        dest.writeInt(accuracy_score);
        dest.writeInt(showType);
        dest.writeInt(uploadAudioTimes);
        dest.writeInt(uploadResultTimes);
    }
}
