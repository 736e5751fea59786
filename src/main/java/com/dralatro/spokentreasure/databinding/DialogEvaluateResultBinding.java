/*
 * Gives typed access to the contents of the evaluation result dialog, built from
 * dialog_evaluate_result: a close container, a praise picture, a praise tip text and a score_root
 * layout. inflate builds the layout and delegates to bind, and bind may also be called directly on
 * an already inflated view. Lookups run in a fixed order, and the first id not found stops binding
 * with a NullPointerException. Because of that, a holder is never created with a null field.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class DialogEvaluateResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout rather than a button. bind only checks that it exists.
   */
  @NonNull
  public final FrameLayout dialogEvaluateResultClose;

  @NonNull
  public final ImageView dialogEvaluateResultPraisePicture;

  @NonNull
  public final TextView dialogEvaluateResultPraiseTip;

  /**
   * A LinearLayout container. bind confirms that it is present but does not inspect its children.
   */
  @NonNull
  public final LinearLayout scoreRoot;

  private DialogEvaluateResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dialogEvaluateResultClose,
      @NonNull ImageView dialogEvaluateResultPraisePicture,
      @NonNull TextView dialogEvaluateResultPraiseTip, @NonNull LinearLayout scoreRoot) {
    this.rootView = rootView;
    this.dialogEvaluateResultClose = dialogEvaluateResultClose;
    this.dialogEvaluateResultPraisePicture = dialogEvaluateResultPraisePicture;
    this.dialogEvaluateResultPraiseTip = dialogEvaluateResultPraiseTip;
    this.scoreRoot = scoreRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEvaluateResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEvaluateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies only layout params here. The inflated root is what bind receives.
    View root = inflater.inflate(R.layout.dialog_evaluate_result, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEvaluateResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before each lookup. For example, if dialog_evaluate_result_close is absent,
    // the message names that id and the picture, tip and score_root lookups never run.
    missingId: {
      id = R.id.dialog_evaluate_result_close;
      FrameLayout dialogEvaluateResultClose = rootView.findViewById(id);
      if (dialogEvaluateResultClose == null) {
        break missingId;
      }

      id = R.id.dialog_evaluate_result_praise_picture;
      ImageView dialogEvaluateResultPraisePicture = rootView.findViewById(id);
      if (dialogEvaluateResultPraisePicture == null) {
        break missingId;
      }

      id = R.id.dialog_evaluate_result_praise_tip;
      TextView dialogEvaluateResultPraiseTip = rootView.findViewById(id);
      if (dialogEvaluateResultPraiseTip == null) {
        break missingId;
      }

      id = R.id.score_root;
      LinearLayout scoreRoot = rootView.findViewById(id);
      if (scoreRoot == null) {
        break missingId;
      }

      // The cast assumes the dialog layout's outer view is a ConstraintLayout. Otherwise it throws
      // ClassCastException after all four lookups have succeeded.
      return new DialogEvaluateResultBinding((ConstraintLayout) rootView,
          dialogEvaluateResultClose, dialogEvaluateResultPraisePicture,
          dialogEvaluateResultPraiseTip, scoreRoot);
    }
    // Converts the int id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
