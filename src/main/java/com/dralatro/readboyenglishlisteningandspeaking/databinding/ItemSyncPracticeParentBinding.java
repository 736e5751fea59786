/*
 * Binds one item_sync_practice_parent layout, exposing a LinearLayout container for child views
 * and a mode name text over a ConstraintLayout root. inflate routes to bind, which finds both
 * children and builds the holder only if each is present; otherwise it throws a
 * NullPointerException with the missing resource name.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemSyncPracticeParentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout childContainer;

  @NonNull
  public final TextView modeName;

  private ItemSyncPracticeParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout childContainer, @NonNull TextView modeName) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.modeName = modeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSyncPracticeParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSyncPracticeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching stays false so bind receives the item
    // root, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_sync_practice_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSyncPracticeParentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.child_container;
      LinearLayout childContainer = rootView.findViewById(id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.mode_name;
      TextView modeName = rootView.findViewById(id);
      if (modeName == null) {
        break missingId;
      }

      return new ItemSyncPracticeParentBinding((ConstraintLayout) rootView, childContainer,
          modeName);
    }
    // id still holds the last lookup attempted, for instance R.id.mode_name when child_container
    // was found but mode_name was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
