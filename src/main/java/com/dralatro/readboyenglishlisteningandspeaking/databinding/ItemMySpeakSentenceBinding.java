/*
 * Binds the item_my_speak_sentence layout, whose LinearLayout root carries nineteen public view
 * references: two ConstraintLayouts, two FrameLayouts, two ImageButtons, a RelativeLayout, two
 * TimingCircleProgressBars, six TextViews, three plain Views and the root again. Instances come
 * from bind, reached directly or through either inflate method. bind resolves eighteen children by
 * ID in a fixed order and uses the root itself for the nineteenth, llSpeakSentence. The first
 * lookup that returns null stops it with an exception naming that ID, so a returned binding has
 * every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemMySpeakSentenceBinding implements ViewBinding {
  /**
   * The LinearLayout root; the same object is also published as llSpeakSentence, so both
   * references always point at one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clExpandArea;

  @NonNull
  public final ConstraintLayout clScoreDetailArea;

  @NonNull
  public final FrameLayout flMyVoice;

  @NonNull
  public final FrameLayout flScore;

  @NonNull
  public final ImageButton ibPlayMyVoice;

  @NonNull
  public final ImageButton ibPlayRowVoice;

  /**
   * Not found by ID but taken from the root in bind, so it is the same view as getRoot() and can
   * never be missing.
   */
  @NonNull
  public final LinearLayout llSpeakSentence;

  @NonNull
  public final RelativeLayout rlPlayBtn;

  /**
   * Typed TimingCircleProgressBar; bind only checks that a view with this ID exists, and a view of
   * another class would fail the implicit cast at assignment.
   */
  @NonNull
  public final TimingCircleProgressBar tcpPlayMyTime;

  @NonNull
  public final TimingCircleProgressBar tcpPlayRowTime;

  @NonNull
  public final TextView tvAccuracyScore;

  @NonNull
  public final TextView tvCompleteScore;

  @NonNull
  public final TextView tvFluencyScore;

  @NonNull
  public final TextView tvSentenceScore;

  @NonNull
  public final TextView tvSentenceTextCn;

  @NonNull
  public final TextView tvSentenceTextEng;

  @NonNull
  public final View vBottomSpace;

  @NonNull
  public final View vCenterTag;

  @NonNull
  public final View vSentenceEndline;

  /**
   * Private, and given only views already checked by bind. The arguments are positional and many
   * share a type, so the call at the end of bind must keep this exact order; swapping two
   * TextViews would still compile.
   */
  private ItemMySpeakSentenceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clExpandArea, @NonNull ConstraintLayout clScoreDetailArea,
      @NonNull FrameLayout flMyVoice, @NonNull FrameLayout flScore,
      @NonNull ImageButton ibPlayMyVoice, @NonNull ImageButton ibPlayRowVoice,
      @NonNull LinearLayout llSpeakSentence, @NonNull RelativeLayout rlPlayBtn,
      @NonNull TimingCircleProgressBar tcpPlayMyTime, @NonNull TimingCircleProgressBar tcpPlayRowTime,
      @NonNull TextView tvAccuracyScore, @NonNull TextView tvCompleteScore,
      @NonNull TextView tvFluencyScore, @NonNull TextView tvSentenceScore,
      @NonNull TextView tvSentenceTextCn, @NonNull TextView tvSentenceTextEng,
      @NonNull View vBottomSpace, @NonNull View vCenterTag, @NonNull View vSentenceEndline) {
    this.rootView = rootView;
    this.clExpandArea = clExpandArea;
    this.clScoreDetailArea = clScoreDetailArea;
    this.flMyVoice = flMyVoice;
    this.flScore = flScore;
    this.ibPlayMyVoice = ibPlayMyVoice;
    this.ibPlayRowVoice = ibPlayRowVoice;
    this.llSpeakSentence = llSpeakSentence;
    this.rlPlayBtn = rlPlayBtn;
    this.tcpPlayMyTime = tcpPlayMyTime;
    this.tcpPlayRowTime = tcpPlayRowTime;
    this.tvAccuracyScore = tvAccuracyScore;
    this.tvCompleteScore = tvCompleteScore;
    this.tvFluencyScore = tvFluencyScore;
    this.tvSentenceScore = tvSentenceScore;
    this.tvSentenceTextCn = tvSentenceTextCn;
    this.tvSentenceTextEng = tvSentenceTextEng;
    this.vBottomSpace = vBottomSpace;
    this.vCenterTag = vCenterTag;
    this.vSentenceEndline = vSentenceEndline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMySpeakSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes are not turned into layout params and
    // the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMySpeakSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the next step adds the root by
    // hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_my_speak_sentence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMySpeakSentenceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The lookup order decides which ID is reported when several are absent: each break leaves the
    // block before later IDs are tried, so the earliest missing one in this sequence is named.
    missingId: {
      id = R.id.cl_expand_area;
      ConstraintLayout clExpandArea = rootView.findViewById(id);
      if (clExpandArea == null) {
        break missingId;
      }

      id = R.id.cl_score_detail_area;
      ConstraintLayout clScoreDetailArea = rootView.findViewById(id);
      if (clScoreDetailArea == null) {
        break missingId;
      }

      id = R.id.fl_my_voice;
      FrameLayout flMyVoice = rootView.findViewById(id);
      if (flMyVoice == null) {
        break missingId;
      }

      id = R.id.fl_score;
      FrameLayout flScore = rootView.findViewById(id);
      if (flScore == null) {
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

      // The root itself, cast without a lookup or null check. At this point id still holds
      // R.id.ib_play_row_voice, which does no harm because the next step overwrites it before any
      // check.
      LinearLayout llSpeakSentence = (LinearLayout) rootView;

      id = R.id.rl_play_btn;
      RelativeLayout rlPlayBtn = rootView.findViewById(id);
      if (rlPlayBtn == null) {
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

      id = R.id.tv_accuracy_score;
      TextView tvAccuracyScore = rootView.findViewById(id);
      if (tvAccuracyScore == null) {
        break missingId;
      }

      id = R.id.tv_complete_score;
      TextView tvCompleteScore = rootView.findViewById(id);
      if (tvCompleteScore == null) {
        break missingId;
      }

      id = R.id.tv_fluency_score;
      TextView tvFluencyScore = rootView.findViewById(id);
      if (tvFluencyScore == null) {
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

      id = R.id.v_bottom_space;
      View vBottomSpace = rootView.findViewById(id);
      if (vBottomSpace == null) {
        break missingId;
      }

      id = R.id.v_center_tag;
      View vCenterTag = rootView.findViewById(id);
      if (vCenterTag == null) {
        break missingId;
      }

      id = R.id.v_sentence_endline;
      View vSentenceEndline = rootView.findViewById(id);
      if (vSentenceEndline == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; rootView is in effect passed
      // twice, once cast directly and once as llSpeakSentence.
      return new ItemMySpeakSentenceBinding((LinearLayout) rootView, clExpandArea,
          clScoreDetailArea, flMyVoice, flScore, ibPlayMyVoice, ibPlayRowVoice, llSpeakSentence,
          rlPlayBtn, tcpPlayMyTime, tcpPlayRowTime, tvAccuracyScore, tvCompleteScore, tvFluencyScore,
          tvSentenceScore, tvSentenceTextCn, tvSentenceTextEng, vBottomSpace, vCenterTag,
          vSentenceEndline);
    }
    // Reached only through a break. For example, if v_center_tag is absent, the sixteen earlier
    // lookups succeed, id is R.id.v_center_tag, and the message ends with its full resource name;
    // v_sentence_endline is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
