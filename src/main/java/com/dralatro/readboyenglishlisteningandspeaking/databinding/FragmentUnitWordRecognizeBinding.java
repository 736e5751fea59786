/*
 * Gives typed references to the root ConstraintLayout and twenty child views of the
 * fragment_unit_word_recognize layout, so callers avoid repeated lookups by id. Control runs from
 * inflate, which builds the view tree, to bind, which finds each child by id and passes them all
 * to the private constructor. bind can also be called on a tree that was inflated elsewhere.
 * Lookups run in a fixed order and stop at the first absent view, which makes bind throw instead
 * of returning a partly filled binding. Each field is assigned once, and instances hold no other
 * state.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget.WordDetailView;

/**
 * Final, and only built through bind, so every instance it hands out has all twenty child fields
 * non-null.
 */
public final class FragmentUnitWordRecognizeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnCollection;

  @NonNull
  public final BLTextView btnRecognizeNext;

  @NonNull
  public final TextView btnRecognized;

  @NonNull
  public final TextView btnUnrecognized;

  /**
   * btnUnrecognized2 and btnUnrecognizedNext2 are looked up by their own ids, btn_unrecognized_2
   * and btn_unrecognized_next_2, so they are separate views from btnUnrecognized and
   * btnUnrecognizedNext.
   */
  @NonNull
  public final BLTextView btnUnrecognized2;

  @NonNull
  public final BLTextView btnUnrecognizedNext;

  @NonNull
  public final BLTextView btnUnrecognizedNext2;

  @NonNull
  public final ConstraintLayout clBottomArea;

  @NonNull
  public final ImageView imgCollection;

  @NonNull
  public final ProgressBar progressCollection;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvUnrecognizedCancel;

  @NonNull
  public final TextView tvUnrecognizedTip;

  @NonNull
  public final View vTopSpace;

  @NonNull
  public final ConstraintLayout viewBtnNext;

  @NonNull
  public final ConstraintLayout viewBtnRecognize;

  @NonNull
  public final ConstraintLayout viewBtnUnrecognized;

  @NonNull
  public final WordDetailView wordDetail;

  /**
   * Private, so bind is the only caller; it just stores each reference it is given, in the same
   * order the lookups run.
   */
  private FragmentUnitWordRecognizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnCollection, @NonNull BLTextView btnRecognizeNext,
      @NonNull TextView btnRecognized, @NonNull TextView btnUnrecognized,
      @NonNull BLTextView btnUnrecognized2, @NonNull BLTextView btnUnrecognizedNext,
      @NonNull BLTextView btnUnrecognizedNext2, @NonNull ConstraintLayout clBottomArea,
      @NonNull ImageView imgCollection, @NonNull ProgressBar progressCollection,
      @NonNull RelativeLayout rlHeadArea, @NonNull TextView tvBack, @NonNull TextView tvCollection,
      @NonNull TextView tvUnrecognizedCancel, @NonNull TextView tvUnrecognizedTip,
      @NonNull View vTopSpace, @NonNull ConstraintLayout viewBtnNext,
      @NonNull ConstraintLayout viewBtnRecognize, @NonNull ConstraintLayout viewBtnUnrecognized,
      @NonNull WordDetailView wordDetail) {
    this.rootView = rootView;
    this.btnCollection = btnCollection;
    this.btnRecognizeNext = btnRecognizeNext;
    this.btnRecognized = btnRecognized;
    this.btnUnrecognized = btnUnrecognized;
    this.btnUnrecognized2 = btnUnrecognized2;
    this.btnUnrecognizedNext = btnUnrecognizedNext;
    this.btnUnrecognizedNext2 = btnUnrecognizedNext2;
    this.clBottomArea = clBottomArea;
    this.imgCollection = imgCollection;
    this.progressCollection = progressCollection;
    this.rlHeadArea = rlHeadArea;
    this.tvBack = tvBack;
    this.tvCollection = tvCollection;
    this.tvUnrecognizedCancel = tvUnrecognizedCancel;
    this.tvUnrecognizedTip = tvUnrecognizedTip;
    this.vTopSpace = vTopSpace;
    this.viewBtnNext = viewBtnNext;
    this.viewBtnRecognize = viewBtnRecognize;
    this.viewBtnUnrecognized = viewBtnUnrecognized;
    this.wordDetail = wordDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere until the caller adds it.
   */
  @NonNull
  public static FragmentUnitWordRecognizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitWordRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent, while attaching is left to the next step; the returned view is therefore the
    // layout's own root, not parent.
    View root = inflater.inflate(R.layout.fragment_unit_word_recognize, parent, false);
    if (attachToParent) {
      // Attaches only when asked; afterwards the root sits in parent's hierarchy, but the binding
      // still refers to the inflated root rather than to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitWordRecognizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow the field order, so the first gap wins: if both tv_back and word_detail are
    // absent, tv_back is reported, because its check comes first and the later lookups never run.
    missingId: {
      id = R.id.btn_collection;
      RelativeLayout btnCollection = rootView.findViewById(id);
      if (btnCollection == null) {
        break missingId;
      }

      id = R.id.btn_recognize_next;
      BLTextView btnRecognizeNext = rootView.findViewById(id);
      if (btnRecognizeNext == null) {
        break missingId;
      }

      id = R.id.btn_recognized;
      TextView btnRecognized = rootView.findViewById(id);
      if (btnRecognized == null) {
        break missingId;
      }

      id = R.id.btn_unrecognized;
      TextView btnUnrecognized = rootView.findViewById(id);
      if (btnUnrecognized == null) {
        break missingId;
      }

      id = R.id.btn_unrecognized_2;
      BLTextView btnUnrecognized2 = rootView.findViewById(id);
      if (btnUnrecognized2 == null) {
        break missingId;
      }

      id = R.id.btn_unrecognized_next;
      BLTextView btnUnrecognizedNext = rootView.findViewById(id);
      if (btnUnrecognizedNext == null) {
        break missingId;
      }

      id = R.id.btn_unrecognized_next_2;
      BLTextView btnUnrecognizedNext2 = rootView.findViewById(id);
      if (btnUnrecognizedNext2 == null) {
        break missingId;
      }

      id = R.id.cl_bottom_area;
      ConstraintLayout clBottomArea = rootView.findViewById(id);
      if (clBottomArea == null) {
        break missingId;
      }

      id = R.id.img_collection;
      ImageView imgCollection = rootView.findViewById(id);
      if (imgCollection == null) {
        break missingId;
      }

      id = R.id.progress_collection;
      ProgressBar progressCollection = rootView.findViewById(id);
      if (progressCollection == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = rootView.findViewById(id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_unrecognized_cancel;
      TextView tvUnrecognizedCancel = rootView.findViewById(id);
      if (tvUnrecognizedCancel == null) {
        break missingId;
      }

      id = R.id.tv_unrecognized_tip;
      TextView tvUnrecognizedTip = rootView.findViewById(id);
      if (tvUnrecognizedTip == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      id = R.id.view_btn_next;
      ConstraintLayout viewBtnNext = rootView.findViewById(id);
      if (viewBtnNext == null) {
        break missingId;
      }

      id = R.id.view_btn_recognize;
      ConstraintLayout viewBtnRecognize = rootView.findViewById(id);
      if (viewBtnRecognize == null) {
        break missingId;
      }

      id = R.id.view_btn_unrecognized;
      ConstraintLayout viewBtnUnrecognized = rootView.findViewById(id);
      if (viewBtnUnrecognized == null) {
        break missingId;
      }

      id = R.id.word_detail;
      WordDetailView wordDetail = rootView.findViewById(id);
      if (wordDetail == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view; the cast also requires the root itself
      // to be a ConstraintLayout, and otherwise a ClassCastException is thrown here rather than
      // the missing-view error.
      return new FragmentUnitWordRecognizeBinding((ConstraintLayout) rootView, btnCollection,
          btnRecognizeNext, btnRecognized, btnUnrecognized, btnUnrecognized2, btnUnrecognizedNext,
          btnUnrecognizedNext2, clBottomArea, imgCollection, progressCollection, rlHeadArea, tvBack,
          tvCollection, tvUnrecognizedCancel, tvUnrecognizedTip, vTopSpace, viewBtnNext,
          viewBtnRecognize, viewBtnUnrecognized, wordDetail);
    }
    // id still holds the value from the check that broke out; getResourceName turns it into the
    // package:type/entry form, so a missing tv_back yields a name ending in id/tv_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding object exists when a required view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
