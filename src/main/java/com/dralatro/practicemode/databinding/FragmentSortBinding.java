/*
 * Connects the fragment_sort layout, under a NestedScrollView root, to two RecyclerViews and a
 * nested FragmentPracticeTitleBinding. inflate expands the layout and passes its root to bind.
 * bind looks up options, binds the title block, then looks up recycler_view. It throws naming the
 * first id it cannot find.
 */
package com.dralatro.practicemode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.practicemode.R;

public final class FragmentSortBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView options;

  /**
   * A nested binding whose public fields expose the title block's own child views.
   */
  @NonNull
  public final FragmentPracticeTitleBinding practiceTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSortBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView options,
      @NonNull FragmentPracticeTitleBinding practiceTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.options = options;
    this.practiceTitle = practiceTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so bind sees the layout's root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The title block is checked between the two RecyclerViews. If options is present but a view
    // inside the title block is missing, the nested bind throws before recycler_view is ever
    // checked.
    missingId: {
      id = R.id.options;
      RecyclerView options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.practice_title;
      View practiceTitle = rootView.findViewById(id);
      if (practiceTitle == null) {
        break missingId;
      }
      // Throws with the inner id (for example video_player), not practice_title, when a view
      // inside the title block is absent. Its lookups search only under practiceTitle.
      FragmentPracticeTitleBinding binding_practiceTitle = FragmentPracticeTitleBinding.bind(practiceTitle);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root, or it throws ClassCastException after all
      // lookups succeed.
      return new FragmentSortBinding((NestedScrollView) rootView, options, binding_practiceTitle,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
