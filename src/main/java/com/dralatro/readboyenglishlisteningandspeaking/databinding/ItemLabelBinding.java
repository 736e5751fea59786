/*
 * Binds the item_label layout, whose top view is a LinearLayout holding one required TextView.
 * inflate creates the tree and hands it to bind, which checks for the label text view and builds
 * the binding from it and the root.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

@SuppressWarnings("reference")
public final class ItemLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTxt;

  /**
   * Refers to the same LinearLayout as rootView, since bind passes the one view in for both;
   * either can be used.
   */
  @NonNull
  public final LinearLayout root;

  private ItemLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView labelTxt,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.labelTxt = labelTxt;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only ID lookup; a missing label_txt ends in the NullPointerException below.
      id = R.id.label_txt;
      TextView labelTxt = rootView.findViewById(id);
      if (labelTxt == null) {
        break missingId;
      }

      // The root needs no lookup: it is the view bind received, cast to LinearLayout. A root of
      // another type throws ClassCastException instead of the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      return new ItemLabelBinding((LinearLayout) rootView, labelTxt, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
