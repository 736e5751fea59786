/*
 * Binds R.layout.item_read_type_list, whose ConstraintLayout root holds img_icon and tv_title.
 * bind looks up img_icon first and then tv_title, so when both are missing the error names
 * img_icon. A complete pair is passed to the private constructor, and getRoot returns the root for
 * adding to a container.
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

public final class ItemReadTypeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View imgIcon;

  @NonNull
  public final TextView tvTitle;

  private ItemReadTypeListBinding(@NonNull ConstraintLayout rootView, @NonNull View imgIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this form when the caller attaches the root later; no parent is consulted while
    // inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadTypeListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.img_icon;
      View imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both references are non-null at this point, matching the constructor's @NonNull
      // parameters.
      return new ItemReadTypeListBinding((ConstraintLayout) rootView, imgIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
