/*
 * Maps a 0–100 evaluation score to one of five bands, then shows a matching result image or a
 * matching short feedback phrase. Both methods use the same thresholds, so a band change must be
 * made in both.
 */
package com.dralatro.spokentreasure.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.spokentreasure.R;

public class EvaluatePraiseUtil {

    public static void setPraise(ImageView imageView, int score) {
        // Only exactly 100 gets the top band. A value above 100 falls through to the 80 band, and
        // any negative value falls to the lowest band.
        if (score == 100) {
            imageView.setImageResource(R.drawable.evaluate_result_100_small);
        } else if (score >= 80) {
            imageView.setImageResource(R.drawable.evaluate_result_80_99_small);
        } else if (score >= 60) {
            imageView.setImageResource(R.drawable.evaluate_result_60_79_small);
        } else if (score >= 20) {
            imageView.setImageResource(R.drawable.evaluate_result_20_59_small);
        } else {
            imageView.setImageResource(R.drawable.evaluate_result_0_19_small);
        }
    }

    public static void setTip(TextView textView, int score) {
        if (score == 100) {
            textView.setText("优秀，非常完美");
        } else if (score >= 80) {
            textView.setText("很棒，再接再厉");
        } else if (score >= 60) {
            textView.setText("不错，继续努力");
        } else if (score >= 20) {
            textView.setText("一般，还需加油");
        } else {
            textView.setText("很遗憾，不太理想");
        }
    }
}
