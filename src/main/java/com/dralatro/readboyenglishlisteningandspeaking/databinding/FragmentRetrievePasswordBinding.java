/*
 * Binds the fragment_retrieve_password layout. It holds three EditText inputs, the FrameLayout
 * areas around inputs, two TextView actions, a plain View toggle, a head area, a back TextView and
 * a spacer, all beside a ConstraintLayout root. Callers get an instance from inflate or bind. bind
 * resolves all twelve views once, in a fixed order, and refuses to build a partial binding. A
 * missing id ends the lookup with a NullPointerException naming that id.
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

public final class FragmentRetrievePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both action fields are TextViews, so click handling is attached to them directly rather than
   * to button widgets.
   */
  @NonNull
  public final TextView btnChange;

  @NonNull
  public final TextView btnQueryCode;

  /**
   * Typed only as View, so any widget the layout places at btn_show_password satisfies this
   * lookup.
   */
  @NonNull
  public final View btnShowPassword;

  /**
   * The three FrameLayout fields are the containers found at the code, password and phone area
   * ids; they are separate objects from the EditText fields.
   */
  @NonNull
  public final FrameLayout flCodeArea;

  @NonNull
  public final FrameLayout flPasswordArea;

  @NonNull
  public final FrameLayout flPhoneArea;

  /**
   * The three EditText fields expose whatever the user typed through getText; this class itself
   * reads none of it.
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

  /**
   * Called only from bind once every lookup has produced a non-null view.
   */
  private FragmentRetrievePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnChange, @NonNull TextView btnQueryCode, @NonNull View btnShowPassword,
      @NonNull FrameLayout flCodeArea, @NonNull FrameLayout flPasswordArea,
      @NonNull FrameLayout flPhoneArea, @NonNull EditText inputCode,
      @NonNull EditText inputPassword, @NonNull EditText inputPhoneNumber,
      @NonNull RelativeLayout rlHeadArea, @NonNull TextView tvBack, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnQueryCode = btnQueryCode;
    this.btnShowPassword = btnShowPassword;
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
  public static FragmentRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container LayoutParams until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the LayoutParams here. The addView below attaches the root,
    // keeping bind's input the layout root itself.
    View root = inflater.inflate(R.layout.fragment_retrieve_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetrievePasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Example: if btn_change and btn_query_code resolve but btn_show_password does not, id is
    // R.id.btn_show_password at the break. The nine lookups after it are skipped.
    missingId: {
      id = R.id.btn_change;
      TextView btnChange = rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btn_query_code;
      TextView btnQueryCode = rootView.findViewById(id);
      if (btnQueryCode == null) {
        break missingId;
      }

      id = R.id.btn_show_password;
      View btnShowPassword = rootView.findViewById(id);
      if (btnShowPassword == null) {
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

      // The cast requires the bound view to be a ConstraintLayout; otherwise bind throws
      // ClassCastException here.
      return new FragmentRetrievePasswordBinding((ConstraintLayout) rootView, btnChange,
          btnQueryCode, btnShowPassword, flCodeArea, flPasswordArea, flPhoneArea, inputCode,
          inputPassword, inputPhoneNumber, rlHeadArea, tvBack, vTopSpace);
    }
    // Converts the stored id into its resource entry name so the exception identifies which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
