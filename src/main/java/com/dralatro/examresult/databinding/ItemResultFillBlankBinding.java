/*
 * Maps the item_result_fill_blank row that FillBlankAdapter inflates to typed fields, with a
 * LinearLayout root. Five of its six children carry the same IDs FillBlankAdapter's holder looks
 * up by hand; rlView is the exception and is not read there. bind checks the children in field
 * order and throws on the first absent ID, so all six must stay in the layout.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.examresult.widget.AnalysisView;
import com.dralatro.examresult.widget.VoicePlayerView;
import com.dralatro.general.widget.CustomFontTextView;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemResultFillBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnalysisView analysisView;

  /**
   * The view FillBlankAdapter's holder calls muYaoTextView, where it shows user score against full
   * score for roles 0 and 2.
   */
  @NonNull
  public final CustomFontTextView deductionScore;

  /**
   * Hosts the nested FillBlankAdapter for sub-questions when the role is neither 0 nor 2.
   */
  @NonNull
  public final RecyclerView qstRecyclerView;

  /**
   * Looked up and required here, although the adapter's holder does not use it.
   */
  @NonNull
  public final RelativeLayout rlView;

  @NonNull
  public final HtmlTextView textView;

  @NonNull
  public final VoicePlayerView voicePlayer;

  private ItemResultFillBlankBinding(@NonNull LinearLayout rootView,
      @NonNull AnalysisView analysisView, @NonNull CustomFontTextView deductionScore,
      @NonNull RecyclerView qstRecyclerView, @NonNull RelativeLayout rlView,
      @NonNull HtmlTextView textView, @NonNull VoicePlayerView voicePlayer) {
    this.rootView = rootView;
    this.analysisView = analysisView;
    this.deductionScore = deductionScore;
    this.qstRecyclerView = qstRecyclerView;
    this.rlView = rlView;
    this.textView = textView;
    this.voicePlayer = voicePlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultFillBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultFillBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row root; attaching, when requested, happens
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_result_fill_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultFillBlankBinding bind(@NonNull View rootView) {
    // Tracks the ID being tried so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.analysis_view;
      AnalysisView analysisView = rootView.findViewById(id);
      if (analysisView == null) {
        break missingId;
      }

      id = R.id.deduction_score;
      CustomFontTextView deductionScore = rootView.findViewById(id);
      if (deductionScore == null) {
        break missingId;
      }

      id = R.id.qst_recycler_view;
      RecyclerView qstRecyclerView = rootView.findViewById(id);
      if (qstRecyclerView == null) {
        break missingId;
      }

      id = R.id.rl_view;
      RelativeLayout rlView = rootView.findViewById(id);
      if (rlView == null) {
        break missingId;
      }

      id = R.id.text_view;
      HtmlTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.voice_player;
      VoicePlayerView voicePlayer = rootView.findViewById(id);
      if (voicePlayer == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new ItemResultFillBlankBinding((LinearLayout) rootView, analysisView, deductionScore,
          qstRecyclerView, rlView, textView, voicePlayer);
    }
    // Only reached by a break, so id is the first ID whose view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
