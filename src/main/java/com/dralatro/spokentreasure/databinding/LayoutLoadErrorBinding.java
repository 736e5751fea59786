/*
 * Binds the layout_load_error layout, a LinearLayout root with one required LinearLayout child,
 * message_error_root. With only one lookup, bind checks it directly instead of using a labelled
 * block.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class LayoutLoadErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageErrorRoot;

  private LayoutLoadErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageErrorRoot) {
    this.rootView = rootView;
    this.messageErrorRoot = messageErrorRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.layout_load_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadErrorBinding bind(@NonNull View rootView) {
    int id = R.id.message_error_root;
    // View.findViewById also checks rootView itself, so this succeeds whether the id is on the
    // root or on a descendant.
    LinearLayout messageErrorRoot = rootView.findViewById(id);
    if (messageErrorRoot == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new LayoutLoadErrorBinding((LinearLayout) rootView, messageErrorRoot);
  }
}
