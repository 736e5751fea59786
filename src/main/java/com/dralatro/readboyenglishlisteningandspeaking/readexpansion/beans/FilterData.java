/*
 * Holds the four raw filter option lists: topics, CSE levels, recommended stages and difficulties.
 * Each is a public field with snake_case naming plus a getter and setter. Any list may be null,
 * which FilterCheckData's constructor treats the same as an empty list.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import java.util.List;

/**
 * 筛选
 *
 */
public class FilterData {
    /** 话题 */
    public List<ReadTopic> topic;
    /** CES等级 */
    public List<Integer> cse_level;
    /** 推荐阶段 */
    public List<Integer> recommend_stage;
    /** 难易程度 */
    public List<Integer> difficulty;

    public List<ReadTopic> getTopic() {
        return topic;
    }

    public void setTopic(List<ReadTopic> topic) {
        this.topic = topic;
    }

    public List<Integer> getCse_level() {
        return cse_level;
    }

    public void setCse_level(List<Integer> cse_level) {
        this.cse_level = cse_level;
    }

    public List<Integer> getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(List<Integer> difficulty) {
        this.difficulty = difficulty;
    }

    public List<Integer> getRecommend_stage() {
        return recommend_stage;
    }

    public void setRecommend_stage(List<Integer> recommend_stage) {
        this.recommend_stage = recommend_stage;
    }

}
