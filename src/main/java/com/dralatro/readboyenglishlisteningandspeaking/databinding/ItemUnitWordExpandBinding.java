/*
 * Holds typed references into an inflated item_unit_word_expand tree: a ConstraintLayout root with
 * two TextViews. The inflate overloads create the tree and forward its root to bind. bind confirms
 * both TextViews exist before the private constructor stores them, so the fields are never null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemUnitWordExpandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  /**
   * Private, so a binding exists only after bind has found both lines.
   */
  private ItemUnitWordExpandBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLine1,
      @NonNull TextView tvLine2) {
    this.rootView = rootView;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The null parent leaves the root without LayoutParams derived from its XML until it is added to
   * a container.
   */
  @NonNull
  public static ItemUnitWordExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the item root, not parent. It calls
   * parent.addView only on request, which requires parent non-null.
   */
  @NonNull
  public static ItemUnitWordExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unit_word_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitWordExpandBinding bind(@NonNull View rootView) {
    int id;
    // tv_line_1 is tried first, so if both lines are missing the message names tv_line_1. A later
    // failure would leave id at R.id.tv_line_2.
    missingId: {
      id = R.id.tv_line_1;
      TextView tvLine1 = rootView.findViewById(id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tv_line_2;
      TextView tvLine2 = rootView.findViewById(id);
      if (tvLine2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemUnitWordExpandBinding((ConstraintLayout) rootView, tvLine1, tvLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
