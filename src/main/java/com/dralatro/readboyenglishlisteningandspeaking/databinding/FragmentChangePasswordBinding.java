/*
 * Wraps the change-password screen's inflated view tree and exposes fourteen of its child views as
 * typed, non-null final fields. Callers get an instance only through inflate or bind; inflate
 * builds the tree and then calls bind. bind looks up each view by id under the given root and
 * passes them all to the private constructor. If any lookup fails, bind throws instead of
 * returning a partial object, so every field of a returned instance refers to a real view.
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

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText againNewPassword;

  @NonNull
  public final ImageView againNewPasswordCleanBtn;

  @NonNull
  public final ImageView againNewPasswordSeeBtn;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ConstraintLayout inputPasswordView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final ImageView newPasswordCleanBtn;

  @NonNull
  public final ImageView newPasswordSeeBtn;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final ImageView oldPasswordCleanBtn;

  @NonNull
  public final TextView tips;

  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText againNewPassword, @NonNull ImageView againNewPasswordCleanBtn,
      @NonNull ImageView againNewPasswordSeeBtn, @NonNull TextView buttonBack,
      @NonNull TextView confirm, @NonNull ConstraintLayout inputPasswordView, @NonNull View line1,
      @NonNull View line2, @NonNull EditText newPassword, @NonNull ImageView newPasswordCleanBtn,
      @NonNull ImageView newPasswordSeeBtn, @NonNull EditText oldPassword,
      @NonNull ImageView oldPasswordCleanBtn, @NonNull TextView tips) {
    this.rootView = rootView;
    this.againNewPassword = againNewPassword;
    this.againNewPasswordCleanBtn = againNewPasswordCleanBtn;
    this.againNewPasswordSeeBtn = againNewPasswordSeeBtn;
    this.buttonBack = buttonBack;
    this.confirm = confirm;
    this.inputPasswordView = inputPasswordView;
    this.line1 = line1;
    this.line2 = line2;
    this.newPassword = newPassword;
    this.newPasswordCleanBtn = newPasswordCleanBtn;
    this.newPasswordSeeBtn = newPasswordSeeBtn;
    this.oldPassword = oldPassword;
    this.oldPasswordCleanBtn = oldPasswordCleanBtn;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout params for the
    // root, and nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout
    // root rather than the parent, and bind receives that root; the parent, if given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups run in field order, and findViewById searches rootView and its descendants. The
      // first id not found stops the search, so only that id is reported. Assigning each result to
      // a typed local casts it, so a view of another class under the same id throws
      // ClassCastException.
      id = R.id.again_new_password;
      EditText againNewPassword = rootView.findViewById(id);
      if (againNewPassword == null) {
        break missingId;
      }

      id = R.id.again_new_password_clean_btn;
      ImageView againNewPasswordCleanBtn = rootView.findViewById(id);
      if (againNewPasswordCleanBtn == null) {
        break missingId;
      }

      id = R.id.again_new_password_see_btn;
      ImageView againNewPasswordSeeBtn = rootView.findViewById(id);
      if (againNewPasswordSeeBtn == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.input_password_view;
      ConstraintLayout inputPasswordView = rootView.findViewById(id);
      if (inputPasswordView == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = rootView.findViewById(id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_clean_btn;
      ImageView newPasswordCleanBtn = rootView.findViewById(id);
      if (newPasswordCleanBtn == null) {
        break missingId;
      }

      id = R.id.new_password_see_btn;
      ImageView newPasswordSeeBtn = rootView.findViewById(id);
      if (newPasswordSeeBtn == null) {
        break missingId;
      }

      id = R.id.old_password;
      EditText oldPassword = rootView.findViewById(id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.old_password_clean_btn;
      ImageView oldPasswordCleanBtn = rootView.findViewById(id);
      if (oldPasswordCleanBtn == null) {
        break missingId;
      }

      // Example: if only the tips view were absent, the thirteen earlier lookups succeed, id is
      // left holding R.id.tips when the block is exited, and the exception names that id.
      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      // The cast is checked at runtime, and only after every lookup has succeeded, so a wrong root
      // type surfaces here rather than as a missing-view error.
      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, againNewPassword,
          againNewPasswordCleanBtn, againNewPasswordSeeBtn, buttonBack, confirm, inputPasswordView,
          line1, line2, newPassword, newPasswordCleanBtn, newPasswordSeeBtn, oldPassword,
          oldPasswordCleanBtn, tips);
    }
    // getResourceName returns the full name in the form package:type/entry, for example ending in
    // id/tips; it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle a mismatch between this class
    // and its layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
