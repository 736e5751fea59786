/*
 * Shows a list of question items as rows, each with HTML question text, up to two voice players,
 * an optional record player and a nested list of answer options. Each bind reads the item's
 * qst_detail, places the subject-voice player relative to the question text, and then builds a new
 * SelectOptionAdapter for the options. Option picks and finished recordings are passed to the one
 * OnOptionSelectListener along with the row position. paperId is read from PaperCacheDataHelper
 * when the adapter is built, so a test paper detail must already be cached at that point.
 */
package com.dralatro.practicemode.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.widget.LeftVoicePlayerView;
import com.dralatro.practicemode.widget.RecordPlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectSubjectAdapter extends RecyclerView.Adapter<SelectSubjectAdapter.ViewHolder> {

    private final Context context;
    public List<QstDetailLevel2> qstDetailLevel2List;
    private final long paperId;

    /**
     * Wraps the single item in a new list, so getItemCount is 1 and the listen-voice player stays
     * hidden for this adapter.
     */
    public SelectSubjectAdapter(Context context, QstDetailLevel2 selectSubjectList,int answerMode) {
        qstDetailLevel2List = new ArrayList<>();
        this.context = context;
        qstDetailLevel2List.add(selectSubjectList);
        this.answerMode = answerMode;
        // Throws if the cache holds no test paper detail. The id is read once here and reused for
        // every record player.
        paperId = PaperCacheDataHelper.getInstance().getTestPaperDetail().getId();
    }

    public SelectSubjectAdapter(Context context, List<QstDetailLevel2> qstDetailLevel2List,int answerMode) {
        this.context = context;
        // Keeps the caller's list by reference, so later changes to it show up on the next bind.
        this.qstDetailLevel2List = qstDetailLevel2List;
        this.answerMode = answerMode;
        paperId = PaperCacheDataHelper.getInstance().getTestPaperDetail().getId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_practice_select_subject, parent, false);
        return new ViewHolder(view);
    }

    /**
     * When 1, each row shows the record player; any other value hides it. The value is also passed
     * to every SelectOptionAdapter.
     */
    private int answerMode = 0;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's binding position is used for the data lookup and for both callbacks below,
        // not the position parameter.
        int mPosition = holder.getBindingAdapterPosition();
        QstDetailLevel2 qstDetail = qstDetailLevel2List.get(mPosition);
        //题中语音
        String subjectVoice = qstDetail.getQst_detail().getSubjectVoice();
        // The listen-voice player is shown only when the adapter holds more than one item and that
        // item has a listen voice.
        if (getItemCount() > 1) {
            //题干语音
            String listenVoice = qstDetail.getQst_detail().getListenVoice();
            if (!TextUtils.isEmpty(listenVoice)) {
                holder.voicePlayerView.setVoiceRes(listenVoice);
                holder.voicePlayerView.setVisibility(View.VISIBLE);
            } else {
                holder.voicePlayerView.setVisibility(View.GONE);
            }
        } else {
            holder.voicePlayerView.setVisibility(View.GONE);
        }
        String content = HtmlUtil.removeBlkTags(qstDetail.getQst_detail().getContent());
        // If the content still has text once all tags are stripped, the voice player goes below
        // the question at the left edge. Otherwise it sits to the right of the question with a
        // 10dp margin, centred on it vertically. Each branch unsets the other branch's
        // constraints, because a recycled holder may still carry them.
        if (TextUtil.isNotEmpty(subjectVoice)) {
            if (TextUtil.isNotEmpty(HtmlUtil.stripAll(content))) {
                ConstraintLayout.LayoutParams subjectVoiceLayoutParams
                        = (ConstraintLayout.LayoutParams) holder.subjectVoice.getLayoutParams();
                subjectVoiceLayoutParams.setMarginStart(0);
                subjectVoiceLayoutParams.startToStart = ConstraintSet.PARENT_ID;
                subjectVoiceLayoutParams.topToBottom = holder.question.getId();
                subjectVoiceLayoutParams.startToEnd = ConstraintSet.UNSET;
                subjectVoiceLayoutParams.topToTop = ConstraintSet.UNSET;
                subjectVoiceLayoutParams.bottomToBottom = ConstraintSet.UNSET;
                holder.subjectVoice.setLayoutParams(subjectVoiceLayoutParams);
            } else {
                ConstraintLayout.LayoutParams subjectVoiceLayoutParams
                        = (ConstraintLayout.LayoutParams) holder.subjectVoice.getLayoutParams();
                subjectVoiceLayoutParams.setMarginStart(DensityUtil.dpToPx(10.0F));
                subjectVoiceLayoutParams.startToEnd = holder.question.getId();
                subjectVoiceLayoutParams.topToTop = holder.question.getId();
                subjectVoiceLayoutParams.bottomToBottom = holder.question.getId();
                subjectVoiceLayoutParams.startToStart = ConstraintSet.UNSET;
                subjectVoiceLayoutParams.topToBottom = ConstraintSet.UNSET;
                holder.subjectVoice.setLayoutParams(subjectVoiceLayoutParams);
            }
            holder.subjectVoice.setVoiceRes(subjectVoice);
            holder.subjectVoice.setVisibility(View.VISIBLE);
        } else {
            holder.subjectVoice.setVisibility(View.GONE);
        }
        //小题
        handleQuestionContext(holder, qstDetail, content);
        //显示录音播放器
        if (answerMode == 1){
            // Binds the record player to this row's item and position.
            recordPlayerView(holder, mPosition, qstDetail);
        }else {
            holder.recordPlayerView.setVisibility(View.GONE);
        }

        // Falls back to composite options when the plain option list is null or empty.
        List<String> answerOptions = qstDetail.getQst_detail().getPlainAnswerOptions();
        if (answerOptions == null || answerOptions.size() < 1) {
            answerOptions = qstDetail.getQst_detail().getCompositeAnswerOptions();
        }
        //已选择的选项
        int selectPosition = -1;
        // selectPosition stays -1, meaning no option is selected, unless the user has an answer.
        // In that case the first answer letter is turned into an option index.
        if (qstDetail.getQst_detail().getUserAnswer() != null && qstDetail.getQst_detail().getUserAnswer().size() > 0) {
            selectPosition = MyUtils.letterToPosition(qstDetail.getQst_detail().getUserAnswer().get(0));
        }
        SelectOptionAdapter adapter = new SelectOptionAdapter(context, answerOptions,answerMode, selectPosition);
        // This is the row index that onOptionSelect receives. The second argument is the option
        // index reported by SelectOptionAdapter.
        int finalMPosition = mPosition;
        adapter.setOnItemClickListener(selectPosition1 -> {
            if (listener != null) {
                listener.onOptionSelect(finalMPosition, selectPosition1);
            }
        });
        // A new option adapter and layout manager are created on every bind, so nothing carries
        // over from the holder's earlier item.
        holder.options.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(false);
        holder.options.setHasFixedSize(true);
        holder.options.setLayoutManager(layoutManager);
    }

    /**
     * Prefixes the item's number to the content. HTML with an image is set inside a post call, so
     * itemView has been laid out before the maximum image width is measured from it.
     */
    private void handleQuestionContext(ViewHolder holder, QstDetailLevel2 qstDetail, String content) {
        //题目
        String real = MyUtils.addSerialNumber(content, qstDetail.getNo());
        holder.question.setVisibility(View.VISIBLE);
        if (real.contains("<img")) {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    holder.question.setTextMaxWidth(holder.question.getMaxImgWidth(holder.itemView));
                    holder.question.setHtml(real);
                }
            });
        } else {
            holder.question.setHtml(real);
        }
    }

    /**
     * Shows the recorder with the item's answer time, the item itself and the paper id. The time
     * is read from the list at mPosition, which is the same item as qstDetail.
     */
    private void recordPlayerView(ViewHolder holder, int mPosition, QstDetailLevel2 qstDetail) {
        holder.recordPlayerView.setVisibility(View.VISIBLE);
        holder.recordPlayerView.setRecordTime(qstDetailLevel2List.get(mPosition).getQst_detail().getAnswerTime());
        holder.recordPlayerView.setQstDetailLevel2(qstDetail);
        holder.recordPlayerView.setPaperId(paperId);

        // The recording callback reports this row's position along with the question body and JSON
        // result from the player.
        holder.recordPlayerView.setOnRecordListener((qstBody, jsonObject) -> {
            if (listener != null) {
                listener.onRecordStop(mPosition, qstBody, jsonObject);
            }
        });
        // A saved recording is loaded only when the first user answer exists and is not empty.
        if (qstDetail.getQst_detail().getUserAnswer() != null && qstDetail.getQst_detail().getUserAnswer().size() > 0 && !TextUtils.isEmpty(qstDetail.getQst_detail().getUserAnswer().get(0))) {
            holder.recordPlayerView.setVoiceRes(qstDetail.getQst_detail().getUserAnswer().get(0));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return qstDetailLevel2List == null ? 0 : qstDetailLevel2List.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        HtmlTextView question;
        RecyclerView options;
        RecordPlayerView recordPlayerView;
        LeftVoicePlayerView voicePlayerView;
        LeftVoicePlayerView subjectVoice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            options = itemView.findViewById(R.id.options);
            // Turns off the item animator for the nested options list.
            options.setItemAnimator(null);
            recordPlayerView = itemView.findViewById(R.id.record_player);
            voicePlayerView = itemView.findViewById(R.id.voice_player);
            subjectVoice = itemView.findViewById(R.id.subject_voice);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    private OnOptionSelectListener listener;

    /**
     * Both callbacks receive the row index in this adapter as their first argument.
     */
    public interface OnOptionSelectListener {
        void onOptionSelect(int position, int selectPosition);

        void onRecordStop(int position, String qstBody, JSONObject jsonObject);
    }
}
