/*
 * A Gson-mapped node of a tutor unit tree: each node carries content2 items and may nest further
 * TutorUnitBean children. The static helpers parse one node or a JSON array of nodes, and toJson
 * writes a node back.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData.BasicInfo;

import java.lang.reflect.Type;
import java.util.List;

public class TutorUnitBean extends BasicInfo {

    private List<TutorUnitContentBean> content2;
    private List<TutorUnitBean> children;


    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static TutorUnitBean getFromJson(String js) {
        Type type = new TypeToken<TutorUnitBean>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(js, type);
    }

    /**
     * The TypeToken keeps the List element type, so Gson builds a TutorUnitBean for each array
     * entry rather than a generic map.
     */
    public static List<TutorUnitBean> getFromJsonList(String js){
        Type type = new TypeToken<List<TutorUnitBean>>(){
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(js, type);
    }

    public List<TutorUnitContentBean> getContent2() {
        return content2;
    }

    public void setContent2(List<TutorUnitContentBean> content2) {
        this.content2 = content2;
    }

    public List<TutorUnitBean> getChildren() {
        return children;
    }

    public void setChildren(List<TutorUnitBean> children) {
        this.children = children;
    }
}
