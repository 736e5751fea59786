/*
 * Binds the fragment_select_paper layout. Four views are required: the back button, the paper
 * BaseRecyclerView, its SmartRefreshLayout and the region-select button. Four more are optional.
 * bind checks the required views in order and throws a NullPointerException for the first one
 * missing. The optional views are looked up without any check and stored as found, possibly null.
 * Callers therefore get non-null guarantees only for the @NonNull fields.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.BaseRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSelectPaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonBack;

  /**
   * findViewById casts to BaseRecyclerView, so a view of another class at paper_recycler makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final BaseRecyclerView paperRecycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Null whenever the bound tree has no region_recycler view, and bind still succeeds in that
   * case; callers must null-check before use.
   */
  @Nullable
  public final BaseRecyclerView regionRecycler;

  /**
   * Same rule as regionRecycler: its presence is never checked, so it may be null.
   */
  @Nullable
  public final RelativeLayout regionRecyclerParent;

  /**
   * Required even though the region views around it are optional, so a tree lacking
   * select_region_button fails bind.
   */
  @NonNull
  public final TextView selectRegionButton;

  /**
   * May be null; like the other optional fields it is stored exactly as findViewById returned it.
   */
  @Nullable
  public final RelativeLayout selectRegionView;

  /**
   * Null when the tree has no space view.
   */
  @Nullable
  public final View space;

  private FragmentSelectPaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonBack, @NonNull BaseRecyclerView paperRecycler,
      @NonNull SmartRefreshLayout refreshLayout, @Nullable BaseRecyclerView regionRecycler,
      @Nullable RelativeLayout regionRecyclerParent, @NonNull TextView selectRegionButton,
      @Nullable RelativeLayout selectRegionView, @Nullable View space) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.paperRecycler = paperRecycler;
    this.refreshLayout = refreshLayout;
    this.regionRecycler = regionRecycler;
    this.regionRecyclerParent = regionRecyclerParent;
    this.selectRegionButton = selectRegionButton;
    this.selectRegionView = selectRegionView;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens in addView so that bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_select_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPaperBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view; id then holds its resource id.
    // The region views and the space are optional and may be null.
    int id;
    missingId: {
      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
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

      // Optional lookups pass the id constant directly and never assign id. So if
      // select_region_button is later missing, id still correctly holds R.id.select_region_button
      // from just before its lookup.
      BaseRecyclerView regionRecycler = rootView.findViewById(R.id.region_recycler);

      RelativeLayout regionRecyclerParent = rootView.findViewById(R.id.region_recycler_parent);

      id = R.id.select_region_button;
      TextView selectRegionButton = rootView.findViewById(id);
      if (selectRegionButton == null) {
        break missingId;
      }

      RelativeLayout selectRegionView = rootView.findViewById(R.id.select_region_view);

      View space = rootView.findViewById(R.id.space);

      // Reached whenever the four required views exist, whatever the four optional lookups
      // returned; the root must be a ConstraintLayout for the cast to succeed.
      return new FragmentSelectPaperBinding((ConstraintLayout) rootView, buttonBack, paperRecycler,
          refreshLayout, regionRecycler, regionRecyclerParent, selectRegionButton, selectRegionView,
          space);
    }
    // Only a required id can reach here, because optional views never cause a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
