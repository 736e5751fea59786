/*
 * Binds the views of the fragment_poem_content layout to typed final fields, so callers reach each
 * one without repeated lookups. Both inflate overloads inflate that layout and pass its root to
 * bind. bind looks up every required child by ID, throws a NullPointerException naming the first
 * one it cannot find, and otherwise builds one instance. Because bind casts the root to
 * ConstraintLayout, getRoot returns that same object with its concrete type.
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

public final class FragmentPoemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtons;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final View btnHorn;

  @NonNull
  public final View btnTranslate;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView singleSentenceStudyState;

  @NonNull
  public final ConstraintLayout test1;

  @NonNull
  public final ConstraintLayout test2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTranslate;

  @NonNull
  public final View vTopSpace;

  @NonNull
  public final TextView wholeArticleStudyState;

  private FragmentPoemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomButtons, @NonNull TextView btnBack, @NonNull View btnHorn,
      @NonNull View btnTranslate, @NonNull Guideline guideline,
      @NonNull RelativeLayout rlHeadArea, @NonNull RecyclerView rvList,
      @NonNull TextView singleSentenceStudyState, @NonNull ConstraintLayout test1,
      @NonNull ConstraintLayout test2, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleTranslate, @NonNull View vTopSpace,
      @NonNull TextView wholeArticleStudyState) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.btnBack = btnBack;
    this.btnHorn = btnHorn;
    this.btnTranslate = btnTranslate;
    this.guideline = guideline;
    this.rlHeadArea = rlHeadArea;
    this.rvList = rvList;
    this.singleSentenceStudyState = singleSentenceStudyState;
    this.test1 = test1;
    this.test2 = test2;
    this.tvTitle = tvTitle;
    this.tvTitleTranslate = tvTitleTranslate;
    this.vTopSpace = vTopSpace;
    this.wholeArticleStudyState = wholeArticleStudyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout parameters for the root, so layout_
    // attributes on the layout's top element are dropped; use the three-argument overload when
    // they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent only supplies layout parameters for the
    // root, and attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_poem_content, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoemContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this labeled block skips the constructor and falls to the throw after it, with
    // id still holding the ID being looked up, so all fourteen lookups share one failure path.
    missingId: {
      id = R.id.bottom_buttons;
      // findViewById returns null only when no view under rootView, itself included, has the ID.
      // If a view has the ID but is not a ConstraintLayout, the implicit cast on assignment throws
      // ClassCastException instead.
      ConstraintLayout bottomButtons = rootView.findViewById(id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_horn;
      View btnHorn = rootView.findViewById(id);
      if (btnHorn == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      View btnTranslate = rootView.findViewById(id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.single_sentence_study_state;
      TextView singleSentenceStudyState = rootView.findViewById(id);
      if (singleSentenceStudyState == null) {
        break missingId;
      }

      id = R.id.test_1;
      ConstraintLayout test1 = rootView.findViewById(id);
      if (test1 == null) {
        break missingId;
      }

      id = R.id.test_2;
      ConstraintLayout test2 = rootView.findViewById(id);
      if (test2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_translate;
      TextView tvTitleTranslate = rootView.findViewById(id);
      if (tvTitleTranslate == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      id = R.id.whole_article_study_state;
      TextView wholeArticleStudyState = rootView.findViewById(id);
      if (wholeArticleStudyState == null) {
        break missingId;
      }

      // This cast throws ClassCastException when rootView is not a ConstraintLayout, even if every
      // lookup above succeeded.
      return new FragmentPoemContentBinding((ConstraintLayout) rootView, bottomButtons, btnBack,
          btnHorn, btnTranslate, guideline, rlHeadArea, rvList, singleSentenceStudyState, test1,
          test2, tvTitle, tvTitleTranslate, vTopSpace, wholeArticleStudyState);
    }
    // Example: with btn_horn absent, id was last set to R.id.btn_horn, and getResourceName yields
    // a name of the form package:id/btn_horn. The message becomes the fixed prefix followed by
    // that name. When several views are absent, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
