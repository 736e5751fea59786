/*
 * Holds typed references to the views of the fragment_user_register layout, built either by
 * inflating that layout or by binding to a tree that is already inflated. Both inflate overloads
 * end in bind, which resolves the thirteen required children by id in a fixed order. It then
 * either builds the binding through the private constructor or throws with the first id it could
 * not find. Every field is final and non-null once built, and getRoot hands back the top
 * ConstraintLayout.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUserRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnQueryCode;

  @NonNull
  public final TextView btnRegister;

  /**
   * Typed as a plain View, unlike the TextView fields around it, so callers must cast to reach
   * anything beyond View methods.
   */
  @NonNull
  public final View btnShowPassword;

  @NonNull
  public final TextView btnTerms;

  @NonNull
  public final FrameLayout flCodeArea;

  @NonNull
  public final FrameLayout flPasswordArea;

  @NonNull
  public final FrameLayout flPhoneArea;

  /**
   * inputCode, inputPassword and inputPhoneNumber must be EditText views in the layout. A
   * different class under those ids makes bind throw ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final EditText inputCode;

  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final EditText inputPhoneNumber;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final View vTopSpace;

  private FragmentUserRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnQueryCode, @NonNull TextView btnRegister, @NonNull View btnShowPassword,
      @NonNull TextView btnTerms, @NonNull FrameLayout flCodeArea,
      @NonNull FrameLayout flPasswordArea, @NonNull FrameLayout flPhoneArea,
      @NonNull EditText inputCode, @NonNull EditText inputPassword,
      @NonNull EditText inputPhoneNumber, @NonNull RelativeLayout rlHeadArea,
      @NonNull TextView tvBack, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnQueryCode = btnQueryCode;
    this.btnRegister = btnRegister;
    this.btnShowPassword = btnShowPassword;
    this.btnTerms = btnTerms;
    this.flCodeArea = flCodeArea;
    this.flPasswordArea = flPasswordArea;
    this.flPhoneArea = flPhoneArea;
    this.inputCode = inputCode;
    this.inputPassword = inputPassword;
    this.inputPhoneNumber = inputPhoneNumber;
    this.rlHeadArea = rlHeadArea;
    this.tvBack = tvBack;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater whatever attachToParent says, so the returned View is always
    // the layout root that bind expects. If attaching is asked for, it happens next via addView.
    View root = inflater.inflate(R.layout.fragment_user_register, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in field order and the first null wins. A layout missing both btn_query_code
      // and v_top_space reports btn_query_code only.
      id = R.id.btn_query_code;
      TextView btnQueryCode = rootView.findViewById(id);
      if (btnQueryCode == null) {
        break missingId;
      }

      id = R.id.btn_register;
      TextView btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_show_password;
      View btnShowPassword = rootView.findViewById(id);
      if (btnShowPassword == null) {
        break missingId;
      }

      id = R.id.btn_terms;
      TextView btnTerms = rootView.findViewById(id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.fl_code_area;
      FrameLayout flCodeArea = rootView.findViewById(id);
      if (flCodeArea == null) {
        break missingId;
      }

      id = R.id.fl_password_area;
      FrameLayout flPasswordArea = rootView.findViewById(id);
      if (flPasswordArea == null) {
        break missingId;
      }

      id = R.id.fl_phone_area;
      FrameLayout flPhoneArea = rootView.findViewById(id);
      if (flPhoneArea == null) {
        break missingId;
      }

      id = R.id.input_code;
      EditText inputCode = rootView.findViewById(id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.input_password;
      EditText inputPassword = rootView.findViewById(id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.input_phone_number;
      EditText inputPhoneNumber = rootView.findViewById(id);
      if (inputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Succeeds only when the passed root itself is a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new FragmentUserRegisterBinding((ConstraintLayout) rootView, btnQueryCode, btnRegister,
          btnShowPassword, btnTerms, flCodeArea, flPasswordArea, flPhoneArea, inputCode,
          inputPassword, inputPhoneNumber, rlHeadArea, tvBack, vTopSpace);
    }
    // Builds the error text from the resource name of the failing id, for example one ending in
    // id/fl_code_area, and throws NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
