/*
 * Shows a fill-in-the-blank question whose blanks are filled by picking a lettered option from a
 * popup instead of typing. updateUi renders the question, the option list taken from the first
 * accessory, the correct answer and the analysis inside one try block, then applies the answering
 * state. Tapping a blank opens a lazily created SelectFillBlankWindow at the touch point. A pick
 * writes the option's letter into that blank and reports all answers to the listener. showAnswer
 * moves between answering and review through clickState, which also decides whether taps open the
 * popup.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ViewReadSelectSubjectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.Accessory;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.QstDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.UserAnswer;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.TimingReadFragment;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.window.SelectFillBlankWindow;
import com.dralatro.richtextview.input.FillBlankSpanListener;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

public class ReadSelectFillBlankView extends ConstraintLayout {

    private QstDetail qstDetail;
    ViewReadSelectSubjectBinding binding;
    SelectFillBlankWindow selectFillBlankWindow;
    private int clickState =  1;//clickState  1 是为点击前  2 点击后

    private TimingReadFragment.OnQstAnswerListener onQstAnswerListener;

    public ReadSelectFillBlankView(Context context, QstDetail qstDetail) {
        super(context);
        layoutInflate(context);
        if(qstDetail == null){
            return;
        }
        this.qstDetail = qstDetail;
        updateUi(false);
    }

    private void layoutInflate(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_read_select_subject, this, true);
        binding = ViewReadSelectSubjectBinding.bind(root);
    }

    private void updateUi(boolean showAnswer) {
        if (qstDetail == null || binding == null) {
            return;
        }
        // Any failure while rendering, for example a question without accessories, is caught,
        // logged and reported with a short toast.
        try {
            List<Accessory> accessory = qstDetail.accessory;
            List<String> options = accessory.get(0).getOptions();

            binding.content.setTextSize(18);
            binding.content.setTextColor(getContext().getColor(R.color.primaryTextColorBlack));
            if (qstDetail.qst != null && TextUtil.isNotEmpty(qstDetail.qst.no)) {
                binding.content.setHtml(MyUtils.addSerialNumber(qstDetail.content, qstDetail.qst.no));
            } else {
                binding.content.setHtml(qstDetail.content);
            }
            binding.content.setFillBlankSpanListener(new FillBlankSpanListener() {
                @Override
                public int onClick(int index, String input, float downX, float downY) {
                    // In review, taps return at once and no popup opens.
                    if (clickState == 2){
                        return clickState;
                    }

                    // The popup is built once, sized by this question's option count, and reused
                    // for every blank.
                    if (selectFillBlankWindow == null) {
                        selectFillBlankWindow = new SelectFillBlankWindow(getContext(), options.size());
                    }
                    // The listener is replaced on each tap so the pick lands in the blank just
                    // tapped, whose index the lambda captures. The letter comes from
                    // positionToLetter, the same conversion that labels the options below.
                    selectFillBlankWindow.setItemSelectListener(index1 -> {
                        binding.content.setFillBlankSpanAnswer(index, MyUtils.positionToLetter(index1));
                        if (onQstAnswerListener!= null){
                            onQstAnswerListener.onQstAnswer(qstDetail.id,binding.content.getFillBlankSpanAnswer());
                        }
                    });
                    // Centres the popup horizontally on the touch and places it 5dp below; e.g. a
                    // tap at x 300 with a 200 px wide popup gives x 200.
                    int x = (int) (downX - selectFillBlankWindow.getMeasuredWidth() / 2);
                    int y = (int) (downY + DensityUtil.dpToPx(5));
                    selectFillBlankWindow.showAtLocation(binding.content, Gravity.START | Gravity.TOP, x, y);

                    return clickState;
                }

                @Override
                public void onExtendClick(int index, int extendHeight, int rawExtendHeight) {

                }

                // Edits are not reported here; the listener is called only from the popup pick.
                @Override
                public void onEdit(int index, String input) {

                }
            });

            // Old option rows are removed first so re-rendering never duplicates them.
            binding.options.removeAllViews();
            for (int i = 0; i < options.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every row but the last gets a 14.5dp bottom margin, e.g. four options give three
                // gaps.
                if (i<options.size()-1){
                    layoutParams.bottomMargin = DensityUtil.dpToPx(14.5f);
                }
                HtmlTextView htmlTextView = new HtmlTextView(getContext());
                // Option rows are display-only: no blank input and no touch interception.
                htmlTextView.setNeedBlkInput(false);
                htmlTextView.setInterceptTouch(false);
                htmlTextView.setLayoutParams(layoutParams);
                htmlTextView.setHtml(MyUtils.addSerialNumber(options.get(i), MyUtils.positionToLetter(i)),
                        63, getContext().getColor(R.color.primaryTextColorBlack)
                        , 16, 0);
                binding.options.addView(htmlTextView);
            }
            // Several correct answers are numbered and tab-separated, one per blank, e.g. [B, D]
            // becomes "1.B\t\t\t2.D\t\t\t"; a single answer is shown without a number.
            if(qstDetail.correctAnswer.size()>1){
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < qstDetail.correctAnswer.size(); i++) {
                    stringBuilder.append("")
                            .append(i+1)
                            .append(".")
                            .append(qstDetail.correctAnswer.get(i))
                            .append("\t\t\t");
                }
                binding.answer.setText(stringBuilder.toString());
            }else {
                binding.answer.setText(qstDetail.correctAnswer.get(0));
            }

            binding.analysis.setHtml(qstDetail.idea);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortTip("数据错误");
        }
        // Outside the try, so the answering state is applied even when rendering failed partway.
        showAnswer(showAnswer);
    }

    /**
     * True only when every blank holds a non-empty letter; with no blanks it returns true.
     */
    public boolean isDone(){
        List<String> answers = binding.content.getFillBlankSpanAnswer();
        for (String answer:answers){
            if (TextUtil.isEmpty(answer)){
                return false;
            }
        }
        return true;
    }
    /**
     * Registers the listener notified after each popup pick with the question id and all blank
     * answers.
     */
    public void setOptionSelectListener(TimingReadFragment.OnQstAnswerListener onQstAnswerListener){
        this.onQstAnswerListener = onQstAnswerListener;
    }

    public void showAnswer(boolean showAnswer) {
        showAnswer(showAnswer,null);
    }

    /**
     * Review sets clickState to 2, marks blanks against the correct answers and reveals the answer
     * and analysis rows. Answering sets it back to 1 and hides those rows without clearing the
     * blanks. Unlike ReadFillBlankView, only a null list falls back to the blanks, so an empty
     * list is compared as given.
     */
    public void showAnswer(boolean showAnswer, List<String> userAnswers) {
        if (binding==null){
            return;
        }
        // Wrong and empty indexes are computed from the given answers, or from the blanks when none are given.
        if (showAnswer) {
            clickState = 2;
            List<String> answers = qstDetail.getCorrectAnswer();
            List<String> userAnswerList = userAnswers != null ? userAnswers : binding.content.getFillBlankSpanAnswer();
            ArrayList<Integer> wrongIndexes = new ArrayList<>();
            ArrayList<Integer> emptyIndexes = new ArrayList<>();
            // The index lists are filled by handleFillBlank and are fresh on each call.
            MyUtils.handleFillBlank(answers, userAnswerList, wrongIndexes, emptyIndexes);
            binding.content.setFillBlankSpanAnswer(userAnswers, wrongIndexes, emptyIndexes, true);
            binding.content.clearFocus();
            binding.iconAnswer.setVisibility(View.VISIBLE);
            binding.answer.setVisibility(View.VISIBLE);
            binding.iconTopicAnalysis.setVisibility(View.VISIBLE);
            binding.analysis.setVisibility(View.VISIBLE);

        } else {
            clickState = 1;// clickState  1 是为点击前  2 点击后
            binding.iconAnswer.setVisibility(View.GONE);
            binding.answer.setVisibility(View.GONE);
            binding.iconTopicAnalysis.setVisibility(View.GONE);
            binding.analysis.setVisibility(View.GONE);
        }
        // The right/wrong icon is hidden in both states.
        binding.iconRightWrong.setVisibility(View.GONE);
    }

    /**
     * Always enters review, using the saved answer list when a record exists and the current
     * blanks otherwise.
     */
    public void reloadAnswer(UserAnswer userAnswer) {
        if(userAnswer == null) {
            showAnswer(true);
        } else {
            showAnswer(true, userAnswer.getAnswerList());
        }
    }

    /**
     * Leaves review before clearing the blanks, so taps open the popup again.
     */
    public void restartAnswer() {
        showAnswer(false);
        binding.content.clearAnswer();
    }

    public QstDetail getQstDetail() {
        return qstDetail;
    }

    /**
     * Only stores the question; no row is rebuilt, since updateUi is called only from the
     * constructor.
     */
    public void setQstDetail(QstDetail qstDetail) {
        this.qstDetail = qstDetail;
    }
}
