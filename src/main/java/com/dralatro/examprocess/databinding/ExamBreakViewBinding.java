/*
 * Wraps the exam break layout. Its ConstraintLayout root has no children referenced by id, so
 * binding needs only the root view.
 */
package com.dralatro.examprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examprocess.R;

import java.util.Objects;

public final class ExamBreakViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ExamBreakViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamBreakViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamBreakViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_break_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamBreakViewBinding bind(@NonNull View rootView) {
    // There is no child lookup here. A null root is rejected by name, and a root that is not a
    // ConstraintLayout fails at the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new ExamBreakViewBinding((ConstraintLayout) rootView);
  }
}
