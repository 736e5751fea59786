/*
 * Wraps the inflated window_vip_compare layout, holding its ConstraintLayout root and three child
 * views found by id. Both inflate overloads delegate to bind, and callers that already have the
 * root view can call bind directly. bind looks up each required view in turn and throws a
 * NullPointerException naming the first id it cannot find, so an instance is only ever built with
 * all three views present.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class WindowVipCompareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llIdentifyArea;

  @NonNull
  public final LinearLayout llTitleArea;

  @NonNull
  public final RecyclerView rvDetailsList;

  private WindowVipCompareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llIdentifyArea, @NonNull LinearLayout llTitleArea,
      @NonNull RecyclerView rvDetailsList) {
    this.rootView = rootView;
    this.llIdentifyArea = llIdentifyArea;
    this.llTitleArea = llTitleArea;
    this.rvDetailsList = rvDetailsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowVipCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowVipCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root itself rather than
    // the parent, which is what bind expects. The root is then added to the parent by hand.
    View root = inflater.inflate(R.layout.window_vip_compare, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowVipCompareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ll_identify_area;
      LinearLayout llIdentifyArea = rootView.findViewById(id);
      if (llIdentifyArea == null) {
        break missingId;
      }

      id = R.id.ll_title_area;
      LinearLayout llTitleArea = rootView.findViewById(id);
      if (llTitleArea == null) {
        break missingId;
      }

      id = R.id.rv_details_list;
      RecyclerView rvDetailsList = rootView.findViewById(id);
      if (rvDetailsList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new WindowVipCompareBinding((ConstraintLayout) rootView, llIdentifyArea, llTitleArea,
          rvDetailsList);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
