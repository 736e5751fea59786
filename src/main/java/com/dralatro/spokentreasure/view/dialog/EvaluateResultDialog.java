/*
 * Shows a spoken-evaluation result in a dialog whose layout is inflated and wired in the
 * constructor, so either setSpokenResult overload can be called right after construction. Both
 * overloads feed one overall score to the praise picture and tip, and three star values to the
 * star helper. They differ only in the source bean and the getter used for the score.
 */
package com.dralatro.spokentreasure.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.bean.DubbingVideoDetailBean;
import com.dralatro.spokentreasure.bean.EvaluateResultBean;
import com.dralatro.spokentreasure.util.CommonUtil;
import com.dralatro.spokentreasure.util.EvaluatePraiseUtil;
import com.dralatro.spokentreasure.util.EvaluateStarUtil;

public class EvaluateResultDialog extends Dialog {
    final String TAG = EvaluateResultDialog.class.toString();

    private ImageView praisePicture;
    private TextView praiseTip;
    private View close;
    private TextView feedbackBtn;
    private EvaluateStarUtil evaluateStarUtil;

    public EvaluateResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * The single overall score from getEntiretyScore drives both the praise picture and the tip
     * text, so the two stay consistent.
     */
    public void setSpokenResult(EvaluateResultBean spokenResultBean) {
        int score = spokenResultBean.getEntiretyScore();
        EvaluatePraiseUtil.setPraise(praisePicture, score);
        EvaluatePraiseUtil.setTip(praiseTip, score);
        // Stars are passed as pronunciation, fluency, integrity, and both overloads keep this
        // order.
        evaluateStarUtil.setStars(spokenResultBean.getPronStar(),
                spokenResultBean.getFluencyStar(),
                spokenResultBean.getIntegrityStar());
    }

    public void setSpokenResult(DubbingVideoDetailBean spokenResultBean) {
        // Dubbing results carry their overall score in getScore rather than getEntiretyScore; the
        // rest matches the other overload.
        int score = spokenResultBean.getScore();
        EvaluatePraiseUtil.setPraise(praisePicture, score);
        EvaluatePraiseUtil.setTip(praiseTip, score);
        evaluateStarUtil.setStars(spokenResultBean.getPronStar(),
                spokenResultBean.getFluencyStar(),
                spokenResultBean.getIntegrityStar());
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_evaluate_result, null);
        initViews(view);
        setContentView(view);
        // Keeps the soft keyboard hidden when the dialog opens, and pans rather than resizes the
        // window if it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        CommonUtil.setViewZoom(close);
    }

    private void initViews(View view) {
        praisePicture = view.findViewById(R.id.dialog_evaluate_result_praise_picture);
        praiseTip = view.findViewById(R.id.dialog_evaluate_result_praise_tip);
        close = view.findViewById(R.id.dialog_evaluate_result_close);
        // The star helper must exist before setSpokenResult is called, which holds because init
        // runs in the constructor.
        evaluateStarUtil = new EvaluateStarUtil(view.findViewById(R.id.public_layout_evaluate_star_root));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; nothing is reported back to the caller.
                dismiss();
            }
        });
    }
}
