/*
 * Wraps the view_read_select_subject layout: a ConstraintLayout root with two HtmlTextViews
 * (content and analysis), three TextViews, the icon_right_wrong ImageView and an options
 * LinearLayout. The inflate overloads build the tree and return bind's result. bind resolves all
 * seven children once, so callers work through the fields. The binding is built only when every
 * child is found, and the first missing id is reported in a NullPointerException.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ViewReadSelectSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HtmlTextView analysis;

  @NonNull
  public final TextView answer;

  @NonNull
  public final HtmlTextView content;

  @NonNull
  public final TextView iconAnswer;

  /**
   * iconRightWrong is an ImageView, unlike the TextView icon fields beside it, so callers set an
   * image on it rather than text.
   */
  @NonNull
  public final ImageView iconRightWrong;

  @NonNull
  public final TextView iconTopicAnalysis;

  /**
   * options is a LinearLayout container; bind only checks that it exists and does not look at or
   * require any children inside it.
   */
  @NonNull
  public final LinearLayout options;

  private ViewReadSelectSubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull HtmlTextView analysis, @NonNull TextView answer, @NonNull HtmlTextView content,
      @NonNull TextView iconAnswer, @NonNull ImageView iconRightWrong,
      @NonNull TextView iconTopicAnalysis, @NonNull LinearLayout options) {
    this.rootView = rootView;
    this.analysis = analysis;
    this.answer = answer;
    this.content = content;
    this.iconAnswer = iconAnswer;
    this.iconRightWrong = iconRightWrong;
    this.iconTopicAnalysis = iconTopicAnalysis;
    this.options = options;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReadSelectSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReadSelectSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides LayoutParams. With attachToParent true
    // and a null parent, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.view_read_select_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReadSelectSubjectBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // Lookups follow the field order analysis, answer, content, icon_answer, icon_right_wrong,
    // icon_topic_analysis, options. For example, if icon_right_wrong and options were both absent,
    // only icon_right_wrong would be reported.
    missingId: {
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

      id = R.id.icon_right_wrong;
      ImageView iconRightWrong = rootView.findViewById(id);
      if (iconRightWrong == null) {
        break missingId;
      }

      id = R.id.icon_topic_analysis;
      TextView iconTopicAnalysis = rootView.findViewById(id);
      if (iconTopicAnalysis == null) {
        break missingId;
      }

      id = R.id.options;
      LinearLayout options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      // Casting the root needs a ConstraintLayout at the top of the layout; another type throws
      // ClassCastException here.
      return new ViewReadSelectSubjectBinding((ConstraintLayout) rootView, analysis, answer,
          content, iconAnswer, iconRightWrong, iconTopicAnalysis, options);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
