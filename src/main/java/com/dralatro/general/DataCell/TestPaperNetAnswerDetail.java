/*
 * Carries one user's answer record for a paper, including timing, progress, a score summary and
 * per-question detail, and is Parcelable so it can pass between Android components. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. Any new field must
 * therefore be added to both at the same position, or every later field is read wrongly. CREATOR
 * exposes that constructor to the framework. deepClone builds an independent copy by serialising
 * to JSON with Gson and parsing it back.
 */
package com.dralatro.general.DataCell;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;

import java.util.List;

public class TestPaperNetAnswerDetail implements Parcelable {

    private String exam_no;
    private long id;
    private String uid;
    private long paper_id;
    private String file_url;
    private long updateTime;
    private long last_updatetime;
    private long exam_time;
    private long exam_duration;
    private int unfinished;
    private long last_qid;
    private int is_exercise;
    private long section_id;
    /**
     * Package-private, unlike the other fields, but still written to the Parcel and included by
     * Gson.
     */
    float progress;
    private AnsResultScoreData score_data;
    /**
     * Starts at -1 when built with the no-arg constructor; the Parcel round trip keeps whatever
     * value was set.
     */
    float best_score = -1;
    private List<AnsResultDetailData> detail_data;

    public TestPaperNetAnswerDetail() {

    }


    /**
     * Protected, so only CREATOR and subclasses build instances from a Parcel.
     */
    protected TestPaperNetAnswerDetail(Parcel in) {
        exam_no = in.readString();
        id = in.readLong();
        uid = in.readString();
        paper_id = in.readLong();
        file_url = in.readString();
        updateTime = in.readLong();
        last_updatetime = in.readLong();
        exam_time = in.readLong();
        exam_duration = in.readLong();
        unfinished = in.readInt();
        last_qid = in.readLong();
        is_exercise = in.readInt();
        section_id = in.readLong();
        progress = in.readFloat();
        // Uses AnsResultScoreData's class loader so the nested Parcelable can be found; a null
        // written by writeParcelable is read back as null.
        score_data = in.readParcelable(AnsResultScoreData.class.getClassLoader());
        best_score = in.readFloat();
        // Always produces an ArrayList, whatever List type was written, and reads elements with
        // AnsResultDetailData's class loader.
        detail_data = in.readArrayList(AnsResultDetailData.class.getClassLoader());
    }

    public int getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(int unfinished) {
        this.unfinished = unfinished;
    }

    public long getLast_qid() {
        return last_qid;
    }

    public void setLast_qid(long last_qid) {
        this.last_qid = last_qid;
    }

    public int getIs_exercise() {
        return is_exercise;
    }

    public void setIs_exercise(int is_exercise) {
        this.is_exercise = is_exercise;
    }

    public String getExam_no() {
        return exam_no;
    }

    public void setExam_no(String exam_no) {
        this.exam_no = exam_no;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(long paper_id) {
        this.paper_id = paper_id;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public AnsResultScoreData getScore_data() {
        return score_data;
    }

    public void setScore_data(AnsResultScoreData score_data) {
        this.score_data = score_data;
    }

    public List<AnsResultDetailData> getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(List<AnsResultDetailData> detail_data) {
        this.detail_data = detail_data;
    }

    public long getLast_updatetime() {
        return last_updatetime;
    }

    public void setLast_updatetime(long last_updatetime) {
        this.last_updatetime = last_updatetime;
    }

    public long getExam_time() {
        return exam_time;
    }

    public void setExam_time(long exam_time) {
        this.exam_time = exam_time;
    }

    public long getExam_duration() {
        return exam_duration;
    }

    public void setExam_duration(long exam_duration) {
        this.exam_duration = exam_duration;
    }

    public long getSection_id() {
        return section_id;
    }

    public void setSection_id(long section_id) {
        this.section_id = section_id;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getBest_score() {
        return best_score;
    }

    public void setBest_score(float best_score) {
        this.best_score = best_score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exam_no);
        dest.writeLong(id);
        dest.writeString(uid);
        dest.writeLong(paper_id);
        dest.writeString(file_url);
        dest.writeLong(updateTime);
        dest.writeLong(last_updatetime);
        dest.writeLong(exam_time);
        dest.writeLong(exam_duration);
        dest.writeInt(unfinished);
        dest.writeLong(last_qid);
        dest.writeInt(is_exercise);
        dest.writeLong(section_id);
        dest.writeFloat(progress);
        // Flag 0 matches the plain readParcelable call in the constructor.
        dest.writeParcelable(score_data, 0);
        dest.writeFloat(best_score);
        // writeList tags each element with its type, which readArrayList needs in order to rebuild
        // it.
        dest.writeList(detail_data);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    public static final Creator<TestPaperNetAnswerDetail> CREATOR = new Creator<TestPaperNetAnswerDetail>() {
        @Override
        public TestPaperNetAnswerDetail createFromParcel(Parcel in) {
            return new TestPaperNetAnswerDetail(in);
        }

        @Override
        public TestPaperNetAnswerDetail[] newArray(int size) {
            // Returns an array of nulls that Parcel fills when reading arrays of this type.
            return new TestPaperNetAnswerDetail[size];
        }
    };

    public TestPaperNetAnswerDetail deepClone(){
        Gson gson = new Gson();
        // getClass() makes a subclass clone as its own type. Gson copies non-static, non-transient
        // fields by reflection, so CREATOR is skipped and the nested score and detail objects are
        // copied along with the rest.
        return gson.fromJson(gson.toJson(this), getClass());
    }
}
