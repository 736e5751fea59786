/*
 * Gives typed access to the views of the item_homework layout, whose top view must be a
 * ConstraintLayout. Both inflate overloads end in bind. bind looks up fifteen descendant views by
 * ID, in field order. If all are found, it passes them and the root to the private constructor; if
 * one is absent, it throws. Every field is final and set once, so a binding stays tied to the one
 * view tree it was built from, and getRoot returns the view that bind received.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

@SuppressWarnings("reference")
public final class ItemHomeworkBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type narrows the ViewBinding
   * contract to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to a view that bind found under the root. The NonNull marks hold
   * because bind throws before construction if any lookup returns null.
   */
  @NonNull
  public final FrameLayout flScoreFinish;

  @NonNull
  public final LinearLayout llHomeworkTypeArea;

  @NonNull
  public final LinearLayout llStatusArea;

  @NonNull
  public final LinearLayout llTitleArea;

  @NonNull
  public final TextView tvHomeworkDeadline;

  @NonNull
  public final TextView tvHomeworkScore;

  @NonNull
  public final TextView tvHomeworkStatus;

  @NonNull
  public final TextView tvHomeworkTitle;

  @NonNull
  public final TextView tvHomeworkType;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvPraiseNum;

  @NonNull
  public final TextView tvRebackTag;

  @NonNull
  public final TextView tvRecallTag;

  @NonNull
  public final TextView tvToFinish;

  /**
   * Typed as plain View, so only base View operations such as visibility changes are available
   * without a cast.
   */
  @NonNull
  public final View vVipTag;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * parameter order matches the lookup order there.
   */
  private ItemHomeworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flScoreFinish, @NonNull LinearLayout llHomeworkTypeArea,
      @NonNull LinearLayout llStatusArea, @NonNull LinearLayout llTitleArea,
      @NonNull TextView tvHomeworkDeadline, @NonNull TextView tvHomeworkScore,
      @NonNull TextView tvHomeworkStatus, @NonNull TextView tvHomeworkTitle,
      @NonNull TextView tvHomeworkType, @NonNull TextView tvItemTitle,
      @NonNull TextView tvPraiseNum, @NonNull TextView tvRebackTag,
      @NonNull TextView tvRecallTag, @NonNull TextView tvToFinish, @NonNull View vVipTag) {
    this.rootView = rootView;
    this.flScoreFinish = flScoreFinish;
    this.llHomeworkTypeArea = llHomeworkTypeArea;
    this.llStatusArea = llStatusArea;
    this.llTitleArea = llTitleArea;
    this.tvHomeworkDeadline = tvHomeworkDeadline;
    this.tvHomeworkScore = tvHomeworkScore;
    this.tvHomeworkStatus = tvHomeworkStatus;
    this.tvHomeworkTitle = tvHomeworkTitle;
    this.tvHomeworkType = tvHomeworkType;
    this.tvItemTitle = tvItemTitle;
    this.tvPraiseNum = tvPraiseNum;
    this.tvRebackTag = tvRebackTag;
    this.tvRecallTag = tvRecallTag;
    this.tvToFinish = tvToFinish;
    this.vVipTag = vVipTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a parent and is not added to any view
   * group.
   */
  @NonNull
  public static ItemHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment because LayoutInflater returns the parent instead of the
    // inflated view when attaching. Passing false keeps root pointing at the layout's own top
    // view, which bind then casts. The parent, when given, is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.item_homework, parent, false);
    // Attachment is done by hand after inflation; with attachToParent true, parent must be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeworkBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A break leaves this labelled block, skips the return and reaches the error path below.
    // Lookups run in a fixed order, so only the first missing ID is reported. For example, if both
    // tv_homework_score and tv_to_finish are absent, the message names tv_homework_score.
    missingId: {
      id = R.id.fl_score_finish;
      // findViewById checks rootView itself and then its descendants, so views nested at any depth
      // are found.
      FrameLayout flScoreFinish = rootView.findViewById(id);
      if (flScoreFinish == null) {
        break missingId;
      }

      id = R.id.ll_homework_type_area;
      LinearLayout llHomeworkTypeArea = rootView.findViewById(id);
      if (llHomeworkTypeArea == null) {
        break missingId;
      }

      id = R.id.ll_status_area;
      LinearLayout llStatusArea = rootView.findViewById(id);
      if (llStatusArea == null) {
        break missingId;
      }

      id = R.id.ll_title_area;
      LinearLayout llTitleArea = rootView.findViewById(id);
      if (llTitleArea == null) {
        break missingId;
      }

      id = R.id.tv_homework_deadline;
      TextView tvHomeworkDeadline = rootView.findViewById(id);
      if (tvHomeworkDeadline == null) {
        break missingId;
      }

      id = R.id.tv_homework_score;
      TextView tvHomeworkScore = rootView.findViewById(id);
      if (tvHomeworkScore == null) {
        break missingId;
      }

      id = R.id.tv_homework_status;
      TextView tvHomeworkStatus = rootView.findViewById(id);
      if (tvHomeworkStatus == null) {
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

      id = R.id.tv_praise_num;
      TextView tvPraiseNum = rootView.findViewById(id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      id = R.id.tv_reback_tag;
      TextView tvRebackTag = rootView.findViewById(id);
      if (tvRebackTag == null) {
        break missingId;
      }

      id = R.id.tv_recall_tag;
      TextView tvRecallTag = rootView.findViewById(id);
      if (tvRecallTag == null) {
        break missingId;
      }

      id = R.id.tv_to_finish;
      TextView tvToFinish = rootView.findViewById(id);
      if (tvToFinish == null) {
        break missingId;
      }

      id = R.id.v_vip_tag;
      View vVipTag = rootView.findViewById(id);
      if (vVipTag == null) {
        break missingId;
      }

      return new ItemHomeworkBinding((ConstraintLayout) rootView, flScoreFinish,
          llHomeworkTypeArea, llStatusArea, llTitleArea, tvHomeworkDeadline, tvHomeworkScore,
          tvHomeworkStatus, tvHomeworkTitle, tvHomeworkType, tvItemTitle, tvPraiseNum, tvRebackTag,
          tvRecallTag, tvToFinish, vVipTag);
    }
    // getResourceName gives the full package:type/entry name, so the message shows which layout ID
    // was absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
