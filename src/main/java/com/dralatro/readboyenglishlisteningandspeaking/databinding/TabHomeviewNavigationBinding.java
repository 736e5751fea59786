/*
 * Wraps the tab_homeview_navigation layout, whose root is a FrameLayout holding an ImageView and a
 * TextView, and keeps direct references to both children. Both inflate overloads build the view
 * tree and pass it to bind. bind looks each child up by id once, so callers read the fields
 * instead of searching the tree. A binding exists only when every listed child is found; otherwise
 * bind throws.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class TabHomeviewNavigationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgTabTag;

  @NonNull
  public final TextView tvTabTitle;

  private TabHomeviewNavigationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgTabTag, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.imgTabTag = imgTabTag;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHomeviewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so layout_
    // attributes on the root are dropped and the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHomeviewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams for the root.
    // Attaching is done by the addView below, which throws NullPointerException if attachToParent
    // is true and parent is null.
    View root = inflater.inflate(R.layout.tab_homeview_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHomeviewNavigationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.img_tab_tag;
      ImageView imgTabTag = rootView.findViewById(id);
      if (imgTabTag == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = rootView.findViewById(id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new TabHomeviewNavigationBinding((FrameLayout) rootView, imgTabTag, tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
