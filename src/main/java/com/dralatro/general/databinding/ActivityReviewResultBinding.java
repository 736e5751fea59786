/*
 * Holds typed references to the views of the activity_review_result layout, so callers can reach
 * them without repeated lookups. Either inflate method builds the view tree from that layout and
 * hands its root to bind, and bind can also be called on a tree inflated elsewhere. bind finds
 * each required child by ID in a fixed order and throws on the first one that is absent. Otherwise
 * it passes all of them, with the root, to the private constructor, and the resulting object only
 * stores these references.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dralatro.general.R;

/**
 * Instances exist only through bind, so every public field refers to a view that was found under
 * the same root at binding time.
 */
public final class ActivityReviewResultBinding implements ViewBinding {
  /**
   * The outermost view of the layout, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields below are child views named after their IDs; they are final and assigned
   * once in the constructor, so replacing a view in the tree later does not update them.
   */
  @NonNull
  public final LinearLayout btnAgain;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView evaluation;

  @NonNull
  public final LinearLayout iconScore;

  @NonNull
  public final ImageView imgScoreLevel;

  /**
   * A ConstraintLayout Guideline, which positions other views in its layout and draws nothing
   * itself.
   */
  @NonNull
  public final Guideline lineScore;

  @NonNull
  public final FlexboxLayout listMissingPhoneme;

  @NonNull
  public final FlexboxLayout listMissingWord;

  @NonNull
  public final RecyclerView reviewResultList;

  @NonNull
  public final TextView scoreFluency;

  @NonNull
  public final TextView scoreIntegrity;

  @NonNull
  public final TextView scorePron;

  @NonNull
  public final TextView textExerciseResults;

  @NonNull
  public final TextView textUserScore;

  @NonNull
  public final TextView userScore;

  @NonNull
  public final LinearLayout viewDimensionScore;

  @NonNull
  public final ConstraintLayout viewExerciseResults;

  @NonNull
  public final LinearLayout viewMissingPhonemes;

  @NonNull
  public final LinearLayout viewMissingWord;

  @NonNull
  public final ConstraintLayout viewScore;

  @NonNull
  public final ConstraintLayout viewUserScore;

