package com.dralatro.spokentreasure.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GotoTopGridView for use inside a scrolling parent: it measures itself at the full height of all
 * its rows, so the parent does the scrolling.
 */
public class NestedScrollGridView extends GotoTopGridView {

    public NestedScrollGridView(Context context) {
        super(context);
    }

    public NestedScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
