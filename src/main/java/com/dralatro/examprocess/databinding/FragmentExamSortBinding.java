/*
 * Holds typed references to the views of the fragment_exam_sort layout: two RecyclerViews, a
 * NestedScrollView, and three included sections, each wrapped in its own binding type. Both
 * inflate overloads build the view tree from the layout and pass its root to bind. bind looks up
 * every required child by ID and stops at the first one that is absent, throwing an exception that
 * names it. Otherwise it returns an instance whose fields stay fixed from then on.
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

public final class FragmentExamSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView answerRecyclerView;

  @NonNull
  public final ExamBreakViewBinding breakView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ExamSubjectContentBinding subjectContext;

  @NonNull
  public final ExamTitleViewBinding titleView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentExamSortBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView answerRecyclerView, @NonNull ExamBreakViewBinding breakView,
      @NonNull RecyclerView contentRecyclerView, @NonNull NestedScrollView nestedScrollView,
      @NonNull ExamSubjectContentBinding subjectContext, @NonNull ExamTitleViewBinding titleView) {
    this.rootView = rootView;
    this.answerRecyclerView = answerRecyclerView;
    this.breakView = breakView;
    this.contentRecyclerView = contentRecyclerView;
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
  public static FragmentExamSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so here the parent
    // only supplies layout params. Attaching is done by addView below, and a true flag with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.fragment_exam_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamSortBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so when any lookup breaks out of this block, the
    // exception after it names that exact ID.
    missingId: {
      id = R.id.answer_recycler_view;
      RecyclerView answerRecyclerView = rootView.findViewById(id);
      if (answerRecyclerView == null) {
        break missingId;
      }

      id = R.id.break_view;
      View breakView = rootView.findViewById(id);
      if (breakView == null) {
        break missingId;
      }
      ExamBreakViewBinding binding_breakView = ExamBreakViewBinding.bind(breakView);

      id = R.id.content_recycler_view;
      RecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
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
      ExamSubjectContentBinding binding_subjectContext = ExamSubjectContentBinding.bind(subjectContext);

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      ExamTitleViewBinding binding_titleView = ExamTitleViewBinding.bind(titleView);

      // The cast requires the layout's root to be a LinearLayout; a root of any other type throws
      // ClassCastException.
      return new FragmentExamSortBinding((LinearLayout) rootView, answerRecyclerView,
          binding_breakView, contentRecyclerView, nestedScrollView, binding_subjectContext,
          binding_titleView);
    }
    // Reached only through a break; it turns the failing ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
