/*
 * Compound view that inflates an evaluation-result layout and shows an overall score plus three
 * star ratings from an EvaluateResultBean. It hides itself when there is no bean or the bean is
 * not evaluated.
 */
package com.dralatro.spokentreasure.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.bean.EvaluateResultBean;
import com.dralatro.spokentreasure.util.EvaluateStarUtil;

public class EvaluateResultView extends LinearLayout {

    final String TAG = EvaluateResultView.class.toString();

    private TextView score;
    private EvaluateStarUtil mEvaluateStarUtil;
    private Context mContext;

    public EvaluateResultView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EvaluateResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Both constructors run this, so the score label and star helper exist before
     * showEvaluateResult is called.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_evaluate_result,
                this);
        score = (TextView) findViewById(R.id.layout_evaluate_score);
        mEvaluateStarUtil = new EvaluateStarUtil(findViewById(R.id.public_layout_evaluate_star_root_new));
    }

    public void showEvaluateResult(EvaluateResultBean bean) {
        // A null or unevaluated bean hides the view instead of showing stale values.
        if (bean != null && bean.isEvaluated()) {
            // Concatenating with "" turns the numeric score into text, so the TextView does not
            // read it as a resource id.
            score.setText("" + bean.getEntiretyScore());
            mEvaluateStarUtil.setStars(bean.getPronStar(), bean.getFluencyStar(), bean.getIntegrityStar());
            show();
        } else {
            dismiss();
        }
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

}
