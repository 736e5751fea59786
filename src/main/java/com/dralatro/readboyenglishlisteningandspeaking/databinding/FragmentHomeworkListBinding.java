/*
 * Binds the homework list layout's six child views, including a SmartRefreshLayout, a TabLayout
 * and a RecyclerView, to typed public fields. Both inflate methods build the view tree and pass
 * its root to bind. bind looks up each child by id in a fixed order and either builds the holder
 * or throws naming the first id it could not find.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

@SuppressWarnings("all")
public final class FragmentHomeworkListBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no text or layout methods on it without a cast of their
   * own.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final FrameLayout imgNoHomeworkTip;

  @NonNull
  public final RelativeLayout llHead;

  @NonNull
  public final RecyclerView rvHomeworks;

  /**
   * The layout must use SmartRefreshLayout, or a subclass of it, for this id, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout srlLoadingArea;

  @NonNull
  public final TabLayout tlHomeworkStatus;

  private FragmentHomeworkListBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBack,
      @NonNull FrameLayout imgNoHomeworkTip, @NonNull RelativeLayout llHead,
      @NonNull RecyclerView rvHomeworks, @NonNull SmartRefreshLayout srlLoadingArea,
      @NonNull TabLayout tlHomeworkStatus) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgNoHomeworkTip = imgNoHomeworkTip;
    this.llHead = llHead;
    this.rvHomeworks = rvHomeworks;
    this.srlLoadingArea = srlLoadingArea;
    this.tlHomeworkStatus = tlHomeworkStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeworkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater, so bind receives the root, not the parent; the
    // parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_homework_list, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, with btn_back absent the very first check breaks out, so the message names
    // btn_back and none of the other five ids are looked up.
    missingId: {
      id = R.id.btn_back;
      View btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_no_homework_tip;
      FrameLayout imgNoHomeworkTip = rootView.findViewById(id);
      if (imgNoHomeworkTip == null) {
        break missingId;
      }

      id = R.id.ll_head;
      RelativeLayout llHead = rootView.findViewById(id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.rv_homeworks;
      RecyclerView rvHomeworks = rootView.findViewById(id);
      if (rvHomeworks == null) {
        break missingId;
      }

      id = R.id.srl_loading_area;
      SmartRefreshLayout srlLoadingArea = rootView.findViewById(id);
      if (srlLoadingArea == null) {
        break missingId;
      }

      id = R.id.tl_homework_status;
      TabLayout tlHomeworkStatus = rootView.findViewById(id);
      if (tlHomeworkStatus == null) {
        break missingId;
      }

      return new FragmentHomeworkListBinding((ConstraintLayout) rootView, btnBack,
          imgNoHomeworkTip, llHead, rvHomeworks, srlLoadingArea, tlHomeworkStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
