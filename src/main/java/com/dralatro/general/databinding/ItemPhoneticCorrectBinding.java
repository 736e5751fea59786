/*
 * Binds the item_phonetic_correct layout, a ConstraintLayout root with the TextViews point and
 * tv_content. Both inflate overloads lead into bind, which checks the views in declaration order.
 * bind builds the binding only when both lookups succeed, and otherwise throws with the first
 * missing ID.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;

public final class ItemPhoneticCorrectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView tvContent;

  private ItemPhoneticCorrectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView point,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.point = point;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneticCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneticCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_phonetic_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneticCorrectBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is point, then tv_content. If both are missing, only point is reported, since
    // the block exits at the first null.
    missingId: {
      id = R.id.point;
      TextView point = rootView.findViewById(id);
      if (point == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and a different root type throws
      // ClassCastException.
      return new ItemPhoneticCorrectBinding((ConstraintLayout) rootView, point, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
