/*
 * Binds the content_exercises_user_answer_paper_jump_qst_grid_item layout, whose root must be a
 * RelativeLayout, to a single typed TextView field. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and then call bind. bind fails with a
 * NullPointerException naming the id if tv_grid_item_qst_icon is not found.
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

public final class ContentExercisesUserAnswerPaperJumpQstGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child view this binding exposes. It is looked up by tv_grid_item_qst_icon and cast to
   * TextView in bind.
   */
  @NonNull
  public final TextView tvGridItemQstIcon;

  private ContentExercisesUserAnswerPaperJumpQstGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvGridItemQstIcon) {
    this.rootView = rootView;
    this.tvGridItemQstIcon = tvGridItemQstIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentExercisesUserAnswerPaperJumpQstGridItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentExercisesUserAnswerPaperJumpQstGridItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the item root itself. If attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.content_exercises_user_answer_paper_jump_qst_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentExercisesUserAnswerPaperJumpQstGridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set first so that, if the lookup returns null, the break leaves the failing id in
      // place for the message below.
      id = R.id.tv_grid_item_qst_icon;
      TextView tvGridItemQstIcon = (TextView) rootView.findViewById(id);
      if (tvGridItemQstIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the child lookup succeeds. A root of another
      // class fails here with ClassCastException.
      return new ContentExercisesUserAnswerPaperJumpQstGridItemBinding((RelativeLayout) rootView,
          tvGridItemQstIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
