/*
 * Binds the item_select_two layout to typed fields, so callers can reach its seven child views
 * without repeating lookups. Callers either inflate through one of the inflate overloads, which
 * build the view tree and then delegate to bind, or call bind directly on a tree that is already
 * inflated. bind resolves every required child by ID. It then either builds an immutable instance
 * or throws an exception naming the first ID it could not find. The ConstraintLayout root is held
 * privately and exposed only through getRoot.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.examresult.widget.AnalysisView;
import com.dralatro.examresult.widget.RecordPlayerView;
import com.dralatro.examresult.widget.VoicePlayerView;
import com.dralatro.general.widget.CustomFontTextView;
import com.dralatro.general.widget.RightOrWrongImageView;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemSelectTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnalysisView analysisView;

  @NonNull
  public final LinearLayout answers;

  @NonNull
  public final CustomFontTextView deductionScore;

  @NonNull
  public final HtmlTextView question;

  @NonNull
  public final RecordPlayerView recordPlayer;

  @NonNull
  public final RightOrWrongImageView rightOrWrong;

  @NonNull
  public final VoicePlayerView voicePlayer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private ItemSelectTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnalysisView analysisView, @NonNull LinearLayout answers,
      @NonNull CustomFontTextView deductionScore, @NonNull HtmlTextView question,
      @NonNull RecordPlayerView recordPlayer, @NonNull RightOrWrongImageView rightOrWrong,
      @NonNull VoicePlayerView voicePlayer) {
    this.rootView = rootView;
    this.analysisView = analysisView;
    this.answers = answers;
    this.deductionScore = deductionScore;
    this.question = question;
    this.recordPlayer = recordPlayer;
    this.rightOrWrong = rightOrWrong;
    this.voicePlayer = voicePlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached; the caller must add it to a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout parameters that
    // suit that parent, while attaching is left to the explicit addView below. When attachToParent
    // is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_select_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // The labelled block has one normal exit, the return. Any failed lookup breaks out to the
    // throw, with id still holding the ID that failed.
    missingId: {
      // Lookups run in a fixed order, so if several views are absent only the first is reported;
      // with both analysis_view and answers missing, the message names analysis_view.
      id = R.id.analysis_view;
      AnalysisView analysisView = rootView.findViewById(id);
      if (analysisView == null) {
        break missingId;
      }

      id = R.id.answers;
      LinearLayout answers = rootView.findViewById(id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.deduction_score;
      CustomFontTextView deductionScore = rootView.findViewById(id);
      if (deductionScore == null) {
        break missingId;
      }

      id = R.id.question;
      HtmlTextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.record_player;
      RecordPlayerView recordPlayer = rootView.findViewById(id);
      if (recordPlayer == null) {
        break missingId;
      }

      id = R.id.right_or_wrong;
      RightOrWrongImageView rightOrWrong = rootView.findViewById(id);
      if (rightOrWrong == null) {
        break missingId;
      }

      id = R.id.voice_player;
      VoicePlayerView voicePlayer = rootView.findViewById(id);
      if (voicePlayer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout, for
      // example when bind is called on a child rather than on the layout root.
      return new ItemSelectTwoBinding((ConstraintLayout) rootView, analysisView, answers,
          deductionScore, question, recordPlayer, rightOrWrong, voicePlayer);
    }
    // getResourceName returns a name in package:type/entry form, so a missing answers view gives a
    // message ending in id/answers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
