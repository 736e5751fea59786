/*
 * Carries the state of one answer session for upload: exam, paper, city and section ids, the user
 * id, local folder and zip paths, the score and per-question detail results, timing, progress and
 * flag ints. toTestPaperNetAnswerDetail is the only logic: it copies the answer-related subset
 * into a new TestPaperNetAnswerDetail. The city id, paperByCity, onlySigle, folderPath,
 * zipFilePath and scan_paper are not carried across. Every other member is a plain getter or
 * setter with no validation, so fields can be filled in any order before the conversion.
 */
package com.dralatro.general.DataCell;

import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;

import java.util.List;

public class TestPaperUpload {

    private String exam_no;
    private long paper_id;
    private long city_id;

    private String onlySigle;
    private String folderPath;
    private String zipFilePath;

    private String uid;

    private AnsResultScoreData score_data;
    /**
     * The setter stores the caller's list reference and the getter returns it, so changes made
     * through either side are seen by the other.
     */
    private List<AnsResultDetailData> detail_data;

    private long exam_time;
    private long exam_duration;
    /**
     * Defaults to 0 until set; no range is enforced, and the conversion copies whatever int is
     * here.
     */
    private int unfinished = 0;
    private long last_qid;

    /**
     * Defaults to 0 when never set; copied unchanged into the converted detail.
     */
    private int is_exercise = 0;

    private long section_id;

    private TestPaperByCity paperByCity;

    private float progress;

    /**
     * Defaults to 0; unlike the other int flags it is not passed on by toTestPaperNetAnswerDetail,
     * so it is only readable from this object.
     */
    private int scan_paper = 0;

    /**
     * Builds a fresh object on each call from the fields' current values, so later changes here do
     * not reach an earlier result unless they go through the shared score_data or detail_data
     * references passed to its setters.
     */
    public TestPaperNetAnswerDetail toTestPaperNetAnswerDetail() {
        TestPaperNetAnswerDetail data = new TestPaperNetAnswerDetail();
        // This class has no id or file URL of its own, so the result always gets a fixed -1 id and
        // a null file_url rather than values from upload state.
        data.setId(-1L);
        data.setFile_url(null);
        data.setExam_no(exam_no);
        data.setUid(uid);
        data.setPaper_id(paper_id);
        data.setScore_data(score_data);
        data.setDetail_data(detail_data);
        data.setExam_duration(exam_duration);
        data.setExam_time(exam_time);
        data.setUnfinished(unfinished);
        data.setLast_qid(last_qid);
        data.setIs_exercise(is_exercise);
        data.setSection_id(section_id);
        // Progress is the last value copied; anything that needs city_id, paperByCity, the path
        // strings or scan_paper must read them from this object instead.
        data.setProgress(progress);

        return data;
    }

    public long getLast_qid() {
        return last_qid;
    }

    public void setLast_qid(long last_qid) {
        this.last_qid = last_qid;
    }

    public int getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(int unfinished) {
        this.unfinished = unfinished;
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

    public TestPaperByCity getPaperByCity() {
        return paperByCity;
    }

    public void setPaperByCity(TestPaperByCity paperByCity) {
        this.paperByCity = paperByCity;
    }

    public long getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(long paper_id) {
        this.paper_id = paper_id;
    }

    public long getCity_id() {
        return city_id;
    }

    public void setCity_id(long city_id) {
        this.city_id = city_id;
    }

    public String getOnlySigle() {
        return onlySigle;
    }

    public void setOnlySigle(String onlySigle) {
        this.onlySigle = onlySigle;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public int getScan_paper() {
        return scan_paper;
    }

    public void setScan_paper(int scan_paper) {
        this.scan_paper = scan_paper;
    }
}
