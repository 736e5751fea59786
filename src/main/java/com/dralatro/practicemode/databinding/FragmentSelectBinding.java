/*
 * Connects the fragment_select layout, under a NestedScrollView root, to a nested
 * FragmentPracticeTitleBinding and a RecyclerView. inflate expands the layout and hands its root
 * to bind. bind finds and binds the title block, then finds the list, throwing on the first id it
 * cannot find.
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

public final class FragmentSelectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A nested binding rather than a plain view; its public fields give direct access to the title
   * block's child views.
   */
  @NonNull
  public final FragmentPracticeTitleBinding practiceTitle;

  @NonNull
  public final RecyclerView selectSubjectRecyclerView;

  private FragmentSelectBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentPracticeTitleBinding practiceTitle,
      @NonNull RecyclerView selectSubjectRecyclerView) {
    this.rootView = rootView;
    this.practiceTitle = practiceTitle;
    this.selectSubjectRecyclerView = selectSubjectRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false with a separate addView, so bind receives the layout's root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.practice_title;
      // Only the container's presence is checked here; the nested bind checks what is inside it.
      View practiceTitle = rootView.findViewById(id);
      if (practiceTitle == null) {
        break missingId;
      }
      // This runs before select_subject_recycler_view is looked up, so a view missing inside the
      // title block throws from the nested bind naming that inner id. The nested bind also casts
      // practiceTitle to LinearLayout.
      FragmentPracticeTitleBinding binding_practiceTitle = FragmentPracticeTitleBinding.bind(practiceTitle);

      id = R.id.select_subject_recycler_view;
      RecyclerView selectSubjectRecyclerView = rootView.findViewById(id);
      if (selectSubjectRecyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView, or it throws ClassCastException.
      return new FragmentSelectBinding((NestedScrollView) rootView, binding_practiceTitle,
          selectSubjectRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
