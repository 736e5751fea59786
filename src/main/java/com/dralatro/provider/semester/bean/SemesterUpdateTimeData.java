/*
 * Keeps per-user records that pair a uid with the time of its last semester update, read from and
 * written to a JSON object under the key "semesterUpdateInfo". SemesterTimeData.parse calls
 * getSemesterUpdateBean to pick one user's record. toJSON writes the same keys that parse reads,
 * so the records survive a round trip.
 */
package com.dralatro.provider.semester.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SemesterUpdateTimeData {

    /**
     * Starts as an empty list, so getSemesterUpdateBean works before parse; the setter can replace
     * it with null, which toJSON allows for.
     */
    private List<SemesterUpdateBean> semesterUpdateInfo = new ArrayList<>();

    public List<SemesterUpdateBean> getSemesterUpdateInfo() {
        return semesterUpdateInfo;
    }

    public void setSemesterUpdateInfo(List<SemesterUpdateBean> semesterUpdateInfo) {
        this.semesterUpdateInfo = semesterUpdateInfo;
    }

    /**
     * Linear scan that returns the first record for uid, so a later duplicate is never seen; null
     * when none matches, which SemesterTimeData treats as update time 0.
     */
    public SemesterUpdateBean getSemesterUpdateBean(int uid) {
        for (int i = 0; i < semesterUpdateInfo.size(); i++) {
            SemesterUpdateBean semesterUpdateBean = semesterUpdateInfo.get(i);
            if (semesterUpdateBean != null && semesterUpdateBean.getUid() == uid) {
                return semesterUpdateBean;
            }
        }
        return null;
    }

    public static SemesterUpdateTimeData parse(JSONObject object) {
        SemesterUpdateTimeData data = new SemesterUpdateTimeData();
        // A null object or a missing array both give an empty list rather than null.
        if (object == null) {
            return data;
        }
        JSONArray updateInfoArray = object.optJSONArray("semesterUpdateInfo");
        if (updateInfoArray != null) {
            for (int i = 0; i < updateInfoArray.length(); i++) {
                JSONObject updateInfoObject = updateInfoArray.optJSONObject(i);
                if (updateInfoObject == null) {
                    continue;
                }
                SemesterUpdateBean updateBean = new SemesterUpdateBean();
                // A missing uid or updateTime defaults to 0, so a malformed record can match a
                // lookup for uid 0.
                updateBean.setUid(updateInfoObject.optInt("uid"));
                updateBean.setUpdateTime(updateInfoObject.optLong("updateTime"));
                data.getSemesterUpdateInfo().add(updateBean);
            }
        }
        return data;
    }

    /**
     * Null records are skipped, so the array can be shorter than the list.
     */
    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        if (semesterUpdateInfo != null) {
            for (int i = 0; i < semesterUpdateInfo.size(); i++) {
                SemesterUpdateBean updateBean = semesterUpdateInfo.get(i);
                if (updateBean == null) {
                    continue;
                }
                array.put(updateBean.toJSON());
            }
        }

        try {
            object.put("semesterUpdateInfo", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static class SemesterUpdateBean {
        private int uid;
        private long updateTime;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Writes exactly the two keys that parse reads back.
         */
        public JSONObject toJSON() {
            JSONObject object = new JSONObject();
            try {
                object.put("uid", uid);
                object.put("updateTime", updateTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }
    }
}
