/*
 * Binds the ten required child views of the fragment_unit_menu_select layout to typed final
 * fields; here the root is a RelativeLayout rather than a ConstraintLayout. The inflate methods
 * inflate the layout and pass the root to bind. bind resolves each id in field order and throws a
 * NullPointerException naming the first view that is absent. Otherwise it builds the object
 * through the private constructor, and getRoot returns the root that bind received.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitMenuSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBookSelect;

  /**
   * Typed as ConstraintLayout, so the view with R.id.btn_unit_select must be one; otherwise the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout btnUnitSelect;

  @NonNull
  public final ImageView imgMore;

  /**
   * Held as a plain View rather than an ImageView, so callers need a cast for any image-specific
   * method.
   */
  @NonNull
  public final View imgUnit;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvUnitName;

  @NonNull
  public final View vTopSpace;

  /**
   * Private, so instances come only from bind, after each of the ten lookups has returned a
   * non-null view.
   */
  private FragmentUnitMenuSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBookSelect, @NonNull ConstraintLayout btnUnitSelect,
      @NonNull ImageView imgMore, @NonNull View imgUnit, @NonNull RelativeLayout rlHeadArea,
      @NonNull RecyclerView rvMenu, @NonNull TextView tvBack, @NonNull TextView tvBookName,
      @NonNull TextView tvUnitName, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.btnBookSelect = btnBookSelect;
    this.btnUnitSelect = btnUnitSelect;
    this.imgMore = imgMore;
    this.imgUnit = imgUnit;
    this.rlHeadArea = rlHeadArea;
    this.rvMenu = rvMenu;
    this.tvBack = tvBack;
    this.tvBookName = tvBookName;
    this.tvUnitName = tvUnitName;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitMenuSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitMenuSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout parameters. The explicit
    // addView below does the attaching, and it needs parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_unit_menu_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitMenuSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if rl_head_area and rv_menu are both missing, the break after the rl_head_area
    // lookup leaves id at R.id.rl_head_area, and the exception names only that view.
    missingId: {
      id = R.id.btn_book_select;
      LinearLayout btnBookSelect = rootView.findViewById(id);
      if (btnBookSelect == null) {
        break missingId;
      }

      id = R.id.btn_unit_select;
      ConstraintLayout btnUnitSelect = rootView.findViewById(id);
      if (btnUnitSelect == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_unit;
      View imgUnit = rootView.findViewById(id);
      if (imgUnit == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = rootView.findViewById(id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = rootView.findViewById(id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_unit_name;
      TextView tvUnitName = rootView.findViewById(id);
      if (tvUnitName == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; a root of any other type
      // throws a ClassCastException here.
      return new FragmentUnitMenuSelectBinding((RelativeLayout) rootView, btnBookSelect,
          btnUnitSelect, imgMore, imgUnit, rlHeadArea, rvMenu, tvBack, tvBookName, tvUnitName,
          vTopSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
