/*
 * Binds the dialog_homework_upload_again layout, whose RelativeLayout root must contain another
 * RelativeLayout and two TextViews with the IDs checked in bind. Both inflate overloads end in
 * bind, which looks up the three children in order. bind either wraps them with the root or throws
 * with the name of the first missing ID.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;

public final class DialogHomeworkUploadAgainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlDialogWaitTimeBg;

  @NonNull
  public final TextView tvNegativeBtn;

  @NonNull
  public final TextView tvPositiveBtn;

  /**
   * rootView and rlDialogWaitTimeBg share a type, as do the two TextViews, so the arguments are
   * matched only by position; the call in bind must keep this order.
   */
  private DialogHomeworkUploadAgainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlDialogWaitTimeBg, @NonNull TextView tvNegativeBtn,
      @NonNull TextView tvPositiveBtn) {
    this.rootView = rootView;
    this.rlDialogWaitTimeBg = rlDialogWaitTimeBg;
    this.tvNegativeBtn = tvNegativeBtn;
    this.tvPositiveBtn = tvPositiveBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeworkUploadAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeworkUploadAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the return value, which bind needs;
    // addView below attaches it when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_homework_upload_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeworkUploadAgainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks to the throw below with id still set to the missing view's ID.
    missingId: {
      id = R.id.rl_dialog_wait_time_bg;
      RelativeLayout rlDialogWaitTimeBg = rootView.findViewById(id);
      if (rlDialogWaitTimeBg == null) {
        break missingId;
      }

      id = R.id.tv_negative_btn;
      TextView tvNegativeBtn = rootView.findViewById(id);
      if (tvNegativeBtn == null) {
        break missingId;
      }

      id = R.id.tv_positive_btn;
      TextView tvPositiveBtn = rootView.findViewById(id);
      if (tvPositiveBtn == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a RelativeLayout.
      return new DialogHomeworkUploadAgainBinding((RelativeLayout) rootView, rlDialogWaitTimeBg,
          tvNegativeBtn, tvPositiveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
