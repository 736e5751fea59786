/*
 * Binds the item_practice_select_option layout: a LinearLayout root with an HtmlTextView and an
 * ImageView. Callers either inflate through this class or pass an existing root to bind. Both
 * paths share the same ID checks, so a layout that lacks either ID fails at bind time rather than
 * later.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.practicemode.R;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemPracticeSelectOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HtmlTextView option;

  @NonNull
  public final ImageView select;

  private ItemPracticeSelectOptionBinding(@NonNull LinearLayout rootView,
      @NonNull HtmlTextView option, @NonNull ImageView select) {
    this.rootView = rootView;
    this.option = option;
    this.select = select;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the root gets no
    // parent-specific layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_practice_select_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeSelectOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.option;
      // findViewById searches the root and all its descendants. A view with this ID but of another
      // type throws ClassCastException here instead of being reported as missing.
      HtmlTextView option = rootView.findViewById(id);
      if (option == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      return new ItemPracticeSelectOptionBinding((LinearLayout) rootView, option, select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
