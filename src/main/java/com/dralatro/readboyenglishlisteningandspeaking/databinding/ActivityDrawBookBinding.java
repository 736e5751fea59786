/*
 * Binds the activity_draw_book layout: a FrameLayout root that must contain a DrawBookWebView with
 * id wv_web. The inflate methods build the tree without attaching it, optionally add it to a
 * parent, then bind. bind throws a NullPointerException naming wv_web when that view is missing.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.drawbook.DrawBookWebView;

public final class ActivityDrawBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawBookWebView wvWeb;

  private ActivityDrawBookBinding(@NonNull FrameLayout rootView,
      @NonNull DrawBookWebView wvWeb) {
    this.rootView = rootView;
    this.wvWeb = wvWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here. Attaching happens below, so the returned root is the layout's own
    // view.
    View root = inflater.inflate(R.layout.activity_draw_book, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawBookBinding bind(@NonNull View rootView) {
    // The lookup is typed as DrawBookWebView, so a view with this id of another type would fail
    // with a cast error instead of returning null.
    DrawBookWebView wvWeb = rootView.findViewById(R.id.wv_web);
    if (wvWeb == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.wv_web);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or the cast throws.
    return new ActivityDrawBookBinding((FrameLayout) rootView, wvWeb);
  }
}
