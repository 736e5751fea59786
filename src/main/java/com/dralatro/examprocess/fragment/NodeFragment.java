/*
 * Plays a section node's title recording and then its description recording, each repeated the
 * configured number of times, and then posts a ToNextNodeEvent with node index -1. questionFlow
 * starts playback and emits the matching Playing stage. When the player finishes,
 * onMediaPlayCompletion passes the play tag to processAnalysis, which either starts a countdown of
 * 2 for a repeat or moves on. When the countdown ends, arrivalTime sends its Again tag back into
 * processAnalysis, which re-emits the play stage. The played counts kept on the section's speech
 * objects decide when repetition stops.
 */
package com.dralatro.examprocess.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dralatro.examprocess.FlowConstants;
import com.dralatro.examprocess.R;
import com.dralatro.examprocess.databinding.FragmentNodeBinding;
import com.dralatro.examprocess.eventbus.ToNextNodeEvent;
import com.dralatro.examprocess.eventbus.ToNextSubjectEvent;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;

import org.greenrobot.eventbus.EventBus;

public class NodeFragment extends ExamBaseFragment<FragmentNodeBinding> {
    /**
     * Starts at node 0, while the next constructor takes the index instead; both post a
     * ToNextSubjectEvent with a null question.
     */
    public NodeFragment(long shouldHead, QstDetailLevel1 mQstDetailLevel1, int partIndex) {
        super();
        paperId = shouldHead;
        qstDetailLevel1 = mQstDetailLevel1;
        partCount = partIndex;//试卷第几部分
        nodeCount = 0;//节点
        EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
    }

    public NodeFragment(long shouldHead, QstDetailLevel1 mQstDetailLevel1, int partIndex, int nodeIndex) {
        super();
        paperId = shouldHead;
        qstDetailLevel1 = mQstDetailLevel1;
        partCount = partIndex;//试卷第几部分
        nodeCount = nodeIndex;//节点索引
        EventBus.getDefault().post(new ToNextSubjectEvent(null, questionCount, partCount, nodeCount));
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        super.init(inflater, root, savedInstanceState);
        // Shows the section's name and description and makes both views visible at setup.
        title = root.findViewById(R.id.title_Description);
        titleDescription = root.findViewById(R.id.title_description);
        title.setText(qstDetailLevel1.getSec_detail().getName());
        titleDescription.setText(qstDetailLevel1.getSec_detail().getDescription());

        title.setVisibility(View.VISIBLE);
        titleDescription.setVisibility(View.VISIBLE);
    }

    @Override
    public FragmentNodeBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentNodeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void questionFlow(FlowConstants mFlow) {
        String voicePath;
        int voiceTime;
        // Init goes straight to reading the title; every other stage is handled by the switch.
        if (mFlow.equals(FlowConstants.Init)) {
            emitter.onNext(FlowConstants.ReadTitle);
        } else {
            switch (mFlow) {
                case ReadTitle://读节点标题
                    emitter.onNext(FlowConstants.PlayTitleVoice);
                    break;
                case PlayTitleVoice://播放节点标题录音
                    voicePath = qstDetailLevel1.getSec_detail().getTitleSpeechVoice();
                    voiceTime = qstDetailLevel1.getSec_detail().getTitleSpeechTime();
                    // A missing path or a time of zero or less skips the title; e.g. a time of 0
                    // goes straight to the description.
                    if (TextUtils.isEmpty(voicePath) || voiceTime <= 0) {
                        //直接读节点描述
                        emitter.onNext(FlowConstants.PlayDescription);
                    } else {
                        mp.play(voicePath, true, FlowConstants.PlayTitleVoice.value);
                        // The play is counted when it starts, so processAnalysis already sees this
                        // play in the count.
                        qstDetailLevel1.getSec_detail().getTitleSpeech().addPlayedTimes();
                        updateOperation(getString(R.string.listen_instructions), 1, 0);
                        emitter.onNext(FlowConstants.PlayingTitleVoice);
                    }
                    break;
                case PlayDescription://节点描述录音
                    // Unlike the title path, the description path is looked up with paperId.
                    voicePath = qstDetailLevel1.getSec_detail().getDescriptionSpeechVoice(paperId);
                    voiceTime = qstDetailLevel1.getSec_detail().getDescriptionSpeechTime();
                    // With no description recording, the node ends right away.
                    if (TextUtils.isEmpty(voicePath) || voiceTime <= 0) {
                        //直接播放下一个节点
                        emitter.onNext(FlowConstants.ToNextNode);
                    } else {
                        mp.play(voicePath, true, FlowConstants.PlayDescription.value);
                        qstDetailLevel1.getSec_detail().getDescriptionSpeech().addPlayedTimes();
                        updateOperation(getString(R.string.listen_instructions), 1, 0);
                        emitter.onNext(FlowConstants.PlayingDescription);
                    }
                    break;
                case ToNextNode://切换到下个试卷节点
                    // The player is released, and the event carries -1 as the node index.
                    mp.stop();
                    mp.release();
                    EventBus.getDefault().post(new ToNextNodeEvent(paperId, qstDetailLevel1, -1));
                    break;
            }
        }
    }

