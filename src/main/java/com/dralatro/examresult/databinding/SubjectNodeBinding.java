/*
 * Gives typed access to the subject_node layout: a RecyclerView and a nested title binding under a
 * LinearLayout root. Both inflate overloads build the tree and then call bind. bind looks up the
 * two children in order, wraps the title view in its own binding, and throws an exception naming
 * the first missing ID if a lookup fails.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;

public final class SubjectNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as found; adapters and layout managers are not set here.
   */
  @NonNull
  public final RecyclerView subjectRecycler;

  @NonNull
  public final TitleViewBinding titleViewId;

  private SubjectNodeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView subjectRecycler, @NonNull TitleViewBinding titleViewId) {
    this.rootView = rootView;
    this.subjectRecycler = subjectRecycler;
    this.titleViewId = titleViewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching goes through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.subject_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectNodeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.subject_recycler;
      RecyclerView subjectRecycler = rootView.findViewById(id);
      if (subjectRecycler == null) {
        break missingId;
      }

      id = R.id.title_view_id;
      // Only checked for presence; the children of the included title are resolved by
      // TitleViewBinding.bind.
      View titleViewId = rootView.findViewById(id);
      if (titleViewId == null) {
        break missingId;
      }
      TitleViewBinding binding_titleViewId = TitleViewBinding.bind(titleViewId);

      // Throws ClassCastException if the bound view is not a LinearLayout, for example when a
      // child is passed instead of the root.
      return new SubjectNodeBinding((LinearLayout) rootView, subjectRecycler, binding_titleViewId);
    }
    // id holds the ID of the failed lookup; with both views absent, subject_recycler is named
    // because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
