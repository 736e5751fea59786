/*
 * Mutable public record of one evaluation result for a subject and grade. It holds question and
 * keypoint counts, accuracy and ratios, beat values, per-key JSON detail in mDiffAccMap and a list
 * of Ability entries.
 */
package com.dralatro.uqt.bean.data;

import com.dralatro.uqt.bean.data.item.Ability;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EvaluationData {
    public int mSubject = 0;
    public int mGrade = 0;
    public float mAccuracy = 0;
    public int mQuestionTotal = 0;
    public int mQuestionRight = 0;
    public int mDuration = 0;
    public float mDurationBeat = 0;
    public int mKeypointTotal = 0;
    public int mKeypointRight = 0;
    public float mKeypointRatio = 0;
    public float mAccuracyBeat = 0;
    public float mKeypointBeat = 0;
    public int mKeypointGrasp = 0;  //知识点掌握
    public HashMap<String, JSONObject> mDiffAccMap = new HashMap<>();
    public ArrayList<Ability> mAbilitys = new ArrayList<>();

    /**
     * These two have no explicit initializer, so they start at Java's default of zero.
     */
    public int mLearnKeyPointTotal;
    public float mLearnKeyPointTotalBeat;

}
