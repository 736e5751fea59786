/*
 * Binds the pad cancellation layout's ten child views, among them an EditText and two FrameLayout
 * areas, to typed public fields. The inflate methods create the view tree and give its root to
 * bind. bind looks each id up in a fixed order and either returns the holder or throws naming the
 * first missing id. The root is private and reached through getRoot.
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

@SuppressWarnings("all")
public final class FragmentPadCancellationBinding implements ViewBinding {
  /**
   * bind casts the root to this type, so the layout's top view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnQueryCode;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final FrameLayout flCodeArea;

  @NonNull
  public final FrameLayout flPhoneArea;

  @NonNull
  public final EditText inputCode;

  /**
   * findViewById searches only this root and its descendants, so a view with the same id in
   * another layout is never picked up.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTelephone;

  @NonNull
  public final View vTopSpace;

  /**
   * Several parameters share a type, such as the two FrameLayouts and the four TextViews. A
   * swapped argument in bind would still compile and point a field at the wrong view.
   */
  private FragmentPadCancellationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnQueryCode, @NonNull TextView btnRegister,
      @NonNull FrameLayout flCodeArea, @NonNull FrameLayout flPhoneArea,
      @NonNull EditText inputCode, @NonNull View line, @NonNull RelativeLayout rlHeadArea,
      @NonNull TextView tvBack, @NonNull TextView tvTelephone, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnQueryCode = btnQueryCode;
    this.btnRegister = btnRegister;
    this.flCodeArea = flCodeArea;
    this.flPhoneArea = flPhoneArea;
    this.inputCode = inputCode;
    this.line = line;
    this.rlHeadArea = rlHeadArea;
    this.tvBack = tvBack;
    this.tvTelephone = tvTelephone;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container until one adds it.
   */
  @NonNull
  public static FragmentPadCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines so the inflater returns the layout's root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_pad_cancellation, parent, false);
    // A true value with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadCancellationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if fl_phone_area is missing, the three views before it are found. id then holds
    // R.id.fl_phone_area at the break, and the six after it are never checked.
    missingId: {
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

      id = R.id.fl_code_area;
      FrameLayout flCodeArea = rootView.findViewById(id);
      if (flCodeArea == null) {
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

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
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

      id = R.id.tv_telephone;
      TextView tvTelephone = rootView.findViewById(id);
      if (tvTelephone == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      return new FragmentPadCancellationBinding((ConstraintLayout) rootView, btnQueryCode,
          btnRegister, flCodeArea, flPhoneArea, inputCode, line, rlHeadArea, tvBack, tvTelephone,
          vTopSpace);
    }
    // getResourceName turns the numeric id into its name so the message points at the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
