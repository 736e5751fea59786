/*
 * A FrameLayout with no behaviour of its own. Its three constructors let it be built in code or
 * inflated from XML, with or without a default style attribute.
 */
package com.dralatro.store.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root container of the update dialogs' layouts (rb_app_update_*_dialog_view).
 */
public class MiddleView extends FrameLayout {

    public MiddleView(Context context) {
        super(context);
    }

    public MiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiddleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
