/*
 * Holds references to the three views of R.layout.item_read_type_themes under a ConstraintLayout
 * root: the ImageView icon_arror, img_icon and tv_title. Both inflate overloads end in bind. bind
 * resolves these IDs in that order and builds the holder only if all three are found; the first
 * missing one is reported in a NullPointerException by its resource name.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemReadTypeThemesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconArror;

  @NonNull
  public final View imgIcon;

  @NonNull
  public final TextView tvTitle;

  private ItemReadTypeThemesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconArror, @NonNull View imgIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconArror = iconArror;
    this.imgIcon = imgIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadTypeThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadTypeThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams type read the root's layout_ attributes, while
    // attachToRoot false keeps the return value as the item root.
    View root = inflater.inflate(R.layout.item_read_type_themes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadTypeThemesBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_arror;
      // Assigning findViewById's result to ImageView fails with ClassCastException if icon_arror
      // is a view of another class.
      ImageView iconArror = rootView.findViewById(id);
      if (iconArror == null) {
        break missingId;
      }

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

      return new ItemReadTypeThemesBinding((ConstraintLayout) rootView, iconArror, imgIcon,
          tvTitle);
    }
    // Only the first failed lookup reaches here; e.g. with img_icon absent, icon_arror was already
    // found and tv_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
