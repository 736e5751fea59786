/*
 * Binds the views of the activity_fun_dubbing layout. inflate builds the layout and hands its root
 * to bind. bind looks up the back button, the tab strip and the pager by id and keeps them with
 * the root. Callers reach those views through the public fields and pass getRoot on as the page's
 * content.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.dralatro.spokentreasure.R;

/**
 * Holds one reference to each id-bearing view in activity_fun_dubbing, found once in bind.
 */
public final class ActivityFunDubbingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TabLayout tabList;

  @NonNull
  public final ViewPager2 vpPages;

  private ActivityFunDubbingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull TabLayout tabList,
      @NonNull ViewPager2 vpPages) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tabList = tabList;
    this.vpPages = vpPages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFunDubbingBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFunDubbingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; when parent is given, it only supplies the layout
    // params. When attachToParent is true, parent must not be null, since the root is added to it
    // here.
    View root = inflater.inflate(R.layout.activity_fun_dubbing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view in turn; the first id that is absent stops the lookup, and the call throws
   * NullPointerException naming that id.
   */
  @NonNull
  public static ActivityFunDubbingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tab_list;
      TabLayout tabList = rootView.findViewById(id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.vp_pages;
      ViewPager2 vpPages = rootView.findViewById(id);
      if (vpPages == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; binding any other root view throws
      // ClassCastException.
      return new ActivityFunDubbingBinding((LinearLayout) rootView, btnBack, tabList, vpPages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
