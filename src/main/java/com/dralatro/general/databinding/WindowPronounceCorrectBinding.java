/*
 * Gives typed access to the views of the window_pronounce_correct layout through public final
 * fields, plus the FrameLayout root through getRoot. Either inflate overload builds the view tree
 * from that layout and hands its root to bind; bind alone can also wrap a tree that was inflated
 * elsewhere. bind looks up all thirty-one required views by id under the root, in a fixed order.
 * It throws at the first one that is absent, and otherwise passes every view to the private
 * constructor. After that the instance only stores and returns the references.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.general.R;
import com.dralatro.general.widget.TimingCircleProgressBar;

/**
 * Meets the ViewBinding contract by returning the FrameLayout root from getRoot; every other
 * member is a stored view reference.
 */
public final class WindowPronounceCorrectBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, reached only through getRoot; bind casts it to FrameLayout, so
   * a layout whose root is another class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout appraiseArea;

  @NonNull
  public final Barrier bar;

  @NonNull
  public final View btnClose;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final LinearLayout btnRecord;

  @NonNull
  public final View btnWordPlay;

  @NonNull
  public final RelativeLayout changeArea;

  @NonNull
  public final TextView changeTitle;

  @NonNull
  public final FrameLayout contentArea;

  @NonNull
  public final View imgBest;

  @NonNull
  public final View imgChangeTag;

  @NonNull
  public final ImageView imgMouse;

  @NonNull
  public final View imgRecordStart;

  @NonNull
  public final LottieAnimationView imgRecordStop;

  @NonNull
  public final RelativeLayout instructionArea;

  @NonNull
  public final LinearLayout phonemeArea;

  @NonNull
  public final TimingCircleProgressBar progressScore;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RelativeLayout scoreArea;

  @NonNull
  public final LinearLayout soundArea;

  @NonNull
  public final TextView tvFirstScore;

  @NonNull
  public final TextView tvPhoneme;

  @NonNull
  public final TextView tvPhonetic;

  @NonNull
  public final TextView tvRecordStatus;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSecondScore;

  @NonNull
  public final TextView tvSound;

  @NonNull
  public final TextView tvSpeakTip;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final ConstraintLayout wordArea;

  @NonNull
  public final HorizontalScrollView wordBaselineArea;

  /**
   * Private, so instances come only from bind, after every looked-up view was checked non-null;
   * each field is assigned exactly once.
   */
  private WindowPronounceCorrectBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout appraiseArea, @NonNull Barrier bar, @NonNull View btnClose,
      @NonNull TextView btnNext, @NonNull LinearLayout btnRecord, @NonNull View btnWordPlay,
      @NonNull RelativeLayout changeArea, @NonNull TextView changeTitle,
      @NonNull FrameLayout contentArea, @NonNull View imgBest, @NonNull View imgChangeTag,
      @NonNull ImageView imgMouse, @NonNull View imgRecordStart,
      @NonNull LottieAnimationView imgRecordStop, @NonNull RelativeLayout instructionArea,
      @NonNull LinearLayout phonemeArea, @NonNull TimingCircleProgressBar progressScore,
      @NonNull RecyclerView rvList, @NonNull RelativeLayout scoreArea,
      @NonNull LinearLayout soundArea, @NonNull TextView tvFirstScore, @NonNull TextView tvPhoneme,
      @NonNull TextView tvPhonetic, @NonNull TextView tvRecordStatus, @NonNull TextView tvScore,
      @NonNull TextView tvSecondScore, @NonNull TextView tvSound, @NonNull TextView tvSpeakTip,
      @NonNull TextView tvWord, @NonNull ConstraintLayout wordArea,
      @NonNull HorizontalScrollView wordBaselineArea) {
    this.rootView = rootView;
    this.appraiseArea = appraiseArea;
    this.bar = bar;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.btnRecord = btnRecord;
    this.btnWordPlay = btnWordPlay;
    this.changeArea = changeArea;
    this.changeTitle = changeTitle;
    this.contentArea = contentArea;
    this.imgBest = imgBest;
    this.imgChangeTag = imgChangeTag;
    this.imgMouse = imgMouse;
    this.imgRecordStart = imgRecordStart;
    this.imgRecordStop = imgRecordStop;
    this.instructionArea = instructionArea;
    this.phonemeArea = phonemeArea;
    this.progressScore = progressScore;
    this.rvList = rvList;
    this.scoreArea = scoreArea;
    this.soundArea = soundArea;
    this.tvFirstScore = tvFirstScore;
    this.tvPhoneme = tvPhoneme;
    this.tvPhonetic = tvPhonetic;
    this.tvRecordStatus = tvRecordStatus;
    this.tvScore = tvScore;
    this.tvSecondScore = tvSecondScore;
    this.tvSound = tvSound;
    this.tvSpeakTip = tvSpeakTip;
    this.tvWord = tvWord;
    this.wordArea = wordArea;
    this.wordBaselineArea = wordBaselineArea;
  }

  /**
   * Returns the same root object bind received, so repeated calls give the identical view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent, LayoutInflater builds no
   * LayoutParams for the root, so the root's layout_ attributes from the XML are not applied until
   * some parent sets new params.
   */
  @NonNull
  public static WindowPronounceCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPronounceCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's LayoutParams from it, while false stops
    // the inflater from attaching; the inflater therefore returns the layout's own root rather
    // than parent.
    View root = inflater.inflate(R.layout.window_pronounce_correct, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it; the root
    // is added before bind runs, so a missing required view throws after the root is already
    // inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind search only the freshly inflated subtree.
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants; its generic result is cast to each local's
   * declared type on assignment, so a view with the right id but the wrong class throws
   * ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public static WindowPronounceCorrectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // id is written before each lookup so that on a break it already holds the failing id: with
      // appraise_area and bar present but btn_close absent, the break leaves id equal to
      // R.id.btn_close, the message names btn_close, and no later id is looked up.
      id = R.id.appraise_area;
      ConstraintLayout appraiseArea = rootView.findViewById(id);
      if (appraiseArea == null) {
        break missingId;
      }

      id = R.id.bar;
      Barrier bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      View btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_record;
      LinearLayout btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_word_play;
      View btnWordPlay = rootView.findViewById(id);
      if (btnWordPlay == null) {
        break missingId;
      }

      id = R.id.change_area;
      RelativeLayout changeArea = rootView.findViewById(id);
      if (changeArea == null) {
        break missingId;
      }

      id = R.id.change_title;
      TextView changeTitle = rootView.findViewById(id);
      if (changeTitle == null) {
        break missingId;
      }

      id = R.id.content_area;
      FrameLayout contentArea = rootView.findViewById(id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.img_best;
      View imgBest = rootView.findViewById(id);
      if (imgBest == null) {
        break missingId;
      }

      id = R.id.img_change_tag;
      View imgChangeTag = rootView.findViewById(id);
      if (imgChangeTag == null) {
        break missingId;
      }

      id = R.id.img_mouse;
      ImageView imgMouse = rootView.findViewById(id);
      if (imgMouse == null) {
        break missingId;
      }

      id = R.id.img_record_start;
      View imgRecordStart = rootView.findViewById(id);
      if (imgRecordStart == null) {
        break missingId;
      }

      id = R.id.img_record_stop;
      LottieAnimationView imgRecordStop = rootView.findViewById(id);
      if (imgRecordStop == null) {
        break missingId;
      }

      id = R.id.instruction_area;
      RelativeLayout instructionArea = rootView.findViewById(id);
      if (instructionArea == null) {
        break missingId;
      }

      id = R.id.phoneme_area;
      LinearLayout phonemeArea = rootView.findViewById(id);
      if (phonemeArea == null) {
        break missingId;
      }

      // The element with this id must be the project's TimingCircleProgressBar or a subclass for
      // the assignment to succeed.
      id = R.id.progress_score;
      TimingCircleProgressBar progressScore = rootView.findViewById(id);
      if (progressScore == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.score_area;
      RelativeLayout scoreArea = rootView.findViewById(id);
      if (scoreArea == null) {
        break missingId;
      }

      id = R.id.sound_area;
      LinearLayout soundArea = rootView.findViewById(id);
      if (soundArea == null) {
        break missingId;
      }

      id = R.id.tv_first_score;
      TextView tvFirstScore = rootView.findViewById(id);
      if (tvFirstScore == null) {
        break missingId;
      }

      id = R.id.tv_phoneme;
      TextView tvPhoneme = rootView.findViewById(id);
      if (tvPhoneme == null) {
        break missingId;
      }

      id = R.id.tv_phonetic;
      TextView tvPhonetic = rootView.findViewById(id);
      if (tvPhonetic == null) {
        break missingId;
      }

      id = R.id.tv_record_status;
      TextView tvRecordStatus = rootView.findViewById(id);
      if (tvRecordStatus == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_second_score;
      TextView tvSecondScore = rootView.findViewById(id);
      if (tvSecondScore == null) {
        break missingId;
      }

      id = R.id.tv_sound;
      TextView tvSound = rootView.findViewById(id);
      if (tvSound == null) {
        break missingId;
      }

      id = R.id.tv_speak_tip;
      TextView tvSpeakTip = rootView.findViewById(id);
      if (tvSpeakTip == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.word_area;
      ConstraintLayout wordArea = rootView.findViewById(id);
      if (wordArea == null) {
        break missingId;
      }

      id = R.id.word_baseline_area;
      HorizontalScrollView wordBaselineArea = rootView.findViewById(id);
      if (wordBaselineArea == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups found a view; the FrameLayout cast applies to
      // rootView itself and is the last check made.
      return new WindowPronounceCorrectBinding((FrameLayout) rootView, appraiseArea, bar,
          btnClose, btnNext, btnRecord, btnWordPlay, changeArea, changeTitle, contentArea,
          imgBest, imgChangeTag, imgMouse, imgRecordStart, imgRecordStop, instructionArea,
          phonemeArea, progressScore, rvList, scoreArea, soundArea, tvFirstScore, tvPhoneme,
          tvPhonetic, tvRecordStatus, tvScore, tvSecondScore, tvSound, tvSpeakTip, tvWord, wordArea,
          wordBaselineArea);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name in the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always surfaces as this unchecked exception; no partially bound instance is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
