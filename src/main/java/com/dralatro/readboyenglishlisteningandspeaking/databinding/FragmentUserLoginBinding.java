/*
 * Gives typed access to the views of the user login layout, so callers reach the account and
 * password fields, the login and terms buttons, the register and retrieve links, the two divider
 * lines and the register area without their own lookups. inflate builds the view tree and then
 * hands its root to bind, which looks up each required view by id and returns a binding only when
 * every one is found. If any view is absent, bind throws naming the first missing id. getRoot
 * returns the inflated root for the caller to show or attach.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

/**
 * Holds direct references to the views of R.layout.fragment_user_login. Only bind creates
 * instances, so no public field is ever null.
 */
public final class FragmentUserLoginBinding implements ViewBinding {
  /**
   * The layout's root, given back by getRoot; bind casts the view it receives to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnEbagLogin;

  @NonNull
  public final TextView btnPadLogin;

  @NonNull
  public final ConstraintLayout clRegisterArea;

  @NonNull
  public final View lineAccount;

  @NonNull
  public final View lineLogin;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView termsButton;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvRetrieve;

  @NonNull
  public final EditText userAccount;

  @NonNull
  public final EditText userPassword;

  /**
   * Private, so a binding is only ever built by bind, after every view has been found.
   */
  private FragmentUserLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnEbagLogin, @NonNull TextView btnPadLogin, @NonNull ConstraintLayout clRegisterArea, @NonNull View lineAccount, @NonNull View lineLogin, @NonNull TextView loginButton, @NonNull TextView phoneNumber, @NonNull TextView termsButton, @NonNull TextView tvRegister, @NonNull TextView tvRetrieve, @NonNull EditText userAccount, @NonNull EditText userPassword) {
    this.rootView = rootView;
    this.btnEbagLogin = btnEbagLogin;
    this.btnPadLogin = btnPadLogin;
    this.clRegisterArea = clRegisterArea;
    this.lineAccount = lineAccount;
    this.lineLogin = lineLogin;
    this.loginButton = loginButton;
    this.phoneNumber = phoneNumber;
    this.termsButton = termsButton;
    this.tvRegister = tvRegister;
    this.tvRetrieve = tvRetrieve;
    this.userAccount = userAccount;
    this.userPassword = userPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; the parent still supplies the layout params, and addView attaches it below when
    // asked.
    View root = inflater.inflate(R.layout.fragment_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before calling findViewById, so when a break leaves this block, id still
    // holds the view that was not found. The checks run in the order the fields are declared, so
    // only the first missing view is reported; if btn_pad_login and tv_register were both absent,
    // the error names btn_pad_login.
    missingId: {
      id = R.id.btn_ebag_login;
      TextView btnEbagLogin = rootView.findViewById(id);
      if (btnEbagLogin == null) {
        break missingId;
      }

      id = R.id.btn_pad_login;
      TextView btnPadLogin = rootView.findViewById(id);
      if (btnPadLogin == null) {
        break missingId;
      }

      id = R.id.cl_register_area;
      ConstraintLayout clRegisterArea = rootView.findViewById(id);
      if (clRegisterArea == null) {
        break missingId;
      }

      id = R.id.line_account;
      View lineAccount = rootView.findViewById(id);
      if (lineAccount == null) {
        break missingId;
      }

      id = R.id.line_login;
      View lineLogin = rootView.findViewById(id);
      if (lineLogin == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.terms_button;
      TextView termsButton = rootView.findViewById(id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_retrieve;
      TextView tvRetrieve = rootView.findViewById(id);
      if (tvRetrieve == null) {
        break missingId;
      }

      id = R.id.user_account;
      EditText userAccount = rootView.findViewById(id);
      if (userAccount == null) {
        break missingId;
      }

      id = R.id.user_password;
      EditText userPassword = rootView.findViewById(id);
      if (userPassword == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentUserLoginBinding((ConstraintLayout) rootView, btnEbagLogin, btnPadLogin, clRegisterArea, lineAccount, lineLogin, loginButton, phoneNumber, termsButton, tvRegister, tvRetrieve, userAccount, userPassword);
    }
    // Turns the numeric id into its full resource name, so the exception text names the layout's
    // view id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
