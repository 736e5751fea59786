/*
 * Binds the item_select_view_page layout: a LinearLayout root containing an options LinearLayout
 * and an HtmlTextView question. The inflate overloads create the tree, optionally attach it to a
 * parent and hand the root to bind. bind looks up both children and throws if either ID is not
 * found.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.practicemode.R;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemSelectViewPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout options;

  @NonNull
  public final HtmlTextView question;

  private ItemSelectViewPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout options,
      @NonNull HtmlTextView question) {
    this.rootView = rootView;
    this.options = options;
    this.question = question;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectViewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectViewPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.options;
      // If the options ID exists but its view is not a LinearLayout, the implicit cast from
      // findViewById throws ClassCastException instead of the missing-view error.
      LinearLayout options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.question;
      HtmlTextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      return new ItemSelectViewPageBinding((LinearLayout) rootView, options, question);
    }
    // Only reached through a break, so id is the ID of the view that was not found, either options
    // or question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
