/*
 * Binds the fragment_cancel_account layout, exposing its ConstraintLayout root and six child
 * views, five text views and one image, as non-null final fields. Callers obtain an instance from
 * inflate, which inflates the layout and then calls bind, or from bind on an existing tree. bind
 * stops at the first missing ID and throws, so a returned instance never has a null field.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentCancelAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * applyCancellation and applySuccess are both required, so the layout must contain both views
   * even if only one is shown at a time.
   */
  @NonNull
  public final TextView applyCancellation;

  @NonNull
  public final TextView applySuccess;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final ImageView iconTip;

  @NonNull
  public final TextView tipContext;

  @NonNull
  public final TextView tipTitle;

  /**
   * The constructor is private and only stores views that bind has already confirmed exist.
   */
  private FragmentCancelAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyCancellation, @NonNull TextView applySuccess,
      @NonNull TextView buttonBack, @NonNull ImageView iconTip, @NonNull TextView tipContext,
      @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.applyCancellation = applyCancellation;
    this.applySuccess = applySuccess;
    this.buttonBack = buttonBack;
    this.iconTip = iconTip;
    this.tipContext = tipContext;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the view stays detached and gets no container layout params.
   */
  @NonNull
  public static FragmentCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and then calling addView keeps bind's input as the layout root. Passing
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelAccountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // After a break, id holds the failed ID. For example, if apply_success is missing, id is
    // R.id.apply_success and the remaining four lookups are skipped.
    missingId: {
      id = R.id.apply_cancellation;
      TextView applyCancellation = rootView.findViewById(id);
      if (applyCancellation == null) {
        break missingId;
      }

      id = R.id.apply_success;
      TextView applySuccess = rootView.findViewById(id);
      if (applySuccess == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.icon_tip;
      ImageView iconTip = rootView.findViewById(id);
      if (iconTip == null) {
        break missingId;
      }

      id = R.id.tip_context;
      TextView tipContext = rootView.findViewById(id);
      if (tipContext == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = rootView.findViewById(id);
      if (tipTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new FragmentCancelAccountBinding((ConstraintLayout) rootView, applyCancellation,
          applySuccess, buttonBack, iconTip, tipContext, tipTitle);
    }
    // getResourceName converts the numeric ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
