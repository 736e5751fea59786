/*
 * Holds typed references to the twenty-five required views of the fragment_entirety_read_aloud
 * layout. Callers get an instance either from an inflate overload, which builds the layout and
 * hands its root to bind, or by calling bind on a root they already have. bind looks up each child
 * by ID in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException with that resource name. Several fields are typed as project widgets:
 * ColorChangeTextView, TimingCircleProgressBar, and the BLLinearLayout from the background
 * library. The matching views in the layout must be those exact classes for binding to succeed.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.dralatro.general.widget.ColorChangeTextView;
import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentEntiretyReadAloudBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accuracyScore;

  @NonNull
  public final ImageView bgScore;

  @NonNull
  public final ConstraintLayout bottomView;

  /**
   * Declared as a BLLinearLayout container, not a TextView. Click handling for the submit control
   * therefore goes on this layout view.
   */
  @NonNull
  public final BLLinearLayout btnHomeworkSubmit;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final TextView cnText;

  @NonNull
  public final TextView completenessScore;

  /**
   * Typed as ColorChangeTextView, not plain TextView, so callers can use that widget's own methods
   * without casting. If the en_text view in the layout is another class, the implicit cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ColorChangeTextView enText;

  @NonNull
  public final TextView fluencyScore;

  @NonNull
  public final ImageView iconMy;

  @NonNull
  public final ImageView iconQuestion;

  @NonNull
  public final ImageView iconShowCn;

  @NonNull
  public final ImageView iconVoice;

  @NonNull
  public final TextView myText;

  @NonNull
  public final RelativeLayout myView;

  /**
   * progressMy and progressRecord share the TimingCircleProgressBar type but are separate views,
   * found under the ids progress_my and progress_record.
   */
  @NonNull
  public final TimingCircleProgressBar progressMy;

  @NonNull
  public final TimingCircleProgressBar progressRecord;

  @NonNull
  public final TextView resultTip;

  @NonNull
  public final ConstraintLayout scoreView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView soundTips;

  @NonNull
  public final TextView textRecording;

  @NonNull
  public final TextView totalScore;

  @NonNull
  public final TextView voiceTip;

  @NonNull
  public final RelativeLayout voiceView;

  /**
   * Private, so every instance comes through bind, after each argument has been checked for null.
   */
  private FragmentEntiretyReadAloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accuracyScore, @NonNull ImageView bgScore,
      @NonNull ConstraintLayout bottomView, @NonNull BLLinearLayout btnHomeworkSubmit,
      @NonNull TextView buttonBack, @NonNull TextView cnText, @NonNull TextView completenessScore,
      @NonNull ColorChangeTextView enText, @NonNull TextView fluencyScore,
      @NonNull ImageView iconMy, @NonNull ImageView iconQuestion, @NonNull ImageView iconShowCn,
      @NonNull ImageView iconVoice, @NonNull TextView myText, @NonNull RelativeLayout myView,
      @NonNull TimingCircleProgressBar progressMy,
      @NonNull TimingCircleProgressBar progressRecord, @NonNull TextView resultTip,
      @NonNull ConstraintLayout scoreView, @NonNull ScrollView scrollView,
      @NonNull TextView soundTips, @NonNull TextView textRecording, @NonNull TextView totalScore,
      @NonNull TextView voiceTip, @NonNull RelativeLayout voiceView) {
    this.rootView = rootView;
    this.accuracyScore = accuracyScore;
    this.bgScore = bgScore;
    this.bottomView = bottomView;
    this.btnHomeworkSubmit = btnHomeworkSubmit;
    this.buttonBack = buttonBack;
    this.cnText = cnText;
    this.completenessScore = completenessScore;
    this.enText = enText;
    this.fluencyScore = fluencyScore;
    this.iconMy = iconMy;
    this.iconQuestion = iconQuestion;
    this.iconShowCn = iconShowCn;
    this.iconVoice = iconVoice;
    this.myText = myText;
    this.myView = myView;
    this.progressMy = progressMy;
    this.progressRecord = progressRecord;
    this.resultTip = resultTip;
    this.scoreView = scoreView;
    this.scrollView = scrollView;
    this.soundTips = soundTips;
    this.textRecording = textRecording;
    this.totalScore = totalScore;
    this.voiceTip = voiceTip;
    this.voiceView = voiceView;
  }

  /**
   * Returns the same ConstraintLayout that bind received. It is narrower than the View type
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached with no parent. Layout params set in the XML root are then not
   * resolved against any container.
   */
  @NonNull
  public static FragmentEntiretyReadAloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentEntiretyReadAloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than parent.
    // The manual addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_entirety_read_aloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout at the root of this layout, or the cast in the return
   * throws ClassCastException. Lookups search rootView and every descendant.
   */
  @NonNull
  public static FragmentEntiretyReadAloudBinding bind(@NonNull View rootView) {
    // Updated before every findViewById, so when a lookup fails it holds exactly the ID that was
    // missing.
    int id;
    // A break jumps past the return to the error path below. Only a full pass through all
    // twenty-five checks builds the binding.
    missingId: {
      // The order of these checks decides which ID is reported when several views are absent. For
      // example, if both score_view and voice_tip are missing, only score_view is named.
      id = R.id.accuracy_score;
      TextView accuracyScore = rootView.findViewById(id);
      if (accuracyScore == null) {
        break missingId;
      }

      id = R.id.bg_score;
      ImageView bgScore = rootView.findViewById(id);
      if (bgScore == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      ConstraintLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_homework_submit;
      BLLinearLayout btnHomeworkSubmit = rootView.findViewById(id);
      if (btnHomeworkSubmit == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.cn_text;
      TextView cnText = rootView.findViewById(id);
      if (cnText == null) {
        break missingId;
      }

      id = R.id.completeness_score;
      TextView completenessScore = rootView.findViewById(id);
      if (completenessScore == null) {
        break missingId;
      }

      id = R.id.en_text;
      // The assignment's target type drives an unchecked cast of the view found. A view of the
      // wrong class fails here with ClassCastException, not with the missing-view error.
      ColorChangeTextView enText = rootView.findViewById(id);
      if (enText == null) {
        break missingId;
      }

      id = R.id.fluency_score;
      TextView fluencyScore = rootView.findViewById(id);
      if (fluencyScore == null) {
        break missingId;
      }

      id = R.id.icon_my;
      ImageView iconMy = rootView.findViewById(id);
      if (iconMy == null) {
        break missingId;
      }

      id = R.id.icon_question;
      ImageView iconQuestion = rootView.findViewById(id);
      if (iconQuestion == null) {
        break missingId;
      }

      id = R.id.icon_show_cn;
      ImageView iconShowCn = rootView.findViewById(id);
      if (iconShowCn == null) {
        break missingId;
      }

      id = R.id.icon_voice;
      ImageView iconVoice = rootView.findViewById(id);
      if (iconVoice == null) {
        break missingId;
      }

      id = R.id.my_text;
      TextView myText = rootView.findViewById(id);
      if (myText == null) {
        break missingId;
      }

      id = R.id.my_view;
      RelativeLayout myView = rootView.findViewById(id);
      if (myView == null) {
        break missingId;
      }

      id = R.id.progress_my;
      // A found view must be a TimingCircleProgressBar, not just any progress view, for this cast
      // to hold.
      TimingCircleProgressBar progressMy = rootView.findViewById(id);
      if (progressMy == null) {
        break missingId;
      }

      id = R.id.progress_record;
      TimingCircleProgressBar progressRecord = rootView.findViewById(id);
      if (progressRecord == null) {
        break missingId;
      }

      id = R.id.result_tip;
      TextView resultTip = rootView.findViewById(id);
      if (resultTip == null) {
        break missingId;
      }

      id = R.id.score_view;
      ConstraintLayout scoreView = rootView.findViewById(id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sound_tips;
      TextView soundTips = rootView.findViewById(id);
      if (soundTips == null) {
        break missingId;
      }

      id = R.id.text_recording;
      TextView textRecording = rootView.findViewById(id);
      if (textRecording == null) {
        break missingId;
      }

      id = R.id.total_score;
      TextView totalScore = rootView.findViewById(id);
      if (totalScore == null) {
        break missingId;
      }

      id = R.id.voice_tip;
      TextView voiceTip = rootView.findViewById(id);
      if (voiceTip == null) {
        break missingId;
      }

      id = R.id.voice_view;
      RelativeLayout voiceView = rootView.findViewById(id);
      if (voiceView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which is alphabetical by field name. A new view
      // must be added in both the constructor's parameter list and this call.
      return new FragmentEntiretyReadAloudBinding((ConstraintLayout) rootView, accuracyScore,
          bgScore, bottomView, btnHomeworkSubmit, buttonBack, cnText, completenessScore, enText,
          fluencyScore, iconMy, iconQuestion, iconShowCn, iconVoice, myText, myView, progressMy,
          progressRecord, resultTip, scoreView, scrollView, soundTips, textRecording, totalScore,
          voiceTip, voiceView);
    }
    // Converts the numeric ID to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
