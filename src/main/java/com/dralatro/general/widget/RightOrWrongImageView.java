/*
 * Shows a right, wrong or partly right mark as the background, depending on how a score compares
 * with the total.
 */
package com.dralatro.general.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dralatro.general.R;

public class RightOrWrongImageView extends AppCompatImageView {
    public RightOrWrongImageView(Context context) {
        super(context);
        init();
    }

    public RightOrWrongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightOrWrongImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * Floats are compared exactly, and a full score is checked first. So 0 of 0 shows right, 0 of
     * 5 shows wrong, and 2.5 of 5 or any other mismatch, even above the total, shows the half
     * mark.
     */
    public void setScore(float userScore, float totalScore) {
        if (userScore == totalScore) {
            setBackgroundResource(R.drawable.right_img);
        } else if (userScore == 0) {
            setBackgroundResource(R.drawable.wrong_img);
        } else {
            setBackgroundResource(R.drawable.half_pair);
        }
    }
}
