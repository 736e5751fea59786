/*
 * Gives typed references to the root ConstraintLayout and thirteen child views of the
 * fragment_unit_word_setting layout: one Switch, eleven TextViews and a plain View. inflate builds
 * the tree, optionally attaches it to a parent, and passes it to bind. bind resolves each id in a
 * fixed order and hands the results to the private constructor. If any id is absent, bind throws a
 * NullPointerException naming the first such id.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

/**
 * Only bind creates instances, so an existing binding always has every field set.
 */
public final class FragmentUnitWordSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the platform Switch; bind fails if the view under sw_auto_play is missing.
   */
  @NonNull
  public final Switch swAutoPlay;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvPlayStyleOrder;

  @NonNull
  public final TextView tvPlayStyleRandom;

  /**
   * tvSpeakInternal1, 3 and 5, and likewise tvSpeakRepeat1 to 3, come from separate ids, so each
   * number is its own view.
   */
  @NonNull
  public final TextView tvSpeakInternal1;

  @NonNull
  public final TextView tvSpeakInternal3;

  @NonNull
  public final TextView tvSpeakInternal5;

  @NonNull
  public final TextView tvSpeakRepeat1;

  @NonNull
  public final TextView tvSpeakRepeat2;

  @NonNull
  public final TextView tvSpeakRepeat3;

  @NonNull
  public final TextView tvSpeakStyleUk;

  @NonNull
  public final TextView tvSpeakStyleUs;

  @NonNull
  public final View vTopSpace;

  private FragmentUnitWordSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch swAutoPlay, @NonNull TextView tvBack, @NonNull TextView tvPlayStyleOrder,
      @NonNull TextView tvPlayStyleRandom, @NonNull TextView tvSpeakInternal1,
      @NonNull TextView tvSpeakInternal3, @NonNull TextView tvSpeakInternal5,
      @NonNull TextView tvSpeakRepeat1, @NonNull TextView tvSpeakRepeat2,
      @NonNull TextView tvSpeakRepeat3, @NonNull TextView tvSpeakStyleUk,
      @NonNull TextView tvSpeakStyleUs, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.swAutoPlay = swAutoPlay;
    this.tvBack = tvBack;
    this.tvPlayStyleOrder = tvPlayStyleOrder;
    this.tvPlayStyleRandom = tvPlayStyleRandom;
    this.tvSpeakInternal1 = tvSpeakInternal1;
    this.tvSpeakInternal3 = tvSpeakInternal3;
    this.tvSpeakInternal5 = tvSpeakInternal5;
    this.tvSpeakRepeat1 = tvSpeakRepeat1;
    this.tvSpeakRepeat2 = tvSpeakRepeat2;
    this.tvSpeakRepeat3 = tvSpeakRepeat3;
    this.tvSpeakStyleUk = tvSpeakStyleUk;
    this.tvSpeakStyleUs = tvSpeakStyleUs;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitWordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation even when attachToParent is false; attaching is
   * then done by the explicit addView below.
   */
  @NonNull
  public static FragmentUnitWordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unit_word_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitWordSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run from sw_auto_play down to v_top_space; for example, with only tv_speak_repeat_2
    // absent, the first eight lookups succeed and the ninth breaks out with id set to
    // tv_speak_repeat_2.
    missingId: {
      id = R.id.sw_auto_play;
      Switch swAutoPlay = rootView.findViewById(id);
      if (swAutoPlay == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_play_style_order;
      TextView tvPlayStyleOrder = rootView.findViewById(id);
      if (tvPlayStyleOrder == null) {
        break missingId;
      }

      id = R.id.tv_play_style_random;
      TextView tvPlayStyleRandom = rootView.findViewById(id);
      if (tvPlayStyleRandom == null) {
        break missingId;
      }

      id = R.id.tv_speak_internal_1;
      TextView tvSpeakInternal1 = rootView.findViewById(id);
      if (tvSpeakInternal1 == null) {
        break missingId;
      }

      id = R.id.tv_speak_internal_3;
      TextView tvSpeakInternal3 = rootView.findViewById(id);
      if (tvSpeakInternal3 == null) {
        break missingId;
      }

      id = R.id.tv_speak_internal_5;
      TextView tvSpeakInternal5 = rootView.findViewById(id);
      if (tvSpeakInternal5 == null) {
        break missingId;
      }

      id = R.id.tv_speak_repeat_1;
      TextView tvSpeakRepeat1 = rootView.findViewById(id);
      if (tvSpeakRepeat1 == null) {
        break missingId;
      }

      id = R.id.tv_speak_repeat_2;
      TextView tvSpeakRepeat2 = rootView.findViewById(id);
      if (tvSpeakRepeat2 == null) {
        break missingId;
      }

      id = R.id.tv_speak_repeat_3;
      TextView tvSpeakRepeat3 = rootView.findViewById(id);
      if (tvSpeakRepeat3 == null) {
        break missingId;
      }

      id = R.id.tv_speak_style_uk;
      TextView tvSpeakStyleUk = rootView.findViewById(id);
      if (tvSpeakStyleUk == null) {
        break missingId;
      }

      id = R.id.tv_speak_style_us;
      TextView tvSpeakStyleUs = rootView.findViewById(id);
      if (tvSpeakStyleUs == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root must itself be a
      // ConstraintLayout for this cast to pass.
      return new FragmentUnitWordSettingBinding((ConstraintLayout) rootView, swAutoPlay, tvBack,
          tvPlayStyleOrder, tvPlayStyleRandom, tvSpeakInternal1, tvSpeakInternal3, tvSpeakInternal5,
          tvSpeakRepeat1, tvSpeakRepeat2, tvSpeakRepeat3, tvSpeakStyleUk, tvSpeakStyleUs,
          vTopSpace);
    }
    // Converts the id held at the break into its resource name for the message, e.g. one ending in
    // id/tv_speak_repeat_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
