/*
 * Holds one user's saved progress on one practice paper. Room stores it as a row of
 * sync_practice_progress keyed by paper_id and uid, filling it through the no-argument constructor
 * and the setters. SyncPracticeConverter turns the score and detail objects into column values.
 * The class is also passed between Android components as a Parcelable and can be turned into a
 * TestPaperNetAnswerDetail. The Parcel constructor and writeToParcel must read and write fields in
 * the same order.
 */
package com.dralatro.general.room.syncpractice;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;
import com.dralatro.general.room.TypeConverter.SyncPracticeConverter;

import java.util.List;

/**
 * The key is the pair (paper_id, uid), so under the DAO's REPLACE strategy a user has at most one
 * row per paper and a second write for the same pair overwrites the first.
 */
@Entity(tableName = "sync_practice_progress",
        primaryKeys = {"paper_id", "uid"})
@TypeConverters(SyncPracticeConverter.class)
public class SyncPracticeProgress implements Parcelable {

    // Left out of the table by @Ignore, and the DAO never calls setId, so objects loaded from the
    // database carry id 0 unless a caller sets it afterwards.
    @Ignore
    private long id;

    @NonNull
    @ColumnInfo(name = "uid")
    private String uid;

    @ColumnInfo(name = "book_id")
    private long book_id;

    @ColumnInfo(name = "section_id")
    private long section_id;

    @ColumnInfo(name = "exex_id")
    private long exex_id;

    @ColumnInfo(name = "resource_id")
    private long resource_id;

    @NonNull
    @ColumnInfo(name = "paper_id")
    private long paper_id;

    @Ignore
    @Deprecated
    private long standard_rate;

    // Ignored by Room and without a setter, so only the Parcel constructor gives it a value;
    // objects built any other way keep null, which toTestPaperNetAnswerDetail passes on as is.
    @Ignore
    @Deprecated
    private String file_url;

    // Saved as a string column through SyncPracticeConverter; when the column is NULL the
    // converter is handed null on the way back.
    @ColumnInfo(name = "score_data")
    private AnsResultScoreData score_data;

    // Saved the same way as score_data, as one string column holding the whole list.
    @ColumnInfo(name = "detail_data")
    private List<AnsResultDetailData> detail_data;

    @ColumnInfo(name = "exam_time")
    private long exam_time;

    @ColumnInfo(name = "exam_duration")
    private long exam_duration;

    @ColumnInfo(name = "unfinished")
    private int unfinished;

    @ColumnInfo(name = "last_qid")
    private long last_qid;

    @ColumnInfo(name = "progress")
    float progress;

    // Starts at 0 for new objects; rows read through the DAO overwrite it with the stored value.
    @ColumnInfo(name = "best_score")
    float best_score = 0;

    // Room creates each row object with this constructor and then calls the setters column by
    // column, so it has to stay public and take no arguments.
    public SyncPracticeProgress() {
    }

    // Copies the stored fields into a new TestPaperNetAnswerDetail. book_id, exex_id and
    // resource_id are not carried over. exam_no, the two update times and is_exercise get fixed
    // values instead of stored ones.
    public TestPaperNetAnswerDetail toTestPaperNetAnswerDetail() {
        TestPaperNetAnswerDetail detail = new TestPaperNetAnswerDetail();

        detail.setExam_no("");
        detail.setId(id);
        detail.setUid(uid);
        detail.setPaper_id(paper_id);
        detail.setFile_url(file_url);
        detail.setUpdateTime(0);
        detail.setScore_data(score_data);
        detail.setDetail_data(detail_data);
        detail.setLast_updatetime(0);
        detail.setExam_time(exam_time);
        detail.setExam_duration(exam_duration);
        detail.setUnfinished(unfinished);
        detail.setLast_qid(last_qid);
        // Every detail built here is marked with is_exercise 1, since the row has no column for
        // it.
        detail.setIs_exercise(1);
        detail.setSection_id(section_id);
        detail.setProgress(progress);
        detail.setBest_score(best_score);

        return detail;
    }

    // Reads values in exactly the order writeToParcel writes them; adding, dropping or moving a
    // field in one method but not the other shifts every later value, for example a long read
    // where a string was written.
    protected SyncPracticeProgress(Parcel in) {
        id = in.readLong();
        uid = in.readString();
        book_id = in.readLong();
        section_id = in.readLong();
        exex_id = in.readLong();
        resource_id = in.readLong();
        paper_id = in.readLong();
        standard_rate = in.readLong();
        file_url = in.readString();
        exam_time = in.readLong();
        exam_duration = in.readLong();
        unfinished = in.readInt();
        last_qid = in.readLong();
        progress = in.readFloat();
        best_score = in.readFloat();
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

    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public long getSection_id() {
        return section_id;
    }

    public void setSection_id(long section_id) {
        this.section_id = section_id;
    }

    public long getExex_id() {
        return exex_id;
    }

    public void setExex_id(long exex_id) {
        this.exex_id = exex_id;
    }

    public long getResource_id() {
        return resource_id;
    }

    public void setResource_id(long resource_id) {
        this.resource_id = resource_id;
    }

    public long getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(long paper_id) {
        this.paper_id = paper_id;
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

    // 0 because the parcel carries no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    // The write order here is the read order in the Parcel constructor; change both together.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(uid);
        dest.writeLong(book_id);
        dest.writeLong(section_id);
        dest.writeLong(exex_id);
        dest.writeLong(resource_id);
        dest.writeLong(paper_id);
        dest.writeLong(standard_rate);
        dest.writeString(file_url);
        dest.writeLong(exam_time);
        dest.writeLong(exam_duration);
        dest.writeInt(unfinished);
        dest.writeLong(last_qid);
        dest.writeFloat(progress);
        dest.writeFloat(best_score);
    }

    // Android looks up this static field to rebuild objects from a Parcel; createFromParcel hands
    // the parcel to the protected constructor.
    public static final Creator<SyncPracticeProgress> CREATOR = new Creator<SyncPracticeProgress>() {
        @Override
        public SyncPracticeProgress createFromParcel(Parcel in) {
            return new SyncPracticeProgress(in);
        }

        @Override
        public SyncPracticeProgress[] newArray(int size) {
            return new SyncPracticeProgress[size];
        }
    };

}
