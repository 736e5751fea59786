/*
 * Holds typed references to the nine child views of an article-paragraph item built from
 * R.layout.item_perusal_article_paragraph, plus its ConstraintLayout root. Both inflate overloads
 * lead to bind. bind looks up each child by ID in a fixed order and builds the holder only when
 * every lookup succeeds. A null from any lookup ends the search and raises a NullPointerException
 * naming that ID. Every field is final and set once in the private constructor, so callers get
 * instances only through inflate or bind.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.richtextview.table.HtmlTextView;

public final class ItemPerusalArticleParagraphBinding implements ViewBinding {
  /**
   * rootView stays private; callers reach it through getRoot, which returns the ConstraintLayout
   * type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnExpand;

  @NonNull
  public final ImageView btnExpandImg;

  @NonNull
  public final TextView btnExpandText;

  @NonNull
  public final HtmlTextView content;

  @NonNull
  public final TextView iconKeyWord;

  @NonNull
  public final LottieAnimationView iconSpeaker;

  @NonNull
  public final TextView iconTranslated;

  @NonNull
  public final LinearLayout keyWordParent;

  @NonNull
  public final HtmlTextView translated;

  private ItemPerusalArticleParagraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnExpand, @NonNull ImageView btnExpandImg,
      @NonNull TextView btnExpandText, @NonNull HtmlTextView content,
      @NonNull TextView iconKeyWord, @NonNull LottieAnimationView iconSpeaker,
      @NonNull TextView iconTranslated, @NonNull LinearLayout keyWordParent,
      @NonNull HtmlTextView translated) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnExpandImg = btnExpandImg;
    this.btnExpandText = btnExpandText;
    this.content = content;
    this.iconKeyWord = iconKeyWord;
    this.iconSpeaker = iconSpeaker;
    this.iconTranslated = iconTranslated;
    this.keyWordParent = keyWordParent;
    this.translated = translated;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPerusalArticleParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are derived from a container and nothing is attached, so
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPerusalArticleParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the inflated item rather than
    // parent, which is what bind needs. parent is still passed so that the root's layout_
    // attributes are turned into params for that parent's type.
    View root = inflater.inflate(R.layout.item_perusal_article_paragraph, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPerusalArticleParagraphBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each break leaves this labeled block and skips the constructor, so only the first missing ID
    // is reported, in the order listed here.
    missingId: {
      id = R.id.btn_expand;
      LinearLayout btnExpand = rootView.findViewById(id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_expand_img;
      ImageView btnExpandImg = rootView.findViewById(id);
      if (btnExpandImg == null) {
        break missingId;
      }

      id = R.id.btn_expand_text;
      TextView btnExpandText = rootView.findViewById(id);
      if (btnExpandText == null) {
        break missingId;
      }

      id = R.id.content;
      HtmlTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_keyWord;
      TextView iconKeyWord = rootView.findViewById(id);
      if (iconKeyWord == null) {
        break missingId;
      }

      id = R.id.icon_speaker;
      LottieAnimationView iconSpeaker = rootView.findViewById(id);
      if (iconSpeaker == null) {
        break missingId;
      }

      id = R.id.icon_translated;
      TextView iconTranslated = rootView.findViewById(id);
      if (iconTranslated == null) {
        break missingId;
      }

      id = R.id.keyWord_parent;
      LinearLayout keyWordParent = rootView.findViewById(id);
      if (keyWordParent == null) {
        break missingId;
      }

      id = R.id.translated;
      HtmlTextView translated = rootView.findViewById(id);
      if (translated == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view message.
      return new ItemPerusalArticleParagraphBinding((ConstraintLayout) rootView, btnExpand,
          btnExpandImg, btnExpandText, content, iconKeyWord, iconSpeaker, iconTranslated,
          keyWordParent, translated);
    }
    // getResourceName gives the full package:type/entry form, e.g. the package name followed by
    // :id/btn_expand when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
