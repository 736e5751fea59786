/*
 * Gives typed access to the views of the content_exam_user_answer_paper layout through 22 public
 * final fields plus a private root. Both inflate overloads inflate the layout without letting the
 * inflater attach it, optionally add it to the parent, and then pass the root to bind. As a
 * result, every instance built by inflate has passed bind's checks. bind resolves each required id
 * in a fixed order, casts each result to its declared view type, and builds the binding through
 * the private constructor. If an id is not found, it throws a NullPointerException naming that id.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget.RecordVolumeView;

public final class ContentExamUserAnswerPaperBinding implements ViewBinding {
  /**
   * The layout's top view, handed back by getRoot. It is typed as ConstraintLayout because bind
   * casts the root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind applies no cast to it. A view of any class under the
   * background id is accepted.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView buttonRecord;

  /**
   * countDown1 to countDown4 come from ids count_down_1 to count_down_4, looked up in that order
   * before countdown_view. So if several of these ids are absent, the exception names the earliest
   * one in that sequence.
   */
  @NonNull
  public final TextView countDown1;

  @NonNull
  public final TextView countDown2;

  @NonNull
  public final TextView countDown3;

  @NonNull
  public final TextView countDown4;

  @NonNull
  public final LinearLayout countdownView;

  @NonNull
  public final ImageView examExit;

  /**
   * operation1 to operation4 map to operation_1 to operation_4 and are all cast to TextView. A
   * view of another class under any of these ids makes bind throw ClassCastException instead of
   * the missing-id error.
   */
  @NonNull
  public final TextView operation1;

  @NonNull
  public final TextView operation2;

  @NonNull
  public final TextView operation3;

  @NonNull
  public final TextView operation4;

  @NonNull
  public final TextView paperName;

  @NonNull
  public final LottieAnimationView playAnima;

  @NonNull
  public final ConstraintLayout playView;

  /**
   * progress2 and progress3 are looked up by progress_2 and progress_3 and must both be
   * TimingCircleProgressBar instances, or the cast in bind fails.
   */
  @NonNull
  public final TimingCircleProgressBar progress2;

  @NonNull
  public final TimingCircleProgressBar progress3;

  @NonNull
  public final ConstraintLayout recordView;

  @NonNull
  public final RecordVolumeView recordVolume;

  @NonNull
  public final ConstraintLayout recordVolumeView;

  @NonNull
  public final ConstraintLayout rlBottomExamAnswerCmdContainer;

  @NonNull
  public final FrameLayout rlLeftExamAnswerCheckerContainer;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected any
   * null lookup. The constructor only stores references and does no lookups itself.
   */
  private ContentExamUserAnswerPaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull ImageView buttonRecord, @NonNull TextView countDown1,
      @NonNull TextView countDown2, @NonNull TextView countDown3, @NonNull TextView countDown4,
      @NonNull LinearLayout countdownView, @NonNull ImageView examExit,
      @NonNull TextView operation1, @NonNull TextView operation2, @NonNull TextView operation3,
      @NonNull TextView operation4, @NonNull TextView paperName,
      @NonNull LottieAnimationView playAnima, @NonNull ConstraintLayout playView,
      @NonNull TimingCircleProgressBar progress2, @NonNull TimingCircleProgressBar progress3,
      @NonNull ConstraintLayout recordView, @NonNull RecordVolumeView recordVolume,
      @NonNull ConstraintLayout recordVolumeView,
      @NonNull ConstraintLayout rlBottomExamAnswerCmdContainer,
      @NonNull FrameLayout rlLeftExamAnswerCheckerContainer) {
    this.rootView = rootView;
    this.background = background;
    this.buttonRecord = buttonRecord;
    this.countDown1 = countDown1;
    this.countDown2 = countDown2;
    this.countDown3 = countDown3;
    this.countDown4 = countDown4;
    this.countdownView = countdownView;
    this.examExit = examExit;
    this.operation1 = operation1;
    this.operation2 = operation2;
    this.operation3 = operation3;
    this.operation4 = operation4;
    this.paperName = paperName;
    this.playAnima = playAnima;
    this.playView = playView;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.recordView = recordView;
    this.recordVolume = recordVolume;
    this.recordVolumeView = recordVolumeView;
    this.rlBottomExamAnswerCmdContainer = rlBottomExamAnswerCmdContainer;
    this.rlLeftExamAnswerCheckerContainer = rlLeftExamAnswerCheckerContainer;
  }

  /**
   * Returns the same root on every call, namely the view that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentExamUserAnswerPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout_ attributes get no parent to build layout
    // params from, and nothing is attached. The caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentExamUserAnswerPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here while parent is still supplied, so the inflater can build layout
    // params for the root. Attaching happens separately below, because inflating with attach set
    // to true would return the parent rather than the layout root.
    View root = inflater.inflate(R.layout.content_exam_user_answer_paper, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after the optional attach, so if an id is missing the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ContentExamUserAnswerPaperBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the throw below with the failing id still in
    // id. A full pass returns from inside the block and never reaches the throw. Reusing missingId
    // as a later local name is legal because labels and variables are in separate namespaces.
    missingId: {
      // id is set before each lookup so that it holds the id that came back null when the break is
      // taken. findViewById checks the root itself and then its descendants.
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button_record;
      // The cast throws ClassCastException, not the missing-id NullPointerException, when the id
      // exists but belongs to a view of a different class.
      ImageView buttonRecord = (ImageView) rootView.findViewById(id);
      if (buttonRecord == null) {
        break missingId;
      }

      id = R.id.count_down_1;
      TextView countDown1 = (TextView) rootView.findViewById(id);
      if (countDown1 == null) {
        break missingId;
      }

      id = R.id.count_down_2;
      TextView countDown2 = (TextView) rootView.findViewById(id);
      if (countDown2 == null) {
        break missingId;
      }

      id = R.id.count_down_3;
      TextView countDown3 = (TextView) rootView.findViewById(id);
      if (countDown3 == null) {
        break missingId;
      }

      id = R.id.count_down_4;
      TextView countDown4 = (TextView) rootView.findViewById(id);
      if (countDown4 == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      LinearLayout countdownView = (LinearLayout) rootView.findViewById(id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.exam_exit;
      ImageView examExit = (ImageView) rootView.findViewById(id);
      if (examExit == null) {
        break missingId;
      }

      id = R.id.operation_1;
      TextView operation1 = (TextView) rootView.findViewById(id);
      if (operation1 == null) {
        break missingId;
      }

      id = R.id.operation_2;
      TextView operation2 = (TextView) rootView.findViewById(id);
      if (operation2 == null) {
        break missingId;
      }

      id = R.id.operation_3;
      TextView operation3 = (TextView) rootView.findViewById(id);
      if (operation3 == null) {
        break missingId;
      }

      id = R.id.operation_4;
      TextView operation4 = (TextView) rootView.findViewById(id);
      if (operation4 == null) {
        break missingId;
      }

      id = R.id.paper_name;
      TextView paperName = (TextView) rootView.findViewById(id);
      if (paperName == null) {
        break missingId;
      }

      id = R.id.play_anima;
      LottieAnimationView playAnima = (LottieAnimationView) rootView.findViewById(id);
      if (playAnima == null) {
        break missingId;
      }

      id = R.id.play_view;
      ConstraintLayout playView = (ConstraintLayout) rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.progress_2;
      TimingCircleProgressBar progress2 = (TimingCircleProgressBar) rootView.findViewById(id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress_3;
      TimingCircleProgressBar progress3 = (TimingCircleProgressBar) rootView.findViewById(id);
      if (progress3 == null) {
        break missingId;
      }

      id = R.id.record_view;
      ConstraintLayout recordView = (ConstraintLayout) rootView.findViewById(id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.record_volume;
      RecordVolumeView recordVolume = (RecordVolumeView) rootView.findViewById(id);
      if (recordVolume == null) {
        break missingId;
      }

      id = R.id.record_volume_view;
      ConstraintLayout recordVolumeView = (ConstraintLayout) rootView.findViewById(id);
      if (recordVolumeView == null) {
        break missingId;
      }

      id = R.id.rl_bottom_exam_answer_cmd_container;
      ConstraintLayout rlBottomExamAnswerCmdContainer = (ConstraintLayout) rootView.findViewById(id);
      if (rlBottomExamAnswerCmdContainer == null) {
        break missingId;
      }

      id = R.id.rl_left_exam_answer_checker_container;
      FrameLayout rlLeftExamAnswerCheckerContainer = (FrameLayout) rootView.findViewById(id);
      if (rlLeftExamAnswerCheckerContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all 22 lookups succeed. A root of another
      // class therefore fails here with ClassCastException, and only if it contains every required
      // id.
      return new ContentExamUserAnswerPaperBinding((ConstraintLayout) rootView, background,
          buttonRecord, countDown1, countDown2, countDown3, countDown4, countdownView, examExit,
          operation1, operation2, operation3, operation4, paperName, playAnima, playView, progress2,
          progress3, recordView, recordVolume, recordVolumeView, rlBottomExamAnswerCmdContainer,
          rlLeftExamAnswerCheckerContainer);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing paper_name
    // gives a name ending in id/paper_name, so the message shows the id's name rather than its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
