/*
 * Shows a fill-in-the-blank question whose blanks are answered by picking lettered options from a
 * bottom panel, then scores the answers. updateUi renders the section header, question HTML, saved
 * answers and media, and updateSelectUi sets up drag-resizing of the option panel. Tapping a
 * blank, or arriving through toRoleQst, opens the panel with showSelectSubject and sets its
 * height. Choosing an option writes its letter into that blank, and onOptionSelect rescores the
 * whole question and posts an UpdateDataEvent. The fields maxHeight, minHeight, startY and
 * startHeight are shared by the drag listener and setSelectHeight.
 */
package com.dralatro.practicemode.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import cn.jzvd.Jzvd;

import com.orhanobut.logger.Logger;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.databinding.FragmentSelectFillBlankBinding;
import com.dralatro.practicemode.databinding.ItemPracticeSelectOptionBinding;
import com.dralatro.practicemode.eventbus.UpdateDataEvent;
import com.dralatro.richtextview.htmltext.span.FillBlankSpan;
import com.dralatro.richtextview.input.FillBlankSpanListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectFillBlankFragment extends PracticeQuestionFragment<FragmentSelectFillBlankBinding> {

    /**
     * Upper bound for setSelectHeight, taken from the root view's measured height once layout has
     * run. It stays 0 until then.
     */
    private int maxHeight;
    private int minHeight;

    /**
     * Raw screen Y and panel height captured on ACTION_DOWN, the baseline that each ACTION_MOVE is
     * measured against.
     */
    private int startY;
    private int startHeight;

    /**
     * Slide-in animation for the option panel. It is built once in initAnime, and its start
     * listener makes the panel visible.
     */
    private Animation animShow;

    public static SelectFillBlankFragment newInstance(QstDetailLevel1 qstDetailLevel1, int subjectCount, int nodeCount, int qstCount, boolean showSubtitle) {
        SelectFillBlankFragment fragment = new SelectFillBlankFragment();
        fragment.setArguments(getArgs(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle));
        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.init(inflater, view, savedInstanceState);

        initAnime();
    }

    @Override
    protected void updateUi() {
        binding.nestedScroll.setChildGetFocusAutoScroll(false);

        // Node subjects keep one child section per node, and nodeCount picks it. Other subjects
        // use their own section.
        SecDetail sec_detail;
        if (MyUtils.isNodeSubject(qstDetailLevel1)) {
            sec_detail = qstDetailLevel1.getSec_detail().getChildren().get(nodeCount);

        } else {
            sec_detail = qstDetailLevel1.getSec_detail();
        }

        if (!TextUtils.isEmpty(sec_detail.getName())) {
            subtitle.setText(sec_detail.getName());
            if (!showSubtitle) {
                subtitle.setBackground(null);
            }

        } else {
            subtitle.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(sec_detail.getDescription())) {
            titleDescription.setVisibility(View.GONE);

        } else {
            titleDescription.setText(sec_detail.getDescription());
            titleDescription.setVisibility(View.VISIBLE);
        }

        String content = qstDetailLevel2.getQst_detail().getContent();

        if (!TextUtils.isEmpty(content)) {
            // The listener is set before setHtml, so blanks created while parsing can report taps.
            // A tap opens the option panel for that blank and expands it to its content height.
            // The return value is 1 for an empty blank and 3 for a filled one, and it goes back to
            // the span view.
            this.content.setFillBlankSpanListener(new FillBlankSpanListener() {
                @Override
                public int onClick(int id, String content, float x, float y) {
                    Logger.i("onBlkClick: position " + id);
                    showSelectSubject(id);
                    setSelectHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    return TextUtils.isEmpty(content) ? 1 : 3;
                }

                @Override
                public void onEdit(int id, String content) {
                }

                @Override
                public void onExtendClick(int position, int start, int end) {

                }

            });

            content = MyUtils.addSerialNumber(content, qstDetailLevel2.getNo());
            this.content.setExTend(false);
            // For content with images, the max text width is set from the root view before
            // parsing, so images are sized within it.
            if (content.contains("<img")) {
                this.content.setTextMaxWidth(this.content.getMaxImgWidth(binding.getRoot()));
                this.content.setHtml(content);

            } else {
                this.content.setHtml(content);
            }

            if (MyUtils.isGeneral(qstDetailLevel2)) {
                if (qstDetailLevel2.getQst_detail().getUserAnswer() != null && !qstDetailLevel2.getQst_detail().getUserAnswer().isEmpty()) {
                    List<String> answers = qstDetailLevel2.getQst_detail().getUserAnswer();
                    binding.content.setFillBlankSpanAnswer(answers, null, null, false);
                }

            } else {
                // In role mode each blank is its own child question, so the first answer of each
                // child is collected in order. Null placeholders keep indexes aligned: if children
                // 0 and 2 are answered and child 1 is not, the list is [a, null, c].
                if (qstDetailLevel2.getQst_detail().getRole1Qst() != null && !qstDetailLevel2.getQst_detail().getRole1Qst().isEmpty()) {
                    List<String> answers = new ArrayList<>();
                    for (QstDetailLevel2 qst : qstDetailLevel2.getQst_detail().getRole1Qst()) {
                        if (qst.getQst_detail().getUserAnswer() != null && !qst.getQst_detail().getUserAnswer().isEmpty()) {
                            answers.add(qst.getQst_detail().getUserAnswer().get(0));
                        } else {
                            answers.add(null);
                        }
                    }

                    if (!answers.isEmpty()) {
                        binding.content.setFillBlankSpanAnswer(answers, null, null, false);
                    }
                }
            }

            this.content.setVisibility(View.VISIBLE);

        } else {
            this.content.setVisibility(View.GONE);
        }

        // Stops any playing video before this question picks its own media.
        Jzvd.releaseAllVideos();
        String videoRes = qstDetailLevel2.getQst_detail().getVideoPath();
        // With no video path, the audio player is used, taking the listening voice first and the
        // subject voice if that is empty. The video player may be null and is only touched when
        // present.
        if (TextUtils.isEmpty(videoRes)) {
            String voiceRes = qstDetailLevel2.getQst_detail().getListenVoice();
            if (TextUtils.isEmpty(voiceRes)) {
                voiceRes = qstDetailLevel2.getQst_detail().getSubjectVoice();
            }
            playerView.setVisibility(View.VISIBLE);

            playerView.resetPlayer();
            playerView.setVoiceRes(voiceRes);

            if (videoPlayerView != null) {
                videoPlayerView.setVisibility(View.GONE);
            }
        } else {
            playerView.setVisibility(View.GONE);

            if (videoPlayerView != null) {
                videoPlayerView.setVisibility(View.VISIBLE);
                videoPlayerView.setVideoRes(videoRes);
            }
        }

        updateSelectUi();
    }

    /**
     * The measurement is posted, so it runs after layout, when the root has a real height. The
     * binding check skips it if the view was destroyed before the post ran.
     */
    private void updateSelectUi() {
        if (maxHeight == 0) {
            binding.getRoot().post(() -> {
                if (binding == null) {
                    return;
                }
                maxHeight = binding.getRoot().getMeasuredHeight();
            });
        }

        if (minHeight == 0) {
            minHeight = DensityUtil.dpToPx(requireContext(), 0);
        }

        binding.select.setClickable(true);

        binding.dragRect.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = (int) event.getRawY();
                    startHeight = binding.select.getHeight();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moving the finger up makes dy negative and the panel taller. For example,
                    // startHeight 400 and a 100px upward move give dy -100 and height 500, before
                    // setSelectHeight clamps it.
                    int dy = (int) (event.getRawY() - startY);
                    int height = startHeight - dy;
                    height = height < 0 ? 0 : height;
                    setSelectHeight(height);
                    break;
            }
            // Every event is consumed, so the drag handle keeps receiving the move stream.
            return true;
        });
    }

    /**
     * setAnimation plus start runs the slide-in. The listener in initAnime turns the panel visible
     * when it begins, then the options for the blank are rebuilt.
     */
    private void showSelectSubject(int position) {
        binding.select.setAnimation(animShow);
        animShow.start();
        updateSelectSubject(position);
    }

    /**
     * Rebuilds the option rows for the blank at position. A general question keeps one answer list
     * indexed by blank, so its answer comes from index position. In role mode the blank maps to
     * child question position, whose answer sits at index 0. Plain options are used first, with
     * composite options as the fallback when they are null or empty.
     */
    private void updateSelectSubject(int position) {
        QstDetailLevel2 qst;
        if (MyUtils.isGeneral(qstDetailLevel2)) {
            qst = qstDetailLevel2;
        } else {
            qst = qstDetailLevel2.getQst_detail().getRole1Qst().get(position);
        }

        List<String> options = qst.getQst_detail().getPlainAnswerOptions();
        if (options == null || options.size() < 1) {
            options = qst.getQst_detail().getCompositeAnswerOptions();
        }
        int selectedPosition = -1;
        if (qst.getQst_detail().getUserAnswer() != null && !qst.getQst_detail().getUserAnswer().isEmpty()) {
            selectedPosition = MyUtils.letterToPosition(qst.getQst_detail().getUserAnswer().get(MyUtils.isGeneral(qstDetailLevel2) ? position : 0));
        }
        // Old rows are cleared before the null check, so with no options at all the panel is left
        // empty and a short error tip is shown.
        binding.options.removeAllViews();
        if (options == null) {
            ToastUtil.showShortTip("数据错误");
            return;
        }
        for(int i = 0; i < options.size(); i++) {
            View childView = LinearLayout.inflate(requireContext(), R.layout.item_practice_select_option, null);

            ItemPracticeSelectOptionBinding itemPracticeSelectOptionBinding = ItemPracticeSelectOptionBinding.bind(childView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemPracticeSelectOptionBinding.select.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            itemPracticeSelectOptionBinding.select.setLayoutParams(layoutParams);

            String content = options.get(i);
            content = MyUtils.addSerialNumber(content, MyUtils.positionToLetter(i));
            itemPracticeSelectOptionBinding.option.setExTend(true);
            itemPracticeSelectOptionBinding.option.setHtml(content);
            if (selectedPosition == i) {
                itemPracticeSelectOptionBinding.select.setSelected(true);
            }

            itemPracticeSelectOptionBinding.option.setFocusable(true);
            itemPracticeSelectOptionBinding.option.setFocusableInTouchMode(true);///设置触摸聚焦
            itemPracticeSelectOptionBinding.option.requestFocus();//请求焦点

            int finalI = i;
            // A click marks only the tapped row's selector and clears the rest. It writes the
            // row's letter into the blank, then rescores using every blank's current answer.
            View.OnClickListener listener = view -> {
                int count = binding.options.getChildCount();
                for (int j = 0; j < count; j++) {
                    if (j != finalI) {
                        binding.options.getChildAt(j).findViewById(R.id.select).setSelected(false);
                    } else {
                        binding.options.getChildAt(j).findViewById(R.id.select).setSelected(true);
                    }
                }

                binding.content.setFillBlankSpanAnswer(position, MyUtils.positionToLetter(finalI));

                onOptionSelect(binding.content.getFillBlankSpanAnswer());
            };

            // Touch interception on the option text is turned off, so taps on it can still reach
            // the row's click listener.
            itemPracticeSelectOptionBinding.option.setInterceptTouch(false);

            itemPracticeSelectOptionBinding.getRoot().setOnClickListener(listener);

            binding.options.addView(childView);
        }
    }

    /**
     * Splits the question score evenly across the correct answers and awards one share per exact
     * match. For example, a score of 6 with 3 correct answers gives 2 per blank, and two matching
     * blanks give 4. If answers has fewer entries than correctAnswers, get throws, the catch logs
     * it, and nothing is stored or posted.
     */
    public void onOptionSelect(List<String> answers) {
        try {
            List<String> correctAnswers = qstDetailLevel2.getQst_detail().getCorrectAnswer();

            float sum = qstDetailLevel2.getScore() / correctAnswers.size();
            float score = 0.0f;

            for (int i = 0; i < correctAnswers.size(); i++) {
                String correctAnswer = correctAnswers.get(i);
                String userAnswer = answers.get(i);
                if (!TextUtils.isEmpty(userAnswer) && correctAnswer.equals(userAnswer)) {
                    score += sum;
                }
            }

            // The answers and score are stored on the question before the event is posted, so
            // subscribers read the updated state.
            qstDetailLevel2.getQst_detail().setUserAnswer(answers);
            qstDetailLevel2.setUserScore(score);
            EventBus.getDefault().post(new UpdateDataEvent(qstDetailLevel2, subjectCount, nodeCount, qstCount));

        } catch (Exception e) {
            Logger.e(e, TAG);
        }
    }

    /**
     * WRAP_CONTENT and MATCH_PARENT are negative constants and pass through unchanged. Any
     * explicit height is clamped to the range from minHeight to maxHeight, so 1500 with a
     * maxHeight of 1200 becomes 1200. While maxHeight is still 0, every explicit height becomes 0.
     */
    public void setSelectHeight(int height) {
        if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
            height = Math.min(Math.max(height, minHeight), maxHeight);
        }
        ViewGroup.LayoutParams params = binding.select.getLayoutParams();
        params.height = height;
        binding.select.setLayoutParams(params);
    }

    @Override
    public FragmentSelectFillBlankBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentSelectFillBlankBinding.inflate(inflater, container, false);
    }

    /**
     * Returns false, so this fragment does not subscribe. It still posts UpdateDataEvent on the
     * default bus, and posting needs no registration.
     */
    @Override
    public boolean needEventBus() {
        return false;
    }

    /**
     * Must run before any showSelectSubject call, because that method uses animShow. init calls
     * this right after the base setup.
     */
    public void initAnime() {
        animShow = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_show_from_bottom);
        animShow.setInterpolator(new DecelerateInterpolator());
        animShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (binding.select.getVisibility() != View.VISIBLE) {
                    binding.select.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Opens the blank at position as if it had been tapped. A negative position is treated as the
     * first blank. After HtmlUtil.sortSpans orders the spans, spans[position] is taken as that
     * blank. The input id, selection and blank index on the content view all point at it, then
     * focus and the cursor are moved just past its start.
     */
    @Override
    public void toRoleQst(int position) {
        super.toRoleQst(position);
        if (position < 0) {
            position = 0;
        }
        if (binding.select.getVisibility() != View.VISIBLE) {
            binding.select.setVisibility(View.VISIBLE);
        }
        Editable editable = binding.content.getEditableText();
        FillBlankSpan[] spans = editable.getSpans(0, editable.length(), FillBlankSpan.class);
        if (spans == null || spans.length == 0) {
            return;
        }

        HtmlUtil.sortSpans(spans, editable);

        int start = editable.getSpanStart(spans[position]);
        int selection = start + 1;

        binding.content.setmInputId(position);
        binding.content.setmSelection(selection);
        binding.content.setmBlkIndex(position);
        binding.content.setCursorVisible(true);
        binding.content.requestFocus();
        binding.content.setSelection(selection + 1);

        showSelectSubject(position);
        setSelectHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
