/*
 * Binds the subject content layout: a ConstraintLayout root with plain text views for the answer
 * requirement, command content and subject, and an HtmlTextView for the subject content. inflate
 * creates a new view, and bind attaches to an existing one, such as an included layout found by a
 * parent binding. Both paths end in the same id lookups.
 */
package com.dralatro.examprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examprocess.R;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ExamSubjectContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerRequirement;

  @NonNull
  public final TextView commandContent;

  @NonNull
  public final TextView subject;

  @NonNull
  public final HtmlTextView subjectContent;

  private ExamSubjectContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerRequirement, @NonNull TextView commandContent,
      @NonNull TextView subject, @NonNull HtmlTextView subjectContent) {
    this.rootView = rootView;
    this.answerRequirement = answerRequirement;
    this.commandContent = commandContent;
    this.subject = subject;
    this.subjectContent = subjectContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamSubjectContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamSubjectContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_subject_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamSubjectContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookups run in a fixed order. If several views are missing, the error names
    // answer_requirement first, then command_content, and so on.
    missingId: {
      id = R.id.answer_requirement;
      TextView answerRequirement = rootView.findViewById(id);
      if (answerRequirement == null) {
        break missingId;
      }

      id = R.id.command_content;
      TextView commandContent = rootView.findViewById(id);
      if (commandContent == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subject_content;
      // The cast to HtmlTextView happens on assignment. A view with this id of another type fails
      // with ClassCastException, not with the missing-view error.
      HtmlTextView subjectContent = rootView.findViewById(id);
      if (subjectContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a root of that type.
      return new ExamSubjectContentBinding((ConstraintLayout) rootView, answerRequirement,
          commandContent, subject, subjectContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
