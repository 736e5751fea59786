/*
 * Wraps the inflated video player surface layout and exposes its views as 23 final fields, so
 * callers do not repeat view lookups. The two inflate methods build the view tree from
 * R.layout.layout_video_player_surface and pass it to bind. bind resolves 22 of the fields by ID
 * in a fixed order and only then calls the private constructor. The remaining field is the root
 * view itself. bind can also be called directly on a tree that was inflated elsewhere. After
 * construction no field changes, and every field points into the same tree that getRoot returns.
 */
package com.dralatro.spokentreasure.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.spokentreasure.R;

public final class LayoutVideoPlayerSurfaceBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID: bind stores the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final RelativeLayout activityVideoPlayerSurfaceRoot;

  @NonNull
  public final ImageView progressAnim;

  @NonNull
  public final TextView startEvaluationBtn;

  @NonNull
  public final ImageView videoEvaluateBack;

  @NonNull
  public final RelativeLayout videoEvaluateHead;

  @NonNull
  public final TextView videoPlayerAllTime;

  @NonNull
  public final ImageView videoPlayerBtnPause;

  @NonNull
  public final ImageView videoPlayerBtnPlay;

  @NonNull
  public final ImageView videoPlayerCove;

  @NonNull
  public final TextView videoPlayerCurrentTime;

  @NonNull
  public final ImageView videoPlayerFullscreen;

  @NonNull
  public final SeekBar videoPlayerSeekBar;

  @NonNull
  public final LinearLayout videoPlayerSubtitle;

  @NonNull
  public final TextView videoPlayerSubtitleCn;

  @NonNull
  public final TextView videoPlayerSubtitleEn;

  @NonNull
  public final SurfaceView videoPlayerSurface;

  @NonNull
  public final RelativeLayout videoPlayerSurfaceBtnsRoot;

  @NonNull
  public final TextView videoPlayerSurfaceTipError;

  @NonNull
  public final FrameLayout videoPlayerSurfaceTipErrorRoot;

  @NonNull
  public final TextView videoPlayerSurfaceTipProgress;

  @NonNull
  public final RelativeLayout videoPlayerSurfaceTipProgressRoot;

  @NonNull
  public final RelativeLayout videoPlayerSurfaceTipRoot;

  @NonNull
  public final LinearLayout videoPlayerTimeBarRoot;

  /**
   * Private, so the only way to get an instance is bind, which passes in only views it has already
   * found non-null.
   */
  private LayoutVideoPlayerSurfaceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityVideoPlayerSurfaceRoot, @NonNull ImageView progressAnim,
      @NonNull TextView startEvaluationBtn, @NonNull ImageView videoEvaluateBack,
      @NonNull RelativeLayout videoEvaluateHead, @NonNull TextView videoPlayerAllTime,
      @NonNull ImageView videoPlayerBtnPause, @NonNull ImageView videoPlayerBtnPlay,
      @NonNull ImageView videoPlayerCove, @NonNull TextView videoPlayerCurrentTime,
      @NonNull ImageView videoPlayerFullscreen, @NonNull SeekBar videoPlayerSeekBar,
      @NonNull LinearLayout videoPlayerSubtitle, @NonNull TextView videoPlayerSubtitleCn,
      @NonNull TextView videoPlayerSubtitleEn, @NonNull SurfaceView videoPlayerSurface,
      @NonNull RelativeLayout videoPlayerSurfaceBtnsRoot,
      @NonNull TextView videoPlayerSurfaceTipError,
      @NonNull FrameLayout videoPlayerSurfaceTipErrorRoot,
      @NonNull TextView videoPlayerSurfaceTipProgress,
      @NonNull RelativeLayout videoPlayerSurfaceTipProgressRoot,
      @NonNull RelativeLayout videoPlayerSurfaceTipRoot,
      @NonNull LinearLayout videoPlayerTimeBarRoot) {
    this.rootView = rootView;
    this.activityVideoPlayerSurfaceRoot = activityVideoPlayerSurfaceRoot;
    this.progressAnim = progressAnim;
    this.startEvaluationBtn = startEvaluationBtn;
    this.videoEvaluateBack = videoEvaluateBack;
    this.videoEvaluateHead = videoEvaluateHead;
    this.videoPlayerAllTime = videoPlayerAllTime;
    this.videoPlayerBtnPause = videoPlayerBtnPause;
    this.videoPlayerBtnPlay = videoPlayerBtnPlay;
    this.videoPlayerCove = videoPlayerCove;
    this.videoPlayerCurrentTime = videoPlayerCurrentTime;
    this.videoPlayerFullscreen = videoPlayerFullscreen;
    this.videoPlayerSeekBar = videoPlayerSeekBar;
    this.videoPlayerSubtitle = videoPlayerSubtitle;
    this.videoPlayerSubtitleCn = videoPlayerSubtitleCn;
    this.videoPlayerSubtitleEn = videoPlayerSubtitleEn;
    this.videoPlayerSurface = videoPlayerSurface;
    this.videoPlayerSurfaceBtnsRoot = videoPlayerSurfaceBtnsRoot;
    this.videoPlayerSurfaceTipError = videoPlayerSurfaceTipError;
    this.videoPlayerSurfaceTipErrorRoot = videoPlayerSurfaceTipErrorRoot;
    this.videoPlayerSurfaceTipProgress = videoPlayerSurfaceTipProgress;
    this.videoPlayerSurfaceTipProgressRoot = videoPlayerSurfaceTipProgressRoot;
    this.videoPlayerSurfaceTipRoot = videoPlayerSurfaceTipRoot;
    this.videoPlayerTimeBarRoot = videoPlayerTimeBarRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not resolved against any
   * container, and the returned view is left detached.
   */
  @NonNull
  public static LayoutVideoPlayerSurfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so that layout parameters are created for it. The
   * view is added by hand when attachToParent is true. A null parent with attachToParent true
   * throws a NullPointerException at addView. If a view is missing, bind throws after the root may
   * already have been added to the parent.
   */
  @NonNull
  public static LayoutVideoPlayerSurfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here because LayoutInflater returns the parent, not the inflated layout,
    // when it attaches; root must be the layout's own top view for bind to cast and search it.
    View root = inflater.inflate(R.layout.layout_video_player_surface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPlayerSurfaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout activityVideoPlayerSurfaceRoot = (RelativeLayout) rootView;

    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed, which the error path turns into a name.
    int id;
    // Each break skips the return and falls through to the failure path, and the first missing
    // view ends the search. Only one ID is ever reported, even if several are absent. For example,
    // if progress_anim is found but start_evaluation_btn is not, id equals
    // R.id.start_evaluation_btn when the block exits.
    missingId: {
      // Every step assigns id before calling findViewById, which searches the root and its
      // descendants. A view that exists under the right ID but has the wrong class throws a
      // ClassCastException at the assignment instead of taking the missing-ID path.
      id = R.id.progress_anim;
      ImageView progressAnim = rootView.findViewById(id);
      if (progressAnim == null) {
        break missingId;
      }

      id = R.id.start_evaluation_btn;
      TextView startEvaluationBtn = rootView.findViewById(id);
      if (startEvaluationBtn == null) {
        break missingId;
      }

      id = R.id.video_evaluate_back;
      ImageView videoEvaluateBack = rootView.findViewById(id);
      if (videoEvaluateBack == null) {
        break missingId;
      }

      id = R.id.video_evaluate_head;
      RelativeLayout videoEvaluateHead = rootView.findViewById(id);
      if (videoEvaluateHead == null) {
        break missingId;
      }

      id = R.id.video_player_all_time;
      TextView videoPlayerAllTime = rootView.findViewById(id);
      if (videoPlayerAllTime == null) {
        break missingId;
      }

      id = R.id.video_player_btn_pause;
      ImageView videoPlayerBtnPause = rootView.findViewById(id);
      if (videoPlayerBtnPause == null) {
        break missingId;
      }

      id = R.id.video_player_btn_play;
      ImageView videoPlayerBtnPlay = rootView.findViewById(id);
      if (videoPlayerBtnPlay == null) {
        break missingId;
      }

      id = R.id.video_player_cove;
      ImageView videoPlayerCove = rootView.findViewById(id);
      if (videoPlayerCove == null) {
        break missingId;
      }

      id = R.id.video_player_current_time;
      TextView videoPlayerCurrentTime = rootView.findViewById(id);
      if (videoPlayerCurrentTime == null) {
        break missingId;
      }

      id = R.id.video_player_fullscreen;
      ImageView videoPlayerFullscreen = rootView.findViewById(id);
      if (videoPlayerFullscreen == null) {
        break missingId;
      }

      id = R.id.video_player_seek_bar;
      SeekBar videoPlayerSeekBar = rootView.findViewById(id);
      if (videoPlayerSeekBar == null) {
        break missingId;
      }

      id = R.id.video_player_subtitle;
      LinearLayout videoPlayerSubtitle = rootView.findViewById(id);
      if (videoPlayerSubtitle == null) {
        break missingId;
      }

      id = R.id.video_player_subtitle_cn;
      TextView videoPlayerSubtitleCn = rootView.findViewById(id);
      if (videoPlayerSubtitleCn == null) {
        break missingId;
      }

      id = R.id.video_player_subtitle_en;
      TextView videoPlayerSubtitleEn = rootView.findViewById(id);
      if (videoPlayerSubtitleEn == null) {
        break missingId;
      }

      // The surface is found like any other view; nothing here waits for or touches its drawing
      // surface.
      id = R.id.video_player_surface;
      SurfaceView videoPlayerSurface = rootView.findViewById(id);
      if (videoPlayerSurface == null) {
        break missingId;
      }

      id = R.id.video_player_surface_btns_root;
      RelativeLayout videoPlayerSurfaceBtnsRoot = rootView.findViewById(id);
      if (videoPlayerSurfaceBtnsRoot == null) {
        break missingId;
      }

      id = R.id.video_player_surface_tip_error;
      TextView videoPlayerSurfaceTipError = rootView.findViewById(id);
      if (videoPlayerSurfaceTipError == null) {
        break missingId;
      }

      id = R.id.video_player_surface_tip_error_root;
      FrameLayout videoPlayerSurfaceTipErrorRoot = rootView.findViewById(id);
      if (videoPlayerSurfaceTipErrorRoot == null) {
        break missingId;
      }

      id = R.id.video_player_surface_tip_progress;
      TextView videoPlayerSurfaceTipProgress = rootView.findViewById(id);
      if (videoPlayerSurfaceTipProgress == null) {
        break missingId;
      }

      id = R.id.video_player_surface_tip_progress_root;
      RelativeLayout videoPlayerSurfaceTipProgressRoot = rootView.findViewById(id);
      if (videoPlayerSurfaceTipProgressRoot == null) {
        break missingId;
      }

      id = R.id.video_player_surface_tip_root;
      RelativeLayout videoPlayerSurfaceTipRoot = rootView.findViewById(id);
      if (videoPlayerSurfaceTipRoot == null) {
        break missingId;
      }

      id = R.id.video_player_time_bar_root;
      LinearLayout videoPlayerTimeBarRoot = rootView.findViewById(id);
      if (videoPlayerTimeBarRoot == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The root is cast again for the private
      // rootView field, so it holds the same object as activityVideoPlayerSurfaceRoot.
      return new LayoutVideoPlayerSurfaceBinding((RelativeLayout) rootView,
          activityVideoPlayerSurfaceRoot, progressAnim, startEvaluationBtn, videoEvaluateBack,
          videoEvaluateHead, videoPlayerAllTime, videoPlayerBtnPause, videoPlayerBtnPlay,
          videoPlayerCove, videoPlayerCurrentTime, videoPlayerFullscreen, videoPlayerSeekBar,
          videoPlayerSubtitle, videoPlayerSubtitleCn, videoPlayerSubtitleEn, videoPlayerSurface,
          videoPlayerSurfaceBtnsRoot, videoPlayerSurfaceTipError, videoPlayerSurfaceTipErrorRoot,
          videoPlayerSurfaceTipProgress, videoPlayerSurfaceTipProgressRoot,
          videoPlayerSurfaceTipRoot, videoPlayerTimeBarRoot);
    }
    // Turns the numeric ID left in id into its full resource name, in the package:type/entry form,
    // so the message names the layout ID that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
