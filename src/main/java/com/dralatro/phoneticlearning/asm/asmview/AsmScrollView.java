/*
 * Gives the base scroll view the lesson panel's own type, with the constructors used from code and
 * from layout XML.
 */
package com.dralatro.phoneticlearning.asm.asmview;

import android.content.Context;
import android.util.AttributeSet;

import com.dralatro.phoneticlearning.asm.asmview.readboyview.DralatroScrollView;

/**
 * Scrolling frame around the lesson's text view.
 */
public class AsmScrollView extends DralatroScrollView {

    public AsmScrollView(Context context) {
        super(context);
    }

    public AsmScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
