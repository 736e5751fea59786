/*
 * Maps an item_read_aloud row, with a LinearLayout root, to thirteen typed child views. They
 * include four score text views (fluency, integrity, overAll, pron) and the recordScoreView
 * container. The other children are text and custom views, an analysis panel, record, video and
 * voice players, and two dividers. Callers either inflate the layout through this class or pass an
 * existing root to bind. bind requires every child, checks them in the same order as the fields
 * and throws on the first missing ID, so any layout edit that drops or renames one of these IDs
 * breaks binding at runtime.
 */
package com.dralatro.examresult.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examresult.R;
import com.dralatro.examresult.view.ReadAloudView;
import com.dralatro.examresult.widget.AnalysisView;
import com.dralatro.examresult.widget.RecordPlayerView;
import com.dralatro.examresult.widget.VoicePlayerView;
import com.dralatro.general.widget.MyVideoPlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemReadAloudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnalysisView analysisView;

  @NonNull
  public final TextView fluency;

  @NonNull
  public final TextView integrity;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView overAll;

  @NonNull
  public final TextView pron;

  @NonNull
  public final HtmlTextView readLoudText;

  @NonNull
  public final ReadAloudView readLoudView;

  @NonNull
  public final RecordPlayerView recordPlayer;

  @NonNull
  public final LinearLayout recordScoreView;

  @NonNull
  public final MyVideoPlayerView videoPlayer;

  @NonNull
  public final VoicePlayerView voicePlayer;

  /**
   * Only reached from bind after every lookup has succeeded, so no field is ever null.
   */
  private ItemReadAloudBinding(@NonNull LinearLayout rootView,
      @NonNull AnalysisView analysisView, @NonNull TextView fluency, @NonNull TextView integrity,
      @NonNull View line1, @NonNull View line2, @NonNull TextView overAll, @NonNull TextView pron,
      @NonNull HtmlTextView readLoudText, @NonNull ReadAloudView readLoudView,
      @NonNull RecordPlayerView recordPlayer, @NonNull LinearLayout recordScoreView,
      @NonNull MyVideoPlayerView videoPlayer, @NonNull VoicePlayerView voicePlayer) {
    this.rootView = rootView;
    this.analysisView = analysisView;
    this.fluency = fluency;
    this.integrity = integrity;
    this.line1 = line1;
    this.line2 = line2;
    this.overAll = overAll;
    this.pron = pron;
    this.readLoudText = readLoudText;
    this.readLoudView = readLoudView;
    this.recordPlayer = recordPlayer;
    this.recordScoreView = recordScoreView;
    this.videoPlayer = videoPlayer;
    this.voicePlayer = voicePlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadAloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadAloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added by hand, so a parent must be supplied
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_read_aloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadAloudBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception after the block can name the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.analysis_view;
      AnalysisView analysisView = rootView.findViewById(id);
      if (analysisView == null) {
        break missingId;
      }

      id = R.id.fluency;
      TextView fluency = rootView.findViewById(id);
      if (fluency == null) {
        break missingId;
      }

      id = R.id.integrity;
      TextView integrity = rootView.findViewById(id);
      if (integrity == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      // This ID is written in mixed case, unlike the underscored IDs around it.
      id = R.id.overAll;
      TextView overAll = rootView.findViewById(id);
      if (overAll == null) {
        break missingId;
      }

      id = R.id.pron;
      TextView pron = rootView.findViewById(id);
      if (pron == null) {
        break missingId;
      }

      id = R.id.read_loud_text;
      HtmlTextView readLoudText = rootView.findViewById(id);
      if (readLoudText == null) {
        break missingId;
      }

      // The field typed ReadAloudView is the row's custom view, separate from readLoudText, which
      // shows HTML.
      id = R.id.read_loud_view;
      ReadAloudView readLoudView = rootView.findViewById(id);
      if (readLoudView == null) {
        break missingId;
      }

      id = R.id.record_player;
      RecordPlayerView recordPlayer = rootView.findViewById(id);
      if (recordPlayer == null) {
        break missingId;
      }

      id = R.id.record_score_view;
      LinearLayout recordScoreView = rootView.findViewById(id);
      if (recordScoreView == null) {
        break missingId;
      }

      // A lookup that finds a view of another class fails with ClassCastException rather than the
      // missing-ID exception.
      id = R.id.video_player;
      MyVideoPlayerView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.voice_player;
      VoicePlayerView voicePlayer = rootView.findViewById(id);
      if (voicePlayer == null) {
        break missingId;
      }

      // Succeeds only when the layout root is a LinearLayout.
      return new ItemReadAloudBinding((LinearLayout) rootView, analysisView, fluency, integrity,
          line1, line2, overAll, pron, readLoudText, readLoudView, recordPlayer, recordScoreView,
          videoPlayer, voicePlayer);
    }
    // Reached only through a break, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
