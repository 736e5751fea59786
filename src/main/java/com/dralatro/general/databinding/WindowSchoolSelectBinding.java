/*
 * Gives typed access to the thirteen required views of the window_school_select layout, plus its
 * ConstraintLayout root. inflate builds the tree and delegates to bind, which looks up each id in
 * a fixed order. bind throws naming the first id that is absent, and otherwise builds the instance
 * through the private constructor. Once built, the instance only holds the references and returns
 * the root from getRoot.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;

public final class WindowSchoolSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSelectCity;

  @NonNull
  public final TextView btnSelectCountry;

  @NonNull
  public final TextView btnSelectProvince;

  @NonNull
  public final TextView btnSelectSchool;

  @NonNull
  public final FrameLayout flSearchArea;

  /**
   * Guidelines are invisible ConstraintLayout helper views that other children position against;
   * they are still bound like any other view and must exist in the layout.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final EditText inputSearch;

  @NonNull
  public final ConstraintLayout llTabArea;

  @NonNull
  public final RecyclerView rvSelectList;

  @NonNull
  public final TextView tips;

  @NonNull
  public final View underline;

  /**
   * Only bind calls this, after every lookup succeeded; each reference is stored once and never
   * reassigned.
   */
  private WindowSchoolSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnSelectCity,
      @NonNull TextView btnSelectCountry, @NonNull TextView btnSelectProvince,
      @NonNull TextView btnSelectSchool, @NonNull FrameLayout flSearchArea,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull EditText inputSearch, @NonNull ConstraintLayout llTabArea,
      @NonNull RecyclerView rvSelectList, @NonNull TextView tips, @NonNull View underline) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSelectCity = btnSelectCity;
    this.btnSelectCountry = btnSelectCountry;
    this.btnSelectProvince = btnSelectProvince;
    this.btnSelectSchool = btnSelectSchool;
    this.flSearchArea = flSearchArea;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.inputSearch = inputSearch;
    this.llTabArea = llTabArea;
    this.rvSelectList = rvSelectList;
    this.tips = tips;
    this.underline = underline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowSchoolSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowSchoolSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here, and false keeps the inflater from attaching; the
    // addView below attaches on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.window_school_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order; a view found under a matching id but of another class fails
   * with ClassCastException at its assignment, not with the missing-view message.
   */
  @NonNull
  public static WindowSchoolSelectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // Example: if only input_search is absent, id still holds R.id.input_search at the break, so
      // the message names that id and rv_select_list, tips and underline are never looked up.
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_select_city;
      TextView btnSelectCity = rootView.findViewById(id);
      if (btnSelectCity == null) {
        break missingId;
      }

      id = R.id.btn_select_country;
      TextView btnSelectCountry = rootView.findViewById(id);
      if (btnSelectCountry == null) {
        break missingId;
      }

      id = R.id.btn_select_province;
      TextView btnSelectProvince = rootView.findViewById(id);
      if (btnSelectProvince == null) {
        break missingId;
      }

      id = R.id.btn_select_school;
      TextView btnSelectSchool = rootView.findViewById(id);
      if (btnSelectSchool == null) {
        break missingId;
      }

      id = R.id.fl_search_area;
      FrameLayout flSearchArea = rootView.findViewById(id);
      if (flSearchArea == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.input_search;
      EditText inputSearch = rootView.findViewById(id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.ll_tab_area;
      ConstraintLayout llTabArea = rootView.findViewById(id);
      if (llTabArea == null) {
        break missingId;
      }

      id = R.id.rv_select_list;
      RecyclerView rvSelectList = rootView.findViewById(id);
      if (rvSelectList == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout; this cast runs only after all thirteen lookups
      // succeed.
      return new WindowSchoolSelectBinding((ConstraintLayout) rootView, btnClose, btnSelectCity,
          btnSelectCountry, btnSelectProvince, btnSelectSchool, flSearchArea, guidelineEnd,
          guidelineStart, inputSearch, llTabArea, rvSelectList, tips, underline);
    }
    // getResourceName converts the numeric id back into its resource name, which is placed after
    // the fixed prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
