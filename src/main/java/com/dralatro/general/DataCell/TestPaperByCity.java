/*
 * Describes one paper as listed for a region: its identity and classification (id, grade, subject,
 * course, edition, series, volume, year, region), timestamps and version, the user's locally noted
 * scores, and the issuing organisation. Apart from isVipRes, every method reads or replaces a
 * single field with no checks, so nulls, zeroes and negative values pass straight through. The
 * question list uses the same QstDetailLevel1 type as TestPaperDetail, so a full paper's children
 * fit here unchanged.
 */
package com.dralatro.general.DataCell;

import com.dralatro.general.DataPaperCell.CityRegion;
import com.dralatro.general.DataPaperCell.Edition;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.room.textbook.Source;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区试卷列表中的一份试卷（不含题目时 children 为空，题目见 TestPaperDetail）。
 * examScore、exerciseScore 为本地记下的最近考试、练习得分；authLevel 为 1 表示 VIP 资源。
 * JSON 形式见 TestPaperByCityTypeAdapter。
 */
public class TestPaperByCity implements Serializable {

    private String addition;
    /**
     * The getter hands out this list itself, not a copy, so adding or removing questions through
     * it changes this paper.
     */
    private List<QstDetailLevel1> children;
    private long courseId;
    private long createTime;
    private Edition edition;
    private int editionModel;
    private int grade;
    private long id;
    private String name;
    private String origin;
    /**
     * Like children, this is returned and stored by reference, and a null list stays null.
     */
    private List<CityRegion> region;
    private float score;
    private int series;
    private String sha;
    /**
     * Declared as ArrayList rather than List, so setSource accepts only an ArrayList;
     * TestPaperDetail keeps the same type in bookSource.
     */
    private ArrayList<Source> source;
    private int status;
    private int subject;
    private long time;
    private int type;
    private long updateTime;
    private long version;
    private int volume;
    private int year;
    private long simple_updatetime;
    private double standard_rate;
    /**
     * Starts at 0, which cannot be told apart from a recorded score of 0.
     */
    private float examScore;
    private float exerciseScore;
    /**
     * Set only through its setter; no method here sums examScore and exerciseScore or reads score
     * to fill it.
     */
    private float totalScore;
    private int authLevel;
    /**
     * CompanyInfo implements Serializable, as Java serialization of this class needs when this
     * field is not null.
     */
    private CompanyInfo company_info;

    /**
     * Only the exact value 1 counts; the default 0 and any other level, such as 2, give false.
     */
    public boolean isVipRes() {
        return authLevel == 1;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public List<QstDetailLevel1> getChildren() {
        return children;
    }

    /**
     * Accepts null, so code reading children must allow for a null list as well as an empty one.
     */
    public void setChildren(List<QstDetailLevel1> children) {
        this.children = children;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Edition getEdition() {
        return edition;
    }

    public void setEdition(Edition edition) {
        this.edition = edition;
    }

    public int getEditionModel() {
        return editionModel;
    }

    public void setEditionModel(int editionModel) {
        this.editionModel = editionModel;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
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

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public List<CityRegion> getRegion() {
        return region;
    }

    public void setRegion(List<CityRegion> region) {
        this.region = region;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getSeries() {
        return series;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public String getSha() {
        return sha;
    }

    public void setSha(String sha) {
        this.sha = sha;
    }

    public ArrayList<Source> getSource() {
        return source;
    }

    public void setSource(ArrayList<Source> source) {
        this.source = source;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public long getSimple_updatetime() {
        return simple_updatetime;
    }

    public void setSimple_updatetime(long simple_updatetime) {
        this.simple_updatetime = simple_updatetime;
    }

    public double getStandard_rate() {
        return standard_rate;
    }

    public void setStandard_rate(double standard_rate) {
        this.standard_rate = standard_rate;
    }

    public float getExamScore() {
        return examScore;
    }

    public void setExamScore(float examScore) {
        this.examScore = examScore;
    }

    public float getExerciseScore() {
        return exerciseScore;
    }

    public void setExerciseScore(float exerciseScore) {
        this.exerciseScore = exerciseScore;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    /**
     * isVipRes stores nothing itself, so changing the level changes its answer at once.
     */
    public void setAuthLevel(int authLevel) {
        this.authLevel = authLevel;
    }

    /**
     * Returns null when no organisation was set.
     */
    public CompanyInfo getCompany_info() {
        return company_info;
    }

    public void setCompany_info(CompanyInfo company_info) {
        this.company_info = company_info;
    }
}
