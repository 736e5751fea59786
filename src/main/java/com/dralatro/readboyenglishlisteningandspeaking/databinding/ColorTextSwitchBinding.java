/*
 * Wraps the color_text_switch layout: a FrameLayout root holding two TextViews, option_off and
 * option_on, and a SwitchMaterial, switcher. Inflation always passes through bind, which finds the
 * three views in a fixed order and fails on the first absent one. An instance therefore exists
 * only when all three fields are non-null. Callers set text and listeners directly on the public
 * final fields.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ColorTextSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView optionOff;

  @NonNull
  public final TextView optionOn;

  @NonNull
  public final SwitchMaterial switcher;

  private ColorTextSwitchBinding(@NonNull FrameLayout rootView, @NonNull TextView optionOff,
      @NonNull TextView optionOn, @NonNull SwitchMaterial switcher) {
    this.rootView = rootView;
    this.optionOff = optionOff;
    this.optionOn = optionOn;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorTextSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorTextSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Attaching waits until after
    // inflation so that the returned view is this layout's FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.color_text_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorTextSwitchBinding bind(@NonNull View rootView) {
    // Track the ID being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run off, then on, then switcher. If option_on and switcher are both absent, id holds
    // option_on at the break, so only that one is reported.
    missingId: {
      id = R.id.option_off;
      TextView optionOff = rootView.findViewById(id);
      if (optionOff == null) {
        break missingId;
      }

      id = R.id.option_on;
      TextView optionOn = rootView.findViewById(id);
      if (optionOn == null) {
        break missingId;
      }

      id = R.id.switcher;
      // If a view with this ID exists but is not a SwitchMaterial, the assignment throws
      // ClassCastException rather than reaching the null check.
      SwitchMaterial switcher = rootView.findViewById(id);
      if (switcher == null) {
        break missingId;
      }

      return new ColorTextSwitchBinding((FrameLayout) rootView, optionOff, optionOn, switcher);
    }
    // getResourceName yields the "package:type/entry" form, for example ending in ":id/switcher".
    // It throws Resources.NotFoundException if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
