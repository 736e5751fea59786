/*
 * Converts dp to pixels with the screen density and rounds half up: 10 dp at a density of 2.75
 * gives 27.5 + 0.5, which truncates to 28.
 */
package com.dralatro.spokentreasure.util;

import android.content.Context;

public class DpPxSpUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
