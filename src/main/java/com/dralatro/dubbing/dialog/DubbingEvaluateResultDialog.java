/*
 * Shows the score for one dubbed dialogue line in a dialog that is 80% of the screen width on a
 * transparent background. The constructor inflates the layout, builds the star helper and fills
 * the views from the data it was given. setData swaps in new data later and redraws the same
 * views. Each of the three sub-scores is turned into a star count from 0 to 6 before it reaches
 * the star helper.
 */
package com.dralatro.dubbing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralatro.dubbing.bean.DubbingDialogueCompat;
import com.dralatro.general.BaseApplication;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.DialogEvaluateResultBinding;
import com.dralatro.spokentreasure.util.EvaluatePraiseUtil;
import com.dralatro.spokentreasure.util.EvaluateStarUtil;

public class DubbingEvaluateResultDialog extends Dialog {

    public static final String TAG = DubbingEvaluateResultDialog.class.getName();

    private DubbingDialogueCompat data;
    private DialogEvaluateResultBinding binding;
    private EvaluateStarUtil starAreaUtil;

    public DubbingEvaluateResultDialog(Context context, DubbingDialogueCompat data) {
        super(context);
        this.data = data;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_evaluate_result, null);
        binding = DialogEvaluateResultBinding.bind(view);
        setContentView(view);

        starAreaUtil = new EvaluateStarUtil(view.findViewById(R.id.public_layout_evaluate_star_root));

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the display width, truncated to int: a screen 1080 px wide gives 864
        // px.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        binding.dialogEvaluateResultClose.setOnClickListener(v -> {
            // The click does nothing while BaseApplication's isFileExistsNotEmpty check for TAG
            // returns true; otherwise the dialog is dismissed.
            if (BaseApplication.getInstance().isFileExistsNotEmpty(TAG)) {
                return;
            }
            dismiss();
        });

        updateView();
    }

    private void updateView() {
        // With null data the views keep their layout defaults. binding and starAreaUtil are set in
        // initView before this first runs.
        if (data == null) {
            return;
        }
        EvaluatePraiseUtil.setPraise(binding.dialogEvaluateResultPraisePicture, data.score);
        EvaluatePraiseUtil.setTip(binding.dialogEvaluateResultPraiseTip, data.score);

        starAreaUtil.setStars(getScoreStarsNum(data.accuracy), getScoreStarsNum(data.fluency), getScoreStarsNum(data.completion));
    }

    public void setData(DubbingDialogueCompat data) {
        this.data = data;
        updateView();
    }

    /**
     * Scores are bucketed in steps of 20: 100 or more gives 6, 80–99 gives 5, and so on down to
     * 1–19 giving 1, while 0 or a negative score gives 0. For example, 75 fails the 80 test and
     * passes the 60 test, so it gets 4 stars.
     */
    private int getScoreStarsNum(int score) {
        if (score >= 100) {
            return 6;
        }
        if (score >= 80) {
            return 5;
        }else if (score >= 60) {
            return 4;
        }else if (score >= 40) {
            return 3;
        }else if (score >= 20) {
            return 2;
        }else if (score > 0) {
            return 1;
        }else {
            return 0;
        }
    }
}
