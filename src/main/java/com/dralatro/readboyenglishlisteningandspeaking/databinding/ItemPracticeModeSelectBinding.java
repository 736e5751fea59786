/*
 * Wraps the item layout R.layout.item_practice_mode_select, which has a FrameLayout root and a
 * single TextView, tv_mode_name. inflate builds the layout and passes it to bind. bind either
 * returns the holder or throws a NullPointerException whose message carries the resource name of
 * the missing ID.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemPracticeModeSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvModeName;

  private ItemPracticeModeSelectBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvModeName) {
    this.rootView = rootView;
    this.tvModeName = tvModeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPracticeModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the item root, not parent, because attachToRoot is false; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.item_practice_mode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeModeSelectBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_mode_name;
      TextView tvModeName = rootView.findViewById(id);
      if (tvModeName == null) {
        break missingId;
      }

      // Reached only when tv_mode_name was found; otherwise control jumps past the block to the
      // throw.
      return new ItemPracticeModeSelectBinding((FrameLayout) rootView, tvModeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
