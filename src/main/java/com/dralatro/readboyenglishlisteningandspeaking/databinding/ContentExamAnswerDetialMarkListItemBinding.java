/*
 * Wraps the content_exam_answer_detial_mark_list_item layout: a ConstraintLayout root with three
 * TextViews, qst_score, score and sham, plus three plain Views, line2, line4 and text_bottom_line.
 * Each inflate path ends in bind, which checks the six IDs in order and throws on the first absent
 * one. Every public field of a returned binding is therefore non-null.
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

public final class ContentExamAnswerDetialMarkListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line2;

  @NonNull
  public final View line4;

  @NonNull
  public final TextView qstScore;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView sham;

  @NonNull
  public final View textBottomLine;

  private ContentExamAnswerDetialMarkListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line2, @NonNull View line4, @NonNull TextView qstScore, @NonNull TextView score,
      @NonNull TextView sham, @NonNull View textBottomLine) {
    this.rootView = rootView;
    this.line2 = line2;
    this.line4 = line4;
    this.qstScore = qstScore;
    this.score = score;
    this.sham = sham;
    this.textBottomLine = textBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentExamAnswerDetialMarkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentExamAnswerDetialMarkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false in the inflater call; passing the parent still gives the root
    // layout params matched to that parent's type.
    View root = inflater.inflate(R.layout.content_exam_answer_detial_mark_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentExamAnswerDetialMarkListItemBinding bind(@NonNull View rootView) {
    // Track the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // R.id.line2 is a different resource from the R.id.line_2 used by
      // ContentExamAnswerDetailMarkBinding, so a view carrying one ID does not satisfy the other.
      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.qst_score;
      TextView qstScore = rootView.findViewById(id);
      if (qstScore == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      // The sham view must be a TextView or a subclass; another widget type with this ID throws
      // ClassCastException on assignment.
      id = R.id.sham;
      TextView sham = rootView.findViewById(id);
      if (sham == null) {
        break missingId;
      }

      // text_bottom_line, like line2 and line4, is held as a plain View, so any widget type
      // satisfies the lookup.
      id = R.id.text_bottom_line;
      View textBottomLine = rootView.findViewById(id);
      if (textBottomLine == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the item root to be a
      // ConstraintLayout.
      return new ContentExamAnswerDetialMarkListItemBinding((ConstraintLayout) rootView, line2,
          line4, qstScore, score, sham, textBottomLine);
    }
    // Example: if sham is absent, the first four lookups pass, id holds R.id.sham when the break
    // runs, and the message ends with ":id/sham".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
