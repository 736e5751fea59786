/*
 * Binds the item_my_speak_word layout: a ConstraintLayout root with eight required children,
 * namely two ImageButtons, a LinearLayout, a nested ConstraintLayout, three TextViews and one
 * plain View. The inflate methods inflate the layout and hand the root to bind, and bind can also
 * take a root inflated elsewhere. bind resolves the children by ID in declaration order and either
 * returns a fully populated binding or throws for the first missing one.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemMySpeakWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMyVoicePlay;

  @NonNull
  public final ImageButton btnRawVoicePlay;

  @NonNull
  public final LinearLayout llBtnArea;

  /**
   * Declared and looked up as ConstraintLayout, so bind needs the view with ID rl_word_area to be
   * a ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout rlWordArea;

  @NonNull
  public final TextView tvPhonetic;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final View vBottomLine;

  /**
   * Only bind calls this, after all eight lookups succeed; the parameters are positional and
   * several share a type, so the call in bind must keep the same order.
   */
  private ItemMySpeakWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnMyVoicePlay, @NonNull ImageButton btnRawVoicePlay,
      @NonNull LinearLayout llBtnArea, @NonNull ConstraintLayout rlWordArea,
      @NonNull TextView tvPhonetic, @NonNull TextView tvScore, @NonNull TextView tvWord,
      @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.btnMyVoicePlay = btnMyVoicePlay;
    this.btnRawVoicePlay = btnRawVoicePlay;
    this.llBtnArea = llBtnArea;
    this.rlWordArea = rlWordArea;
    this.tvPhonetic = tvPhonetic;
    this.tvScore = tvScore;
    this.tvWord = tvWord;
    this.vBottomLine = vBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMySpeakWordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout params from the XML are not applied and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMySpeakWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; the explicit addView below does that, so
    // parent cannot be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_speak_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMySpeakWordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_my_voice_play;
      ImageButton btnMyVoicePlay = rootView.findViewById(id);
      if (btnMyVoicePlay == null) {
        break missingId;
      }

      id = R.id.btn_raw_voice_play;
      ImageButton btnRawVoicePlay = rootView.findViewById(id);
      if (btnRawVoicePlay == null) {
        break missingId;
      }

      id = R.id.ll_btn_area;
      LinearLayout llBtnArea = rootView.findViewById(id);
      if (llBtnArea == null) {
        break missingId;
      }

      id = R.id.rl_word_area;
      ConstraintLayout rlWordArea = rootView.findViewById(id);
      if (rlWordArea == null) {
        break missingId;
      }

      id = R.id.tv_phonetic;
      TextView tvPhonetic = rootView.findViewById(id);
      if (tvPhonetic == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.v_bottom_line;
      View vBottomLine = rootView.findViewById(id);
      if (vBottomLine == null) {
        break missingId;
      }

      return new ItemMySpeakWordBinding((ConstraintLayout) rootView, btnMyVoicePlay,
          btnRawVoicePlay, llBtnArea, rlWordArea, tvPhonetic, tvScore, tvWord, vBottomLine);
    }
    // Only a break reaches here. For example, with tv_score absent, the first five lookups pass,
    // id is R.id.tv_score, and tv_word and v_bottom_line are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
