/*
 * Holds typed references to the views of the recite-sentence item layout so callers can reach them
 * without doing their own lookups. Both inflate overloads inflate R.layout.item_recite_sentence
 * and then call bind, and the private constructor only stores what bind found. bind resolves each
 * id under the given root in a fixed order and stops at the first one that is absent, reporting
 * its resource name in a NullPointerException, so no field of a returned binding is null. The root
 * must be a LinearLayout, because bind casts it both for getRoot and for llSpeakSentence.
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

import com.noober.background.view.BLTextView;
import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemReciteSentenceBinding implements ViewBinding {
  /**
   * The item's top-level view, returned by getRoot; bind stores this same object in
   * llSpeakSentence too.
   */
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
   * bind does not look this up as a child: it is the root view itself, the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llSpeakSentence;

  @NonNull
  public final RelativeLayout rlSpeakBtn;

  /**
   * Declared as BLTextView rather than a plain TextView, so the view bind finds under R.id.score
   * must be of that class or the assignment fails.
   */
  @NonNull
  public final BLTextView score;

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
   * Private, so a binding is only built by bind after every lookup has succeeded; the constructor
   * does no checking of its own.
   */
  private ItemReciteSentenceBinding(@NonNull LinearLayout rootView, @NonNull View btnAnalyze,
      @NonNull FrameLayout flMyVoice, @NonNull FrameLayout flRecordVoice,
      @NonNull ImageButton ibPlayMyVoice, @NonNull ImageButton ibPlayRowVoice,
      @NonNull ImageButton ibRecordVoice, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull LinearLayout llAccuracyAgree,
      @NonNull LinearLayout llAppraiseArea, @NonNull LinearLayout llCompleteAgree,
      @NonNull LinearLayout llFluencyAgree, @NonNull LinearLayout llSpeakSentence,
      @NonNull RelativeLayout rlSpeakBtn, @NonNull BLTextView score,
      @NonNull TimingCircleProgressBar tcpPlayMyTime, @NonNull TimingCircleProgressBar tcpPlayRowTime,
      @NonNull TimingCircleProgressBar tcpRecordTime, @NonNull TextView tvAccuracyAgree,
      @NonNull TextView tvCompleteAgree, @NonNull TextView tvFluencyAgree,
      @NonNull TextView tvSentenceScore, @NonNull TextView tvSentenceTextCn,
      @NonNull TextView tvSentenceTextEng) {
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
    this.score = score;
    this.tcpPlayMyTime = tcpPlayMyTime;
    this.tcpPlayRowTime = tcpPlayRowTime;
    this.tcpRecordTime = tcpRecordTime;
    this.tvAccuracyAgree = tvAccuracyAgree;
    this.tvCompleteAgree = tvCompleteAgree;
    this.tvFluencyAgree = tvFluencyAgree;
    this.tvSentenceScore = tvSentenceScore;
    this.tvSentenceTextCn = tvSentenceTextCn;
    this.tvSentenceTextEng = tvSentenceTextEng;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReciteSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReciteSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root and the parent only
    // supplies layout parameters; attaching is done separately below so the binding always wraps
    // the item root, not the parent.
    View root = inflater.inflate(R.layout.item_recite_sentence, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the view is added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReciteSentenceBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below,
    // so the throw runs only when a lookup came back null.
    missingId: {
      // Lookups run in id-name order, so only the first missing id in that order is reported; if
      // fl_record_voice and score are both absent, the error names fl_record_voice. findViewById's
      // result is cast to each declared type on assignment, so a view of the wrong class under an
      // id throws ClassCastException instead of the missing-view error.
      id = R.id.btn_analyze;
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

      // llSpeakSentence is the root itself, so it needs no lookup or null check; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llSpeakSentence = (LinearLayout) rootView;

      id = R.id.rl_speak_btn;
      RelativeLayout rlSpeakBtn = rootView.findViewById(id);
      if (rlSpeakBtn == null) {
        break missingId;
      }

      id = R.id.score;
      BLTextView score = rootView.findViewById(id);
      if (score == null) {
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

      // The root is passed twice, as rootView and as llSpeakSentence, so both fields reference the
      // same LinearLayout.
      return new ItemReciteSentenceBinding((LinearLayout) rootView, btnAnalyze, flMyVoice,
          flRecordVoice, ibPlayMyVoice, ibPlayRowVoice, ibRecordVoice, line1, line2, line3,
          llAccuracyAgree, llAppraiseArea, llCompleteAgree, llFluencyAgree, llSpeakSentence,
          rlSpeakBtn, score, tcpPlayMyTime, tcpPlayRowTime, tcpRecordTime, tvAccuracyAgree,
          tvCompleteAgree, tvFluencyAgree, tvSentenceScore, tvSentenceTextCn, tvSentenceTextEng);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into a readable
    // "package:id/name" string; for example, when line_2 is absent and every earlier id was found,
    // the name ends in "id/line_2".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
