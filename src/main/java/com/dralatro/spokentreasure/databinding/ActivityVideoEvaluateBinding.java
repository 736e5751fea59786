/*
 * Binds the views of the activity_video_evaluate layout to typed fields, wrapping three included
 * sub-layouts in their own binding classes. inflate builds the tree and calls bind, which walks
 * the ids in a fixed order. bind takes the root itself as videoEvalRoot instead of looking it up.
 * It turns the views found for video_evaluate_btns_root, video_info_difficulty_star and
 * video_player_video_root into LayoutEvaluateBtnsBinding, LayoutFiveStarBinding and
 * LayoutVideoPlayerSurfaceBinding. The first missing id aborts binding with a NullPointerException
 * that names it, so no field of a returned instance is null.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class ActivityVideoEvaluateBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind also passes this same object as videoEvalRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FrameLayout messageRoot;

  @NonNull
  public final TextView playEvaluationBtn;

  @NonNull
  public final LinearLayout scoreInfo;

  @NonNull
  public final TextView scoreTitle;

  @NonNull
  public final FrameLayout textEvaluateDetailRoot;

  /**
   * Same object as rootView, because bind passes the root view for both constructor arguments;
   * changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout videoEvalRoot;

  @NonNull
  public final ImageView videoEvaluateBack;

  /**
   * Sub-binding for an included layout; its inner views are reached through this object rather
   * than through fields of this class.
   */
  @NonNull
  public final LayoutEvaluateBtnsBinding videoEvaluateBtnsRoot;

  @NonNull
  public final RelativeLayout videoEvaluateHead;

  @NonNull
  public final RecyclerView videoEvaluateSentenceList;

  @NonNull
  public final LinearLayout videoEvaluateWhole;

  @NonNull
  public final FrameLayout videoEvaluateWholeRoot;

  @NonNull
  public final LinearLayout videoInfo;

  @NonNull
  public final TextView videoInfoDifficulty;

  /**
   * Sub-binding built from the view found under video_info_difficulty_star, so its views are
   * scoped to that subtree.
   */
  @NonNull
  public final LayoutFiveStarBinding videoInfoDifficultyStar;

  @NonNull
  public final TextView videoInfoDifficultyStarTitle;

  @NonNull
  public final TextView videoInfoNumber;

  @NonNull
  public final ConstraintLayout videoInfoRoot;

  @NonNull
  public final TextView videoInfoScore;

  @NonNull
  public final TextView videoInfoTitle;

  /**
   * Sub-binding built from the view found under video_player_video_root.
   */
  @NonNull
  public final LayoutVideoPlayerSurfaceBinding videoPlayerVideoRoot;

  @NonNull
  public final ImageView voiceIcon;

  @NonNull
  public final FrameLayout wordRoot;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance; all
   * twenty-five fields are final.
   */
  private ActivityVideoEvaluateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout header, @NonNull FrameLayout messageRoot,
      @NonNull TextView playEvaluationBtn, @NonNull LinearLayout scoreInfo,
      @NonNull TextView scoreTitle, @NonNull FrameLayout textEvaluateDetailRoot,
      @NonNull ConstraintLayout videoEvalRoot, @NonNull ImageView videoEvaluateBack,
      @NonNull LayoutEvaluateBtnsBinding videoEvaluateBtnsRoot,
      @NonNull RelativeLayout videoEvaluateHead,
      @NonNull RecyclerView videoEvaluateSentenceList, @NonNull LinearLayout videoEvaluateWhole,
      @NonNull FrameLayout videoEvaluateWholeRoot, @NonNull LinearLayout videoInfo,
      @NonNull TextView videoInfoDifficulty, @NonNull LayoutFiveStarBinding videoInfoDifficultyStar,
      @NonNull TextView videoInfoDifficultyStarTitle, @NonNull TextView videoInfoNumber,
      @NonNull ConstraintLayout videoInfoRoot, @NonNull TextView videoInfoScore,
      @NonNull TextView videoInfoTitle,
      @NonNull LayoutVideoPlayerSurfaceBinding videoPlayerVideoRoot, @NonNull ImageView voiceIcon,
      @NonNull FrameLayout wordRoot) {
    this.rootView = rootView;
    this.header = header;
    this.messageRoot = messageRoot;
    this.playEvaluationBtn = playEvaluationBtn;
    this.scoreInfo = scoreInfo;
    this.scoreTitle = scoreTitle;
    this.textEvaluateDetailRoot = textEvaluateDetailRoot;
    this.videoEvalRoot = videoEvalRoot;
    this.videoEvaluateBack = videoEvaluateBack;
    this.videoEvaluateBtnsRoot = videoEvaluateBtnsRoot;
    this.videoEvaluateHead = videoEvaluateHead;
    this.videoEvaluateSentenceList = videoEvaluateSentenceList;
    this.videoEvaluateWhole = videoEvaluateWhole;
    this.videoEvaluateWholeRoot = videoEvaluateWholeRoot;
    this.videoInfo = videoInfo;
    this.videoInfoDifficulty = videoInfoDifficulty;
    this.videoInfoDifficultyStar = videoInfoDifficultyStar;
    this.videoInfoDifficultyStarTitle = videoInfoDifficultyStarTitle;
    this.videoInfoNumber = videoInfoNumber;
    this.videoInfoRoot = videoInfoRoot;
    this.videoInfoScore = videoInfoScore;
    this.videoInfoTitle = videoInfoTitle;
    this.videoPlayerVideoRoot = videoPlayerVideoRoot;
    this.voiceIcon = voiceIcon;
    this.wordRoot = wordRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout params from a container; the
   * caller must place getRoot() into a hierarchy.
   */
  @NonNull
  public static ActivityVideoEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which bind needs;
    // the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_video_evaluate, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoEvaluateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Labeled block: any failed lookup breaks to the throw below with id holding the failing
    // resource, while success returns from inside the block.
    missingId: {
      id = R.id.header;
      // findViewById searches rootView and its descendants and casts to the requested type without
      // a check, so a view of another class under this id throws ClassCastException on assignment.
      // The first absent id in this order is the one reported.
      FrameLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message_root;
      FrameLayout messageRoot = rootView.findViewById(id);
      if (messageRoot == null) {
        break missingId;
      }

      id = R.id.play_evaluation_btn;
      TextView playEvaluationBtn = rootView.findViewById(id);
      if (playEvaluationBtn == null) {
        break missingId;
      }

      id = R.id.score_info;
      LinearLayout scoreInfo = rootView.findViewById(id);
      if (scoreInfo == null) {
        break missingId;
      }

      id = R.id.score_title;
      TextView scoreTitle = rootView.findViewById(id);
      if (scoreTitle == null) {
        break missingId;
      }

      id = R.id.text_evaluate_detail_root;
      FrameLayout textEvaluateDetailRoot = rootView.findViewById(id);
      if (textEvaluateDetailRoot == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so id still holds
      // text_evaluate_detail_root here; no break can occur before id is reassigned. A root that is
      // not a ConstraintLayout fails with ClassCastException.
      ConstraintLayout videoEvalRoot = (ConstraintLayout) rootView;

      id = R.id.video_evaluate_back;
      ImageView videoEvaluateBack = rootView.findViewById(id);
      if (videoEvaluateBack == null) {
        break missingId;
      }

      id = R.id.video_evaluate_btns_root;
      // An included layout is first found as a plain View so that a missing include is reported
      // under its own id before any sub-binding is built.
      View videoEvaluateBtnsRoot = rootView.findViewById(id);
      if (videoEvaluateBtnsRoot == null) {
        break missingId;
      }
      // The nested bind receives only the included layout's root, so lookups it performs are
      // confined to that subtree.
      LayoutEvaluateBtnsBinding binding_videoEvaluateBtnsRoot = LayoutEvaluateBtnsBinding.bind(videoEvaluateBtnsRoot);

      id = R.id.video_evaluate_head;
      RelativeLayout videoEvaluateHead = rootView.findViewById(id);
      if (videoEvaluateHead == null) {
        break missingId;
      }

      id = R.id.video_evaluate_sentence_list;
      RecyclerView videoEvaluateSentenceList = rootView.findViewById(id);
      if (videoEvaluateSentenceList == null) {
        break missingId;
      }

      id = R.id.video_evaluate_whole;
      LinearLayout videoEvaluateWhole = rootView.findViewById(id);
      if (videoEvaluateWhole == null) {
        break missingId;
      }

      id = R.id.video_evaluate_whole_root;
      FrameLayout videoEvaluateWholeRoot = rootView.findViewById(id);
      if (videoEvaluateWholeRoot == null) {
        break missingId;
      }

      id = R.id.video_info;
      LinearLayout videoInfo = rootView.findViewById(id);
      if (videoInfo == null) {
        break missingId;
      }

      id = R.id.video_info_difficulty;
      TextView videoInfoDifficulty = rootView.findViewById(id);
      if (videoInfoDifficulty == null) {
        break missingId;
      }

      id = R.id.video_info_difficulty_star;
      View videoInfoDifficultyStar = rootView.findViewById(id);
      if (videoInfoDifficultyStar == null) {
        break missingId;
      }
      // Same pattern as the button include: look up the view by id, check for null, then wrap it
      // in the star sub-binding.
      LayoutFiveStarBinding binding_videoInfoDifficultyStar = LayoutFiveStarBinding.bind(videoInfoDifficultyStar);

      id = R.id.video_info_difficulty_star_title;
      TextView videoInfoDifficultyStarTitle = rootView.findViewById(id);
      if (videoInfoDifficultyStarTitle == null) {
        break missingId;
      }

      id = R.id.video_info_number;
      TextView videoInfoNumber = rootView.findViewById(id);
      if (videoInfoNumber == null) {
        break missingId;
      }

      id = R.id.video_info_root;
      ConstraintLayout videoInfoRoot = rootView.findViewById(id);
      if (videoInfoRoot == null) {
        break missingId;
      }

      id = R.id.video_info_score;
      TextView videoInfoScore = rootView.findViewById(id);
      if (videoInfoScore == null) {
        break missingId;
      }

      id = R.id.video_info_title;
      TextView videoInfoTitle = rootView.findViewById(id);
      if (videoInfoTitle == null) {
        break missingId;
      }

      id = R.id.video_player_video_root;
      View videoPlayerVideoRoot = rootView.findViewById(id);
      if (videoPlayerVideoRoot == null) {
        break missingId;
      }
      // The player surface include is wrapped the same way; the wrapper, not the raw View, is
      // stored in the field.
      LayoutVideoPlayerSurfaceBinding binding_videoPlayerVideoRoot = LayoutVideoPlayerSurfaceBinding.bind(videoPlayerVideoRoot);

      id = R.id.voice_icon;
      ImageView voiceIcon = rootView.findViewById(id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.word_root;
      FrameLayout wordRoot = rootView.findViewById(id);
      if (wordRoot == null) {
        break missingId;
      }

      // The root appears twice, first as rootView and again as videoEvalRoot, and the three
      // sub-bindings go in place of the raw included views.
      return new ActivityVideoEvaluateBinding(videoEvalRoot, header, messageRoot, playEvaluationBtn,
          scoreInfo, scoreTitle, textEvaluateDetailRoot, videoEvalRoot, videoEvaluateBack,
          binding_videoEvaluateBtnsRoot, videoEvaluateHead, videoEvaluateSentenceList,
          videoEvaluateWhole, videoEvaluateWholeRoot, videoInfo, videoInfoDifficulty,
          binding_videoInfoDifficultyStar, videoInfoDifficultyStarTitle, videoInfoNumber,
          videoInfoRoot, videoInfoScore, videoInfoTitle, binding_videoPlayerVideoRoot, voiceIcon,
          wordRoot);
    }
    // getResourceName yields the package-qualified name, for example
    // com.dralatro.spokentreasure:id/header, which makes the message point at one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
