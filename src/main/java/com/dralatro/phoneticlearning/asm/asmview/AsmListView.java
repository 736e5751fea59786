/*
 * Gives the base list view the lesson panel's own type, with the constructors used from code and
 * from layout XML.
 */
package com.dralatro.phoneticlearning.asm.asmview;

import android.content.Context;
import android.util.AttributeSet;

import com.dralatro.phoneticlearning.asm.asmview.readboyview.DralatroListView;

/**
 * Menu and item list of the lesson panel.
 */
public class AsmListView extends DralatroListView {

    public AsmListView(Context context) {
        super(context);
    }

    public AsmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
