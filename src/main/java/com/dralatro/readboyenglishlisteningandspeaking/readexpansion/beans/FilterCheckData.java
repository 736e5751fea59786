/*
 * Turns the raw option lists of a FilterData into four lists of CheckWrapper entries, one each for
 * topics, CSE levels, recommended stages and difficulties, keeping each source list's order. Each
 * list starts empty and stays empty when its source list is null or empty, so iteration needs no
 * null check unless a setter stores null. deepCopy gives an independent copy by round-tripping the
 * object through Gson.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import com.google.gson.Gson;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选
 *
 */
public class FilterCheckData {
    /** 话题 */
    public List<CheckWrapper<ReadTopic>> topics = new ArrayList<>();
    /** CES等级 */
    public List<CheckWrapper<Integer>> cesLevels  = new ArrayList<>();
    /** 推荐阶段 */
    public List<CheckWrapper<Integer>> stages  = new ArrayList<>();
    /** 难易程度 */
    public List<CheckWrapper<Integer>> difficult  = new ArrayList<>();

    /**
     * Leaves all four lists empty; Gson uses this constructor when deepCopy rebuilds the object.
     */
    public FilterCheckData() {}

    /**
     * filterData must not be null. Field names differ between the two classes: cse_level fills
     * cesLevels, recommend_stage fills stages and difficulty fills difficult, so recommend_stage
     * [1, 2] yields two stage wrappers in that order.
     */
    public FilterCheckData(FilterData filterData) {
        if (filterData.topic != null && filterData.topic.size() > 0) {
            for (ReadTopic topic : filterData.topic) {
                topics.add(new CheckWrapper<>(topic));
            }
        }
        if (filterData.difficulty != null && filterData.difficulty.size() > 0) {
            for (Integer integer : filterData.difficulty) {
                difficult.add(new CheckWrapper<>(integer));
            }
        }
        if (filterData.recommend_stage != null && filterData.recommend_stage.size() > 0) {
            for (Integer integer : filterData.recommend_stage) {
                stages.add(new CheckWrapper<>(integer));
            }
        }
        if (filterData.cse_level != null && filterData.cse_level.size() > 0) {
            for (Integer integer : filterData.cse_level) {
                cesLevels.add(new CheckWrapper<>(integer));
            }
        }
    }

    public List<CheckWrapper<ReadTopic>> getTopics() {
        return topics;
    }

    public void setTopics(List<CheckWrapper<ReadTopic>> topics) {
        this.topics = topics;
    }

    public List<CheckWrapper<Integer>> getCesLevels() {
        return cesLevels;
    }

    public void setCesLevels(List<CheckWrapper<Integer>> cesLevels) {
        this.cesLevels = cesLevels;
    }

    public List<CheckWrapper<Integer>> getStages() {
        return stages;
    }

    public void setStages(List<CheckWrapper<Integer>> stages) {
        this.stages = stages;
    }

    public List<CheckWrapper<Integer>> getDifficult() {
        return difficult;
    }

    public void setDifficult(List<CheckWrapper<Integer>> difficult) {
        this.difficult = difficult;
    }

    /** 通过 Gson 序列化深拷贝 */
    public FilterCheckData deepCopy() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        // Rebuilding from JSON creates new lists, wrappers and wrapped values, so editing the copy
        // leaves this object unchanged. Only what Gson writes out comes back, so transient fields
        // of the wrapped values return at their defaults.
        return gson.fromJson(json, FilterCheckData.class);
    }
}
