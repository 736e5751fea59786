/*
 * Binds the fragment_read_article_list layout's back and filter buttons, header area,
 * RecyclerView, refresh layout and top spacer to final fields. Both inflate overloads inflate the
 * layout and call bind. bind looks up the six views in a fixed order under a ConstraintLayout root
 * and throws a NullPointerException naming the first missing ID. The refresh layout and the
 * RecyclerView are exposed as separate fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentReadArticleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout srlRefresher;

  @NonNull
  public final View vTopSpace;

  /**
   * Private; bind calls it only once all six lookups have returned non-null views.
   */
  private FragmentReadArticleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBack, @NonNull TextView btnFilter, @NonNull RelativeLayout rlHeadArea,
      @NonNull RecyclerView rvList, @NonNull SmartRefreshLayout srlRefresher,
      @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFilter = btnFilter;
    this.rlHeadArea = rlHeadArea;
    this.rvList = rvList;
    this.srlRefresher = srlRefresher;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no container builds layout parameters for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent, if present, only supplies layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.fragment_read_article_list, parent, false);
    // parent must not be null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadArticleListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks here with id still set to that lookup's ID, so one throw covers all
    // six views.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      TextView btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_refresher;
      // A view under this ID that is not a SmartRefreshLayout throws ClassCastException at the
      // assignment rather than breaking out.
      SmartRefreshLayout srlRefresher = rootView.findViewById(id);
      if (srlRefresher == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentReadArticleListBinding((ConstraintLayout) rootView, btnBack, btnFilter,
          rlHeadArea, rvList, srlRefresher, vTopSpace);
    }
    // Example: if srl_refresher is absent, id holds R.id.srl_refresher, the message ends in a name
    // of the form package:id/srl_refresher, and v_top_space is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
