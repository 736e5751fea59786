/*
 * Gives typed access to the 14 views of the content_exercises_user_answer_paper layout, whose root
 * must be a ConstraintLayout. Both inflate overloads funnel into bind after the optional attach.
 * bind looks up the ids in a fixed order, casts each result, and either returns a binding holding
 * every view or throws a NullPointerException naming the first id it could not find.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.BaseScrollView;

public final class ContentExercisesUserAnswerPaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so the view under answer_area_container must be a FrameLayout or its
   * subclass, or bind's cast throws ClassCastException.
   */
  @NonNull
  public final FrameLayout answerAreaContainer;

  @NonNull
  public final ImageView bgImg;

  /**
   * btnAllQuestion is cast to RelativeLayout, while btnBack, btnLastQuestion and btnNextQuestion
   * are cast to TextView. Changing the view class of any of these ids in the layout means changing
   * the matching field and cast here too.
   */
  @NonNull
  public final RelativeLayout btnAllQuestion;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnLastQuestion;

  @NonNull
  public final TextView btnNextQuestion;

  @NonNull
  public final LinearLayout questionJumpLinear;

  @NonNull
  public final RelativeLayout questionJumpSettings;

  @NonNull
  public final RelativeLayout questionJumpSpace;

  @NonNull
  public final LinearLayout questionJumpView;

  @NonNull
  public final RelativeLayout rlBottomExerciseAnswerFunsContainer;

  @NonNull
  public final TextView rlJumpQuestionSettingsTitle;

  /**
   * Cast to the app's BaseScrollView class, so the scrollv_jump_question_settings id must name a
   * view of that class in the layout.
   */
  @NonNull
  public final BaseScrollView scrollvJumpQuestionSettings;

  @NonNull
  public final TextView title;

  /**
   * Private, and reached only from bind after each argument has been checked for null. It just
   * stores the references.
   */
  private ContentExercisesUserAnswerPaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout answerAreaContainer, @NonNull ImageView bgImg,
      @NonNull RelativeLayout btnAllQuestion, @NonNull TextView btnBack,
      @NonNull TextView btnLastQuestion, @NonNull TextView btnNextQuestion,
      @NonNull LinearLayout questionJumpLinear, @NonNull RelativeLayout questionJumpSettings,
      @NonNull RelativeLayout questionJumpSpace, @NonNull LinearLayout questionJumpView,
      @NonNull RelativeLayout rlBottomExerciseAnswerFunsContainer,
      @NonNull TextView rlJumpQuestionSettingsTitle, @NonNull BaseScrollView scrollvJumpQuestionSettings,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.answerAreaContainer = answerAreaContainer;
    this.bgImg = bgImg;
    this.btnAllQuestion = btnAllQuestion;
    this.btnBack = btnBack;
    this.btnLastQuestion = btnLastQuestion;
    this.btnNextQuestion = btnNextQuestion;
    this.questionJumpLinear = questionJumpLinear;
    this.questionJumpSettings = questionJumpSettings;
    this.questionJumpSpace = questionJumpSpace;
    this.questionJumpView = questionJumpView;
    this.rlBottomExerciseAnswerFunsContainer = rlBottomExerciseAnswerFunsContainer;
    this.rlJumpQuestionSettingsTitle = rlJumpQuestionSettingsTitle;
    this.scrollvJumpQuestionSettings = scrollvJumpQuestionSettings;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentExercisesUserAnswerPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller owns placing getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentExercisesUserAnswerPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root. The parent argument is
    // used only to build layout params. If attachToParent is true, parent must be non-null,
    // because the next step calls addView on it.
    View root = inflater.inflate(R.layout.content_exercises_user_answer_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentExercisesUserAnswerPaperBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before findViewById. A null result breaks to the code after the block,
    // where that recorded id is turned into the error message. If every lookup succeeds, the
    // method returns inside the block.
    missingId: {
      id = R.id.answer_area_container;
      // If the id exists under a view of another class, this cast throws ClassCastException before
      // any null check is reached.
      FrameLayout answerAreaContainer = (FrameLayout) rootView.findViewById(id);
      if (answerAreaContainer == null) {
        break missingId;
      }

      id = R.id.bg_img;
      ImageView bgImg = (ImageView) rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.btn_all_question;
      RelativeLayout btnAllQuestion = (RelativeLayout) rootView.findViewById(id);
      if (btnAllQuestion == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = (TextView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_last_question;
      TextView btnLastQuestion = (TextView) rootView.findViewById(id);
      if (btnLastQuestion == null) {
        break missingId;
      }

      id = R.id.btn_next_question;
      TextView btnNextQuestion = (TextView) rootView.findViewById(id);
      if (btnNextQuestion == null) {
        break missingId;
      }

      id = R.id.question_jump_linear;
      LinearLayout questionJumpLinear = (LinearLayout) rootView.findViewById(id);
      if (questionJumpLinear == null) {
        break missingId;
      }

      id = R.id.question_jump_settings;
      RelativeLayout questionJumpSettings = (RelativeLayout) rootView.findViewById(id);
      if (questionJumpSettings == null) {
        break missingId;
      }

      id = R.id.question_jump_space;
      RelativeLayout questionJumpSpace = (RelativeLayout) rootView.findViewById(id);
      if (questionJumpSpace == null) {
        break missingId;
      }

      id = R.id.question_jump_view;
      LinearLayout questionJumpView = (LinearLayout) rootView.findViewById(id);
      if (questionJumpView == null) {
        break missingId;
      }

      id = R.id.rl_bottom_exercise_answer_funs_container;
      RelativeLayout rlBottomExerciseAnswerFunsContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlBottomExerciseAnswerFunsContainer == null) {
        break missingId;
      }

      id = R.id.rl_jump_question_settings_title;
      TextView rlJumpQuestionSettingsTitle = (TextView) rootView.findViewById(id);
      if (rlJumpQuestionSettingsTitle == null) {
        break missingId;
      }

      id = R.id.scrollv_jump_question_settings;
      BaseScrollView scrollvJumpQuestionSettings = (BaseScrollView) rootView.findViewById(id);
      if (scrollvJumpQuestionSettings == null) {
        break missingId;
      }

      // Looked up last, so a missing title is reported only if all 13 earlier ids were found.
      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after every lookup has succeeded. A root of
      // another class fails here with ClassCastException rather than in the missing-id path.
      return new ContentExercisesUserAnswerPaperBinding((ConstraintLayout) rootView,
          answerAreaContainer, bgImg, btnAllQuestion, btnBack, btnLastQuestion, btnNextQuestion,
          questionJumpLinear, questionJumpSettings, questionJumpSpace, questionJumpView,
          rlBottomExerciseAnswerFunsContainer, rlJumpQuestionSettingsTitle, scrollvJumpQuestionSettings, 
          title);
    }
    // getResourceName yields the full package:type/entry name for the id left in id, for example
    // one ending in id/title. That name is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
