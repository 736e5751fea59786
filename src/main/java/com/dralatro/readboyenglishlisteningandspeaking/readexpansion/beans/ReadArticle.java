/*
 * Holds one reading article and its related data: titles, text, difficulty, recommended time and
 * stage, and word count. It also holds introductions, the topic id and name, the learner's
 * ArticleRecord, and the ids of its paragraphs and questions. toReadArticleDetail copies most of
 * this into a ReadArticleDetail. The detail's introduction comes back empty and its
 * paragraphs_detail, qst_detail and mindMap come back null. The id lists and articleRecord are
 * passed by reference, so the detail and this article share those objects.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import java.util.List;

public class ReadArticle {
    public long id;
    public String title;                            //文章标题
    public String titleTranslation;                 //文章标题翻译
    public int difficulty;                          //难易程度
    public int type;                                //文章类型
    public int courseId;
    public long createTime;
    public long updateTime;
    public String content;                          //文章内容
    public int recommendTime;                                //推荐时长
    public int recommendStage;                            //推荐阶段
    public int wordCount;                           //文章单词数
    public int status;
    public String backgroundIntroduction;           //背景简介
    public String authorIntroduction;               //作者简介
    public String summary;                          //主旨
    public String thinking;                         //思考
    public String introduction;                     //文章简介
    /**
     * toReadArticleDetail does not copy topic, topic_name or cseLevel.
     */
    public long topic;                              //话题id
    public String topic_name;                       //话题名称
    /**
     * May be null; toReadArticleDetail hands the same object to the detail.
     */
    public ArticleRecord articleRecord;             //学习记录
    /**
     * Only ids are held here; toReadArticleDetail passes this same list object to the detail.
     */
    public List<Long> paragraphIds;                 //段落id

    public List<Long> qstIds;                       //题目id
    /**
     * Has its own accessors below; not copied by toReadArticleDetail.
     */
    public int cseLevel;                            //CSE level

    public int getCseLevel() {
        return cseLevel;
    }

    public void setCseLevel(int cseLevel) {
        this.cseLevel = cseLevel;
    }

    public void setBackgroundIntroduction(String backgroundIntroduction){this.backgroundIntroduction=backgroundIntroduction;}
    public String getBackgroundIntroduction(){return backgroundIntroduction;}
    public void setContent(String content){this.content=content;}
    public String getContent(){return content;}
    public void setCourseId(int courseId){this.courseId=courseId;}
    public int getCourseId(){return courseId;}
    public void setCreateTime(long createTime){this.createTime=createTime;}
    public long getCreateTime(){return createTime;}
    public void setDifficulty(int difficulty){this.difficulty=difficulty;}
    public int getDifficulty(){return difficulty;}
    public void setId(long id){this.id=id;}
    public long getId(){return id;}
    public void setIntroduction(String introduction){this.introduction=introduction;}
    public String getIntroduction(){return introduction;}
    public void setParagraphIds(List<Long> paragraphIds){this.paragraphIds=paragraphIds;}
    public List<Long> getParagraphIds(){return paragraphIds;}
    public void setQstIds(List<Long> qstIds){this.qstIds=qstIds;}
    public List<Long> getQstIds(){return qstIds;}
    public void setRecommendStage(int recommendStage){this.recommendStage=recommendStage;}
    public int getRecommendStage(){return recommendStage;}
    public void setRecommendTime(int recommendTime){this.recommendTime=recommendTime;}
    public int getRecommendTime(){return recommendTime;}
    public void setStatus(int status){this.status=status;}
    public int getStatus(){return status;}
    public void setThinking(String thinking){this.thinking=thinking;}
    public String getThinking(){return thinking;}
    public void setTitle(String title){this.title=title;}
    public String getTitle(){return title;}
    public void setTitleTranslation(String titleTranslation){this.titleTranslation=titleTranslation;}
    public String getTitleTranslation(){return titleTranslation;}
    public void setTopic(long topic){this.topic=topic;}
    public long getTopic(){return topic;}
    public void setTopic_name(String topic_name){this.topic_name=topic_name;}
    public String getTopic_name(){return topic_name;}
    public void setType(int type){this.type=type;}
    public int getType(){return type;}
    public void setUpdateTime(long updateTime){this.updateTime=updateTime;}
    public long getUpdateTime(){return updateTime;}
    public void setWordCount(int wordCount){this.wordCount=wordCount;}
    public int getWordCount(){return wordCount;}

    public ArticleRecord getArticleRecord() {
        return articleRecord;
    }

    public void setArticleRecord(ArticleRecord articleRecord) {
        this.articleRecord = articleRecord;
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

    /**
     * Each call builds a new ReadArticleDetail, but the mutable fields it copies are shared rather
     * than copied.
     */
    public ReadArticleDetail toReadArticleDetail() {
        ReadArticleDetail detail = new ReadArticleDetail();
        detail.authorIntroduction = authorIntroduction;
        detail.backgroundIntroduction = backgroundIntroduction;
        // Sets an empty string instead of copying this.introduction, so an introduction held here
        // never reaches the detail.
        detail.introduction = "";
        detail.content = content;
        detail.courseId = courseId;
        detail.createTime = createTime;
        detail.difficulty = difficulty;
        detail.id = id;
        // The same list object, so adding or removing ids through either object changes both.
        detail.paragraphIds = paragraphIds;
        // Only the ids travel; the detail's paragraph and question objects start null and must be
        // checked before use.
        detail.paragraphs_detail = null;
        detail.qstIds = qstIds;
        detail.qst_detail = null;
        detail.recommendStage = recommendStage;
        detail.recommendTime = recommendTime;
        detail.summary = summary;
        detail.status = status;
        detail.thinking = thinking;
        detail.title = title;
        detail.titleTranslation = titleTranslation;
        detail.type = type;
        detail.updateTime = updateTime;
        detail.wordCount = wordCount;
        // mindMap has no source in this class, so the detail's mind map always starts null.
        detail.mindMap = null;
        // The same ArticleRecord object, so a change to the record made through the detail shows
        // up here too.
        detail.articleRecord = articleRecord;
        return detail;
    }
}
