/*
 * Shows the result of a word-reading exercise: a mean score with a tier image and colour, plus a
 * list of each word's result. newInstance puts the word list in the fragment arguments, onCreate
 * reads it back, and onCreateView computes the score and builds the list's adapter. onPause stops
 * any sound the adapter is playing.
 */
package com.dralatro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.R;
import com.dralatro.adapter.WordReadingResultAdapter;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.utils.Utils;
import com.dralatro.homework.bean.EnglishWordInfo;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.view.ScaleOnTouchListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class WordReadingResultFragment extends Fragment {
  public final static String PARAM_DATA = "data";

  Activity mActivity;
  /**
   * Starts as an empty list so the fragment still has data when it has no arguments.
   */
  ArrayList<EnglishWordInfo> mEnglishWordInfos = new ArrayList<EnglishWordInfo>();
  WordReadingResultAdapter mWordReadingResultAdapter;

  View     mRootView;
  ImageView mTipImg;
  TextView  mScore;
  RecyclerView mResultList;


  public static WordReadingResultFragment newInstance(ArrayList<EnglishWordInfo> englishWordInfos) {
    WordReadingResultFragment fragment = new WordReadingResultFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(PARAM_DATA, englishWordInfos);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mActivity = getActivity();
    Bundle arguments = getArguments();
    if (arguments != null) {
      mEnglishWordInfos = arguments.getParcelableArrayList(PARAM_DATA);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    mRootView = inflater.inflate(R.layout.fragment_word_reading_result, container, false);
    mTipImg = mRootView.findViewById(R.id.tip_img);
    mScore = mRootView.findViewById(R.id.score);

    double averageScore = getAverageScore();
    // Drops a trailing ".0" so whole numbers show without decimals: "85.0" becomes "85", while
    // "85.5" stays.
    String score = Utils.numberToString(averageScore, 1);
    if (score.endsWith(".0")) {
      score = score.substring(0, score.length() - 2);
    }

    // Tiers: below 60 is bad, 60 up to but not including 80 is normal, 80 and above is great; 79.9
    // is normal and 80 is great.
    if (averageScore < 60f) {
      mTipImg.setBackgroundResource(R.drawable.tip_wors_reading_result1);
      mScore.setTextColor(Constant.COLOR_BAD);
    } else if (averageScore < 80) {
      mTipImg.setBackgroundResource(R.drawable.tip_wors_reading_result2);
      mScore.setTextColor(Constant.COLOR_NORMAL);
    } else {
      mTipImg.setBackgroundResource(R.drawable.tip_wors_reading_result3);
      mScore.setTextColor(Constant.COLOR_GREAT);
    }

    mScore.setText(score);

    mResultList = mRootView.findViewById(R.id.result_list);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mResultList.setLayoutManager(linearLayoutManager);
    mWordReadingResultAdapter = new WordReadingResultAdapter(mActivity, mEnglishWordInfos);
    mResultList.setAdapter(mWordReadingResultAdapter);

    TextView mTopBack = mRootView.findViewById(R.id.top_back);
    mTopBack.setOnTouchListener(new ScaleOnTouchListener());
    mTopBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // mActivity is captured in onCreate and can be null if the fragment was not attached then.
        if (mActivity != null) {
          mActivity.finish();
        }
      }
    });

    return mRootView;
  }

  /**
   * Adds the overall score of each word whose evaluation JSON parses and reports success, then
   * divides by the count of all words. Words that are empty, unparsable or failed add nothing but
   * still count, so scores 90 and 60 plus one empty word give 150 / 3 = 50. A null or empty list
   * returns 0.
   */
  public double getAverageScore() {
    double score = 0;

    if (mEnglishWordInfos != null && mEnglishWordInfos.size() > 0) {
      for (EnglishWordInfo englishWordInfo : mEnglishWordInfos) {
        if (!TextUtil.isEmpty(englishWordInfo.getEvaluateResult())) {
          try {
            JSONObject evaluateResult = new JSONObject(englishWordInfo.getEvaluateResult());
            if (RecordResultUtil.isSuccess(evaluateResult)) {
              score += RecordResultUtil.getOverAll(evaluateResult);
            }
          } catch (Exception e) {
            // A malformed result is logged and that word adds nothing to the sum.
            e.printStackTrace();
          }

        }
      }
      score = score * 1.0 / mEnglishWordInfos.size();
    }
    return score;
  }

  @Override
  public void onPause() {
    super.onPause();
    // The adapter exists only once onCreateView has run, so a pause before that has no sound to
    // stop.
    if (mWordReadingResultAdapter != null) {
      mWordReadingResultAdapter.stopSound();
    }
  }
}
