/*
 * Wraps the view_read_fill_blank layout: a ConstraintLayout root holding two HtmlTextViews
 * (content and analysis) and three TextViews (answer, icon_answer and icon_topic_analysis).
 * inflate creates the tree, and bind resolves all five children by id once, so callers update them
 * through the public fields. bind succeeds only when every child is present; otherwise it throws,
 * naming the first missing id.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ViewReadFillBlankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * analysis and content are typed HtmlTextView. The typed assignment from findViewById casts the
   * found view, so a view of another type under that id throws ClassCastException in bind.
   */
  @NonNull
  public final HtmlTextView analysis;

  @NonNull
  public final TextView answer;

  @NonNull
  public final HtmlTextView content;

  @NonNull
  public final TextView iconAnswer;

  @NonNull
  public final TextView iconTopicAnalysis;

  private ViewReadFillBlankBinding(@NonNull ConstraintLayout rootView,
      @NonNull HtmlTextView analysis, @NonNull TextView answer, @NonNull HtmlTextView content,
      @NonNull TextView iconAnswer, @NonNull TextView iconTopicAnalysis) {
    this.rootView = rootView;
    this.analysis = analysis;
    this.answer = answer;
    this.content = content;
    this.iconAnswer = iconAnswer;
    this.iconTopicAnalysis = iconTopicAnalysis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReadFillBlankBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root without parent-derived LayoutParams, since no parent is passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReadFillBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens through addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_read_fill_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReadFillBlankBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      // Lookups run in the order analysis, answer, content, icon_answer, icon_topic_analysis. If
      // content and icon_answer were both missing, the error would name content.
      id = R.id.analysis;
      HtmlTextView analysis = rootView.findViewById(id);
      if (analysis == null) {
        break missingId;
      }

      id = R.id.answer;
      TextView answer = rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.content;
      HtmlTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_answer;
      TextView iconAnswer = rootView.findViewById(id);
      if (iconAnswer == null) {
        break missingId;
      }

      id = R.id.icon_topic_analysis;
      TextView iconTopicAnalysis = rootView.findViewById(id);
      if (iconTopicAnalysis == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ViewReadFillBlankBinding((ConstraintLayout) rootView, analysis, answer, content,
          iconAnswer, iconTopicAnalysis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
