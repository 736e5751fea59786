/*
 * Holds the nine child views of an article item from R.layout.item_read_article under a
 * ConstraintLayout root: the view tag_vip plus eight TextViews. bind looks them up in a fixed
 * order, stopping at the first null and throwing a NullPointerException with that ID's resource
 * name. Only a complete set reaches the private constructor. The inflate overloads create the
 * hierarchy, optionally attach it to a parent, and delegate to bind, so every instance has all
 * fields non-null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ItemReadArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so tag_vip can be any view class in the layout without the assignment
   * failing a cast.
   */
  @NonNull
  public final View tagVip;

  @NonNull
  public final TextView tvArticleName;

  @NonNull
  public final TextView tvCse;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvReadTime;

  @NonNull
  public final TextView tvStage;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvWordCount;

  private ItemReadArticleBinding(@NonNull ConstraintLayout rootView, @NonNull View tagVip,
      @NonNull TextView tvArticleName, @NonNull TextView tvCse, @NonNull TextView tvDifficulty,
      @NonNull TextView tvReadTime, @NonNull TextView tvStage, @NonNull TextView tvStatus,
      @NonNull TextView tvTheme, @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.tagVip = tagVip;
    this.tvArticleName = tvArticleName;
    this.tvCse = tvCse;
    this.tvDifficulty = tvDifficulty;
    this.tvReadTime = tvReadTime;
    this.tvStage = tvStage;
    this.tvStatus = tvStatus;
    this.tvTheme = tvTheme;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and its root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read_article, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch; with attachToParent false it may be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadArticleBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the ID that returned
    // null. E.g. if tv_cse is absent, the message names tv_cse and the six later lookups never
    // run.
    missingId: {
      id = R.id.tag_vip;
      View tagVip = rootView.findViewById(id);
      if (tagVip == null) {
        break missingId;
      }

      id = R.id.tv_article_name;
      TextView tvArticleName = rootView.findViewById(id);
      if (tvArticleName == null) {
        break missingId;
      }

      id = R.id.tv_cse;
      TextView tvCse = rootView.findViewById(id);
      if (tvCse == null) {
        break missingId;
      }

      id = R.id.tv_difficulty;
      TextView tvDifficulty = rootView.findViewById(id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tv_read_time;
      TextView tvReadTime = rootView.findViewById(id);
      if (tvReadTime == null) {
        break missingId;
      }

      id = R.id.tv_stage;
      TextView tvStage = rootView.findViewById(id);
      if (tvStage == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = rootView.findViewById(id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      TextView tvWordCount = rootView.findViewById(id);
      if (tvWordCount == null) {
        break missingId;
      }

      return new ItemReadArticleBinding((ConstraintLayout) rootView, tagVip, tvArticleName, tvCse,
          tvDifficulty, tvReadTime, tvStage, tvStatus, tvTheme, tvWordCount);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID is unknown to these
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
