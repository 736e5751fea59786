/*
 * Holds typed references into an inflated item_unit_speak_menu tree rooted at a ConstraintLayout.
 * It covers fifteen children: a Barrier, five star images, a progress bar, two LinearLayout areas,
 * text views and a plain View. Both inflate overloads build the tree and forward its root to bind.
 * bind resolves every child in a fixed order and throws on the first one missing. Only a fully
 * resolved set reaches the private constructor, so every instance has all fifteen references
 * non-null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemUnitSpeakMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is itself a View, so findViewById resolves it like any other child.
   * It is required here even though it only positions other views.
   */
  @NonNull
  public final Barrier barBottom;

  /**
   * Held as a TextView rather than a Button.
   */
  @NonNull
  public final TextView btnResult;

  @NonNull
  public final ImageView imgMenuTag;

  /**
   * The five star images are separate fields with no shared array or list, so code that changes
   * the stars must address imgStar1 through imgStar5 one by one.
   */
  @NonNull
  public final ImageView imgStar1;

  @NonNull
  public final ImageView imgStar2;

  @NonNull
  public final ImageView imgStar3;

  @NonNull
  public final ImageView imgStar4;

  @NonNull
  public final ImageView imgStar5;

  @NonNull
  public final LinearLayout llAppraiseArea;

  @NonNull
  public final LinearLayout llStudyTimesArea;

  @NonNull
  public final ProgressBar pbStudyProgress;

  @NonNull
  public final TextView tvMenuName;

  @NonNull
  public final TextView tvStudyStats;

  @NonNull
  public final TextView tvStudyTimes;

  /**
   * Typed as plain View, so any widget carrying the v_lock id passes the lookup.
   */
  @NonNull
  public final View vLock;

  /**
   * Private, so instances come only from bind, after each of the fifteen lookups has returned
   * non-null.
   */
  private ItemUnitSpeakMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barBottom,
      @NonNull TextView btnResult, @NonNull ImageView imgMenuTag, @NonNull ImageView imgStar1,
      @NonNull ImageView imgStar2, @NonNull ImageView imgStar3, @NonNull ImageView imgStar4,
      @NonNull ImageView imgStar5, @NonNull LinearLayout llAppraiseArea,
      @NonNull LinearLayout llStudyTimesArea, @NonNull ProgressBar pbStudyProgress,
      @NonNull TextView tvMenuName, @NonNull TextView tvStudyStats, @NonNull TextView tvStudyTimes,
      @NonNull View vLock) {
    this.rootView = rootView;
    this.barBottom = barBottom;
    this.btnResult = btnResult;
    this.imgMenuTag = imgMenuTag;
    this.imgStar1 = imgStar1;
    this.imgStar2 = imgStar2;
    this.imgStar3 = imgStar3;
    this.imgStar4 = imgStar4;
    this.imgStar5 = imgStar5;
    this.llAppraiseArea = llAppraiseArea;
    this.llStudyTimesArea = llStudyTimesArea;
    this.pbStudyProgress = pbStudyProgress;
    this.tvMenuName = tvMenuName;
    this.tvStudyStats = tvStudyStats;
    this.tvStudyTimes = tvStudyTimes;
    this.vLock = vLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against a null parent, leaving the root without LayoutParams until a container adds
   * it.
   */
  @NonNull
  public static ItemUnitSpeakMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the inflater returns the item root rather than parent, while a
   * non-null parent still supplies LayoutParams. parent.addView attaches only when requested, and
   * parent must be non-null in that case.
   */
  @NonNull
  public static ItemUnitSpeakMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unit_speak_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnitSpeakMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow alphabetical order of id name, from bar_bottom to v_lock. Each null breaks
    // out with id left on the failing lookup, so the message reports the alphabetically first
    // missing view. For example, if img_star_4 and tv_menu_name are both absent, img_star_4 is
    // named.
    missingId: {
      id = R.id.bar_bottom;
      Barrier barBottom = rootView.findViewById(id);
      if (barBottom == null) {
        break missingId;
      }

      id = R.id.btn_result;
      TextView btnResult = rootView.findViewById(id);
      if (btnResult == null) {
        break missingId;
      }

      id = R.id.img_menu_tag;
      ImageView imgMenuTag = rootView.findViewById(id);
      if (imgMenuTag == null) {
        break missingId;
      }

      id = R.id.img_star_1;
      ImageView imgStar1 = rootView.findViewById(id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.img_star_2;
      ImageView imgStar2 = rootView.findViewById(id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.img_star_3;
      ImageView imgStar3 = rootView.findViewById(id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.img_star_4;
      ImageView imgStar4 = rootView.findViewById(id);
      if (imgStar4 == null) {
        break missingId;
      }

      id = R.id.img_star_5;
      ImageView imgStar5 = rootView.findViewById(id);
      if (imgStar5 == null) {
        break missingId;
      }

      id = R.id.ll_appraise_area;
      LinearLayout llAppraiseArea = rootView.findViewById(id);
      if (llAppraiseArea == null) {
        break missingId;
      }

      id = R.id.ll_study_times_area;
      LinearLayout llStudyTimesArea = rootView.findViewById(id);
      if (llStudyTimesArea == null) {
        break missingId;
      }

      id = R.id.pb_study_progress;
      ProgressBar pbStudyProgress = rootView.findViewById(id);
      if (pbStudyProgress == null) {
        break missingId;
      }

      id = R.id.tv_menu_name;
      TextView tvMenuName = rootView.findViewById(id);
      if (tvMenuName == null) {
        break missingId;
      }

      id = R.id.tv_study_stats;
      TextView tvStudyStats = rootView.findViewById(id);
      if (tvStudyStats == null) {
        break missingId;
      }

      id = R.id.tv_study_times;
      TextView tvStudyTimes = rootView.findViewById(id);
      if (tvStudyTimes == null) {
        break missingId;
      }

      id = R.id.v_lock;
      View vLock = rootView.findViewById(id);
      if (vLock == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new ItemUnitSpeakMenuBinding((ConstraintLayout) rootView, barBottom, btnResult,
          imgMenuTag, imgStar1, imgStar2, imgStar3, imgStar4, imgStar5, llAppraiseArea,
          llStudyTimesArea, pbStudyProgress, tvMenuName, tvStudyStats, tvStudyTimes, vLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
