package com.dralatro.uqt.bean.data;

import org.json.JSONException;
import org.json.JSONObject;

/** The user's reply to one question of a practice: its number, time spent, question, result and answer. */
public class Reply {
    public int mSerialNumber = 0;
    public int mDuration = 0;
    public int mQstId = 0;
    /** 1 = right, 0 = wrong. */
    public int mRight = 0;
    public String mUserAnswer = null;

    /** Same keys that MyJson reads back: number, duration, qid, right, user_answer. */
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("number", mSerialNumber);
            object.put("duration", mDuration);
            object.put("qid", mQstId);
            object.put("right", mRight);
            object.put("user_answer", mUserAnswer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
