/*
 * Gives typed access to the subject_read_aloud layout: a ReadAloudView and a nested title binding
 * under a LinearLayout root. The inflate overloads create the tree and call bind. bind resolves
 * both required children in order and either returns the binding or throws an exception naming the
 * first missing ID.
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
import com.dralatro.examresult.view.ReadAloudView;

public final class SubjectReadAloudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the ID read_loud_view, whose name matches this field rather than the view's type
   * name.
   */
  @NonNull
  public final ReadAloudView readLoudView;

  @NonNull
  public final TitleViewBinding titleViewId;

  private SubjectReadAloudBinding(@NonNull LinearLayout rootView,
      @NonNull ReadAloudView readLoudView, @NonNull TitleViewBinding titleViewId) {
    this.rootView = rootView;
    this.readLoudView = readLoudView;
    this.titleViewId = titleViewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectReadAloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectReadAloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, so a true attachToParent needs a non-null parent; otherwise
    // the parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.subject_read_aloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectReadAloudBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.read_loud_view;
      ReadAloudView readLoudView = rootView.findViewById(id);
      if (readLoudView == null) {
        break missingId;
      }

      id = R.id.title_view_id;
      // Only its presence is checked; the included title's children are resolved by
      // TitleViewBinding.bind on the next line.
      View titleViewId = rootView.findViewById(id);
      if (titleViewId == null) {
        break missingId;
      }
      TitleViewBinding binding_titleViewId = TitleViewBinding.bind(titleViewId);

      // The cast throws ClassCastException unless the bound view is this layout's LinearLayout
      // root.
      return new SubjectReadAloudBinding((LinearLayout) rootView, readLoudView,
          binding_titleViewId);
    }
    // Reached only by a break; if both views are absent, read_loud_view is reported because it is
    // searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
