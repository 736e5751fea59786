/*
 * Binds the item_select_paper layout: a ConstraintLayout root holding a paper icon and name, a VIP
 * lock icon, a no-score tip, two ConstraintLayouts, viewLastExam and viewLastExercise, and text
 * and score TextViews for the last exam and the last exercise. Both inflate overloads inflate the
 * layout and call bind. bind looks up the ten ids in name order and builds the binding only if all
 * of them are present. The first absent id halts the lookup and is reported in a
 * NullPointerException with its resource name, so no field of a returned binding is null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemSelectPaperBinding implements ViewBinding {
  /**
   * The item root that getRoot returns; bind gets it by casting the View it is passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView examScore;

  @NonNull
  public final TextView exerciseScore;

  @NonNull
  public final ImageView iconVipLock;

  @NonNull
  public final TextView noScoreTip;

  @NonNull
  public final ImageView paperIcon;

  @NonNull
  public final TextView paperName;

  @NonNull
  public final TextView textLastExam;

  @NonNull
  public final TextView textLastExercise;

  /**
   * Found by id anywhere under the root, in the same way as the TextViews and ImageViews.
   */
  @NonNull
  public final ConstraintLayout viewLastExam;

  @NonNull
  public final ConstraintLayout viewLastExercise;

  private ItemSelectPaperBinding(@NonNull ConstraintLayout rootView, @NonNull TextView examScore,
      @NonNull TextView exerciseScore, @NonNull ImageView iconVipLock,
      @NonNull TextView noScoreTip, @NonNull ImageView paperIcon, @NonNull TextView paperName,
      @NonNull TextView textLastExam, @NonNull TextView textLastExercise,
      @NonNull ConstraintLayout viewLastExam, @NonNull ConstraintLayout viewLastExercise) {
    this.rootView = rootView;
    this.examScore = examScore;
    this.exerciseScore = exerciseScore;
    this.iconVipLock = iconVipLock;
    this.noScoreTip = noScoreTip;
    this.paperIcon = paperIcon;
    this.paperName = paperName;
    this.textLastExam = textLastExam;
    this.textLastExercise = textLastExercise;
    this.viewLastExam = viewLastExam;
    this.viewLastExercise = viewLastExercise;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's XML layout parameters are not resolved; callers
    // that need them must use the overload that takes a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, so the binding always
    // wraps that root; when attachToParent is true, the root is added separately below and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_select_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectPaperBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // This block ends either in the return, when all ten lookups succeed, or in a break to the
    // error path below.
    missingId: {
      id = R.id.exam_score;
      TextView examScore = rootView.findViewById(id);
      if (examScore == null) {
        break missingId;
      }

      id = R.id.exercise_score;
      TextView exerciseScore = rootView.findViewById(id);
      if (exerciseScore == null) {
        break missingId;
      }

      id = R.id.icon_vip_lock;
      ImageView iconVipLock = rootView.findViewById(id);
      if (iconVipLock == null) {
        break missingId;
      }

      id = R.id.no_score_tip;
      TextView noScoreTip = rootView.findViewById(id);
      if (noScoreTip == null) {
        break missingId;
      }

      id = R.id.paper_icon;
      ImageView paperIcon = rootView.findViewById(id);
      if (paperIcon == null) {
        break missingId;
      }

      id = R.id.paper_name;
      TextView paperName = rootView.findViewById(id);
      if (paperName == null) {
        break missingId;
      }

      id = R.id.text_last_exam;
      TextView textLastExam = rootView.findViewById(id);
      if (textLastExam == null) {
        break missingId;
      }

      id = R.id.text_last_exercise;
      TextView textLastExercise = rootView.findViewById(id);
      if (textLastExercise == null) {
        break missingId;
      }

      // These lookups are cast on assignment just like the TextViews, so a view of another layout
      // class under this id raises ClassCastException.
      id = R.id.view_last_exam;
      ConstraintLayout viewLastExam = rootView.findViewById(id);
      if (viewLastExam == null) {
        break missingId;
      }

      id = R.id.view_last_exercise;
      ConstraintLayout viewLastExercise = rootView.findViewById(id);
      if (viewLastExercise == null) {
        break missingId;
      }

      // Several constructor parameters share a type, such as the six TextViews, so a wrong
      // argument order would still compile; the order here must match the constructor's parameter
      // order.
      return new ItemSelectPaperBinding((ConstraintLayout) rootView, examScore, exerciseScore,
          iconVipLock, noScoreTip, paperIcon, paperName, textLastExam, textLastExercise,
          viewLastExam, viewLastExercise);
    }
    // For example, if paper_icon is missing but exam_score through no_score_tip were found, id is
    // R.id.paper_icon and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
