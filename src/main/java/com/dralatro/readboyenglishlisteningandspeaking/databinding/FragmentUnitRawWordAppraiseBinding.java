/*
 * Binds the five required child views of the fragment_unit_raw_word_appraise layout to typed final
 * fields under a ConstraintLayout root: a RecyclerView, two TextViews and two plain Views. The
 * inflate methods inflate the layout and hand its root to bind. bind looks up each id in field
 * order and either throws for the first view that is absent or builds the instance that each entry
 * point returns.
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

public final class FragmentUnitRawWordAppraiseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvWords;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvScore;

  /**
   * Held as a plain View, so bind accepts any view type under R.id.v_apprase_bg.
   */
  @NonNull
  public final View vAppraseBg;

  @NonNull
  public final View vTopSpace;

  private FragmentUnitRawWordAppraiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvWords, @NonNull TextView tvBack, @NonNull TextView tvScore,
      @NonNull View vAppraseBg, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.rvWords = rvWords;
    this.tvBack = tvBack;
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
  public static FragmentUnitRawWordAppraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitRawWordAppraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unit_raw_word_appraise, parent, false);
    // parent must be non-null when attachToParent is true; addView places the root after any
    // children parent already has.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitRawWordAppraiseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: with only v_top_space missing, the first four lookups succeed, and the last break
    // leaves id at R.id.v_top_space, so the exception names that resource.
    missingId: {
      id = R.id.rv_words;
      RecyclerView rvWords = rootView.findViewById(id);
      if (rvWords == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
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

      return new FragmentUnitRawWordAppraiseBinding((ConstraintLayout) rootView, rvWords, tvBack,
          tvScore, vAppraseBg, vTopSpace);
    }
    // Runs only after a break; the message carries the missing view's resource name, not its raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
