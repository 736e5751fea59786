/*
 * Lights the first starNumber of starMaxNumber star images in a view and dims the rest, so 3 of 5
 * lights stars 0 to 2 and dims 3 and 4.
 */
package com.dralatro.spokentreasure.util;

import android.view.View;
import android.widget.ImageView;

import com.dralatro.spokentreasure.R;

public class StarUtil {

    public static void setStar(View view, int starMaxNumber, int starNumber){
        ImageView[] stars = new ImageView[starMaxNumber];
        for (int i = 0; i < starMaxNumber; i++){
            // Relies on the star ids being consecutive integers starting at R.id.star_0; a gap
            // would fetch the wrong view or null.
            stars[i] = view.findViewById(i + R.id.star_0);
        }

        for (int i = 0; i < starMaxNumber; i++){
            if (i < starNumber){
                stars[i].setBackgroundResource(R.drawable.evaluate_result_star_light);
            }else {
                stars[i].setBackgroundResource(R.drawable.evaluate_result_star_dark);
            }
        }
    }
}
