/*
 * Connects a category-bar cell's ViewHolder to its TextView: the constructor finds key_tag in the
 * cell and stores it in keyTag, and unbind clears that reference.
 */
package com.dralatro.spokentreasure.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralatro.spokentreasure.R;

public class VideoScreenListAdapt$ViewHolder_ViewBinding implements Unbinder {
  private VideoScreenListAdapt.ViewHolder target;

  @UiThread
  public VideoScreenListAdapt$ViewHolder_ViewBinding(VideoScreenListAdapt.ViewHolder target,
      View source) {
    this.target = target;

    target.keyTag = Utils.findRequiredViewAsType(source, R.id.key_tag, "field 'keyTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoScreenListAdapt.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyTag = null;
  }
}
