/*
 * Keeps a key point's id and name, fixed at construction, plus right and total counts that start
 * at 0 and are set later; getJsonObject turns all four into one JSONObject.
 */
package com.dralatro.uqt.bean.data.item;

import org.json.JSONException;
import org.json.JSONObject;

/** A key point (知识点) with the session's right and total counts. */
public class KeyPoint {
    private int mId;
    private String mName;
    private float mRight = 0;
    private float mTotal = 0;

    public KeyPoint(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public float getRight() {
        return mRight;
    }

    public void setRight(float right) {
        mRight = right;
    }

    public float getTotal() {
        return mTotal;
    }

    public void setTotal(float total) {
        mTotal = total;
    }

    /** Same keys that MyJson reads back: k_id, k_name, k_right, k_total. */
    public JSONObject getJsonObject() {
        // The counts go in as doubles, and a NaN or infinite count makes put throw, so the catch
        // returns the object holding only the keys put before it; a null name removes k_name
        // instead of storing null.
        JSONObject object = new JSONObject();
        try {
            object.put("k_id", mId);
            object.put("k_name", mName);
            object.put("k_right", mRight);
            object.put("k_total", mTotal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
