/*
 * Stores a mastery star count for one point id and turns it into a small JSON string and back.
 * getSaveInfo writes "pointId" and "starNumber", and setSaveInfo reads the same keys, so the two
 * round-trip.
 */
package com.dralatro.microcoursevideo.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterStarBean {
    private static final String KEY_POINT_ID = "pointId";
    private static final String KEY_STAR_NUMBER = "starNumber";

    private int mPointId;
    private int mStarNumber;

    public int getPointId() {
        return mPointId;
    }

    public void setPointId(int mPointId) {
        this.mPointId = mPointId;
    }

    public int getStarNumber() {
        return mStarNumber;
    }

    public void setStarNumber(int mStarNumber) {
        this.mStarNumber = mStarNumber;
    }

    /**
     * Produces text such as {"pointId":3,"starNumber":2}. A JSONException is only logged, and the
     * text built so far is still returned.
     */
    public String getSaveInfo() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put(KEY_POINT_ID, mPointId);
            jobj.put(KEY_STAR_NUMBER, mStarNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj.toString();
    }

    /**
     * Null or empty input is ignored.
     */
    public void setSaveInfo(String saveInfo) {
        if (TextUtils.isEmpty(saveInfo)) {
            return;
        }
        try {
            // Unparseable text throws here, is logged, and leaves both fields unchanged.
            JSONObject returnJobj = new JSONObject(saveInfo);
            // Each key is applied only if present, so a missing key keeps the current value
            // instead of resetting it to 0.
            if (returnJobj.has(KEY_POINT_ID)) {
                setPointId(returnJobj.optInt(KEY_POINT_ID, 0));
            }
            if (returnJobj.has(KEY_STAR_NUMBER)) {
                setStarNumber(returnJobj.optInt(KEY_STAR_NUMBER, 0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
