/*
 * Binds the fragment_sacn_record layout. It holds a LinearLayout used as btnScan, a back TextView,
 * a BaseRecyclerView inside a SmartRefreshLayout, and a pair of no-data views, all under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up six
 * required views in order and throws a NullPointerException naming the first one that is absent.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSacnRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a LinearLayout, so any click listener for this control is set on the layout.
   */
  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final TextView buttonBack;

  /**
   * Both no-data views are bound unconditionally; this class never changes their visibility.
   */
  @NonNull
  public final ImageView imgNoData;

  /**
   * The generic findViewById casts to BaseRecyclerView, so a view of another class at
   * paper_recycler would throw ClassCastException during bind.
   */
  @NonNull
  public final BaseRecyclerView paperRecycler;

  /**
   * Only the SmartRefreshLayout instance is captured; this binding registers no refresh or load
   * listeners.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout viewNoData;

  /**
   * Only bind reaches this, passing the six views it has already checked for null.
   */
  private FragmentSacnRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnScan, @NonNull TextView buttonBack, @NonNull ImageView imgNoData,
      @NonNull BaseRecyclerView paperRecycler, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout viewNoData) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.buttonBack = buttonBack;
    this.imgNoData = imgNoData;
    this.paperRecycler = paperRecycler;
    this.refreshLayout = refreshLayout;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSacnRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSacnRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root. addView below
    // handles attaching when it is requested.
    View root = inflater.inflate(R.layout.fragment_sacn_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSacnRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Example: a tree that lacks refresh_layout passes the first four lookups and breaks at the
    // fifth. id is then R.id.refresh_layout, and view_no_data is never checked.
    missingId: {
      id = R.id.btn_scan;
      LinearLayout btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.img_no_data;
      ImageView imgNoData = rootView.findViewById(id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.paper_recycler;
      BaseRecyclerView paperRecycler = rootView.findViewById(id);
      if (paperRecycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      RelativeLayout viewNoData = rootView.findViewById(id);
      if (viewNoData == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other type throws ClassCastException instead
      // of returning.
      return new FragmentSacnRecordBinding((ConstraintLayout) rootView, btnScan, buttonBack,
          imgNoData, paperRecycler, refreshLayout, viewNoData);
    }
    // Turns the failing id into its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
