/*
 * Binds the item_reprot_type layout, a FrameLayout root holding a checkTag view and a name
 * TextView. Both inflate overloads inflate the layout and then go through bind. bind finds
 * check_tag, then name, and at the first absent one throws a NullPointerException carrying that
 * id's resource name.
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

public final class ItemReprotTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View checkTag;

  @NonNull
  public final TextView name;

  private ItemReprotTypeBinding(@NonNull FrameLayout rootView, @NonNull View checkTag,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.checkTag = checkTag;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReprotTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReprotTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the inflated FrameLayout rather than the parent;
    // adding it to a parent is done below, only for attachToParent, and that parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_reprot_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReprotTypeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check_tag;
      // Typed as a plain View, so a view of any class under this id is accepted.
      View checkTag = rootView.findViewById(id);
      if (checkTag == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new ItemReprotTypeBinding((FrameLayout) rootView, checkTag, name);
    }
    // id is R.id.check_tag if that first lookup failed; otherwise it is R.id.name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
