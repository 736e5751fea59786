/*
 * Holds typed references into an inflated item_unit_level_2 tree with a RelativeLayout root. It
 * keeps only two child views, so a layout with no v_tag view still binds here. The inflate
 * overloads create the tree and forward its root to bind. bind checks each child before the
 * private constructor runs.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemUnitLevel2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnIntoUnit;

  @NonNull
  public final TextView tvUnitName;

  /**
   * Reached only from bind, after both lookups have succeeded, so neither child field is ever
   * null.
   */
  private ItemUnitLevel2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnIntoUnit, @NonNull TextView tvUnitName) {
    this.rootView = rootView;
    this.btnIntoUnit = btnIntoUnit;
    this.tvUnitName = tvUnitName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitLevel2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the item root that bind expects rather than
   * parent. Attaching is done afterwards through parent.addView, which needs a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static ItemUnitLevel2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unit_level_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitLevel2Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it holds the id of the first child that
    // was not found. Resources.getResourceName then turns that id into a readable
    // package:type/entry name for the message.
    missingId: {
      id = R.id.btn_into_unit;
      FrameLayout btnIntoUnit = rootView.findViewById(id);
      if (btnIntoUnit == null) {
        break missingId;
      }

      id = R.id.tv_unit_name;
      TextView tvUnitName = rootView.findViewById(id);
      if (tvUnitName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemUnitLevel2Binding((RelativeLayout) rootView, btnIntoUnit, tvUnitName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
