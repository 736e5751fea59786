/*
 * Wraps the view_analysis layout, whose RelativeLayout root must contain eight children: plain
 * TextViews, an HtmlTextView, a nested RelativeLayout and a LinearLayout. inflate builds the
 * hierarchy from the layout resource and hands it to bind. bind finds each child by id in a fixed
 * order and builds the binding only when all eight are present; otherwise it throws an error that
 * names the first id it could not find. The fields are final and set once in the private
 * constructor, so a binding always refers to the views it was created from.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ViewAnalysisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView analysisTextButton;

  /**
   * Although it is typed as a RelativeLayout like the root, this is a child container found by id,
   * not the object returned by getRoot.
   */
  @NonNull
  public final RelativeLayout analysisTextView;

  @NonNull
  public final HtmlTextView idea;

  @NonNull
  public final TextView ideaText;

  @NonNull
  public final TextView inspectionPoint;

  @NonNull
  public final TextView inspectionPointText;

  @NonNull
  public final LinearLayout referenceAnswer;

  @NonNull
  public final TextView referenceAnswerText;

  private ViewAnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView analysisTextButton, @NonNull RelativeLayout analysisTextView,
      @NonNull HtmlTextView idea, @NonNull TextView ideaText, @NonNull TextView inspectionPoint,
      @NonNull TextView inspectionPointText, @NonNull LinearLayout referenceAnswer,
      @NonNull TextView referenceAnswerText) {
    this.rootView = rootView;
    this.analysisTextButton = analysisTextButton;
    this.analysisTextView = analysisTextView;
    this.idea = idea;
    this.ideaText = ideaText;
    this.inspectionPoint = inspectionPoint;
    this.inspectionPointText = inspectionPointText;
    this.referenceAnswer = referenceAnswer;
    this.referenceAnswerText = referenceAnswerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation, and attaching is deferred to
    // addView; calling with attachToParent true and a null parent fails at that call.
    View root = inflater.inflate(R.layout.view_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnalysisBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path below, which skips
    // the constructor entirely.
    missingId: {
      id = R.id.analysis_text_button;
      TextView analysisTextButton = rootView.findViewById(id);
      if (analysisTextButton == null) {
        break missingId;
      }

      id = R.id.analysis_text_view;
      RelativeLayout analysisTextView = rootView.findViewById(id);
      if (analysisTextView == null) {
        break missingId;
      }

      id = R.id.idea;
      HtmlTextView idea = rootView.findViewById(id);
      if (idea == null) {
        break missingId;
      }

      id = R.id.idea_text;
      TextView ideaText = rootView.findViewById(id);
      if (ideaText == null) {
        break missingId;
      }

      id = R.id.inspection_point;
      TextView inspectionPoint = rootView.findViewById(id);
      if (inspectionPoint == null) {
        break missingId;
      }

      id = R.id.inspection_point_text;
      TextView inspectionPointText = rootView.findViewById(id);
      if (inspectionPointText == null) {
        break missingId;
      }

      id = R.id.reference_answer;
      LinearLayout referenceAnswer = rootView.findViewById(id);
      if (referenceAnswer == null) {
        break missingId;
      }

      id = R.id.reference_answer_text;
      TextView referenceAnswerText = rootView.findViewById(id);
      if (referenceAnswerText == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; a root of another type fails at this cast, and
      // only after all eight lookups have succeeded.
      return new ViewAnalysisBinding((RelativeLayout) rootView, analysisTextButton,
          analysisTextView, idea, ideaText, inspectionPoint, inspectionPointText,
          referenceAnswer, referenceAnswerText);
    }
    // getResourceName turns the numeric id into its qualified entry name, so the message shows a
    // name ending in id/idea instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
