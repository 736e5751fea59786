/*
 * Wraps one inflated item_subject_brief layout, exposing its score, subject name and subject score
 * text views and its ConstraintLayout root. Both inflate overloads end in bind, which requires all
 * three children to be present before constructing the holder. The first missing one aborts with a
 * NullPointerException carrying its resource name.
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

public final class ItemSubjectBriefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView subjectName;

  @NonNull
  public final TextView subjectScore;

  private ItemSubjectBriefBinding(@NonNull ConstraintLayout rootView, @NonNull TextView score,
      @NonNull TextView subjectName, @NonNull TextView subjectScore) {
    this.rootView = rootView;
    this.score = score;
    this.subjectName = subjectName;
    this.subjectScore = subjectScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectBriefBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no layout params are generated, so the root's layout_ attributes are
    // ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subject_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectBriefBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // Each step assigns id before its lookup, so when a break jumps past the constructor call, id
    // is exactly the ID that could not be found, and no later lookup has been attempted.
    missingId: {
      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.subject_name;
      TextView subjectName = rootView.findViewById(id);
      if (subjectName == null) {
        break missingId;
      }

      id = R.id.subject_score;
      TextView subjectScore = rootView.findViewById(id);
      if (subjectScore == null) {
        break missingId;
      }

      return new ItemSubjectBriefBinding((ConstraintLayout) rootView, score, subjectName,
          subjectScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
