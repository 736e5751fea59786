/*
 * Renders one single-choice question: the question HTML with its number, one tappable row per
 * option (a selection icon plus lettered HTML text), and a hidden answer-and-analysis section. The
 * constructor inflates the layout before anything else, so `binding` exists when `updateUi` first
 * builds the rows. A tap updates `currentSelectPosition`, re-marks the old and new icons, and
 * reports the chosen letter to the listener. `showAnswer(true)` reveals the answer and a
 * right/wrong mark and locks input. `reloadAnswer` restores a stored choice in that locked,
 * revealed state, and `restartAnswer` clears the choice and unlocks.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ViewReadSelectSubjectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.QstDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.UserAnswer;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.fragment.TimingReadFragment;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

public class ReadSelectSubjectView extends ConstraintLayout {

    ViewReadSelectSubjectBinding binding;
    /**
     * Gate for option taps. `showAnswer(true)` and `reloadAnswer` set it false;
     * `showAnswer(false)` sets it true again.
     */
    private boolean canAnswer = true;
    /**
     * Previous selection, kept only so a tap can clear that row's icon; -1 means none.
     */
    private int lastSelectPosition = -1;
    /**
     * Index of the chosen option row, or -1 when nothing is chosen. `isDone` and the right/wrong
     * check in `showAnswer` both read it.
     */
    private int currentSelectPosition = -1;

    private TimingReadFragment.OnQstAnswerListener onQstAnswerListener;

    private QstDetail qstDetail;

    private int subjectPosition;

    /**
     * Inflation runs before the null check, so the view always has its layout. With a null detail
     * no content is built and `qstDetail` stays null.
     */
    public ReadSelectSubjectView(Context context, QstDetail globalQstDetail, int position) {
        super(context);
        layoutInflate(context);
        if (globalQstDetail == null) return;
        qstDetail = globalQstDetail;
        subjectPosition = position;
        updateUi(false);
    }

    private void layoutInflate(Context context) {
        // Because `attachToRoot` is true, the inflated layout becomes this view's children and the
        // returned view is this view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_read_select_subject, this, true);
        binding = ViewReadSelectSubjectBinding.bind(inflate);
    }


    public QstDetail getQstDetail() {
        return qstDetail;
    }

    /**
     * Only swaps the reference. The rows already in `options` are not rebuilt, because `updateUi`
     * builds content only while that container is empty.
     */
    public void setQstDetail(QstDetail qstDetail) {
        this.qstDetail = qstDetail;
    }

    /**
     * Builds the question and option rows only while the options container is empty; later calls
     * just re-sync each icon's selected state with `currentSelectPosition`. Any exception, such as
     * an empty accessory or correct-answer list, is caught and shown as a short toast.
     * `showAnswer(reload)` still runs afterwards.
     */
    private void updateUi(boolean reload) {
        long startTime = System.currentTimeMillis();
        if (qstDetail == null || binding == null) return;
        try {
            if (binding.options.getChildCount() == 0) {
                binding.content.setExTend(true);
                binding.content.setNeedBlkInput(false);

                // The number is prefixed only when `qst` exists and its `no` is non-empty;
                // otherwise the raw content is shown.
                if (qstDetail.qst != null && TextUtil.isNotEmpty(qstDetail.qst.no)) {
                    binding.content.setHtml(MyUtils.addSerialNumber(qstDetail.content, qstDetail.qst.no));
                } else {
                    binding.content.setHtml(qstDetail.content);
                }
                // Options come from the first accessory only; an empty accessory list throws here
                // and lands in the catch below.
                List<String> options = qstDetail.accessory.get(0).getOptions();
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Gap of 12dp between each option's icon and its text.
                iconLayoutParams.rightMargin = DensityUtil.dpToPx(12);

                LinearLayout.LayoutParams optionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                optionLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                int colorBlack = getContext().getColor(R.color.primaryTextColorBlack);
                binding.options.removeAllViews();
                for (int i = 0; i < options.size(); i++) {
                    LinearLayout linearLayout = new LinearLayout(getContext());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    if (i < options.size() - 1) {
                        linearLayoutParams.bottomMargin = DensityUtil.dpToPx(14.5f);
                    }
                    linearLayout.setLayoutParams(linearLayoutParams);

                    ImageView iconImage = new ImageView(getContext());
                    iconImage.setBackground(getContext().getDrawable(R.drawable.bg_option));
                    iconImage.setLayoutParams(iconLayoutParams);
                    // Newly built rows pick up any choice already set, for example by
                    // `reloadAnswer` before the first build.
                    iconImage.setSelected(currentSelectPosition == i);
                    linearLayout.addView(iconImage);

                    HtmlTextView textView = new HtmlTextView(getContext());
                    textView.setNeedBlkInput(false);
                    textView.setInterceptTouch(false);
                    // Each option's text gets its position's letter as a serial prefix, so row
                    // order and letter order match.
                    textView.setHtml(MyUtils.addSerialNumber(options.get(i), MyUtils.positionToLetter(i)), 63, colorBlack, 16f, Typeface.NORMAL);

                    textView.setLayoutParams(optionLayoutParams);
                    linearLayout.addView(textView);
                    binding.options.addView(linearLayout);

                    // Copy of the loop index, because the lambda can only capture an effectively
                    // final variable.
                    int finalI = i;
                    // Ignored once answering is locked. For example, with row 1 chosen, tapping
                    // row 2 sets last=1 and current=2, clears row 1's icon and marks row 2.
                    // Tapping the already chosen row keeps it marked and reports it again.
                    View.OnClickListener clickListener = v -> {
                        if (!canAnswer) return;
                        lastSelectPosition = currentSelectPosition;
                        currentSelectPosition = finalI;

                        updateSelect(lastSelectPosition);
                        updateSelect(currentSelectPosition);
                        if (onQstAnswerListener != null) {
                            List<String> selectPosition = new ArrayList<>();
                            selectPosition.add(MyUtils.positionToLetter(finalI));
                            // The listener gets the question id and a one-element list holding the
                            // chosen option's letter.
                            onQstAnswerListener.onQstAnswer(qstDetail.id, selectPosition);
                        }
                    };

                    linearLayout.setOnClickListener(clickListener);
                    // The same handler goes on the row and on its text view, so tapping either one
                    // selects the option.
                    textView.setOnClickListener(clickListener);

                }
                // Several correct answers are numbered and tab-separated. For example, ["B","C"]
                // gives "1.B\t\t\t2.C\t\t\t". A single answer is shown as is, and an empty list
                // throws on get(0) and is caught.
                if (qstDetail.correctAnswer.size() > 1) {
                    StringBuilder answer = new StringBuilder();
                    for (int i = 0; i < qstDetail.correctAnswer.size(); i++) {
                        answer.append(i + 1).append(".").append(qstDetail.correctAnswer.get(i)).append("\t\t\t");
                    }
                    binding.answer.setText(answer.toString());
                } else {
                    binding.answer.setText(qstDetail.correctAnswer.get(0));
                }

                binding.analysis.setHtml(qstDetail.idea);
                // Logs how many milliseconds the first build took.
                Logger.i("updateUi: test time updateUi " + (System.currentTimeMillis() - startTime));
            } else {
                // Refresh path: each child is expected to be a row `LinearLayout` whose first
                // child is the icon.
                for (int i = 0; i < binding.options.getChildCount(); i++) {
                    LinearLayout iconImage = (LinearLayout) binding.options.getChildAt(i);
                    iconImage.getChildAt(0).setSelected(currentSelectPosition == i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortTip("数据错误");
        }
        // Runs even after a caught exception, so answer visibility and the lock always follow
        // `reload`.
        showAnswer(reload);
    }

    /**
     * True once a tap or `reloadAnswer` has set a choice.
     */
    public boolean isDone(){
        return currentSelectPosition != -1;
    }

    public void setOptionSelectListener(TimingReadFragment.OnQstAnswerListener onQstAnswerListener) {
        this.onQstAnswerListener = onQstAnswerListener;
    }

    /**
     * Ignores -1 and any index outside the built rows. Because it compares the index with the
     * current choice, the same call both clears the old row and marks the new one.
     */
    private void updateSelect(int position) {
        if (binding == null || position < 0 || position > binding.options.getChildCount() - 1)
            return;
        ((LinearLayout) binding.options.getChildAt(position)).getChildAt(0).setSelected(currentSelectPosition == position);
    }

    /**
     * Shows the answer views and compares the first correct-answer letter's position with the
     * current choice. No choice (-1), or no correct answer at all, shows the wrong mark. Showing
     * locks taps; hiding unlocks them.
     */
    public void showAnswer(boolean show) {
        if (binding == null) {
            return;
        }
        if (show) {
            binding.iconAnswer.setVisibility(VISIBLE);
            binding.answer.setVisibility(VISIBLE);
            binding.iconTopicAnalysis.setVisibility(VISIBLE);
            binding.analysis.setVisibility(VISIBLE);
            binding.iconRightWrong.setVisibility(VISIBLE);
            String rightAnswer = qstDetail == null || qstDetail.correctAnswer == null || qstDetail.correctAnswer.size() == 0
                    ? null : qstDetail.correctAnswer.get(0);
            if (rightAnswer != null && MyUtils.letterToPosition(rightAnswer) == currentSelectPosition) {
                binding.iconRightWrong.setBackground(getContext().getDrawable(R.mipmap.img_right));
            } else {
                binding.iconRightWrong.setBackground(getContext().getDrawable(R.mipmap.img_wrong));
            }
            canAnswer = false;
        } else {
            canAnswer = true;
            binding.iconAnswer.setVisibility(GONE);
            binding.answer.setVisibility(GONE);
            binding.iconTopicAnalysis.setVisibility(GONE);
            binding.analysis.setVisibility(GONE);
            binding.iconRightWrong.setVisibility(GONE);
        }
    }

    /**
     * Locks input and sets the choice from the first entry of the stored answer list, or to none
     * when `userAnswer` is null. `updateUi(true)` then builds or refreshes the rows and reveals
     * the answer.
     */
    public void reloadAnswer(UserAnswer userAnswer) {
        canAnswer = false;
        lastSelectPosition = -1;
        if (userAnswer == null) {
            currentSelectPosition = -1;
        } else {
            currentSelectPosition = MyUtils.letterToPosition(userAnswer.getAnswerList().get(0));
        }
        updateUi(true);
    }

    /**
     * Unlocks, hides the answer section, clears both positions and unmarks every option icon. The
     * listener is not notified. It relies on `binding`, which the constructor always sets.
     */
    public void restartAnswer() {
        showAnswer(false);
        lastSelectPosition = -1;
        currentSelectPosition = -1;
        for (int i = 0; i < binding.options.getChildCount(); i++) {
            View child = binding.options.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) child;
                if (linearLayout.getChildCount() == 0) continue;
                View child2 = linearLayout.getChildAt(0);
                if (child2 instanceof ImageView) {
                    child2.setSelected(false);
                }
            }
        }
    }
}
