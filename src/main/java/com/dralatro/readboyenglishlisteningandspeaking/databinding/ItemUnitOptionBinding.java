/*
 * Holds typed references into an inflated item_unit_option tree, whose root must be a FrameLayout
 * holding an ImageView and a TextView. The inflate overloads create the tree and hand its root to
 * bind. bind verifies both children before the private constructor stores them, so every instance
 * has non-null fields.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemUnitOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final TextView tvName;

  private ItemUnitOptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgTag,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgTag = imgTag;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The null parent means the inflater builds no LayoutParams for the root, so its layout_*
   * attributes take effect only once a container adds it.
   */
  @NonNull
  public static ItemUnitOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the call returns the item root rather than parent. It adds to
   * parent only when asked, which requires parent non-null in that case.
   */
  @NonNull
  public static ItemUnitOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unit_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitOptionBinding bind(@NonNull View rootView) {
    int id;
    // img_tag is checked before tv_name, so if both are missing the exception reports img_tag,
    // because id still holds that id when the block exits.
    missingId: {
      id = R.id.img_tag;
      ImageView imgTag = rootView.findViewById(id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other type throws ClassCastException.
      return new ItemUnitOptionBinding((FrameLayout) rootView, imgTag, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
