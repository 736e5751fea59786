/*
 * Describes one finished dubbing practice, with its video, dubbing type, averaged scores and the
 * per-sentence results in F_content, and turns it into a flat key/value map for upload. Callers
 * fill the public fields or setters first, then call getUploadMap, which reads them as they stand
 * at that moment.
 */
package com.dralatro.dubbing.bean;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DubbingPracticeRecord {

    public long F_book_id; // 课程ID
    public String F_video_id;//视频ID
    public long F_role_id;//角色ID,当 F_dubbing_type = 3 时上传
    public List<DubbingPracticeContent> F_content;//角色   评测的句子列表
    public int F_score; //这个分数指的是 句子总分 平均分的时候
    public int F_fluency;
    public int F_accuracy;
    public int F_completion;
    public long F_time;
    /**
     * Only the value 3 changes behaviour here, in getUploadMap; any other value, including the
     * default 0, is sent without checks.
     */
    public int F_dubbing_type; //类型为1为听音配音,2为句子配音,3为角色配音

    public long getF_book_id() {
        return F_book_id;
    }

    public void setF_book_id(long f_book_id) {
        F_book_id = f_book_id;
    }

    public String getF_video_id() {
        return F_video_id;
    }

    public void setF_video_id(String f_video_id) {
        F_video_id = f_video_id;
    }

    public long getF_role_id() {
        return F_role_id;
    }

    public void setF_role_id(long f_role_id) {
        F_role_id = f_role_id;
    }

    public List<DubbingPracticeContent> getF_content() {
        return F_content;
    }

    public void setF_content(List<DubbingPracticeContent> f_content) {
        F_content = f_content;
    }

    public int getF_score() {
        return F_score;
    }

    public void setF_score(int f_score) {
        F_score = f_score;
    }

    public int getF_fluency() {
        return F_fluency;
    }

    public void setF_fluency(int f_fluency) {
        F_fluency = f_fluency;
    }

    public int getF_accuracy() {
        return F_accuracy;
    }

    public void setF_accuracy(int f_accuracy) {
        F_accuracy = f_accuracy;
    }

    public int getF_completion() {
        return F_completion;
    }

    public void setF_completion(int f_completion) {
        F_completion = f_completion;
    }

    public long getF_time() {
        return F_time;
    }

    public void setF_time(long f_time) {
        F_time = f_time;
    }

    public int getF_dubbing_type() {
        return F_dubbing_type;
    }

    public void setF_dubbing_type(int f_dubbing_type) {
        F_dubbing_type = f_dubbing_type;
    }

    /**
     * Builds a new HashMap on each call, so later edits to this record do not change a map that
     * was already returned. F_book_id is not put into the map.
     */
    public Map<String, Object> getUploadMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("F_video_id", F_video_id);
        // The list becomes a JSON array string, so the map holds a String under F_content, not a
        // List. A null list yields the text "null", and an empty list yields "[]".
        String sentenceListStr = new Gson().toJson(F_content);
        map.put("F_content", sentenceListStr);
        map.put("F_score", F_score);
        map.put("F_fluency", F_fluency);
        map.put("F_accuracy", F_accuracy);
        map.put("F_completion", F_completion);
        map.put("F_time", F_time);
        map.put("F_dubbing_type", F_dubbing_type);
        // Role dubbing (type 3) is the only case that adds F_role_id. For types 1 and 2 the key is
        // left out entirely rather than sent as 0.
        if(F_dubbing_type == 3){
            map.put("F_role_id", F_role_id);
        }
        return map;
    }
}
