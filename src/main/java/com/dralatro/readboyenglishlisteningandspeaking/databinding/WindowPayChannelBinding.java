/*
 * Wraps window_pay_channel, a RelativeLayout root holding two LinearLayout containers, two
 * ConstraintLayout areas, an ImageView, two plain View fields, a ProgressBar and two TextViews.
 * inflate builds the tree and passes it to bind. bind checks ten ids in a fixed order and throws a
 * NullPointerException naming the first absent one; otherwise it fills every final field through
 * the private constructor. The binding keeps only these references; showing, hiding or filling the
 * views is up to callers.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class WindowPayChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnWx and btnZfb are typed LinearLayout, so a layout that uses another class under these ids
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout btnWx;

  @NonNull
  public final LinearLayout btnZfb;

  @NonNull
  public final ConstraintLayout clCodeArea;

  @NonNull
  public final ConstraintLayout clContentArea;

  @NonNull
  public final ImageView imgCode;

  /**
   * Typed as a plain View, unlike imgCode, so callers need a cast for anything beyond View
   * methods; imgZfb is typed the same way.
   */
  @NonNull
  public final View imgWx;

  @NonNull
  public final View imgZfb;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, after all ten lookups have returned non-null.
   */
  private WindowPayChannelBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnWx,
      @NonNull LinearLayout btnZfb, @NonNull ConstraintLayout clCodeArea,
      @NonNull ConstraintLayout clContentArea, @NonNull ImageView imgCode, @NonNull View imgWx,
      @NonNull View imgZfb, @NonNull ProgressBar pbLoading, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnWx = btnWx;
    this.btnZfb = btnZfb;
    this.clCodeArea = clCodeArea;
    this.clContentArea = clContentArea;
    this.imgCode = imgCode;
    this.imgWx = imgWx;
    this.imgZfb = imgZfb;
    this.pbLoading = pbLoading;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowPayChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPayChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params; attaching happens below with addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.window_pay_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPayChannelBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the labeled block, so the error message names
    // the view that was missing.
    int id;
    missingId: {
      // Order matters only for the error: if img_code and tv_title are both absent, img_code is
      // reported.
      id = R.id.btn_wx;
      LinearLayout btnWx = rootView.findViewById(id);
      if (btnWx == null) {
        break missingId;
      }

      id = R.id.btn_zfb;
      LinearLayout btnZfb = rootView.findViewById(id);
      if (btnZfb == null) {
        break missingId;
      }

      id = R.id.cl_code_area;
      ConstraintLayout clCodeArea = rootView.findViewById(id);
      if (clCodeArea == null) {
        break missingId;
      }

      id = R.id.cl_content_area;
      ConstraintLayout clContentArea = rootView.findViewById(id);
      if (clContentArea == null) {
        break missingId;
      }

      id = R.id.img_code;
      ImageView imgCode = rootView.findViewById(id);
      if (imgCode == null) {
        break missingId;
      }

      id = R.id.img_wx;
      View imgWx = rootView.findViewById(id);
      if (imgWx == null) {
        break missingId;
      }

      id = R.id.img_zfb;
      View imgZfb = rootView.findViewById(id);
      if (imgZfb == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout root has
      // another class.
      return new WindowPayChannelBinding((RelativeLayout) rootView, btnWx, btnZfb, clCodeArea,
          clContentArea, imgCode, imgWx, imgZfb, pbLoading, tvPrice, tvTitle);
    }
    // Gives the full resource name of the missing view, of the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
