/*
 * Drives three rows of three star images (pronunciation, fluency and integrity) found under a root
 * view. The constructor looks up all nine views once. Each setStars call then swaps their
 * backgrounds according to a small integer score per row.
 */
package com.dralatro.spokentreasure.util;

import android.view.View;
import android.widget.ImageView;

import com.dralatro.spokentreasure.R;

public class EvaluateStarUtil{
    private View mRoot;
    /**
     * Each row holds exactly three views, and setStar indexes 0 to 2 directly, so the length must
     * stay three.
     */
    private ImageView[] mPronStars = new ImageView[3];
    private ImageView[] mFluencyStars = new ImageView[3];
    private ImageView[] mIntegrityStars = new ImageView[3];

    public EvaluateStarUtil(View root){
        mRoot = root;
        initStarViews();
    }

    private void initStarViews(){
        for(int i = 0; i < 3; i ++){
            // Adding i to the first id assumes the three star ids of a row are consecutive
            // integers. If they are not, findViewById finds a different view or none.
            mPronStars[i] = (ImageView)mRoot.findViewById(R.id.evaluate_result_pron_star_0 + i);
            mFluencyStars[i] = (ImageView)mRoot.findViewById(R.id.evaluate_result_fluency_star_0 + i);
            mIntegrityStars[i] = (ImageView)mRoot.findViewById(R.id.evaluate_result_integrity_star_0 + i);
        }
    }

    public void setStars(int pronScore, int fluencyScore, int integrityScore){
        setStar(pronScore, mPronStars);
        setStar(fluencyScore, mFluencyStars);
        setStar(integrityScore, mIntegrityStars);
    }

    /**
     * This single-score variant updates only the pronunciation row. The fluency and integrity rows
     * keep what they already showed.
     */
    public void setStars(int score){
        setStar(score, mPronStars);
    }

    /**
     * The score runs from 0 to 6. Each pair of units lights one star, and an odd remainder puts
     * the light_dark drawable on the next star, so 3 gives light, light_dark, dark. A value
     * outside 0–6 matches no branch and leaves the row unchanged.
     */
    private void setStar(int score, ImageView[] imageViews) {
        if (score == 0) {
            for (int i = 0; i < imageViews.length; i ++){
                imageViews[i].setBackgroundResource(R.drawable.evaluate_result_star_dark);
            }
        } else if (score == 1) {
            imageViews[0].setBackgroundResource(R.drawable.evaluate_result_star_light_dark);
            imageViews[1].setBackgroundResource(R.drawable.evaluate_result_star_dark);
            imageViews[2].setBackgroundResource(R.drawable.evaluate_result_star_dark);
        } else if (score == 2) {
            imageViews[0].setBackgroundResource(R.drawable.evaluate_result_star_light);
            imageViews[1].setBackgroundResource(R.drawable.evaluate_result_star_dark);
            imageViews[2].setBackgroundResource(R.drawable.evaluate_result_star_dark);
        } else if (score == 3) {
            imageViews[0].setBackgroundResource(R.drawable.evaluate_result_star_light);
            imageViews[1].setBackgroundResource(R.drawable.evaluate_result_star_light_dark);
            imageViews[2].setBackgroundResource(R.drawable.evaluate_result_star_dark);
        } else if (score == 4) {
            imageViews[0].setBackgroundResource(R.drawable.evaluate_result_star_light);
            imageViews[1].setBackgroundResource(R.drawable.evaluate_result_star_light);
            imageViews[2].setBackgroundResource(R.drawable.evaluate_result_star_dark);
        } else if (score == 5) {
            imageViews[0].setBackgroundResource(R.drawable.evaluate_result_star_light);
            imageViews[1].setBackgroundResource(R.drawable.evaluate_result_star_light);
            imageViews[2].setBackgroundResource(R.drawable.evaluate_result_star_light_dark);
        } else if (score == 6) {
            for (int i = 0; i < imageViews.length; i ++){
                imageViews[i].setBackgroundResource(R.drawable.evaluate_result_star_light);
            }
        }
    }
}
