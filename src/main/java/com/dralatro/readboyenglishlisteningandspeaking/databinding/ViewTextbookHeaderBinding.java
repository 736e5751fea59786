/*
 * Wraps the view_textbook_header layout, a ConstraintLayout root. It contains a banner image, a
 * description text, a view_filter container, and four filter entries suffixed All, Exam, Practice
 * and Unlearned. It also has a more control with its icon and text, plus a context_more container.
 * Each filter entry is split into a ConstraintLayout, a count TextView and a text TextView, each
 * exposed as its own field. inflate builds the tree and bind resolves all nineteen children by id
 * once. The binding exists only when every one is found, so a layout that drops any of these ids
 * makes bind throw.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ViewTextbookHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four btnFilter fields are ConstraintLayout containers, not Button widgets; fields sharing
   * a suffix with countFilter and textFilter belong to the same filter entry.
   */
  @NonNull
  public final ConstraintLayout btnFilterAll;

  @NonNull
  public final ConstraintLayout btnFilterExam;

  @NonNull
  public final ConstraintLayout btnFilterPractice;

  @NonNull
  public final ConstraintLayout btnFilterUnlearned;

  /**
   * btnMore is a LinearLayout. btnMoreIcon and btnMoreText are looked up from the root, not from
   * btnMore, so bind does not check that they sit inside it.
   */
  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final ImageView btnMoreIcon;

  @NonNull
  public final TextView btnMoreText;

  /**
   * contextMore is a separate LinearLayout found from the root, with no tie to btnMore in this
   * code.
   */
  @NonNull
  public final LinearLayout contextMore;

  /**
   * The four countFilter fields are plain TextViews; any count shown in them is set by callers,
   * since this binding only holds references.
   */
  @NonNull
  public final TextView countFilterAll;

  @NonNull
  public final TextView countFilterExam;

  @NonNull
  public final TextView countFilterPractice;

  @NonNull
  public final TextView countFilterUnlearned;

  @NonNull
  public final TextView textFilterAll;

  @NonNull
  public final TextView textFilterExam;

  @NonNull
  public final TextView textFilterPractice;

  @NonNull
  public final TextView textFilterUnlearned;

  /**
   * textbookBanner and textbookDescription are found like the other children, anywhere below the
   * root.
   */
  @NonNull
  public final ImageView textbookBanner;

  @NonNull
  public final TextView textbookDescription;

  /**
   * viewFilter is a ConstraintLayout found from the root, and bind does not check which of the
   * filter views it contains.
   */
  @NonNull
  public final ConstraintLayout viewFilter;

  /**
   * Parameters follow the lookup order in bind. Ten of them are TextViews, so swapping two would
   * still compile and silently mix up fields.
   */
  private ViewTextbookHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnFilterAll, @NonNull ConstraintLayout btnFilterExam,
      @NonNull ConstraintLayout btnFilterPractice, @NonNull ConstraintLayout btnFilterUnlearned,
      @NonNull LinearLayout btnMore, @NonNull ImageView btnMoreIcon, @NonNull TextView btnMoreText,
      @NonNull LinearLayout contextMore, @NonNull TextView countFilterAll,
      @NonNull TextView countFilterExam, @NonNull TextView countFilterPractice,
      @NonNull TextView countFilterUnlearned, @NonNull TextView textFilterAll,
      @NonNull TextView textFilterExam, @NonNull TextView textFilterPractice,
      @NonNull TextView textFilterUnlearned, @NonNull ImageView textbookBanner,
      @NonNull TextView textbookDescription, @NonNull ConstraintLayout viewFilter) {
    this.rootView = rootView;
    this.btnFilterAll = btnFilterAll;
    this.btnFilterExam = btnFilterExam;
    this.btnFilterPractice = btnFilterPractice;
    this.btnFilterUnlearned = btnFilterUnlearned;
    this.btnMore = btnMore;
    this.btnMoreIcon = btnMoreIcon;
    this.btnMoreText = btnMoreText;
    this.contextMore = contextMore;
    this.countFilterAll = countFilterAll;
    this.countFilterExam = countFilterExam;
    this.countFilterPractice = countFilterPractice;
    this.countFilterUnlearned = countFilterUnlearned;
    this.textFilterAll = textFilterAll;
    this.textFilterExam = textFilterExam;
    this.textFilterPractice = textFilterPractice;
    this.textFilterUnlearned = textFilterUnlearned;
    this.textbookBanner = textbookBanner;
    this.textbookDescription = textbookDescription;
    this.viewFilter = viewFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_ attributes have no
   * container to apply to.
   */
  @NonNull
  public static ViewTextbookHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextbookHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root parent's LayoutParams type. The
    // explicit addView does the attaching, and throws NullPointerException when attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.view_textbook_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextbookHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // The nineteen lookups run in field order, and the first failure stops the search. For
    // example, a layout missing both btn_more and view_filter reports only btn_more.
    missingId: {
      id = R.id.btn_filter_all;
      ConstraintLayout btnFilterAll = rootView.findViewById(id);
      if (btnFilterAll == null) {
        break missingId;
      }

      id = R.id.btn_filter_exam;
      ConstraintLayout btnFilterExam = rootView.findViewById(id);
      if (btnFilterExam == null) {
        break missingId;
      }

      id = R.id.btn_filter_practice;
      ConstraintLayout btnFilterPractice = rootView.findViewById(id);
      if (btnFilterPractice == null) {
        break missingId;
      }

      id = R.id.btn_filter_unlearned;
      ConstraintLayout btnFilterUnlearned = rootView.findViewById(id);
      if (btnFilterUnlearned == null) {
        break missingId;
      }

      id = R.id.btn_more;
      LinearLayout btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_more_icon;
      ImageView btnMoreIcon = rootView.findViewById(id);
      if (btnMoreIcon == null) {
        break missingId;
      }

      id = R.id.btn_more_text;
      TextView btnMoreText = rootView.findViewById(id);
      if (btnMoreText == null) {
        break missingId;
      }

      id = R.id.context_more;
      LinearLayout contextMore = rootView.findViewById(id);
      if (contextMore == null) {
        break missingId;
      }

      id = R.id.count_filter_all;
      TextView countFilterAll = rootView.findViewById(id);
      if (countFilterAll == null) {
        break missingId;
      }

      id = R.id.count_filter_exam;
      TextView countFilterExam = rootView.findViewById(id);
      if (countFilterExam == null) {
        break missingId;
      }

      id = R.id.count_filter_practice;
      TextView countFilterPractice = rootView.findViewById(id);
      if (countFilterPractice == null) {
        break missingId;
      }

      id = R.id.count_filter_unlearned;
      TextView countFilterUnlearned = rootView.findViewById(id);
      if (countFilterUnlearned == null) {
        break missingId;
      }

      id = R.id.text_filter_all;
      TextView textFilterAll = rootView.findViewById(id);
      if (textFilterAll == null) {
        break missingId;
      }

      id = R.id.text_filter_exam;
      TextView textFilterExam = rootView.findViewById(id);
      if (textFilterExam == null) {
        break missingId;
      }

      id = R.id.text_filter_practice;
      TextView textFilterPractice = rootView.findViewById(id);
      if (textFilterPractice == null) {
        break missingId;
      }

      id = R.id.text_filter_unlearned;
      TextView textFilterUnlearned = rootView.findViewById(id);
      if (textFilterUnlearned == null) {
        break missingId;
      }

      id = R.id.textbook_banner;
      ImageView textbookBanner = rootView.findViewById(id);
      if (textbookBanner == null) {
        break missingId;
      }

      id = R.id.textbook_description;
      TextView textbookDescription = rootView.findViewById(id);
      if (textbookDescription == null) {
        break missingId;
      }

      id = R.id.view_filter;
      ConstraintLayout viewFilter = rootView.findViewById(id);
      if (viewFilter == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; another root type
      // throws ClassCastException here.
      return new ViewTextbookHeaderBinding((ConstraintLayout) rootView, btnFilterAll, btnFilterExam,
          btnFilterPractice, btnFilterUnlearned, btnMore, btnMoreIcon, btnMoreText, contextMore,
          countFilterAll, countFilterExam, countFilterPractice, countFilterUnlearned, textFilterAll,
          textFilterExam, textFilterPractice, textFilterUnlearned, textbookBanner,
          textbookDescription, viewFilter);
    }
    // getResourceName converts the int id of the first missing child into its package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
