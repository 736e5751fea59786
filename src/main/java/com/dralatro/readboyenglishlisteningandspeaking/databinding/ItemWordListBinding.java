/*
 * Binds the item_word_list layout, the largest here, with a ConstraintLayout root and eighteen
 * child views. There are three FrameLayout buttons, two ConstraintLayout areas, and play/stop icon
 * pairs for the word and for each phonetic row. Also bound are two LinearLayout rows, four
 * TextViews and a plain footer View. inflate hands the root to bind, which checks each child in
 * sequence before calling the private constructor.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemWordListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three FrameLayout buttons share one type, so only their IDs tell them apart.
   */
  @NonNull
  public final FrameLayout btnUkPhonetic;

  @NonNull
  public final FrameLayout btnUsPhonetic;

  @NonNull
  public final FrameLayout btnWord;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clDetailArea;

  @NonNull
  public final ImageView iconUkPhoneticPlay;

  /**
   * Each stop icon is a LottieAnimationView from the Lottie library, while its matching play icon
   * is a plain ImageView. That means only the stop icons take Lottie calls.
   */
  @NonNull
  public final LottieAnimationView iconUkPhoneticStop;

  @NonNull
  public final ImageView iconUsPhoneticPlay;

  @NonNull
  public final LottieAnimationView iconUsPhoneticStop;

  @NonNull
  public final ImageView iconWordPlay;

  @NonNull
  public final LottieAnimationView iconWordStop;

  @NonNull
  public final LinearLayout llUkPhoneticArea;

  @NonNull
  public final LinearLayout llUsPhoneticArea;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvUkPhonetic;

  @NonNull
  public final TextView tvUsPhonetic;

  @NonNull
  public final TextView tvWord;

  /**
   * Typed as plain View, so no subclass methods are available without a cast.
   */
  @NonNull
  public final View vFoot;

  /**
   * Nineteen arguments are matched by position alone. Several share a type, such as the three
   * FrameLayouts or four TextViews, so swapping two of them would still compile but bind the wrong
   * views.
   */
  private ItemWordListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnUkPhonetic, @NonNull FrameLayout btnUsPhonetic,
      @NonNull FrameLayout btnWord, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clDetailArea, @NonNull ImageView iconUkPhoneticPlay,
      @NonNull LottieAnimationView iconUkPhoneticStop, @NonNull ImageView iconUsPhoneticPlay,
      @NonNull LottieAnimationView iconUsPhoneticStop, @NonNull ImageView iconWordPlay,
      @NonNull LottieAnimationView iconWordStop, @NonNull LinearLayout llUkPhoneticArea,
      @NonNull LinearLayout llUsPhoneticArea, @NonNull TextView tvExplain,
      @NonNull TextView tvUkPhonetic, @NonNull TextView tvUsPhonetic, @NonNull TextView tvWord,
      @NonNull View vFoot) {
    this.rootView = rootView;
    this.btnUkPhonetic = btnUkPhonetic;
    this.btnUsPhonetic = btnUsPhonetic;
    this.btnWord = btnWord;
    this.clContent = clContent;
    this.clDetailArea = clDetailArea;
    this.iconUkPhoneticPlay = iconUkPhoneticPlay;
    this.iconUkPhoneticStop = iconUkPhoneticStop;
    this.iconUsPhoneticPlay = iconUsPhoneticPlay;
    this.iconUsPhoneticStop = iconUsPhoneticStop;
    this.iconWordPlay = iconWordPlay;
    this.iconWordStop = iconWordStop;
    this.llUkPhoneticArea = llUkPhoneticArea;
    this.llUsPhoneticArea = llUsPhoneticArea;
    this.tvExplain = tvExplain;
    this.tvUkPhonetic = tvUkPhonetic;
    this.tvUsPhonetic = tvUsPhonetic;
    this.tvWord = tvWord;
    this.vFoot = vFoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root. The root is added to the
   * parent only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static ItemWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_word_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordListBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it always holds the ID of the view
    // that was not found.
    int id;
    missingId: {
      // Lookups run in alphabetical ID order, and each findViewById call searches the root and its
      // descendants.
      id = R.id.btn_uk_phonetic;
      FrameLayout btnUkPhonetic = rootView.findViewById(id);
      if (btnUkPhonetic == null) {
        break missingId;
      }

      id = R.id.btn_us_phonetic;
      FrameLayout btnUsPhonetic = rootView.findViewById(id);
      if (btnUsPhonetic == null) {
        break missingId;
      }

      id = R.id.btn_word;
      FrameLayout btnWord = rootView.findViewById(id);
      if (btnWord == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_detail_area;
      ConstraintLayout clDetailArea = rootView.findViewById(id);
      if (clDetailArea == null) {
        break missingId;
      }

      id = R.id.icon_uk_phonetic_play;
      ImageView iconUkPhoneticPlay = rootView.findViewById(id);
      if (iconUkPhoneticPlay == null) {
        break missingId;
      }

      // A view with this ID that is not a LottieAnimationView would fail the assignment with
      // ClassCastException rather than reach the null check.
      id = R.id.icon_uk_phonetic_stop;
      LottieAnimationView iconUkPhoneticStop = rootView.findViewById(id);
      if (iconUkPhoneticStop == null) {
        break missingId;
      }

      id = R.id.icon_us_phonetic_play;
      ImageView iconUsPhoneticPlay = rootView.findViewById(id);
      if (iconUsPhoneticPlay == null) {
        break missingId;
      }

      id = R.id.icon_us_phonetic_stop;
      LottieAnimationView iconUsPhoneticStop = rootView.findViewById(id);
      if (iconUsPhoneticStop == null) {
        break missingId;
      }

      id = R.id.icon_word_play;
      ImageView iconWordPlay = rootView.findViewById(id);
      if (iconWordPlay == null) {
        break missingId;
      }

      id = R.id.icon_word_stop;
      LottieAnimationView iconWordStop = rootView.findViewById(id);
      if (iconWordStop == null) {
        break missingId;
      }

      id = R.id.ll_uk_phonetic_area;
      LinearLayout llUkPhoneticArea = rootView.findViewById(id);
      if (llUkPhoneticArea == null) {
        break missingId;
      }

      id = R.id.ll_us_phonetic_area;
      LinearLayout llUsPhoneticArea = rootView.findViewById(id);
      if (llUsPhoneticArea == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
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

      id = R.id.v_foot;
      View vFoot = rootView.findViewById(id);
      if (vFoot == null) {
        break missingId;
      }

      // Only reached when all eighteen lookups returned non-null; the root cast then fails unless
      // it is a ConstraintLayout.
      return new ItemWordListBinding((ConstraintLayout) rootView, btnUkPhonetic, btnUsPhonetic,
          btnWord, clContent, clDetailArea, iconUkPhoneticPlay, iconUkPhoneticStop,
          iconUsPhoneticPlay, iconUsPhoneticStop, iconWordPlay, iconWordStop, llUkPhoneticArea,
          llUsPhoneticArea, tvExplain, tvUkPhonetic, tvUsPhonetic, tvWord, vFoot);
    }
    // Because checks stop at the first miss, a layout missing both tv_explain and v_foot reports
    // only tv_explain, which is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
