/*
 * Keeps typed references to the nineteen views of the fragment_unit_word_funny_answer layout under
 * a ConstraintLayout root. Inflation and binding follow one path: an inflate overload inflates the
 * layout, optionally adds it to a parent, then bind looks up every id in order and passes the
 * results to the private constructor. bind stops at the first absent id and throws a
 * NullPointerException with that id's resource name, so a returned binding has every looked-up
 * field non-null. The fields are final and are not reassigned after construction.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitWordFunnyAnswerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to ConstraintLayout, so another root
   * class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, as are flTypeExplain and vTopSpace, so bind casts none of these three.
   */
  @NonNull
  public final View bottomBar;

  /**
   * Voice and word voice each have a play ImageButton and a stop Lottie view; bind checks all four
   * with their own casts and null checks.
   */
  @NonNull
  public final ImageButton btnVoicePlay;

  @NonNull
  public final LottieAnimationView btnVoiceStop;

  @NonNull
  public final ImageButton btnWordVoicePlay;

  @NonNull
  public final LottieAnimationView btnWordVoiceStop;

  @NonNull
  public final FrameLayout flContentArea;

  /**
   * Unlike flTypeVoice and flTypeWordVoice, which are FrameLayouts, this is held as a View, so any
   * class under fl_type_explain binds.
   */
  @NonNull
  public final View flTypeExplain;

  @NonNull
  public final FrameLayout flTypeVoice;

  @NonNull
  public final FrameLayout flTypeWordVoice;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvExplain;

  /**
   * The four option views map to ids tv_option_1 through tv_option_4 in that order; bind looks
   * them up one after another.
   */
  @NonNull
  public final TextView tvOption1;

  @NonNull
  public final TextView tvOption2;

  @NonNull
  public final TextView tvOption3;

  @NonNull
  public final TextView tvOption4;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final View vTopSpace;

  /**
   * Only bind calls this, with nineteen views after the root in the same order as the fields; many
   * share the TextView type, so swapping two would compile but bind the wrong views.
   */
  private FragmentUnitWordFunnyAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBar, @NonNull ImageButton btnVoicePlay,
      @NonNull LottieAnimationView btnVoiceStop, @NonNull ImageButton btnWordVoicePlay,
      @NonNull LottieAnimationView btnWordVoiceStop, @NonNull FrameLayout flContentArea,
      @NonNull View flTypeExplain, @NonNull FrameLayout flTypeVoice,
      @NonNull FrameLayout flTypeWordVoice, @NonNull RelativeLayout rlHeadArea,
      @NonNull TextView tvBack, @NonNull TextView tvExplain, @NonNull TextView tvOption1,
      @NonNull TextView tvOption2, @NonNull TextView tvOption3, @NonNull TextView tvOption4,
      @NonNull TextView tvProgress, @NonNull TextView tvWord, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnVoicePlay = btnVoicePlay;
    this.btnVoiceStop = btnVoiceStop;
    this.btnWordVoicePlay = btnWordVoicePlay;
    this.btnWordVoiceStop = btnWordVoiceStop;
    this.flContentArea = flContentArea;
    this.flTypeExplain = flTypeExplain;
    this.flTypeVoice = flTypeVoice;
    this.flTypeWordVoice = flTypeWordVoice;
    this.rlHeadArea = rlHeadArea;
    this.tvBack = tvBack;
    this.tvExplain = tvExplain;
    this.tvOption1 = tvOption1;
    this.tvOption2 = tvOption2;
    this.tvOption3 = tvOption3;
    this.tvOption4 = tvOption4;
    this.tvProgress = tvProgress;
    this.tvWord = tvWord;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitWordFunnyAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitWordFunnyAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach forced to false lets the inflater use its layout params
    // without adding the view; the flag check below does the adding.
    View root = inflater.inflate(R.layout.fragment_unit_word_funny_answer, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitWordFunnyAnswerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the first missing view; for example, if
    // tv_option_3 is absent, the ids after it are never looked up.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_voice_play;
      ImageButton btnVoicePlay = (ImageButton) rootView.findViewById(id);
      if (btnVoicePlay == null) {
        break missingId;
      }

      id = R.id.btn_voice_stop;
      // Throws ClassCastException if btn_voice_stop is not a Lottie view; a null result passes the
      // cast and is caught by the check.
      LottieAnimationView btnVoiceStop = (LottieAnimationView) rootView.findViewById(id);
      if (btnVoiceStop == null) {
        break missingId;
      }

      id = R.id.btn_word_voice_play;
      ImageButton btnWordVoicePlay = (ImageButton) rootView.findViewById(id);
      if (btnWordVoicePlay == null) {
        break missingId;
      }

      id = R.id.btn_word_voice_stop;
      LottieAnimationView btnWordVoiceStop = (LottieAnimationView) rootView.findViewById(id);
      if (btnWordVoiceStop == null) {
        break missingId;
      }

      id = R.id.fl_content_area;
      FrameLayout flContentArea = (FrameLayout) rootView.findViewById(id);
      if (flContentArea == null) {
        break missingId;
      }

      id = R.id.fl_type_explain;
      View flTypeExplain = rootView.findViewById(id);
      if (flTypeExplain == null) {
        break missingId;
      }

      id = R.id.fl_type_voice;
      FrameLayout flTypeVoice = (FrameLayout) rootView.findViewById(id);
      if (flTypeVoice == null) {
        break missingId;
      }

      id = R.id.fl_type_word_voice;
      FrameLayout flTypeWordVoice = (FrameLayout) rootView.findViewById(id);
      if (flTypeWordVoice == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = (RelativeLayout) rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = (TextView) rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_option_1;
      TextView tvOption1 = (TextView) rootView.findViewById(id);
      if (tvOption1 == null) {
        break missingId;
      }

      id = R.id.tv_option_2;
      TextView tvOption2 = (TextView) rootView.findViewById(id);
      if (tvOption2 == null) {
        break missingId;
      }

      id = R.id.tv_option_3;
      TextView tvOption3 = (TextView) rootView.findViewById(id);
      if (tvOption3 == null) {
        break missingId;
      }

      id = R.id.tv_option_4;
      TextView tvOption4 = (TextView) rootView.findViewById(id);
      if (tvOption4 == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = (TextView) rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind received a view that is not a
      // ConstraintLayout.
      return new FragmentUnitWordFunnyAnswerBinding((ConstraintLayout) rootView, bottomBar,
          btnVoicePlay, btnVoiceStop, btnWordVoicePlay, btnWordVoiceStop, flContentArea,
          flTypeExplain, flTypeVoice, flTypeWordVoice, rlHeadArea, tvBack, tvExplain, tvOption1,
          tvOption2, tvOption3, tvOption4, tvProgress, tvWord, vTopSpace);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
