/*
 * Wraps the views of the fragment_user_login_info layout in one object so callers reach them
 * through typed final fields instead of repeated id lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds every required child by id and calls the private
 * constructor only when all seventeen are present; otherwise it throws, naming the first missing
 * id. The constructor only stores references, so every field is non-null and fixed for the life of
 * the binding, and getRoot returns the tree's top ConstraintLayout.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUserLoginInfoBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is private and exposed only through getRoot, and bind casts the
   * passed root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id btn_back and held as a plain View, so any view class in the layout satisfies this
   * field, but callers must cast to use more than View methods.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final TextView btnChange;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ConstraintLayout clUserInfo;

  /**
   * Found by id input_name. The layout must hold an EditText or subclass there, or the assignment
   * in bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final EditText inputName;

  @NonNull
  public final LinearLayout llGradeArea;

  @NonNull
  public final LinearLayout llNameArea;

  @NonNull
  public final LinearLayout llRegion;

  @NonNull
  public final LinearLayout llSchoolArea;

  @NonNull
  public final LinearLayout llSexArea;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final View vTopSpace;

  /**
   * Stores the looked-up views unchanged. It is private, so bind is the only caller, and bind
   * never passes null.
   */
  private FragmentUserLoginInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBack,
      @NonNull TextView btnChange, @NonNull TextView btnSkip, @NonNull ConstraintLayout clUserInfo,
      @NonNull EditText inputName, @NonNull LinearLayout llGradeArea,
      @NonNull LinearLayout llNameArea, @NonNull LinearLayout llRegion,
      @NonNull LinearLayout llSchoolArea, @NonNull LinearLayout llSexArea,
      @NonNull RelativeLayout rlHeadArea, @NonNull TextView tips, @NonNull TextView tvGrade,
      @NonNull TextView tvRegion, @NonNull TextView tvSchool, @NonNull TextView tvSex,
      @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChange = btnChange;
    this.btnSkip = btnSkip;
    this.clUserInfo = clUserInfo;
    this.inputName = inputName;
    this.llGradeArea = llGradeArea;
    this.llNameArea = llNameArea;
    this.llRegion = llRegion;
    this.llSchoolArea = llSchoolArea;
    this.llSexArea = llSexArea;
    this.rlHeadArea = rlHeadArea;
    this.tips = tips;
    this.tvGrade = tvGrade;
    this.tvRegion = tvRegion;
    this.tvSchool = tvSchool;
    this.tvSex = tvSex;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container and
   * the caller must add the returned view somewhere itself.
   */
  @NonNull
  public static FragmentUserLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the parent only supplies layout params. Attaching is done
    // below by addView, so bind always receives the layout's own root rather than the parent that
    // inflate would return when attaching.
    View root = inflater.inflate(R.layout.fragment_user_login_info, parent, false);
    // If attachToParent is true and parent is null, addView is called on null and throws
    // NullPointerException, so callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserLoginInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    // The block ends in a return, so control falls past it only through a break. Reaching the
    // throw below therefore means id still names the lookup that failed.
    missingId: {
      // The order of checks decides which id is reported. If btn_back and tv_sex were both absent,
      // only btn_back would appear in the message.
      id = R.id.btn_back;
      View btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_change;
      TextView btnChange = rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = rootView.findViewById(id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = rootView.findViewById(id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.input_name;
      EditText inputName = rootView.findViewById(id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.ll_grade_area;
      LinearLayout llGradeArea = rootView.findViewById(id);
      if (llGradeArea == null) {
        break missingId;
      }

      id = R.id.ll_name_area;
      LinearLayout llNameArea = rootView.findViewById(id);
      if (llNameArea == null) {
        break missingId;
      }

      id = R.id.ll_region;
      LinearLayout llRegion = rootView.findViewById(id);
      if (llRegion == null) {
        break missingId;
      }

      id = R.id.ll_school_area;
      LinearLayout llSchoolArea = rootView.findViewById(id);
      if (llSchoolArea == null) {
        break missingId;
      }

      id = R.id.ll_sex_area;
      LinearLayout llSexArea = rootView.findViewById(id);
      if (llSexArea == null) {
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

      id = R.id.tv_grade;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = rootView.findViewById(id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = rootView.findViewById(id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // The cast needs the passed root itself to be a ConstraintLayout. Any other root throws
      // ClassCastException here, even after all seventeen lookups succeed.
      return new FragmentUserLoginInfoBinding((ConstraintLayout) rootView, btnBack, btnChange,
          btnSkip, clUserInfo, inputName, llGradeArea, llNameArea, llRegion, llSchoolArea,
          llSexArea, rlHeadArea, tips, tvGrade, tvRegion, tvSchool, tvSex, vTopSpace);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message reads
    // like "Missing required view with ID: <app package>:id/btn_change" rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
