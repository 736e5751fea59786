/*
 * Wraps one entry of a key list: a RelativeLayout root holding a single TextView with id key_tag.
 * Both inflate overloads build adapt_video_screen_list_item and hand the root to bind. bind either
 * returns the holder or throws, naming key_tag.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class AdaptVideoScreenListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView keyTag;

  private AdaptVideoScreenListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView keyTag) {
    this.rootView = rootView;
    this.keyTag = keyTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptVideoScreenListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptVideoScreenListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached. parent, when given, only supplies layout params, and addView
    // runs afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.adapt_video_screen_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. The one-argument inflate always passes false, so it never
      // reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptVideoScreenListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.key_tag;
      TextView keyTag = rootView.findViewById(id);
      if (keyTag == null) {
        break missingId;
      }

      // The layout's outer view must be a RelativeLayout, or this cast throws ClassCastException.
      return new AdaptVideoScreenListItemBinding((RelativeLayout) rootView, keyTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
