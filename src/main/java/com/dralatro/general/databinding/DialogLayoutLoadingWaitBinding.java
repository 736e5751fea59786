/*
 * Inflates or wraps the dialog_layout_loading_wait layout and keeps typed references to its
 * RelativeLayout root and to the views with IDs rl_dialog_wait_time_bg and tip. Both inflate
 * overloads end in bind, which looks up each required view under the root. If any lookup fails,
 * bind throws a NullPointerException that names the first missing ID.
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

public final class DialogLayoutLoadingWaitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlDialogWaitTimeBg;

  @NonNull
  public final TextView tip;

  private DialogLayoutLoadingWaitBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlDialogWaitTimeBg, @NonNull TextView tip) {
    this.rootView = rootView;
    this.rlDialogWaitTimeBg = rlDialogWaitTimeBg;
    this.tip = tip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutLoadingWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from any container and
    // is not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutLoadingWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attachment happens only through the explicit
    // addView below, while a non-null parent still supplies layout params. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_layout_loading_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutLoadingWaitBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that came back null,
    // and the message below can name it.
    missingId: {
      id = R.id.rl_dialog_wait_time_bg;
      RelativeLayout rlDialogWaitTimeBg = rootView.findViewById(id);
      if (rlDialogWaitTimeBg == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      // The cast needs the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogLayoutLoadingWaitBinding((RelativeLayout) rootView, rlDialogWaitTimeBg, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
