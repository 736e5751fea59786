/*
 * Collapsible analysis section for a question result. setData fills the reference answers, test
 * point and idea, and shows or hides each part. A button toggles the detail area and swaps its
 * label. The reference answers are rebuilt as one HtmlTextView per entry in
 * updateReferenceAnswerView, with an optional position prefix. setNeedPosition only stores a flag
 * that this rebuild reads, so it must be called before setData to affect the answers now shown.
 */
package com.dralatro.examresult.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralatro.examresult.R;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.richtextview.table.HtmlTextView;

import java.util.List;

/**
 * 解析View
 */
public class AnalysisView extends LinearLayout {
    /**
     * Kept from initView so updateReferenceAnswerView can create new text views later.
     */
    private Context context;
    private TextView analysisTextButton;
    private RelativeLayout analysisTextView;
    private TextView referenceAnswerText;
    private LinearLayout referenceAnswer;
    private TextView inspectionPointText;
    private TextView inspectionPoint;
    private TextView ideaText;
    private HtmlTextView idea;

    /**
     * The last list passed to setData. updateReferenceAnswerView reads this field instead of
     * taking a parameter.
     */
    private List<String> answer;
    private boolean isNeedPosition = false;

    public AnalysisView(Context context) {
        super(context);
        initView(context);
    }

    public AnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. It inflates view_analysis as children of this layout, then
     * looks up each part by id.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_analysis, this, true);
        analysisTextButton = findViewById(R.id.analysis_text_button);
        analysisTextView = findViewById(R.id.analysis_text_view);
        referenceAnswerText = findViewById(R.id.reference_answer_text);
        referenceAnswer = findViewById(R.id.reference_answer);
        inspectionPointText = findViewById(R.id.inspection_point_text);
        inspectionPoint = findViewById(R.id.inspection_point);
        idea = findViewById(R.id.idea);
        ideaText = findViewById(R.id.idea_text);

        // The toggle reads the detail area's current visibility, not a stored flag. In the
        // non-empty case setData does not touch that visibility, so a reused view keeps its
        // earlier open or closed state.
        analysisTextButton.setOnClickListener(view -> {
            if (analysisTextView.getVisibility() == View.VISIBLE) {
                analysisTextButton.setSelected(false);
                analysisTextButton.setText(context.getString(R.string.view_analysis));
                analysisTextView.setVisibility(View.GONE);
            } else {
                analysisTextButton.setSelected(true);
                analysisTextButton.setText(context.getString(R.string.hidden_analysis));
                analysisTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The whole section is hidden only when answer is null or empty and both key and idea are
     * empty; TextUtils.isEmpty treats null as empty. Otherwise each of the three parts shows only
     * if its own value is non-empty. For example, answer ["A"], key null and idea "x" show the
     * reference answer and idea rows and hide the test point row.
     */
    public void setData(List<String> answer, String key, String idea) {
        this.answer = answer;
        if ((answer == null || answer.size() < 1)
                && TextUtils.isEmpty(key)
                && TextUtils.isEmpty(idea)) {
            setVisibility(GONE);
            analysisTextButton.setVisibility(GONE);
            analysisTextView.setVisibility(View.GONE);
        } else {
            // The view itself and the button are both set visible here, so the section reappears
            // after an all-empty call.
            setVisibility(VISIBLE);
            analysisTextButton.setVisibility(VISIBLE);

            // The rebuild clears the old answer views, so views from an earlier bind do not stay
            // in the container.
            if (answer != null && answer.size() >= 1) {
                updateReferenceAnswerView();
                referenceAnswerText.setVisibility(VISIBLE);
                referenceAnswer.setVisibility(VISIBLE);
            } else {
                referenceAnswerText.setVisibility(GONE);
                referenceAnswer.setVisibility(GONE);
            }
            if (TextUtils.isEmpty(key)) {
                inspectionPointText.setVisibility(GONE);
                inspectionPoint.setVisibility(GONE);
            } else {
                inspectionPoint.setText(key);
                inspectionPointText.setVisibility(VISIBLE);
                inspectionPoint.setVisibility(VISIBLE);
            }
            if (TextUtils.isEmpty(idea)) {
                ideaText.setVisibility(GONE);
                this.idea.setVisibility(GONE);
            } else {
                // The idea is rendered as HTML, while the key is set as plain text.
                this.idea.setHtml(idea);
                ideaText.setVisibility(VISIBLE);
                this.idea.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置其多选项时，是否需要在前面加上 "1、"
     *
     * @param isNeedPosition true，需要；false，不需要；默认不需要
     */
    public void setNeedPosition(boolean isNeedPosition) {
        // Only updateReferenceAnswerView reads this flag, and it runs from setData. A change made
        // after setData shows on the next setData call.
        this.isNeedPosition = isNeedPosition;
    }

    /**
     * Clears the container, then adds one HtmlTextView per answer, each full width with a 12 dp
     * bottom margin. A null or empty list returns early without clearing; setData hides the
     * container in that case.
     */
    private void updateReferenceAnswerView() {
        if (referenceAnswer == null || answer == null || answer.isEmpty()) {
            return;
        }
        referenceAnswer.removeAllViews();
        int count = answer.size();
        for (int i = 0; i < count; i++) {
            String text = answer.get(i);
            // Numbering needs both the flag and at least two answers. With ["a","b"] the texts
            // become "1、 a" and "2、 b"; a single answer is never numbered.
            if (isNeedPosition && count > 1) {
                text = (i + 1) + "、 " + text;
            }
            // The prefix is added before this call, so it passes through removeBlkTags together
            // with the answer text.
            text = HtmlUtil.removeBlkTags(text);
            HtmlTextView textView = new HtmlTextView(context);
            // The colour string is ARGB: alpha b3 (179 of 255) makes the black text about 70
            // percent opaque.
            textView.setTextColor(Color.parseColor("#b3000000"));
            // The one-argument setTextSize uses scaled pixels, so the size follows the user's font
            // scale.
            textView.setTextSize(15);
            textView.setHtml(text);
            LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = DensityUtil.dpToPx(12);
            textView.setLayoutParams(lp);
            referenceAnswer.addView(textView);
        }
    }
}
