/*
 * Holds the scores of one successful evaluation (overall, integrity, pronunciation and fluency)
 * plus a star count for the last three. Scores come from one of three sources: the result JSON
 * through RecordResultUtil, four ints, or a comma-separated string in the format getScoresStr
 * writes. Each constructor sets the scores before it derives the stars through getStarFromScore.
 * The setters are private, so the values cannot change after construction.
 */
package com.dralatro.aisoundtest.msg;

import android.util.Log;

import com.dralatro.rbvoicereview.util.RecordResultUtil;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluateSuccessMsg implements Serializable {

    /**
     * Raw result JSON text; only the JSONObject constructor sets it, so it stays null for the
     * other two constructors.
     */
    private String mJSONObjectStr;

    public String getmJSONObjectArr() {
        return mJSONObjectArr;
    }

    public void setmJSONObjectArr(String mJSONObjectArr) {
        this.mJSONObjectArr = mJSONObjectArr;
    }

    /**
     * 只包含评测结果JSON的JSONArray字符串
     */
    private String mJSONObjectArr;

    private int mEntiretyScore;  //总评分
    private int mIntegrity;  //完整度评分
    private int mPron;   // 准确度评分
    private int mFluency;   // 流利度评分

    private int mIntegrityStar;   //完整度星
    private int mPronStar;   //准确度星
    private int mFluencyStar;    //流利度星

    private final String SCORE_SEPARATE = ",";

    public EvaluateSuccessMsg(JSONObject jsonObject) {

        // Wraps the single result in a one-element array, so {...} is stored as [{...}].
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        mJSONObjectArr = jsonArray.toString();

        mJSONObjectStr = jsonObject.toString();


        setEntiretyScore(RecordResultUtil.getOverAll(jsonObject));
        // If these getters return fractional values, the casts truncate rather than round; a
        // fractional 79.9 would become 79 and earn 4 stars instead of 5.
        setIntegrity((int) RecordResultUtil.getIntegrity(jsonObject));
        setPron((int) RecordResultUtil.getPron(jsonObject));
        setFluency((int) RecordResultUtil.getFluency(jsonObject));

        setIntegrityStar(getStarFromScore(getIntegrity()));
        setPronStar(getStarFromScore(getPron()));
        setFluencyStar(getStarFromScore(getFluency()));

    }

    //自定义
    public EvaluateSuccessMsg(int entiretyScore, int integrity, int pron, int fluency) {
        this.mEntiretyScore = entiretyScore;
        this.mIntegrity = integrity;
        this.mPron = pron;
        this.mFluency = fluency;

        setIntegrityStar(getStarFromScore(getIntegrity()));
        setPronStar(getStarFromScore(getPron()));
        setFluencyStar(getStarFromScore(getFluency()));
    }

    /**
     * Reads text such as "85,90,80,75" as overall, integrity, pron and fluency; null, or anything
     * that is not exactly four comma-separated ints, leaves every score and star at 0.
     */
    public EvaluateSuccessMsg(String scoresStr) {
        if (scoresStr != null) {
            // String.split drops trailing empty strings, so the trailing comma in getScoresStr
            // output such as "85,90,80,75," still yields four parts.
            String[] splitScore = scoresStr.split(SCORE_SEPARATE);
            int[] scores = new int[4];
            if (splitScore != null && splitScore.length == 4) {
                // All four parts are parsed before any setter runs, so one bad part such as "8x"
                // leaves the object untouched rather than half filled.
                try {
                    for (int i = 0; i < splitScore.length; i++) {
                        scores[i] = Integer.parseInt(splitScore[i]);
                    }

                    setEntiretyScore(scores[0]);
                    setIntegrity(scores[1]);
                    setPron(scores[2]);
                    setFluency(scores[3]);

                    setIntegrityStar(getStarFromScore(getIntegrity()));
                    setPronStar(getStarFromScore(getPron()));
                    setFluencyStar(getStarFromScore(getFluency()));
                } catch (NumberFormatException e) {
                    Log.e("", "mhc---EvaluateSuccessMsg()---NumberFormatException : " + e.toString());
                }
            }
        }
    }

    public String getScoresStr() {
        // Writes the four scores followed by a trailing separator, for example 85,90,80,75, which
        // the String constructor reads back.
        return getEntiretyScore() + SCORE_SEPARATE + getIntegrity() + SCORE_SEPARATE + getPron() + SCORE_SEPARATE + getFluency() + SCORE_SEPARATE;
    }

    public String getJSONObjectStr() {
        return mJSONObjectStr != null ? mJSONObjectStr : null;
    }

    public int getEntiretyScore() {
        return mEntiretyScore;
    }

    public int getFluency() {
        return mFluency;
    }

    public int getFluencyStar() {
        return mFluencyStar;
    }

    public int getIntegrity() {
        return mIntegrity;
    }

    public int getIntegrityStar() {
        return mIntegrityStar;
    }

    public int getPron() {
        return mPron;
    }

    public int getPronStar() {
        return mPronStar;
    }


    private void setEntiretyScore(int entiretyScore) {
        this.mEntiretyScore = entiretyScore;
    }

    private void setFluency(int fluency) {
        this.mFluency = fluency;
    }

    private void setFluencyStar(int fluencyStar) {
        this.mFluencyStar = fluencyStar;
    }

    private void setIntegrity(int integrity) {
        this.mIntegrity = integrity;
    }

    private void setIntegrityStar(int integrityStar) {
        this.mIntegrityStar = integrityStar;
    }

    private void setPron(int pron) {
        this.mPron = pron;
    }

    private void setPronStar(int pronStar) {
        this.mPronStar = pronStar;
    }

    @Override
    public String toString() {
        return "EvaluateSuccessMsg{" +
                "mJSONObject=" + mJSONObjectStr +
                ", mEntiretyScore=" + mEntiretyScore +
                ", mIntegrity=" + mIntegrity +
                ", mPron=" + mPron +
                ", mFluency=" + mFluency +
                ", mIntegrityStar=" + mIntegrityStar +
                ", mPronStar=" + mPronStar +
                ", mFluencyStar=" + mFluencyStar +
                ", SCORE_SEPARATE='" + SCORE_SEPARATE + '\'' +
                '}';
    }

    /**
     * 从分数转换成几颗星
     *
     * @param l 分数
     * @return 星数
     */
    private int getStarFromScore(int l) {

        // Stars by score: exactly 100 gives 6, 80–99 gives 5, 60–79 gives 4, 40–59 gives 3, 20–39
        // gives 2, 1–19 gives 1, and 0 or below gives 0. A score above 100, such as 150, gives 5.
        int star = 0;

        if (l == 100) {
            star = 6;
        } else if (l >= 80) {
            star = 5;
        } else if (l >= 60) {
            star = 4;
        } else if (l >= 40) {
            star = 3;
        } else if (l >= 20) {
            star = 2;
        } else if (l > 0) {
            star = 1;
        }

        return star;
    }

}
