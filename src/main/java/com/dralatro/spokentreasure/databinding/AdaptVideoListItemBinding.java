/*
 * Holds typed references to the views of one video list entry, built from the
 * adapt_video_list_item layout. Both inflate overloads create the layout and then call bind, and
 * bind can also be called on a view that was inflated elsewhere. bind looks up ten children by id
 * in a fixed order and builds the holder only when every one of them is found. If one is absent,
 * it throws and names the first absent id. The root is exposed twice: once through getRoot and
 * once as videoListItemRoot, and both refer to the same object.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class AdaptVideoListItemBinding implements ViewBinding {
  /**
   * The outer layout passed to bind. It is kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView videoListItemCover;

  @NonNull
  public final CardView videoListItemCoverView;

  @NonNull
  public final TextView videoListItemDifficulty;

  @NonNull
  public final TextView videoListItemDuration;

  @NonNull
  public final TextView videoListItemNumber;

  @NonNull
  public final ImageView videoListItemRecord;

  /**
   * This is the same ConstraintLayout instance as rootView. bind casts the root itself here
   * instead of looking up a child by id.
   */
  @NonNull
  public final ConstraintLayout videoListItemRoot;

  @NonNull
  public final TextView videoListItemTitle;

  @NonNull
  public final TextView videoScore;

  @NonNull
  public final FrameLayout vipLock;

  private AdaptVideoListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView lockIcon,
      @NonNull ImageView videoListItemCover, @NonNull CardView videoListItemCoverView,
      @NonNull TextView videoListItemDifficulty, @NonNull TextView videoListItemDuration,
      @NonNull TextView videoListItemNumber, @NonNull ImageView videoListItemRecord,
      @NonNull ConstraintLayout videoListItemRoot, @NonNull TextView videoListItemTitle,
      @NonNull TextView videoScore, @NonNull FrameLayout vipLock) {
    this.rootView = rootView;
    this.lockIcon = lockIcon;
    this.videoListItemCover = videoListItemCover;
    this.videoListItemCoverView = videoListItemCoverView;
    this.videoListItemDifficulty = videoListItemDifficulty;
    this.videoListItemDuration = videoListItemDuration;
    this.videoListItemNumber = videoListItemNumber;
    this.videoListItemRecord = videoListItemRecord;
    this.videoListItemRoot = videoListItemRoot;
    this.videoListItemTitle = videoListItemTitle;
    this.videoScore = videoScore;
    this.vipLock = vipLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static AdaptVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the inflated root. If attachToRoot were true, the inflater would
    // return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.adapt_video_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptVideoListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just tried. The code
    // after the block uses that value to report which view was absent.
    missingId: {
      id = R.id.lock_icon;
      ImageView lockIcon = rootView.findViewById(id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.video_list_item_cover;
      ImageView videoListItemCover = rootView.findViewById(id);
      if (videoListItemCover == null) {
        break missingId;
      }

      id = R.id.video_list_item_cover_view;
      CardView videoListItemCoverView = rootView.findViewById(id);
      if (videoListItemCoverView == null) {
        break missingId;
      }

      id = R.id.video_list_item_difficulty;
      TextView videoListItemDifficulty = rootView.findViewById(id);
      if (videoListItemDifficulty == null) {
        break missingId;
      }

      id = R.id.video_list_item_duration;
      TextView videoListItemDuration = rootView.findViewById(id);
      if (videoListItemDuration == null) {
        break missingId;
      }

      id = R.id.video_list_item_number;
      TextView videoListItemNumber = rootView.findViewById(id);
      if (videoListItemNumber == null) {
        break missingId;
      }

      id = R.id.video_list_item_record;
      ImageView videoListItemRecord = rootView.findViewById(id);
      if (videoListItemRecord == null) {
        break missingId;
      }

      // Needs no lookup, but this cast throws ClassCastException if the root is not a
      // ConstraintLayout. The same cast is repeated for rootView below.
      ConstraintLayout videoListItemRoot = (ConstraintLayout) rootView;

      id = R.id.video_list_item_title;
      TextView videoListItemTitle = rootView.findViewById(id);
      if (videoListItemTitle == null) {
        break missingId;
      }

      id = R.id.video_score;
      TextView videoScore = rootView.findViewById(id);
      if (videoScore == null) {
        break missingId;
      }

      id = R.id.vip_lock;
      FrameLayout vipLock = rootView.findViewById(id);
      if (vipLock == null) {
        break missingId;
      }

      // Reached only after all ten lookups have returned non-null views, so no public field is
      // ever null.
      return new AdaptVideoListItemBinding((ConstraintLayout) rootView, lockIcon,
          videoListItemCover, videoListItemCoverView, videoListItemDifficulty,
          videoListItemDuration, videoListItemNumber, videoListItemRecord, videoListItemRoot,
          videoListItemTitle, videoScore, vipLock);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which gives a
    // readable message. For example, an absent vip_lock produces a message ending in id/vip_lock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
