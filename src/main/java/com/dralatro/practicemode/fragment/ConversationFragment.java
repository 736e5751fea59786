/*
 * Shows one spoken-conversation question in a practice paper: header texts, an audio or video
 * player, and a list of sub-items drawn by ConversationSubjectAdapter. onCreate reads the paper id
 * and start position from the arguments built by newInstance. init then builds the adapter, either
 * from the whole question when no role is chosen or from its role-1 sub-question list, and
 * registers this fragment as its listener. When the adapter reports a finished recording through
 * subjectDone, the score, recognized text and raw result are written back into qstDetailLevel2 and
 * an UpdateDataEvent is posted. scrollToPosition, first set from the "position" argument and later
 * by toRoleQst, picks which item's id is recorded as the current question in PaperCacheDataHelper
 * on resume or when the fragment is shown again.
 */
package com.dralatro.practicemode.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Jzvd;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.eventbus.ScrollStateChangeEvent;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.practicemode.adapter.ConversationSubjectAdapter;
import com.dralatro.practicemode.databinding.FragmentConversationLongBinding;
import com.dralatro.practicemode.eventbus.HideLeftContentEvent;
import com.dralatro.practicemode.eventbus.UpdateDataEvent;
import com.dralatro.rbvoicereview.util.RecordResultUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the adapter listener so that toRoleQst and subjectDone calls from the list come back
 * here.
 */
