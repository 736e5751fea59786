/*
 * Gives typed access to the fragment_node layout, whose root is a LinearLayout holding two
 * included sections, each exposed through its own binding type. inflate builds the layout and
 * passes the root to bind. bind finds the subject_context and title_view children in that order
 * and passes each to its binding's bind. It throws NullPointerException naming the first ID it
 * cannot find.
 */
package com.dralatro.examprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examprocess.R;

public final class FragmentNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExamSubjectContentBinding subjectContext;

  @NonNull
  public final ExamTitleViewBinding titleView;

  private FragmentNodeBinding(@NonNull LinearLayout rootView,
      @NonNull ExamSubjectContentBinding subjectContext, @NonNull ExamTitleViewBinding titleView) {
    this.rootView = rootView;
    this.subjectContext = subjectContext;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; when attachToParent is true, the root is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subject_context;
      View subjectContext = rootView.findViewById(id);
      if (subjectContext == null) {
        break missingId;
      }
      // The subject section is bound before title_view is looked up, so any exception from that
      // bind is raised before title_view is checked.
      ExamSubjectContentBinding binding_subjectContext = ExamSubjectContentBinding.bind(subjectContext);

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      ExamTitleViewBinding binding_titleView = ExamTitleViewBinding.bind(titleView);

      return new FragmentNodeBinding((LinearLayout) rootView, binding_subjectContext,
          binding_titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