    @Override
    public void toNextFlow() {
        // A node has no node list: after a failed recording the flow goes on to the next node.
        emitter.onNext(FlowConstants.ToNextNode);
    }

    /**
     * A finished countdown's tag is turned back into its stage, e.g. PlayTitleVoiceAgain, and
     * handled by processAnalysis.
     */
    @Override
    void arrivalTime(int tag) {
        processAnalysis(FlowConstants.findByValue(tag));
    }

    /**
     * The tag given to mp.play maps back to PlayTitleVoice or PlayDescription, which decides
     * whether that recording repeats.
     */
    @Override
    public void onMediaPlayCompletion(int tag, MediaPlayer player) {
        Logger.i("onMediaPlayCompletion: 111111111111  " + tag);
        mp.release();
        processAnalysis(FlowConstants.findByValue(tag));
    }

    /**
     * Decides the step after a play or a countdown; ReadTitle and the Again tags re-emit the
     * matching play stage.
     */
    @Override
    protected void processAnalysis(FlowConstants mFlow) {
        Logger.i("processAnalysis: " + mFlow);
        switch (mFlow) {
            case ReadTitle:
            case PlayTitleVoiceAgain:
                emitter.onNext(FlowConstants.PlayTitleVoice);
                break;
            case PlayTitleVoice:
                // If fewer plays than getTitleSpeechTime have been counted, a countdown of 2
                // tagged PlayTitleVoiceAgain is started; otherwise the flow moves on to the
                // description.
                int playTimes = qstDetailLevel1.getSec_detail().getTitleSpeechTime();
                if (qstDetailLevel1.getSec_detail().getTitleSpeech().getPlayedTimes() < playTimes) {
                    setCountdown(2, FlowConstants.PlayTitleVoiceAgain.value, 0);
                } else {
                    emitter.onNext(FlowConstants.PlayDescription);
                }
                break;
            case PlayDescription:
                // The same rule applies to the description; e.g. a time of 2 plays it twice: after
                // the first play 1 < 2 starts the countdown, and after the second 2 < 2 is false,
                // so the node ends.
                playTimes = qstDetailLevel1.getSec_detail().getDescriptionSpeechTime();
                if (qstDetailLevel1.getSec_detail().getDescriptionSpeech().getPlayedTimes() < playTimes) {
                    setCountdown(2, FlowConstants.PlayDescriptionAgain.value, 0);
                } else {
                    emitter.onNext(FlowConstants.ToNextNode);
                }
                break;
            case PlayDescriptionAgain:
                emitter.onNext(FlowConstants.PlayDescription);
                break;
        }
    }

}
