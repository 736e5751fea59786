/*
 * Plain holder of averaged statistics for one subject and grade: accuracy, duration, keypoint
 * ratio, their beat values and Ability entries, all public and starting zeroed or empty.
 */
package com.dralatro.uqt.bean.data;

import com.dralatro.uqt.bean.data.item.Ability;

import java.util.ArrayList;

public class AverageData {
    public int mSubject = 0;
    public int mGrade = 0;
    public String mStat = null;
    public int mAccuracy = 0;
    public int mDuration = 0;
    public float mDurationBeat = 0;
    public float mKeypointRatio = 0;
    public float mAccuracyBeat = 0;
    public float mKeypointBeat = 0;
    public int mLearnKeypointTotal = 0;
    public ArrayList<Ability> mAbilitys = new ArrayList<>();

}
