/*
 * Gives typed access to the subject_select layout: a SelectLvOneView and a nested title binding
 * under a LinearLayout root. Both inflate overloads build the tree and call bind. bind resolves
 * the two children in order and either returns the binding or throws an exception naming the first
 * missing ID.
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
import com.dralatro.examresult.view.SelectLvOneView;

public final class SubjectSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectLvOneView selectLvOne;

  /**
   * Holds the included title's binding rather than the raw view, so the title's inner views are
   * reached through it.
   */
  @NonNull
  public final TitleViewBinding titleViewId;

  private SubjectSelectBinding(@NonNull LinearLayout rootView,
      @NonNull SelectLvOneView selectLvOne, @NonNull TitleViewBinding titleViewId) {
    this.rootView = rootView;
    this.selectLvOne = selectLvOne;
    this.titleViewId = titleViewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching goes through addView, so attachToParent set to true needs a non-null parent;
    // otherwise the parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.subject_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.select_lv_one;
      SelectLvOneView selectLvOne = rootView.findViewById(id);
      if (selectLvOne == null) {
        break missingId;
      }

      id = R.id.title_view_id;
      // Only tested for presence; the included title's children are resolved by
      // TitleViewBinding.bind on the next line.
      View titleViewId = rootView.findViewById(id);
      if (titleViewId == null) {
        break missingId;
      }
      TitleViewBinding binding_titleViewId = TitleViewBinding.bind(titleViewId);

      // The cast throws ClassCastException unless the bound view is this layout's LinearLayout
      // root.
      return new SubjectSelectBinding((LinearLayout) rootView, selectLvOne, binding_titleViewId);
    }
    // Reached only by a break; select_lv_one is reported when both lookups fail, because it is
    // searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
