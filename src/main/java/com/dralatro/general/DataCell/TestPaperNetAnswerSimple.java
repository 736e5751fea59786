/*
 * Holds a short summary of one user's answer record for a paper: ids, the standard rate, the file
 * url and the score summary, with plain getters and setters. Unlike TestPaperNetAnswerDetail, it
 * is not Parcelable and has no timing, progress or per-question detail.
 */
package com.dralatro.general.DataCell;

import com.dralatro.general.DataPaperCell.AnsResultScoreData;

public class TestPaperNetAnswerSimple {

    private long id;
    private String uid;
    private long paper_id;
    /**
     * Stored as a float here, whereas the PapersByArea table declares standard_rate as double, so
     * values read from it may lose precision.
     */
    private float standard_rate;
    private String file_url;
    /**
     * Uses the same AnsResultScoreData type as the detail record's score_data.
     */
    private AnsResultScoreData score_data;

    public TestPaperNetAnswerSimple() {
        super();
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

    public float getStandard_rate() {
        return standard_rate;
    }

    public void setStandard_rate(float standard_rate) {
        this.standard_rate = standard_rate;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public AnsResultScoreData getScore_data() {
        return score_data;
    }

    public void setScore_data(AnsResultScoreData score_data) {
        this.score_data = score_data;
    }
}
