/*
 * A RecyclerView adapter with one optionally numbered text box per blank of a fill-in question.
 * The constructor seeds an answer list with the saved user answers. Each edit stores its text at
 * the row's index and passes the whole list to up to two listeners, one of which also receives a
 * question index. Box ids are chained so that the keyboard's next action moves to the following
 * blank, and the last blank shows Done.
 */
package com.dralatro.practicemode.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.GlobalSettings;
import com.dralatro.practicemode.R;

import java.util.ArrayList;
import java.util.List;

public class FillBlankAdapter extends RecyclerView.Adapter<FillBlankAdapter.ViewHolder> {

    private final Context context;
    private final int blankNumber;
    private final InputMethodManager imm;
    /**
     * The list always holds blankNumber entries, one per row. For example, with blankNumber 3 and
     * saved answers ["a"] the list becomes ["a", "", ""]. Saved answers past blankNumber are
     * dropped.
     */
    private final List<String> list = new ArrayList<>();

    private OnUserAnswerListener listener;

    private OnTriviaUserAnswerListener onTriviaUserAnswerListener;
    /**
     * This is stored with the trivia listener and handed back to it unchanged on every edit.
     */
    private int qstPosition;

    private boolean showNo = true;
    /**
     * This is the layout id of the first row's box. Each later row's id is this value plus the
     * row's index.
     */
    private int editId;

    public FillBlankAdapter(Context context, int blankNumber, QstDetailLevel2 qstDetailLevel2) {
        this.context = context;
        this.blankNumber = blankNumber;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<String> userAnswer = qstDetailLevel2.getQst_detail().getUserAnswer();
        for (int i = 0; i < blankNumber; i++) {
            if (userAnswer != null && userAnswer.size() > i) {
                list.add(userAnswer.get(i));
            } else {
                list.add("");
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fill_blank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int mPosition = holder.getBindingAdapterPosition();
        if (showNo) {
            holder.line.setVisibility(View.VISIBLE);
            holder.positionText.setVisibility(View.VISIBLE);
            holder.positionText.setText(String.valueOf(mPosition + 1));
        } else {
            holder.line.setVisibility(View.GONE);
            holder.positionText.setVisibility(View.GONE);
        }

        if (mPosition == 0) {
            // The id is taken only when row 0 binds, and other rows build their ids from it.
            editId = holder.editText.getId();
        }

        // For example, with editId 100 the rows get ids 100, 101 and 102. Row 0's next-focus
        // target is then 101.
        holder.editText.setId(editId + mPosition);

        if (mPosition != getItemCount() - 1) {
            holder.editText.setNextFocusDownId(editId + mPosition + 1);
        } else {
            holder.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        // The click handler that opens the keyboard is attached only while homework can be
        // answered.
        if (GlobalSettings.homeworkCanAnswer()) {
            holder.editText.setOnClickListener((View v) -> {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                //一定要同时调用这两个获取焦点的方法才能激活软键盘
                v.requestFocus();
                imm.showSoftInput(v, 0);
            });
        }

        // The watcher from the previous binding is removed first. The saved answer, empty or
        // not, is then written back so a recycled row does not keep old text.
        if (holder.watcher != null) {
            holder.editText.removeTextChangedListener(holder.watcher);
        }
        holder.editText.setText(list.get(mPosition));

        // The new watcher is added after setText, so restoring the saved text does not write back
        // to the list or call the listeners.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The list is updated in place, and both listeners receive this same list object
                // rather than a copy.
                list.set(mPosition, editable.toString());
                if (listener != null) {
                    listener.onAnswer(mPosition, list);
                }
                if(onTriviaUserAnswerListener != null){
                    onTriviaUserAnswerListener.onAnswer(qstPosition,mPosition,list);
                }
            }
        };
        holder.editText.addTextChangedListener(holder.watcher);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at blankNumber and does not depend on the saved answers.
        return blankNumber;
    }

    public void setShowNo(boolean show) {
        // The new setting takes effect only for rows bound after this call.
        this.showNo = show;
    }

    public void setOnUserAnswerListener(OnUserAnswerListener listener) {
        this.listener = listener;
    }

    public void setOnTriviaUserAnswerListener(int qstPosition,OnTriviaUserAnswerListener onTriviaUserAnswerListener){
        this.qstPosition = qstPosition;
        this.onTriviaUserAnswerListener = onTriviaUserAnswerListener;
    }

    public interface OnUserAnswerListener {
        /**
         * 用户监听
         *
         * @param position
         * @param answer
         */
        void onAnswer(int position, List<String> answer);
    }
    /**
     * 判断题的填空题回调监听
     */
    public interface OnTriviaUserAnswerListener{
        /**
         * 用户监听
         *
         * @param qstPosition
         * @param blankPosition
         * @param answer
         */
        void onAnswer(int qstPosition, int blankPosition, List<String> answer);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView positionText;
        EditText editText;
        View line;
        /**
         * The watcher is kept on the holder so that the next binding can remove it before adding
         * its own.
         */
        TextWatcher watcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            positionText = itemView.findViewById(R.id.position_text);
            editText = itemView.findViewById(R.id.edit);
            line = itemView.findViewById(R.id.line1);
        }
    }
}
