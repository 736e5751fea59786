/*
 * Fills the fields of one list row holder with the views of that row's layout, and clears those
 * fields again on unbind. Binding happens once, when the adapter inflates a new row; recycled rows
 * keep the holder they already have.
 */
package com.dralatro.spokentreasure.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralatro.spokentreasure.R;

public class VideoListAdapt$ViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapt.ViewHolder target;

  /**
   * There is no one-argument form, because a row holder is not an activity and needs its row's
   * root view passed in explicitly.
   */
  public VideoListAdapt$ViewHolder_ViewBinding(VideoListAdapt.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a row layout without one of these ids, or with a view of a
    // different type, fails here instead of at display time.
    target.videoListItemCover = Utils.findRequiredViewAsType(source, R.id.video_list_item_cover, "field 'videoListItemCover'", ImageView.class);
    target.videoListItemNumber = Utils.findRequiredViewAsType(source, R.id.video_list_item_number, "field 'videoListItemNumber'", TextView.class);
    target.videoListItemDuration = Utils.findRequiredViewAsType(source, R.id.video_list_item_duration, "field 'videoListItemDuration'", TextView.class);
    target.videoListItemTitle = Utils.findRequiredViewAsType(source, R.id.video_list_item_title, "field 'videoListItemTitle'", TextView.class);
    target.videoListItemDifficulty = Utils.findRequiredViewAsType(source, R.id.video_list_item_difficulty, "field 'videoListItemDifficulty'", TextView.class);
    target.videoScore = Utils.findRequiredViewAsType(source, R.id.video_score, "field 'videoScore'", TextView.class);
    target.itemRoot = Utils.findRequiredView(source, R.id.video_list_item_root, "field 'itemRoot'");
    target.vipLock = Utils.findRequiredViewAsType(source, R.id.vip_lock, "field 'vipLock'", ViewGroup.class);
    target.lockIcon = Utils.findRequiredView(source, R.id.lock_icon, "field 'lockIcon'");
  }

  @Override
  public void unbind() {
    VideoListAdapt.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field back to null so the holder no longer refers to the row's views.
    target.videoListItemCover = null;
    target.videoListItemNumber = null;
    target.videoListItemDuration = null;
    target.videoListItemTitle = null;
    target.videoListItemDifficulty = null;
    target.videoScore = null;
    target.itemRoot = null;
    target.vipLock = null;
    target.lockIcon = null;
  }
}
