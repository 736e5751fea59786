/*
 * Wraps the inflated settings-dialog view tree in an object whose final fields point at its
 * ConstraintLayout root and 25 named child views, so callers reach widgets without repeated
 * lookups. Both inflate overloads end in bind: the one-argument form delegates to the
 * three-argument one, which inflates the layout and hands the resulting root to bind. bind
 * resolves every child by ID and only then calls the private constructor, so an instance exists
 * only when every view was found. The object keeps no state beyond these references, and they
 * never change after construction.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot without knowing this
 * class's fields.
 */
public final class DialogRepeatListenSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper, not a visible widget, yet it is bound like the others, so the
   * layout must still contain it or bind fails.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final FrameLayout btnCountDecrease;

  @NonNull
  public final FrameLayout btnCountIncrease;

  @NonNull
  public final RelativeLayout btnCountMode;

  @NonNull
  public final TextView btnEnsure;

  @NonNull
  public final RelativeLayout btnSelectAll;

  @NonNull
  public final FrameLayout btnTimeDecrease;

  @NonNull
  public final FrameLayout btnTimeIncrease;

  @NonNull
  public final RelativeLayout btnTimeMode;

  @NonNull
  public final FrameLayout contentTitle;

  @NonNull
  public final ConstraintLayout countArea;

  @NonNull
  public final CheckBox countCheckbox;

  @NonNull
  public final FrameLayout countParamArea;

  @NonNull
  public final TextView describe;

  @NonNull
  public final EditText inputCount;

  @NonNull
  public final EditText inputTime;

  @NonNull
  public final RecyclerView listContent;

  @NonNull
  public final TextView modeTitle;

  @NonNull
  public final NestedScrollView scroller;

  @NonNull
  public final CheckBox selectAllCheckbox;

  @NonNull
  public final ConstraintLayout timeArea;

  @NonNull
  public final CheckBox timeCheckbox;

  @NonNull
  public final FrameLayout timeParamArea;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind. It stores views that bind has already checked and
   * performs no checks of its own. Several parameters share a type, so the argument order in bind
   * must match this list exactly, or two fields of the same type would be swapped without any
   * error.
   */
  private DialogRepeatListenSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView btnCancel,
      @NonNull FrameLayout btnCountDecrease, @NonNull FrameLayout btnCountIncrease,
      @NonNull RelativeLayout btnCountMode, @NonNull TextView btnEnsure,
      @NonNull RelativeLayout btnSelectAll, @NonNull FrameLayout btnTimeDecrease,
      @NonNull FrameLayout btnTimeIncrease, @NonNull RelativeLayout btnTimeMode,
      @NonNull FrameLayout contentTitle, @NonNull ConstraintLayout countArea,
      @NonNull CheckBox countCheckbox, @NonNull FrameLayout countParamArea,
      @NonNull TextView describe, @NonNull EditText inputCount, @NonNull EditText inputTime,
      @NonNull RecyclerView listContent, @NonNull TextView modeTitle,
      @NonNull NestedScrollView scroller, @NonNull CheckBox selectAllCheckbox,
      @NonNull ConstraintLayout timeArea, @NonNull CheckBox timeCheckbox,
      @NonNull FrameLayout timeParamArea, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnCancel = btnCancel;
    this.btnCountDecrease = btnCountDecrease;
    this.btnCountIncrease = btnCountIncrease;
    this.btnCountMode = btnCountMode;
    this.btnEnsure = btnEnsure;
    this.btnSelectAll = btnSelectAll;
    this.btnTimeDecrease = btnTimeDecrease;
    this.btnTimeIncrease = btnTimeIncrease;
    this.btnTimeMode = btnTimeMode;
    this.contentTitle = contentTitle;
    this.countArea = countArea;
    this.countCheckbox = countCheckbox;
    this.countParamArea = countParamArea;
    this.describe = describe;
    this.inputCount = inputCount;
    this.inputTime = inputTime;
    this.listContent = listContent;
    this.modeTitle = modeTitle;
    this.scroller = scroller;
    this.selectAllCheckbox = selectAllCheckbox;
    this.timeArea = timeArea;
    this.timeCheckbox = timeCheckbox;
    this.timeParamArea = timeParamArea;
    this.title = title;
  }

  /**
   * Returns the view that bind received, already cast to ConstraintLayout; every call yields that
   * same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container and is attached
   * nowhere, so the caller must add it somewhere.
   */
  @NonNull
  public static DialogRepeatListenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRepeatListenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that the inflater returns this layout's own root rather than
    // parent, and bind needs that root. A non-null parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.dialog_repeat_listen_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView itself and all its descendants, so a required view is found at
   * any depth; if an ID repeats, the first match found wins.
   */
  @NonNull
  public static DialogRepeatListenSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup jumps to the one shared error path after this block. id is reassigned
    // just before each lookup, so after a break it still holds the ID of the missing view. Lookups
    // run in alphabetical order of ID name: if both btn_cancel and title are absent, the error
    // names btn_cancel, which is checked second, while title is checked last.
    missingId: {
      id = R.id.barrier;
      // The declared type fixes findViewById's generic result. A view with this ID but of another
      // class throws ClassCastException here; it is not reported as missing.
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_count_decrease;
      FrameLayout btnCountDecrease = rootView.findViewById(id);
      if (btnCountDecrease == null) {
        break missingId;
      }

      id = R.id.btn_count_increase;
      FrameLayout btnCountIncrease = rootView.findViewById(id);
      if (btnCountIncrease == null) {
        break missingId;
      }

      id = R.id.btn_count_mode;
      RelativeLayout btnCountMode = rootView.findViewById(id);
      if (btnCountMode == null) {
        break missingId;
      }

      id = R.id.btn_ensure;
      TextView btnEnsure = rootView.findViewById(id);
      if (btnEnsure == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      RelativeLayout btnSelectAll = rootView.findViewById(id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_time_decrease;
      FrameLayout btnTimeDecrease = rootView.findViewById(id);
      if (btnTimeDecrease == null) {
        break missingId;
      }

      id = R.id.btn_time_increase;
      FrameLayout btnTimeIncrease = rootView.findViewById(id);
      if (btnTimeIncrease == null) {
        break missingId;
      }

      id = R.id.btn_time_mode;
      RelativeLayout btnTimeMode = rootView.findViewById(id);
      if (btnTimeMode == null) {
        break missingId;
      }

      id = R.id.content_title;
      FrameLayout contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.count_area;
      ConstraintLayout countArea = rootView.findViewById(id);
      if (countArea == null) {
        break missingId;
      }

      id = R.id.count_checkbox;
      CheckBox countCheckbox = rootView.findViewById(id);
      if (countCheckbox == null) {
        break missingId;
      }

      id = R.id.count_param_area;
      FrameLayout countParamArea = rootView.findViewById(id);
      if (countParamArea == null) {
        break missingId;
      }

      id = R.id.describe;
      TextView describe = rootView.findViewById(id);
      if (describe == null) {
        break missingId;
      }

      id = R.id.input_count;
      EditText inputCount = rootView.findViewById(id);
      if (inputCount == null) {
        break missingId;
      }

      id = R.id.input_time;
      EditText inputTime = rootView.findViewById(id);
      if (inputTime == null) {
        break missingId;
      }

      id = R.id.list_content;
      RecyclerView listContent = rootView.findViewById(id);
      if (listContent == null) {
        break missingId;
      }

      id = R.id.mode_title;
      TextView modeTitle = rootView.findViewById(id);
      if (modeTitle == null) {
        break missingId;
      }

      id = R.id.scroller;
      NestedScrollView scroller = rootView.findViewById(id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.select_all_checkbox;
      CheckBox selectAllCheckbox = rootView.findViewById(id);
      if (selectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.time_area;
      ConstraintLayout timeArea = rootView.findViewById(id);
      if (timeArea == null) {
        break missingId;
      }

      id = R.id.time_checkbox;
      CheckBox timeCheckbox = rootView.findViewById(id);
      if (timeCheckbox == null) {
        break missingId;
      }

      id = R.id.time_param_area;
      FrameLayout timeParamArea = rootView.findViewById(id);
      if (timeParamArea == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast requires the view passed to bind to be a
      // ConstraintLayout; any other root throws ClassCastException even though every child was
      // found.
      return new DialogRepeatListenSettingsBinding((ConstraintLayout) rootView, barrier, btnCancel,
          btnCountDecrease, btnCountIncrease, btnCountMode, btnEnsure, btnSelectAll,
          btnTimeDecrease, btnTimeIncrease, btnTimeMode, contentTitle, countArea,
          countCheckbox, countParamArea, describe, inputCount, inputTime, listContent, modeTitle,
          scroller, selectAllCheckbox, timeArea, timeCheckbox, timeParamArea, title);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message is
    // readable. It throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view surfaces as NullPointerException, so a caller catching
    // that type also catches layout mismatches.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
