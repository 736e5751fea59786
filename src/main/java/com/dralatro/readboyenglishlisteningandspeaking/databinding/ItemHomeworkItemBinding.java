/*
 * Binds the item_homework_item layout to typed fields so callers never look views up by ID
 * themselves. inflate builds the view tree detached, optionally adds it to a parent and passes it
 * to bind. bind resolves twenty-five descendants by ID in a fixed order. It stops with an
 * exception at the first absent one, and otherwise hands them all to the private constructor. The
 * root must be a ConstraintLayout, and buttonArea, detailArea and infoArea are nested
 * ConstraintLayouts that lay out their own children.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

@SuppressWarnings("reference")
public final class ItemHomeworkItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that takes its position from the views it references
   * rather than drawing content. It is exposed here for adjustment, but it must still be present
   * in the layout for bind to succeed.
   */
  @NonNull
  public final Barrier barBottom;

  @NonNull
  public final TextView bestScoreTitle;

  @NonNull
  public final FrameLayout btnTodo;

  @NonNull
  public final View btnVipTag;

  @NonNull
  public final ConstraintLayout buttonArea;

  @NonNull
  public final ConstraintLayout detailArea;

  @NonNull
  public final LinearLayout finishTimeArea;

  @NonNull
  public final TextView firstScoreTitle;

  @NonNull
  public final ConstraintLayout infoArea;

  /**
   * lineCenter, mutiScoreTag, vTag, btnVipTag and vVipTag are typed as plain View, so only base
   * View operations are available on them without a cast.
   */
  @NonNull
  public final View lineCenter;

  @NonNull
  public final View mutiScoreTag;

  @NonNull
  public final LinearLayout titleArea;

  @NonNull
  public final TextView tvBestScore;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvDetailType;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvFirstScore;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvRebackTag;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout typeArea;

  @NonNull
  public final View vTag;

  @NonNull
  public final View vVipTag;

  /**
   * Takes all twenty-five children in the same order bind finds them. When a view is added or
   * removed, the fields, this parameter list, the assignments and the constructor call in bind
   * must change together.
   */
  private ItemHomeworkItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barBottom,
      @NonNull TextView bestScoreTitle, @NonNull FrameLayout btnTodo, @NonNull View btnVipTag,
      @NonNull ConstraintLayout buttonArea, @NonNull ConstraintLayout detailArea,
      @NonNull LinearLayout finishTimeArea, @NonNull TextView firstScoreTitle,
      @NonNull ConstraintLayout infoArea, @NonNull View lineCenter, @NonNull View mutiScoreTag,
      @NonNull LinearLayout titleArea, @NonNull TextView tvBestScore, @NonNull TextView tvBtn,
      @NonNull TextView tvDetailType, @NonNull TextView tvFinishTime, @NonNull TextView tvFirstScore,
      @NonNull TextView tvPraise, @NonNull TextView tvRebackTag, @NonNull TextView tvScore,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle, @NonNull LinearLayout typeArea,
      @NonNull View vTag, @NonNull View vVipTag) {
    this.rootView = rootView;
    this.barBottom = barBottom;
    this.bestScoreTitle = bestScoreTitle;
    this.btnTodo = btnTodo;
    this.btnVipTag = btnVipTag;
    this.buttonArea = buttonArea;
    this.detailArea = detailArea;
    this.finishTimeArea = finishTimeArea;
    this.firstScoreTitle = firstScoreTitle;
    this.infoArea = infoArea;
    this.lineCenter = lineCenter;
    this.mutiScoreTag = mutiScoreTag;
    this.titleArea = titleArea;
    this.tvBestScore = tvBestScore;
    this.tvBtn = tvBtn;
    this.tvDetailType = tvDetailType;
    this.tvFinishTime = tvFinishTime;
    this.tvFirstScore = tvFirstScore;
    this.tvPraise = tvPraise;
    this.tvRebackTag = tvRebackTag;
    this.tvScore = tvScore;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.typeArea = typeArea;
    this.vTag = vTag;
    this.vVipTag = vVipTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: no layout params come from a parent and the root is not added anywhere.
   */
  @NonNull
  public static ItemHomeworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false here because LayoutInflater would otherwise return the parent, and bind
    // needs the layout's own root view to cast and search.
    View root = inflater.inflate(R.layout.item_homework_item, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeworkItemBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and falls through to the exception. If both
    // btn_todo and tv_score are absent, only btn_todo is reported, since it is checked earlier.
    missingId: {
      id = R.id.bar_bottom;
      // findViewById has a generic return type, so assigning it to a Barrier variable casts it
      // implicitly. A view that has this ID but a different class throws ClassCastException here
      // rather than being reported as missing.
      Barrier barBottom = rootView.findViewById(id);
      if (barBottom == null) {
        break missingId;
      }

      id = R.id.best_score_title;
      TextView bestScoreTitle = rootView.findViewById(id);
      if (bestScoreTitle == null) {
        break missingId;
      }

      id = R.id.btn_todo;
      FrameLayout btnTodo = rootView.findViewById(id);
      if (btnTodo == null) {
        break missingId;
      }

      id = R.id.btn_vip_tag;
      View btnVipTag = rootView.findViewById(id);
      if (btnVipTag == null) {
        break missingId;
      }

      id = R.id.button_area;
      ConstraintLayout buttonArea = rootView.findViewById(id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.detail_area;
      ConstraintLayout detailArea = rootView.findViewById(id);
      if (detailArea == null) {
        break missingId;
      }

      id = R.id.finish_time_area;
      LinearLayout finishTimeArea = rootView.findViewById(id);
      if (finishTimeArea == null) {
        break missingId;
      }

      id = R.id.first_score_title;
      TextView firstScoreTitle = rootView.findViewById(id);
      if (firstScoreTitle == null) {
        break missingId;
      }

      id = R.id.info_area;
      ConstraintLayout infoArea = rootView.findViewById(id);
      if (infoArea == null) {
        break missingId;
      }

      id = R.id.line_center;
      View lineCenter = rootView.findViewById(id);
      if (lineCenter == null) {
        break missingId;
      }

      id = R.id.muti_score_tag;
      View mutiScoreTag = rootView.findViewById(id);
      if (mutiScoreTag == null) {
        break missingId;
      }

      id = R.id.title_area;
      LinearLayout titleArea = rootView.findViewById(id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.tv_best_score;
      TextView tvBestScore = rootView.findViewById(id);
      if (tvBestScore == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_detail_type;
      TextView tvDetailType = rootView.findViewById(id);
      if (tvDetailType == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = rootView.findViewById(id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_first_score;
      TextView tvFirstScore = rootView.findViewById(id);
      if (tvFirstScore == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      TextView tvPraise = rootView.findViewById(id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_reback_tag;
      TextView tvRebackTag = rootView.findViewById(id);
      if (tvRebackTag == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.type_area;
      LinearLayout typeArea = rootView.findViewById(id);
      if (typeArea == null) {
        break missingId;
      }

      id = R.id.v_tag;
      View vTag = rootView.findViewById(id);
      if (vTag == null) {
        break missingId;
      }

      id = R.id.v_vip_tag;
      View vVipTag = rootView.findViewById(id);
      if (vVipTag == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null.
      return new ItemHomeworkItemBinding((ConstraintLayout) rootView, barBottom, bestScoreTitle,
          btnTodo, btnVipTag, buttonArea, detailArea, finishTimeArea, firstScoreTitle, infoArea,
          lineCenter, mutiScoreTag, titleArea, tvBestScore, tvBtn, tvDetailType, tvFinishTime,
          tvFirstScore, tvPraise, tvRebackTag, tvScore, tvStatus, tvTitle, typeArea, vTag,
          vVipTag);
    }
    // Turns the integer ID left by the failed lookup into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
