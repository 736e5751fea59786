/*
 * Binds the homework item list layout's thirteen child views to typed public fields, so callers
 * reach them without their own lookups. Both inflate methods build the view tree and hand its root
 * to bind. bind looks up every required child by id in a fixed order, and either builds the holder
 * or throws naming the first id it could not find. The holder keeps the root privately and exposes
 * it through getRoot, while each child is a public final field, set once and never null after a
 * successful bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

/**
 * Only bind creates instances, as the constructor is private, so every public field has passed a
 * null check before anyone sees it.
 */
@SuppressWarnings("all")
public final class FragmentHomeworkItemListBinding implements ViewBinding {
  /**
   * bind casts the given root to this type, so a layout whose top view is not a ConstraintLayout
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout appraiseArea;

  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final FrameLayout btnHomeworkSubmit;

  @NonNull
  public final RelativeLayout homeworkNfoArea;

  @NonNull
  public final View lineAppraise;

  @NonNull
  public final RecyclerView listHomeworkItem;

  @NonNull
  public final View plane;

  @NonNull
  public final TextView tvCriticismCount;

  @NonNull
  public final TextView tvHomeworkDeadline;

  @NonNull
  public final TextView tvHomeworkInfo;

  @NonNull
  public final TextView tvHomeworkTitle;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final TextView tvSubmit;

  private FragmentHomeworkItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout appraiseArea, @NonNull TextView btnExpand,
      @NonNull FrameLayout btnHomeworkSubmit, @NonNull RelativeLayout homeworkNfoArea,
      @NonNull View lineAppraise, @NonNull RecyclerView listHomeworkItem, @NonNull View plane,
      @NonNull TextView tvCriticismCount, @NonNull TextView tvHomeworkDeadline,
      @NonNull TextView tvHomeworkInfo, @NonNull TextView tvHomeworkTitle,
      @NonNull TextView tvPraiseCount, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.appraiseArea = appraiseArea;
    this.btnExpand = btnExpand;
    this.btnHomeworkSubmit = btnHomeworkSubmit;
    this.homeworkNfoArea = homeworkNfoArea;
    this.lineAppraise = lineAppraise;
    this.listHomeworkItem = listHomeworkItem;
    this.plane = plane;
    this.tvCriticismCount = tvCriticismCount;
    this.tvHomeworkDeadline = tvHomeworkDeadline;
    this.tvHomeworkInfo = tvHomeworkInfo;
    this.tvHomeworkTitle = tvHomeworkTitle;
    this.tvPraiseCount = tvPraiseCount;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own width and height attributes get no layout
   * parameters until some container adds it.
   */
  @NonNull
  public static FragmentHomeworkItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeworkItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout parameters for the root. Attaching is
    // always false here, so the returned view is the layout's root rather than the parent, and any
    // attaching happens below.
    View root = inflater.inflate(R.layout.fragment_homework_item_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeworkItemListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if appraise_area is found but btn_expand is not, id still holds R.id.btn_expand
    // at the break. The later lookups never run, and only that one name is reported even if more
    // views are absent.
    missingId: {
      id = R.id.appraise_area;
      // The lookup result is cast to the local's type, so a view with this id that is not a
      // RelativeLayout throws ClassCastException here instead of reaching the null check.
      RelativeLayout appraiseArea = rootView.findViewById(id);
      if (appraiseArea == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      TextView btnExpand = rootView.findViewById(id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_homework_submit;
      FrameLayout btnHomeworkSubmit = rootView.findViewById(id);
      if (btnHomeworkSubmit == null) {
        break missingId;
      }

      id = R.id.homework_nfo_area;
      RelativeLayout homeworkNfoArea = rootView.findViewById(id);
      if (homeworkNfoArea == null) {
        break missingId;
      }

      id = R.id.line_appraise;
      View lineAppraise = rootView.findViewById(id);
      if (lineAppraise == null) {
        break missingId;
      }

      id = R.id.list_homework_item;
      RecyclerView listHomeworkItem = rootView.findViewById(id);
      if (listHomeworkItem == null) {
        break missingId;
      }

      id = R.id.plane;
      View plane = rootView.findViewById(id);
      if (plane == null) {
        break missingId;
      }

      id = R.id.tv_criticism_count;
      TextView tvCriticismCount = rootView.findViewById(id);
      if (tvCriticismCount == null) {
        break missingId;
      }

      id = R.id.tv_homework_deadline;
      TextView tvHomeworkDeadline = rootView.findViewById(id);
      if (tvHomeworkDeadline == null) {
        break missingId;
      }

      id = R.id.tv_homework_info;
      TextView tvHomeworkInfo = rootView.findViewById(id);
      if (tvHomeworkInfo == null) {
        break missingId;
      }

      id = R.id.tv_homework_title;
      TextView tvHomeworkTitle = rootView.findViewById(id);
      if (tvHomeworkTitle == null) {
        break missingId;
      }

      id = R.id.tv_praise_count;
      TextView tvPraiseCount = rootView.findViewById(id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new FragmentHomeworkItemListBinding((ConstraintLayout) rootView, appraiseArea,
          btnExpand, btnHomeworkSubmit, homeworkNfoArea, lineAppraise, listHomeworkItem, plane,
          tvCriticismCount, tvHomeworkDeadline, tvHomeworkInfo, tvHomeworkTitle, tvPraiseCount,
          tvSubmit);
    }
    // Turns the numeric id into its resource name so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
