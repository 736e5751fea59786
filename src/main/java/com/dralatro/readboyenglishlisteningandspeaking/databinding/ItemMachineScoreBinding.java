/*
 * Gives typed access to the item_machine_score layout: a ConstraintLayout root with a nested
 * ConstraintLayout and six text views. inflate produces the detached tree, optionally adds it to a
 * parent and passes it to bind. bind looks up the seven children in field order. It either
 * constructs the binding with all of them or throws, naming the first absent ID. The fields are
 * final and set once, so a binding stays tied to one view tree.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

@SuppressWarnings("reference")
public final class ItemMachineScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Lookups search the whole tree from the root, so views nested inside this layout are found the
   * same way as direct children.
   */
  @NonNull
  public final ConstraintLayout clTopArea;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvExamTitle;

  @NonNull
  public final TextView tvPaperTitle;

  @NonNull
  public final TextView tvPraiseNum;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private so that only bind creates instances; the parameter order matches the lookup order
   * there.
   */
  private ItemMachineScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopArea, @NonNull TextView tvDeadline,
      @NonNull TextView tvExamTitle, @NonNull TextView tvPaperTitle, @NonNull TextView tvPraiseNum,
      @NonNull TextView tvScore, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.clTopArea = clTopArea;
    this.tvDeadline = tvDeadline;
    this.tvExamTitle = tvExamTitle;
    this.tvPaperTitle = tvPaperTitle;
    this.tvPraiseNum = tvPraiseNum;
    this.tvScore = tvScore;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMachineScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMachineScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_machine_score, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMachineScoreBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the failed lookup. For example, if tv_deadline
    // is missing, id stays R.id.tv_deadline and the later lookups are skipped.
    missingId: {
      id = R.id.cl_top_area;
      ConstraintLayout clTopArea = rootView.findViewById(id);
      if (clTopArea == null) {
        break missingId;
      }

      id = R.id.tv_deadline;
      TextView tvDeadline = rootView.findViewById(id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tv_exam_title;
      TextView tvExamTitle = rootView.findViewById(id);
      if (tvExamTitle == null) {
        break missingId;
      }

      id = R.id.tv_paper_title;
      TextView tvPaperTitle = rootView.findViewById(id);
      if (tvPaperTitle == null) {
        break missingId;
      }

      // item_homework uses the same ID name, but each binding searches only the tree it is given,
      // so the shared ID causes no clash.
      id = R.id.tv_praise_num;
      TextView tvPraiseNum = rootView.findViewById(id);
      if (tvPraiseNum == null) {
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

      return new ItemMachineScoreBinding((ConstraintLayout) rootView, clTopArea, tvDeadline,
          tvExamTitle, tvPaperTitle, tvPraiseNum, tvScore, tvStatus);
    }
    // getResourceName turns the integer ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
