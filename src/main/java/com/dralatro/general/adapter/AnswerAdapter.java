/*
 * Shows the answer options of a single-choice question as a list where each row has a letter, HTML
 * option text and an optional selection indicator. Option text comes from the question's plain
 * options if present, otherwise from its composite options. A tap on a row records that row in
 * selectPosition. It then refreshes the old and new rows through the payload bind path, which
 * redraws only the indicator, and reports to the listener either the full score or zero, depending
 * on whether the row's letter matches the first correct answer. setCanSelect and the global
 * homework setting decide whether rows react to touches at all.
 */
package com.dralatro.general.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.DataPaperCell.QstDetail;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.R;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {

    /**
     * Position of the chosen option, or -1 when none is chosen; each bind compares it with the
     * row's position to set the indicator's selected state.
     */
    private int selectPosition = -1;
    /**
     * Read on every bind to decide whether touch and click handlers are attached; changed only
     * through setCanSelect.
     */
    private boolean canSelect = true;
    /**
     * Changing this does not notify the list, so it takes effect on the next bind of each row.
     */
    private boolean isShowSelect = true;//是否需要对错选择图片
    private final QstDetail qstDetail;
    private OnItemClickListener listener;
    /**
     * Full value of the question, passed to the listener when the chosen letter is correct.
     */
    private final float score;
    private int correctAnswerNumber;//多选题正确答案数量
    private float userScore;//多选题用户将选择的选项选中后的分数
    private final Context context;
    public AnswerAdapter(Context context, float score, QstDetail answer) {
        this.context = context;
        this.score = score;
        this.qstDetail = answer;
    }

    @NonNull
    @Override
    public AnswerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_answer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerAdapter.ViewHolder holder, int position) {
        // This binding position drives the option lookup, the letter prefix and the position
        // captured by the handlers below.
        int itemPosition = holder.getBindingAdapterPosition();
        if (canSelect) {
            holder.textAnswer.setInterceptTouch(false);
            // The touch listener returns false, so the HTML text view still handles the event
            // after a touch-down has triggered the selection.
            holder.textAnswer.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    singleChoiceItemClick(itemPosition);
                }
                return false;
            });

            holder.itemView.setOnClickListener(v -> singleChoiceItemClick(itemPosition));
        } else {
            // Holders are recycled, so handlers left from an earlier selectable bind must be
            // removed here.
            holder.textAnswer.setOnTouchListener(null);
            holder.itemView.setOnClickListener(null);
        }

        if (isShowSelect) {
            holder.select.setVisibility(View.VISIBLE);
            holder.select.setSelected(itemPosition == selectPosition);
        } else {
            holder.select.setVisibility(View.GONE);
        }

        holder.order.setVisibility(View.GONE);

        if(qstDetail.getPlainAnswerOptions() != null) {
            // Plain options get the letter plus "、" prepended before being rendered as HTML.
            String textStr = HtmlUtil.removeBlkTags(qstDetail.getPlainAnswerOptions().get(itemPosition));
            String tempText = MyUtils.positionToLetter(itemPosition) + "、" + textStr;
            holder.textAnswer.setHtml(tempText);
        } else if(qstDetail.getCompositeAnswerOptions() != null) {
            String tempText = HtmlUtil.removeBlkTags(qstDetail.getCompositeAnswerOptions().get(itemPosition));
            // Options containing images are rendered in a posted task, so the maximum image width
            // is measured from itemView later on the UI thread rather than during binding.
            if (tempText.contains("<img")) {
                String finalTempText = MyUtils.addSerialNumber(tempText, MyUtils.positionToLetter(itemPosition) + "、");
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.textAnswer.setTextMaxWidth(holder.textAnswer.getMaxImgWidth(holder.itemView));
                        holder.textAnswer.setHtml(finalTempText);
                    }
                });
            } else {
                // Without images the serial number is the letter alone, with no "、" appended.
                tempText = MyUtils.addSerialNumber(tempText, MyUtils.positionToLetter(itemPosition));
                holder.textAnswer.setHtml(tempText);
            }
        } else {
            holder.textAnswer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload comes from the notifyItemChanged calls in singleChoiceItemClick. In
        // that case only the indicator is updated and the HTML text is not re-rendered.
        if (payloads != null && !payloads.isEmpty()) {
            int itemPosition = holder.getBindingAdapterPosition();
            if (isShowSelect) {
                holder.select.setVisibility(View.VISIBLE);
                holder.select.setSelected(itemPosition == selectPosition);
            } else {
                holder.select.setVisibility(View.GONE);
            }
        } else {
            // An empty payload list makes the base class fall back to the full two-argument bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private void singleChoiceItemClick(int position) {
        int last = selectPosition;
        selectPosition = position;
        // Both rows get a payload so they take the lightweight bind path; the previous row loses
        // its indicator and the new one gains it.
        notifyItemChanged(last, new Object());
        notifyItemChanged(selectPosition, new Object());
        if (listener != null) {
            String s = MyUtils.positionToLetter(position);
            // Only the first correct answer is compared, so the listener receives either the full
            // score or 0f.
            if (s.equals(qstDetail.getCorrectAnswer().get(0))) {
                listener.itemClick(position, score, s);
            } else {
                listener.itemClick(position, 0f, s);
            }
        }
    }

    private void multipleChoiceItemClick(ViewHolder holder, int position) {
        holder.select.setSelected(!holder.select.isSelected());
        notifyItemChanged(position);
        if (listener != null) {
            String s = MyUtils.positionToLetter(position);

            boolean flag = false;
            for (String correctAnswer : qstDetail.getCorrectAnswer()) {
                if (correctAnswer.equals(s)) {
                    flag = true;
                    break;
                }
            }

            if (flag && holder.select.isSelected()) {
                correctAnswerNumber++;
            } else {
                correctAnswerNumber--;
                if (correctAnswerNumber < 0) {
                    correctAnswerNumber = 0;
                }
            }
            userScore = (float) correctAnswerNumber / qstDetail.getCorrectAnswer().size() * score;
            listener.itemClick(position, userScore, s);
        }
    }

    public void setCanSelect(boolean canSelect) {
        // When the global setting forbids answering, selection is disabled whatever the caller
        // passes; the full refresh re-attaches or clears the handlers on every row.
        if (GlobalSettings.homeworkCanAnswer()) {
            this.canSelect = canSelect;
        } else {
            this.canSelect = false;
        }
        notifyDataSetChanged();
    }

    public void isShowSelectImg(boolean bl) {
        isShowSelect = bl;
    }

    @Override
    public int getItemCount() {
        // Plain options take precedence over composite ones, matching the order used in
        // onBindViewHolder.
        if (qstDetail.getPlainAnswerOptions() != null) {
            return qstDetail.getPlainAnswerOptions().size();
        } else if (qstDetail.getCompositeAnswerOptions() != null) {
            return qstDetail.getCompositeAnswerOptions().size();
        } else {
            return 0;
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Only the new position is refreshed, with no payload, so that row is fully re-bound.
        notifyItemChanged(this.selectPosition);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView select;
        HtmlTextView textAnswer;
        TextView order;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.select);
            textAnswer = itemView.findViewById(R.id.text_answer);
            order = itemView.findViewById(R.id.order);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped position, the score awarded and the letter for that position.
         */
        void itemClick(int position, float score, String select);
    }
}
