/*
 * Holds the views of one item_sync_practice_base layout under a ConstraintLayout root: type,
 * difficulty and VIP lock icons together with difficulty, state and type name texts. Construction
 * runs only through bind, reached directly or via either inflate overload. bind resolves all six
 * children in declaration order and stops at the first one missing with a NullPointerException
 * naming it. A built instance therefore has every public field set, and getRoot returns the exact
 * view passed to bind.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemSyncPracticeBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconDifficulty;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final ImageView iconVipLock;

  @NonNull
  public final TextView textDifficulty;

  @NonNull
  public final TextView textState;

  @NonNull
  public final TextView typeName;

  private ItemSyncPracticeBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconDifficulty, @NonNull ImageView iconType,
      @NonNull ImageView iconVipLock, @NonNull TextView textDifficulty,
      @NonNull TextView textState, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.iconDifficulty = iconDifficulty;
    this.iconType = iconType;
    this.iconVipLock = iconVipLock;
    this.textDifficulty = textDifficulty;
    this.textState = textState;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSyncPracticeBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no layout params and the view
    // stays unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSyncPracticeBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the item root rather than the parent. With
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_sync_practice_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSyncPracticeBaseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.icon_difficulty;
      ImageView iconDifficulty = rootView.findViewById(id);
      if (iconDifficulty == null) {
        break missingId;
      }

      id = R.id.icon_type;
      ImageView iconType = rootView.findViewById(id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.icon_vip_lock;
      ImageView iconVipLock = rootView.findViewById(id);
      if (iconVipLock == null) {
        break missingId;
      }

      id = R.id.text_difficulty;
      TextView textDifficulty = rootView.findViewById(id);
      if (textDifficulty == null) {
        break missingId;
      }

      id = R.id.text_state;
      TextView textState = rootView.findViewById(id);
      if (textState == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = rootView.findViewById(id);
      if (typeName == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all six lookups pass, so a root of another
      // type fails here with a ClassCastException.
      return new ItemSyncPracticeBaseBinding((ConstraintLayout) rootView, iconDifficulty, iconType,
          iconVipLock, textDifficulty, textState, typeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
