/*
 * Holds the views of the progress dialog layout dialog_progress: an ImageView with id progress and
 * a TextView with id progress_tips under a ConstraintLayout root. Either inflate overload builds
 * the layout and passes it to bind. bind looks up progress first and then progress_tips, and the
 * first one not found is named in the thrown exception.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageView, not a ProgressBar. bind checks only that it is present.
   */
  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView progressTips;

  private DialogProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView progress,
      @NonNull TextView progressTips) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressTips = progressTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the dialog root itself, which bind needs. Passing
    // parent still gives that root the parent's layout params.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Checked first, so when both views are absent the exception names progress, not
      // progress_tips.
      id = R.id.progress;
      ImageView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_tips;
      TextView progressTips = rootView.findViewById(id);
      if (progressTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogProgressBinding((ConstraintLayout) rootView, progress, progressTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
