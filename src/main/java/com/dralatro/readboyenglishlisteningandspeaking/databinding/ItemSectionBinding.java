/*
 * Binds the item_section layout, a ConstraintLayout with two ImageViews (iconVipLock, sectionBg)
 * and two TextViews (score, sectionName). inflate creates the layout and passes the root to bind.
 * bind resolves the four ids in name order and constructs the binding only when every one is
 * found. A missing id stops the search at that id and becomes a NullPointerException carrying its
 * resource name.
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

public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconVipLock;

  @NonNull
  public final TextView score;

  @NonNull
  public final ImageView sectionBg;

  @NonNull
  public final TextView sectionName;

  private ItemSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconVipLock,
      @NonNull TextView score, @NonNull ImageView sectionBg, @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.iconVipLock = iconVipLock;
    this.score = score;
    this.sectionBg = sectionBg;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the item root; parent, when given, only sets
    // its layout parameters, and attaching below requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Any break jumps past the return to the throw below, so the binding is only built when all
    // four views exist.
    missingId: {
      id = R.id.icon_vip_lock;
      ImageView iconVipLock = rootView.findViewById(id);
      if (iconVipLock == null) {
        break missingId;
      }

      // ItemReciteSentenceBinding looks up R.id.score too, but each bind searches only under the
      // root it is given, so the shared id never mixes views between the two layouts.
      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.section_bg;
      ImageView sectionBg = rootView.findViewById(id);
      if (sectionBg == null) {
        break missingId;
      }

      id = R.id.section_name;
      TextView sectionName = rootView.findViewById(id);
      if (sectionName == null) {
        break missingId;
      }

      return new ItemSectionBinding((ConstraintLayout) rootView, iconVipLock, score, sectionBg,
          sectionName);
    }
    // For example, when only section_bg is absent, id equals R.id.section_bg here and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
