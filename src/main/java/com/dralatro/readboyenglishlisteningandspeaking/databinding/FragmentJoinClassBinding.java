/*
 * Binds the join-class layout's ten child views, two of them EditText fields and one a BLTextView
 * from an outside library, to typed public fields. An inflate method creates the tree and hands
 * its root to bind. bind looks each id up in turn and either builds the holder or throws with the
 * name of the first missing id. The root stays private behind getRoot.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

@SuppressWarnings("all")
public final class FragmentJoinClassBinding implements ViewBinding {
  /**
   * Distinct from viewEdit, which is a nested ConstraintLayout; only this one is the layout's top
   * view and the target of bind's cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnBack;

  @NonNull
  public final BLTextView btnBind;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText classCode;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout rlHeadArea;

  @NonNull
  public final EditText studentName;

  @NonNull
  public final TextView tips;

  @NonNull
  public final View vTopSpace;

  /**
   * A ConstraintLayout inside the root; findViewById finds it among the descendants, not as the
   * root.
   */
  @NonNull
  public final ConstraintLayout viewEdit;

  /**
   * bind passes the views in this parameter order. Swapping two same-typed arguments, such as the
   * two EditTexts, would still compile but point each field at the other view.
   */
  private FragmentJoinClassBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBack,
      @NonNull BLTextView btnBind, @NonNull TextView btnSubmit, @NonNull EditText classCode,
      @NonNull View line1, @NonNull LinearLayout rlHeadArea, @NonNull EditText studentName,
      @NonNull TextView tips, @NonNull View vTopSpace,
      @NonNull ConstraintLayout viewEdit) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBind = btnBind;
    this.btnSubmit = btnSubmit;
    this.classCode = classCode;
    this.line1 = line1;
    this.rlHeadArea = rlHeadArea;
    this.studentName = studentName;
    this.tips = tips;
    this.vTopSpace = vTopSpace;
    this.viewEdit = viewEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout's root instead of the parent, which is
    // only used for layout parameters.
    View root = inflater.inflate(R.layout.fragment_join_class, parent, false);
    // A true value with a null parent fails here, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinClassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if class_code is missing, btn_back, btn_bind and btn_submit are found first. id
    // then holds R.id.class_code when the block is left, and the message names it.
    missingId: {
      id = R.id.btn_back;
      View btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      BLTextView btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.class_code;
      EditText classCode = rootView.findViewById(id);
      if (classCode == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      LinearLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.student_name;
      EditText studentName = rootView.findViewById(id);
      if (studentName == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      id = R.id.view_edit;
      ConstraintLayout viewEdit = rootView.findViewById(id);
      if (viewEdit == null) {
        break missingId;
      }

      // The root cast runs last, after all ten lookups succeeded, so a wrong root type is only
      // found once every child is present.
      return new FragmentJoinClassBinding((ConstraintLayout) rootView, btnBack, btnBind, btnSubmit,
          classCode, line1, rlHeadArea, studentName, tips, vTopSpace, viewEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
