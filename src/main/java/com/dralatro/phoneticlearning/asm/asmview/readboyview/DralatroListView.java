/*
 * ListView subclass that adds no behaviour; each constructor forwards to the three-argument
 * ListView constructor.
 */
package com.dralatro.phoneticlearning.asm.asmview.readboyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DralatroListView extends ListView {

    public DralatroListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DralatroListView(Context context, AttributeSet attrs) {
        // Passing 0 as the default style attribute means no theme attribute is looked up for
        // default styling.
        super(context, attrs, 0);
    }

    public DralatroListView(Context context) {
        super(context, null, 0);
    }
}
