/*
 * Binds DubbingActivity's annotated view fields by looking up each id in a root view, by default
 * the window's decor view, and clears them again on unbind. Each lookup fails with an exception
 * naming the field if the id is absent or the view has the wrong type, so the layout must contain
 * every listed view.
 */
package com.dralatro.spokentreasure.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralatro.spokentreasure.R;

public class DubbingActivity_ViewBinding implements Unbinder {
  private DubbingActivity target;

  public DubbingActivity_ViewBinding(DubbingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DubbingActivity_ViewBinding(DubbingActivity target, View source) {
    this.target = target;

    target.videoListPage = Utils.findRequiredViewAsType(source, R.id.video_list_page, "field 'videoListPage'", ViewPager.class);
    target.videoListRadioPass = Utils.findRequiredViewAsType(source, R.id.video_list_radio_pass, "field 'videoListRadioPass'", TextView.class);
    target.videoListRadioDub = Utils.findRequiredViewAsType(source, R.id.video_list_radio_dub, "field 'videoListRadioDub'", TextView.class);
    target.videoListRadioPassSub = Utils.findRequiredView(source, R.id.video_list_radio_pass_sub, "field 'videoListRadioPassSub'");
    target.videoListRadioDubSub = Utils.findRequiredView(source, R.id.video_list_radio_dub_sub, "field 'videoListRadioDubSub'");
    target.tabListView = Utils.findRequiredViewAsType(source, R.id.tab_list, "field 'tabListView'", RecyclerView.class);
    target.ly_shaixuan = Utils.findRequiredViewAsType(source, R.id.ly_shaixuan, "field 'ly_shaixuan'", LinearLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    DubbingActivity target = this.target;
    // unbind can succeed only once: target is nulled first, and a second call throws. Afterwards
    // every bound field is null, so code that touches these views must not run later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoListPage = null;
    target.videoListRadioPass = null;
    target.videoListRadioDub = null;
    target.videoListRadioPassSub = null;
    target.videoListRadioDubSub = null;
    target.tabListView = null;
    target.ly_shaixuan = null;
    target.btnBack = null;
  }
}
