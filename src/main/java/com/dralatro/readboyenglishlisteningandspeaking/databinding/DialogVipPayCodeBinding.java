/*
 * Wraps a FrameLayout-rooted view tree and exposes five children: a ConstraintLayout, an
 * ImageView, a RelativeLayout, a TextView and a ViewPager2. Each inflate overload inflates the
 * layout and passes its root to bind. bind finds every child by ID and builds the binding only
 * when all five exist; otherwise it throws with the resource name of the first missing one.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class DialogVipPayCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clCodeArea;

  @NonNull
  public final ImageView imvCode;

  @NonNull
  public final RelativeLayout rlPriceCodeArea;

  @NonNull
  public final TextView tvPriceYear;

  @NonNull
  public final ViewPager2 vLoadingAnim;

  /**
   * Private, so every instance comes from bind with views that are already checked.
   */
  private DialogVipPayCodeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clCodeArea, @NonNull ImageView imvCode,
      @NonNull RelativeLayout rlPriceCodeArea, @NonNull TextView tvPriceYear,
      @NonNull ViewPager2 vLoadingAnim) {
    this.rootView = rootView;
    this.clCodeArea = clCodeArea;
    this.imvCode = imvCode;
    this.rlPriceCodeArea = rlPriceCodeArea;
    this.tvPriceYear = tvPriceYear;
    this.vLoadingAnim = vLoadingAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipPayCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipPayCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's own root, which is the view bind expects;
    // parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.dialog_vip_pay_code, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipPayCodeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // cl_code_area is looked up first and v_loading_anim last, so with both absent the message
    // names cl_code_area.
    missingId: {
      id = R.id.cl_code_area;
      ConstraintLayout clCodeArea = rootView.findViewById(id);
      if (clCodeArea == null) {
        break missingId;
      }

      id = R.id.imv_code;
      ImageView imvCode = rootView.findViewById(id);
      if (imvCode == null) {
        break missingId;
      }

      id = R.id.rl_price_code_area;
      RelativeLayout rlPriceCodeArea = rootView.findViewById(id);
      if (rlPriceCodeArea == null) {
        break missingId;
      }

      id = R.id.tv_price_year;
      TextView tvPriceYear = rootView.findViewById(id);
      if (tvPriceYear == null) {
        break missingId;
      }

      id = R.id.v_loading_anim;
      // Declared as ViewPager2, so the view under v_loading_anim must be of that class. Another
      // class throws ClassCastException here rather than producing the missing-ID error.
      ViewPager2 vLoadingAnim = rootView.findViewById(id);
      if (vLoadingAnim == null) {
        break missingId;
      }

      // This cast is the only check on the root's type: the view given to bind must be a
      // FrameLayout.
      return new DialogVipPayCodeBinding((FrameLayout) rootView, clCodeArea, imvCode,
          rlPriceCodeArea, tvPriceYear, vLoadingAnim);
    }
    // Converts the ID left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
