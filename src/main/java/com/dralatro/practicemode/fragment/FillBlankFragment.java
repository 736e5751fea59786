/*
 * Shows a fill-in-the-blank question as rich-text views built at runtime, and rescores it each
 * time a blank is edited. After the base init fills the shared header, a posted task records how
 * many children the container already holds. It then appends a text view for the main question
 * and, for non-general questions, one text view per role-1 sub-question, each preceded by a voice
 * player when that sub-question has listening audio. Edits flow from the span listener into the
 * scoring methods. These find text views by counting only HtmlTextView children past the recorded
 * index, write score and answers back into the question data, and post an UpdateDataEvent.
 */
package com.dralatro.practicemode.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jzvd.Jzvd;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.practicemode.databinding.FragmentFillBlankBinding;
import com.dralatro.practicemode.eventbus.UpdateDataEvent;
import com.dralatro.practicemode.widget.LeftVoicePlayerView;
import com.dralatro.richtextview.input.FillBlankSpanListener;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FillBlankFragment extends PracticeQuestionFragment<FragmentFillBlankBinding> {

    /**
     * Number of subjectParent children that came from the layout; every view added later sits at
     * or after this index, so the scoring lookup starts here.
     */
    private int childCount = 0;
    /**
     * Sub-questions scored so far in the current pass; it is reset at each pass and compared with
     * the sub-question count to spot the last one.
     */
    private int answerQstCount = 0;
    /**
     * Running sum of sub-question scores for the current pass; because the field is an int, each
     * compound addition truncates the float result.
     */
    private int score = 0;

    /**
     * Packs the arguments through the base getArgs; the base onCreate reads them back and resolves
     * the level-2 question from nodeCount and qstCount.
     */
    public static FillBlankFragment newInstance(QstDetailLevel1 level1Qst, int subjectCount, int nodeCount, int qstCount, boolean needShowSubtitle) {
        FillBlankFragment fragment = new FillBlankFragment();
        fragment.setArguments(getArgs(level1Qst, subjectCount, nodeCount, qstCount, needShowSubtitle));
        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        super.init(inflater, root, savedInstanceState);
        //延迟到布局完成后再添加视图
        binding.getRoot().post(() -> {
            // The task can run after the view has been torn down, so a cleared binding means there
            // is nothing to add to.
            if (binding == null) {
                return;
            }
            //记录当前子视图数量
            childCount = binding.subjectParent.getChildCount();
            // The main question's text view is added first, so it is HtmlTextView number 0 when
            // scoring; sub-question i becomes number i + 1.
            addHtmlTextView();
            if (!MyUtils.isGeneral(qstDetailLevel2)) {//add role1
                int subCount = qstDetailLevel2.getQst_detail().getRole1Qst().size();
                for (int i = 0; i < subCount; i++) {
                    addHtmlTextView(i);
                }
            }
        });
    }

    @Override
    public FragmentFillBlankBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentFillBlankBinding.inflate(inflater, container, false);
    }

    /**
     * Repeats the base steps without calling the base, except that the question body view is
     * always hidden, because the text is drawn in the views this fragment adds, and the subtitle's
     * left margin is left unchanged.
     */
    @Override
    protected void updateUi() {
        //1 设置标题
        SecDetail title;
        if (MyUtils.isNodeSubject(qstDetailLevel1)) {
            title = qstDetailLevel1.getSec_detail().getChildren().get(nodeCount);
        } else {
            title = qstDetailLevel1.getSec_detail();
        }
        if (!TextUtils.isEmpty(title.getName())) {
            subtitle.setText(title.getName());
            if (!showSubtitle) {
                subtitle.setBackground(null);
            }
        } else {
            subtitle.setVisibility(View.GONE);
        }
        //2 题目附加描述
        if (TextUtils.isEmpty(title.getDescription())) {
            titleDescription.setVisibility(View.GONE);
        } else {
            titleDescription.setText(title.getDescription());
            titleDescription.setVisibility(View.VISIBLE);
        }
        //3 不显示题目
        this.content.setVisibility(View.GONE);
        //4 关闭所有视频
        Jzvd.releaseAllVideos();
        //5 刷新音频/视频播放器
        String videoPath = qstDetailLevel2.getQst_detail().getVideoPath();
        // A video path wins over audio; with no video, the listening audio is used, falling back
        // to the subject audio.
        if (TextUtils.isEmpty(videoPath)) {
            String voice = qstDetailLevel2.getQst_detail().getListenVoice();
            if (TextUtils.isEmpty(voice)) {
                voice = qstDetailLevel2.getQst_detail().getSubjectVoice();
            }
            playerView.setVisibility(View.VISIBLE);
            playerView.resetPlayer();
            playerView.setVoiceRes(voice);
            if (videoPlayerView != null) {
                videoPlayerView.setVisibility(View.GONE);
            }
        } else {
            playerView.setVisibility(View.GONE);
            if (videoPlayerView != null) {
                videoPlayerView.setVisibility(View.VISIBLE);
                videoPlayerView.setVideoRes(videoPath);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this question as current in the shared cache each time the page resumes.
        PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(qstDetailLevel2.getQid());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not pause or resume it, so a page shown again
        // registers itself as current here.
        if (!hidden) {
            PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(qstDetailLevel2.getQid());
        }
    }

    /**
     * 添加一个 html文本视图，在类型 1 中循环添加子类型题也会使用该方法
     */
    private void addHtmlTextView(int subQst) {
        // subQst is -1 for the main question or an index into the role-1 list; for the main
        // question voiceRes stays null, so no voice player is added for it here.
        HtmlTextView htmlTextView = new HtmlTextView(requireContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置margin
        int horizontalMargin = DensityUtil.dpToPx(requireContext(), 20);
        int bottomMargin = DensityUtil.dpToPx(requireContext(), 5);
        layoutParams.leftMargin = horizontalMargin;
        layoutParams.rightMargin = horizontalMargin;
        // The text view's bottom margin reuses the 20 dp horizontal value, while the voice player
        // uses the 5 dp value.
        layoutParams.bottomMargin = horizontalMargin;
        htmlTextView.setLayoutParams(layoutParams);

        String htmlText, serialNumber;
        List<String> userAnswer;
        String voiceRes = null;
        if (subQst == -1) {
            htmlText = qstDetailLevel2.getQst_detail().getContent();
            serialNumber = qstDetailLevel2.getNo();
            userAnswer = qstDetailLevel2.getQst_detail().getUserAnswer();
            // Types 401 and 0 keep the shared body view hidden, since their text appears in this
            // view instead.
            if (qstDetailLevel2.getQst_detail().getType() == 401 || qstDetailLevel2.getQst_detail().getType() == 0) {//如果是填空题或者常规题,不显示题目
                this.content.setVisibility(View.GONE);
            }
        } else {
            htmlText = qstDetailLevel2.getQst_detail().getRole1Qst().get(subQst).getQst_detail().getContent();
            serialNumber = qstDetailLevel2.getQst_detail().getRole1Qst().get(subQst).getNo();
            voiceRes = qstDetailLevel2.getQst_detail().getRole1Qst().get(subQst).getQst_detail().getListenVoice();
            userAnswer = qstDetailLevel2.getQst_detail().getRole1Qst().get(subQst).getQst_detail().getUserAnswer();
        }
        //如果子题有听力，则需要添加一个播放器
        if (TextUtil.isNotEmpty(voiceRes)) {
            LeftVoicePlayerView voicePlayerView = new LeftVoicePlayerView(requireContext());
            LinearLayout.LayoutParams voiceLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置margin
            voiceLayoutParams.leftMargin = horizontalMargin;
            voiceLayoutParams.rightMargin = horizontalMargin;
            voiceLayoutParams.bottomMargin = bottomMargin;
            voicePlayerView.setLayoutParams(voiceLayoutParams);

            voicePlayerView.setVoiceRes(voiceRes);
            binding.subjectParent.addView(voicePlayerView);
        }
        //富文本空间初始化最大宽度，文本内容会计算最大宽度进行相关展示
        htmlTextView.setTextMaxWidth(htmlTextView.getMaxImgWidth(binding.getRoot()));
        // Prefixes the question number to the HTML before it is parsed.
        htmlText = MyUtils.addSerialNumber(htmlText, serialNumber);
        //加载正文文本
        htmlTextView.setHtml(htmlText);
        //填空题设置事件监听器，用于文本内容修改监听
        htmlTextView.setFillBlankSpanListener(fillBlankSpanListener);
        //加载用户答案
        htmlTextView.setFillBlankSpanAnswer(userAnswer, null, null, false);

        binding.subjectParent.addView(htmlTextView);
    }

    /**
     * 添加一个 html文本视图
     */
    private void addHtmlTextView() {
        addHtmlTextView(-1);
    }

    /**
     * 填空内容修改时重新计分
     */
    private final FillBlankSpanListener fillBlankSpanListener = new FillBlankSpanListener() {
        @Override
        public void onEdit(int position, String editable) {
            // Any edit in any blank rescores the whole question, not only the edited blank.
            getAnswerAndSetScores();
        }

        @Override
        public int onClick(int position, String text, float rawX, float rawY) {
            // Clicks on blanks are not handled; 0 is returned for every click.
            return 0;
        }

        @Override
        public void onExtendClick(int position, int start, int end) {

        }
    };

    /**
     * 获取答案并设置题目的分数（填几分空就分几分，填对几分空得几分）
     */
    private void getAnswerAndSetScores() {
        // General questions have a single text view, scored as view 0 with subQstId -1, and the
        // event is posted after every edit.
        if (MyUtils.isGeneral(qstDetailLevel2)) {
            getAnswerAndSetScore(0, -1);
            EventBus.getDefault().post(new UpdateDataEvent(qstDetailLevel2, subjectCount, nodeCount, qstCount));
        } else {//子分数相加
            // Sub-question i is scored from text view i + 1, and the main text view 0 is not
            // scored here. The sum becomes the question's user score, and the event is posted
            // once, on the last sub-question; with no sub-questions nothing is set or posted.
            answerQstCount = 0;
            score = 0;
            float userScore = 0;
            int subCount = qstDetailLevel2.getQst_detail().getRole1Qst().size();
            for (int i = 0; i < subCount; i++) {
                float subScore = getAnswerAndSetScore(i + 1, i);
                score += subScore;
                userScore += subScore;
                answerQstCount++;
                if (answerQstCount >= subCount) {//计算完成
                    qstDetailLevel2.setUserScore(userScore);
                    EventBus.getDefault().post(new UpdateDataEvent(qstDetailLevel2, subjectCount, nodeCount, qstCount));
                }
            }
        }
    }

    /**
     * id is the position among the added HtmlTextView children (0 for the main question), and
     * subQstId is -1 for the main question or the role-1 index. Example: with children [layout
     * views, main text, voice player, sub 0 text], id 1 skips the player and picks the sub 0 text
     * view.
     */
    private float getAnswerAndSetScore(int id, int subQstId) {
        try {
            HtmlTextView htmlTextView = null;
            int sub = 0;
            //通过位置获取 HtmlTextView 视图
            for (int i = childCount; i < binding.subjectParent.getChildCount(); i++) {
                View view = binding.subjectParent.getChildAt(i);
                if (view instanceof HtmlTextView) {
                    if (id == sub) {
                        htmlTextView = (HtmlTextView) view;
                        break;
                    }
                    sub++;
                }
            }
            if (htmlTextView == null) {//找不到视图返回 0 分
                return 0;
            }
            //从富文本框获取用户作答答案
            List<String> answers = htmlTextView.getFillBlankSpanAnswer();
            if (answers.isEmpty()) {//如果用户未填任何字，则分数为 0
                if (subQstId == -1) {
                    qstDetailLevel2.setUserScore(0);
                    qstDetailLevel2.getQst_detail().setUserAnswer(answers);
                } else {
                    qstDetailLevel2.getQst_detail().getRole1Qst().get(subQstId).setUserScore(0);
                    qstDetailLevel2.getQst_detail().getRole1Qst().get(subQstId).getQst_detail().setUserAnswer(answers);
                }
                return 0;
            }
            //总题目分数
            float totalScore = subQstId == -1 ? qstDetailLevel2.getScore() : qstDetailLevel2.getQst_detail().getRole1Qst().get(subQstId).getScore();
            //每个空的分数初始化，分几个空就分几分
            float merScore = totalScore / answers.size();
            int correctCount = MyUtils.getFillBlankAnswerRightCount(subQstId == -1 ? qstDetailLevel2.getQst_detail().getCorrectAnswer() :
                    qstDetailLevel2.getQst_detail().getRole1Qst().get(subQstId).getQst_detail().getCorrectAnswer(), answers);
            float correctScore = merScore * correctCount;

            //未全部填对时，按填对的空数计分
            if (correctCount != answers.size()) {
                totalScore = correctScore;
            }

            if (subQstId == -1) {
                //保存用户分数及作答内容
                qstDetailLevel2.setUserScore(totalScore);
                qstDetailLevel2.getQst_detail().setUserAnswer(answers);
            } else {
                //保存用户分数及作答内容
                qstDetailLevel2.getQst_detail().getRole1Qst().get(subQstId).setUserScore(totalScore);
                qstDetailLevel2.getQst_detail().getRole1Qst().get(subQstId).getQst_detail().setUserAnswer(answers);
            }
            return totalScore;
        } catch (Exception e) {
            // Any exception scores 0 for this view.
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the runtime views before the base tears the view down; the binding may already
        // be null here.
        if (binding != null) {
            binding.subjectParent.removeAllViews();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Only defers to the base, which stops and releases the video and audio players.
        super.onDestroy();
    }
}
