/*
 * Holds a whole paper and the user's local attempt on it, and prepares and copies its question
 * tree. initReset walks the tree from the level-1 questions through nested sections down to the
 * level-2 questions, zeroing every user score and having each composite question build its
 * role1Qst list, which the walk then enters too. deepClone gives an independent copy through Gson.
 * getTestPaperNetAnswerDetail reads this tree without null checks, expecting non-null children,
 * section and qst lists, and for composite questions the role1Qst lists that initReset builds.
 */
package com.dralatro.general.DataCell;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dralatro.general.DataPaperCell.CityRegion;
import com.dralatro.general.DataPaperCell.QstDetail;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.room.textbook.Source;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一份试卷的完整内容：children 为大题（QstDetailLevel1），其下为小节（SecDetail）和小题（QstDetailLevel2）。
 * flowReady 表示各题的答题流程已就绪；examTime、examDuration、userScore 为本地作答信息。
 * JSON 形式见 TestPaperDetailTypeAdapter。
 */
public class TestPaperDetail implements Serializable {

    /**
     * Also the paper_id of answer records and the folder name under PAPER_FOLDER_PATH for this
     * paper's files.
     */
    private long id;
    private String name;
    private int grade;
    private int subject;
    private long courseId;
    private int type;
    private int year;
    private List<CityRegion> region;
    private String addition;
    private long time;
    /**
     * Copied into the answer record as examTotalScore.
     */
    private float score;
    private int editionModel;
    private int status;
    private List<QstDetailLevel1> children;
    private long from;
    private String origin;
    private long createTime;
    private long updateTime;
    private long version;
    /**
     * initReset leaves this flag as it is, so a paper re-prepared after its flow was built still
     * reads true.
     */
    private boolean flowReady = false;
    private int listeningType;
    private int series;
    private int volume;
    private long detail_updatetime;
    private double standard_rate;
    /**
     * Gson writes it under "source" and reads either key, so JSON produced by deepClone comes back
     * into this same field.
     */
    @SerializedName(value = "source", alternate = {"bookSource"})
    private ArrayList<Source> bookSource;
    /**
     * Not summed here; getTestPaperNetAnswerDetail totals the level-1 scores itself after
     * calculatePaperScore.
     */
    private float userScore = 0;
    /**
     * This and examDuration are copied unchanged into the answer record's exam_time and
     * exam_duration.
     */
    private long examTime;
    private long examDuration;

    /**
     * Prepares a paper fresh from the server: every composite (role 1) question gets its
     * sub-questions as role1Qst, and all user scores start at 0.
     */
    public void initReset() {
        // Zeroed before the null check so even a paper without children reads 0.
        userScore = 0;
        if (children == null) {
            return;
        }
        for (QstDetailLevel1 level1 : children) {
            // Null entries are skipped here and at every level below rather than failing.
            if (level1 == null) {
                continue;
            }
            level1.setUserScore(0);
            // A level-1 question may carry both a section tree and its own qst list; both are
            // walked.
            resetSecDetail(level1.getSec_detail());
            resetQstList(level1.getQst());
        }
    }

    private static void resetSecDetail(SecDetail secDetail) {
        if (secDetail == null) {
            return;
        }
        secDetail.setUserScore(0);
        resetQstList(secDetail.getQst());
        // Sections nest to any depth; each child is reset by this same method, its questions
        // included.
        if (secDetail.getChildren() != null) {
            for (SecDetail child : secDetail.getChildren()) {
                resetSecDetail(child);
            }
        }
    }

    private static void resetQstList(List<QstDetailLevel2> qstList) {
        if (qstList == null) {
            return;
        }
        for (QstDetailLevel2 level2 : qstList) {
            if (level2 == null) {
                continue;
            }
            level2.setUserScore(0);
            QstDetail qstDetail = level2.getQst_detail();
            // Non-composite questions and those without a detail stop here with only their score
            // cleared.
            if (qstDetail != null && qstDetail.getRole() == 1) {
                // The list is built before it is walked, so the reset reaches the parts just
                // created; a part that is itself composite is expanded the same way.
                qstDetail.SubQst2Role1Qst();
                resetQstList(qstDetail.getRole1Qst());
            }
        }
    }

    /**
     * Copies through a Gson JSON round trip, so the whole question tree is new objects.
     */
    public TestPaperDetail deepClone() {
        Gson gson = new Gson();
        // Gson's default settings reject NaN or infinite float and double values, so a NaN score
        // anywhere in the tree makes the copy throw instead of returning. Null fields are left out
        // of the JSON and come back null.
        return gson.fromJson(gson.toJson(this), TestPaperDetail.class);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<CityRegion> getRegion() {
        return region;
    }

    public void setRegion(List<CityRegion> region) {
        this.region = region;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getEditionModel() {
        return editionModel;
    }

    public void setEditionModel(int editionModel) {
        this.editionModel = editionModel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<QstDetailLevel1> getChildren() {
        return children;
    }

    public void setChildren(List<QstDetailLevel1> children) {
        this.children = children;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isFlowReady() {
        return flowReady;
    }

    public void setFlowReady(boolean flowReady) {
        this.flowReady = flowReady;
    }

    public int getListeningType() {
        return listeningType;
    }

    public void setListeningType(int listeningType) {
        this.listeningType = listeningType;
    }

    public int getSeries() {
        return series;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public long getDetail_updatetime() {
        return detail_updatetime;
    }

    public void setDetail_updatetime(long detail_updatetime) {
        this.detail_updatetime = detail_updatetime;
    }

    public double getStandard_rate() {
        return standard_rate;
    }

    public void setStandard_rate(double standard_rate) {
        this.standard_rate = standard_rate;
    }

    public ArrayList<Source> getBookSource() {
        return bookSource;
    }

    public void setBookSource(ArrayList<Source> bookSource) {
        this.bookSource = bookSource;
    }

    public float getUserScore() {
        return userScore;
    }

    /**
     * Any value is accepted; apart from this setter, initReset is the only method here that writes
     * it.
     */
    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public long getExamTime() {
        return examTime;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }

    public long getExamDuration() {
        return examDuration;
    }

    public void setExamDuration(long examDuration) {
        this.examDuration = examDuration;
    }
}
