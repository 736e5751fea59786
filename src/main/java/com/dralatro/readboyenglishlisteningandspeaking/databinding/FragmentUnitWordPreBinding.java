/*
 * Turns the word screen's layout into a typed handle on its ten child views and its RelativeLayout
 * root. The two inflate overloads build the tree and pass its root to bind, which is also usable
 * on a tree that already exists. bind looks up each child by id in a fixed order and calls the
 * private constructor only when all ten are found. The view types range from framework widgets to
 * a LottieAnimationView from the Lottie library and two plain Views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitWordPreBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns this same instance on each call.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnRepeatListen;

  @NonNull
  public final TextView btnSpeak;

  @NonNull
  public final FrameLayout flBtnArea;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final LottieAnimationView pauseBtn;

  @NonNull
  public final View playBtn;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final RecyclerView rvWords;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final View vTopSpace;

  private FragmentUnitWordPreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnRepeatListen, @NonNull TextView btnSpeak,
      @NonNull FrameLayout flBtnArea, @NonNull ImageView imgMore,
      @NonNull LottieAnimationView pauseBtn, @NonNull View playBtn,
      @NonNull RelativeLayout rlHeadArea, @NonNull RecyclerView rvWords, @NonNull TextView tvBack,
      @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnRepeatListen = btnRepeatListen;
    this.btnSpeak = btnSpeak;
    this.flBtnArea = flBtnArea;
    this.imgMore = imgMore;
    this.pauseBtn = pauseBtn;
    this.playBtn = playBtn;
    this.rlHeadArea = rlHeadArea;
    this.rvWords = rvWords;
    this.tvBack = tvBack;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and false, leaving the new root detached.
   */
  @NonNull
  public static FragmentUnitWordPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is forced to false, so the inflater returns the layout root and not the parent.
   * addView then attaches it only on request, and that needs a non-null parent.
   */
  @NonNull
  public static FragmentUnitWordPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unit_word_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitWordPreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, leaving id at the value that failed. Only that
    // first missing id reaches the exception; the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_repeat_listen;
      LinearLayout btnRepeatListen = (LinearLayout) rootView.findViewById(id);
      if (btnRepeatListen == null) {
        break missingId;
      }

      id = R.id.btn_speak;
      TextView btnSpeak = (TextView) rootView.findViewById(id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.fl_btn_area;
      FrameLayout flBtnArea = (FrameLayout) rootView.findViewById(id);
      if (flBtnArea == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = (ImageView) rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.pause_btn;
      // The view under this id must be a LottieAnimationView or a subclass of it, or the cast
      // throws ClassCastException.
      LottieAnimationView pauseBtn = (LottieAnimationView) rootView.findViewById(id);
      if (pauseBtn == null) {
        break missingId;
      }

      id = R.id.play_btn;
      // Left as a plain View, so any widget class is accepted under this id.
      View playBtn = rootView.findViewById(id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = (RelativeLayout) rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.rv_words;
      RecyclerView rvWords = (RecyclerView) rootView.findViewById(id);
      if (rvWords == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The root must be a RelativeLayout for
      // this cast to succeed.
      return new FragmentUnitWordPreBinding((RelativeLayout) rootView, btnRepeatListen, btnSpeak,
          flBtnArea, imgMore, pauseBtn, playBtn, rlHeadArea, rvWords, tvBack, vTopSpace);
    }
    // The numeric id becomes its resource name, so the message can say which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
