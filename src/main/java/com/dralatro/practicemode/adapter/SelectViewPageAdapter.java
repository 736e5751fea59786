/*
 * Shows the sub-questions of one parent question, taken from its getRole1Qst list, one item per
 * sub-question. Each item has its question HTML and a single-choice option list that is inflated
 * by hand into a LinearLayout. Tapping an option selects only that option's select view and
 * reports the item position and option index to OnItemSelectListener. The item count comes from
 * the same sub-question list, and any exception while reading it is logged and treated as zero.
 */
package com.dralatro.practicemode.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.databinding.ItemPracticeSelectOptionBinding;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.List;

public class SelectViewPageAdapter extends RecyclerView.Adapter<SelectViewPageAdapter.ViewHolder> {

    private final Context mContext;
    private final QstDetailLevel2 mQstDetailLevel2;
    private OnItemSelectListener onItemSelectListener;

    public SelectViewPageAdapter(Context context, QstDetailLevel2 qstDetailLevel2) {
        this.mContext = context;
        this.mQstDetailLevel2 = qstDetailLevel2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_select_view_page, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the position parameter directly to index the parent's sub-question list.
        QstDetailLevel2 qstDetailLevel2 = mQstDetailLevel2.getQst_detail().getRole1Qst().get(position);
        // Adds the number prefix before the blk tags are removed. SelectSubjectAdapter does these
        // two steps in the reverse order.
        String real = MyUtils.addSerialNumber(qstDetailLevel2.getQst_detail().getContent(), qstDetailLevel2.getNo());
        real = HtmlUtil.removeBlkTags(real);
        holder.question.setHeightNotCropped(true);
        // Hides the question when the processed HTML is empty.
        if (TextUtils.isEmpty(real)) {
            holder.question.setVisibility(View.GONE);
        } else {
            holder.question.setVisibility(View.VISIBLE);
            String finalReal = real;
            // Image HTML waits for a post call so the item width can be measured after layout.
            if (real.contains("<img")) {
                holder.itemView.post(() -> {
                    holder.question.setTextMaxWidth(holder.question.getMaxImgWidth(holder.itemView));
                    holder.question.setHtml(finalReal);
                });
            } else {
                holder.question.setHtml(real);
            }
        }
        List<String> answerOptions = qstDetailLevel2.getQst_detail().getPlainAnswerOptions();
        if (answerOptions == null || answerOptions.size() < 1) {
            answerOptions = qstDetailLevel2.getQst_detail().getCompositeAnswerOptions();
        }
        // -1 means no option is selected. Otherwise the first user answer letter is turned into an
        // index.
        int selectPosition = -1;
        if (qstDetailLevel2.getQst_detail().getUserAnswer() != null && !qstDetailLevel2.getQst_detail().getUserAnswer().isEmpty()) {
            selectPosition = MyUtils.letterToPosition(qstDetailLevel2.getQst_detail().getUserAnswer().get(0));
        }
        // Clears the option views left from a recycled holder. This runs before the null check, so
        // null options leave the list empty.
        holder.options.removeAllViews();
        if (answerOptions == null) {
            return;
        }
        for (int i = 0; i < answerOptions.size(); i++) {
            View optionView = LinearLayout.inflate(mContext, R.layout.item_practice_select_option, null);
            ItemPracticeSelectOptionBinding binding = ItemPracticeSelectOptionBinding.bind(optionView);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.select.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            binding.select.setLayoutParams(layoutParams);

            int finalMPositionTemp = i;
            binding.option.setHeightNotCropped(false);

            String option = answerOptions.get(i);
            // Labels each option with the letter for its index i.
            option = MyUtils.addSerialNumber(option, MyUtils.positionToLetter(i));
            binding.option.setExTend(true);
            binding.option.setHtml(option);

            if (selectPosition == i) {
                binding.select.setSelected(true);
            }
            int finalMPosition = position;
            // Marks child j as selected only when j equals this option's index. This depends on
            // the children being added in the same order as answerOptions, which the loop
            // guarantees.
            View.OnClickListener onClickListener = v -> {
                int childCount = holder.options.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    if (j != finalMPositionTemp) {
                        holder.options.getChildAt(j).findViewById(R.id.select).setSelected(false);
                    } else {
                        holder.options.getChildAt(j).findViewById(R.id.select).setSelected(true);
                    }
                }
                if (onItemSelectListener != null) {
                    onItemSelectListener.onSelect(finalMPosition, finalMPositionTemp);
                }
            };
            binding.option.setInterceptTouch(false);
            binding.getRoot().setOnClickListener(onClickListener);

            holder.options.addView(optionView);
        }
    }

    @Override
    public int getItemCount() {
        // A missing qst_detail or sub-question list throws here, and the exception is logged and
        // treated as zero items.
        try {
            return mQstDetailLevel2.getQst_detail().getRole1Qst().size();
        } catch (Exception e) {
            Logger.e(e, "TAG");
            return 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        HtmlTextView question;
        LinearLayout options;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            options = itemView.findViewById(R.id.options);
        }
    }

    /**
     * Only one select listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemSelect(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onSelect(int position, int selectPosition);
    }
}
