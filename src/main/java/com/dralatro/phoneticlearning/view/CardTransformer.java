/*
 * A ViewPager page transformer that holds a scale range of 1.0 to 1.2, but its transform callback
 * leaves each page unchanged.
 */
package com.dralatro.phoneticlearning.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 1.0F;
    private static final float MAX_SCALE = 1.2F;

    @Override
    public void transformPage(View view, float position) {
    }
}
