/*
 * Records one answer upload: exam number, user id, paper id, file URL, city id, the score and
 * per-question detail results, and an update time. Both constructors stamp updateTime with the
 * current time in whole seconds. The stamp therefore reflects creation unless setUpdateTime
 * overwrites it later. All other members are plain accessors with no checks.
 */
package com.dralatro.general.DataCell;

import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;

import java.util.List;

public class TestPaperUploadDetail {
    private String exam_no;
    private String uid;

    private long paper_id;
    private String file_url;
    private long city_id;

    private AnsResultScoreData score_data;
    private List<AnsResultDetailData> detail_data;
    /**
     * Seconds since the epoch, not milliseconds, because both constructors divide
     * System.currentTimeMillis() by 1000.
     */
    private long updateTime;

    public TestPaperUploadDetail () {
        // Integer division truncates, so a clock reading of 12999 ms would give 12, not 13.
        updateTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Stores every argument as given, with no null checks, and keeps the caller's detail_data list
     * reference rather than a copy.
     */
    public TestPaperUploadDetail (String exam_no, String uid, long paper_id, String file_url, long city_id,
                                   AnsResultScoreData score_data, List<AnsResultDetailData> detail_data){
        this.exam_no = exam_no;
        this.uid = uid;
        this.paper_id = paper_id;
        this.file_url = file_url;
        this.city_id = city_id;

        this.score_data = score_data;
        this.detail_data = detail_data;
        // The timestamp is taken after the fields are assigned, so it marks when this object was
        // built, not when the data was produced.
        updateTime = System.currentTimeMillis() / 1000;
    }

    public String getExam_no() {
        return exam_no;
    }

    public void setExam_no(String exam_no) {
        this.exam_no = exam_no;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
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

    public long getCity_id() {
        return city_id;
    }

    public void setCity_id(long city_id) {
        this.city_id = city_id;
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
}
