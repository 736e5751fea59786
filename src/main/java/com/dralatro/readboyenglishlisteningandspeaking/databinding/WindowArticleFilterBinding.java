/*
 * Wraps the window_article_filter layout, rooted in a ConstraintLayout, and exposes its views as
 * final fields, among them four LinearLayout areas each paired by name with a RecyclerView.
 * inflate creates the tree and passes it to bind. bind resolves each id in order and throws a
 * NullPointerException naming the first one not found; otherwise it builds the binding through the
 * private constructor. Fields are set once and never re-read from the tree.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class WindowArticleFilterBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the passed view to ConstraintLayout, so a layout with another
   * root class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnBack, btnReset and btnSure are all typed TextView; a layout using another class under these
   * ids fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnSure;

  /**
   * A ConstraintLayout nested under the root and found by id like the other children; it is a
   * separate object from rootView.
   */
  @NonNull
  public final ConstraintLayout clBtnArea;

  @NonNull
  public final LinearLayout llCesArea;

  @NonNull
  public final LinearLayout llDifficultArea;

  @NonNull
  public final LinearLayout llStageArea;

  @NonNull
  public final LinearLayout llThemeArea;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final RecyclerView rvCesList;

  @NonNull
  public final RecyclerView rvDifficultList;

  @NonNull
  public final RecyclerView rvStageList;

  @NonNull
  public final RecyclerView rvThemeList;

  /**
   * Held as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View vTopSpace;

  /**
   * Private: instances come only from bind, after all fourteen lookups have returned non-null.
   */
  private WindowArticleFilterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnReset, @NonNull TextView btnSure, @NonNull ConstraintLayout clBtnArea,
      @NonNull LinearLayout llCesArea, @NonNull LinearLayout llDifficultArea,
      @NonNull LinearLayout llStageArea, @NonNull LinearLayout llThemeArea,
      @NonNull RelativeLayout rlHeadArea, @NonNull RecyclerView rvCesList,
      @NonNull RecyclerView rvDifficultList, @NonNull RecyclerView rvStageList,
      @NonNull RecyclerView rvThemeList, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnReset = btnReset;
    this.btnSure = btnSure;
    this.clBtnArea = clBtnArea;
    this.llCesArea = llCesArea;
    this.llDifficultArea = llDifficultArea;
    this.llStageArea = llStageArea;
    this.llThemeArea = llThemeArea;
    this.rlHeadArea = rlHeadArea;
    this.rvCesList = rvCesList;
    this.rvDifficultList = rvDifficultList;
    this.rvStageList = rvStageList;
    this.rvThemeList = rvThemeList;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowArticleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowArticleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout params suited to
    // parent; attaching is done just after.
    View root = inflater.inflate(R.layout.window_article_filter, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowArticleFilterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each null check breaks out of this block to the error path below; only a complete run
    // reaches the return.
    missingId: {
      // Checks follow this order, so if btn_sure and rv_theme_list are both absent, the message
      // names btn_sure.
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.cl_btn_area;
      ConstraintLayout clBtnArea = rootView.findViewById(id);
      if (clBtnArea == null) {
        break missingId;
      }

      id = R.id.ll_ces_area;
      LinearLayout llCesArea = rootView.findViewById(id);
      if (llCesArea == null) {
        break missingId;
      }

      id = R.id.ll_difficult_area;
      LinearLayout llDifficultArea = rootView.findViewById(id);
      if (llDifficultArea == null) {
        break missingId;
      }

      id = R.id.ll_stage_area;
      LinearLayout llStageArea = rootView.findViewById(id);
      if (llStageArea == null) {
        break missingId;
      }

      id = R.id.ll_theme_area;
      LinearLayout llThemeArea = rootView.findViewById(id);
      if (llThemeArea == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.rv_ces_list;
      RecyclerView rvCesList = rootView.findViewById(id);
      if (rvCesList == null) {
        break missingId;
      }

      id = R.id.rv_difficult_list;
      RecyclerView rvDifficultList = rootView.findViewById(id);
      if (rvDifficultList == null) {
        break missingId;
      }

      id = R.id.rv_stage_list;
      RecyclerView rvStageList = rootView.findViewById(id);
      if (rvStageList == null) {
        break missingId;
      }

      id = R.id.rv_theme_list;
      RecyclerView rvThemeList = rootView.findViewById(id);
      if (rvThemeList == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Every argument is non-null by this point, matching the constructor's annotations.
      return new WindowArticleFilterBinding((ConstraintLayout) rootView, btnBack, btnReset,
          btnSure, clBtnArea, llCesArea, llDifficultArea, llStageArea, llThemeArea, rlHeadArea,
          rvCesList, rvDifficultList, rvStageList, rvThemeList, vTopSpace);
    }
    // Converts the numeric id into its full resource name, package:id/entry, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
