/*
 * Binds the views of the fragment_unit_raw_word layout to typed final fields, so callers reach
 * each child without their own findViewById calls and casts. Control enters through one of the
 * inflate overloads, which inflate the layout and hand its root to bind, or through bind directly
 * on a view already inflated. bind looks up every required id in a fixed order. Only when all are
 * found does it build the binding through the private constructor; otherwise the first missing id
 * ends in a NullPointerException that names it. Once built, the binding holds no other state, and
 * each field keeps the same view for the binding's whole life.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.view.SpellLyricView;

/**
 * Implements ViewBinding, whose only contract is getRoot; all other access goes through the public
 * final fields, none of which is null once bind has returned.
 */
public final class FragmentUnitRawWordBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to ConstraintLayout, so the
   * layout's top element must be one or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, as are btnAnalyze, btnCommit and vTopSpace, so bind accepts any view
   * class for this id and callers get only View methods without a cast.
   */
  @NonNull
  public final View animSpellPlay;

  @NonNull
  public final View animUkPlay;

  @NonNull
  public final View animUsPlay;

  /**
   * A ConstraintLayout Barrier is a layout helper that positions constrained views along the edge
   * of the views it references; it is not a visible control.
   */
  @NonNull
  public final Barrier barNextCommit;

  @NonNull
  public final View btnAnalyze;

  @NonNull
  public final RelativeLayout btnCollection;

  @NonNull
  public final View btnCommit;

  @NonNull
  public final ImageView btnMyVoicePlay;

  /**
   * One of three Lottie animation views in this binding, with btnPhoneticCorrect and
   * btnRecordStop; these fields expose Lottie's animation calls rather than plain View ones.
   */
  @NonNull
  public final LottieAnimationView btnMyVoiceStop;

  @NonNull
  public final FrameLayout btnNextWord;

  @NonNull
  public final LottieAnimationView btnPhoneticCorrect;

  @NonNull
  public final FrameLayout btnPreWord;

  @NonNull
  public final ImageButton btnRecordStart;

  @NonNull
  public final LottieAnimationView btnRecordStop;

  @NonNull
  public final LinearLayout btnSpellingPlay;

  @NonNull
  public final LinearLayout btnUkPlay;

  @NonNull
  public final LinearLayout btnUsPlay;

  @NonNull
  public final ImageButton btnWordVideoPlay;

  @NonNull
  public final ConstraintLayout clAppraiseArea;

  @NonNull
  public final ConstraintLayout clBottomArea;

  @NonNull
  public final RelativeLayout expandArea;

  @NonNull
  public final FrameLayout flContentArea;

  @NonNull
  public final FrameLayout flMyClickRecord;

  @NonNull
  public final FrameLayout flRecordClickArea;

  /**
   * Typed HorizontalScrollView rather than FrameLayout; such a view accepts only one direct child,
   * so any views meant to scroll must sit inside that single child.
   */
  @NonNull
  public final HorizontalScrollView flWordArea;

  @NonNull
  public final FrameLayout flWordVideoArea;

  @NonNull
  public final ImageView imgCollection;

  /**
   * A FrameLayout, not an ImageView, so ImageView methods such as setting an image source are not
   * available on this field.
   */
  @NonNull
  public final FrameLayout imgScoreTag;

  @NonNull
  public final ProgressBar progressCollection;

  @NonNull
  public final RelativeLayout rlHeadArea;

  @NonNull
  public final NestedScrollView scroller;

  /**
   * TabLayout from Material Components; nothing in this binding links it to vpExpandContent, so
   * any pairing of tabs with pager pages has to be set up by the code using the binding.
   */
  @NonNull
  public final TabLayout tabExpandTitle;

  @NonNull
  public final TextView tvAppraise;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvExplainTag;

  @NonNull
  public final TextView tvMyPhoneme;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRecordBtnTip;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSentenceTag;

  @NonNull
  public final TextView tvUkPhonetic;

  @NonNull
  public final TextView tvUsPhonetic;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvWordExplain;

  @NonNull
  public final TextView tvWordSentence;

  /**
   * Typed SpellLyricView, the one view class from com.dralatro.view in this binding; bind casts
   * the found view to it.
   */
  @NonNull
  public final SpellLyricView tvWordSpell;

  @NonNull
  public final TextView tvWordVideoName;

  @NonNull
  public final View vTopSpace;

  @NonNull
  public final ViewPager2 vpExpandContent;

  /**
   * Private, so instances come only from bind, which passes each argument after checking it is
   * non-null; each reference is stored as given in the field of the same name.
   */
  private FragmentUnitRawWordBinding(@NonNull ConstraintLayout rootView, @NonNull View animSpellPlay,
      @NonNull View animUkPlay, @NonNull View animUsPlay, @NonNull Barrier barNextCommit,
      @NonNull View btnAnalyze, @NonNull RelativeLayout btnCollection, @NonNull View btnCommit,
      @NonNull ImageView btnMyVoicePlay, @NonNull LottieAnimationView btnMyVoiceStop,
      @NonNull FrameLayout btnNextWord, @NonNull LottieAnimationView btnPhoneticCorrect,
      @NonNull FrameLayout btnPreWord, @NonNull ImageButton btnRecordStart,
      @NonNull LottieAnimationView btnRecordStop, @NonNull LinearLayout btnSpellingPlay,
      @NonNull LinearLayout btnUkPlay, @NonNull LinearLayout btnUsPlay,
      @NonNull ImageButton btnWordVideoPlay, @NonNull ConstraintLayout clAppraiseArea,
      @NonNull ConstraintLayout clBottomArea, @NonNull RelativeLayout expandArea,
      @NonNull FrameLayout flContentArea, @NonNull FrameLayout flMyClickRecord,
      @NonNull FrameLayout flRecordClickArea, @NonNull HorizontalScrollView flWordArea,
      @NonNull FrameLayout flWordVideoArea, @NonNull ImageView imgCollection,
      @NonNull FrameLayout imgScoreTag, @NonNull ProgressBar progressCollection,
      @NonNull RelativeLayout rlHeadArea, @NonNull NestedScrollView scroller,
      @NonNull TabLayout tabExpandTitle, @NonNull TextView tvAppraise, @NonNull TextView tvBack,
      @NonNull TextView tvCollection, @NonNull TextView tvExplainTag, @NonNull TextView tvMyPhoneme,
      @NonNull TextView tvProgress, @NonNull TextView tvRecordBtnTip, @NonNull TextView tvScore,
      @NonNull TextView tvSentenceTag, @NonNull TextView tvUkPhonetic,
      @NonNull TextView tvUsPhonetic, @NonNull TextView tvWord, @NonNull TextView tvWordExplain,
      @NonNull TextView tvWordSentence, @NonNull SpellLyricView tvWordSpell,
      @NonNull TextView tvWordVideoName, @NonNull View vTopSpace, @NonNull ViewPager2 vpExpandContent) {
    this.rootView = rootView;
    this.animSpellPlay = animSpellPlay;
    this.animUkPlay = animUkPlay;
    this.animUsPlay = animUsPlay;
    this.barNextCommit = barNextCommit;
    this.btnAnalyze = btnAnalyze;
    this.btnCollection = btnCollection;
    this.btnCommit = btnCommit;
    this.btnMyVoicePlay = btnMyVoicePlay;
    this.btnMyVoiceStop = btnMyVoiceStop;
    this.btnNextWord = btnNextWord;
    this.btnPhoneticCorrect = btnPhoneticCorrect;
    this.btnPreWord = btnPreWord;
    this.btnRecordStart = btnRecordStart;
    this.btnRecordStop = btnRecordStop;
    this.btnSpellingPlay = btnSpellingPlay;
    this.btnUkPlay = btnUkPlay;
    this.btnUsPlay = btnUsPlay;
    this.btnWordVideoPlay = btnWordVideoPlay;
    this.clAppraiseArea = clAppraiseArea;
    this.clBottomArea = clBottomArea;
    this.expandArea = expandArea;
    this.flContentArea = flContentArea;
    this.flMyClickRecord = flMyClickRecord;
    this.flRecordClickArea = flRecordClickArea;
    this.flWordArea = flWordArea;
    this.flWordVideoArea = flWordVideoArea;
    this.imgCollection = imgCollection;
    this.imgScoreTag = imgScoreTag;
    this.progressCollection = progressCollection;
    this.rlHeadArea = rlHeadArea;
    this.scroller = scroller;
    this.tabExpandTitle = tabExpandTitle;
    this.tvAppraise = tvAppraise;
    this.tvBack = tvBack;
    this.tvCollection = tvCollection;
    this.tvExplainTag = tvExplainTag;
    this.tvMyPhoneme = tvMyPhoneme;
    this.tvProgress = tvProgress;
    this.tvRecordBtnTip = tvRecordBtnTip;
    this.tvScore = tvScore;
    this.tvSentenceTag = tvSentenceTag;
    this.tvUkPhonetic = tvUkPhonetic;
    this.tvUsPhonetic = tvUsPhonetic;
    this.tvWord = tvWord;
    this.tvWordExplain = tvWordExplain;
    this.tvWordSentence = tvWordSentence;
    this.tvWordSpell = tvWordSpell;
    this.tvWordVideoName = tvWordVideoName;
    this.vTopSpace = vTopSpace;
    this.vpExpandContent = vpExpandContent;
  }

  /**
   * Returns the same ConstraintLayout that bind received; when the binding was built by inflate
   * without attaching, the caller must add this root to a parent itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent from which to build LayoutParams and the
   * root element's layout_ attributes from the XML are dropped; the root is left unattached.
   */
  @NonNull
  public static FragmentUnitRawWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitRawWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach: parent only supplies
    // LayoutParams for the root, and attaching is done on the next lines through addView. That way
    // inflate returns the layout's own root rather than parent, and bind gets the right view.
    View root = inflater.inflate(R.layout.fragment_unit_raw_word, parent, false);
    // parent must be non-null when attachToParent is true; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, provided it is a ConstraintLayout whose tree holds
   * every id below; findViewById checks the root itself as well as its descendants.
   */
  @NonNull
  public static FragmentUnitRawWordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    // Labeled block: each lookup stores its id in id before searching, so when a break leaves the
    // block, id holds exactly the view that was missing. The block can only end in the return or a
    // break. For example, if anim_spell_play and anim_uk_play are found but anim_us_play is not,
    // the break leaves id at R.id.anim_us_play and the message names that entry.
    missingId: {
      id = R.id.anim_spell_play;
      // Lookups run in this fixed order, so when several ids are absent the error names only the
      // first one reached.
      View animSpellPlay = rootView.findViewById(id);
      if (animSpellPlay == null) {
        break missingId;
      }

      id = R.id.anim_uk_play;
      View animUkPlay = rootView.findViewById(id);
      if (animUkPlay == null) {
        break missingId;
      }

      id = R.id.anim_us_play;
      View animUsPlay = rootView.findViewById(id);
      if (animUsPlay == null) {
        break missingId;
      }

      id = R.id.bar_next_commit;
      // The generic findViewById result is cast to the declared type on assignment; a view with
      // this id but of the wrong class throws ClassCastException instead of producing the
      // missing-view error.
      Barrier barNextCommit = rootView.findViewById(id);
      if (barNextCommit == null) {
        break missingId;
      }

      id = R.id.btn_analyze;
      View btnAnalyze = rootView.findViewById(id);
      if (btnAnalyze == null) {
        break missingId;
      }

      id = R.id.btn_collection;
      RelativeLayout btnCollection = rootView.findViewById(id);
      if (btnCollection == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      View btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btn_my_voice_play;
      ImageView btnMyVoicePlay = rootView.findViewById(id);
      if (btnMyVoicePlay == null) {
        break missingId;
      }

      id = R.id.btn_my_voice_stop;
      LottieAnimationView btnMyVoiceStop = rootView.findViewById(id);
      if (btnMyVoiceStop == null) {
        break missingId;
      }

      id = R.id.btn_next_word;
      FrameLayout btnNextWord = rootView.findViewById(id);
      if (btnNextWord == null) {
        break missingId;
      }

      id = R.id.btn_phonetic_correct;
      LottieAnimationView btnPhoneticCorrect = rootView.findViewById(id);
      if (btnPhoneticCorrect == null) {
        break missingId;
      }

      id = R.id.btn_pre_word;
      FrameLayout btnPreWord = rootView.findViewById(id);
      if (btnPreWord == null) {
        break missingId;
      }

      id = R.id.btn_record_start;
      ImageButton btnRecordStart = rootView.findViewById(id);
      if (btnRecordStart == null) {
        break missingId;
      }

      id = R.id.btn_record_stop;
      LottieAnimationView btnRecordStop = rootView.findViewById(id);
      if (btnRecordStop == null) {
        break missingId;
      }

      id = R.id.btn_spelling_play;
      LinearLayout btnSpellingPlay = rootView.findViewById(id);
      if (btnSpellingPlay == null) {
        break missingId;
      }

      id = R.id.btn_uk_play;
      LinearLayout btnUkPlay = rootView.findViewById(id);
      if (btnUkPlay == null) {
        break missingId;
      }

      id = R.id.btn_us_play;
      LinearLayout btnUsPlay = rootView.findViewById(id);
      if (btnUsPlay == null) {
        break missingId;
      }

      id = R.id.btn_word_video_play;
      ImageButton btnWordVideoPlay = rootView.findViewById(id);
      if (btnWordVideoPlay == null) {
        break missingId;
      }

      id = R.id.cl_appraise_area;
      ConstraintLayout clAppraiseArea = rootView.findViewById(id);
      if (clAppraiseArea == null) {
        break missingId;
      }

      id = R.id.cl_bottom_area;
      ConstraintLayout clBottomArea = rootView.findViewById(id);
      if (clBottomArea == null) {
        break missingId;
      }

      id = R.id.expand_area;
      RelativeLayout expandArea = rootView.findViewById(id);
      if (expandArea == null) {
        break missingId;
      }

      id = R.id.fl_content_area;
      FrameLayout flContentArea = rootView.findViewById(id);
      if (flContentArea == null) {
        break missingId;
      }

      id = R.id.fl_my_click_record;
      FrameLayout flMyClickRecord = rootView.findViewById(id);
      if (flMyClickRecord == null) {
        break missingId;
      }

      id = R.id.fl_record_click_area;
      FrameLayout flRecordClickArea = rootView.findViewById(id);
      if (flRecordClickArea == null) {
        break missingId;
      }

      id = R.id.fl_word_area;
      HorizontalScrollView flWordArea = rootView.findViewById(id);
      if (flWordArea == null) {
        break missingId;
      }

      id = R.id.fl_word_video_area;
      FrameLayout flWordVideoArea = rootView.findViewById(id);
      if (flWordVideoArea == null) {
        break missingId;
      }

      id = R.id.img_collection;
      ImageView imgCollection = rootView.findViewById(id);
      if (imgCollection == null) {
        break missingId;
      }

      id = R.id.img_score_tag;
      FrameLayout imgScoreTag = rootView.findViewById(id);
      if (imgScoreTag == null) {
        break missingId;
      }

      id = R.id.progress_collection;
      ProgressBar progressCollection = rootView.findViewById(id);
      if (progressCollection == null) {
        break missingId;
      }

      id = R.id.rl_head_area;
      RelativeLayout rlHeadArea = rootView.findViewById(id);
      if (rlHeadArea == null) {
        break missingId;
      }

      id = R.id.scroller;
      NestedScrollView scroller = rootView.findViewById(id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.tab_expand_title;
      TabLayout tabExpandTitle = rootView.findViewById(id);
      if (tabExpandTitle == null) {
        break missingId;
      }

      id = R.id.tv_appraise;
      TextView tvAppraise = rootView.findViewById(id);
      if (tvAppraise == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = rootView.findViewById(id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_explain_tag;
      TextView tvExplainTag = rootView.findViewById(id);
      if (tvExplainTag == null) {
        break missingId;
      }

      id = R.id.tv_my_phoneme;
      TextView tvMyPhoneme = rootView.findViewById(id);
      if (tvMyPhoneme == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_record_btn_tip;
      TextView tvRecordBtnTip = rootView.findViewById(id);
      if (tvRecordBtnTip == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sentence_tag;
      TextView tvSentenceTag = rootView.findViewById(id);
      if (tvSentenceTag == null) {
        break missingId;
      }

      id = R.id.tv_uk_phonetic;
      TextView tvUkPhonetic = rootView.findViewById(id);
      if (tvUkPhonetic == null) {
        break missingId;
      }

      id = R.id.tv_us_phonetic;
      TextView tvUsPhonetic = rootView.findViewById(id);
      if (tvUsPhonetic == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = rootView.findViewById(id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_word_explain;
      TextView tvWordExplain = rootView.findViewById(id);
      if (tvWordExplain == null) {
        break missingId;
      }

      id = R.id.tv_word_sentence;
      TextView tvWordSentence = rootView.findViewById(id);
      if (tvWordSentence == null) {
        break missingId;
      }

      id = R.id.tv_word_spell;
      SpellLyricView tvWordSpell = rootView.findViewById(id);
      if (tvWordSpell == null) {
        break missingId;
      }

      id = R.id.tv_word_video_name;
      TextView tvWordVideoName = rootView.findViewById(id);
      if (tvWordVideoName == null) {
        break missingId;
      }

      id = R.id.v_top_space;
      View vTopSpace = rootView.findViewById(id);
      if (vTopSpace == null) {
        break missingId;
      }

      id = R.id.vp_expand_content;
      ViewPager2 vpExpandContent = rootView.findViewById(id);
      if (vpExpandContent == null) {
        break missingId;
      }

      // Reached only when all 50 lookups succeed. The cast of rootView to ConstraintLayout happens
      // only here, so a root of the wrong class that holds every id still passes all the checks
      // and then fails with ClassCastException.
      return new FragmentUnitRawWordBinding((ConstraintLayout) rootView, animSpellPlay, animUkPlay,
          animUsPlay, barNextCommit, btnAnalyze, btnCollection, btnCommit, btnMyVoicePlay,
          btnMyVoiceStop, btnNextWord, btnPhoneticCorrect, btnPreWord, btnRecordStart,
          btnRecordStop, btnSpellingPlay, btnUkPlay, btnUsPlay, btnWordVideoPlay, clAppraiseArea,
          clBottomArea, expandArea, flContentArea, flMyClickRecord, flRecordClickArea, flWordArea,
          flWordVideoArea, imgCollection, imgScoreTag, progressCollection, rlHeadArea, scroller,
          tabExpandTitle, tvAppraise, tvBack, tvCollection, tvExplainTag, tvMyPhoneme, tvProgress,
          tvRecordBtnTip, tvScore, tvSentenceTag, tvUkPhonetic, tvUsPhonetic, tvWord,
          tvWordExplain, tvWordSentence, tvWordSpell, tvWordVideoName, vTopSpace, vpExpandContent);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message shows an
    // entry such as vp_expand_content rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so its @NonNull return holds; a caller that
    // must survive a mismatched layout has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
