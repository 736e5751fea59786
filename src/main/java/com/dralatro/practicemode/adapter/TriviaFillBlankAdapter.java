/*
 * Lists fill-in-the-blank sub-questions. Each row shows its number and a nested FillBlankAdapter
 * that has one blank for each correct-answer entry. Answers entered in the nested adapter are
 * passed on through OnUserAnswerListener, tagged with this row's position and the blank's
 * position.
 */
package com.dralatro.practicemode.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.practicemode.R;

import java.util.List;

public class TriviaFillBlankAdapter extends RecyclerView.Adapter<TriviaFillBlankAdapter.ViewHolder> {

    private final Context context;
    private final List<QstDetailLevel2> dataList;

    public TriviaFillBlankAdapter(Context context, List<QstDetailLevel2> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_trivia_fill_blank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder's binding position is used for both the data lookup and the answer callback.
        int mPosition = holder.getBindingAdapterPosition();
        QstDetailLevel2 qstDetailLevel2 = dataList.get(mPosition);

        // Hides the number label when the item has no number.
        if (TextUtils.isEmpty(qstDetailLevel2.getNo())) {
            holder.noText.setVisibility(View.GONE);
        } else {
            holder.noText.setVisibility(View.VISIBLE);
            holder.noText.setText(qstDetailLevel2.getNo());
        }

        // The number of blanks is the size of the correct-answer list. For example, three correct
        // answers give three blanks, and a null list gives zero.
        int blanksNumber = qstDetailLevel2.getQst_detail().getCorrectAnswer() == null
                ? 0 : qstDetailLevel2.getQst_detail().getCorrectAnswer().size();

        FillBlankAdapter adapter = new FillBlankAdapter(context, blanksNumber, qstDetailLevel2);
        // The row's own noText already shows the number, so the nested adapter is told not to show
        // it.
        adapter.setShowNo(false);
        // Passes this row's position to the nested adapter, which returns it as position1
        // alongside the blank index and the answers.
        adapter.setOnTriviaUserAnswerListener(mPosition, (position1, blanksizePosition, answers) -> {
            if (listener != null) {
                listener.onAnswer(position1, blanksizePosition, answers);
            }
        });
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public int getItemCount() {
        // dataList must not be null, because its size is read directly here.
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView noText;
        RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            noText = itemView.findViewById(R.id.no_text);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnUserAnswerListener(OnUserAnswerListener listener) {
        this.listener = listener;
    }

    private OnUserAnswerListener listener;

    public interface OnUserAnswerListener {
        void onAnswer(int triviaPosition, int blanksizePosition, List<String> answers);
    }
}
