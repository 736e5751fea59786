/*
 * Typed view lookup for the dubbing evaluation screen. inflate builds the view tree and passes it
 * to bind, which checks every required id and either returns a complete instance or throws.
 * Because of that, every public field is final and non-null once built, and callers can use them
 * without checks. Three ids point at included layouts, and bind wraps each in that layout's own
 * binding, whose bind runs its own lookups and can throw for ids inside the include. bind casts
 * the root, so the layout's top element must be a LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

/**
 * Holds one reference to each id-bearing view in activity_dubbing_evaluate, found once in bind.
 * The included layouts are held as their own bindings.
 */
public final class ActivityDubbingEvaluateBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, the accessor the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnShowScoreDetail;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final RecyclerView dialogueList;

  @NonNull
  public final ImageView generalCommentsWholePraise;

  @NonNull
  public final TextView generalCommentsWholeScore;

  /**
   * The binding of an included layout rather than a View; that layout's root and inner views are
   * reached through it.
   */
  @NonNull
  public final LayoutEvaluateStarBinding generalCommentsWholeStarRoot;

  @NonNull
  public final TextView generalCommentsWholeTip;

  @NonNull
  public final TextView lastScore;

  @NonNull
  public final FrameLayout playerArea;

  @NonNull
  public final TextView uploadTime;

  @NonNull
  public final RelativeLayout videoHeadArea;

  @NonNull
  public final LinearLayout videoInfoArea;

  @NonNull
  public final TextView videoInfoLevel;

  @NonNull
  public final LayoutFiveStarBinding videoInfoStarsArea;

  @NonNull
  public final TextView videoInfoTitle;

  @NonNull
  public final LayoutVideoPlayerSurfaceBinding videoPlayerVideoRoot;

  @NonNull
  public final LinearLayout videoScoreDetailArea;

  private ActivityDubbingEvaluateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull TextView btnShowScoreDetail,
      @NonNull TextView btnStart,
      @NonNull RecyclerView dialogueList,
      @NonNull ImageView generalCommentsWholePraise,
      @NonNull TextView generalCommentsWholeScore,
      @NonNull LayoutEvaluateStarBinding generalCommentsWholeStarRoot,
      @NonNull TextView generalCommentsWholeTip,
      @NonNull TextView lastScore,
      @NonNull FrameLayout playerArea,
      @NonNull TextView uploadTime,
      @NonNull RelativeLayout videoHeadArea,
      @NonNull LinearLayout videoInfoArea,
      @NonNull TextView videoInfoLevel,
      @NonNull LayoutFiveStarBinding videoInfoStarsArea,
      @NonNull TextView videoInfoTitle,
      @NonNull LayoutVideoPlayerSurfaceBinding videoPlayerVideoRoot,
      @NonNull LinearLayout videoScoreDetailArea) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnShowScoreDetail = btnShowScoreDetail;
    this.btnStart = btnStart;
    this.dialogueList = dialogueList;
    this.generalCommentsWholePraise = generalCommentsWholePraise;
    this.generalCommentsWholeScore = generalCommentsWholeScore;
    this.generalCommentsWholeStarRoot = generalCommentsWholeStarRoot;
    this.generalCommentsWholeTip = generalCommentsWholeTip;
    this.lastScore = lastScore;
    this.playerArea = playerArea;
    this.uploadTime = uploadTime;
    this.videoHeadArea = videoHeadArea;
    this.videoInfoArea = videoInfoArea;
    this.videoInfoLevel = videoInfoLevel;
    this.videoInfoStarsArea = videoInfoStarsArea;
    this.videoInfoTitle = videoInfoTitle;
    this.videoPlayerVideoRoot = videoPlayerVideoRoot;
    this.videoScoreDetailArea = videoScoreDetailArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDubbingEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params from a parent are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDubbingEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards; with true, inflate
    // would return the parent instead of the layout's root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_dubbing_evaluate, parent, false);
    // A call with attachToParent true and a null parent throws NullPointerException here, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view in turn; the first id that is absent stops the lookup, and the call throws
   * NullPointerException naming that id.
   */
  @NonNull
  public static ActivityDubbingEvaluateBinding bind(@NonNull View rootView) {
    // Always holds the id of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    // Labeled block: each break jumps past the return to the error path below; the block itself
    // ends in return, so the error path is reached only through a break.
    missingId: {
      // Ids are checked in alphabetical order, so when several are missing only the first in that
      // order is reported.
      id = R.id.btn_back;
      // findViewById searches rootView and all its descendants, so views inside nested containers
      // are found; if an id appears twice, the first match in tree order wins.
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_show_score_detail;
      TextView btnShowScoreDetail = rootView.findViewById(id);
      if (btnShowScoreDetail == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.dialogue_list;
      RecyclerView dialogueList = rootView.findViewById(id);
      if (dialogueList == null) {
        break missingId;
      }

      id = R.id.general_comments_whole_praise;
      ImageView generalCommentsWholePraise = rootView.findViewById(id);
      if (generalCommentsWholePraise == null) {
        break missingId;
      }

      id = R.id.general_comments_whole_score;
      TextView generalCommentsWholeScore = rootView.findViewById(id);
      if (generalCommentsWholeScore == null) {
        break missingId;
      }

      id = R.id.general_comments_whole_star_root;
      // Looked up as a plain View, since it only serves as the root of the included layout.
      View generalCommentsWholeStarRoot = rootView.findViewById(id);
      if (generalCommentsWholeStarRoot == null) {
        break missingId;
      }
      // Delegates to the included layout's binding; a view missing there throws from that bind,
      // naming its own id, before the remaining ids here are checked.
      LayoutEvaluateStarBinding binding_generalCommentsWholeStarRoot = LayoutEvaluateStarBinding.bind(generalCommentsWholeStarRoot);

      id = R.id.general_comments_whole_tip;
      TextView generalCommentsWholeTip = rootView.findViewById(id);
      if (generalCommentsWholeTip == null) {
        break missingId;
      }

      id = R.id.last_score;
      TextView lastScore = rootView.findViewById(id);
      if (lastScore == null) {
        break missingId;
      }

      id = R.id.player_area;
      FrameLayout playerArea = rootView.findViewById(id);
      if (playerArea == null) {
        break missingId;
      }

      id = R.id.upload_time;
      TextView uploadTime = rootView.findViewById(id);
      if (uploadTime == null) {
        break missingId;
      }

      id = R.id.video_head_area;
      RelativeLayout videoHeadArea = rootView.findViewById(id);
      if (videoHeadArea == null) {
        break missingId;
      }

      id = R.id.video_info_area;
      LinearLayout videoInfoArea = rootView.findViewById(id);
      if (videoInfoArea == null) {
        break missingId;
      }

      id = R.id.video_info_level;
      TextView videoInfoLevel = rootView.findViewById(id);
      if (videoInfoLevel == null) {
        break missingId;
      }

      id = R.id.video_info_stars_area;
      View videoInfoStarsArea = rootView.findViewById(id);
      if (videoInfoStarsArea == null) {
        break missingId;
      }
      // Same pattern as the star root include: a view missing inside the five-star layout throws
      // from LayoutFiveStarBinding.bind.
      LayoutFiveStarBinding binding_videoInfoStarsArea = LayoutFiveStarBinding.bind(videoInfoStarsArea);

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
      // Same pattern again; a failure inside the player surface layout is reported by its own
      // bind.
      LayoutVideoPlayerSurfaceBinding binding_videoPlayerVideoRoot = LayoutVideoPlayerSurfaceBinding.bind(videoPlayerVideoRoot);

      id = R.id.video_score_detail_area;
      LinearLayout videoScoreDetailArea = rootView.findViewById(id);
      if (videoScoreDetailArea == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityDubbingEvaluateBinding((LinearLayout) rootView, btnBack, btnShowScoreDetail, btnStart, dialogueList, generalCommentsWholePraise, generalCommentsWholeScore, binding_generalCommentsWholeStarRoot, generalCommentsWholeTip, lastScore, playerArea, uploadTime, videoHeadArea, videoInfoArea, videoInfoLevel, binding_videoInfoStarsArea, videoInfoTitle, binding_videoPlayerVideoRoot, videoScoreDetailArea);
    }
    // getResourceName gives the full name, of the form package:id/entry such as ...:id/btn_start,
    // so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
