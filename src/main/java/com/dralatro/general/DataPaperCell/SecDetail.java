/*
 * A section node in a paper's question tree. It nests child sections of the same type, holds
 * QstDetailLevel2 questions, and carries optional title and description speech clips along with
 * scores and metadata. The four speech helpers turn a clip into a full resource path through
 * PaperResourceLoadHelper and report its configured times. They return null or 0 when the clip or
 * its speech name is absent, so callers need no null checks on the clip objects.
 */
package com.dralatro.general.DataPaperCell;

import com.dralatro.general.helper.PaperResourceLoadHelper;

import java.io.Serializable;
import java.util.List;

public class SecDetail implements Serializable {

    private long courseId;
    private String description;
    private DescriptionSpeech descriptionSpeech;
    private long id;
    private int level;
    private String name;
    private float score;
    private long source;
    private TitleSpeech titleSpeech;
    private int type;
    private long updateTime;
    /**
     * Child sections of the same type, so the tree can nest to any depth. Null until set.
     */
    private List<SecDetail> children;
    /**
     * Questions placed directly in this section.
     */
    private List<QstDetailLevel2> qst;
    private String addition;
    private long version;
    private float userScore;// 用户得分
    private int specialSubject;// 是否为专项测试

    public SecDetail() {
    }

    /**
     * Returns null unless both the description clip and its speech name are present. Otherwise
     * PaperResourceLoadHelper.getResFullPath resolves the name to a full path.
     */
    public String getDescriptionSpeechVoice(long paperId) {
        if (this.descriptionSpeech != null && this.descriptionSpeech.getSpeech() != null) {
            return PaperResourceLoadHelper.getResFullPath(descriptionSpeech.getSpeech());
        } else {
            return null;
        }
    }

    /**
     * Gives the clip's configured speechTimes, not its playedTimes, and 0 when there is no
     * description clip.
     */
    public int getDescriptionSpeechTime() {
        if (this.descriptionSpeech == null) {
            return 0;
        } else {
            return descriptionSpeech.getSpeechTimes();
        }
    }

    /**
     * Applies the same rule as the description helper to the title clip.
     */
    public String getTitleSpeechVoice() {
        if (this.titleSpeech != null && this.titleSpeech.getSpeech() != null) {
            return PaperResourceLoadHelper.getResFullPath(titleSpeech.getSpeech());
        } else {
            return null;
        }
    }

    /**
     * Configured speechTimes of the title clip, or 0 when no title clip is set.
     */
    public int getTitleSpeechTime() {
        if (this.titleSpeech == null) {
            return 0;
        } else {
            return titleSpeech.getSpeechTimes();
        }
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DescriptionSpeech getDescriptionSpeech() {
        return descriptionSpeech;
    }

    public void setDescriptionSpeech(DescriptionSpeech descriptionSpeech) {
        this.descriptionSpeech = descriptionSpeech;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getSource() {
        return source;
    }

    public void setSource(long source) {
        this.source = source;
    }

    public TitleSpeech getTitleSpeech() {
        return titleSpeech;
    }

    public void setTitleSpeech(TitleSpeech titleSpeech) {
        this.titleSpeech = titleSpeech;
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

    public List<SecDetail> getChildren() {
        return children;
    }

    public void setChildren(List<SecDetail> children) {
        this.children = children;
    }

    public List<QstDetailLevel2> getQst() {
        return qst;
    }

    public void setQst(List<QstDetailLevel2> qst) {
        this.qst = qst;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    public int getSpecialSubject() {
        return specialSubject;
    }

    public void setSpecialSubject(int specialSubject) {
        this.specialSubject = specialSubject;
    }
}
