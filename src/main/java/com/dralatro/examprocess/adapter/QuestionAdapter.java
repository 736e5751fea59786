/*
 * Shows a list of QstDetailLevel2 questions in a RecyclerView; each row holds an HTML stem with
 * its serial number and, below it, a nested AnswerAdapter list of options. A tapped option is
 * passed back through the nested adapter's click listener and written into the QstDetailLevel2
 * objects themselves. The list given to setData is therefore changed in place, and getData returns
 * it with the user's answers. answerMode 1 turns off option selection and shows an image only on
 * the row at currentPosition. onlyShowCurrentPosition shrinks every other row to zero size, so
 * only one question stays visible.
 */
package com.dralatro.examprocess.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.examprocess.R;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.adapter.AnswerAdapter;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示选择题相关的Adapter
 */

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {

    /**
     * A value of 1 turns off answer selection and uses the row image to mark the current row. Any
     * other value allows selection and hides the image completely.
     */
    private int answerMode = 0;

    /**
     * A value of 0 stores the tapped answer as one value (single choice). Any other value stores
     * it by option index (multiple choice).
     */
    private final int selectMode;
    private final long paperId;
    private final Context context;
    private List<QstDetailLevel2> qstDetailLevel2List;
    /**
     * The value -1 matches no row. With onlyShowCurrentPosition on, every row then collapses, and
     * in answerMode 1 no row shows the image.
     */
    private int currentPosition = -1 ;
    private boolean onlyShowCurrentPosition = false ;

    public QuestionAdapter(Context context, long paperId, int selectMode, int answerMode) {
        this.context = context;
        this.selectMode = selectMode;
        this.paperId = paperId;
        this.answerMode = answerMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position comes from the holder instead of the position parameter. This local hides
        // the field of the same name, so the field is written as this.currentPosition below.
        int currentPosition = holder.getBindingAdapterPosition() ;
        if (onlyShowCurrentPosition && currentPosition != this.currentPosition) {
            //只显示当前题目时，隐藏其余条目
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0 , 0));
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only a row collapsed on an earlier bind has a zero-by-zero size. A recycled holder keeps
        // that size, so the normal full-width, wrap-content size must be restored before the row
        // is reused for a visible question.
        if(params.width == 0 && params.height == 0){
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        QstDetailLevel2 qstDetailLevel2 = qstDetailLevel2List.get(currentPosition);
        // The stem is the question content with its number added by MyUtils.addSerialNumber, then
        // passed through HtmlUtil.removeBlkTags. An empty result hides the stem view instead of
        // showing a blank.
        String stem = HtmlUtil.removeBlkTags(MyUtils.addSerialNumber(qstDetailLevel2.getQst_detail().getContent() , qstDetailLevel2.getNo())) ;
        if (!TextUtils.isEmpty(stem)) {
            holder.question.setHtml(stem);
            holder.question.setVisibility(View.VISIBLE);
        } else {
            holder.question.setVisibility(View.GONE);
        }
        // A new AnswerAdapter is created on every bind. Answers outlast a rebind only because the
        // listener below writes them into qstDetailLevel2.
        AnswerAdapter answerAdapter = new AnswerAdapter(context, qstDetailLevel2.getScore(), qstDetailLevel2.getQst_detail());
        answerAdapter.setCanSelect(answerMode != 1);
        answerAdapter.isShowSelectImg(answerMode != 1);
        answerAdapter.setOnItemClickListener((position1, score, qst_userAnswer) -> {
            //保存用户的得分与答案
            qstDetailLevel2.setUserScore(score);
            if (selectMode == 0) {
                //单选
                qstDetailLevel2.getQst_detail().setUserAnswer(qst_userAnswer);
            } else {
                //多选
                qstDetailLevel2.getQst_detail().setUserAnswer(position1, qst_userAnswer);
            }
        });
        holder.answers.setAdapter(answerAdapter);
        holder.answers.setLayoutManager(new LinearLayoutManager(context));
        // Example: with answerMode 1 and currentPosition 2, row 2 shows the image. Rows 0 and 1
        // keep it INVISIBLE, so they hold the same layout space. In other modes the image is GONE
        // and takes no space.
        if (answerMode == 1) {
            if (this.currentPosition == currentPosition) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Both the old row and the new row are marked for a rebind. Those rebinds run later, so they
     * already see the new value that is assigned after the two calls.
     */
    public void setCurrentPosition(int position){
        notifyItemChanged(currentPosition);
        notifyItemChanged(position);
        currentPosition = position ;
    }

    /**
     * Returns the same list that the rows edit, including the scores and answers written by the
     * option listener.
     */
    public List<QstDetailLevel2> getData(){
        return qstDetailLevel2List;
    }

    @Override
    public int getItemCount() {
        return qstDetailLevel2List == null ? 0 : qstDetailLevel2List.size();
    }

    /**
     * Keeps the caller's list by reference and does not copy it. A later setData(QstDetailLevel2)
     * clears and refills this same list.
     */
    public void setData(List<QstDetailLevel2> qstDetailLevel2List) {
        this.qstDetailLevel2List = qstDetailLevel2List ;
        notifyDataSetChanged();
    }

    public boolean isOnlyShowCurrentPosition() {
        return onlyShowCurrentPosition;
    }

    public void setOnlyShowCurrentPosition(boolean onlyShowCurrentPosition) {
        this.onlyShowCurrentPosition = onlyShowCurrentPosition;
        notifyDataSetChanged();
    }

    /**
     * Reuses the current list: it is emptied in place and gets only this one item. A new list is
     * created first if none exists yet.
     */
    public void setData(QstDetailLevel2 qstDetailLevel2){
        if (qstDetailLevel2List == null) {
            qstDetailLevel2List = new ArrayList<>() ;
        }
        qstDetailLevel2List.clear();
        qstDetailLevel2List.add(qstDetailLevel2);
        notifyDataSetChanged();
    }

    /**
     * Puts in a new empty list without notifying the RecyclerView. The list that was held before
     * is left as it was.
     */
    public void cleanData() {
        qstDetailLevel2List = new ArrayList<>() ;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        HtmlTextView question;
        RecyclerView answers;
        ImageView imageView ;

        public ViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            answers = itemView.findViewById(R.id.answers);
            answers.setItemAnimator(null);
            imageView = itemView.findViewById(R.id.image) ;
        }
    }
}
