/*
 * Binds the item_speak_sentence row: English and Chinese sentence texts, a score text, three
 * *_agree LinearLayouts with matching TextViews, play and record image buttons with their
 * TimingCircleProgressBars, three divider views and an analyze view. inflate delegates to bind,
 * which looks up each required child under the root in a fixed order and throws on the first one
 * absent, and only then constructs the holder. The LinearLayout root doubles as llSpeakSentence,
 * and vBottomLine is the only field that may be null, so callers must check it before use.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemSpeakSentenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnAnalyze;

  @NonNull
  public final FrameLayout flMyVoice;

  @NonNull
  public final FrameLayout flRecordVoice;

  @NonNull
  public final ImageButton ibPlayMyVoice;

  @NonNull
  public final ImageButton ibPlayRowVoice;

  @NonNull
  public final ImageButton ibRecordVoice;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout llAccuracyAgree;

  @NonNull
  public final LinearLayout llAppraiseArea;

  @NonNull
  public final LinearLayout llCompleteAgree;

  @NonNull
  public final LinearLayout llFluencyAgree;

  /**
   * Not looked up by ID: it is the root itself, so this field and rootView always refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout llSpeakSentence;

  @NonNull
  public final RelativeLayout rlSpeakBtn;

  @NonNull
  public final TimingCircleProgressBar tcpPlayMyTime;

  @NonNull
  public final TimingCircleProgressBar tcpPlayRowTime;

  @NonNull
  public final TimingCircleProgressBar tcpRecordTime;

  @NonNull
  public final TextView tvAccuracyAgree;

  @NonNull
  public final TextView tvCompleteAgree;

  @NonNull
  public final TextView tvFluencyAgree;

  @NonNull
  public final TextView tvSentenceScore;

  @NonNull
  public final TextView tvSentenceTextCn;

  @NonNull
  public final TextView tvSentenceTextEng;

  /**
   * Marked nullable because bind stores whatever its lookup returns without checking; every other
   * field is checked non-null before construction.
   */
  @Nullable
  public final View vBottomLine;

  /**
   * Only stores the references; the non-null guarantees come from bind, the only caller of this
   * private constructor.
   */
  private ItemSpeakSentenceBinding(@NonNull LinearLayout rootView, @NonNull View btnAnalyze,
      @NonNull FrameLayout flMyVoice, @NonNull FrameLayout flRecordVoice,
      @NonNull ImageButton ibPlayMyVoice, @NonNull ImageButton ibPlayRowVoice,
      @NonNull ImageButton ibRecordVoice, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull LinearLayout llAccuracyAgree,
      @NonNull LinearLayout llAppraiseArea, @NonNull LinearLayout llCompleteAgree,
      @NonNull LinearLayout llFluencyAgree, @NonNull LinearLayout llSpeakSentence,
      @NonNull RelativeLayout rlSpeakBtn, @NonNull TimingCircleProgressBar tcpPlayMyTime,
      @NonNull TimingCircleProgressBar tcpPlayRowTime, @NonNull TimingCircleProgressBar tcpRecordTime,
      @NonNull TextView tvAccuracyAgree, @NonNull TextView tvCompleteAgree,
      @NonNull TextView tvFluencyAgree, @NonNull TextView tvSentenceScore,
      @NonNull TextView tvSentenceTextCn, @NonNull TextView tvSentenceTextEng,
      @Nullable View vBottomLine) {
    this.rootView = rootView;
    this.btnAnalyze = btnAnalyze;
    this.flMyVoice = flMyVoice;
    this.flRecordVoice = flRecordVoice;
    this.ibPlayMyVoice = ibPlayMyVoice;
    this.ibPlayRowVoice = ibPlayRowVoice;
    this.ibRecordVoice = ibRecordVoice;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.llAccuracyAgree = llAccuracyAgree;
    this.llAppraiseArea = llAppraiseArea;
    this.llCompleteAgree = llCompleteAgree;
    this.llFluencyAgree = llFluencyAgree;
    this.llSpeakSentence = llSpeakSentence;
    this.rlSpeakBtn = rlSpeakBtn;
    this.tcpPlayMyTime = tcpPlayMyTime;
    this.tcpPlayRowTime = tcpPlayRowTime;
    this.tcpRecordTime = tcpRecordTime;
    this.tvAccuracyAgree = tvAccuracyAgree;
    this.tvCompleteAgree = tvCompleteAgree;
    this.tvFluencyAgree = tvFluencyAgree;
    this.tvSentenceScore = tvSentenceScore;
    this.tvSentenceTextCn = tvSentenceTextCn;
    this.tvSentenceTextEng = tvSentenceTextEng;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeakSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's
    // layout_ attributes are ignored and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeakSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Inflating with attach false
    // keeps the returned view as the item root, which bind casts, whereas an attaching inflate
    // would return the parent. When attachToParent is true the parent must therefore be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_speak_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeakSentenceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // The labeled block is a single exit for all failures: each lookup first stores its ID in id,
    // so a break leaves id naming the view that was not found. For example, if btn_analyze exists
    // but fl_my_voice does not, the second check breaks with id equal to R.id.fl_my_voice, the
    // exception names that resource, and later lookups never run.
    missingId: {
      id = R.id.btn_analyze;
      // findViewById checks the root and all of its descendants, so these children may sit at any
      // depth inside the row.
      View btnAnalyze = rootView.findViewById(id);
      if (btnAnalyze == null) {
        break missingId;
      }

      id = R.id.fl_my_voice;
      FrameLayout flMyVoice = rootView.findViewById(id);
      if (flMyVoice == null) {
        break missingId;
      }

      id = R.id.fl_record_voice;
      FrameLayout flRecordVoice = rootView.findViewById(id);
      if (flRecordVoice == null) {
        break missingId;
      }

      id = R.id.ib_play_my_voice;
      ImageButton ibPlayMyVoice = rootView.findViewById(id);
      if (ibPlayMyVoice == null) {
        break missingId;
      }

      id = R.id.ib_play_row_voice;
      ImageButton ibPlayRowVoice = rootView.findViewById(id);
      if (ibPlayRowVoice == null) {
        break missingId;
      }

      id = R.id.ib_record_voice;
      ImageButton ibRecordVoice = rootView.findViewById(id);
      if (ibRecordVoice == null) {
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

      id = R.id.line_3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_accuracy_agree;
      LinearLayout llAccuracyAgree = rootView.findViewById(id);
      if (llAccuracyAgree == null) {
        break missingId;
      }

      id = R.id.ll_appraise_area;
      LinearLayout llAppraiseArea = rootView.findViewById(id);
      if (llAppraiseArea == null) {
        break missingId;
      }

      id = R.id.ll_complete_agree;
      LinearLayout llCompleteAgree = rootView.findViewById(id);
      if (llCompleteAgree == null) {
        break missingId;
      }

      id = R.id.ll_fluency_agree;
      LinearLayout llFluencyAgree = rootView.findViewById(id);
      if (llFluencyAgree == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it needs no ID check but requires
      // the layout root to be a LinearLayout. Any other root type throws ClassCastException here,
      // before the remaining lookups run.
      LinearLayout llSpeakSentence = (LinearLayout) rootView;

      id = R.id.rl_speak_btn;
      RelativeLayout rlSpeakBtn = rootView.findViewById(id);
      if (rlSpeakBtn == null) {
        break missingId;
      }

      id = R.id.tcp_play_my_time;
      TimingCircleProgressBar tcpPlayMyTime = rootView.findViewById(id);
      if (tcpPlayMyTime == null) {
        break missingId;
      }

      id = R.id.tcp_play_row_time;
      TimingCircleProgressBar tcpPlayRowTime = rootView.findViewById(id);
      if (tcpPlayRowTime == null) {
        break missingId;
      }

      id = R.id.tcp_record_time;
      TimingCircleProgressBar tcpRecordTime = rootView.findViewById(id);
      if (tcpRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_accuracy_agree;
      TextView tvAccuracyAgree = rootView.findViewById(id);
      if (tvAccuracyAgree == null) {
        break missingId;
      }

      id = R.id.tv_complete_agree;
      TextView tvCompleteAgree = rootView.findViewById(id);
      if (tvCompleteAgree == null) {
        break missingId;
      }

      id = R.id.tv_fluency_agree;
      TextView tvFluencyAgree = rootView.findViewById(id);
      if (tvFluencyAgree == null) {
        break missingId;
      }

      id = R.id.tv_sentence_score;
      TextView tvSentenceScore = rootView.findViewById(id);
      if (tvSentenceScore == null) {
        break missingId;
      }

      id = R.id.tv_sentence_text_cn;
      TextView tvSentenceTextCn = rootView.findViewById(id);
      if (tvSentenceTextCn == null) {
        break missingId;
      }

      id = R.id.tv_sentence_text_eng;
      TextView tvSentenceTextEng = rootView.findViewById(id);
      if (tvSentenceTextEng == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      View vBottomLine = rootView.findViewById(R.id.v_bottom_line);

      // rootView is cast again for the root field, giving the same object as llSpeakSentence;
      // vBottomLine is passed as found, null included.
      return new ItemSpeakSentenceBinding((LinearLayout) rootView, btnAnalyze, flMyVoice,
          flRecordVoice, ibPlayMyVoice, ibPlayRowVoice, ibRecordVoice, line1, line2, line3,
          llAccuracyAgree, llAppraiseArea, llCompleteAgree, llFluencyAgree, llSpeakSentence,
          rlSpeakBtn, tcpPlayMyTime, tcpPlayRowTime, tcpRecordTime, tvAccuracyAgree, tvCompleteAgree,
          tvFluencyAgree, tvSentenceScore, tvSentenceTextCn, tvSentenceTextEng, vBottomLine);
    }
    // getResourceName maps the failing integer ID back to its resource name, so the message
    // identifies the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
