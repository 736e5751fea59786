/*
 * Holds typed references to the twelve required views of the
 * fragment_extracurricular_read_show_text layout. Instances come from inflate, which builds the
 * layout and calls bind, or from bind on a root that already exists. bind fills fields in a fixed
 * order and stops at the first missing ID with a NullPointerException naming it. The layout has
 * matching single-sentence and whole-article groups, each with a container, a label and a
 * study-state text. enText is the project's ColorChangeTextView rather than a plain TextView.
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

import com.dralatro.general.widget.ColorChangeTextView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class FragmentExtracurricularReadShowTextBinding implements ViewBinding {
  /**
   * The layout's root, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final TextView cnText;

  @NonNull
  public final ColorChangeTextView enText;

  @NonNull
  public final ImageView iconHorn;

  @NonNull
  public final ImageView iconSpeed;

  /**
   * singleSentence, singleSentenceStudyState and singleSentenceView have counterparts in the
   * wholeArticle fields. Each trio is found by its own IDs, so the two groups can be updated
   * independently.
   */
  @NonNull
  public final TextView singleSentence;

  @NonNull
  public final TextView singleSentenceStudyState;

  @NonNull
  public final ConstraintLayout singleSentenceView;

  @NonNull
  public final TextView wholeArticle;

  @NonNull
  public final TextView wholeArticleStudyState;

  @NonNull
  public final ConstraintLayout wholeArticleView;

  /**
   * Private, so the only route to an instance is bind, which passes no null argument.
   */
  private FragmentExtracurricularReadShowTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomView, @NonNull TextView buttonBack, @NonNull TextView cnText,
      @NonNull ColorChangeTextView enText, @NonNull ImageView iconHorn,
      @NonNull ImageView iconSpeed, @NonNull TextView singleSentence,
      @NonNull TextView singleSentenceStudyState, @NonNull ConstraintLayout singleSentenceView,
      @NonNull TextView wholeArticle, @NonNull TextView wholeArticleStudyState,
      @NonNull ConstraintLayout wholeArticleView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.buttonBack = buttonBack;
    this.cnText = cnText;
    this.enText = enText;
    this.iconHorn = iconHorn;
    this.iconSpeed = iconSpeed;
    this.singleSentence = singleSentence;
    this.singleSentenceStudyState = singleSentenceStudyState;
    this.singleSentenceView = singleSentenceView;
    this.wholeArticle = wholeArticle;
    this.wholeArticleStudyState = wholeArticleStudyState;
    this.wholeArticleView = wholeArticleView;
  }

  /**
   * Returns the root with the narrower ConstraintLayout type instead of ViewBinding's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the inflated view detached from any parent.
   */
  @NonNull
  public static FragmentExtracurricularReadShowTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtracurricularReadShowTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root. When attachToParent is
    // true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_extracurricular_read_show_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout. Each lookup searches it and all its
   * descendants.
   */
  @NonNull
  public static FragmentExtracurricularReadShowTextBinding bind(@NonNull View rootView) {
    // Set before each findViewById, so after a break it still holds the ID that could not be
    // found.
    int id;
    // A break skips the return and reaches the throw below. For example, if icon_speed is absent,
    // lookup stops there and later views are not checked.
    missingId: {
      id = R.id.bottom_view;
      ConstraintLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.cn_text;
      TextView cnText = rootView.findViewById(id);
      if (cnText == null) {
        break missingId;
      }

      id = R.id.en_text;
      // The declared type makes findViewById cast the found view to ColorChangeTextView. A plain
      // TextView under en_text would throw ClassCastException here instead of the missing-view
      // error.
      ColorChangeTextView enText = rootView.findViewById(id);
      if (enText == null) {
        break missingId;
      }

      id = R.id.icon_horn;
      ImageView iconHorn = rootView.findViewById(id);
      if (iconHorn == null) {
        break missingId;
      }

      id = R.id.icon_speed;
      ImageView iconSpeed = rootView.findViewById(id);
      if (iconSpeed == null) {
        break missingId;
      }

      id = R.id.single_sentence;
      TextView singleSentence = rootView.findViewById(id);
      if (singleSentence == null) {
        break missingId;
      }

      id = R.id.single_sentence_study_state;
      TextView singleSentenceStudyState = rootView.findViewById(id);
      if (singleSentenceStudyState == null) {
        break missingId;
      }

      id = R.id.single_sentence_view;
      ConstraintLayout singleSentenceView = rootView.findViewById(id);
      if (singleSentenceView == null) {
        break missingId;
      }

      id = R.id.whole_article;
      TextView wholeArticle = rootView.findViewById(id);
      if (wholeArticle == null) {
        break missingId;
      }

      id = R.id.whole_article_study_state;
      TextView wholeArticleStudyState = rootView.findViewById(id);
      if (wholeArticleStudyState == null) {
        break missingId;
      }

      id = R.id.whole_article_view;
      ConstraintLayout wholeArticleView = rootView.findViewById(id);
      if (wholeArticleView == null) {
        break missingId;
      }

      // Constructor arguments follow field order. Adding a view means updating the fields, the
      // constructor and this call together.
      return new FragmentExtracurricularReadShowTextBinding((ConstraintLayout) rootView, bottomView,
          buttonBack, cnText, enText, iconHorn, iconSpeed, singleSentence, singleSentenceStudyState,
          singleSentenceView, wholeArticle, wholeArticleStudyState, wholeArticleView);
    }
    // Resolves the failing numeric ID to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
