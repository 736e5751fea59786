/*
 * Gives callers typed handles to the views of the item_vip_orders layout so they need no repeated
 * lookups. Both inflate overloads build the tree and pass its root to bind. bind finds seven child
 * views by ID in a fixed order and stops at the first one that is absent. Only bind reaches the
 * private constructor, so a returned object has every field set and non-null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

/**
 * Every field is final and is assigned once, from values that bind has already null-checked.
 */
public final class ItemVipOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPriceStatusArea;

  @NonNull
  public final RelativeLayout rlTopArea;

  @NonNull
  public final TextView tvOrdersDate;

  @NonNull
  public final TextView tvOrdersId;

  @NonNull
  public final TextView tvOrdersPrice;

  @NonNull
  public final TextView tvOrdersStatus;

  @NonNull
  public final TextView tvVipTime;

  private ItemVipOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPriceStatusArea, @NonNull RelativeLayout rlTopArea,
      @NonNull TextView tvOrdersDate, @NonNull TextView tvOrdersId, @NonNull TextView tvOrdersPrice,
      @NonNull TextView tvOrdersStatus, @NonNull TextView tvVipTime) {
    this.rootView = rootView;
    this.clPriceStatusArea = clPriceStatusArea;
    this.rlTopArea = rlTopArea;
    this.tvOrdersDate = tvOrdersDate;
    this.tvOrdersId = tvOrdersId;
    this.tvOrdersPrice = tvOrdersPrice;
    this.tvOrdersStatus = tvOrdersStatus;
    this.tvVipTime = tvVipTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no container layout params and is never
   * attached.
   */
  @NonNull
  public static ItemVipOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build fitting layout params; the false
   * flag keeps the root detached, and it is attached by hand. A true attachToParent needs a
   * non-null parent, since addView is called on it.
   */
  @NonNull
  public static ItemVipOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipOrdersBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives lookup failures one exit: a missing view breaks out while id still
    // holds its ID, skipping the return.
    missingId: {
      id = R.id.cl_price_status_area;
      ConstraintLayout clPriceStatusArea = rootView.findViewById(id);
      if (clPriceStatusArea == null) {
        break missingId;
      }

      id = R.id.rl_top_area;
      RelativeLayout rlTopArea = rootView.findViewById(id);
      if (rlTopArea == null) {
        break missingId;
      }

      id = R.id.tv_orders_date;
      TextView tvOrdersDate = rootView.findViewById(id);
      if (tvOrdersDate == null) {
        break missingId;
      }

      id = R.id.tv_orders_id;
      TextView tvOrdersId = rootView.findViewById(id);
      if (tvOrdersId == null) {
        break missingId;
      }

      id = R.id.tv_orders_price;
      TextView tvOrdersPrice = rootView.findViewById(id);
      if (tvOrdersPrice == null) {
        break missingId;
      }

      id = R.id.tv_orders_status;
      TextView tvOrdersStatus = rootView.findViewById(id);
      if (tvOrdersStatus == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      TextView tvVipTime = rootView.findViewById(id);
      if (tvVipTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout, even when
      // all seven children were found.
      return new ItemVipOrdersBinding((ConstraintLayout) rootView, clPriceStatusArea, rlTopArea,
          tvOrdersDate, tvOrdersId, tvOrdersPrice, tvOrdersStatus, tvVipTime);
    }
    // getResourceName gives the package:type/entry form. If rl_top_area is absent, lookup stops
    // right after cl_price_status_area and the message ends with id/rl_top_area. Only the first
    // missing view is ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
