/*
 * One sentence of a segment, with its text, translation, audio path, speaker roles and practice
 * scores. toSentenceCompat turns this single sentence into a SentenceCompat: it copies the score
 * fields and builds one audio URL.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.room.bookspeak.ScoreWord;

import java.util.List;

public class DseUnitSentenceData {

    public String audio;
    public String cnTrans;
    public int courseId;
    public long createTime;
    public long id;
    /**
     * The owning segment's id; toSentenceCompat does not copy it and sets phase_id to "0" instead.
     */
    public long segmentId;
    public String text;
    public long updateTime;
    public int version;

    public int fluency_score;   //流利度
    public int complete_score;  //完整度
    public int accuracy_score;  //准确度

    /**
     * Starts at -1 rather than 0 until set; toSentenceCompat copies it into SentenceCompat
     * unchanged.
     */
    public int score = -1;
    public String my_sound_url;

    public String mJSONObjectStr;
    /**
     * Only the first entry is read, for the role names in toSentenceCompat.
     */
    public List<DseUnitRole> roles;

    public List<ScoreWord> score_word;

    //    4- 翻译题
//  0- 教材课程  3- 练习模式
    public int styleType;

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getCnTrans() {
        return cnTrans;
    }

    public void setCnTrans(String cnTrans) {
        this.cnTrans = cnTrans;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(long segmentId) {
        this.segmentId = segmentId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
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

    public String getMy_sound_url() {
        return my_sound_url;
    }

    public void setMy_sound_url(String my_sound_url) {
        this.my_sound_url = my_sound_url;
    }


    public String getmJSONObjectStr() {
        return mJSONObjectStr;
    }

    public void setmJSONObjectStr(String mJSONObjectStr) {
        this.mJSONObjectStr = mJSONObjectStr;
    }


    public List<ScoreWord> getScore_word() {
        return score_word;
    }

    public void setScore_word(List<ScoreWord> score_word) {
        this.score_word = score_word;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    /**
     * Book, unit, essay and phase ids are all "0", and only id comes from this sentence. Unlike
     * the segment's toSentenceCompat, data_version is not set here, and text is copied without
     * TextUtil. score_word is assigned by reference, so both objects share one list.
     */
    public SentenceCompat toSentenceCompat() {
        SentenceCompat compat = new SentenceCompat();
        compat.id = String.valueOf(id);
        compat.book_id = "0";
        compat.unit_id = "0";
        compat.essay_id = "0";
        compat.phase_id = "0";
        compat.score = this.score;
        compat.fluency_score = this.fluency_score;
        compat.accuracy_score = this.accuracy_score;
        compat.complete_score = this.complete_score;
        compat.my_sound_url = this.my_sound_url;
        compat.score_word = this.score_word;
        compat.mJSONObjectStr = this.mJSONObjectStr;

        compat.eng_text = text;
        compat.chn_text = cnTrans;
        // eng_sound_url gets exactly one entry; a null audio becomes the text null after the fixed
        // prefix.
        compat.eng_sound_url.add("https://contres.example" + audio);

        if (roles != null && !roles.isEmpty()) {
            compat.role_eng = TextUtil.emptyIfNull(roles.get(0).name);
            compat.role_chn = TextUtil.emptyIfNull(roles.get(0).cnName);
        }

        return compat;
    }
}
