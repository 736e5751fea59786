/*
 * Shows blankNumber numbered slots for an ordering answer. Each slot holds an option index, or -1
 * when empty, and displays it as a letter. Tapping a slot, when the global homework setting allows
 * answering, moves the highlight to that slot and opens an ExamSortDialog. The index picked in the
 * dialog is written into that slot and the listener is told. The slot list is the same object
 * returned by getUserAnswer and passed to the listener, so callers see later changes to it.
 */
package com.dralatro.general.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.GlobalSettings;
import com.dralatro.general.R;
import com.dralatro.general.dialog.ExamSortDialog;
import com.dralatro.general.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private final Context context;
    /**
     * One entry per slot: the chosen option index, or -1 for an empty slot.
     */
    private final List<Integer> list;
    private final int blankNumber;
    private onAnswerSelectListener listener;
    /**
     * Slot currently highlighted, -1 for none; lastClickBox keeps the previous one so both rows
     * can be redrawn.
     */
    private int clickBox = -1;
    private int lastClickBox = -1;

    public SortAdapter(Context context, int blankNumber) {
        this.context = context;
        this.blankNumber = blankNumber;
        List<Integer> tempList = new ArrayList<>();
        for (int i = 0; i < blankNumber; i++) {
            tempList.add(-1);
        }
        this.list = tempList;
    }

    /**
     * Answers are parsed as integers slot by slot; for example blankNumber 3 with answer ["2"]
     * gives [2, -1, -1]. Extra answers beyond blankNumber are ignored, and a non-numeric entry
     * makes Integer.parseInt throw NumberFormatException.
     */
    public SortAdapter(Context context, int blankNumber, List<String> answer) {
        this.context = context;
        this.blankNumber = blankNumber;
        List<Integer> tempList = new ArrayList<>();
        for (int i = 0; i < blankNumber; i++) {
            if (answer != null && answer.size() > i) {
                tempList.add(Integer.parseInt(answer.get(i)));
            } else {
                tempList.add(-1);
            }
        }
        this.list = tempList;
    }

    @NonNull
    @Override
    public SortAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SortAdapter.ViewHolder holder, int position) {
        int holderPosition = holder.getBindingAdapterPosition();
        // Slots are numbered from 1 on screen.
        holder.number.setText(String.valueOf(holderPosition + 1));
        //控制点击事件
        if (GlobalSettings.homeworkCanAnswer()) {
            holder.itemView.setOnClickListener(v -> {
                lastClickBox = clickBox;
                clickBox = holderPosition;
                // Redraws the previously highlighted slot and the new one so the selected state
                // moves between them.
                notifyItemChanged(lastClickBox);
                notifyItemChanged(clickBox);
                // The dialog is given blankNumber, the same count as the slots.
                ExamSortDialog dialog = new ExamSortDialog(context, blankNumber);
                dialog.show(v);
                dialog.setItemSelectListener(index -> {
                    // Picking the value the slot already holds changes nothing and does not call
                    // the listener.
                    if (list.get(holderPosition).intValue() == index) {
                        return;
                    }
                    list.set(holderPosition, index);
                    notifyItemChanged(holderPosition);
                    if (listener != null) {
                        listener.answerSelect(holderPosition, list);
                    }
                });
            });
        }

        holder.itemView.setSelected(holderPosition == clickBox);

        // -1 shows an empty slot; any other index is shown as the letter MyUtils.positionToLetter
        // gives for it.
        if (list.get(holderPosition) != -1) {
            holder.select.setText(MyUtils.positionToLetter(list.get(holder.getAdapterPosition())));
        } else {
            holder.select.setText("");
        }
    }

    public List<Integer> getUserAnswer() {
        return list;
    }

    @Override
    public int getItemCount() {
        return blankNumber;
    }

    public void setOnAnswerSelectListener(onAnswerSelectListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number;
        TextView select;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            select = itemView.findViewById(R.id.select);
        }
    }

    public interface onAnswerSelectListener {
        void answerSelect(int position, List<Integer> list);
    }
}
