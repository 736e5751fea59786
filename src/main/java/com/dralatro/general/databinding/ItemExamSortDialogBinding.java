/*
 * Binds the item_exam_sort_dialog layout, a ConstraintLayout root containing one TextView with ID
 * text. Inflation and optional attachment run in the three-argument inflate, and bind then
 * resolves the child. A missing child produces a NullPointerException that carries its resource
 * name.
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

public final class ItemExamSortDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text;

  private ItemExamSortDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamSortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamSortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, and the addView below does so only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_exam_sort_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamSortDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a single throw site serve every failed lookup, and id tells it which
    // lookup failed.
    missingId: {
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The bound root must be a ConstraintLayout or this cast fails.
      return new ItemExamSortDialogBinding((ConstraintLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
