/*
 * Fills a select-fill-blank result holder from question data. The level-1 overload binds the first
 * sub-question into the given holder. It then removes extra views left by an earlier bind and
 * inflates one layout per remaining sub-question, chaining each below the previous one in the
 * holder's ConstraintLayout root, starting under the analysis view. The level-2 overload does the
 * per-question work: blank spans marked right or wrong, lettered options, score, and analysis.
 */
package com.dralatro.examresult;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralatro.examresult.viewholder.SelectFillBlankViewHolder;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.richtextview.table.HtmlTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HolderBinder {

    /**
     * Held weakly so the binder does not keep the Context alive; getContext returns null once it
     * has been collected.
     */
    private final WeakReference<Context> contextWeakReference;

    public HolderBinder(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    private Context getContext() {
        return contextWeakReference.get();
    }

    public void bindSelectFillBlank(SelectFillBlankViewHolder holder, QstDetailLevel1 qstDetailLevel1) {
        bindSelectFillBlank(holder, qstDetailLevel1.getSec_detail().getQst().get(0));
        View lastView = holder.analysis;
        // Removes sub-question views added by an earlier bind of this holder (ids 1, 2, …).
        for (int id = 1; ; id++) {
            View old = holder.root.findViewById(id);
            // findViewById also searches descendants, so a view with this id that is not a direct
            // child of root ends the loop instead of being removed.
            if (old == null || old.getParent() != holder.root) {
                break;
            }
            holder.root.removeView(old);
        }
        if (qstDetailLevel1.getSec_detail().getQst().size() > 1) {
            // Each further sub-question is inflated and chained below the previous one
            for (int i = 1; i < qstDetailLevel1.getSec_detail().getQst().size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(contextWeakReference.get());
                View view = inflater.inflate(R.layout.subject_select_fill_blank, holder.root, false);
                // Ids are the sub-question indexes 1 to n-1, which the removal loop above relies
                // on; three sub-questions give extra views with ids 1 and 2.
                view.setId(i);
                holder.root.addView(view);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                // The first extra view sits below holder.analysis, and each later one below the
                // view added before it, because lastView is updated at the end of each pass.
                params.topToBottom = lastView.getId();
                params.topMargin = DensityUtil.dpToPx(15f);
                SelectFillBlankViewHolder viewHolder = new SelectFillBlankViewHolder(view);
                viewHolder.titleView.setVisibility(View.GONE);
                bindSelectFillBlank(viewHolder, qstDetailLevel1.getSec_detail().getQst().get(i));
                lastView = view;
            }
        }
    }

    /**
     * Binds one sub-question into a holder; also used for each extra holder created by the level-1
     * overload.
     */
    public void bindSelectFillBlank(SelectFillBlankViewHolder holder, QstDetailLevel2 qstDetailLevel2) {
        holder.voicePlayerView.setVisibility(View.GONE);
        String title = qstDetailLevel2.getQst_detail().getContent();
        holder.subjectContent.setExTend(true);
        holder.subjectContent.setHtml(title);

        List<String> userAnswers = qstDetailLevel2.getQst_detail().getUserAnswer();
        List<Integer> rightIndex = new ArrayList<>();
        List<Integer> wrongIndex = new ArrayList<>();
        List<String> rightAnswer = qstDetailLevel2.getQst_detail().getCorrectAnswer();
        List<String> option = qstDetailLevel2.getQst_detail().getPlainAnswerOptions();
        // Plain options are used unless they are null or empty, in which case the composite
        // options are used.
        if (option == null || option.size() < 1) {
            option = qstDetailLevel2.getQst_detail().getCompositeAnswerOptions();
        }
        if (userAnswers != null) {
            // Requires userAnswers to be at least as long as rightAnswer. With right ["A","C"] and
            // user ["A",""], index 0 goes to rightIndex and index 1 to wrongIndex.
            for (int i = 0; i < rightAnswer.size(); i++) {
                String right = rightAnswer.get(i);
                String user = userAnswers.get(i);
                if (TextUtils.isEmpty(user)) {
                    wrongIndex.add(i);
                } else if (user.equals(right)) {
                    rightIndex.add(i);
                } else {
                    wrongIndex.add(i);
                }
            }
        } else {
            // With no user answers, every blank is marked wrong.
            for (int i = 0, size = rightAnswer.size(); i < size; i++) {
                wrongIndex.add(i);
            }
        }
        holder.subjectContent.setFillBlankSpanAnswer(userAnswers, rightIndex, wrongIndex, true);
        int margin = DensityUtil.dpToPx(2.5f);
        if (option != null && option.size() > 0) {
            // Cleared first so a rebind of the same holder does not append a second set of
            // options.
            holder.options.removeAllViews();
            for (int i = 0; i < option.size(); i++) {
                HtmlTextView textView = new HtmlTextView(getContext());
                textView.setTextSize(18);
                textView.setTextColor(Color.parseColor("#b3000000"));
                String html = option.get(i);
                // Prefixes each option with the serial that MyUtils.positionToLetter gives for its
                // index i.
                String text = MyUtils.addSerialNumber(html, MyUtils.positionToLetter(i));
                String htmlShow = HtmlUtil.removeBlkTags(text);
                textView.setTextMaxWidth(50);
                textView.setHtml(htmlShow);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With 2.5dp above and below each option, adjacent options end up 5dp apart.
                params.bottomMargin = margin;
                params.topMargin = margin;
                textView.setLayoutParams(params);
                holder.options.addView(textView);
            }
        }

        holder.deductionScore.setText(qstDetailLevel2.getUserScore(), qstDetailLevel2.getScore());
        // Stays null unless a test point exists and has a non-empty name.
        String testPoint = null;
        if (qstDetailLevel2.getQst_detail().getTestpoint() != null
                && !TextUtils.isEmpty(qstDetailLevel2.getQst_detail().getTestpoint().getName())) {
            testPoint = qstDetailLevel2.getQst_detail().getTestpoint().getName();
        }
        String mindInfo = qstDetailLevel2.getQst_detail().getIdea();
        holder.analysis.setNeedPosition(true);
        // The analysis view receives the correct answers, the optional test point and the idea
        // text.
        holder.analysis.setData(rightAnswer, testPoint, mindInfo);
    }
}
