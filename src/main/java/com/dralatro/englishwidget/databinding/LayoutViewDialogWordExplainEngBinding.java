/*
 * Binds the views of the English word-explanation dialog layout to typed final fields, so callers
 * reach each child without their own lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind looks up seventeen child views by id in a fixed order. It builds the binding only
 * when every one of them is found, and otherwise throws naming the first missing id. The resulting
 * object holds only final fields, and getRoot returns the root LinearLayout.
 */
package com.dralatro.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.HanziManager.view.PressAlphaTextViewX;
import com.dralatro.englishwidget.R;
import com.dralatro.englishwidget.view.PressAlphaButton;
import com.dralatro.englishwidget.view.PressAlphaImageButton;
import com.dralatro.englishwidget.view.PressAlphaToggleButton;
import com.dralatro.wordexplain.WordSpellView;
import com.dralatro.wordexplain.WordexplainView;

/**
 * Every public field is final and set only in the private constructor, which only bind calls, so a
 * binding never holds a null view.
 */
public final class LayoutViewDialogWordExplainEngBinding implements ViewBinding {
  /**
   * This is the inflated layout root, and its type must be LinearLayout because bind casts the
   * view it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView dweCheckNetExp;

  @NonNull
  public final PressAlphaTextViewX dweEngAnimBtn;

  @NonNull
  public final PressAlphaImageButton dweEngAudio;

  @NonNull
  public final TextView dweEngAudioTxt;

  @NonNull
  public final PressAlphaImageButton dweEngAudioUs;

  @NonNull
  public final TextView dweEngAudioUsTxt;

  @NonNull
  public final WordexplainView dweEngExplain;

  @NonNull
  public final PressAlphaButton dweEngPinduBtn;

  @NonNull
  public final View dweEngSpellLine;

  @NonNull
  public final WordSpellView dweEngSpellView;

  @NonNull
  public final LinearLayout dweEngYinbiaoAn;

  @NonNull
  public final LinearLayout dweEngYinbiaoEn;

  @NonNull
  public final PressAlphaToggleButton dweGetWordBtn;

  @NonNull
  public final AppCompatButton dweMarkWord;

  @NonNull
  public final TextView dweWord;

  @NonNull
  public final RelativeLayout dweWordLayout;

  @NonNull
  public final View dweYinbiaoLine;

  /**
   * The constructor is private so every instance passes through bind's null checks, and it stores
   * its arguments without checking them again.
   */
  private LayoutViewDialogWordExplainEngBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView dweCheckNetExp, @NonNull PressAlphaTextViewX dweEngAnimBtn,
      @NonNull PressAlphaImageButton dweEngAudio, @NonNull TextView dweEngAudioTxt,
      @NonNull PressAlphaImageButton dweEngAudioUs, @NonNull TextView dweEngAudioUsTxt,
      @NonNull WordexplainView dweEngExplain, @NonNull PressAlphaButton dweEngPinduBtn,
      @NonNull View dweEngSpellLine, @NonNull WordSpellView dweEngSpellView,
      @NonNull LinearLayout dweEngYinbiaoAn, @NonNull LinearLayout dweEngYinbiaoEn,
      @NonNull PressAlphaToggleButton dweGetWordBtn, @NonNull AppCompatButton dweMarkWord,
      @NonNull TextView dweWord, @NonNull RelativeLayout dweWordLayout,
      @NonNull View dweYinbiaoLine) {
    this.rootView = rootView;
    this.dweCheckNetExp = dweCheckNetExp;
    this.dweEngAnimBtn = dweEngAnimBtn;
    this.dweEngAudio = dweEngAudio;
    this.dweEngAudioTxt = dweEngAudioTxt;
    this.dweEngAudioUs = dweEngAudioUs;
    this.dweEngAudioUsTxt = dweEngAudioUsTxt;
    this.dweEngExplain = dweEngExplain;
    this.dweEngPinduBtn = dweEngPinduBtn;
    this.dweEngSpellLine = dweEngSpellLine;
    this.dweEngSpellView = dweEngSpellView;
    this.dweEngYinbiaoAn = dweEngYinbiaoAn;
    this.dweEngYinbiaoEn = dweEngYinbiaoEn;
    this.dweGetWordBtn = dweGetWordBtn;
    this.dweMarkWord = dweMarkWord;
    this.dweWord = dweWord;
    this.dweWordLayout = dweWordLayout;
    this.dweYinbiaoLine = dweYinbiaoLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the form with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static LayoutViewDialogWordExplainEngBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewDialogWordExplainEngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies the root's layout
    // params. Attaching is done separately below, so bind runs on the same root either way.
    View root = inflater.inflate(R.layout.layout_view_dialog_word_explain_eng, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewDialogWordExplainEngBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup just failed, which the code after the block turns into a resource name.
    int id;
    // Each lookup sets id first and then searches the tree, and the first null result breaks out
    // of the block and skips the remaining lookups. For example, if the first two views are found
    // but dwe_eng_audio is not, id is left at R.id.dwe_eng_audio and the error names that id.
    missingId: {
      id = R.id.dwe_check_net_exp;
      AppCompatImageView dweCheckNetExp = rootView.findViewById(id);
      if (dweCheckNetExp == null) {
        break missingId;
      }

      id = R.id.dwe_eng_anim_btn;
      PressAlphaTextViewX dweEngAnimBtn = rootView.findViewById(id);
      if (dweEngAnimBtn == null) {
        break missingId;
      }

      id = R.id.dwe_eng_audio;
      PressAlphaImageButton dweEngAudio = rootView.findViewById(id);
      if (dweEngAudio == null) {
        break missingId;
      }

      id = R.id.dwe_eng_audio_txt;
      TextView dweEngAudioTxt = rootView.findViewById(id);
      if (dweEngAudioTxt == null) {
        break missingId;
      }

      id = R.id.dwe_eng_audio_us;
      PressAlphaImageButton dweEngAudioUs = rootView.findViewById(id);
      if (dweEngAudioUs == null) {
        break missingId;
      }

      id = R.id.dwe_eng_audio_us_txt;
      TextView dweEngAudioUsTxt = rootView.findViewById(id);
      if (dweEngAudioUsTxt == null) {
        break missingId;
      }

      id = R.id.dwe_eng_explain;
      WordexplainView dweEngExplain = rootView.findViewById(id);
      if (dweEngExplain == null) {
        break missingId;
      }

      id = R.id.dwe_eng_pindu_btn;
      PressAlphaButton dweEngPinduBtn = rootView.findViewById(id);
      if (dweEngPinduBtn == null) {
        break missingId;
      }

      id = R.id.dwe_eng_spell_line;
      View dweEngSpellLine = rootView.findViewById(id);
      if (dweEngSpellLine == null) {
        break missingId;
      }

      id = R.id.dwe_eng_spell_view;
      WordSpellView dweEngSpellView = rootView.findViewById(id);
      if (dweEngSpellView == null) {
        break missingId;
      }

      id = R.id.dwe_eng_yinbiao_an;
      LinearLayout dweEngYinbiaoAn = rootView.findViewById(id);
      if (dweEngYinbiaoAn == null) {
        break missingId;
      }

      id = R.id.dwe_eng_yinbiao_en;
      LinearLayout dweEngYinbiaoEn = rootView.findViewById(id);
      if (dweEngYinbiaoEn == null) {
        break missingId;
      }

      id = R.id.dwe_get_word_btn;
      PressAlphaToggleButton dweGetWordBtn = rootView.findViewById(id);
      if (dweGetWordBtn == null) {
        break missingId;
      }

      id = R.id.dwe_mark_word;
      AppCompatButton dweMarkWord = rootView.findViewById(id);
      if (dweMarkWord == null) {
        break missingId;
      }

      id = R.id.dwe_word;
      TextView dweWord = rootView.findViewById(id);
      if (dweWord == null) {
        break missingId;
      }

      id = R.id.dwe_word_layout;
      RelativeLayout dweWordLayout = rootView.findViewById(id);
      if (dweWordLayout == null) {
        break missingId;
      }

      id = R.id.dwe_yinbiao_line;
      View dweYinbiaoLine = rootView.findViewById(id);
      if (dweYinbiaoLine == null) {
        break missingId;
      }

      // This is reached only when all seventeen lookups returned non-null, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new LayoutViewDialogWordExplainEngBinding((LinearLayout) rootView, dweCheckNetExp,
          dweEngAnimBtn, dweEngAudio, dweEngAudioTxt, dweEngAudioUs, dweEngAudioUsTxt,
          dweEngExplain, dweEngPinduBtn, dweEngSpellLine, dweEngSpellView, dweEngYinbiaoAn,
          dweEngYinbiaoEn, dweGetWordBtn, dweMarkWord, dweWord, dweWordLayout, dweYinbiaoLine);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view in the layout instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
