/*
 * Describes one lecture video. setInfo fills it from a server JSON object and keeps the raw JSON
 * text. It writes grade, subject and video into its own GradeBean, SubjectBean and VideoBean.
 * Parcelable support writes and reads thirteen values in one fixed order, so the two lists must be
 * changed together. The no-arg constructor creates those three helper objects, so setInfo can call
 * their setters without null checks.
 */
package com.dralatro.microcoursevideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.microcoursevideo.util.MicroCourseNetUtils;

import org.json.JSONObject;

public class LectureVideoBean implements Parcelable {

    private int mId;

    private int mPointId;

    private String mContent;

    private String mName;

    private int mBookId;

    private GradeBean mGradeBean;

    private SubjectBean mSubjectBean;

    private VideoBean mVideoBean;

    private int mMasteredStarNumber;

    /**
     * Learned flag, set through setLearn and carried through the parcel; setInfo does not change
     * it.
     */
    public boolean mIsLearn;

    /**
     * mBookId, mSemster and mSid are not set here and keep Java's default of 0.
     */
    public LectureVideoBean() {
        mIsLearn = false;
        mId = 0;
        mPointId = 0;
        mContent = "";
        mName = "";
        mGradeBean = new GradeBean();
        mSubjectBean = new SubjectBean();
        mVideoBean = new VideoBean();
        mMasteredStarNumber = 0;
        mJson = "";
    }

    /**
     * Must read in exactly the order of writeToParcel: id, book id, point id, semester, content,
     * name, the three nested beans, star count, JSON, learned flag and sid.
     */
    protected LectureVideoBean(Parcel in) {
        mIsLearn = false;
        this.mId = in.readInt();
        this.mBookId = in.readInt();
        this.mPointId = in.readInt();
        this.mSemster = in.readInt();
        this.mContent = in.readString();
        this.mName = in.readString();
        this.mGradeBean = in.readParcelable(GradeBean.class.getClassLoader());
        this.mSubjectBean = in.readParcelable(SubjectBean.class.getClassLoader());
        this.mVideoBean = in.readParcelable(VideoBean.class.getClassLoader());
        this.mMasteredStarNumber = in.readInt();
        this.mJson = in.readString();
        // The flag travels as one byte: 1 for true, 0 for false.
        this.mIsLearn = in.readByte() != 0;
        this.mSid = in.readInt();
    }

    public static final Creator<LectureVideoBean> CREATOR = new Creator<LectureVideoBean>() {
        @Override
        public LectureVideoBean createFromParcel(Parcel source) {
            return new LectureVideoBean(source);
        }

        @Override
        public LectureVideoBean[] newArray(int size) {
            return new LectureVideoBean[size];
        }
    };

    private int mSid;

    public int getSid() {
        return mSid;
    }

    public void setSid(int mSid) {
        this.mSid = mSid;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public GradeBean getGradeBean() {
        return mGradeBean;
    }

    public void setGradeBean(GradeBean mGradeBean) {
        this.mGradeBean = mGradeBean;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public int getBookId() {
        return mBookId;
    }

    public void setBookId(int mBookId) {
        this.mBookId = mBookId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getPointId() {
        return mPointId;
    }

    public void setPointId(int mPointId) {
        this.mPointId = mPointId;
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

    public int getMasteredStarNumber() {
        return mMasteredStarNumber;
    }

    public void setMasteredStarNumber(int mMasteredStarNumber) {
        this.mMasteredStarNumber = mMasteredStarNumber;
    }

    public void setLearn(boolean learn) {
        mIsLearn = learn;
    }

    private String mJson;

    public String getInfo() {
        return mJson;
    }

    /**
     * Null input returns early and leaves all fields unchanged.
     */
    public void setInfo(JSONObject jobj) {
        if (jobj == null) {
            return;
        }
        mJson = jobj.toString();
        int id = jobj.optInt("id", 0);
        // The "source" value becomes the book id, not a separate field.
        int source = jobj.optInt("source", 0);
        String name = jobj.optString("name", "");
        int sid = jobj.optInt("sid", 0);

        // Grade and subject default to 1 when missing. GradeBean.setId then clamps any grade
        // outside 1..12 to 1.
        int gradeId = jobj.optInt("grade", 1);
        int subjectId = jobj.optInt("subject", 1);
        // A missing semester reads as 0.
        int semester = jobj.optInt("semester");
        // "sid" is read twice: once into the point id and once into mSid, so both end up with the
        // same value.
        int sidValue = jobj.optInt("sid");
        String content = MicroCourseNetUtils.getJsonobjectString(jobj, "content", "");
        // A missing or non-object "video2" gives null, which is passed on to VideoBean.setInfo.
        JSONObject videoJobj = jobj.optJSONObject("video2");

        setId(id);
        setBookId(source);
        setPointId(sid);
        setName(name);
        setSid(sidValue);
        setSemster(semester);

        getGradeBean().setId(gradeId);
        getSubjectBean().setId(subjectId);
        getVideoBean().setInfo(videoJobj);
        setContent(content);
    }

    private int mSemster;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSemster() {
        return mSemster;
    }

    public void setSemster(int mSemster) {
        this.mSemster = mSemster;
    }

    /**
     * The write order here defines the parcel layout read by the Parcel constructor; adding a
     * field means adding it at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeInt(this.mBookId);
        dest.writeInt(this.mPointId);
        dest.writeInt(this.mSemster);
        dest.writeString(this.mContent);
        dest.writeString(this.mName);
        dest.writeParcelable(this.mGradeBean, flags);
        dest.writeParcelable(this.mSubjectBean, flags);
        dest.writeParcelable(this.mVideoBean, flags);
        dest.writeInt(this.mMasteredStarNumber);
        dest.writeString(this.mJson);
        // The boolean is written as one byte because this code uses no boolean write call.
        dest.writeByte(this.mIsLearn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mSid);
    }

}
