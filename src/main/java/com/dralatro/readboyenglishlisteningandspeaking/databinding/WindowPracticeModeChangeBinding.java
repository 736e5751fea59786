/*
 * Wraps window_practice_mode_change: a FrameLayout root with one RecyclerView, exposed as
 * rvPracticeModes. Either inflate overload builds the tree and passes it to bind. bind looks up
 * rv_practice_modes and returns a binding, or throws a NullPointerException naming the id.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class WindowPracticeModeChangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPracticeModes;

  /**
   * Private; bind is the only caller, and it passes a checked, non-null list.
   */
  private WindowPracticeModeChangeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPracticeModes) {
    this.rootView = rootView;
    this.rvPracticeModes = rvPracticeModes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowPracticeModeChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPracticeModeChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below attaches the root and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.window_practice_mode_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPracticeModeChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_practice_modes;
      RecyclerView rvPracticeModes = rootView.findViewById(id);
      if (rvPracticeModes == null) {
        break missingId;
      }

      // Reached only with a non-null list; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new WindowPracticeModeChangeBinding((FrameLayout) rootView, rvPracticeModes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever holds a binding whose view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
