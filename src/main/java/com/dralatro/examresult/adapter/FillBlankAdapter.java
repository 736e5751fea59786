/*
 * Renders each QstDetailLevel2 as an item_result_fill_blank row with four parts: the numbered
 * question text carrying fill-blank answer spans, a voice player, an analysis panel with answers,
 * test point and idea, and either a score line or a nested list. onBindViewHolder first chooses
 * the answer list from the single stored answer or the correct answers. It then fills per-blank
 * state and index lists, through MyUtils.handleFillBlank when user answers exist or by plain
 * numbering otherwise. Items whose role is neither 0 nor 2 recurse: a fresh FillBlankAdapter over
 * getRole1Qst() is attached to the row's inner RecyclerView on every bind.
 */
package com.dralatro.examresult.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.examresult.R;
import com.dralatro.examresult.viewholder.BaseViewHolder;
import com.dralatro.examresult.widget.AnalysisView;
import com.dralatro.examresult.widget.VoicePlayerView;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.CustomFontTextView;
import com.dralatro.richtextview.table.HtmlTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FillBlankAdapter extends RecyclerView.Adapter<FillBlankAdapter.ViewHolder> {

    private final Context context;
    /**
     * Stored as passed, without a copy; getItemCount reads its size directly, so it must not be
     * null.
     */
    private final List<QstDetailLevel2> qstDetailLevel2List;

    public FillBlankAdapter(Context context, List<QstDetailLevel2> qstDetailLevel2List) {
        this.context = context;
        this.qstDetailLevel2List = qstDetailLevel2List;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_result_fill_blank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the item through the holder's binding adapter position rather than the position
        // argument.
        QstDetailLevel2 level2 = qstDetailLevel2List.get(holder.getBindingAdapterPosition());

        // When a single answer string is stored it is wrapped in a one-element list, e.g. "a/b"
        // becomes ["a/b"]; otherwise the correct-answer list is used as is and may be null.
        List<String> answer1 = new ArrayList<>();
        if (TextUtils.isEmpty(level2.getQst_detail().getAnswer())) {
            answer1 = level2.getQst_detail().getCorrectAnswer();
        } else {
            answer1.add(level2.getQst_detail().getAnswer());
        }

        // Empty content hides the text view entirely, and none of the blank-span work below runs.
        if (!TextUtils.isEmpty(level2.getQst_detail().getContent())) {
            String text = MyUtils.addSerialNumber(level2.getQst_detail().getContent(), level2.getNo());
            List<String> list = level2.getQst_detail().getUserAnswer();
            // Both lists start empty; only handleFillBlank or the numbering loop below add to them
            // before they reach setFillBlankSpanAnswer.
            ArrayList<Integer> answerState = new ArrayList<>();
            List<Integer> index = new ArrayList<>();
            if (list != null) {
                List<String> correctAnswer = level2.getQst_detail().getCorrectAnswer();
                if (correctAnswer != null && !correctAnswer.isEmpty()) {
                    MyUtils.handleFillBlank(correctAnswer,
                            list, answerState, index);
                } else {
                    // With user answers but no correct answers, a long toast reports a data error
                    // and answerState and index stay empty.
                    ToastUtil.showLongTip("数据错误");
                }
            } else {
                // Without user answers, every answer gets its own position as index, e.g. three
                // answers give [0, 1, 2], while answerState stays empty.
                if (answer1 != null) {
                    for (int i = 0; i < answer1.size(); i++) {
                        index.add(i);
                    }
                }
            }
            holder.textView.setExTend(true);
            holder.textView.setHtml(text);
            holder.textView.setFillBlankSpanAnswer(list,
                    answerState, index, true);
            holder.textView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setVisibility(View.GONE);
        }

        holder.voicePlayerView.setVoiceRes(level2.getQst_detail().getListenVoice());
        String listenVoiceContent = level2.getQst_detail().getListenVoiceContent();
        String translation = level2.getQst_detail().getTranslation();
        holder.voicePlayerView.setData(listenVoiceContent, translation);

        // answer1 may be the very list returned by getCorrectAnswer; the JSON round trip builds a
        // separate list, so the replacements below leave it untouched. A null answer1 serialises
        // to "null" and parses back to null, hence the check that follows.
        Gson gson = GsonInstance.getInstance().getGson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> answer = gson.fromJson(gson.toJson(answer1), type);
        if (answer != null) {
            for (int i = 0; i < answer.size(); i++) {
                String string = answer.get(i);
                if (TextUtil.isNotEmpty(string)) {
                    // Each slash becomes " 或者 ", so "a/b" is shown as "a 或者 b"; null or empty
                    // entries are kept unchanged.
                    answer.set(i, string.replaceAll("/", " 或者 "));
                }
            }
        }

        // Stays null unless a test point object exists and its name is non-empty.
        String testpoint = null;
        if (level2.getQst_detail().getTestpoint() != null &&
                !TextUtils.isEmpty(level2.getQst_detail().getTestpoint().getName())) {
            testpoint = level2.getQst_detail().getTestpoint().getName();
        }
        String idea = level2.getQst_detail().getIdea();
        holder.analysisView.setData(answer, testpoint, idea);
        holder.analysisView.setNeedPosition(true);

        // Roles 0 and 2 show the user's score against the full score; any other role hides that
        // view and lists the sub-questions instead.
        if (level2.getQst_detail().getRole() == 0 || level2.getQst_detail().getRole() == 2) {
            holder.muYaoTextView.setText(level2.getUserScore(), level2.getScore());
            holder.muYaoTextView.setVisibility(View.VISIBLE);
            holder.qstRecyclerView.setVisibility(View.GONE);
        } else {
            holder.muYaoTextView.setVisibility(View.GONE);
            holder.qstRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are created on each bind, and the sub-questions go
            // through this same method, so they follow the same rules and may nest again.
            FillBlankAdapter adapter = new FillBlankAdapter(context, level2.getQst_detail().getRole1Qst());
            holder.qstRecyclerView.setAdapter(adapter);
            holder.qstRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public int getItemCount() {
        return qstDetailLevel2List.size();
    }

    /**
     * Looks up each child view once per inflated row; muYaoTextView is the view with ID
     * deduction_score.
     */
    public static class ViewHolder extends BaseViewHolder {

        public VoicePlayerView voicePlayerView;
        public HtmlTextView textView;
        public CustomFontTextView muYaoTextView;
        public AnalysisView analysisView;
        public RecyclerView qstRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            voicePlayerView = itemView.findViewById(R.id.voice_player);
            textView = itemView.findViewById(R.id.text_view);
            muYaoTextView = itemView.findViewById(R.id.deduction_score);
            analysisView = itemView.findViewById(R.id.analysis_view);
            qstRecyclerView = itemView.findViewById(R.id.qst_recycler_view);
        }
    }
}
