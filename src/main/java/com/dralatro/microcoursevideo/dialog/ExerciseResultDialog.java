/*
 * Full-screen dialog that shows an exercise result: the correct percentage, the time used, and
 * zero to three stars derived from the percentage. Views are bound in onCreate, so setInfo works
 * only after the dialog has been created. Stars are recomputed on every setInfo call. Its two
 * buttons forward clicks to an optional OnBtnClickListener, and taps do nothing if none is set.
 */
package com.dralatro.microcoursevideo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.BaseFullScreenDialog;
import com.dralatro.microcoursevideo.R;
import com.dralatro.view.ScaleOnTouchListener;

public class ExerciseResultDialog extends BaseFullScreenDialog {
    final String TAG = ExerciseResultDialog.class.toString();

    private TextView mCorrectPercent;
    private TextView mUseTime;

    private Button mExerciseAgain;
    private Button mCheckAnalysis;

    private  OnBtnClickListener mOnBtnClickListener;
    private int mStarNumber = 0;
    private ImageView[] mStars = new ImageView[3];

    public ExerciseResultDialog(Context context) {
        super(context, R.layout.dialog_exercise_result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public int getStarNumber() {
        return mStarNumber;
    }

    /**
     * Fills both text fields and the stars in one step. The used-time string is inserted into the
     * use_time string resource as its format argument.
     */
    public void setInfo(int correctPercent, String usedTime) {
        mCorrectPercent.setText(String.valueOf(correctPercent));
        String useTime = getContext().getResources().getString(R.string.use_time, usedTime);
        mUseTime.setText(useTime);
        calculateStarNumber(correctPercent);
    }


    /**
     * The thresholds are inclusive lower bounds: 90 or more gives 3 stars, 60 to 89 gives 2, 30 to
     * 59 gives 1, and anything lower gives 0. For example, 75 fails the first test, passes the 60
     * test and gets 2 stars.
     */
    private void calculateStarNumber(int percent) {
        mStarNumber = 0;

        if (percent >= 90) {
            mStarNumber = 3;
        }else if (percent >= 60) {
            mStarNumber =2;
        }else if (percent >= 30) {
            mStarNumber =1;
        }else {
            mStarNumber =0;
        }

        // The first mStarNumber stars turn yellow and the rest grey. With 2 stars, indexes 0 and 1
        // are yellow and index 2 is grey; with 0 stars, all three are grey.
        for (int i = 0; i < mStars.length; i++) {
            if (i < mStarNumber) {
                mStars[i].setBackgroundResource(R.drawable.dialog_exercise_result_star_yellow);
            } else{
                mStars[i].setBackgroundResource(R.drawable.dialog_exercise_result_star_grey);
            }
        }

    }

    /**
     * Can be set before or after the dialog is created, because the click handler reads this field
     * only when a tap happens.
     */
    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }



    private void init() {
        initViews();
    }

    private void initViews() {
        mCorrectPercent = (TextView) findViewById(R.id.dialog_exercise_result_correct_percent);
        mUseTime = (TextView)findViewById(R.id.dialog_exercise_result_use_time);

        mExerciseAgain = (Button) findViewById(R.id.dialog_exercise_result_exercise_again);
        mCheckAnalysis = (Button)findViewById(R.id.dialog_exercise_result_check_analysis);
        // Both buttons share one click listener that tells them apart by view id.
        mExerciseAgain.setOnClickListener(mOnClickListener);
        mExerciseAgain.setOnTouchListener(new ScaleOnTouchListener());
        mCheckAnalysis.setOnClickListener(mOnClickListener);
        mCheckAnalysis.setOnTouchListener(new ScaleOnTouchListener());

        for (int i = 0; i < mStars.length; i++) {
            // Each star is found by adding i to the first star's id, so the three star ids must be
            // consecutive integers in display order.
            mStars[i] = (ImageView)findViewById(R.id.dialog_exercise_result_star_1 + i);
        }
    }

    /**
     * Dispatches by view id, and each callback is skipped while no listener is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_exercise_result_exercise_again) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onExerciseAgain();
                }
            } else if (id == R.id.dialog_exercise_result_check_analysis) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onCheckAnalysis();
                }
            }
        }
    };

    public interface  OnBtnClickListener {
        void onExerciseAgain();
        void onCheckAnalysis();
    }

}
