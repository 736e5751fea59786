/*
 * Shows a fill-in-the-blank question whose blanks are answered by picking options in a resizable
 * bottom panel that holds a ViewPager2 with one page per blank. updateUi renders the section
 * header, question HTML, saved answers and audio or video, then updateSelectUi wires up the panel.
 * Tapping a blank, flipping a page or calling toRoleQst brings the pager and the editor cursor to
 * the same blank index. Choosing an option writes its letter into that blank, scores it in
 * onOptionSelect, posts an UpdateDataEvent and advances to the next blank. Panel height is kept
 * between minHeight and a maxHeight measured from the root after layout.
 */
package com.dralatro.practicemode.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.adapter.SelectViewPageAdapter;
import com.dralatro.practicemode.databinding.FragmentCompleteBlanksBinding;
import com.dralatro.practicemode.eventbus.UpdateDataEvent;
import com.dralatro.richtextview.htmltext.span.FillBlankSpan;
import com.dralatro.richtextview.input.FillBlankSpanListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
    填空题
 */
public class CompleteBlanksFragment extends PracticeQuestionFragment<FragmentCompleteBlanksBinding>{

    /**
     * Minimum panel height in dp, converted to pixels into minHeight.
     */
    private final static int Select_View_Mini_Height = 200;
    private Animation animShow;
    /**
     * startHeight and startY hold the panel height and raw touch Y captured on ACTION_DOWN, and
     * each following ACTION_MOVE measures against them.
     */
    private int startHeight;
    private int startY;
    /**
     * Stays 0 until a posted runnable copies the root's measured height after the first layout.
     */
    private int maxHeight;
    /**
     * Stays 0 until the first updateSelectUi, then holds 200dp in pixels.
     */
    private int minHeight;
    /**
     * Kept so that onDestroyView can unregister the same instance from the pager.
     */
    private ViewPager2.OnPageChangeCallback onPageChangeCallback;

