/*
 * Binds views from a layout to fields of a BookVideoEvaluateActivity and routes clicks on two of
 * them to its onViewClicked. The constructor finds each view by id, checks its type and assigns
 * it; unbind() nulls those fields and removes the listeners, and may run only once. A required
 * view missing from the layout makes construction fail with the description string naming the
 * field or method that needed it.
 */
package com.dralatro.spokentreasure.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralatro.spokentreasure.R;

public class BookVideoEvaluateActivity_ViewBinding implements Unbinder {
  private BookVideoEvaluateActivity target;

  /**
   * Kept so unbind() can remove the click listener it set on this view.
   */
  private View videoEvaluateBackView;

  /**
   * Kept only for unbind(); this button has a click handler but no field on the activity.
   */
  private View playEvaluationBtnView;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the activity's whole
   * view tree.
   */
  public BookVideoEvaluateActivity_ViewBinding(BookVideoEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookVideoEvaluateActivity_ViewBinding(final BookVideoEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.videoPlayerVideoRoot = Utils.findRequiredViewAsType(source, R.id.video_player_video_root, "field 'videoPlayerVideoRoot'", ViewGroup.class);
    target.videoPlayerSubtitleEn = Utils.findRequiredViewAsType(source, R.id.video_player_subtitle_en, "field 'videoPlayerSubtitleEn'", TextView.class);
    target.videoPlayerSubtitleCn = Utils.findRequiredViewAsType(source, R.id.video_player_subtitle_cn, "field 'videoPlayerSubtitleCn'", TextView.class);
    target.videoEvaluateSentenceList = Utils.findRequiredViewAsType(source, R.id.video_evaluate_sentence_list, "field 'videoEvaluateSentenceList'", RecyclerView.class);
    target.videoEvaluateBtnsRoot = Utils.findRequiredViewAsType(source, R.id.video_evaluate_btns_root, "field 'videoEvaluateBtnsRoot'", ViewGroup.class);
    // The description names both the field and the click method, so an error says what needed the
    // missing view.
    view = Utils.findRequiredView(source, R.id.video_evaluate_back, "field 'videoEvaluateBack' and method 'onViewClicked'");
    // castView checks that the view found above is an ImageView before it is stored.
    target.videoEvaluateBack = Utils.castView(view, R.id.video_evaluate_back, "field 'videoEvaluateBack'", ImageView.class);
    videoEvaluateBackView = view;
    // A DebouncingOnClickListener drops clicks that arrive right after another click, so
    // onViewClicked does not run twice for a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoInfoTitle = Utils.findRequiredViewAsType(source, R.id.video_info_title, "field 'videoInfoTitle'", TextView.class);
    target.videoInfoDifficulty = Utils.findRequiredViewAsType(source, R.id.video_info_difficulty, "field 'videoInfoDifficulty'", TextView.class);
    target.videoInfoRoot = Utils.findRequiredViewAsType(source, R.id.video_info_root, "field 'videoInfoRoot'", ViewGroup.class);
    target.videoInfoNumber = Utils.findRequiredViewAsType(source, R.id.video_info_number, "field 'videoInfoNumber'", TextView.class);
    // Looked up without a type check, so the field only needs to be a View.
    target.videoInfoDifficultyStar = Utils.findRequiredView(source, R.id.video_info_difficulty_star, "field 'videoInfoDifficultyStar'");
    target.videoInfo = Utils.findRequiredView(source, R.id.video_info, "field 'videoInfo'");
    target.ideoEvaluateWhole = Utils.findRequiredViewAsType(source, R.id.video_evaluate_whole, "field 'ideoEvaluateWhole'", ViewGroup.class);
    target.videoEvaluateWholeRoot = Utils.findRequiredView(source, R.id.video_evaluate_whole_root, "field 'videoEvaluateWholeRoot'");
    target.textEvaluateDetailRoot = Utils.findRequiredViewAsType(source, R.id.text_evaluate_detail_root, "field 'textEvaluateDetailRoot'", FrameLayout.class);
    target.messageRoot = Utils.findRequiredView(source, R.id.message_root, "field 'messageRoot'");
    target.wordRoot = Utils.findRequiredView(source, R.id.word_root, "field 'wordRoot'");
    target.scoreInfoRoot = Utils.findRequiredViewAsType(source, R.id.score_info, "field 'scoreInfoRoot'", ViewGroup.class);
    target.videoInfoScore = Utils.findRequiredViewAsType(source, R.id.video_info_score, "field 'videoInfoScore'", TextView.class);
    // Only a listener is attached for this id; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.play_evaluation_btn, "method 'onViewClicked'");
    playEvaluationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookVideoEvaluateActivity target = this.target;
    // Clearing target first makes a second unbind() throw instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayerVideoRoot = null;
    target.videoPlayerSubtitleEn = null;
    target.videoPlayerSubtitleCn = null;
    target.videoEvaluateSentenceList = null;
    target.videoEvaluateBtnsRoot = null;
    target.videoEvaluateBack = null;
    target.videoInfoTitle = null;
    target.videoInfoDifficulty = null;
    target.videoInfoRoot = null;
    target.videoInfoNumber = null;
    target.videoInfoDifficultyStar = null;
    target.videoInfo = null;
    target.ideoEvaluateWhole = null;
    target.videoEvaluateWholeRoot = null;
    target.textEvaluateDetailRoot = null;
    target.messageRoot = null;
    target.wordRoot = null;
    target.scoreInfoRoot = null;
    target.videoInfoScore = null;

    // Removing the listeners stops clicks from calling onViewClicked on an activity whose views
    // have already been nulled.
    videoEvaluateBackView.setOnClickListener(null);
    videoEvaluateBackView = null;
    playEvaluationBtnView.setOnClickListener(null);
    playEvaluationBtnView = null;
  }
}
