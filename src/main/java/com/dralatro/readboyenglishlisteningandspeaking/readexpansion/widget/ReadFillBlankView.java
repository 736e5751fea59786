/*
 * Shows one typed fill-in-the-blank question in an HTML text view and lets the learner type into
 * each blank. It can switch to a review state that marks wrong and empty blanks and reveals the
 * correct answer and analysis. The constructor inflates the layout and renders the question once;
 * showAnswer, reloadAnswer and restartAnswer then toggle between answering and review. clickState
 * is shared by both states and the blank tap callback, and each edit reports the whole answer list
 * to the registered listener.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ViewReadFillBlankBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.QstDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.UserAnswer;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.TimingReadFragment;
import com.dralatro.richtextview.input.FillBlankSpanListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>
 * 填空题
 */

public class ReadFillBlankView extends ConstraintLayout {

    private QstDetail qstDetail;
    ViewReadFillBlankBinding binding;
    private int clickState = 0;// clickState  0 是为点击前  2 点击后

    private TimingReadFragment.OnQstAnswerListener onQstAnswerListener;

    public ReadFillBlankView(Context context, QstDetail qstDetail, int type) {
        super(context);
        // Inflation runs before the null check so binding always exists; with a null question the
        // view stays empty and updateUi never runs.
        layoutInflate(context);
        if(qstDetail == null){
            return;
        }
        this.qstDetail = qstDetail;
        updateUi(false);
    }

    private void layoutInflate(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout becomes this view's child and bind searches the
        // returned root for the bound views.
        View root = inflater.inflate(R.layout.view_read_fill_blank, this, true);
       binding = ViewReadFillBlankBinding.bind(root);
    }

    private void updateUi(boolean showAnswer) {
        binding.content.setNeedBlkInput(true);
        binding.content.setInterceptTouch(true);// 可点击
        binding.content.setTextColor(getContext().getColor(R.color.primaryTextColorBlack));
        binding.content.setTextSize(18);
        // The serial number is prefixed only when the question has a non-empty qst.no; otherwise
        // the raw HTML is shown.
        if (qstDetail.qst != null && TextUtil.isNotEmpty(qstDetail.qst.no)) {
            binding.content.setHtml(MyUtils.addSerialNumber(qstDetail.content, qstDetail.qst.no));
        } else {
            binding.content.setHtml(qstDetail.content);
        }

        binding.content.setFillBlankSpanListener(new FillBlankSpanListener() {
            @Override
            public int onClick(int index, String input, float downX, float downY) {
                return clickState;
            }

            @Override
            public void onExtendClick(int index, int extendHeight, int rawExtendHeight) {

            }

            @Override
            public void onEdit(int index, String input) {
                // Each edit sends the full list of blank answers, not just the edited one, keyed
                // by the question id.
                if (onQstAnswerListener != null) {
                    onQstAnswerListener.onQstAnswer(qstDetail.id, binding.content.getFillBlankSpanAnswer());
                }
            }
        });
        // Several correct answers are numbered and tab-separated, e.g. [cat, dog] becomes
        // "1.cat\t\t\t2.dog\t\t\t"; a single answer is shown as is.
        if(qstDetail.getCorrectAnswer().size()>1){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < qstDetail.getCorrectAnswer().size(); i++) {
                stringBuilder.append("")
                        .append(i+1)
                        .append(".")
                        .append(qstDetail.getCorrectAnswer().get(i))
                        .append("\t\t\t");
            }
            binding.answer.setText(stringBuilder.toString());
        }else {
            binding.answer.setText(qstDetail.getCorrectAnswer().get(0));
        }

        binding.analysis.setHtml(qstDetail.idea);
        showAnswer(showAnswer);
    }


    public void showAnswer(boolean showAnswer) {
        showAnswer(showAnswer, null);
    }

    /**
     * Switching to review locks the text view and marks blanks by comparing the correct answers
     * with the given list, or with the typed blanks when that list is null or empty. Switching
     * back restores input and hides the answer and analysis rows without clearing typed text.
     */
    public void showAnswer(boolean showAnswer, List<String> userAnswers) {
        if (!showAnswer) {
            clickState = 0;//为点击前可以正常触发点击事件
            binding.content.setExTend(false);
            binding.content.setInterceptTouch(true);
            binding.content.setFocusable(true);
            binding.content.setCursorVisible(true);
            binding.content.setNeedBlkInput(true);
            binding.iconAnswer.setVisibility(View.GONE);
            binding.answer.setVisibility(View.GONE);
            binding.iconTopicAnalysis.setVisibility(View.GONE);
            binding.analysis.setVisibility(View.GONE);

        } else {
            clickState = 2;// 显示答案后，不触发点击事件
            clearFocus();
            binding.content.setExTend(true);//是否显示为横线
            binding.content.setInterceptTouch(false);
            binding.content.setFocusable(false);
            binding.content.setCursorVisible(false);
            List<String> answers = qstDetail.getCorrectAnswer();
            if (userAnswers == null || userAnswers.isEmpty()) {
                userAnswers = binding.content.getFillBlankSpanAnswer();
            }
            ArrayList<Integer> wrongIndexes = new ArrayList<>();
            ArrayList<Integer> emptyIndexes = new ArrayList<>();
            // handleFillBlank fills the two lists passed in; they are created empty on each call,
            // so marks from an earlier review never carry over.
            MyUtils.handleFillBlank(answers, userAnswers, wrongIndexes, emptyIndexes);
            binding.content.setFillBlankSpanAnswer(userAnswers, wrongIndexes, emptyIndexes, true);
            binding.iconAnswer.setVisibility(View.VISIBLE);
            binding.answer.setVisibility(View.VISIBLE);
            binding.iconTopicAnalysis.setVisibility(View.VISIBLE);
            binding.analysis.setVisibility(View.VISIBLE);
        }
    }

    public void setOnQstAnswerListener(TimingReadFragment.OnQstAnswerListener onQstAnswerListener) {
        this.onQstAnswerListener = onQstAnswerListener;
    }

    /**
     * True only when every blank holds non-empty text; a question with no blanks counts as done.
     */
    public boolean isDone() {
        List<String> answers = binding.content.getFillBlankSpanAnswer();
        for (String answer : answers) {
            if (TextUtil.isEmpty(answer)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always enters review; a null record falls back to what is currently typed in the blanks.
     */
    public void reloadAnswer(UserAnswer userAnswer) {
        if(userAnswer == null) {
            showAnswer(true);
        } else {
            showAnswer(true, userAnswer.getAnswerList());
        }
    }

    /**
     * Leaves the review state and then clears the typed blanks, so the question can be answered
     * again.
     */
    public void restartAnswer() {
        showAnswer(false);
        binding.content.clearAnswer();
    }

    public QstDetail getQstDetail() {
        return qstDetail;
    }

    /**
     * Only replaces the stored question; nothing is re-rendered, because updateUi runs only from
     * the constructor.
     */
    public void setQstDetail(QstDetail qstDetail) {
        this.qstDetail = qstDetail;
    }
}
