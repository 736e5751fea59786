/*
 * Binds the dailog_register_gift_vip layout, whose root must be a ConstraintLayout, to two typed
 * ImageView fields. Both inflate overloads inflate without attaching, optionally add the root to
 * the parent, and then call bind. bind looks up bg_img and then btn_positive, and throws a
 * NullPointerException naming the first of them that is not found.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class DailogRegisterGiftVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same bg_img id name as the exercises paper layout. Each binding searches only its own
   * root, so the two lookups do not interfere.
   */
  @NonNull
  public final ImageView bgImg;

  /**
   * Cast to ImageView in bind, so the btn_positive view in the layout must be an ImageView or its
   * subclass.
   */
  @NonNull
  public final ImageView btnPositive;

  private DailogRegisterGiftVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImg, @NonNull ImageView btnPositive) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.btnPositive = btnPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogRegisterGiftVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogRegisterGiftVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater hands back the dialog's root. If attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dailog_register_gift_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogRegisterGiftVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is stored before each lookup so that a null result can break out with the failing id
      // still available for the error message.
      id = R.id.bg_img;
      ImageView bgImg = (ImageView) rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      ImageView btnPositive = (ImageView) rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root runs only after both images are found. A root of
      // another class throws ClassCastException here.
      return new DailogRegisterGiftVipBinding((ConstraintLayout) rootView, bgImg, btnPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
