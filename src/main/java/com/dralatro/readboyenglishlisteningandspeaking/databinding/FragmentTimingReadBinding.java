/*
 * Binds the fifteen required child views of the fragment_timing_read layout to typed final fields
 * on one object; one of these views is an HtmlTextView. inflate produces the root and passes it to
 * bind. bind resolves every id in turn and either throws for the first view that is absent or
 * calls the private constructor. getRoot returns the root that bind received, typed as
 * ConstraintLayout.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.richtextview.table.HtmlTextView;

public final class FragmentTimingReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout articleContentView;

  /**
   * A ConstraintLayout found by id inside the root, distinct from rootView even though both have
   * the same type.
   */
  @NonNull
  public final ConstraintLayout bottomButtons;

  @NonNull
  public final TextView btnAnalysis;

  @NonNull
  public final TextView btnPerusal;

  @NonNull
  public final TextView btnRestart;

  @NonNull
  public final TextView cnTitle;

  /**
   * Typed as HtmlTextView, so the view carrying R.id.content must be one; otherwise the assignment
   * from findViewById in bind fails with a ClassCastException rather than reaching the null check.
   */
  @NonNull
  public final HtmlTextView content;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final RelativeLayout dragRect;

  @NonNull
  public final TextView enTitle;

  @NonNull
  public final LinearLayout questions;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final LinearLayout select;

  @NonNull
  public final TextView tvBack;

  /**
   * Held as a plain View, so bind accepts any view type under R.id.v_top_space, and callers have
   * only View methods without a cast.
   */
  @NonNull
  public final View vTopSpace;

  private FragmentTimingReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout articleContentView, @NonNull ConstraintLayout bottomButtons,
      @NonNull TextView btnAnalysis, @NonNull TextView btnPerusal, @NonNull TextView btnRestart,
      @NonNull TextView cnTitle, @NonNull HtmlTextView content, @NonNull ScrollView contentScroll,
      @NonNull RelativeLayout dragRect, @NonNull TextView enTitle, @NonNull LinearLayout questions,
      @NonNull RelativeLayout rlHeadArea, @NonNull LinearLayout select, @NonNull TextView tvBack,
      @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.articleContentView = articleContentView;
    this.bottomButtons = bottomButtons;
    this.btnAnalysis = btnAnalysis;
    this.btnPerusal = btnPerusal;
    this.btnRestart = btnRestart;
    this.cnTitle = cnTitle;
    this.content = content;
    this.contentScroll = contentScroll;
    this.dragRect = dragRect;
    this.enTitle = enTitle;
    this.questions = questions;
    this.rlHeadArea = rlHeadArea;
    this.select = select;
    this.tvBack = tvBack;
    this.vTopSpace = vTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimingReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimingReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent for layout parameters.
    // Attaching happens in the next step through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_timing_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimingReadBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The fifteen lookups run in field order. Example: if tv_back and v_top_space are both
    // missing, the break at the tv_back check ends the block with id equal to R.id.tv_back, and
    // v_top_space is never looked up.
    missingId: {
      id = R.id.article_content_view;
      LinearLayout articleContentView = rootView.findViewById(id);
      if (articleContentView == null) {
        break missingId;
      }

      id = R.id.bottom_buttons;
      ConstraintLayout bottomButtons = rootView.findViewById(id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.btn_analysis;
      TextView btnAnalysis = rootView.findViewById(id);
      if (btnAnalysis == null) {
        break missingId;
      }

      id = R.id.btn_perusal;
      TextView btnPerusal = rootView.findViewById(id);
      if (btnPerusal == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      TextView btnRestart = rootView.findViewById(id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.cn_title;
      TextView cnTitle = rootView.findViewById(id);
      if (cnTitle == null) {
        break missingId;
      }

      id = R.id.content;
      HtmlTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      ScrollView contentScroll = rootView.findViewById(id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.drag_rect;
      RelativeLayout dragRect = rootView.findViewById(id);
      if (dragRect == null) {
        break missingId;
      }

      id = R.id.en_title;
      TextView enTitle = rootView.findViewById(id);
      if (enTitle == null) {
        break missingId;
      }

      id = R.id.questions;
      LinearLayout questions = rootView.findViewById(id);
      if (questions == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.select;
      LinearLayout select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; with any other root type this
      // throws a ClassCastException.
      return new FragmentTimingReadBinding((ConstraintLayout) rootView, articleContentView,
          bottomButtons, btnAnalysis, btnPerusal, btnRestart, cnTitle, content, contentScroll,
          dragRect, enTitle, questions, rlHeadArea, select, tvBack, vTopSpace);
    }
    // Reached only through a break, so id holds the missing view's id; getResourceName turns it
    // into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
