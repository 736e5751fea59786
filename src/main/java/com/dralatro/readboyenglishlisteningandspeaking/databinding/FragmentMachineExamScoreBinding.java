/*
 * Binds the machine exam score layout's seven child views to typed fields. inflate builds the tree
 * and passes its root to bind, which looks each id up in turn and either returns the holder or
 * throws naming the first id not found. The root is kept private and returned by getRoot.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

@SuppressWarnings("all")
public final class FragmentMachineExamScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here btn_back is a TextView, while the homework list binding holds the same id as a plain
   * View. Each binding casts to its own layout's type, so the id alone does not fix the type.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnScore;

  @NonNull
  public final ConstraintLayout clTipArea;

  @NonNull
  public final View imgNoExam;

  /**
   * ll_head is a FrameLayout in this layout, not the RelativeLayout bound under the same id in the
   * homework list binding.
   */
  @NonNull
  public final FrameLayout llHead;

  @NonNull
  public final RecyclerView rvHomeworkItems;

  @NonNull
  public final TextView tvTip;

  private FragmentMachineExamScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBack, @NonNull TextView btnScore, @NonNull ConstraintLayout clTipArea,
      @NonNull View imgNoExam, @NonNull FrameLayout llHead, @NonNull RecyclerView rvHomeworkItems,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnScore = btnScore;
    this.clTipArea = clTipArea;
    this.imgNoExam = imgNoExam;
    this.llHead = llHead;
    this.rvHomeworkItems = rvHomeworkItems;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMachineExamScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMachineExamScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout parameters; attaching stays false so bind receives the
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_machine_exam_score, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMachineExamScoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, with btn_back and btn_score found but cl_tip_area missing, id holds
    // R.id.cl_tip_area at the break and the four later ids go unchecked.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_score;
      TextView btnScore = rootView.findViewById(id);
      if (btnScore == null) {
        break missingId;
      }

      id = R.id.cl_tip_area;
      ConstraintLayout clTipArea = rootView.findViewById(id);
      if (clTipArea == null) {
        break missingId;
      }

      id = R.id.img_no_exam;
      View imgNoExam = rootView.findViewById(id);
      if (imgNoExam == null) {
        break missingId;
      }

      id = R.id.ll_head;
      FrameLayout llHead = rootView.findViewById(id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.rv_homework_items;
      RecyclerView rvHomeworkItems = rootView.findViewById(id);
      if (rvHomeworkItems == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Every field passed is non-null here; the only remaining failure is the root cast.
      return new FragmentMachineExamScoreBinding((ConstraintLayout) rootView, btnBack, btnScore,
          clTipArea, imgNoExam, llHead, rvHomeworkItems, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
