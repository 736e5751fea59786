/*
 * Holds the views of one key item: a LinearLayout root and its TextView key_txt. Inflating
 * adapt_video_screen_list_key_item through either overload ends in bind. bind returns the holder
 * when key_txt is found and otherwise throws, naming that id.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class AdaptVideoScreenListKeyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView keyTxt;

  private AdaptVideoScreenListKeyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView keyTxt) {
    this.rootView = rootView;
    this.keyTxt = keyTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptVideoScreenListKeyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptVideoScreenListKeyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the parent's layout params on the root but leaves attaching
    // to the line below, so bind receives the inflated root.
    View root = inflater.inflate(R.layout.adapt_video_screen_list_key_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptVideoScreenListKeyItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.key_txt;
      TextView keyTxt = rootView.findViewById(id);
      if (keyTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout, even when key_txt was
      // found.
      return new AdaptVideoScreenListKeyItemBinding((LinearLayout) rootView, keyTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
