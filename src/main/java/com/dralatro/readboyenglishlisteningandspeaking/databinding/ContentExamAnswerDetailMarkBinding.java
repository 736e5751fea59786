/*
 * Wraps the content_exam_answer_detail_mark layout: a ConstraintLayout root holding twenty-four
 * required views of mixed types, including image and text controls, a RecyclerView, a
 * NestedScrollView, a refresh layout and an ExamResultView. Both inflate overloads end in bind,
 * which resolves each view by ID in declaration order. It stops at the first absent view and
 * throws with that ID's resource name. A returned binding therefore has every field non-null and
 * keeps no other state. Callers read the public final fields to fill in and wire up the screen.
 */
package com.dralatro.readboyenglishlisteningandspeaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.dralatro.examresult.ExamResultView;
import com.dralatro.general.widget.MySmartRefreshLayout;
import com.dralatro.readboyenglishlisteningandspeaking.R;

public final class ContentExamAnswerDetailMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgScroll;

  @NonNull
  public final TextView btnAnswerDetailBack;

  @NonNull
  public final TextView btnClassAnalysis;

  @NonNull
  public final ImageView btnRevisionErrors;

  @NonNull
  public final ImageView btnToTop;

  @NonNull
  public final TextView columnScore;

  @NonNull
  public final TextView columnTitle;

  @NonNull
  public final ExamResultView examResultView;

  /**
   * Found by R.id.line_2, which is a different resource from the R.id.line2 that the list-item
   * binding looks up.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView recyclerDetailRightAreaTip;

  /**
   * Its ID is the camelCase R.id.refreshLayout, unlike the snake_case IDs of the other views;
   * renaming either side breaks bind.
   */
  @NonNull
  public final MySmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout rlDetailRightAreaLayout;

  @NonNull
  public final NestedScrollView scrollviewDetailRightAreaContainer;

  /**
   * The total_score view must be a BLTextView; a plain TextView with that ID makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final BLTextView totalScore;

  @NonNull
  public final TextView tvDetailRightAreaTip3;

  @NonNull
  public final TextView tvDetailRightAreaTip4;

  @NonNull
  public final TextView tvDetailRightAreaTitle;

  @NonNull
  public final BLLinearLayout viewScore;

  /**
   * These five score-line views are held as plain View, so any widget type with the
   * view_score_line_* IDs satisfies bind.
   */
  @NonNull
  public final View viewScoreLineBottom;

  @NonNull
  public final View viewScoreLineEnd;

  @NonNull
  public final View viewScoreLineMid;

  @NonNull
  public final View viewScoreLineStart;

  @NonNull
  public final View viewScoreLineTop;

  @NonNull
  public final RelativeLayout viewTop;

  /**
   * Private, so instances come only from bind, which guarantees that each argument was checked
   * non-null. The parameter order must match the call in bind exactly, since many arguments share
   * the types View or TextView and a swap would still compile.
   */
  private ContentExamAnswerDetailMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgScroll, @NonNull TextView btnAnswerDetailBack,
      @NonNull TextView btnClassAnalysis, @NonNull ImageView btnRevisionErrors,
      @NonNull ImageView btnToTop, @NonNull TextView columnScore, @NonNull TextView columnTitle,
      @NonNull ExamResultView examResultView, @NonNull View line2,
      @NonNull RecyclerView recyclerDetailRightAreaTip,
      @NonNull MySmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout rlDetailRightAreaLayout,
      @NonNull NestedScrollView scrollviewDetailRightAreaContainer,
      @NonNull BLTextView totalScore, @NonNull TextView tvDetailRightAreaTip3,
      @NonNull TextView tvDetailRightAreaTip4, @NonNull TextView tvDetailRightAreaTitle,
      @NonNull BLLinearLayout viewScore, @NonNull View viewScoreLineBottom,
      @NonNull View viewScoreLineEnd, @NonNull View viewScoreLineMid,
      @NonNull View viewScoreLineStart, @NonNull View viewScoreLineTop,
      @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.bgScroll = bgScroll;
    this.btnAnswerDetailBack = btnAnswerDetailBack;
    this.btnClassAnalysis = btnClassAnalysis;
    this.btnRevisionErrors = btnRevisionErrors;
    this.btnToTop = btnToTop;
    this.columnScore = columnScore;
    this.columnTitle = columnTitle;
    this.examResultView = examResultView;
    this.line2 = line2;
    this.recyclerDetailRightAreaTip = recyclerDetailRightAreaTip;
    this.refreshLayout = refreshLayout;
    this.rlDetailRightAreaLayout = rlDetailRightAreaLayout;
    this.scrollviewDetailRightAreaContainer = scrollviewDetailRightAreaContainer;
    this.totalScore = totalScore;
    this.tvDetailRightAreaTip3 = tvDetailRightAreaTip3;
    this.tvDetailRightAreaTip4 = tvDetailRightAreaTip4;
    this.tvDetailRightAreaTitle = tvDetailRightAreaTitle;
    this.viewScore = viewScore;
    this.viewScoreLineBottom = viewScoreLineBottom;
    this.viewScoreLineEnd = viewScoreLineEnd;
    this.viewScoreLineMid = viewScoreLineMid;
    this.viewScoreLineStart = viewScoreLineStart;
    this.viewScoreLineTop = viewScoreLineTop;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentExamAnswerDetailMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentExamAnswerDetailMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so the inflater returns this layout's ConstraintLayout, not
    // parent. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_exam_answer_detail_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentExamAnswerDetailMarkBinding bind(@NonNull View rootView) {
    // Track the ID being looked up so a missing view can be named in the exception.
    int id;
    // Each break leaves this block with id still set to the ID just tried. The code after the
    // block runs only on a miss, because the success path returns inside it.
    missingId: {
      // findViewById also checks rootView itself, so an ID on the root would match here too.
      id = R.id.bg_scroll;
      ImageView bgScroll = rootView.findViewById(id);
      if (bgScroll == null) {
        break missingId;
      }

      id = R.id.btn_answer_detail_back;
      TextView btnAnswerDetailBack = rootView.findViewById(id);
      if (btnAnswerDetailBack == null) {
        break missingId;
      }

      id = R.id.btn_class_analysis;
      TextView btnClassAnalysis = rootView.findViewById(id);
      if (btnClassAnalysis == null) {
        break missingId;
      }

      id = R.id.btn_revision_errors;
      ImageView btnRevisionErrors = rootView.findViewById(id);
      if (btnRevisionErrors == null) {
        break missingId;
      }

      id = R.id.btn_to_top;
      ImageView btnToTop = rootView.findViewById(id);
      if (btnToTop == null) {
        break missingId;
      }

      id = R.id.column_score;
      TextView columnScore = rootView.findViewById(id);
      if (columnScore == null) {
        break missingId;
      }

      id = R.id.column_title;
      TextView columnTitle = rootView.findViewById(id);
      if (columnTitle == null) {
        break missingId;
      }

      // Example: if exam_result_view is absent, the seven earlier lookups succeed, the break runs
      // with id equal to R.id.exam_result_view, and the message ends with ":id/exam_result_view".
      id = R.id.exam_result_view;
      ExamResultView examResultView = rootView.findViewById(id);
      if (examResultView == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.recycler_detail_right_area_tip;
      RecyclerView recyclerDetailRightAreaTip = rootView.findViewById(id);
      if (recyclerDetailRightAreaTip == null) {
        break missingId;
      }

      // Lookups continue in field order; the first absent view is the only one reported, even if
      // later ones are also absent.
      id = R.id.refreshLayout;
      MySmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_detail_right_area_layout;
      ConstraintLayout rlDetailRightAreaLayout = rootView.findViewById(id);
      if (rlDetailRightAreaLayout == null) {
        break missingId;
      }

      id = R.id.scrollview_detail_right_area_container;
      NestedScrollView scrollviewDetailRightAreaContainer = rootView.findViewById(id);
      if (scrollviewDetailRightAreaContainer == null) {
        break missingId;
      }

      id = R.id.total_score;
      BLTextView totalScore = rootView.findViewById(id);
      if (totalScore == null) {
        break missingId;
      }

      id = R.id.tv_detail_right_area_tip_3;
      TextView tvDetailRightAreaTip3 = rootView.findViewById(id);
      if (tvDetailRightAreaTip3 == null) {
        break missingId;
      }

      id = R.id.tv_detail_right_area_tip_4;
      TextView tvDetailRightAreaTip4 = rootView.findViewById(id);
      if (tvDetailRightAreaTip4 == null) {
        break missingId;
      }

      id = R.id.tv_detail_right_area_title;
      TextView tvDetailRightAreaTitle = rootView.findViewById(id);
      if (tvDetailRightAreaTitle == null) {
        break missingId;
      }

      // view_score must be a BLLinearLayout, the second type from that library that bind demands
      // along with total_score.
      id = R.id.view_score;
      BLLinearLayout viewScore = rootView.findViewById(id);
      if (viewScore == null) {
        break missingId;
      }

      // The five score-line lookups have no type constraint beyond View, so only their presence is
      // checked.
      id = R.id.view_score_line_bottom;
      View viewScoreLineBottom = rootView.findViewById(id);
      if (viewScoreLineBottom == null) {
        break missingId;
      }

      id = R.id.view_score_line_end;
      View viewScoreLineEnd = rootView.findViewById(id);
      if (viewScoreLineEnd == null) {
        break missingId;
      }

      id = R.id.view_score_line_mid;
      View viewScoreLineMid = rootView.findViewById(id);
      if (viewScoreLineMid == null) {
        break missingId;
      }

      id = R.id.view_score_line_start;
      View viewScoreLineStart = rootView.findViewById(id);
      if (viewScoreLineStart == null) {
        break missingId;
      }

      id = R.id.view_score_line_top;
      View viewScoreLineTop = rootView.findViewById(id);
      if (viewScoreLineTop == null) {
        break missingId;
      }

      // The last of the twenty-four lookups; passing it means every earlier view was found.
      id = R.id.view_top;
      RelativeLayout viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException even though all children were found.
      return new ContentExamAnswerDetailMarkBinding((ConstraintLayout) rootView, bgScroll,
          btnAnswerDetailBack, btnClassAnalysis, btnRevisionErrors, btnToTop, columnScore,
          columnTitle, examResultView, line2, recyclerDetailRightAreaTip, refreshLayout,
          rlDetailRightAreaLayout, scrollviewDetailRightAreaContainer, totalScore,
          tvDetailRightAreaTip3, tvDetailRightAreaTip4, tvDetailRightAreaTitle, viewScore,
          viewScoreLineBottom, viewScoreLineEnd, viewScoreLineMid, viewScoreLineStart,
          viewScoreLineTop, viewTop);
    }
    // Reached only after a break. getResourceName turns the numeric ID into a readable name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
