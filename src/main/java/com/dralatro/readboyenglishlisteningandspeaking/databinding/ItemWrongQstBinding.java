/*
 * Binds the item_wrong_qst layout: a ConstraintLayout root with two TextViews, an ImageView and a
 * plain View. Both inflate forms pass the new root to bind. bind looks the four children up in
 * order and either returns a fully filled object or throws naming the first missing ID.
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

public final class ItemWrongQstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brief;

  @NonNull
  public final ImageView iconCheck;

  /**
   * Kept as a plain View, so callers needing a subclass API must cast it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tip;

  private ItemWrongQstBinding(@NonNull ConstraintLayout rootView, @NonNull TextView brief,
      @NonNull ImageView iconCheck, @NonNull View line, @NonNull TextView tip) {
    this.rootView = rootView;
    this.brief = brief;
    this.iconCheck = iconCheck;
    this.line = line;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWrongQstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached during inflation itself; addView runs only for a true flag and
   * needs parent to be non-null.
   */
  @NonNull
  public static ItemWrongQstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wrong_qst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWrongQstBinding bind(@NonNull View rootView) {
    int id;
    // Checks run brief, icon_check, line, tip; if line is missing, brief and icon_check were found
    // and the error names line.
    missingId: {
      id = R.id.brief;
      TextView brief = rootView.findViewById(id);
      if (brief == null) {
        break missingId;
      }

      id = R.id.icon_check;
      ImageView iconCheck = rootView.findViewById(id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      // Reaching this line means all four children exist; the root still has to be a
      // ConstraintLayout for the cast.
      return new ItemWrongQstBinding((ConstraintLayout) rootView, brief, iconCheck, line, tip);
    }
    // The exception carries the resource name of the ID that failed, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
