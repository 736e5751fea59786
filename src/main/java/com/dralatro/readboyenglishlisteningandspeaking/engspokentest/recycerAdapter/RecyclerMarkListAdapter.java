/*
 * Lists per-question marks for an exam answer detail, one row per ScoreDetail. Each row shows a
 * number, the earned score over the question's full score, and fires a click callback carrying the
 * row position. A caller sets the list with setList, which only swaps the reference, then calls
 * updateTestPaperList so the refresh is posted to the main thread. A negative score marks a row
 * with no score and switches it to a blank, grey style.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.recycerAdapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ContentExamAnswerDetialMarkListItemBinding;

import java.util.ArrayList;

public class RecyclerMarkListAdapter extends RecyclerView.Adapter<RecyclerMarkListAdapter.TestPaperViewHolder> {
    /**
     * Starts empty. setList may replace it with null, which getItemCount reports as zero rows.
     */
    private ArrayList<ScoreDetail> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Posting with zero delay lets this be called from any thread, because notifyDataSetChanged
     * then runs on the main handler's thread. Any exception it throws is printed rather than
     * rethrown.
     */
    public void updateTestPaperList() {
        SettingsApp.getInstance().getMainHandler().postDelayed(() -> {
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0);
    }

    @NonNull
    @Override
    public TestPaperViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_exam_answer_detial_mark_list_item, viewGroup, false);
        return new TestPaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TestPaperViewHolder seeMoreViewHolder, int i) {
        int position = seeMoreViewHolder.getBindingAdapterPosition();
        ContentExamAnswerDetialMarkListItemBinding binding = seeMoreViewHolder.binding;
        // The label is the 1-based position passed through TextUtil.numberToChinese, so the first
        // row gets the value for 1.
        binding.sham.setText(TextUtil.numberToChinese(position + 1));
        float score = list.get(position).score;
        float qstScore = list.get(position).qstScore;
        // A negative score stands for no score: the score text is cleared and turned grey, the
        // full-score text becomes a single backslash, and the bottom line is hidden. Both branches
        // set every one of these views, so a recycled row keeps nothing from its last use.
        if (score < 0) {
            binding.score.setText("");
            binding.score.setTextColor(Color.parseColor("#333333"));
            binding.qstScore.setText("\\");
            binding.textBottomLine.setVisibility(View.GONE);
        } else {
            binding.score.setText(MyUtils.formatMyScore(score));
            // MyUtils picks the colour from the earned score together with the full score.
            binding.score.setTextColor(MyUtils.getScoreColor(score, qstScore));
            binding.qstScore.setText("/" + MyUtils.formatMyScore(qstScore));
            binding.textBottomLine.setVisibility(View.VISIBLE);
        }
        // hide the line on the last item
        if (position != getItemCount() - 1) {
            binding.line4.setVisibility(View.VISIBLE);
        } else {
            binding.line4.setVisibility(View.GONE);
        }
        // The listener is read when the row is tapped, so one set after binding still receives
        // clicks. The position passed is the one captured at bind time.
        binding.getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Does not notify, so call updateTestPaperList afterwards to redraw the rows.
     */
    public void setList(ArrayList<ScoreDetail> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class TestPaperViewHolder extends RecyclerView.ViewHolder {
        ContentExamAnswerDetialMarkListItemBinding binding;


        public TestPaperViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ContentExamAnswerDetialMarkListItemBinding.bind(itemView);
        }
    }

    public void setOnItemClickListener(RecyclerMarkListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * One question's earned score and full score. A negative score makes the row show no score.
     */
    public static class ScoreDetail {
        public float score;
        public float qstScore;

        public ScoreDetail(float score, float qstScore) {
            this.score = score;
            this.qstScore = qstScore;
        }
    }
}
