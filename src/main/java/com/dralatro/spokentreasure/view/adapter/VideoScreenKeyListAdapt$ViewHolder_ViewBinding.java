/*
 * Connects a key-list row's ViewHolder to its TextView: the constructor finds the key_txt view in
 * the row and stores it in keyTxt, and unbind clears that reference so the holder stops holding
 * the view.
 */
package com.dralatro.spokentreasure.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralatro.spokentreasure.R;

public class VideoScreenKeyListAdapt$ViewHolder_ViewBinding implements Unbinder {
  private VideoScreenKeyListAdapt.ViewHolder target;

  @UiThread
  public VideoScreenKeyListAdapt$ViewHolder_ViewBinding(VideoScreenKeyListAdapt.ViewHolder target,
      View source) {
    this.target = target;

    target.keyTxt = Utils.findRequiredViewAsType(source, R.id.key_txt, "field 'keyTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoScreenKeyListAdapt.ViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyTxt = null;
  }
}