  /**
   * Private so that bind is the only way to create an instance; many arguments share a type, so a
   * swapped argument would still compile, and the order must match the call in bind.
   */
  private ActivityReviewResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAgain, @NonNull TextView btnBack, @NonNull TextView evaluation,
      @NonNull LinearLayout iconScore, @NonNull ImageView imgScoreLevel,
      @NonNull Guideline lineScore, @NonNull FlexboxLayout listMissingPhoneme,
      @NonNull FlexboxLayout listMissingWord, @NonNull RecyclerView reviewResultList,
      @NonNull TextView scoreFluency, @NonNull TextView scoreIntegrity, @NonNull TextView scorePron,
      @NonNull TextView textExerciseResults, @NonNull TextView textUserScore,
      @NonNull TextView userScore, @NonNull LinearLayout viewDimensionScore,
      @NonNull ConstraintLayout viewExerciseResults, @NonNull LinearLayout viewMissingPhonemes,
      @NonNull LinearLayout viewMissingWord, @NonNull ConstraintLayout viewScore,
      @NonNull ConstraintLayout viewUserScore) {
    this.rootView = rootView;
    this.btnAgain = btnAgain;
    this.btnBack = btnBack;
    this.evaluation = evaluation;
    this.iconScore = iconScore;
    this.imgScoreLevel = imgScoreLevel;
    this.lineScore = lineScore;
    this.listMissingPhoneme = listMissingPhoneme;
    this.listMissingWord = listMissingWord;
    this.reviewResultList = reviewResultList;
    this.scoreFluency = scoreFluency;
    this.scoreIntegrity = scoreIntegrity;
    this.scorePron = scorePron;
    this.textExerciseResults = textExerciseResults;
    this.textUserScore = textUserScore;
    this.userScore = userScore;
    this.viewDimensionScore = viewDimensionScore;
    this.viewExerciseResults = viewExerciseResults;
    this.viewMissingPhonemes = viewMissingPhonemes;
    this.viewMissingWord = viewMissingWord;
    this.viewScore = viewScore;
    this.viewUserScore = viewUserScore;
  }

  /**
   * Returns the same view bind received, the one under which every field was found.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout root gets no layout parameters
   * from a parent; use the three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityReviewResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // from parent while still returning the layout root itself; attaching here instead would make
    // inflate return parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_review_result, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block past the return; id still holds the ID just
    // looked up, which is how the error names the missing view.
    missingId: {
      // Lookups run in this order, so if several views are missing, only the first one in this
      // sequence is reported.
      id = R.id.btn_again;
      LinearLayout btnAgain = rootView.findViewById(id);
      if (btnAgain == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.evaluation;
      TextView evaluation = rootView.findViewById(id);
      if (evaluation == null) {
        break missingId;
      }

      id = R.id.icon_score;
      LinearLayout iconScore = rootView.findViewById(id);
      if (iconScore == null) {
        break missingId;
      }

      id = R.id.img_score_level;
      ImageView imgScoreLevel = rootView.findViewById(id);
      if (imgScoreLevel == null) {
        break missingId;
      }

      id = R.id.line_score;
      Guideline lineScore = rootView.findViewById(id);
      if (lineScore == null) {
        break missingId;
      }

      id = R.id.list_missing_phoneme;
      FlexboxLayout listMissingPhoneme = rootView.findViewById(id);
      if (listMissingPhoneme == null) {
        break missingId;
      }

      id = R.id.list_missing_word;
      FlexboxLayout listMissingWord = rootView.findViewById(id);
      if (listMissingWord == null) {
        break missingId;
      }

      id = R.id.review_result_list;
      RecyclerView reviewResultList = rootView.findViewById(id);
      if (reviewResultList == null) {
        break missingId;
      }

      id = R.id.score_fluency;
      TextView scoreFluency = rootView.findViewById(id);
      if (scoreFluency == null) {
        break missingId;
      }

      id = R.id.score_integrity;
      TextView scoreIntegrity = rootView.findViewById(id);
      if (scoreIntegrity == null) {
        break missingId;
      }

      id = R.id.score_pron;
      TextView scorePron = rootView.findViewById(id);
      if (scorePron == null) {
        break missingId;
      }

      id = R.id.text_exercise_results;
      TextView textExerciseResults = rootView.findViewById(id);
      if (textExerciseResults == null) {
        break missingId;
      }

      id = R.id.text_user_score;
      TextView textUserScore = rootView.findViewById(id);
      if (textUserScore == null) {
        break missingId;
      }

      id = R.id.user_score;
      TextView userScore = rootView.findViewById(id);
      if (userScore == null) {
        break missingId;
      }

      id = R.id.view_dimension_score;
      LinearLayout viewDimensionScore = rootView.findViewById(id);
      if (viewDimensionScore == null) {
        break missingId;
      }

      id = R.id.view_exercise_results;
      ConstraintLayout viewExerciseResults = rootView.findViewById(id);
      if (viewExerciseResults == null) {
        break missingId;
      }

      id = R.id.view_missing_phonemes;
      LinearLayout viewMissingPhonemes = rootView.findViewById(id);
      if (viewMissingPhonemes == null) {
        break missingId;
      }

      id = R.id.view_missing_word;
      LinearLayout viewMissingWord = rootView.findViewById(id);
      if (viewMissingWord == null) {
        break missingId;
      }

      id = R.id.view_score;
      ConstraintLayout viewScore = rootView.findViewById(id);
      if (viewScore == null) {
        break missingId;
      }

      id = R.id.view_user_score;
      ConstraintLayout viewUserScore = rootView.findViewById(id);
      if (viewUserScore == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type fails here with a
      // ClassCastException even though every child was found.
      return new ActivityReviewResultBinding((LinearLayout) rootView, btnAgain, btnBack, evaluation,
          iconScore, imgScoreLevel, lineScore, listMissingPhoneme, listMissingWord,
          reviewResultList, scoreFluency, scoreIntegrity, scorePron, textExerciseResults,
          textUserScore, userScore, viewDimensionScore, viewExerciseResults, viewMissingPhonemes,
          viewMissingWord, viewScore, viewUserScore);
    }
    // getResourceName returns the full name in package:type/entry form; for example, if btn_back
    // is absent, id equals R.id.btn_back and the message ends with <package>:id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
