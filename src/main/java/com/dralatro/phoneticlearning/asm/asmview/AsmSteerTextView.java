package com.dralatro.phoneticlearning.asm.asmview;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dralatro.phoneticlearning.asm.asmview.readboyview.DralatroTextView;

/**
 * Text view of the lesson panel. Dragging (selecting text by touch) can be turned off; the text is
 * set whole with setTextCtn.
 */
public class AsmSteerTextView extends DralatroTextView {

    private boolean dragEnable = true;

    public AsmSteerTextView(Context context) {
        super(context);
    }

    public AsmSteerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextCtn(String text) {
        setText(text);
    }

    public void setDragEnable(boolean enable) {
        dragEnable = enable;
        setTextIsSelectable(enable);
    }

    /**
     * Drops any selection and redraws.
     */
    public void selfUpdateUnSelected() {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            Selection.removeSelection((Spannable) text);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragEnable && super.onTouchEvent(event);
    }
}
