/*
 * Binds the activity_scan layout, rooted in a FrameLayout, to eight required children of mixed
 * types: layouts, images and text views. inflate builds the tree and forwards its root to bind.
 * bind looks the children up one by one in a fixed order and builds the binding only when all
 * eight are present. Several ids end in btn but are bound as LinearLayout, RelativeLayout,
 * TextView or ImageView, so click handling on them goes through the general View API rather than a
 * Button type.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound as a LinearLayout despite the btn in its id, so clicks on it are handled through the
   * generic View listener methods.
   */
  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView countTestBtn;

  @NonNull
  public final ImageView flushBtn;

  /**
   * Likewise a RelativeLayout container rather than an image or button widget, despite its id.
   */
  @NonNull
  public final RelativeLayout imgBtn;

  @NonNull
  public final FrameLayout rim;

  @NonNull
  public final RelativeLayout scanArea;

  @NonNull
  public final TextView tips;

  private ActivityScanBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout backBtn,
      @NonNull ImageView backImg, @NonNull TextView countTestBtn, @NonNull ImageView flushBtn,
      @NonNull RelativeLayout imgBtn, @NonNull FrameLayout rim, @NonNull RelativeLayout scanArea,
      @NonNull TextView tips) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backImg = backImg;
    this.countTestBtn = countTestBtn;
    this.flushBtn = flushBtn;
    this.imgBtn = imgBtn;
    this.rim = rim;
    this.scanArea = scanArea;
    this.tips = tips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Holds the id tried last. For example, a layout with everything but scan_area passes six
    // lookups, stops at the seventh and reports scan_area in the exception.
    int id;
    missingId: {
      id = R.id.back_btn;
      LinearLayout backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.count_test_btn;
      TextView countTestBtn = rootView.findViewById(id);
      if (countTestBtn == null) {
        break missingId;
      }

      id = R.id.flush_btn;
      ImageView flushBtn = rootView.findViewById(id);
      if (flushBtn == null) {
        break missingId;
      }

      id = R.id.img_btn;
      RelativeLayout imgBtn = rootView.findViewById(id);
      if (imgBtn == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rim = rootView.findViewById(id);
      if (rim == null) {
        break missingId;
      }

      id = R.id.scan_area;
      RelativeLayout scanArea = rootView.findViewById(id);
      if (scanArea == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      // Builds the binding only after all eight lookups succeed, so no field is null; the root
      // must be a FrameLayout or the cast throws ClassCastException.
      return new ActivityScanBinding((FrameLayout) rootView, backBtn, backImg, countTestBtn,
          flushBtn, imgBtn, rim, scanArea, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
