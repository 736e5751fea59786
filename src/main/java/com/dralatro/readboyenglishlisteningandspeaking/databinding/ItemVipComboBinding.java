/*
 * Holds typed references into an inflated item_vip_combo tree: a ConstraintLayout root with four
 * TextViews, named for raw price, real price, reduction and time. Either inflate overload builds
 * the tree and passes its root to bind. bind looks up all four and builds the instance only when
 * every one exists. Callers then fill the texts through the public final fields.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemVipComboBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvComboRawPrice;

  @NonNull
  public final TextView tvComboRealPrice;

  @NonNull
  public final TextView tvComboReduce;

  @NonNull
  public final TextView tvComboTime;

  /**
   * Private, so only bind creates instances, and it passes in four references it has already
   * checked non-null.
   */
  private ItemVipComboBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvComboRawPrice, @NonNull TextView tvComboRealPrice,
      @NonNull TextView tvComboReduce, @NonNull TextView tvComboTime) {
    this.rootView = rootView;
    this.tvComboRawPrice = tvComboRawPrice;
    this.tvComboRealPrice = tvComboRealPrice;
    this.tvComboReduce = tvComboReduce;
    this.tvComboTime = tvComboTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes produce no LayoutParams until a
   * container adds the view.
   */
  @NonNull
  public static ItemVipComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater makes it return the item root instead of parent. A non-null
   * parent still shapes the LayoutParams. parent.addView runs only when attachToParent is true,
   * and parent must not be null then.
   */
  @NonNull
  public static ItemVipComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipComboBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name: raw price, real price, reduce, time. The first
    // null exits the block with id still on that lookup. For example, if tv_combo_reduce and
    // tv_combo_time are both missing, the message names tv_combo_reduce.
    missingId: {
      id = R.id.tv_combo_raw_price;
      TextView tvComboRawPrice = rootView.findViewById(id);
      if (tvComboRawPrice == null) {
        break missingId;
      }

      id = R.id.tv_combo_real_price;
      TextView tvComboRealPrice = rootView.findViewById(id);
      if (tvComboRealPrice == null) {
        break missingId;
      }

      id = R.id.tv_combo_reduce;
      TextView tvComboReduce = rootView.findViewById(id);
      if (tvComboReduce == null) {
        break missingId;
      }

      id = R.id.tv_combo_time;
      TextView tvComboTime = rootView.findViewById(id);
      if (tvComboTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new ItemVipComboBinding((ConstraintLayout) rootView, tvComboRawPrice, tvComboRealPrice,
          tvComboReduce, tvComboTime);
    }
    // getResourceName converts the failing id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