public class ConversationFragment extends PracticeQuestionFragment<FragmentConversationLongBinding> implements
        ConversationSubjectAdapter.OnConversationSubjectAdapterListener {

    /**
     * Built in init; toRoleQst, onResume and onHiddenChanged all read its qstDetailLevel2List, so
     * they depend on init having run first.
     */
    ConversationSubjectAdapter subjectAdapter;
    private long paperId;
    /**
     * Index into subjectAdapter's list of the item to record as the current question; -1 makes the
     * first item be recorded.
     */
    private int scrollToPosition;
    public static ConversationFragment newInstance(long paperId,
                                                   QstDetailLevel1 qstDetailLevel1, int position,
                                                   int subjectCount, int nodeCount, int qstCount, boolean showSubtitle) {

        ConversationFragment fragment = new ConversationFragment();
        // Starts from the shared arguments in getArgs and adds the two values that only this
        // fragment reads back in onCreate.
        Bundle bundle = getArgs(qstDetailLevel1, subjectCount, nodeCount, qstCount, showSubtitle);
        bundle.putLong("paperId", paperId);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
    public ConversationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, paperId and scrollToPosition keep their default of 0.
        if (getArguments() != null) {
            paperId = getArguments().getLong("paperId");
            scrollToPosition = getArguments().getInt("position");

        }
    }

    @Override
    protected void updateUi() {

        SecDetail secDetail;
        // A node subject uses the child section at index nodeCount, so nodeCount must be within
        // its children list; any other subject uses its own section.
        if(MyUtils.isNodeSubject(qstDetailLevel1)){
            secDetail = qstDetailLevel1.getSec_detail().getChildren().get(nodeCount);
        }else {
            secDetail = qstDetailLevel1.getSec_detail();
        }

        if (!TextUtils.isEmpty(secDetail.getName())) {
            binding.subtitle.setText(secDetail.getName());
            // The subtitle text is still shown when showSubtitle is false; only its background is
            // removed.
            if (!showSubtitle) {
                binding.subtitle.setBackground(null);
            }
        } else {
            binding.subtitle.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(secDetail.getDescription())) {
            binding.titleDescription.setVisibility(View.GONE);
        } else {
            binding.titleDescription.setText(secDetail.getDescription());
            binding.titleDescription.setVisibility(View.VISIBLE);
        }

        if (TextUtil.isNotEmpty(qstDetailLevel2.getQst_detail().getFirstSentenceTip())) {
            binding.textTip.setVisibility(View.VISIBLE);
            binding.textTip.setHtml(qstDetailLevel2.getQst_detail().getFirstSentenceTip());
        } else {
            binding.textTip.setVisibility(View.GONE);
        }

        // The question number is prefixed to the content, and the whole title is cleared below for
        // a type-407 question with a chosen role, so the content view is hidden in that case.
        String temp = MyUtils.addSerialNumber(qstDetailLevel2.getQst_detail().getContent(),qstDetailLevel2.getNo());
        //对话题（类型407）已选角色时不显示标题
        if (qstDetailLevel2.getQst_detail().getType() == 407 &&
                qstDetailLevel2.getQst_detail().getRole() != 0) {
            temp=null;
        }
        if (!TextUtils.isEmpty(temp)) {
            String title = HtmlUtil.replaceUnderLine(temp);
            try {
                // When the first section has special subject 34, the answer instructions are
                // appended on a new line. Any exception in this chain of getters is only logged,
                // and the title is kept without the instructions.
                if(qstDetailLevel2.getQst_detail().getSection() != null && qstDetailLevel2.getQst_detail().getSection().size() > 0 && qstDetailLevel2.getQst_detail().getSection().get(0) != null &&  qstDetailLevel2.getQst_detail().getSection().get(0).getSpecialSubject() == 34) {
                    String answerInstructionsContent = qstDetailLevel2.getQst_detail().getAnswerInstructionsContent();
                    if(TextUtil.isNotEmpty(answerInstructionsContent)){
                        title = title + "\n"+ answerInstructionsContent;
                    }
                }
            }catch (Exception e){
                Logger.e(e, "add answerInstructionsContent error");
            }

            String finalTitle = title;
            //布局完成后再按根布局计算内容最大宽度
            binding.getRoot().post(()->{
                if(binding == null){
                    return;
                }
                binding.content.setExTend(true);
                binding.content.setNeedBlkInput(false);
                binding.content.setTextMaxWidth(binding.content.getMaxImgWidth(binding.getRoot()));
                binding.content.setHtml(finalTitle);
                binding.content.setVisibility(View.VISIBLE);
            });

        } else {
            binding.content.setVisibility(View.GONE);
        }

        // Stops any video still playing before new media is chosen. A non-empty video path goes to
        // the video player. Otherwise the audio player gets the listen voice, or the subject voice
        // if that is also empty; for example, empty video and empty listen voice give the subject
        // voice.
        Jzvd.releaseAllVideos();
        String video = qstDetailLevel2.getQst_detail().getVideoPath();
        String voice = qstDetailLevel2.getQst_detail().getListenVoice();
        if (TextUtils.isEmpty(video)) {
            if (TextUtils.isEmpty(voice)) {
                video = qstDetailLevel2.getQst_detail().getSubjectVoice();
            } else {
                video = voice;
            }
            binding.playerView.setVisibility(View.VISIBLE);
            binding.playerView.resetPlayer();

            binding.playerView.setVoiceRes(video);
            binding.videoPlayer.setVisibility(View.GONE);
        } else {
            binding.playerView.setVisibility(View.GONE);
            binding.videoPlayer.setVisibility(View.VISIBLE);
            binding.videoPlayer.setVideoRes(video);
        }
    }

    /**
     * Read by the touch listener that setCanScroll installs on the root view.
     */
    private boolean canScroll = true;
    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        super.init(inflater, root, savedInstanceState);
        //关闭recyclerView的条目动画
        binding.subjectRecyclerView.setItemAnimator(null);
        // Role 0 gives the adapter the whole question and hides the paper list on the left; any
        // other role gives it only the role-1 sub-question list.
        if (qstDetailLevel2.getQst_detail().getRole() == 0) {
            subjectAdapter = new ConversationSubjectAdapter(requireContext(),paperId, qstDetailLevel2);
            //隐藏左边的试卷列表
            EventBus.getDefault().post(new HideLeftContentEvent());
        }else {
            subjectAdapter = new ConversationSubjectAdapter(requireContext(),paperId, qstDetailLevel2.getQst_detail().getRole1Qst());
        }
        subjectAdapter.setOnSubjectDoneListener(ConversationFragment.this);
        binding.subjectRecyclerView.setAdapter(subjectAdapter);
        // The list cannot be dragged vertically by the user, because this layout manager reports
        // that it cannot scroll vertically.
        binding.subjectRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()){
            @Override
            public boolean canScrollVertically() {
                return false;//禁止纵向滑动
            }
        });
    }

    /**
     * 开始录音语音识别后不可滚动
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCanScroll(ScrollStateChangeEvent event) {
        // Events tagged by the conversation adapter itself are ignored.
        if(!TextUtils.isEmpty(event.getTag()) &&  event.getTag().equals(ConversationSubjectAdapter.TAG)){
            //如果是对话列表适配器发出的事件，则不响应
            return;
        }
        // The root's listener returns !canScroll, so it consumes every touch while canScroll is
        // false; a new listener replaces the old one on each event.
        canScroll = !event.isCanScroll();
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return !canScroll;
            }
        });
    }

    @Override
    public FragmentConversationLongBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentConversationLongBinding.inflate(inflater,container, false);

    }

    @Override
    public void findViewById(View root) {

    }

    @Override
    public void toRoleQst(int position) {
        super.toRoleQst(position);
        // A negative position maps to the last item, for example -1 with 5 items becomes 4, and
        // that item's qid is recorded right away.
        if(position < 0){
            position = subjectAdapter.getItemCount()-1;
        }
        scrollToPosition = position;
        PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(subjectAdapter.qstDetailLevel2List.get(position).getQid());
    }

    @Override
    public void onResume() {
        super.onResume();
        //record current qst for sync mark unite;
        if(scrollToPosition == -1){
            //普通题型
            PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(subjectAdapter.qstDetailLevel2List.get(0).getQid());
        }else{
            // Records the item chosen by scrollToPosition each time the fragment resumes.
            PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(subjectAdapter.qstDetailLevel2List.get(scrollToPosition).getQid());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if(scrollToPosition == -1){
                //普通题型
                PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(subjectAdapter.qstDetailLevel2List.get(0).getQid());
            }else{
                // Clamps a position beyond the list to the last item, for example 7 with 5 items
                // becomes 4.
                if(scrollToPosition >= subjectAdapter.getItemCount()){
                    Log.d(TAG, "onItemClick xxx" + scrollToPosition);
                    scrollToPosition = subjectAdapter.getItemCount()-1;
                }
                PaperCacheDataHelper.getInstance().setCurrentChooseQuestionId(subjectAdapter.qstDetailLevel2List.get(scrollToPosition).getQid());

            }

        }
    }

    /**
     * 传回给conversation subjects
     * 增加对话题的分数
     */
    @Override
    public void subjectDone(int position, String recognizeText, JSONObject score) {

        // The overall score from the speech result is rescaled against the item's full score by
        // recalculateScore. For a non-general question, the role item at that position gets the
        // score, the text and the raw JSON, and the question total is recomputed by
        // calculateQstScore. For a general question, all three go on the question itself.
        float scoreSys = RecordResultUtil.getOverAll(score);
        String recordResultString = score.toString();
        if (!MyUtils.isGeneral(qstDetailLevel2)) {
            float realScore = MyUtils.recalculateScore(scoreSys, qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getScore());
            qstDetailLevel2.getQst_detail().getRole1Qst().get(position).setUserScore(realScore);
            qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getQst_detail().setUserAnswer(recognizeText);
            qstDetailLevel2.getQst_detail().getRole1Qst().get(position).getQst_detail().setRecordResult(recordResultString);
            qstDetailLevel2.setUserScore(calculateQstScore(qstDetailLevel2));
        } else {
            float realScore = MyUtils.recalculateScore(scoreSys, qstDetailLevel2.getScore());
            qstDetailLevel2.getQst_detail().setRecordResult(recordResultString);
            qstDetailLevel2.getQst_detail().setUserAnswer(recognizeText);
            qstDetailLevel2.setUserScore(realScore);
        }
        // Posts the updated question with its subject, node and question indexes so that other
        // screens can refresh.
        EventBus.getDefault().post(new UpdateDataEvent(
                qstDetailLevel2,
                subjectCount,
                nodeCount,
                qstCount));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
