/*
 * Gives typed access to the subject_fill_blank layout: a LinearLayout container and a nested title
 * binding under a LinearLayout root. The inflate overloads build the tree and call bind. bind
 * resolves both children in order and either returns the binding or throws an exception naming the
 * first ID that is missing.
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

public final class SubjectFillBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An inner LinearLayout, separate from the root, reached by its own ID.
   */
  @NonNull
  public final LinearLayout fillBlank;

  @NonNull
  public final TitleViewBinding titleViewId;

  private SubjectFillBlankBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fillBlank, @NonNull TitleViewBinding titleViewId) {
    this.rootView = rootView;
    this.fillBlank = fillBlank;
    this.titleViewId = titleViewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectFillBlankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectFillBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.subject_fill_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectFillBlankBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fill_blank;
      LinearLayout fillBlank = rootView.findViewById(id);
      if (fillBlank == null) {
        break missingId;
      }

      id = R.id.title_view_id;
      // Only its presence is tested here; TitleViewBinding.bind then resolves the included title's
      // children.
      View titleViewId = rootView.findViewById(id);
      if (titleViewId == null) {
        break missingId;
      }
      TitleViewBinding binding_titleViewId = TitleViewBinding.bind(titleViewId);

      // The cast throws ClassCastException unless the bound view is the LinearLayout root of this
      // layout.
      return new SubjectFillBlankBinding((LinearLayout) rootView, fillBlank, binding_titleViewId);
    }
    // Reached only by a break; if both lookups fail, fill_blank is reported because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
