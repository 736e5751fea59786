/*
 * Binds the activity_good_sentence layout: a ConstraintLayout root with thirteen required
 * children. These are container layouts, buttons, a guideline, a head area, a RecyclerView, a
 * FragmentContainerView, two study-state TextViews and a top spacer. inflate builds the tree and
 * then calls bind. bind looks up every child inside a labeled block, setting id before each
 * lookup. On the first null it breaks out and throws a NullPointerException naming that id, so no
 * partly filled binding is ever returned. The constructor only copies the found views into public
 * final fields, which callers read directly.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ActivityGoodSentenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtons;

  @NonNull
  public final TextView btnBack;

  /**
   * Typed as View, so callers must cast it to reach any subclass methods.
   */
  @NonNull
  public final View btnHorn;

  /**
   * Also a plain View, like btnHorn.
   */
  @NonNull
  public final View btnTranslate;

  @NonNull
  public final FragmentContainerView fcvContainer;

  /**
   * A ConstraintLayout Guideline. It is found and checked like the other views even though it only
   * positions its neighbours.
   */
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
  public final View vTopSpace;

  @NonNull
  public final TextView wholeArticleStudyState;

  private ActivityGoodSentenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomButtons, @NonNull TextView btnBack, @NonNull View btnHorn,
      @NonNull View btnTranslate, @NonNull FragmentContainerView fcvContainer,
      @NonNull Guideline guideline, @NonNull RelativeLayout rlHeadArea,
      @NonNull RecyclerView rvList, @NonNull TextView singleSentenceStudyState,
      @NonNull ConstraintLayout test1, @NonNull ConstraintLayout test2, @NonNull View vTopSpace,
      @NonNull TextView wholeArticleStudyState) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.btnBack = btnBack;
    this.btnHorn = btnHorn;
    this.btnTranslate = btnTranslate;
    this.fcvContainer = fcvContainer;
    this.guideline = guideline;
    this.rlHeadArea = rlHeadArea;
    this.rvList = rvList;
    this.singleSentenceStudyState = singleSentenceStudyState;
    this.test1 = test1;
    this.test2 = test2;
    this.vTopSpace = vTopSpace;
    this.wholeArticleStudyState = wholeArticleStudyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root itself. Attaching, if requested,
    // happens next.
    View root = inflater.inflate(R.layout.activity_good_sentence, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodSentenceBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, which is the one reported when a break happens.
    int id;
    // The checks run in the order written, so only the first missing view is named. For example,
    // if both rv_list and test_2 are absent, the message names rv_list.
    missingId: {
      id = R.id.bottom_buttons;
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

      id = R.id.fcv_container;
      FragmentContainerView fcvContainer = rootView.findViewById(id);
      if (fcvContainer == null) {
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

      // The arguments must stay in the constructor's parameter order. Several share a type (four
      // ConstraintLayouts, three TextViews, three Views), so a swap would still compile and bind
      // the wrong view to a field.
      return new ActivityGoodSentenceBinding((ConstraintLayout) rootView, bottomButtons, btnBack,
          btnHorn, btnTranslate, fcvContainer, guideline, rlHeadArea, rvList, singleSentenceStudyState,
          test1, test2, vTopSpace, wholeArticleStudyState);
    }
    // Runs only after a break, turning the numeric id into a readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
