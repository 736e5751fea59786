/*
 * Turns the practice result layout into a typed handle on its views, with a ConstraintLayout as
 * root. inflate builds the view tree and always hands the root to bind. bind finds two
 * RecyclerViews, four TextViews and two plain Views by id, then builds the binding through the
 * private constructor. Every public field is set once there and never changes afterwards.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentUnitWordPracticeResultBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as the ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvErrorList;

  @NonNull
  public final RecyclerView rvRightList;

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

  private FragmentUnitWordPracticeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvErrorList, @NonNull RecyclerView rvRightList,
      @NonNull TextView tvBack, @NonNull TextView tvErrorCount, @NonNull TextView tvRightCount,
      @NonNull TextView tvScore, @NonNull View vAppraseBg, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.rvErrorList = rvErrorList;
    this.rvRightList = rvRightList;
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

  /**
   * Delegates with no parent, so nothing is attached and the caller places getRoot.
   */
  @NonNull
  public static FragmentUnitWordPracticeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; parent serves only for layout params. addView then
   * attaches by hand, which fails on a null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentUnitWordPracticeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unit_word_practice_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitWordPracticeResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks here to the throw below, skipping the constructor. The ids are
    // checked in a fixed order, so the message names only the first one missing.
    missingId: {
      id = R.id.rv_error_list;
      RecyclerView rvErrorList = (RecyclerView) rootView.findViewById(id);
      if (rvErrorList == null) {
        break missingId;
      }

      id = R.id.rv_right_list;
      RecyclerView rvRightList = (RecyclerView) rootView.findViewById(id);
      if (rvRightList == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_error_count;
      TextView tvErrorCount = (TextView) rootView.findViewById(id);
      if (tvErrorCount == null) {
        break missingId;
      }

      id = R.id.tv_right_count;
      TextView tvRightCount = (TextView) rootView.findViewById(id);
      if (tvRightCount == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.v_apprase_bg;
      // Kept as a plain View, so this entry only needs to exist under its id, whatever its class.
      View vAppraseBg = rootView.findViewById(id);
      if (vAppraseBg == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // The root is cast only after every child lookup passed. A root of another class throws
      // ClassCastException here.
      return new FragmentUnitWordPracticeResultBinding((ConstraintLayout) rootView, rvErrorList,
          rvRightList, tvBack, tvErrorCount, tvRightCount, tvScore, vAppraseBg, vTopSpace);
    }
    // Resolves the failed id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
