/*
 * Binds the activity_main layout to its ConstraintLayout root and four required children: a
 * RelativeLayout and a plain View whose ids carry the lunch prefix, a TabLayout, and a ViewPager2.
 * Callers use inflate to create the tree, or bind on an existing root; both paths end in bind,
 * which checks the four ids in a fixed order and throws on the first one absent. The binding only
 * holds references, and nothing here links the TabLayout to the ViewPager2.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlLunchPage;

  @NonNull
  public final TabLayout tabFragmentTitles;

  /**
   * Declared as plain View, so only View methods are available on it without a cast; bind still
   * rejects a layout that lacks it.
   */
  @NonNull
  public final View vLunchCenter;

  @NonNull
  public final ViewPager2 vpFragmentViews;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlLunchPage, @NonNull TabLayout tabFragmentTitles,
      @NonNull View vLunchCenter, @NonNull ViewPager2 vpFragmentViews) {
    this.rootView = rootView;
    this.rlLunchPage = rlLunchPage;
    this.tabFragmentTitles = tabFragmentTitles;
    this.vLunchCenter = vLunchCenter;
    this.vpFragmentViews = vpFragmentViews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Keeps the id tried last so the throw can name it. For example, if only v_lunch_center is
    // missing, the first two lookups pass and the message reports v_lunch_center.
    int id;
    missingId: {
      id = R.id.rl_lunch_page;
      RelativeLayout rlLunchPage = rootView.findViewById(id);
      if (rlLunchPage == null) {
        break missingId;
      }

      id = R.id.tab_fragment_titles;
      TabLayout tabFragmentTitles = rootView.findViewById(id);
      if (tabFragmentTitles == null) {
        break missingId;
      }

      id = R.id.v_lunch_center;
      View vLunchCenter = rootView.findViewById(id);
      if (vLunchCenter == null) {
        break missingId;
      }

      id = R.id.vp_fragment_views;
      ViewPager2 vpFragmentViews = rootView.findViewById(id);
      if (vpFragmentViews == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, rlLunchPage, tabFragmentTitles,
          vLunchCenter, vpFragmentViews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
