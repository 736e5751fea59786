/*
 * Provides the views of the dialog_join_class_success layout: a BLTextView under btn_know and two
 * TextViews for student_account and student_password. Callers inflate or bind once and then use
 * the public fields directly. bind checks the three IDs in that order and throws a
 * NullPointerException naming the first one that findViewById cannot locate.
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

import com.noober.background.view.BLTextView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class DialogJoinClassSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView btnKnow;

  @NonNull
  public final TextView studentAccount;

  @NonNull
  public final TextView studentPassword;

  private DialogJoinClassSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView btnKnow, @NonNull TextView studentAccount,
      @NonNull TextView studentPassword) {
    this.rootView = rootView;
    this.btnKnow = btnKnow;
    this.studentAccount = studentAccount;
    this.studentPassword = studentPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinClassSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinClassSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_join_class_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinClassSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_know;
      // findViewById searches rootView and its descendants, and the result is assigned straight to
      // a BLTextView. A view with this ID but of another type would therefore fail with a
      // ClassCastException, not with the missing-view error.
      BLTextView btnKnow = rootView.findViewById(id);
      if (btnKnow == null) {
        break missingId;
      }

      id = R.id.student_account;
      TextView studentAccount = rootView.findViewById(id);
      if (studentAccount == null) {
        break missingId;
      }

      id = R.id.student_password;
      TextView studentPassword = rootView.findViewById(id);
      if (studentPassword == null) {
        break missingId;
      }

      // Reaching this return means all three lookups were non-null. The root itself is still cast
      // to ConstraintLayout.
      return new DialogJoinClassSuccessBinding((ConstraintLayout) rootView, btnKnow, studentAccount,
          studentPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
