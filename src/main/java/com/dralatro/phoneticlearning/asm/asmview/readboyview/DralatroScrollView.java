/*
 * ScrollView subclass that adds no behaviour; each constructor forwards to the three-argument
 * ScrollView constructor.
 */
package com.dralatro.phoneticlearning.asm.asmview.readboyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DralatroScrollView extends ScrollView {

    public DralatroScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DralatroScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DralatroScrollView(Context context) {
        // Used when the view is built in code rather than inflated, so there is no attribute set
        // to read.
        super(context, null, 0);
    }
}
