/*
 * Holds typed references into one inflated item_unit_level_1 view tree, whose root must be a
 * RelativeLayout. Both inflate overloads build the tree and pass its root to bind. bind looks up
 * each required child and only then calls the private constructor. Callers that already hold the
 * view call bind directly.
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

public final class ItemUnitLevel1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnIntoUnit;

  @NonNull
  public final TextView tvUnitName;

  @NonNull
  public final View vTag;

  /**
   * Private, so bind is the only way to get an instance, and every instance has all three child
   * references non-null.
   */
  private ItemUnitLevel1Binding(@NonNull RelativeLayout rootView,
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

  /**
   * With a null parent, the inflater has no parent to build LayoutParams from, so the root's
   * layout_* attributes stay unapplied until something adds the view.
   */
  @NonNull
  public static ItemUnitLevel1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the item root rather than parent,
   * while a non-null parent still supplies matching LayoutParams. parent.addView then attaches it,
   * so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemUnitLevel1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unit_level_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitLevel1Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id just tried, so the exception
    // names the first missing view. For example, if only tv_unit_name is absent, btn_into_unit has
    // already passed and the message names tv_unit_name.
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

      // The cast throws ClassCastException if the bound root is not a RelativeLayout.
      return new ItemUnitLevel1Binding((RelativeLayout) rootView, btnIntoUnit, tvUnitName, vTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
