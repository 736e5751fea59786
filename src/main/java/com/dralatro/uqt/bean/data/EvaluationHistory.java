/*
 * Describes one past evaluation of a grade, subject, book and section, with counts, accuracy,
 * score, duration and update time. It also keeps typed lists of abilities, keypoint statistics and
 * replies, and a map of JSON detail.
 */
package com.dralatro.uqt.bean.data;

import android.os.Parcelable;

import com.dralatro.uqt.bean.data.item.Ability;
import com.dralatro.uqt.bean.data.item.KeyPoint;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Extending ArrayList lets an instance also hold Parcelable items directly, apart from its typed
 * list fields.
 */
public class EvaluationHistory extends ArrayList<Parcelable> {
    public int mId = 0;
    public int mGrade = 0;
    public int mSubject = 0;
    public int mBookId = 0;
    public int mSectionId = 0;
    public int mQuestionTotal = 0;
    public int mQuestionRight = 0;
    public float mAccuracy = 0;
    public int mScore = 0;
    public float mScoreBeat = 0;
    public int mDuration = 0;
    public int mKeypointTotal = 0;
    public float mKeypointGrasp = 0;
    public long mUpdateTime = 0;
    public ArrayList<Ability> mAbilitys = new ArrayList<>();
    public ArrayList<KeyPoint> mKeypointsStat = new ArrayList<>();
    public ArrayList<Reply> mReplys = new ArrayList<>();
    public HashMap<String, JSONObject> mDiffAccMap = new HashMap<>();
}
