/*
 * Wraps the item_trivia_fill_blank layout in typed final fields: a ConstraintLayout root with a
 * TextView and a RecyclerView. Every inflate call funnels into bind, which resolves both children
 * by ID. It either returns a complete binding or throws, naming the first missing ID.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.practicemode.R;

public final class ItemTriviaFillBlankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noText;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemTriviaFillBlankBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noText = noText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTriviaFillBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTriviaFillBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trivia_fill_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root even when it was attached, because the inflater was told not
    // to attach and so returned the root rather than parent.
    return bind(root);
  }

  @NonNull
  public static ItemTriviaFillBlankBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.no_text;
      TextView noText = rootView.findViewById(id);
      if (noText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // A ConstraintLayout root is required; any other root type makes this cast throw
      // ClassCastException.
      return new ItemTriviaFillBlankBinding((ConstraintLayout) rootView, noText, recyclerView);
    }
    // getResourceName turns the numeric ID back into its package:type/entry form, so the error
    // names the view. It throws Resources.NotFoundException if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
