/*
 * Builds an example item from one JSON object through setInfo. The call keeps the raw JSON text
 * and reads id, name, sid and the question. It also wraps the grade and subject ids in fresh
 * GradeBean and SubjectBean instances and passes the "video2" object to a new VideoBean. The
 * getters then expose these values.
 */
package com.dralatro.microcoursevideo.bean;

import org.json.JSONObject;

public class ExampleBean {

    private GradeBean mGradeBean;

    private SubjectBean mSubjectBean;

    private VideoBean mVideoBean;

    private int mId;
    private String mName;
    int mSid;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Defaults to "", and setInfo replaces it only when the JSON has a "question" object.
     */
    private String question = "";

    public int getSid() {
        return mSid;
    }

    public void setSid(int mSid) {
        this.mSid = mSid;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public GradeBean getGradeBean() {
        return mGradeBean;
    }

    public void setGradeBean(GradeBean mGradeBean) {
        this.mGradeBean = mGradeBean;
    }

    public SubjectBean getSubjectBean() {
        return mSubjectBean;
    }

    public void setSubjectBean(SubjectBean mSubjectBean) {
        this.mSubjectBean = mSubjectBean;
    }

    public VideoBean getVideoBean() {
        return mVideoBean;
    }

    public void setVideoBean(VideoBean mVideoBean) {
        this.mVideoBean = mVideoBean;
    }

    private String mJson;

    /**
     * Returns the raw JSON text last given to setInfo, or null if setInfo has not yet run with a
     * non-null object.
     */
    public String getInfo() {
        return mJson;
    }

    /**
     * A null object returns early and leaves every field as it was.
     */
    public void setInfo(JSONObject jobj) {
        if (jobj == null) {
            return;
        }
        mJson = jobj.toString();
        int id = jobj.optInt("id", 0);
        int gradeId = jobj.optInt("grade", 0);
        int subjectId = jobj.optInt("subject", 0);
        String name = jobj.optString("name", "");
        int sid = jobj.optInt("sid", 0);
        JSONObject viedoJobj = null;
        // If "video2" is absent or not an object, viedoJobj stays null and null is handed to
        // VideoBean.setInfo.
        if (jobj.has("video2")) {
            viedoJobj = jobj.optJSONObject("video2");
        }

        JSONObject object=jobj.optJSONObject("question");
        // When "question" is missing or not an object, the previous question text is kept.
        if(object!=null){
            question=object.toString();
        }
        GradeBean gradeBean = new GradeBean();
        // GradeBean.setId clamps ids outside 1..12 to 1, so a missing grade (read as 0) becomes
        // grade 1.
        gradeBean.setId(gradeId);

        SubjectBean subjectBean = new SubjectBean();
        subjectBean.setId(subjectId);

        VideoBean videoBean = new VideoBean();
        videoBean.setInfo(viedoJobj);

        setId(id);
        setName(name);
        setGradeBean(gradeBean);
        setSubjectBean(subjectBean);
        setVideoBean(videoBean);
        setSid(sid);
    }
}
