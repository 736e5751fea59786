/*
 * Binds the fill-in-the-blanks fragment layout: a LinearLayout root holding a scroll view, an exam
 * area container and three included sub-layouts. Plain children are stored as views. Each included
 * layout is found by its include id and then passed to its own binding class. As a result,
 * breakView, subjectContext and titleView are nested bindings, not views. An exception thrown
 * inside a nested bind goes straight out of this method.
 */
package com.dralatro.examprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examprocess.R;

public final class FragmentExamFillBlanksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExamBreakViewBinding breakView;

  @NonNull
  public final LinearLayout examArea;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ExamSubjectContentBinding subjectContext;

  @NonNull
  public final ExamTitleViewBinding titleView;

  private FragmentExamFillBlanksBinding(@NonNull LinearLayout rootView,
      @NonNull ExamBreakViewBinding breakView, @NonNull LinearLayout examArea,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull ExamSubjectContentBinding subjectContext, @NonNull ExamTitleViewBinding titleView) {
    this.rootView = rootView;
    this.breakView = breakView;
    this.examArea = examArea;
    this.nestedScrollView = nestedScrollView;
    this.subjectContext = subjectContext;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamFillBlanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamFillBlanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exam_fill_blanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamFillBlanksBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.break_view;
      // Found as a plain View because it is only handed to ExamBreakViewBinding.bind, which checks
      // it for null and casts it.
      View breakView = rootView.findViewById(id);
      if (breakView == null) {
        break missingId;
      }
      // The nested bind runs right after the lookup, before the later ids are checked. A problem
      // inside the included layout therefore shows up before a missing view further down.
      ExamBreakViewBinding binding_breakView = ExamBreakViewBinding.bind(breakView);

      id = R.id.exam_area;
      LinearLayout examArea = rootView.findViewById(id);
      if (examArea == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.subject_context;
      View subjectContext = rootView.findViewById(id);
      if (subjectContext == null) {
        break missingId;
      }
      // ExamSubjectContentBinding.bind searches for its four children inside this included view
      // only. If one is missing, it throws with that child's id.
      ExamSubjectContentBinding binding_subjectContext = ExamSubjectContentBinding.bind(subjectContext);

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      ExamTitleViewBinding binding_titleView = ExamTitleViewBinding.bind(titleView);

      return new FragmentExamFillBlanksBinding((LinearLayout) rootView, binding_breakView, examArea,
          nestedScrollView, binding_subjectContext, binding_titleView);
    }
    // id is the last id tried in this method. Ids missing inside nested bindings are reported by
    // those bindings instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
