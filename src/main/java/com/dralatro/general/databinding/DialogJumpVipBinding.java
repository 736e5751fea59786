/*
 * Binds the dialog_jump_vip layout, whose ConstraintLayout root must contain three ImageViews and
 * two TextViews with the IDs checked in bind. inflate creates the views and passes the root to
 * bind, which looks up the five children in a fixed order. bind either returns them in this holder
 * or throws with the resource name of the first one missing.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;

public final class DialogJumpVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final ImageView btnJump;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView tvCompare;

  @NonNull
  public final TextView tvCompareText;

  /**
   * Private; bgImg, btnJump and rightArrow are all ImageViews, and tvCompare and tvCompareText are
   * both TextViews, so only position tells them apart and the call in bind must keep this order.
   */
  private DialogJumpVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImg,
      @NonNull ImageView btnJump, @NonNull ImageView rightArrow, @NonNull TextView tvCompare,
      @NonNull TextView tvCompareText) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.btnJump = btnJump;
    this.rightArrow = rightArrow;
    this.tvCompare = tvCompare;
    this.tvCompareText = tvCompareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJumpVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJumpVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters; addView below attaches when asked,
    // and parent must not be null then.
    View root = inflater.inflate(R.layout.dialog_jump_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJumpVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup breaks out here with id holding its ID; for example, if only
    // tv_compare_text is absent, the four lookups before it succeed and the message names
    // tv_compare_text.
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.btn_jump;
      ImageView btnJump = rootView.findViewById(id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tv_compare;
      TextView tvCompare = rootView.findViewById(id);
      if (tvCompare == null) {
        break missingId;
      }

      id = R.id.tv_compare_text;
      TextView tvCompareText = rootView.findViewById(id);
      if (tvCompareText == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout.
      return new DialogJumpVipBinding((ConstraintLayout) rootView, bgImg, btnJump, rightArrow,
          tvCompare, tvCompareText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
