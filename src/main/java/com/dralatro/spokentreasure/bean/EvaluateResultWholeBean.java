/*
 * Turns a list of per-sentence results into one report by averaging the overall score and the
 * three star ratings and summing the sentence durations. The averages are kept at ten times scale
 * so integer division drops less, and scoreDivide10 brings them back to the original scale.
 */
package com.dralatro.spokentreasure.bean;

import java.util.ArrayList;

public class EvaluateResultWholeBean {

    public int entiretyScore = 0;
    public int pronStars = 0;
    public int fluencyStars = 0;
    public int integrityStars = 0;
    public int duration;

    /**
     * Each value is multiplied by 10 before summing. For example, scores 7 and 8 sum to 150, and
     * dividing by 2 gives 75, which stands for 7.5. An empty list skips the division and yields
     * all zeros, while a null list throws on size().
     */
    public static EvaluateResultWholeBean getReportBean(ArrayList<EvaluateResultBean> results) {
        EvaluateResultWholeBean bean = new EvaluateResultWholeBean();
        int size = results.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                results.get(i).getEngSentence();
                bean.entiretyScore += results.get(i).getEntiretyScore() * 10;
                bean.pronStars += results.get(i).getPronStar() * 10;
                bean.fluencyStars += results.get(i).getFluencyStar() * 10;
                bean.integrityStars += results.get(i).getIntegrityStar() * 10;
                bean.duration += results.get(i).getSentenceDuration();
            }
            bean.entiretyScore /= size;
            bean.pronStars /= size;
            bean.fluencyStars /= size;
            bean.integrityStars /= size;

        }
        return bean;
    }

    /**
     * Integer division truncates, so 75 becomes 7. duration is left unchanged, and a second call
     * would divide the other fields again.
     */
    public void scoreDivide10() {
        entiretyScore /= 10;
        pronStars /= 10;
        fluencyStars /= 10;
        integrityStars /= 10;
    }

}
