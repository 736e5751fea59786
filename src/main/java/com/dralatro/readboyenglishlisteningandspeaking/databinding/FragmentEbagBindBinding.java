/*
 * Holds typed references to the views of the fragment_ebag_bind layout, so callers skip repeated
 * lookups. Either inflate overload builds the layout and passes its root to bind. bind can also be
 * used alone on a view that is already inflated. It finds each of the fifteen required child views
 * by ID, or throws a NullPointerException naming the first one that is absent. Each field is final
 * and is set once in the private constructor, which only bind calls.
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

public final class FragmentEbagBindBinding implements ViewBinding {
  /**
   * The root of the inflated layout. It stays private and is read through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final FrameLayout flNameArea;

  @NonNull
  public final FrameLayout flPasswordArea;

  @NonNull
  public final FrameLayout flPhoneArea;

  /**
   * The three EditText fields give callers the views for account, name and password input. Reading
   * their text is left to the caller, since this class only stores the references.
   */
  @NonNull
  public final EditText inputAccount;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView toRegister;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final View vTopSpace;

  @NonNull
  public final ConstraintLayout viewUserInfo;

  /**
   * Private, so an instance can only come from bind, directly or through inflate. bind passes only
   * views it has already checked are non-null.
   */
  private FragmentEbagBindBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBind,
      @NonNull FrameLayout flNameArea, @NonNull FrameLayout flPasswordArea,
      @NonNull FrameLayout flPhoneArea, @NonNull EditText inputAccount,
      @NonNull EditText inputName, @NonNull EditText inputPassword, @NonNull View line1,
      @NonNull View line2, @NonNull RelativeLayout rlHeadArea, @NonNull TextView tips,
      @NonNull TextView toRegister, @NonNull TextView tvBack, @NonNull View vTopSpace,
      @NonNull ConstraintLayout viewUserInfo) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.flNameArea = flNameArea;
    this.flPasswordArea = flPasswordArea;
    this.flPhoneArea = flPhoneArea;
    this.inputAccount = inputAccount;
    this.inputName = inputName;
    this.inputPassword = inputPassword;
    this.line1 = line1;
    this.line2 = line2;
    this.rlHeadArea = rlHeadArea;
    this.tips = tips;
    this.toRegister = toRegister;
    this.tvBack = tvBack;
    this.vTopSpace = vTopSpace;
    this.viewUserInfo = viewUserInfo;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, which matches the cast made in
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the layout params in the XML root are not resolved against a container,
   * and the view is left detached.
   */
  @NonNull
  public static FragmentEbagBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching. That way the view returned is the
   * layout's own root rather than the parent, and it is added by hand afterwards. When
   * attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentEbagBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ebag_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, or the cast in the return throws
   * ClassCastException. findViewById searches rootView and all its descendants, so a view is found
   * at any depth.
   */
  @NonNull
  public static FragmentEbagBindBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    // A break leaves this labeled block, skips the return and falls through to the error path.
    // Running to the end of the block returns the binding.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one missing ID is
      // reported. For example, if both tips and tv_back are absent, the message names tips.
      id = R.id.btn_bind;
      TextView btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.fl_name_area;
      FrameLayout flNameArea = rootView.findViewById(id);
      if (flNameArea == null) {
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

      id = R.id.input_account;
      EditText inputAccount = rootView.findViewById(id);
      if (inputAccount == null) {
        break missingId;
      }

      id = R.id.input_name;
      EditText inputName = rootView.findViewById(id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_password;
      EditText inputPassword = rootView.findViewById(id);
      if (inputPassword == null) {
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

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.to_register;
      TextView toRegister = rootView.findViewById(id);
      if (toRegister == null) {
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

      id = R.id.view_user_info;
      ConstraintLayout viewUserInfo = rootView.findViewById(id);
      if (viewUserInfo == null) {
        break missingId;
      }

      return new FragmentEbagBindBinding((ConstraintLayout) rootView, btnBind, flNameArea,
          flPasswordArea, flPhoneArea, inputAccount, inputName, inputPassword, line1, line2,
          rlHeadArea, tips, toRegister, tvBack, vTopSpace, viewUserInfo);
    }
    // Turns the numeric ID into its full resource name, in the form package:type/entry, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
