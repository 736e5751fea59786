/*
 * Binds the item_window_vip_compare layout: a LinearLayout root with a TextView, a plain View and
 * an ImageView. inflate builds the tree, and bind looks up the three children in declared order,
 * throwing at the first one missing.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemWindowVipCompareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemName;

  /**
   * Typed only as View, so callers get just the View API from it unless they cast.
   */
  @NonNull
  public final View vNormalHas;

  @NonNull
  public final ImageView vVipHas;

  private ItemWindowVipCompareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemName, @NonNull View vNormalHas, @NonNull ImageView vVipHas) {
    this.rootView = rootView;
    this.tvItemName = tvItemName;
    this.vNormalHas = vNormalHas;
    this.vVipHas = vVipHas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWindowVipCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false in every case, and addView then runs only when
   * attachToParent is true. That call needs a non-null parent.
   */
  @NonNull
  public static ItemWindowVipCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_window_vip_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWindowVipCompareBinding bind(@NonNull View rootView) {
    // Order of checks is tv_item_name, v_normal_has, v_vip_has. For example, a layout lacking the
    // last two fails on v_normal_has.
    int id;
    missingId: {
      id = R.id.tv_item_name;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.v_normal_has;
      View vNormalHas = rootView.findViewById(id);
      if (vNormalHas == null) {
        break missingId;
      }

      id = R.id.v_vip_has;
      ImageView vVipHas = rootView.findViewById(id);
      if (vVipHas == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three lookups succeed, and it fails if the
      // root is any other type.
      return new ItemWindowVipCompareBinding((LinearLayout) rootView, tvItemName, vNormalHas,
          vVipHas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
