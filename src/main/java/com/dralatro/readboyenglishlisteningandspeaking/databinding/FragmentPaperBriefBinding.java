/*
 * Holds typed references to the views of the fragment_paper_brief layout, whose root must be a
 * ConstraintLayout. Either inflate method builds the view tree and passes its root to bind. bind
 * can also be called directly on a view that is already inflated. bind looks up eleven child views
 * by ID and hands them to the private constructor. The binding keeps them in final fields and only
 * reads them, and getRoot returns the root for the caller to display.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

/**
 * 试卷信息
 */
public final class FragmentPaperBriefBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts whatever view it receives to ConstraintLayout, so a
   * layout with a different root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field's type matches its cast in bind. If the layout changes a widget's type, both
   * must change, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView examMode;

  /**
   * line and modeDescription are looked up without a cast, so only plain View methods are
   * available on them.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View modeDescription;

  @NonNull
  public final TextView paperName;

  @NonNull
  public final TextView practiceMode;

  @NonNull
  public final TextView score1;

  @NonNull
  public final TextView subjectNumber;

  @NonNull
  public final RecyclerView subjectRecycler;

  @NonNull
  public final ImageView textbookBanner;

  @NonNull
  public final TextView totalScore;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument; every field therefore stays non-null.
   */
  private FragmentPaperBriefBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView buttonBack, @NonNull TextView examMode,
                                    @NonNull View line, @NonNull View modeDescription,
                                    @NonNull TextView paperName, @NonNull TextView practiceMode,
                                    @NonNull TextView score1, @NonNull TextView subjectNumber,
                                    @NonNull RecyclerView subjectRecycler,
                                    @NonNull ImageView textbookBanner, @NonNull TextView totalScore) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.examMode = examMode;
    this.line = line;
    this.modeDescription = modeDescription;
    this.paperName = paperName;
    this.practiceMode = practiceMode;
    this.score1 = score1;
    this.subjectNumber = subjectNumber;
    this.subjectRecycler = subjectRecycler;
    this.textbookBanner = textbookBanner;
    this.totalScore = totalScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaperBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaperBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root instead of
    // parent, which is what bind needs. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_paper_brief, parent, false);
    // Passing true with a null parent throws here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaperBriefBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the first null result breaks out of the block with id still
    // holding that view's ID; later views are not checked. For example, if exam_mode is absent, id
    // equals R.id.exam_mode when control reaches the throw.
    missingId: {
      id = R.id.button_back;
      ImageView buttonBack = (ImageView) rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.exam_mode;
      TextView examMode = (TextView) rootView.findViewById(id);
      if (examMode == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mode_description;
      View modeDescription = rootView.findViewById(id);
      if (modeDescription == null) {
        break missingId;
      }

      id = R.id.paper_name;
      TextView paperName = (TextView) rootView.findViewById(id);
      if (paperName == null) {
        break missingId;
      }

      id = R.id.practice_mode;
      TextView practiceMode = (TextView) rootView.findViewById(id);
      if (practiceMode == null) {
        break missingId;
      }

      id = R.id.score_1;
      TextView score1 = (TextView) rootView.findViewById(id);
      if (score1 == null) {
        break missingId;
      }

      id = R.id.subject_number;
      TextView subjectNumber = (TextView) rootView.findViewById(id);
      if (subjectNumber == null) {
        break missingId;
      }

      id = R.id.subject_recycler;
      RecyclerView subjectRecycler = (RecyclerView) rootView.findViewById(id);
      if (subjectRecycler == null) {
        break missingId;
      }

      id = R.id.textbook_banner;
      ImageView textbookBanner = (ImageView) rootView.findViewById(id);
      if (textbookBanner == null) {
        break missingId;
      }

      id = R.id.total_score;
      TextView totalScore = (TextView) rootView.findViewById(id);
      if (totalScore == null) {
        break missingId;
      }

      return new FragmentPaperBriefBinding((ConstraintLayout) rootView, buttonBack, examMode, line,
          modeDescription, paperName, practiceMode, score1, subjectNumber, subjectRecycler,
          textbookBanner, totalScore);
    }
    // getResourceName expands the ID into its package:type/name form so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
