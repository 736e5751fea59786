/*
 * Binds the exercise-result screen's layout to typed view references. inflate builds the view tree
 * from activity_base_exercise_result and hands it to bind. bind finds each of the 22 required
 * child views by id and passes them, with the root, to the private constructor. Callers may also
 * call bind directly on a view they inflated themselves. Each reference is looked up only once, so
 * a binding is tied to the view tree it was built from.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;
import com.dralatro.general.widget.TimingCircleProgressBar;

public final class ActivityBaseExerciseResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to the child view with the matching snake_case id, found once in
   * bind. The fields are final, so a new view tree needs a new binding.
   */
  @NonNull
  public final ImageView bgScoreProgressInside;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final RelativeLayout btnRevisionWrong;

  @NonNull
  public final RelativeLayout btnViewAnalysis;

  @NonNull
  public final ImageView iconExerciseBestScore;

  @NonNull
  public final ImageView iconExerciseTime;

  @NonNull
  public final ImageView iconVipRevisionWrong;

  @NonNull
  public final ImageView iconVipViewAnalysis;

  /**
   * findViewById returns a generic type, so this assignment casts silently. The layout must
   * declare TimingCircleProgressBar or a subclass at progress_bar, or bind throws
   * ClassCastException. The same holds for every other field's type.
   */
  @NonNull
  public final TimingCircleProgressBar progressBar;

  @NonNull
  public final TextView textAnswerTime;

  @NonNull
  public final TextView textBestScore;

  @NonNull
  public final TextView textCnScore;

  @NonNull
  public final TextView textExerciseName;

  @NonNull
  public final TextView textScoreMid;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView textTotalScore;

  @NonNull
  public final TextView textUserScore;

  @NonNull
  public final ImageView topBgImg;

  @NonNull
  public final ConstraintLayout viewAnswerTime;

  @NonNull
  public final ConstraintLayout viewBestScore;

  @NonNull
  public final ConstraintLayout viewScoreProgress;

  @NonNull
  public final LinearLayout viewTips;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked for null there.
   */
  private ActivityBaseExerciseResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgScoreProgressInside, @NonNull TextView btnBack,
      @NonNull RelativeLayout btnRevisionWrong, @NonNull RelativeLayout btnViewAnalysis,
      @NonNull ImageView iconExerciseBestScore, @NonNull ImageView iconExerciseTime,
      @NonNull ImageView iconVipRevisionWrong, @NonNull ImageView iconVipViewAnalysis,
      @NonNull TimingCircleProgressBar progressBar, @NonNull TextView textAnswerTime,
      @NonNull TextView textBestScore, @NonNull TextView textCnScore,
      @NonNull TextView textExerciseName, @NonNull TextView textScoreMid, @NonNull TextView textTips,
      @NonNull TextView textTotalScore, @NonNull TextView textUserScore,
      @NonNull ImageView topBgImg, @NonNull ConstraintLayout viewAnswerTime,
      @NonNull ConstraintLayout viewBestScore, @NonNull ConstraintLayout viewScoreProgress,
      @NonNull LinearLayout viewTips) {
    this.rootView = rootView;
    this.bgScoreProgressInside = bgScoreProgressInside;
    this.btnBack = btnBack;
    this.btnRevisionWrong = btnRevisionWrong;
    this.btnViewAnalysis = btnViewAnalysis;
    this.iconExerciseBestScore = iconExerciseBestScore;
    this.iconExerciseTime = iconExerciseTime;
    this.iconVipRevisionWrong = iconVipRevisionWrong;
    this.iconVipViewAnalysis = iconVipViewAnalysis;
    this.progressBar = progressBar;
    this.textAnswerTime = textAnswerTime;
    this.textBestScore = textBestScore;
    this.textCnScore = textCnScore;
    this.textExerciseName = textExerciseName;
    this.textScoreMid = textScoreMid;
    this.textTips = textTips;
    this.textTotalScore = textTotalScore;
    this.textUserScore = textUserScore;
    this.topBgImg = topBgImg;
    this.viewAnswerTime = viewAnswerTime;
    this.viewBestScore = viewBestScore;
    this.viewScoreProgress = viewScoreProgress;
    this.viewTips = viewTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseExerciseResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseExerciseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching but passes parent, so the inflater can build layout parameters
    // that fit it. Attaching is then done by hand. When attachToParent is true, parent must not be
    // null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_base_exercise_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, child lookup always goes through bind.
    return bind(root);
  }

  @NonNull
  public static ActivityBaseExerciseResultBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, reports its resource name.
    int id;
    // Any break from this labeled block skips the return and falls through to the error path
    // below. At that point id still holds the last id that was tried.
    missingId: {
      // Lookups run in this fixed order. When several views are missing, the first one here is the
      // one reported.
      id = R.id.bg_score_progress_inside;
      ImageView bgScoreProgressInside = rootView.findViewById(id);
      if (bgScoreProgressInside == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_revision_wrong;
      RelativeLayout btnRevisionWrong = rootView.findViewById(id);
      if (btnRevisionWrong == null) {
        break missingId;
      }

      id = R.id.btn_view_analysis;
      RelativeLayout btnViewAnalysis = rootView.findViewById(id);
      if (btnViewAnalysis == null) {
        break missingId;
      }

      id = R.id.icon_exercise_best_score;
      ImageView iconExerciseBestScore = rootView.findViewById(id);
      if (iconExerciseBestScore == null) {
        break missingId;
      }

      id = R.id.icon_exercise_time;
      ImageView iconExerciseTime = rootView.findViewById(id);
      if (iconExerciseTime == null) {
        break missingId;
      }

      id = R.id.icon_vip_revision_wrong;
      ImageView iconVipRevisionWrong = rootView.findViewById(id);
      if (iconVipRevisionWrong == null) {
        break missingId;
      }

      id = R.id.icon_vip_view_analysis;
      ImageView iconVipViewAnalysis = rootView.findViewById(id);
      if (iconVipViewAnalysis == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      TimingCircleProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_answer_time;
      TextView textAnswerTime = rootView.findViewById(id);
      if (textAnswerTime == null) {
        break missingId;
      }

      id = R.id.text_best_score;
      TextView textBestScore = rootView.findViewById(id);
      if (textBestScore == null) {
        break missingId;
      }

      id = R.id.text_cn_score;
      TextView textCnScore = rootView.findViewById(id);
      if (textCnScore == null) {
        break missingId;
      }

      id = R.id.text_exercise_name;
      TextView textExerciseName = rootView.findViewById(id);
      if (textExerciseName == null) {
        break missingId;
      }

      id = R.id.text_score_mid;
      TextView textScoreMid = rootView.findViewById(id);
      if (textScoreMid == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = rootView.findViewById(id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.text_total_score;
      TextView textTotalScore = rootView.findViewById(id);
      if (textTotalScore == null) {
        break missingId;
      }

      id = R.id.text_user_score;
      TextView textUserScore = rootView.findViewById(id);
      if (textUserScore == null) {
        break missingId;
      }

      id = R.id.top_bg_img;
      ImageView topBgImg = rootView.findViewById(id);
      if (topBgImg == null) {
        break missingId;
      }

      id = R.id.view_answer_time;
      ConstraintLayout viewAnswerTime = rootView.findViewById(id);
      if (viewAnswerTime == null) {
        break missingId;
      }

      id = R.id.view_best_score;
      ConstraintLayout viewBestScore = rootView.findViewById(id);
      if (viewBestScore == null) {
        break missingId;
      }

      id = R.id.view_score_progress;
      ConstraintLayout viewScoreProgress = rootView.findViewById(id);
      if (viewScoreProgress == null) {
        break missingId;
      }

      id = R.id.view_tips;
      LinearLayout viewTips = rootView.findViewById(id);
      if (viewTips == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBaseExerciseResultBinding((ConstraintLayout) rootView,
          bgScoreProgressInside, btnBack, btnRevisionWrong, btnViewAnalysis,
          iconExerciseBestScore, iconExerciseTime, iconVipRevisionWrong, iconVipViewAnalysis,
          progressBar, textAnswerTime, textBestScore, textCnScore, textExerciseName, textScoreMid,
          textTips, textTotalScore, textUserScore, topBgImg, viewAnswerTime, viewBestScore,
          viewScoreProgress, viewTips);
    }
    // Turns the numeric id into a readable name such as com.dralatro.general:id/btn_back, so the
    // error says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown on purpose, so a layout that lacks a required view fails at
    // bind time rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
