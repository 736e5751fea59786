/*
 * A RecyclerView adapter for spoken-answer conversation questions, each row holding prompt audio,
 * HTML question text and a recorder. When the list holds exactly one question, that row uses view
 * type 0, which hides the prompt audio and text and leaves only the recorder. With several
 * questions each row shows its audio and numbered text. A finished recording is passed to the
 * registered listener together with the row's position. Any answer saved earlier is loaded into
 * the recorder for playback.
 */
package com.dralatro.practicemode.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.widget.RecordPlayerView;
import com.dralatro.practicemode.widget.VoicePlayerView;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConversationSubjectAdapter extends RecyclerView.Adapter<ConversationSubjectAdapter.ViewHolder> {

    public static final String TAG = ConversationSubjectAdapter.class.getSimpleName();

    private final Context context;
    private final long paperId;
    /**
     * The list-taking constructor stores the caller's list itself, so changes the caller makes to
     * it appear after a notify call. The single-question constructor wraps its one question in a
     * new list.
     */
    public List<QstDetailLevel2> qstDetailLevel2List = new ArrayList<>();

    /**
     * This stays null until setOnSubjectDoneListener is called, and recordings are ignored until
     * then.
     */
    private OnConversationSubjectAdapterListener listener;

    public ConversationSubjectAdapter(Context context, long paperId, QstDetailLevel2 qstDetailLevel2) {
        this.context = context;
        this.paperId = paperId;
        qstDetailLevel2List.add(qstDetailLevel2);
    }

    public ConversationSubjectAdapter(Context context, long paperId, List<QstDetailLevel2> qstDetailLevel2List) {
        this.context = context;
        this.paperId = paperId;
        this.qstDetailLevel2List = qstDetailLevel2List;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conversation_subject, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This position is captured by the record callback below, so it reports the row index as
        // it was at binding time.
        int mPosition = holder.getBindingAdapterPosition();
        final QstDetailLevel2 qstDetailLevel2 = qstDetailLevel2List.get(mPosition);
        // View type 0 means the adapter holds one question, and only the recorder is shown.
        if (holder.getItemViewType() == 0) {
            holder.content.setVisibility(View.GONE);
            holder.voicePlayerView.setVisibility(View.GONE);
        } else {
            // The listen voice is preferred. The description voice is used when it is null or
            // empty.
            String voice = qstDetailLevel2.getQst_detail().getListenVoice();
            if (TextUtils.isEmpty(voice)) {
                voice = qstDetailLevel2.getQst_detail().getQuestionDescriptionVoice();
            }
            holder.voicePlayerView.setVoiceRes(voice);
            String content = MyUtils.addSerialNumber(qstDetailLevel2.getQst_detail().getContent(),
                    qstDetailLevel2.getNo());
            // This is queued with post so it runs after the current binding. The maximum image
            // width is then read from the item view, and the text becomes visible only once its
            // HTML is set.
            holder.itemView.post(() -> {
                holder.content.setExTend(true);
                holder.content.setNeedBlkInput(false);
                holder.content.setTextMaxWidth(holder.content.getMaxImgWidth(holder.itemView));
                holder.content.setHtml(content);
                holder.content.setVisibility(View.VISIBLE);
            });
        }
        // The recorder is tagged with this class's TAG when the adapter holds a single question,
        // and with an empty string otherwise.
        if (getItemCount() == 1) {
            holder.recordPlayerView.setTag(TAG);
        } else {
            holder.recordPlayerView.setTag("");
        }
        holder.recordPlayerView.setRecordTime(qstDetailLevel2.getQst_detail().getAnswerTime());
        holder.recordPlayerView.setQstDetailLevel2(qstDetailLevel2);
        holder.recordPlayerView.setPaperId(paperId);
        // Each result is forwarded with the bound position, the recorded time and the JSON
        // response.
        holder.recordPlayerView.setOnRecordListener((time, response) -> {
            if (listener != null) {
                listener.subjectDone(mPosition, time, response);
            }
        });
        // A null or empty answer list, or an empty first answer, skips loading playback. Otherwise
        // the first saved answer is given to the recorder.
        if (qstDetailLevel2.getQst_detail().getUserAnswer() == null ||
                qstDetailLevel2.getQst_detail().getUserAnswer().size() <= 0
                || TextUtils.isEmpty(qstDetailLevel2.getQst_detail().getUserAnswer().get(0))) {
            return;
        }
        holder.recordPlayerView.setVoiceRes(qstDetailLevel2.getQst_detail().getUserAnswer().get(0));
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on the list size, so every row shares one type.
        if (qstDetailLevel2List.size() == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return qstDetailLevel2List == null ? 0 : qstDetailLevel2List.size();
    }

    public void setOnSubjectDoneListener(OnConversationSubjectAdapterListener listener) {
        this.listener = listener;
    }

    public interface OnConversationSubjectAdapterListener {
        void subjectDone(int position, String time, JSONObject response);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        VoicePlayerView voicePlayerView;
        RecordPlayerView recordPlayerView;
        HtmlTextView content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            voicePlayerView = itemView.findViewById(R.id.voice_player);
            recordPlayerView = itemView.findViewById(R.id.record_player);
            content = itemView.findViewById(R.id.content);
        }
    }
}
