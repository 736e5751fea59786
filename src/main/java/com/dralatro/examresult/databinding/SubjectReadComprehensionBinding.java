/*
 * Gives typed access to the subject_read_comprehension layout: an inner LinearLayout and a nested
 * title binding under a LinearLayout root. The inflate overloads build the tree and then call
 * bind. bind looks up both children in order, wraps the title view, and throws an exception naming
 * the first ID that is missing.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;

public final class SubjectReadComprehensionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout found by the ID parent; it is not the root and not the ViewGroup passed
   * to inflate.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TitleViewBinding titleViewId;

  private SubjectReadComprehensionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parent, @NonNull TitleViewBinding titleViewId) {
    this.rootView = rootView;
    this.parent = parent;
    this.titleViewId = titleViewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectReadComprehensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inside this method, parent means the ViewGroup argument, not the field of the same name.
   */
  @NonNull
  public static SubjectReadComprehensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The ViewGroup only supplies layout parameters here; a true attachToParent needs it non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.subject_read_comprehension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectReadComprehensionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.parent;
      LinearLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.title_view_id;
      // Only checked for presence; TitleViewBinding.bind resolves the included title's children
      // next.
      View titleViewId = rootView.findViewById(id);
      if (titleViewId == null) {
        break missingId;
      }
      TitleViewBinding binding_titleViewId = TitleViewBinding.bind(titleViewId);

      // Throws ClassCastException unless the bound view is the LinearLayout root of this layout.
      return new SubjectReadComprehensionBinding((LinearLayout) rootView, parent,
          binding_titleViewId);
    }
    // id still holds the failed ID; with both children absent, the message names parent, since it
    // is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
