/*
 * Wraps a LinearLayout-rooted view tree that holds a ProgressBar and a TextView, both found by ID
 * in bind, which each inflate overload calls after inflating. The private constructor runs only
 * once both lookups succeed, so neither field is ever null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class DialogUnitAppraiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressUnitScore;

  @NonNull
  public final TextView tvUnitScore;

  private DialogUnitAppraiseBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressUnitScore, @NonNull TextView tvUnitScore) {
    this.rootView = rootView;
    this.progressUnitScore = progressUnitScore;
    this.tvUnitScore = tvUnitScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnitAppraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnitAppraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the call returns this layout's root for bind; parent, if given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_unit_appraise, parent, false);
    // A null parent combined with attachToParent true would make this addView call throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnitAppraiseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // progress_unit_score is checked first, so if both views are absent the error names it.
    missingId: {
      id = R.id.progress_unit_score;
      ProgressBar progressUnitScore = rootView.findViewById(id);
      if (progressUnitScore == null) {
        break missingId;
      }

      id = R.id.tv_unit_score;
      TextView tvUnitScore = rootView.findViewById(id);
      if (tvUnitScore == null) {
        break missingId;
      }

      // The view passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogUnitAppraiseBinding((LinearLayout) rootView, progressUnitScore,
          tvUnitScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
