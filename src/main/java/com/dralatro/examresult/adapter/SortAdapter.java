/*
 * Shows one row per expected answer of an ordering question: a row number, the letter of the
 * option the user put at that place, and a right-or-wrong mark. Each user answer is a numeric
 * string that indexes randomOptions. The option it picks is compared with answers at the same
 * position, and a match earns the full per-row score while anything else earns zero. The row count
 * follows answers, so userAnswers is read at the same positions.
 */
package com.dralatro.examresult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.examresult.R;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.widget.RightOrWrongImageView;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {

    private final Context context;
    //成绩
    private final float score;
    //答案
    private final List<String> answers;
    //随机后的选项
    private final List<String> randomOptions;
    //用户答案在随机后选项的位置
    private final List<String> userAnswers;

    public SortAdapter(Context context, float score, List<String> userAnswers, List<String> answers, List<String> randomOptions) {
        this.context = context;
        this.score = score;
        this.userAnswers = userAnswers;
        this.answers = answers;
        this.randomOptions = randomOptions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exam_result_sort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are numbered from 1 with a "、" suffix, e.g. position 0 shows "1、".
        holder.number.setText((position + 1) + "、");
        String answer;
        int usrPos;
        // With no user answers every row gets position -1 and an empty answer string.
        if (userAnswers == null || userAnswers.size() == 0) {
            usrPos = -1;
            answer = "";
        } else {
            // Integer.parseInt throws on a non-numeric entry. For example, userAnswers
            // ["2","0","1"] at position 0 gives usrPos 2 and the text of randomOptions.get(2).
            usrPos = Integer.parseInt(userAnswers.get(position));
            if (usrPos >= 0 && usrPos < userAnswers.size()) {
                answer = randomOptions.get(usrPos);
            } else {
                answer = "";
            }
        }
        // positionToLetter receives -1 as well when the user gave no answer.
        holder.textView.setText(MyUtils.positionToLetter(usrPos));
        float s = 0;
        // Credit is all or nothing: s is either 0 or the full score passed to the constructor.
        if (answer.equals(answers.get(position))) {
            s = score;
        }
        holder.rightOrWrongImage.setScore(s, score);
    }

    @Override
    public int getItemCount() {
        // A null answer list yields zero rows instead of an exception.
        return answers == null ? 0 : answers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView number, textView;
        RightOrWrongImageView rightOrWrongImage;

        public ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            textView = itemView.findViewById(R.id.text_view);
            rightOrWrongImage = itemView.findViewById(R.id.right_or_wrong);
        }
    }
}
