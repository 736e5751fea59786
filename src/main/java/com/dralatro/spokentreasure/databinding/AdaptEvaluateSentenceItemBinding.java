/*
 * Binds the views of the adapt_evaluate_sentence_item layout, whose root is a LinearLayout, to
 * typed fields. The included item_video_player area is wrapped as a LayoutEvaluateBtnsBinding.
 * inflate creates the tree and passes its root to bind, which looks up nine ids in a fixed order.
 * bind returns an immutable instance only if all nine are found; otherwise the first missing id is
 * named in a NullPointerException.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.view.widget.CircleImageView;

public final class AdaptEvaluateSentenceItemBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts it to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Sub-binding for the included item_video_player layout; the view found under that id becomes
   * its root.
   */
  @NonNull
  public final LayoutEvaluateBtnsBinding itemVideoPlayer;

  @NonNull
  public final TextView itemVideoPlayerScore;

  @NonNull
  public final TextView itemVideoPlayerSentenceContent;

  @NonNull
  public final ConstraintLayout itemVideoPlayerSentenceFooter;

  @NonNull
  public final RelativeLayout itemVideoPlayerSentenceHead;

  /**
   * Found with its exact project widget type, so the view under this id must be a CircleImageView
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView itemVideoPlayerSentenceHeadPic;

  @NonNull
  public final TextView itemVideoPlayerSentenceNumber;

  @NonNull
  public final TextView itemVideoPlayerSentenceProgressTxt;

  /**
   * A descendant found by id, separate from the LinearLayout held in rootView.
   */
  @NonNull
  public final RelativeLayout videoPlayerSentenceRoot;

  /**
   * Private so that an instance exists only once bind has resolved every view; all fields are
   * final.
   */
  private AdaptEvaluateSentenceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutEvaluateBtnsBinding itemVideoPlayer,
      @NonNull TextView itemVideoPlayerScore, @NonNull TextView itemVideoPlayerSentenceContent,
      @NonNull ConstraintLayout itemVideoPlayerSentenceFooter,
      @NonNull RelativeLayout itemVideoPlayerSentenceHead,
      @NonNull CircleImageView itemVideoPlayerSentenceHeadPic,
      @NonNull TextView itemVideoPlayerSentenceNumber,
      @NonNull TextView itemVideoPlayerSentenceProgressTxt,
      @NonNull RelativeLayout videoPlayerSentenceRoot) {
    this.rootView = rootView;
    this.itemVideoPlayer = itemVideoPlayer;
    this.itemVideoPlayerScore = itemVideoPlayerScore;
    this.itemVideoPlayerSentenceContent = itemVideoPlayerSentenceContent;
    this.itemVideoPlayerSentenceFooter = itemVideoPlayerSentenceFooter;
    this.itemVideoPlayerSentenceHead = itemVideoPlayerSentenceHead;
    this.itemVideoPlayerSentenceHeadPic = itemVideoPlayerSentenceHeadPic;
    this.itemVideoPlayerSentenceNumber = itemVideoPlayerSentenceNumber;
    this.itemVideoPlayerSentenceProgressTxt = itemVideoPlayerSentenceProgressTxt;
    this.videoPlayerSentenceRoot = videoPlayerSentenceRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptEvaluateSentenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment; the caller adds getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptEvaluateSentenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.adapt_evaluate_sentence_item, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptEvaluateSentenceItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Labeled block: any null lookup breaks to the throw below with id naming the failed resource;
    // success returns from inside.
    missingId: {
      id = R.id.item_video_player;
      // The include is looked up as a plain View and null-checked first, so its absence is
      // reported under item_video_player before the nested bind runs.
      View itemVideoPlayer = rootView.findViewById(id);
      if (itemVideoPlayer == null) {
        break missingId;
      }
      // The nested bind gets only the included root, so its lookups stay within that subtree.
      LayoutEvaluateBtnsBinding binding_itemVideoPlayer = LayoutEvaluateBtnsBinding.bind(itemVideoPlayer);

      id = R.id.item_video_player_score;
      TextView itemVideoPlayerScore = rootView.findViewById(id);
      if (itemVideoPlayerScore == null) {
        break missingId;
      }

      id = R.id.item_video_player_sentence_content;
      TextView itemVideoPlayerSentenceContent = rootView.findViewById(id);
      if (itemVideoPlayerSentenceContent == null) {
        break missingId;
      }

      id = R.id.item_video_player_sentence_footer;
      ConstraintLayout itemVideoPlayerSentenceFooter = rootView.findViewById(id);
      if (itemVideoPlayerSentenceFooter == null) {
        break missingId;
      }

      id = R.id.item_video_player_sentence_head;
      RelativeLayout itemVideoPlayerSentenceHead = rootView.findViewById(id);
      if (itemVideoPlayerSentenceHead == null) {
        break missingId;
      }

      id = R.id.item_video_player_sentence_head_pic;
      CircleImageView itemVideoPlayerSentenceHeadPic = rootView.findViewById(id);
      if (itemVideoPlayerSentenceHeadPic == null) {
        break missingId;
      }

      id = R.id.item_video_player_sentence_number;
      TextView itemVideoPlayerSentenceNumber = rootView.findViewById(id);
      if (itemVideoPlayerSentenceNumber == null) {
        break missingId;
      }

      id = R.id.item_video_player_sentence_progress_txt;
      TextView itemVideoPlayerSentenceProgressTxt = rootView.findViewById(id);
      if (itemVideoPlayerSentenceProgressTxt == null) {
        break missingId;
      }

      id = R.id.video_player_sentence_root;
      RelativeLayout videoPlayerSentenceRoot = rootView.findViewById(id);
      if (videoPlayerSentenceRoot == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; another root type throws
      // ClassCastException here, not the missing-view exception.
      return new AdaptEvaluateSentenceItemBinding((LinearLayout) rootView, binding_itemVideoPlayer,
          itemVideoPlayerScore, itemVideoPlayerSentenceContent, itemVideoPlayerSentenceFooter,
          itemVideoPlayerSentenceHead, itemVideoPlayerSentenceHeadPic,
          itemVideoPlayerSentenceNumber, itemVideoPlayerSentenceProgressTxt,
          videoPlayerSentenceRoot);
    }
    // getResourceName gives the qualified form, such as
    // com.dralatro.spokentreasure:id/item_video_player_score, naming exactly the first id not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
