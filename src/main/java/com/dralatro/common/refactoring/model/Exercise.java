package com.dralatro.common.refactoring.model;

import static com.dralatro.common.refactoring.DataConstant.ID_KEY;

import org.json.JSONObject;

/** One exercise of a content2 entry: its id and its JSON as sent. */
public class Exercise {
    private String id;
    private JSONObject jobj;

    public Exercise(JSONObject exerciseJobj) {
        jobj = exerciseJobj;
        id = exerciseJobj.optString(ID_KEY);
    }

    public String getId() {
        return id;
    }

    public JSONObject getJobj() {
        return jobj;
    }
}
