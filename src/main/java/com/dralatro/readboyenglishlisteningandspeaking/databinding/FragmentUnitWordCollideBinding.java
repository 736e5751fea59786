/*
 * Binds the fragment_unit_word_collide layout: its views are looked up once and kept as final
 * fields under a RelativeLayout root. Both inflate overloads end in bind, which checks seven ids
 * in a fixed order. It builds the holder only when all seven are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitWordCollideBinding implements ViewBinding {
  /**
   * bind casts the incoming root to RelativeLayout, so this binding fits only views whose root is
   * of that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView ivCollideTip;

  @NonNull
  public final ProgressBar pbCollideProgress;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final RecyclerView rvCollideItems;

  @NonNull
  public final TextView tvBack;

  /**
   * Plain View type, so bind applies no cast to this lookup.
   */
  @NonNull
  public final View vTopSpace;

  private FragmentUnitWordCollideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgMore, @NonNull ImageView ivCollideTip,
      @NonNull ProgressBar pbCollideProgress, @NonNull RelativeLayout rlHeadArea,
      @NonNull RecyclerView rvCollideItems, @NonNull TextView tvBack, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.imgMore = imgMore;
    this.ivCollideTip = ivCollideTip;
    this.pbCollideProgress = pbCollideProgress;
    this.rlHeadArea = rlHeadArea;
    this.rvCollideItems = rvCollideItems;
    this.tvBack = tvBack;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitWordCollideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitWordCollideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; adding to the parent is left to
    // the flag check below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_unit_word_collide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitWordCollideBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it names the view that was not found, for
    // example R.id.img_more if the first lookup fails.
    int id;
    missingId: {
      id = R.id.img_more;
      // The cast throws ClassCastException if img_more is not an ImageView; a null result passes
      // the cast and is caught by the check.
      ImageView imgMore = (ImageView) rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.iv_collide_tip;
      ImageView ivCollideTip = (ImageView) rootView.findViewById(id);
      if (ivCollideTip == null) {
        break missingId;
      }

      id = R.id.pb_collide_progress;
      ProgressBar pbCollideProgress = (ProgressBar) rootView.findViewById(id);
      if (pbCollideProgress == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = (RelativeLayout) rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.rv_collide_items;
      RecyclerView rvCollideItems = (RecyclerView) rootView.findViewById(id);
      if (rvCollideItems == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // Constructor arguments follow the field order; two ImageViews sit next to each other, so
      // swapping them would still compile but bind the wrong views.
      return new FragmentUnitWordCollideBinding((RelativeLayout) rootView, imgMore, ivCollideTip,
          pbCollideProgress, rlHeadArea, rvCollideItems, tvBack, vTopSpace);
    }
    // Reached only through a break; getResourceName expands the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
