/*
 * Holds typed references to the views of the dialog_cancel_account layout: several text views, a
 * close image, an inner ConstraintLayout, an EditText and a VerificationCodeView. The two inflate
 * overloads create the view tree and pass it to bind, which performs each lookup once and feeds
 * the results to the private constructor, the only way to obtain an instance.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.widget.VerificationCodeView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class DialogCancelAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyCancellation;

  @NonNull
  public final ImageView btnDisMiss;

  @NonNull
  public final ConstraintLayout dialogContext;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView tipContext;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final VerificationCodeView verificationCode;

  /**
   * Parameters arrive in the same order in which bind checks their IDs, and each one has already
   * been tested for null before this runs.
   */
  private DialogCancelAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyCancellation, @NonNull ImageView btnDisMiss,
      @NonNull ConstraintLayout dialogContext, @NonNull EditText editText,
      @NonNull TextView tipContext, @NonNull TextView tipTitle,
      @NonNull VerificationCodeView verificationCode) {
    this.rootView = rootView;
    this.applyCancellation = applyCancellation;
    this.btnDisMiss = btnDisMiss;
    this.dialogContext = dialogContext;
    this.editText = editText;
    this.tipContext = tipContext;
    this.tipTitle = tipTitle;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new view detached while still letting parent shape its layout
    // parameters. The single-argument overload passes a null parent and false, so its result has
    // no parent at all.
    View root = inflater.inflate(R.layout.dialog_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelAccountBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error path below, with id still holding the view that
    // was not found. The seven lookups run in order, so a layout lacking both tip_title and
    // edit_text reports edit_text, because that one is checked first.
    missingId: {
      id = R.id.apply_cancellation;
      TextView applyCancellation = rootView.findViewById(id);
      if (applyCancellation == null) {
        break missingId;
      }

      id = R.id.btn_disMiss;
      ImageView btnDisMiss = rootView.findViewById(id);
      if (btnDisMiss == null) {
        break missingId;
      }

      id = R.id.dialog_context;
      ConstraintLayout dialogContext = rootView.findViewById(id);
      if (dialogContext == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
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

      id = R.id.verification_code;
      VerificationCodeView verificationCode = rootView.findViewById(id);
      if (verificationCode == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException rather than with the missing-view error.
      return new DialogCancelAccountBinding((ConstraintLayout) rootView, applyCancellation,
          btnDisMiss, dialogContext, editText, tipContext, tipTitle, verificationCode);
    }
    // getResourceName turns the integer ID into its full package:type/name form, so the exception
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
