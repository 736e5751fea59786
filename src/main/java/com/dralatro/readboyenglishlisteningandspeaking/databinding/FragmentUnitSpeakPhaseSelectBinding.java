/*
 * Holds direct references to the views of the fragment_unit_speak_phase_select layout, so callers
 * read fields instead of repeating lookups. Either inflate overload creates the layout and hands
 * its root to bind, and bind can also be called on a view inflated elsewhere. bind looks up each
 * of the eleven required ids under that root in a fixed order and builds the holder through the
 * private constructor. A missing id ends the lookups and raises a NullPointerException naming that
 * id.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitSpeakPhaseSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so a root of any
   * other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, like imgUnit, playBtn and vTopSpace, so bind applies no cast and any view
   * class under this id is accepted.
   */
  @NonNull
  public final View btnExchange;

  @NonNull
  public final LinearLayout btnRepeatListen;

  @NonNull
  public final ConstraintLayout btnSelectUnit;

  @NonNull
  public final View imgUnit;

  /**
   * Held as a Lottie animation view, so the cast in bind throws ClassCastException if pause_btn is
   * a different class in the layout.
   */
  @NonNull
  public final LottieAnimationView pauseBtn;

  @NonNull
  public final View playBtn;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final RecyclerView tvPhaseList;

  @NonNull
  public final TextView tvUnitName;

  @NonNull
  public final View vTopSpace;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored as given.
   */
  private FragmentUnitSpeakPhaseSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnExchange, @NonNull LinearLayout btnRepeatListen,
      @NonNull ConstraintLayout btnSelectUnit, @NonNull View imgUnit,
      @NonNull LottieAnimationView pauseBtn, @NonNull View playBtn, @NonNull TextView tvBack,
      @NonNull TextView tvBookName, @NonNull RecyclerView tvPhaseList,
      @NonNull TextView tvUnitName, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnExchange = btnExchange;
    this.btnRepeatListen = btnRepeatListen;
    this.btnSelectUnit = btnSelectUnit;
    this.imgUnit = imgUnit;
    this.pauseBtn = pauseBtn;
    this.playBtn = playBtn;
    this.tvBack = tvBack;
    this.tvBookName = tvBookName;
    this.tvPhaseList = tvPhaseList;
    this.tvUnitName = tvUnitName;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitSpeakPhaseSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitSpeakPhaseSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater use the parent's layout
    // params without adding the view; attaching is done on the next step only when requested.
    View root = inflater.inflate(R.layout.fragment_unit_speak_phase_select, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitSpeakPhaseSelectBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break id names the first view not found;
    // views later in the order are never looked up.
    int id;
    // Leaving this block by break skips the return and falls through to the exception below, so
    // only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.btn_exchange;
      View btnExchange = rootView.findViewById(id);
      if (btnExchange == null) {
        break missingId;
      }

      id = R.id.btn_repeat_listen;
      // Casting a null result is allowed, so a missing view passes the cast and is caught by the
      // null check; only a view of the wrong class throws here.
      LinearLayout btnRepeatListen = (LinearLayout) rootView.findViewById(id);
      if (btnRepeatListen == null) {
        break missingId;
      }

      id = R.id.btn_select_unit;
      ConstraintLayout btnSelectUnit = (ConstraintLayout) rootView.findViewById(id);
      if (btnSelectUnit == null) {
        break missingId;
      }

      id = R.id.img_unit;
      View imgUnit = rootView.findViewById(id);
      if (imgUnit == null) {
        break missingId;
      }

      id = R.id.pause_btn;
      LottieAnimationView pauseBtn = (LottieAnimationView) rootView.findViewById(id);
      if (pauseBtn == null) {
        break missingId;
      }

      id = R.id.play_btn;
      View playBtn = rootView.findViewById(id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = (TextView) rootView.findViewById(id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_phase_list;
      RecyclerView tvPhaseList = (RecyclerView) rootView.findViewById(id);
      if (tvPhaseList == null) {
        break missingId;
      }

      id = R.id.tv_unit_name;
      TextView tvUnitName = (TextView) rootView.findViewById(id);
      if (tvUnitName == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new FragmentUnitSpeakPhaseSelectBinding((ConstraintLayout) rootView, btnExchange,
          btnRepeatListen, btnSelectUnit, imgUnit, pauseBtn, playBtn, tvBack, tvBookName,
          tvPhaseList, tvUnitName, vTopSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as
    // "com.dralatro.readboyenglishlisteningandspeaking:id/btn_exchange".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
