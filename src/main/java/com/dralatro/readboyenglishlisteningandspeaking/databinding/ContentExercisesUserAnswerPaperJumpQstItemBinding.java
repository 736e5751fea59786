/*
 * Binds the content_exercises_user_answer_paper_jump_qst_item layout, whose root must be a
 * RelativeLayout, to two typed child fields. Inflation goes through LayoutInflater without
 * attaching, then through an optional addView, and then into bind. bind resolves
 * gridofscroll_jump_qst_item before tv_jump_qst_item_title, and either returns the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget.GridViewOfScrollView;

public final class ContentExercisesUserAnswerPaperJumpQstItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be the app's GridViewOfScrollView class in the layout, or bind's cast throws
   * ClassCastException under this id.
   */
  @NonNull
  public final GridViewOfScrollView gridofscrollJumpQstItem;

  /**
   * Looked up second, so a missing title id is reported only when the grid view was found.
   */
  @NonNull
  public final TextView tvJumpQstItemTitle;

  private ContentExercisesUserAnswerPaperJumpQstItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GridViewOfScrollView gridofscrollJumpQstItem, @NonNull TextView tvJumpQstItemTitle) {
    this.rootView = rootView;
    this.gridofscrollJumpQstItem = gridofscrollJumpQstItem;
    this.tvJumpQstItemTitle = tvJumpQstItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentExercisesUserAnswerPaperJumpQstItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentExercisesUserAnswerPaperJumpQstItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the return value is the layout root and not the parent. Passing
    // attachToParent as true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.content_exercises_user_answer_paper_jump_qst_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentExercisesUserAnswerPaperJumpQstItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores id before calling findViewById, which searches the root and its
      // descendants. A null result breaks out of the block with that id kept for the message.
      id = R.id.gridofscroll_jump_qst_item;
      GridViewOfScrollView gridofscrollJumpQstItem = (GridViewOfScrollView) rootView.findViewById(id);
      if (gridofscrollJumpQstItem == null) {
        break missingId;
      }

      id = R.id.tv_jump_qst_item_title;
      TextView tvJumpQstItemTitle = (TextView) rootView.findViewById(id);
      if (tvJumpQstItemTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root runs only once both children are found. A root of
      // another class fails here with ClassCastException.
      return new ContentExercisesUserAnswerPaperJumpQstItemBinding((RelativeLayout) rootView,
          gridofscrollJumpQstItem, tvJumpQstItemTitle);
    }
    // getResourceName gives the full package:type/entry name of the id that was not found, so the
    // message names the id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
