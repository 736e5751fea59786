/*
 * Binds the title layout's two text views to fields. Their ids differ only in letter case,
 * title_Description and title_description, and each goes to its own field, titleDescription and
 * titleDescription1. The lookup order follows the field order.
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

public final class ExamTitleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final TextView titleDescription1;

  private ExamTitleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleDescription, @NonNull TextView titleDescription1) {
    this.rootView = rootView;
    this.titleDescription = titleDescription;
    this.titleDescription1 = titleDescription1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamTitleViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Resource ids are case sensitive, so this id and the one looked up next refer to different
      // views. Renaming either one to match the other would make both fields find the same view.
      id = R.id.title_Description;
      TextView titleDescription = rootView.findViewById(id);
      if (titleDescription == null) {
        break missingId;
      }

      id = R.id.title_description;
      TextView titleDescription1 = rootView.findViewById(id);
      if (titleDescription1 == null) {
        break missingId;
      }

      return new ExamTitleViewBinding((ConstraintLayout) rootView, titleDescription,
          titleDescription1);
    }
    // getResourceName returns the package:type/name form, so the message shows exactly which of
    // the two case-differing ids was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
