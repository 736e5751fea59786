/*
 * Binds the item_sort layout, a ConstraintLayout root with an ImageView icon, a plain View line1
 * and the TextViews number and select. The inflate overloads create and optionally attach the
 * tree, then call bind. bind looks up the four children in a fixed order and throws a
 * NullPointerException naming the first that is absent, so a returned binding has all fields set.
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

public final class ItemSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Held as a plain View, so any widget type with ID line1 passes.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView select;

  private ItemSortBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View line1, @NonNull TextView number, @NonNull TextView select) {
    this.rootView = rootView;
    this.icon = icon;
    this.line1 = line1;
    this.number = number;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortBinding bind(@NonNull View rootView) {
    int id;
    // The order is icon, line1, number, select. With number and select both absent, only number is
    // named, since the block is left at the first null.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.select;
      // select is a TextView in this layout, and a view of another type under this ID throws
      // ClassCastException on assignment.
      TextView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new ItemSortBinding((ConstraintLayout) rootView, icon, line1, number, select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
