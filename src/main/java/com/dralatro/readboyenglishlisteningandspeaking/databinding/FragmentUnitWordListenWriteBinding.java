/*
 * Holds final, typed references to the seventeen views of the fragment_unit_word_listen_write
 * layout, rooted at a ConstraintLayout. An inflate overload inflates the layout and passes its
 * root to bind, which can also be called on a view inflated elsewhere. bind looks up each id in a
 * fixed order and constructs the holder only when all are present. The first missing id ends the
 * lookups and produces a NullPointerException carrying that id's resource name.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitWordListenWriteBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so a root of another
   * class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAddWordInput;

  /**
   * Held as a LinearLayout rather than a button class; bind casts to LinearLayout, so
   * btn_all_check must keep that type in the layout.
   */
  @NonNull
  public final LinearLayout btnAllCheck;

  @NonNull
  public final ImageButton btnClearWordInput;

  @NonNull
  public final ImageButton btnHandListenWrite;

  @NonNull
  public final ImageButton btnInputListenWrite;

  /**
   * Held as EditText, so a plain TextView under et_word_input would fail the cast in bind.
   */
  @NonNull
  public final EditText etWordInput;

  @NonNull
  public final FrameLayout flBottomArea;

  @NonNull
  public final LinearLayout llContentArea;

  @NonNull
  public final LinearLayout llInputArea;

  @NonNull
  public final RelativeLayout rlHeadArea;

  /**
   * The unit and user word lists are separate RecyclerViews with their own ids, and bind checks
   * each one on its own.
   */
  @NonNull
  public final RecyclerView rvUnitWordList;

  @NonNull
  public final RecyclerView rvUserWordList;

  @NonNull
  public final ImageView tagAllCheck;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvUserTitle;

  @NonNull
  public final TextView tvWordTotal;

  /**
   * Plain View type, so bind performs no cast for v_top_space.
   */
  @NonNull
  public final View vTopSpace;

  /**
   * Private and called only from bind, with the seventeen views in field order; several share
   * ImageButton, LinearLayout, RecyclerView or TextView types, so swapping two would compile but
   * bind the wrong views.
   */
  private FragmentUnitWordListenWriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAddWordInput, @NonNull LinearLayout btnAllCheck,
      @NonNull ImageButton btnClearWordInput, @NonNull ImageButton btnHandListenWrite,
      @NonNull ImageButton btnInputListenWrite, @NonNull EditText etWordInput,
      @NonNull FrameLayout flBottomArea, @NonNull LinearLayout llContentArea,
      @NonNull LinearLayout llInputArea, @NonNull RelativeLayout rlHeadArea,
      @NonNull RecyclerView rvUnitWordList, @NonNull RecyclerView rvUserWordList,
      @NonNull ImageView tagAllCheck, @NonNull TextView tvBack, @NonNull TextView tvUserTitle,
      @NonNull TextView tvWordTotal, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnAddWordInput = btnAddWordInput;
    this.btnAllCheck = btnAllCheck;
    this.btnClearWordInput = btnClearWordInput;
    this.btnHandListenWrite = btnHandListenWrite;
    this.btnInputListenWrite = btnInputListenWrite;
    this.etWordInput = etWordInput;
    this.flBottomArea = flBottomArea;
    this.llContentArea = llContentArea;
    this.llInputArea = llInputArea;
    this.rlHeadArea = rlHeadArea;
    this.rvUnitWordList = rvUnitWordList;
    this.rvUserWordList = rvUserWordList;
    this.tagAllCheck = tagAllCheck;
    this.tvBack = tvBack;
    this.tvUserTitle = tvUserTitle;
    this.tvWordTotal = tvWordTotal;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitWordListenWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitWordListenWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; the flag check below adds the
    // view, and a true flag needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_unit_word_listen_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitWordListenWriteBinding bind(@NonNull View rootView) {
    // Each step sets id before looking it up, so after a break id holds the first view not found;
    // later ids are never searched.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception, so
    // only a full set of views reaches the constructor.
    missingId: {
      id = R.id.btn_add_word_input;
      ImageButton btnAddWordInput = (ImageButton) rootView.findViewById(id);
      if (btnAddWordInput == null) {
        break missingId;
      }

      id = R.id.btn_all_check;
      LinearLayout btnAllCheck = (LinearLayout) rootView.findViewById(id);
      if (btnAllCheck == null) {
        break missingId;
      }

      id = R.id.btn_clear_word_input;
      ImageButton btnClearWordInput = (ImageButton) rootView.findViewById(id);
      if (btnClearWordInput == null) {
        break missingId;
      }

      id = R.id.btn_hand_listen_write;
      ImageButton btnHandListenWrite = (ImageButton) rootView.findViewById(id);
      if (btnHandListenWrite == null) {
        break missingId;
      }

      id = R.id.btn_input_listen_write;
      ImageButton btnInputListenWrite = (ImageButton) rootView.findViewById(id);
      if (btnInputListenWrite == null) {
        break missingId;
      }

      id = R.id.et_word_input;
      // A null result passes the cast and is caught by the check below; only a view of the wrong
      // class throws ClassCastException here.
      EditText etWordInput = (EditText) rootView.findViewById(id);
      if (etWordInput == null) {
        break missingId;
      }

      id = R.id.fl_bottom_area;
      FrameLayout flBottomArea = (FrameLayout) rootView.findViewById(id);
      if (flBottomArea == null) {
        break missingId;
      }

      id = R.id.ll_content_area;
      LinearLayout llContentArea = (LinearLayout) rootView.findViewById(id);
      if (llContentArea == null) {
        break missingId;
      }

      id = R.id.ll_input_area;
      LinearLayout llInputArea = (LinearLayout) rootView.findViewById(id);
      if (llInputArea == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = (RelativeLayout) rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.rv_unit_word_list;
      RecyclerView rvUnitWordList = (RecyclerView) rootView.findViewById(id);
      if (rvUnitWordList == null) {
        break missingId;
      }

      id = R.id.rv_user_word_list;
      RecyclerView rvUserWordList = (RecyclerView) rootView.findViewById(id);
      if (rvUserWordList == null) {
        break missingId;
      }

      id = R.id.tag_all_check;
      ImageView tagAllCheck = (ImageView) rootView.findViewById(id);
      if (tagAllCheck == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      TextView tvUserTitle = (TextView) rootView.findViewById(id);
      if (tvUserTitle == null) {
        break missingId;
      }

      id = R.id.tv_word_total;
      TextView tvWordTotal = (TextView) rootView.findViewById(id);
      if (tvWordTotal == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new FragmentUnitWordListenWriteBinding((ConstraintLayout) rootView, btnAddWordInput,
          btnAllCheck, btnClearWordInput, btnHandListenWrite, btnInputListenWrite, etWordInput,
          flBottomArea, llContentArea, llInputArea, rlHeadArea, rvUnitWordList, rvUserWordList,
          tagAllCheck, tvBack, tvUserTitle, tvWordTotal, vTopSpace);
    }
    // Reached only through a break; getResourceName expands the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
