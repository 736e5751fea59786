/*
 * Binds the player list layout, whose ConstraintLayout root must contain a RecyclerView with the
 * ID ali_player_play_list_recycler_view. inflate builds the tree from
 * R.layout.layout_view_player_list and passes it to bind. bind looks up the list and throws a
 * NullPointerException naming the ID if it is absent. Otherwise it wraps the root and the list in
 * a holder that never changes.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class LayoutViewPlayerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView aliPlayerPlayListRecyclerView;

  private LayoutViewPlayerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView aliPlayerPlayListRecyclerView) {
    this.rootView = rootView;
    this.aliPlayerPlayListRecyclerView = aliPlayerPlayListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewPlayerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters, and the view is added by hand when attachToParent
   * is true. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static LayoutViewPlayerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_view_player_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewPlayerListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ali_player_play_list_recycler_view;
      RecyclerView aliPlayerPlayListRecyclerView = rootView.findViewById(id);
      if (aliPlayerPlayListRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds. A root that is not a ConstraintLayout
      // fails here with a ClassCastException, but only if the list was found first.
      return new LayoutViewPlayerListBinding((ConstraintLayout) rootView,
          aliPlayerPlayListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
