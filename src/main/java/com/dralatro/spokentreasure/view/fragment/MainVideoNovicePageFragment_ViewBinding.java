/*
 * Butter Knife binding for MainVideoNovicePageFragment: the constructor finds the refresh layout
 * and grid by id in source and assigns them to the fragment's fields, failing if either view is
 * missing or has the wrong type. unbind nulls both fields, and a second unbind throws
 * IllegalStateException.
 */
package com.dralatro.spokentreasure.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.view.widget.GotoTopGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainVideoNovicePageFragment_ViewBinding implements Unbinder {
  private MainVideoNovicePageFragment target;

  public MainVideoNovicePageFragment_ViewBinding(MainVideoNovicePageFragment target, View source) {
    this.target = target;

    target.videoListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.video_list_refreshLayout, "field 'videoListRefreshLayout'", SmartRefreshLayout.class);
    target.videoListNovice = Utils.findRequiredViewAsType(source, R.id.video_list_novice, "field 'videoListNovice'", GotoTopGridView.class);
  }

  @Override
  public void unbind() {
    MainVideoNovicePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoListRefreshLayout = null;
    target.videoListNovice = null;
  }
}
