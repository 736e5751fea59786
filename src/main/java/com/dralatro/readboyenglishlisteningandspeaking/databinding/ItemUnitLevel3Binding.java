/*
 * Holds typed references into an inflated item_unit_level_3 tree rooted at a RelativeLayout: a
 * FrameLayout, a TextView and a plain View. Either inflate overload builds the tree and forwards
 * its root to bind. bind resolves the three children in a fixed order and fails on the first
 * absent one. Only then does it call the private constructor.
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

public final class ItemUnitLevel3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnIntoUnit;

  @NonNull
  public final TextView tvUnitName;

  /**
   * Typed as plain View, so whatever widget carries the v_tag id satisfies the lookup.
   */
  @NonNull
  public final View vTag;

  /**
   * Private so every instance comes through bind with all references already verified non-null.
   */
  private ItemUnitLevel3Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnIntoUnit, @NonNull TextView tvUnitName, @NonNull View vTag) {
    this.rootView = rootView;
    this.btnIntoUnit = btnIntoUnit;
    this.tvUnitName = tvUnitName;
    this.vTag = vTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnitLevel3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it returns the inflated item root rather than parent. A
   * non-null parent is still used for LayoutParams. parent.addView attaches only on request and
   * needs parent non-null then.
   */
  @NonNull
  public static ItemUnitLevel3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unit_level_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitLevel3Binding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left at the failing id. For example, if btn_into_unit and
    // tv_unit_name exist but v_tag does not, id equals R.id.v_tag and the message names v_tag.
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

      id = R.id.v_tag;
      View vTag = rootView.findViewById(id);
      if (vTag == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a RelativeLayout.
      return new ItemUnitLevel3Binding((RelativeLayout) rootView, btnIntoUnit, tvUnitName, vTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
