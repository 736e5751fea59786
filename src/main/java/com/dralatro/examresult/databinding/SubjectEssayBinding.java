/*
 * Gives typed access to the subject_essay layout: an AnalysisView, a TableSpaceWebView and a
 * nested title binding under a LinearLayout root. Both inflate overloads build the tree and then
 * call bind. bind checks the three required children in order and wraps the title view in a
 * TitleViewBinding. If any child is absent, it throws an exception naming that child's ID instead
 * of returning a partly filled binding.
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
import com.dralatro.examresult.widget.AnalysisView;
import com.dralatro.general.widget.TableSpaceWebView;

public final class SubjectEssayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnalysisView analysisView;

  @NonNull
  public final TableSpaceWebView textView;

  @NonNull
  public final TitleViewBinding titleViewId;

  /**
   * Private, so an instance only exists once bind has found all three views.
   */
  private SubjectEssayBinding(@NonNull LinearLayout rootView, @NonNull AnalysisView analysisView,
      @NonNull TableSpaceWebView textView, @NonNull TitleViewBinding titleViewId) {
    this.rootView = rootView;
    this.analysisView = analysisView;
    this.textView = textView;
    this.titleViewId = titleViewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectEssayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectEssayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; when attachToParent is true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.subject_essay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectEssayBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order here decides which ID is reported: with both analysis_view and text_view absent,
      // the exception names analysis_view.
      id = R.id.analysis_view;
      AnalysisView analysisView = rootView.findViewById(id);
      if (analysisView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TableSpaceWebView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_view_id;
      // Only its presence is checked here; the included title's own children are resolved by
      // TitleViewBinding.bind on the next line.
      View titleViewId = rootView.findViewById(id);
      if (titleViewId == null) {
        break missingId;
      }
      TitleViewBinding binding_titleViewId = TitleViewBinding.bind(titleViewId);

      // Throws ClassCastException if the bound view is not a LinearLayout, as happens when a child
      // view is passed to bind instead of the layout root.
      return new SubjectEssayBinding((LinearLayout) rootView, analysisView, textView,
          binding_titleViewId);
    }
    // id still holds the ID of the lookup that failed, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
