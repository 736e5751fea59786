/*
 * Binds the read-aloud fragment layout. The LinearLayout root holds a scroll view, a RecyclerView,
 * a video player, several plain and HTML text views, and the included break and title layouts.
 * Only the break and title includes get nested bindings. The answer requirement, command content,
 * subject and subject content views are found directly in this layout, not through an
 * ExamSubjectContentBinding. bind checks the ids in alphabetical order of their names and stops at
 * the first one that is missing.
 */
package com.dralatro.examprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralatro.examprocess.R;
import com.dralatro.general.widget.MyVideoPlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

public final class FragmentExamReadAloudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerRequirement;

  @NonNull
  public final ExamBreakViewBinding breakView;

  @NonNull
  public final TextView commandContent;

  @NonNull
  public final TextView fakeTitle;

  @NonNull
  public final HtmlTextView firstSentenceTip;

  @NonNull
  public final HtmlTextView lastQst;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HtmlTextView stemContentAddition;

  @NonNull
  public final TextView subject;

  @NonNull
  public final HtmlTextView subjectContent;

  @NonNull
  public final ExamTitleViewBinding titleView;

  @NonNull
  public final MyVideoPlayerView videoView;

  private FragmentExamReadAloudBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerRequirement, @NonNull ExamBreakViewBinding breakView,
      @NonNull TextView commandContent, @NonNull TextView fakeTitle,
      @NonNull HtmlTextView firstSentenceTip, @NonNull HtmlTextView lastQst,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull HtmlTextView stemContentAddition, @NonNull TextView subject,
      @NonNull HtmlTextView subjectContent, @NonNull ExamTitleViewBinding titleView,
      @NonNull MyVideoPlayerView videoView) {
    this.rootView = rootView;
    this.answerRequirement = answerRequirement;
    this.breakView = breakView;
    this.commandContent = commandContent;
    this.fakeTitle = fakeTitle;
    this.firstSentenceTip = firstSentenceTip;
    this.lastQst = lastQst;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.stemContentAddition = stemContentAddition;
    this.subject = subject;
    this.subjectContent = subjectContent;
    this.titleView = titleView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamReadAloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamReadAloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exam_read_aloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamReadAloudBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.answer_requirement;
      // findViewById searches the whole tree under the root. This view can sit at any depth and is
      // still found.
      TextView answerRequirement = rootView.findViewById(id);
      if (answerRequirement == null) {
        break missingId;
      }

      id = R.id.break_view;
      View breakView = rootView.findViewById(id);
      if (breakView == null) {
        break missingId;
      }
      // The break include is bound at once, so its own check runs before command_content and the
      // later ids are looked up.
      ExamBreakViewBinding binding_breakView = ExamBreakViewBinding.bind(breakView);

      id = R.id.command_content;
      TextView commandContent = rootView.findViewById(id);
      if (commandContent == null) {
        break missingId;
      }

      id = R.id.fake_title;
      TextView fakeTitle = rootView.findViewById(id);
      if (fakeTitle == null) {
        break missingId;
      }

      id = R.id.first_sentence_tip;
      HtmlTextView firstSentenceTip = rootView.findViewById(id);
      if (firstSentenceTip == null) {
        break missingId;
      }

      id = R.id.last_qst;
      HtmlTextView lastQst = rootView.findViewById(id);
      if (lastQst == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stem_content_addition;
      HtmlTextView stemContentAddition = rootView.findViewById(id);
      if (stemContentAddition == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subject_content;
      HtmlTextView subjectContent = rootView.findViewById(id);
      if (subjectContent == null) {
        break missingId;
      }

      id = R.id.title_view;
      View titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      // Binding the title include also looks up its two text ids that differ only in case. If
      // either is missing, that nested bind throws from here.
      ExamTitleViewBinding binding_titleView = ExamTitleViewBinding.bind(titleView);

      id = R.id.video_view;
      MyVideoPlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The arguments are matched by position only. Swapping two TextView or two HtmlTextView
      // arguments would still compile but would fill the wrong fields.
      return new FragmentExamReadAloudBinding((LinearLayout) rootView, answerRequirement,
          binding_breakView, commandContent, fakeTitle, firstSentenceTip, lastQst, nestedScrollView,
          recyclerView, stemContentAddition, subject, subjectContent, binding_titleView, videoView);
    }
    // id names the first of the thirteen ids checked above that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
