/*
 * Binds the fragment_word_all_recognize_result layout by resolving eleven child views into public
 * final fields alongside the ConstraintLayout root. The children include a Guideline and two
 * RecyclerViews. Construction goes only through bind, which checks every lookup before calling the
 * private constructor, so a returned binding has no null field. Callers either inflate a fresh
 * tree or bind one they already hold, then read the fields directly.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentWordAllRecognizeResultBinding implements ViewBinding {
  /**
   * Private root of the bound tree; getRoot returns it under its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final RecyclerView rvErrorList;

  @NonNull
  public final RecyclerView rvRightList;

  @NonNull
  public final TextView tips;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvErrorCount;

  @NonNull
  public final TextView tvRightCount;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final View vAppraseBg;

  @NonNull
  public final View vTopSpace;

  /**
   * Private, so bind is the only path to an instance, and every argument it passes has already
   * been checked against null.
   */
  private FragmentWordAllRecognizeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine, @NonNull RecyclerView rvErrorList,
      @NonNull RecyclerView rvRightList, @NonNull TextView tips, @NonNull RelativeLayout title,
      @NonNull TextView tvBack, @NonNull TextView tvErrorCount, @NonNull TextView tvRightCount,
      @NonNull TextView tvScore, @NonNull View vAppraseBg, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.rvErrorList = rvErrorList;
    this.rvRightList = rvRightList;
    this.tips = tips;
    this.title = title;
    this.tvBack = tvBack;
    this.tvErrorCount = tvErrorCount;
    this.tvRightCount = tvRightCount;
    this.tvScore = tvScore;
    this.vAppraseBg = vAppraseBg;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordAllRecognizeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is not attached anywhere and its root has no
    // layout parameters until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordAllRecognizeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so inflate returns the new root, not parent. Attaching happens
    // on the next lines instead, and a true attachToParent with a null parent ends in a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_word_all_recognize_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordAllRecognizeResultBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before every lookup, so at a break it holds the id that failed. For
      // example, if every lookup up to tv_score succeeds and v_apprase_bg is absent, the exception
      // names v_apprase_bg.
      id = R.id.guide_line;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.rv_error_list;
      RecyclerView rvErrorList = rootView.findViewById(id);
      if (rvErrorList == null) {
        break missingId;
      }

      id = R.id.rv_right_list;
      RecyclerView rvRightList = rootView.findViewById(id);
      if (rvRightList == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_error_count;
      TextView tvErrorCount = rootView.findViewById(id);
      if (tvErrorCount == null) {
        break missingId;
      }

      id = R.id.tv_right_count;
      TextView tvRightCount = rootView.findViewById(id);
      if (tvRightCount == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.v_apprase_bg;
      View vAppraseBg = rootView.findViewById(id);
      if (vAppraseBg == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      return new FragmentWordAllRecognizeResultBinding((ConstraintLayout) rootView, guideLine,
          rvErrorList, rvRightList, tips, title, tvBack, tvErrorCount, tvRightCount, tvScore,
          vAppraseBg, vTopSpace);
    }
    // Reached only through a break, since the block's last statement returns. getResourceName
    // turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
