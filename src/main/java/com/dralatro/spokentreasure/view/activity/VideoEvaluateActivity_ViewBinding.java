/*
 * Wires the evaluation activity's layout views into its fields and attaches click handling to two
 * of them, then undoes all of it on request. Construction looks up every required view under a
 * root view, stores each in the activity's matching field, and routes clicks on the back view and
 * the play-evaluation view to the activity's single onViewClicked method. The views that received
 * listeners are kept in this object's own fields so that unbind can detach the listeners later.
 * The activity's fields are usable only between construction and unbind.
 */
package com.dralatro.spokentreasure.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralatro.spokentreasure.R;

public class VideoEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects a second call.
   */
  private VideoEvaluateActivity target;

  /**
   * Holds the back view so unbind can remove the listener attached to it.
   */
  private View view7f0a0215;

  /**
   * Holds the play-evaluation view so unbind can remove the listener attached to it.
   */
  private View view7f0a00d8;

  public VideoEvaluateActivity_ViewBinding(VideoEvaluateActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public VideoEvaluateActivity_ViewBinding(final VideoEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view has a different type; the quoted
    // text names the field in that error.
    target.videoPlayerVideoRoot = Utils.findRequiredViewAsType(source, R.id.video_player_video_root, "field 'videoPlayerVideoRoot'", ViewGroup.class);
    target.videoPlayerSubtitleEn = Utils.findRequiredViewAsType(source, R.id.video_player_subtitle_en, "field 'videoPlayerSubtitleEn'", TextView.class);
    target.videoPlayerSubtitleCn = Utils.findRequiredViewAsType(source, R.id.video_player_subtitle_cn, "field 'videoPlayerSubtitleCn'", TextView.class);
    target.videoEvaluateSentenceList = Utils.findRequiredViewAsType(source, R.id.video_evaluate_sentence_list, "field 'videoEvaluateSentenceList'", RecyclerView.class);
    target.videoEvaluateBtnsRoot = Utils.findRequiredViewAsType(source, R.id.video_evaluate_btns_root, "field 'videoEvaluateBtnsRoot'", ViewGroup.class);
    target.videoInfoTitle = Utils.findRequiredViewAsType(source, R.id.video_info_title, "field 'videoInfoTitle'", TextView.class);
    target.videoInfoDifficulty = Utils.findRequiredViewAsType(source, R.id.video_info_difficulty, "field 'videoInfoDifficulty'", TextView.class);
    target.videoInfoNumber = Utils.findRequiredViewAsType(source, R.id.video_info_number, "field 'videoInfoNumber'", TextView.class);
    target.videoInfoDifficultyStar = Utils.findRequiredView(source, R.id.video_info_difficulty_star, "field 'videoInfoDifficultyStar'");
    target.videoInfo = Utils.findRequiredView(source, R.id.video_info, "field 'videoInfo'");
    target.scoreInfoRoot = Utils.findRequiredViewAsType(source, R.id.score_info, "field 'scoreInfoRoot'", ViewGroup.class);
    target.videoInfoScore = Utils.findRequiredViewAsType(source, R.id.video_info_score, "field 'videoInfoScore'", TextView.class);
    target.videoEvaluateWholeRoot = Utils.findRequiredView(source, R.id.video_evaluate_whole_root, "field 'videoEvaluateWholeRoot'");
    target.videoInfoRoot = Utils.findRequiredViewAsType(source, R.id.video_info_root, "field 'videoInfoRoot'", ViewGroup.class);
    target.ideoEvaluateWhole = Utils.findRequiredViewAsType(source, R.id.video_evaluate_whole, "field 'ideoEvaluateWhole'", ViewGroup.class);
    target.textEvaluateDetailRoot = Utils.findRequiredViewAsType(source, R.id.text_evaluate_detail_root, "field 'textEvaluateDetailRoot'", FrameLayout.class);
    target.messageRoot = Utils.findRequiredView(source, R.id.message_root, "field 'messageRoot'");
    target.wordRoot = Utils.findRequiredView(source, R.id.word_root, "field 'wordRoot'");
    // Both clickable views call the same onViewClicked with the clicked view, so the activity must
    // tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.video_evaluate_back, "method 'onViewClicked'");
    view7f0a0215 = view;
    // ButterKnife's debouncing listener drops a click that arrives too soon after the previous
    // one, so rapid taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_evaluation_btn, "method 'onViewClicked'");
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoEvaluateActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the layout views so they are not used
    // after unbinding.
    target.videoPlayerVideoRoot = null;
    target.videoPlayerSubtitleEn = null;
    target.videoPlayerSubtitleCn = null;
    target.videoEvaluateSentenceList = null;
    target.videoEvaluateBtnsRoot = null;
    target.videoInfoTitle = null;
    target.videoInfoDifficulty = null;
    target.videoInfoNumber = null;
    target.videoInfoDifficultyStar = null;
    target.videoInfo = null;
    target.scoreInfoRoot = null;
    target.videoInfoScore = null;
    target.videoEvaluateWholeRoot = null;
    target.videoInfoRoot = null;
    target.ideoEvaluateWhole = null;
    target.textEvaluateDetailRoot = null;
    target.messageRoot = null;
    target.wordRoot = null;

    // The listeners capture the activity, so removing them stops these views from calling into it
    // after unbind.
    view7f0a0215.setOnClickListener(null);
    view7f0a0215 = null;
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
  }
}
