/*
 * Binds the view tree of the fragment_vip_orders layout to typed fields. One of the two inflate
 * methods builds the tree, or a caller passes an existing tree to bind. bind finds five views by
 * id and hands them, with the ConstraintLayout root, to the private constructor. Every field is
 * final and set once, so a binding object stays tied to the one tree it was made from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentVipOrdersBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final RelativeLayout llNoOrderArea;

  @NonNull
  public final RecyclerView rvOrdersList;

  @NonNull
  public final TextView tvNoOrderTip;

  @NonNull
  public final View vTopSpace;

  private FragmentVipOrdersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
      @NonNull RelativeLayout llNoOrderArea, @NonNull RecyclerView rvOrdersList,
      @NonNull TextView tvNoOrderTip, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llNoOrderArea = llNoOrderArea;
    this.rvOrdersList = rvOrdersList;
    this.tvNoOrderTip = tvNoOrderTip;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the call returns the layout's own root rather than parent.
   * Passing parent still lets the inflater build layout parameters that fit it. When
   * attachToParent is true the view is added by hand, which needs a non-null parent.
   */
  @NonNull
  public static FragmentVipOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vip_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipOrdersBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ll_no_order_area;
      RelativeLayout llNoOrderArea = rootView.findViewById(id);
      if (llNoOrderArea == null) {
        break missingId;
      }

      id = R.id.rv_orders_list;
      RecyclerView rvOrdersList = rootView.findViewById(id);
      if (rvOrdersList == null) {
        break missingId;
      }

      id = R.id.tv_no_order_tip;
      TextView tvNoOrderTip = rootView.findViewById(id);
      if (tvNoOrderTip == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // ConstraintLayout, even when all five views were found.
      return new FragmentVipOrdersBinding((ConstraintLayout) rootView, btnBack, llNoOrderArea,
          rvOrdersList, tvNoOrderTip, vTopSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
