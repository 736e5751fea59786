/*
 * Bundles the data sent when answers are submitted: a total elapsed time, a total score and the
 * list of per-question results.
 */
package com.dralatro.homework.retrofit.bean;

import com.dralatro.homework.bean.GeneralHomeWorkResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交的答案数据
 */

public class SubmitAnswer {

    /**
     * A long, so large elapsed totals fit; the time unit is chosen by callers, not fixed here.
     */
    public long timeConsumingTotal;

    public int totalScore;

    /**
     * Starts as an empty list so results can be added at once, but setResult can replace it with
     * null.
     */
    public List<GeneralHomeWorkResult> result = new ArrayList<>();

    public long getTimeConsumingTotal() {
        return timeConsumingTotal;
    }

    public void setTimeConsumingTotal(long timeConsumingTotal) {
        this.timeConsumingTotal = timeConsumingTotal;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public List<GeneralHomeWorkResult> getResult() {
        return result;
    }

    public void setResult(List<GeneralHomeWorkResult> result) {
        this.result = result;
    }
}
