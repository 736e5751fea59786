/*
 * A unit segment that groups sentence records, their speaker roles and practice scores, and
 * converts them into storage and scoring objects. toLocalSentence merges all sentences into one
 * LocalUnitSentence, toLocalSentence2 makes one LocalUnitSentence2 per sentence, and
 * toSentenceCompat merges them into one SentenceCompat that carries the segment's scores. The two
 * local conversions first sort sentence_data in place by sentenceIds, so calling either one
 * changes the order that later calls see. Every conversion loops over sentence_data without a null
 * check, so it must be set first.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.room.bookspeak.LocalUnitSentence;
import com.dralatro.general.room.bookspeak.LocalUnitSentence2;
import com.dralatro.general.room.bookspeak.ScoreWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DseUnitSegmentChildrenData {

    public int courseId;
    public long createTime;
    public long id;
    public int level;
    public long pid;
    public List<DseUnitRole> roles;
    /**
     * Sets the sentence order: the local conversions sort sentence_data by each sentence's
     * position in this list.
     */
    public List<Long> sentenceIds;
    public List<DseUnitSentenceData> sentence_data;
    public List<DseUnitSource> source;
    public int type;
    public long updateTime;
    public int version;

    /**
     * Starts at -1 rather than 0 and keeps that value until something sets it; toSentenceCompat
     * copies it unchanged.
     */
    public int score = -1;
    public int fluency_score;   //流利度
    public int complete_score;  //完整度
    public int accuracy_score;  //准确度
    public String my_sound_url;

    public String mJSONObjectStr;

    public List<ScoreWord> score_word;

    //    4- 翻译题
