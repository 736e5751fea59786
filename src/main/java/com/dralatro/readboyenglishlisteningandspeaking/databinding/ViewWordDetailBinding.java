/*
 * Wraps the view_word_detail layout, whose root is a FrameLayout, and exposes the root and its
 * named views as final fields, so callers do not repeat findViewById lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind looks up every id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find; otherwise it calls the private
 * constructor. A binding holds only references, set once at construction and never re-queried from
 * the tree.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.view.SpellLyricView;

public final class ViewWordDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and also stored in flContentArea, so both point
   * to the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so callers get only View methods without a cast; animUkPlay and
   * animUsPlay are typed the same way.
   */
  @NonNull
  public final View animSpellPlay;

  @NonNull
  public final View animUkPlay;

  @NonNull
  public final View animUsPlay;

  @NonNull
  public final LinearLayout btnSpellingPlay;

  @NonNull
  public final LinearLayout btnUkPlay;

  @NonNull
  public final LinearLayout btnUsPlay;

  @NonNull
  public final ImageButton btnWordVideoPlay;

  @NonNull
  public final RelativeLayout expandArea;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot return the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout flContentArea;

  @NonNull
  public final HorizontalScrollView flWordArea;

  @NonNull
  public final FrameLayout flWordVideoArea;

  @NonNull
  public final NestedScrollView scroller;

  @NonNull
  public final TabLayout tabExpandTitle;

  @NonNull
  public final TextView tvExplainTag;

  @NonNull
  public final TextView tvProgress;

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

  @NonNull
  public final SpellLyricView tvWordSpell;

  @NonNull
  public final TextView tvWordVideoName;

  @NonNull
  public final ViewPager2 vpExpandContent;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewWordDetailBinding(@NonNull FrameLayout rootView, @NonNull View animSpellPlay,
      @NonNull View animUkPlay, @NonNull View animUsPlay, @NonNull LinearLayout btnSpellingPlay,
      @NonNull LinearLayout btnUkPlay, @NonNull LinearLayout btnUsPlay,
      @NonNull ImageButton btnWordVideoPlay, @NonNull RelativeLayout expandArea,
      @NonNull FrameLayout flContentArea, @NonNull HorizontalScrollView flWordArea,
      @NonNull FrameLayout flWordVideoArea, @NonNull NestedScrollView scroller,
      @NonNull TabLayout tabExpandTitle, @NonNull TextView tvExplainTag, @NonNull TextView tvProgress,
      @NonNull TextView tvSentenceTag, @NonNull TextView tvUkPhonetic, @NonNull TextView tvUsPhonetic,
      @NonNull TextView tvWord, @NonNull TextView tvWordExplain, @NonNull TextView tvWordSentence,
      @NonNull SpellLyricView tvWordSpell, @NonNull TextView tvWordVideoName,
      @NonNull ViewPager2 vpExpandContent) {
    this.rootView = rootView;
    this.animSpellPlay = animSpellPlay;
    this.animUkPlay = animUkPlay;
    this.animUsPlay = animUsPlay;
    this.btnSpellingPlay = btnSpellingPlay;
    this.btnUkPlay = btnUkPlay;
    this.btnUsPlay = btnUsPlay;
    this.btnWordVideoPlay = btnWordVideoPlay;
    this.expandArea = expandArea;
    this.flContentArea = flContentArea;
    this.flWordArea = flWordArea;
    this.flWordVideoArea = flWordVideoArea;
    this.scroller = scroller;
    this.tabExpandTitle = tabExpandTitle;
    this.tvExplainTag = tvExplainTag;
    this.tvProgress = tvProgress;
    this.tvSentenceTag = tvSentenceTag;
    this.tvUkPhonetic = tvUkPhonetic;
    this.tvUsPhonetic = tvUsPhonetic;
    this.tvWord = tvWord;
    this.tvWordExplain = tvWordExplain;
    this.tvWordSentence = tvWordSentence;
    this.tvWordSpell = tvWordSpell;
    this.tvWordVideoName = tvWordVideoName;
    this.vpExpandContent = vpExpandContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets LayoutInflater build layout params suited to the
    // parent's type, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.view_word_detail, parent, false);
    // Attaching is done by hand with addView, so parent must be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown with the root
    // possibly already added to parent.
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants and returns the first match, so each id
   * must resolve to the intended view within this tree.
   */
  @NonNull
  public static ViewWordDetailBinding bind(@NonNull View rootView) {
    // Records the id being checked at each step, so when a lookup returns null and control breaks
    // out of the labeled block, the failed id is still here for the error message.
    int id;
    // The labeled block works as a forward jump: every null check breaks to the shared error path
    // below, and only a full pass reaches the return.
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent only the first is
      // reported; if both anim_uk_play and tv_word are missing, the message names anim_uk_play.
      id = R.id.anim_spell_play;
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

      id = R.id.btn_spelling_play;
      // findViewById is generic, so its result is cast to the declared type on assignment; a view
      // of another class under this id fails with ClassCastException rather than a null.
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

      id = R.id.expand_area;
      RelativeLayout expandArea = rootView.findViewById(id);
      if (expandArea == null) {
        break missingId;
      }

      // The root is reused as the content area instead of being looked up; this cast throws
      // ClassCastException if the root is not a FrameLayout, before any later id is checked.
      FrameLayout flContentArea = (FrameLayout) rootView;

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

      id = R.id.tv_explain_tag;
      TextView tvExplainTag = rootView.findViewById(id);
      if (tvExplainTag == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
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

      id = R.id.vp_expand_content;
      ViewPager2 vpExpandContent = rootView.findViewById(id);
      if (vpExpandContent == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every constructor argument is non-null, as its
      // annotation requires.
      return new ViewWordDetailBinding((FrameLayout) rootView, animSpellPlay, animUkPlay,
          animUsPlay, btnSpellingPlay, btnUkPlay, btnUsPlay, btnWordVideoPlay, expandArea,
          flContentArea, flWordArea, flWordVideoArea, scroller, tabExpandTitle, tvExplainTag,
          tvProgress, tvSentenceTag, tvUkPhonetic, tvUsPhonetic, tvWord, tvWordExplain,
          tvWordSentence, tvWordSpell, tvWordVideoName, vpExpandContent);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, such
    // as package:id/tv_word when tv_word is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
