/*
 * Gives typed access to the views of the item_main_homework_detail layout: a ConstraintLayout root
 * plus six children that callers read as public fields. Both inflate methods end in bind, and bind
 * can also be called on a root inflated elsewhere. bind looks up every child by ID and builds the
 * object only once all six are found, throwing otherwise, so a returned binding never holds a null
 * view.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemMainHomeworkDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the given view to ConstraintLayout, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTypeArea;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvHomeworkTitle;

  @NonNull
  public final TextView tvHomeworkType;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final View vVipTag;

  private ItemMainHomeworkDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTypeArea, @NonNull TextView tvEndTime,
      @NonNull TextView tvHomeworkTitle, @NonNull TextView tvHomeworkType,
      @NonNull TextView tvItemTitle, @NonNull View vVipTag) {
    this.rootView = rootView;
    this.llTypeArea = llTypeArea;
    this.tvEndTime = tvEndTime;
    this.tvHomeworkTitle = tvHomeworkTitle;
    this.tvHomeworkType = tvHomeworkType;
    this.tvItemTitle = tvItemTitle;
    this.vVipTag = vVipTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout_* attributes have no parent to build layout
   * params from, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ItemMainHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params, and the next step does the attaching,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_main_homework_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainHomeworkDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ll_type_area;
      LinearLayout llTypeArea = rootView.findViewById(id);
      if (llTypeArea == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_homework_title;
      TextView tvHomeworkTitle = rootView.findViewById(id);
      if (tvHomeworkTitle == null) {
        break missingId;
      }

      id = R.id.tv_homework_type;
      TextView tvHomeworkType = rootView.findViewById(id);
      if (tvHomeworkType == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.v_vip_tag;
      View vVipTag = rootView.findViewById(id);
      if (vVipTag == null) {
        break missingId;
      }

      return new ItemMainHomeworkDetailBinding((ConstraintLayout) rootView, llTypeArea, tvEndTime,
          tvHomeworkTitle, tvHomeworkType, tvItemTitle, vVipTag);
    }
    // Reached only by a break, with id still naming the failed lookup. For example, if
    // tv_homework_title is absent, ll_type_area and tv_end_time are found, the third check breaks,
    // and the message ends with that ID's resource name in package:id/tv_homework_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
