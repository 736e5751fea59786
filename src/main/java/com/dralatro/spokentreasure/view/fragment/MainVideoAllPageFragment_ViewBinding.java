/*
 * Binds the fragment's grid and refresh layout from the inflated view by id, throwing if either
 * view is missing or has the wrong type, and clears both fields on unbind.
 */
package com.dralatro.spokentreasure.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.view.widget.GotoTopGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainVideoAllPageFragment_ViewBinding implements Unbinder {
  private MainVideoAllPageFragment target;

  public MainVideoAllPageFragment_ViewBinding(MainVideoAllPageFragment target, View source) {
    this.target = target;

    target.videoListBoutique = Utils.findRequiredViewAsType(source, R.id.video_list_boutique, "field 'videoListBoutique'", GotoTopGridView.class);
    target.videoListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.video_list_refreshLayout, "field 'videoListRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainVideoAllPageFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoListBoutique = null;
    target.videoListRefreshLayout = null;
  }
}
