package com.dralatro.spokentreasure.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image (user avatar); the drawing is done by the circleimageview library's view.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
