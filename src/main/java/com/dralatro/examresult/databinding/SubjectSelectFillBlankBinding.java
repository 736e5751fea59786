/*
 * Gives typed access to the subject_select_fill_blank layout: an AnalysisView, a text view for the
 * score, a LinearLayout of options, an HtmlTextView for the content and a nested title binding,
 * all under a ConstraintLayout root. The inflate overloads build the tree and call bind. bind
 * resolves the children in a fixed order and wraps the title view. If any lookup fails, it throws
 * an exception naming that ID. The root view is also exposed as a public field.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.examresult.widget.AnalysisView;
import com.dralatro.general.widget.CustomFontTextView;
import com.dralatro.richtextview.table.HtmlTextView;

public final class SubjectSelectFillBlankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnalysisView analysisView;

  @NonNull
  public final CustomFontTextView deductionScore;

  @NonNull
  public final LinearLayout options;

  /**
   * Refers to the same ConstraintLayout object as rootView, so root and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HtmlTextView subjectContent;

  @NonNull
  public final TitleViewBinding titleViewId;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private SubjectSelectFillBlankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnalysisView analysisView, @NonNull CustomFontTextView deductionScore,
      @NonNull LinearLayout options, @NonNull ConstraintLayout root,
      @NonNull HtmlTextView subjectContent, @NonNull TitleViewBinding titleViewId) {
    this.rootView = rootView;
    this.analysisView = analysisView;
    this.deductionScore = deductionScore;
    this.options = options;
    this.root = root;
    this.subjectContent = subjectContent;
    this.titleViewId = titleViewId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectSelectFillBlankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectSelectFillBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; when attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.subject_select_fill_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectSelectFillBlankBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order of the checks decides which ID is reported; with both analysis_view and options
      // absent, analysis_view is named.
      id = R.id.analysis_view;
      AnalysisView analysisView = rootView.findViewById(id);
      if (analysisView == null) {
        break missingId;
      }

      id = R.id.deduction_score;
      CustomFontTextView deductionScore = rootView.findViewById(id);
      if (deductionScore == null) {
        break missingId;
      }

      id = R.id.options;
      LinearLayout options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      // Taken from the bound view itself, so it needs no lookup or null check, but it throws
      // ClassCastException if the view passed in is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.subject_content;
      HtmlTextView subjectContent = rootView.findViewById(id);
      if (subjectContent == null) {
        break missingId;
      }

      id = R.id.title_view_id;
      // Only checked for presence; TitleViewBinding.bind resolves the included title's children.
      View titleViewId = rootView.findViewById(id);
      if (titleViewId == null) {
        break missingId;
      }
      TitleViewBinding binding_titleViewId = TitleViewBinding.bind(titleViewId);

      // The same rootView is passed twice, as the private root and as the public root field.
      return new SubjectSelectFillBlankBinding((ConstraintLayout) rootView, analysisView,
          deductionScore, options, root, subjectContent, binding_titleViewId);
    }
    // Reached only by a break, with id holding the ID assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
