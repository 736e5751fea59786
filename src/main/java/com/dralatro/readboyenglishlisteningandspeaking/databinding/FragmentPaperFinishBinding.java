/*
 * Holds typed references to the views of the fragment_paper_finish layout, which must have a
 * ConstraintLayout root. inflate builds the view tree and calls bind, which finds nineteen child
 * views by ID, in a fixed order, and passes them to the private constructor. The resulting binding
 * is read-only: every reference is a final field, and getRoot gives the caller the layout root. A
 * layout missing any of the nineteen IDs, or declaring one with an incompatible widget type, fails
 * at bind time rather than later.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

/**
 * Created only by bind, either directly or through one of the inflate overloads.
 */
public final class FragmentPaperFinishBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerTime;

  @NonNull
  public final TextView bestScore;

  /**
   * Both of these buttons are bound as RelativeLayout containers, so changing either to another
   * widget type in the layout must be matched here and in bind's cast.
   */
  @NonNull
  public final RelativeLayout btnRevisionErrors;

  @NonNull
  public final RelativeLayout btnViewResolution;

  /**
   * In this layout button_back is a TextView. FragmentPaperBriefBinding binds the same ID as an
   * ImageView, so each binding's type follows its own layout only.
   */
  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final ImageView iconVip;

  @NonNull
  public final View line;

  /**
   * The four Guideline fields are bound like any other view, so removing one from the layout makes
   * bind throw even though no code reads it.
   */
  @NonNull
  public final Guideline lineBottom;

  @NonNull
  public final Guideline lineLeft;

  @NonNull
  public final Guideline lineRight;

  @NonNull
  public final Guideline lineTop;

  @NonNull
  public final ImageView scoreBg;

  @NonNull
  public final TextView textScore;

  @NonNull
  public final TextView totalScore;

  @NonNull
  public final TextView userScore;

  @NonNull
  public final LinearLayout viewAnswerTime;

  @NonNull
  public final LinearLayout viewBestScore;

  /**
   * viewScore and viewTop are nested ConstraintLayouts inside the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout viewScore;

  @NonNull
  public final ConstraintLayout viewTop;

  /**
   * All arguments were already null-checked by bind, so each field is non-null from construction
   * on.
   */
  private FragmentPaperFinishBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull TextView answerTime, @NonNull TextView bestScore,
                                     @NonNull RelativeLayout btnRevisionErrors,
                                     @NonNull RelativeLayout btnViewResolution,
                                     @NonNull TextView buttonBack, @NonNull ImageView iconVip,
                                     @NonNull View line, @NonNull Guideline lineBottom,
                                     @NonNull Guideline lineLeft, @NonNull Guideline lineRight,
                                     @NonNull Guideline lineTop, @NonNull ImageView scoreBg,
                                     @NonNull TextView textScore, @NonNull TextView totalScore,
                                     @NonNull TextView userScore,
                                     @NonNull LinearLayout viewAnswerTime,
                                     @NonNull LinearLayout viewBestScore,
                                     @NonNull ConstraintLayout viewScore,
                                     @NonNull ConstraintLayout viewTop) {
    this.rootView = rootView;
    this.answerTime = answerTime;
    this.bestScore = bestScore;
    this.btnRevisionErrors = btnRevisionErrors;
    this.btnViewResolution = btnViewResolution;
    this.buttonBack = buttonBack;
    this.iconVip = iconVip;
    this.line = line;
    this.lineBottom = lineBottom;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.lineTop = lineTop;
    this.scoreBg = scoreBg;
    this.textScore = textScore;
    this.totalScore = totalScore;
    this.userScore = userScore;
    this.viewAnswerTime = viewAnswerTime;
    this.viewBestScore = viewBestScore;
    this.viewScore = viewScore;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaperFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaperFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the call returns the layout root rather than parent. Attaching,
    // if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_paper_finish, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaperFinishBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // The first failed lookup exits this block with id still naming that view, so only the first
    // missing view is reported. For example, if best_score is absent, the exception names
    // best_score even when later views are also missing.
    missingId: {
      id = R.id.answer_time;
      TextView answerTime = (TextView) rootView.findViewById(id);
      if (answerTime == null) {
        break missingId;
      }

      id = R.id.best_score;
      TextView bestScore = (TextView) rootView.findViewById(id);
      if (bestScore == null) {
        break missingId;
      }

      id = R.id.btn_revision_errors;
      RelativeLayout btnRevisionErrors = (RelativeLayout) rootView.findViewById(id);
      if (btnRevisionErrors == null) {
        break missingId;
      }

      id = R.id.btn_view_resolution;
      RelativeLayout btnViewResolution = (RelativeLayout) rootView.findViewById(id);
      if (btnViewResolution == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = (TextView) rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      ImageView iconVip = (ImageView) rootView.findViewById(id);
      if (iconVip == null) {
        break missingId;
      }

      // line is kept as a plain View, so no cast is applied and any widget type with this ID is
      // accepted.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      Guideline lineBottom = (Guideline) rootView.findViewById(id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_left;
      Guideline lineLeft = (Guideline) rootView.findViewById(id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      Guideline lineRight = (Guideline) rootView.findViewById(id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.line_top;
      Guideline lineTop = (Guideline) rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.score_bg;
      ImageView scoreBg = (ImageView) rootView.findViewById(id);
      if (scoreBg == null) {
        break missingId;
      }

      id = R.id.text_score;
      TextView textScore = (TextView) rootView.findViewById(id);
      if (textScore == null) {
        break missingId;
      }

      id = R.id.total_score;
      TextView totalScore = (TextView) rootView.findViewById(id);
      if (totalScore == null) {
        break missingId;
      }

      id = R.id.user_score;
      TextView userScore = (TextView) rootView.findViewById(id);
      if (userScore == null) {
        break missingId;
      }

      id = R.id.view_answer_time;
      LinearLayout viewAnswerTime = (LinearLayout) rootView.findViewById(id);
      if (viewAnswerTime == null) {
        break missingId;
      }

      id = R.id.view_best_score;
      LinearLayout viewBestScore = (LinearLayout) rootView.findViewById(id);
      if (viewBestScore == null) {
        break missingId;
      }

      id = R.id.view_score;
      ConstraintLayout viewScore = (ConstraintLayout) rootView.findViewById(id);
      if (viewScore == null) {
        break missingId;
      }

      id = R.id.view_top;
      ConstraintLayout viewTop = (ConstraintLayout) rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views.
      return new FragmentPaperFinishBinding((ConstraintLayout) rootView, answerTime, bestScore,
          btnRevisionErrors, btnViewResolution, buttonBack, iconVip, line, lineBottom, lineLeft,
          lineRight, lineTop, scoreBg, textScore, totalScore, userScore, viewAnswerTime,
          viewBestScore, viewScore, viewTop);
    }
    // getResourceName yields the full package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