    /**
     * Adds the blank index under "position" to the shared arguments built by getArgs.
     */
    public static CompleteBlanksFragment newInstance(QstDetailLevel1 qstDetailLevel1, int position,int subjectCount,int nodeCount, int qstCount, boolean showSubtitle) {
        CompleteBlanksFragment fragment = new CompleteBlanksFragment();
        Bundle bundle = getArgs(qstDetailLevel1, subjectCount,nodeCount,qstCount, showSubtitle);
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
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
        SecDetail secDetail;
        // Node subjects take their header from the child section at nodeCount; other subjects use
        // the section itself.
        if(MyUtils.isNodeSubject(qstDetailLevel1)) {
            secDetail = qstDetailLevel1.getSec_detail().getChildren().get(nodeCount);
        } else {
            secDetail = qstDetailLevel1.getSec_detail();
        }
        if(!TextUtils.isEmpty(secDetail.getName())) {
            subtitle.setText(secDetail.getName());
            // With showSubtitle off, the name is still shown, only without its background.
            if (!showSubtitle) {
                subtitle.setBackground(null);
            }
        } else {
            subtitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(secDetail.getDescription())) {
            titleDescription.setVisibility(View.GONE);
        } else {
            titleDescription.setText(secDetail.getDescription());
            titleDescription.setVisibility(View.VISIBLE);
        }

        String html = qstDetailLevel2.getQst_detail().getContent();
        if(!TextUtils.isEmpty(html)) {
            content.setFillBlankSpanListener(new FillBlankSpanListener() {
                @Override
                public int onClick(int position, String answer, float x, float y) {
                    Logger.i("onBlkClick: position " + position + "  answer: " + answer);
                    showSelectSubject(position);
                    setSelectHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (!TextUtils.isEmpty(answer)) {
                        return 2;
                    }
                    return 1;
                }

                @Override
                public void onExtendClick(int position, int start, int end) {

                }

                @Override
                public void onEdit(int position, String text) {

                }
            });

            String finalHtml = MyUtils.addSerialNumber(html, qstDetailLevel2.getNo());
            content.setExTend(false);
            // HTML with images is set only after the root is laid out, so that getMaxImgWidth can
            // measure it; the null check covers a view destroyed before the runnable runs.
            if(finalHtml.contains("<img")) {
                binding.getRoot().post(() -> {
                    if(binding == null) {
                        return;
                    }
                    int width = content.getMaxImgWidth(binding.getRoot());
                    content.setTextMaxWidth(width);
                    content.setHtml(finalHtml);
                });
            } else {
                content.setHtml(finalHtml);
            }

            if(MyUtils.isGeneral(qstDetailLevel2)) {
                List<String> Answers = qstDetailLevel2.getQst_detail().getUserAnswer();
                if(Answers != null && !Answers.isEmpty()) {
                    binding.content.setFillBlankSpanAnswer(Answers, null, null, false);
                }
            } else {
                if(qstDetailLevel2.getQst_detail().getRole1Qst() == null || qstDetailLevel2.getQst_detail().getRole1Qst().isEmpty()) {

                } else {
                    // Builds one entry per sub-question, with null for each unanswered one, so
                    // every answer stays at the index of its blank: answers for the first and
                    // third of three become [first, null, third].
                    List<String> Answers = new ArrayList<>();
                    for(QstDetailLevel2 qstDetailLevel2:qstDetailLevel2.getQst_detail().getRole1Qst()) {
                        if(qstDetailLevel2.getQst_detail().getUserAnswer() == null || qstDetailLevel2.getQst_detail().getUserAnswer().isEmpty()) {
                            Answers.add(null);
                        } else {
                            Answers.add(qstDetailLevel2.getQst_detail().getUserAnswer().get(0));
                        }
                    }
                    if(!Answers.isEmpty()) {
                        binding.content.setFillBlankSpanAnswer(Answers, null, null, false);
                    }
                }
            }
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        // Stops any playing video first. Without a video path, the audio player gets the listen
        // voice, falling back to the subject voice; otherwise the video player, when the layout
        // has one, shows the video.
        Jzvd.releaseAllVideos();
        String videoPath = qstDetailLevel2.getQst_detail().getVideoPath();
        if (TextUtils.isEmpty(videoPath)) {
            String voice = qstDetailLevel2.getQst_detail().getListenVoice();
            if (TextUtils.isEmpty(voice)) {
                voice = qstDetailLevel2.getQst_detail().getSubjectVoice();
            }

            playerView.setVisibility(View.VISIBLE);
            playerView.resetPlayer();
            playerView.setVoiceRes(voice);
            if(videoPlayerView != null) {
                videoPlayerView.setVisibility(View.GONE);
            }
        } else {
            playerView.setVisibility(View.GONE);
            if(videoPlayerView != null) {
                videoPlayerView.setVisibility(View.VISIBLE);
                videoPlayerView.setVideoRes(videoPath);
            }
        }

        // Reserves 210dp under the content, a little more than the 200dp minimum panel height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.content.getLayoutParams();
        int value = DensityUtil.dpToPx(requireContext(), 210f);
        layoutParams.bottomMargin = value;
        binding.content.setLayoutParams(layoutParams);

        updateSelectUi();
    }

    private void updateSelectUi() {
        // maxHeight is measured only once, after layout. By the time the posted runnable runs,
        // minHeight below is already set, so the runnable collapses the panel to 200dp.
        if(maxHeight == 0) {
            binding.getRoot().post(() -> {
                if(binding == null) {
                    return;
                }
                maxHeight = binding.getRoot().getMeasuredHeight();
                setSelectHeight(minHeight);
            });
        }
        if(minHeight == 0) {
            // The panel cannot be dragged below the declared minimum height.
            minHeight = DensityUtil.dpToPx(requireContext(), Select_View_Mini_Height);
        }
        binding.select.setClickable(true);
        // Dragging the handle resizes the panel, and moving up makes it taller: with startHeight
        // 600 and a finger moving from Y 1000 to 900, dis is -100 and height is 700, which
        // setSelectHeight then clamps. Returning true consumes every event so the handle keeps
        // getting the MOVE stream.
        binding.dragRect.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = (int) event.getRawY();
                    startHeight = binding.select.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dis = (int) (event.getRawY() - startY);
                    int height = startHeight - dis;
                    if(height < 0) {
                        height = 0;
                    }
                    setSelectHeight(height);
                    break;
                default:
                    break;
            }
            return true;
        });

        SelectViewPageAdapter selectViewPageAdapter = new SelectViewPageAdapter(requireContext(), qstDetailLevel2);
        // The picked option's letter goes into the blank, the answer is scored, and the panel then
        // moves to the next blank; after the last blank, toSelectSubject returns without moving.
        selectViewPageAdapter.setOnItemSelect((qstPosition, optionPosition) -> {
            binding.content.setFillBlankSpanAnswer(qstPosition, MyUtils.positionToLetter(optionPosition));
            onOptionSelect(qstPosition, optionPosition);
            toSelectSubject(qstPosition + 1);
        });
        binding.viewPager.setAdapter(selectViewPageAdapter);
        onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Marks the sub-question on this page as current, then places the editor cursor in
                // the matching blank.
                PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getQid());
                Editable editable = binding.content.getEditableText();
                if (editable == null) {
                    return;
                }
                FillBlankSpan[] fillBlankSpans = editable.getSpans(0, editable.length(), FillBlankSpan.class);
                if (fillBlankSpans == null || fillBlankSpans.length == 0) {
                    return;
                }
                // Sorting by text position makes span index equal page index, so page 2 maps to
                // the third blank in the text.
                HtmlUtil.sortSpans(fillBlankSpans, editable);
                int start = editable.getSpanStart(fillBlankSpans[position]);
                int cursorPosition = -1;
                // Only an empty blank gets a cursor, one character past its span start: a span
                // starting at 40 gives cursorPosition 41 and a selection of 42. An answered blank
                // keeps -1, which hides the cursor.
                if (TextUtil.isEmpty(fillBlankSpans[position].getAnswer())) {
                    cursorPosition = start + 1;
                }

                Logger.i("onPageSelected: " + cursorPosition);

                binding.content.requestFocus();
                binding.content.setmInputId(position);
                binding.content.setmBlkIndex(position);
                if (cursorPosition > 0) {
                    binding.content.setCursorVisible(true);
                    binding.content.setmSelection(cursorPosition);
                    binding.content.setSelection(cursorPosition + 1);
                } else {
                    binding.content.setCursorVisible(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        };
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback);
    }

    public void onOptionSelect(int qstPosition, int optionPosition) {
        // A non-general question scores the chosen sub-question alone: it gets that sub-question's
        // full score when the option index matches its first correct answer and 0 otherwise, and
        // the parent score is then recomputed through calculateQstScore. A general question scores
        // the whole question the same way.
        if(!MyUtils.isGeneral(qstDetailLevel2)) {
            float userScore = 0f;
            if(MyUtils.letterToPosition(qstDetailLevel2.getQst_detail().getRole1Qst().get(qstPosition).getQst_detail().getCorrectAnswer().get(0)) == optionPosition) {
                userScore = qstDetailLevel2.getQst_detail().getRole1Qst().get(qstPosition).getScore();
            }

            qstDetailLevel2.getQst_detail().getRole1Qst().get(qstPosition).setUserScore(userScore);
            qstDetailLevel2.getQst_detail().getRole1Qst().get(qstPosition).getQst_detail().setUserAnswer(MyUtils.positionToLetter(optionPosition));

            qstDetailLevel2.setUserScore(calculateQstScore(qstDetailLevel2));
        } else {
            float userScore = 0f;
            if(MyUtils.letterToPosition(qstDetailLevel2.getQst_detail().getCorrectAnswer().get(0)) == optionPosition) {
                userScore = qstDetailLevel2.getScore();
            }
            qstDetailLevel2.setUserScore(userScore);
            qstDetailLevel2.getQst_detail().setUserAnswer(MyUtils.positionToLetter(optionPosition));
        }
        // Posted after the model is updated, so receivers get the new answer and score together
        // with the indices that locate the question.
        EventBus.getDefault().post(new UpdateDataEvent(qstDetailLevel2,subjectCount,nodeCount,qstCount));
    }

    public void setSelectHeight(int height) {
        if(binding == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = binding.select.getLayoutParams();
        int oldHeight = layoutParams.height;
        // WRAP_CONTENT and MATCH_PARENT are kept as they are unless the panel's current height
        // already exceeds maxHeight, in which case maxHeight replaces them.
        if(height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            int contentHeight = binding.select.getHeight();
            if (contentHeight > maxHeight) {
                height = maxHeight;
            }
        } else {
            // Explicit heights are clamped to [minHeight, maxHeight]: with 600 and 1800, a request
            // of 2000 becomes 1800 and a request of 100 becomes 600. This needs maxHeight measured
            // first, because while it is still 0 any positive minHeight makes this check throw.
            if (minHeight > maxHeight) {
                throw new IllegalArgumentException("minHeight cannot be greater than maxHeight");
            }
            height = Math.max(Math.min(height, maxHeight), minHeight);
        }

        if (height != oldHeight) {
            layoutParams.height = height;
            binding.select.setLayoutParams(layoutParams);
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT) {
                // After a WRAP_CONTENT or MATCH_PARENT height is laid out, a one-shot listener
                // caps the panel at the midpoint of the range. With 600 and 1800 the midpoint is
                // 1200, so content laid out at 1500 is cut to 1200, while content at 1000 stays.
                // Removing the listener first means it fires only once.
                binding.select.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                binding.select.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                int newHeight = binding.select.getHeight();
                                int halfHeight = (minHeight + maxHeight) / 2;
                                if(newHeight > halfHeight) {
                                    setSelectHeight(halfHeight);
                                }
                            }
                        }
                );
            }
        }
    }

    @Override
    public FragmentCompleteBlanksBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentCompleteBlanksBinding.inflate(inflater, container, false);
    }

    private void showSelectSubject(int position){
        boolean isStart = false;
        // A hidden panel slides in with animShow, and the page is set without smooth scrolling so
        // the panel appears already on the blank; a visible panel scrolls smoothly to it instead.
        if(binding.select.getVisibility() != View.VISIBLE) {
            binding.select.setAnimation(animShow);
            animShow.start();
            isStart = true;
        }
        binding.viewPager.setCurrentItem(position,!isStart);
    }

    public void initAnime() {
        animShow = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_show_from_bottom);
        animShow.setInterpolator(new DecelerateInterpolator());
        animShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is switched on when the animation starts, because the animation was
                // attached to a hidden view.
                if(binding.select.getVisibility() != View.VISIBLE) {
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

    @Override
    public void toRoleQst(int position) {
        super.toRoleQst(position);
        toSelectSubject(position);
    }

    private void toSelectSubject(int position) {
        try {
            // Out-of-range indices, including qstPosition + 1 after the last blank, return without
            // changing anything.
            if (position < 0 || position >= qstDetailLevel2.getQst_detail().getRole1Qst().size()) {
                return;
            }
            // Making the panel visible here means the later showSelectSubject call scrolls
            // smoothly rather than animating the panel in.
            if (binding.select.getVisibility() != View.VISIBLE) {
                binding.select.setVisibility(View.VISIBLE);
            }
            // Repeats the blank lookup and cursor placement of onPageSelected directly, so the
            // editor follows even when the pager fires no page change.
            PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getQid());
            Editable editable = binding.content.getEditableText();
            FillBlankSpan[] fillBlankSpans = editable.getSpans(0, editable.length(), FillBlankSpan.class);
            HtmlUtil.sortSpans(fillBlankSpans, editable);
            int start = editable.getSpanStart(fillBlankSpans[position]);
            int cursorPosition = -1;
            if (TextUtil.isEmpty(fillBlankSpans[position].getAnswer())) {
                cursorPosition = start + 1;
            }

            binding.content.requestFocus();
            binding.content.setmInputId(position);
            binding.content.setmBlkIndex(position);
            if (cursorPosition > 0) {
                binding.content.setCursorVisible(true);
                binding.content.setmSelection(cursorPosition);
                binding.content.setSelection(cursorPosition + 1);
            } else {
                binding.content.setCursorVisible(false);
            }

            showSelectSubject(position);
            // Ends with the panel collapsed to minHeight.
            setSelectHeight(minHeight);
        } catch (Exception e) {
            // Any exception in this sequence is logged with TAG instead of propagating to the
            // caller.
            Logger.e(e, TAG);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView, so the pager stops calling back into this
        // fragment once its view is gone.
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
        super.onDestroyView();
    }

    @Override
    public boolean needEventBus() {
        // Returns false; the fragment posts only in onOptionSelect and declares no subscriber
        // methods.
        return false;
    }
}
