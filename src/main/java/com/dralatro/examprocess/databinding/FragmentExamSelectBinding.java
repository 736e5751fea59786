/*
 * Binds the choice-question fragment layout: a LinearLayout root with a scroll view, a
 * RecyclerView, and the included break, subject-content and title layouts. Each include is passed
 * to its own binding class. A caller therefore reaches the stem view as
 * subjectContext.subjectContent, not through a direct field. bind checks the ids in a fixed order
 * and stops at the first one that is missing.
 */
package com.dralatro.examprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examprocess.R;

public final class FragmentExamSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExamBreakViewBinding breakView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Despite its name, this field holds a RecyclerView, not a text view.
   */
  @NonNull
  public final RecyclerView question;

  @NonNull
  public final ExamSubjectContentBinding subjectContext;

  @NonNull
  public final ExamTitleViewBinding titleView;

  private FragmentExamSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ExamBreakViewBinding breakView, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView question, @NonNull ExamSubjectContentBinding subjectContext,
      @NonNull ExamTitleViewBinding titleView) {
    this.rootView = rootView;
    this.breakView = breakView;
    this.nestedScrollView = nestedScrollView;
    this.question = question;
    this.subjectContext = subjectContext;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exam_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.break_view;
      View breakView = rootView.findViewById(id);
      if (breakView == null) {
        break missingId;
      }
      // The nested bind runs right after the lookup. Its failure stops the method before
      // nested_scroll_view is checked.
      ExamBreakViewBinding binding_breakView = ExamBreakViewBinding.bind(breakView);

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.question;
      // The cast to RecyclerView happens on assignment. A view with this id of another type fails
      // with ClassCastException, not with the missing-view error.
      RecyclerView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.subject_context;
      View subjectContext = rootView.findViewById(id);
      if (subjectContext == null) {
        break missingId;
      }
      // The nested bind looks up its four children only inside this include and throws with their
      // own ids if one is missing.
      ExamSubjectContentBinding binding_subjectContext = ExamSubjectContentBinding.bind(subjectContext);

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      ExamTitleViewBinding binding_titleView = ExamTitleViewBinding.bind(titleView);

      // The root is cast to LinearLayout, so a root of any other type fails here even when every
      // child was found.
      return new FragmentExamSelectBinding((LinearLayout) rootView, binding_breakView,
          nestedScrollView, question, binding_subjectContext, binding_titleView);
    }
    // id still holds the id being checked when break was taken, and getResourceName gives its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