//  0- 教材课程  3- 练习模式
    public int styleType;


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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public List<DseUnitRole> getRoles() {
        return roles;
    }

    public void setRoles(List<DseUnitRole> roles) {
        this.roles = roles;
    }

    public List<Long> getSentenceIds() {
        return sentenceIds;
    }

    public void setSentenceIds(List<Long> sentenceIds) {
        this.sentenceIds = sentenceIds;
    }

    public List<DseUnitSentenceData> getSentence_data() {
        return sentence_data;
    }

    public void setSentence_data(List<DseUnitSentenceData> sentence_data) {
        this.sentence_data = sentence_data;
    }

    public List<DseUnitSource> getSource() {
        return source;
    }

    public void setSource(List<DseUnitSource> source) {
        this.source = source;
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
     * bookId, unitId and essayId are stored exactly as passed; id and phase_id come from this
     * segment's id and pid.
     */
    public LocalUnitSentence toLocalSentence(String bookId, String unitId, String essayId) {
        LocalUnitSentence localSentence = new LocalUnitSentence();
        StringBuilder engText = new StringBuilder();
        StringBuilder chnText = new StringBuilder();

        localSentence.id = String.valueOf(id);
        localSentence.phase_id = String.valueOf(pid);
        localSentence.styleType = styleType;
        // The sort is stable and orders by indexOf in sentenceIds, so a sentence whose id is
        // missing gets -1 and moves to the front. Example: sentenceIds [30, 10, 20] with
        // sentence_data ids [10, 20, 30] gives the order 30, 10, 20.
        if (sentenceIds != null && !sentenceIds.isEmpty()) {
            Collections.sort(this.sentence_data, Comparator.comparing(o -> this.sentenceIds.indexOf(o.id)));
        }

        // Each piece goes through TextUtil, is trimmed and is followed by one space, so the joined
        // English and Chinese texts both end in a space; each sentence adds one audio URL in the
        // same order.
        for (DseUnitSentenceData sentence : this.sentence_data) {
            engText.append(TextUtil.replaceSpecialSpaces(TextUtil.emptyIfNull(sentence.text)).trim())
                    .append(" ");
            chnText.append(TextUtil.replaceSpecialSpaces(TextUtil.emptyIfNull(sentence.cnTrans)).trim())
                    .append(" ");
            // String concatenation turns a null audio into the text null after the prefix.
            localSentence.eng_sound_url.add("https://contres.example" + sentence.audio);
        }
        localSentence.eng_text = engText.toString();
        localSentence.chn_text = chnText.toString();

        // Only the first role is read; with no roles, the role fields keep LocalUnitSentence's
        // defaults.
        if (roles != null && !roles.isEmpty()) {
            localSentence.role_eng = TextUtil.emptyIfNull(roles.get(0).name);
            localSentence.role_chn = TextUtil.emptyIfNull(roles.get(0).cnName);
        }
        localSentence.book_id = bookId;
        localSentence.unit_id = unitId;
        localSentence.essay_id = essayId;

        return localSentence;
    }

    /**
     * Unlike toLocalSentence, text and cnTrans are copied raw, without TextUtil or trimming, and
     * styleType comes from each sentence rather than from the segment.
     */
    public List<LocalUnitSentence2> toLocalSentence2(String bookId, String unitId, String essayId) {
        List<LocalUnitSentence2> list = new ArrayList<>();

        if (sentenceIds != null && !sentenceIds.isEmpty()) {
            Collections.sort(this.sentence_data, Comparator.comparing(o -> this.sentenceIds.indexOf(o.id)));
        }

        for (DseUnitSentenceData sentence : this.sentence_data) {
            LocalUnitSentence2 localSentence = new LocalUnitSentence2();
            localSentence.id = String.valueOf(sentence.id);
            localSentence.book_id = bookId;
            localSentence.unit_id = unitId;
            localSentence.essay_id = essayId;
            // Each row has its own sentence id, but all rows from one segment share the segment's
            // pid as phase_id.
            localSentence.phase_id = String.valueOf(pid);

            localSentence.eng_sound_url.add("https://contres.example" + sentence.audio);
            localSentence.eng_text = sentence.text;
            localSentence.chn_text = sentence.cnTrans;

            localSentence.styleType = sentence.styleType;
            // Every row gets the segment's first role, not the roles list of its own sentence.
            if (roles != null && !roles.isEmpty()) {
                localSentence.role_eng = TextUtil.emptyIfNull(roles.get(0).name);
                localSentence.role_chn = TextUtil.emptyIfNull(roles.get(0).cnName);
            }
            list.add(localSentence);
        }

        return list;
    }

    /**
     * Does not sort, so the order is whatever sentence_data holds now, which an earlier local
     * conversion may already have changed.
     */
    public SentenceCompat toSentenceCompat() {
        SentenceCompat compat = new SentenceCompat();
        StringBuilder engText = new StringBuilder();
        StringBuilder chnText = new StringBuilder();

        compat.id = String.valueOf(id);
        // Book, unit and essay ids are fixed to "0"; only id and phase_id come from this segment.
        compat.book_id = "0";
        compat.unit_id = "0";
        compat.essay_id = "0";
        compat.phase_id = String.valueOf(pid);
        compat.score = this.score;
        compat.fluency_score = this.fluency_score;
        compat.accuracy_score = this.accuracy_score;
        compat.complete_score = this.complete_score;
        compat.my_sound_url = this.my_sound_url;
        compat.score_word = this.score_word;
        compat.data_version = 1;
        compat.mJSONObjectStr = mJSONObjectStr;

        // Texts are joined with no separator, unlike toLocalSentence: "Hi." and "Bye." give
        // "Hi.Bye.". StringBuilder appends a null text or cnTrans as the word null.
        for (DseUnitSentenceData sentence : this.sentence_data) {
            engText.append(sentence.text);
            chnText.append(sentence.cnTrans);
            compat.eng_sound_url.add("https://contres.example" + sentence.audio);
        }
        compat.eng_text = engText.toString();
        compat.chn_text = chnText.toString();
        if (roles != null && !roles.isEmpty()) {
            compat.role_eng = TextUtil.emptyIfNull(roles.get(0).name);
            compat.role_chn = TextUtil.emptyIfNull(roles.get(0).cnName);
        }

        return compat;
    }
}
