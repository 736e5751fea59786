/*
 * A TextView that reports itself focused whenever enableFocus is true, so focus-dependent TextView
 * behavior such as marquee scrolling runs without real focus. The flag defaults to true and can be
 * set from the XML attribute isFocused or through setEnableFocus.
 */
package com.dralatro.hanziwidget.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dralatro.hanziwidget.R;

public class MarqueeDynTextView extends TextView {

    private boolean enableFocus = true;

    public MarqueeDynTextView ( Context context ) {
        super(context);
        init(context, null);

    }

    public MarqueeDynTextView ( Context context, AttributeSet attrs ) {
        super(context,attrs);
        init(context, attrs);
    }

    public MarqueeDynTextView ( Context context, AttributeSet attrs, int defStyle ) {
        super(context,attrs,defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes the field keeps its default of true; a missing isFocused attribute
        // also gives true.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeDynTextView);
            setEnableFocus(a.getBoolean(R.styleable.MarqueeDynTextView_isFocused, true));
        }
    }

    @Override
    public boolean isFocused() {
        // Real focus still counts when the flag is off.
        return isEnableFocus() || super.isFocused();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public boolean isEnableFocus() {
        return enableFocus;
    }

    public void setEnableFocus(boolean enableFocus) {
        this.enableFocus = enableFocus;
    }
}
