/*
 * Holds one reading-expansion article's data (texts, mind map, paragraph and question lists,
 * stored record) and turns its paragraphs into a PhaseCompat for speaking practice. toPhaseCompat
 * makes one SentenceCompat per ParagraphsDetail, in list order. Each one gets the paragraph's text
 * with the markup removed by HtmlParser, its translation and one audio URL. The user id comes from
 * the UserInfoHelper singleton when the method is called. The getters and setters only read and
 * write the public fields, so callers may use either.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.readboyenglishlisteningandspeaking.helper.HtmlParser;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class ReadArticleDetail {


    public long id;
    public String title;
    public int type;
    public List<String>  mindMap;
    public String  introduction;
    public String  thinking;
    public String summary;
    public String authorIntroduction;
    public String  content;
    public String  backgroundIntroduction;
    public String  titleTranslation;
    public int  wordCount;
    public long createTime;
    public long updateTime;
    public int  recommendTime;
    public int  recommendStage;
    public int difficulty;
    public int  status;
    public int  courseId;
    public List<Long>  qstIds;//问题id
    public List<QstDetail>  qst_detail;
    public List<Long>  paragraphIds;//段落id
    public List<ParagraphsDetail> paragraphs_detail;
    public List<Qst> qst;
    public ArticleRecord articleRecord;

    public String getBackgroundIntroduction() {
        return backgroundIntroduction;
    }

    public void setBackgroundIntroduction(String backgroundIntroduction) {
        this.backgroundIntroduction = backgroundIntroduction;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getThinking() {
        return thinking;
    }

    public void setThinking(String thinking) {
        this.thinking = thinking;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setParagraphIds(List<Long> paragraphIds) {
        this.paragraphIds = paragraphIds;
    }

    public List<Long> getParagraphIds() {
        return paragraphIds;
    }

    public List<ParagraphsDetail> getParagraphs_detail() {
        return paragraphs_detail;
    }

    public void setParagraphs_detail(List<ParagraphsDetail> paragraphs_detail) {
        this.paragraphs_detail = paragraphs_detail;
    }

    public void setRecommendStage(int recommendStage) {
        this.recommendStage = recommendStage;
    }

    public int getRecommendStage() {
        return recommendStage;
    }

    public void setRecommendTime(int recommendTime) {
        this.recommendTime = recommendTime;
    }

    public int getRecommendTime() {
        return recommendTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleTranslation(String titleTranslation) {
        this.titleTranslation = titleTranslation;
    }

    public String getTitleTranslation() {
        return titleTranslation;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getWordCount() {
        return wordCount;
    }

    public List<Long> getQstIds() {
        return qstIds;
    }

    public void setQstIds(List<Long> qstIds) {
        this.qstIds = qstIds;
    }

    public List<QstDetail> getQst_detail() {
        return qst_detail;
    }

    public void setQst_detail(List<QstDetail> qst_detail) {
        this.qst_detail = qst_detail;
    }

    public List<String> getMindMap() {
        return mindMap;
    }

    public void setMindMap(List<String> mindMap) {
        this.mindMap = mindMap;
    }

    public ArticleRecord getArticleRecord() {
        return articleRecord;
    }

    public void setArticleRecord(ArticleRecord articleRecord) {
        this.articleRecord = articleRecord;
    }

    /**
     * The flag picks each sentence's phase_id. When true, every sentence gets the article id, so
     * all sentences belong to one phase. When false, each paragraph gets its own phase id, equal
     * to its position. Example: id 42 with three paragraphs gives phase ids "42","42","42" when
     * true and "0","1","2" when false.
     */
    public PhaseCompat toPhaseCompat(boolean sentence) {
        PhaseCompat phaseCompat = new PhaseCompat();
        // The numeric article id is turned into a string, because the phase and sentence ids are
        // strings.
        phaseCompat.id = String.valueOf(id);
        // The user is looked up each time this method runs, so the result belongs to whoever is
        // logged in at that moment.
        phaseCompat.user_id = UserInfoHelper.getInstance().getUserId();
        phaseCompat.type = type;
        // With a null paragraph list, sentences is never assigned and keeps whatever default
        // PhaseCompat gives it. An empty list gives an empty sentence list.
        if (paragraphs_detail != null) {
            List<SentenceCompat> sentenceCompatList = new ArrayList<>();
            for (int i = 0; i < paragraphs_detail.size(); i++) {
                int index = i;
                ParagraphsDetail paragraphsDetail = paragraphs_detail.get(i);
                SentenceCompat sentenceCompat = new SentenceCompat();
                // Sentence ids are positions 0, 1, 2 and so on, so they are unique only within
                // this phase, not across articles.
                sentenceCompat.id = String.valueOf(index);
                sentenceCompat.user_id = phaseCompat.user_id;
                // The paragraph content is parsed as HTML and only its plain text is kept for the
                // English text.
                sentenceCompat.eng_text = HtmlParser.parse(paragraphsDetail.content).text();
                sentenceCompat.phase_id = sentence ? phaseCompat.id : String.valueOf(index);
                sentenceCompat.index = index;
                sentenceCompat.chn_text = paragraphsDetail.translation;
                List<String> soundList = new ArrayList<>();
                String sound = paragraphsDetail.audio;
                // Precondition: audio must not be null, because startsWith is called on it. Any
                // value not starting with "http" (which also covers "https") is taken as a
                // relative path. The fixed host is joined to it directly, with no separator added,
                // so "/a/1.mp3" becomes host + "/a/1.mp3".
                if (!sound.startsWith("http")) {
                    sound = "https://contres.example" + sound;
                }
                // Each sentence holds exactly one audio URL.
                soundList.add(sound);
                sentenceCompat.eng_sound_url = soundList;
                sentenceCompatList.add(sentenceCompat);
            }
            phaseCompat.sentences = sentenceCompatList;
        }
        return phaseCompat;
    }

    public String getAuthorIntroduction() {
        return authorIntroduction;
    }

    public void setAuthorIntroduction(String authorIntroduction) {
        this.authorIntroduction = authorIntroduction;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<Qst> getQst() {
        return qst;
    }

    public void setQst(List<Qst> qst) {
        this.qst = qst;
    }

}
