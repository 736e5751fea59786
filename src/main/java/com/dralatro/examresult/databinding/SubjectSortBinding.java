/*
 * Gives typed access to the subject_sort layout: an AnalysisView, two RecyclerViews, a text view
 * for the score and a nested title binding, all under a ConstraintLayout root. The inflate
 * overloads build the tree and delegate to bind. bind resolves the five children in a fixed order
 * and wraps the title view in its own binding. It either returns the binding or throws an
 * exception naming the first ID it did not find.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.examresult.widget.AnalysisView;
import com.dralatro.general.widget.CustomFontTextView;

public final class SubjectSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnalysisView analysisView;

  /**
   * A separate RecyclerView from contentRecycler; each is found by its own ID, so swapping the IDs
   * in the layout would swap these fields.
   */
  @NonNull
  public final RecyclerView answerRecycler;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final CustomFontTextView deductionScore;

  @NonNull
  public final TitleViewBinding titleViewId;

  /**
   * Private, so an instance exists only after bind has found all five views.
   */
  private SubjectSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnalysisView analysisView, @NonNull RecyclerView answerRecycler,
      @NonNull RecyclerView contentRecycler, @NonNull CustomFontTextView deductionScore,
      @NonNull TitleViewBinding titleViewId) {
    this.rootView = rootView;
    this.analysisView = analysisView;
    this.answerRecycler = answerRecycler;
    this.contentRecycler = contentRecycler;
    this.deductionScore = deductionScore;
    this.titleViewId = titleViewId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectSortBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; a true attachToParent needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.subject_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectSortBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked in order: with answer_recycler and deduction_score both absent, the exception
      // names answer_recycler.
      id = R.id.analysis_view;
      AnalysisView analysisView = rootView.findViewById(id);
      if (analysisView == null) {
        break missingId;
      }

      id = R.id.answer_recycler;
      RecyclerView answerRecycler = rootView.findViewById(id);
      if (answerRecycler == null) {
        break missingId;
      }

      id = R.id.content_recycler;
      RecyclerView contentRecycler = rootView.findViewById(id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.deduction_score;
      CustomFontTextView deductionScore = rootView.findViewById(id);
      if (deductionScore == null) {
        break missingId;
      }

      id = R.id.title_view_id;
      // Only its presence is checked here; TitleViewBinding.bind then resolves the included
      // title's children.
      View titleViewId = rootView.findViewById(id);
      if (titleViewId == null) {
        break missingId;
      }
      TitleViewBinding binding_titleViewId = TitleViewBinding.bind(titleViewId);

      // The cast throws ClassCastException unless the bound view is this layout's ConstraintLayout
      // root.
      return new SubjectSortBinding((ConstraintLayout) rootView, analysisView, answerRecycler,
          contentRecycler, deductionScore, binding_titleViewId);
    }
    // getResourceName gives a name in package:type/entry form, so a missing content_recycler
    // yields a message ending in id/content_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
