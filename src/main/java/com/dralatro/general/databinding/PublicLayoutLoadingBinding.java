/*
 * Binds the public_layout_loading layout, whose RelativeLayout root is also its only bound view.
 * The inflate overloads inflate and optionally attach that root, and bind wraps it without looking
 * up any children.
 */
package com.dralatro.general.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.R;

public final class PublicLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadingLayout;

  /**
   * rootView and loadingLayout are always the same object.
   */
  private PublicLayoutLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.public_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicLayoutLoadingBinding bind(@NonNull View rootView) {
    // The only failure checked here is a null root, since there is no child lookup that could
    // miss.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as loadingLayout, and a root that is not a RelativeLayout throws
    // ClassCastException here.
    RelativeLayout loadingLayout = (RelativeLayout) rootView;

    return new PublicLayoutLoadingBinding((RelativeLayout) rootView, loadingLayout);
  }
}
