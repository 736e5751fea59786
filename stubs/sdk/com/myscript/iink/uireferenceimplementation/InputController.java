// Stand-in for MyScript iink (not the vendor's code), written from the app's calls.
package com.myscript.iink.uireferenceimplementation;

import android.view.MotionEvent;
import android.view.View;

import com.myscript.iink.Editor;
import com.myscript.iink.PointerType;

/**
 * Turns touches on the editor view into pen strokes on the editor and reports them to the
 * listener. Input mode 0 lets every pointer write; any other mode only a stylus.
 */
public class InputController implements View.OnTouchListener {

    public interface OnInputControllerListener {
        void onHandWriteStart(int x, int y);

        void onHandWriteMove(int x, int y);

        void onHandWriteEnd(int x, int y);

        /** true: input is refused. */
        boolean isLimitInputMode();

        /** true: only a stylus writes. */
        boolean isPenModeOnly();

        /** true: a finger writes as a pen (its strokes count as PointerType.PEN). */
        boolean isPenMode();
    }

    private final Editor mEditor;
    private OnInputControllerListener mListener;
    private int mInputMode;
    private boolean mWriting;

    public InputController(Editor editor) {
        mEditor = editor;
    }

    public void setInputMode(int inputMode) {
        mInputMode = inputMode;
    }

    public int getInputMode() {
        return mInputMode;
    }

    public void setListener(OnInputControllerListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (mListener != null && mListener.isLimitInputMode()) {
                return false;
            }
            // Only pointer index 0 is read, and ACTION_POINTER_DOWN and ACTION_POINTER_UP fall
            // into the default branch, so a second finger neither writes nor ends the stroke,
            // whereas the library's controller follows each pointer by its id.
            boolean stylus = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
            boolean stylusOnly = mInputMode != 0 || (mListener != null && mListener.isPenModeOnly());
            if (stylusOnly && !stylus) {
                return false;
            }
            PointerType type = stylus || (mListener != null && mListener.isPenMode()) ? PointerType.PEN : PointerType.TOUCH;
            mWriting = true;
            mEditor.pointerDown(event.getX(), event.getY(), event.getEventTime(), type);
            if (mListener != null) {
                mListener.onHandWriteStart((int) event.getX(), (int) event.getY());
            }
            return true;
        }
        if (!mWriting) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    mEditor.pointerMove(event.getHistoricalX(i), event.getHistoricalY(i), event.getHistoricalEventTime(i));
                }
                mEditor.pointerMove(event.getX(), event.getY(), event.getEventTime());
                if (mListener != null) {
                    mListener.onHandWriteMove((int) event.getX(), (int) event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                mWriting = false;
                mEditor.pointerUp(event.getX(), event.getY(), event.getEventTime());
                if (mListener != null) {
                    mListener.onHandWriteEnd((int) event.getX(), (int) event.getY());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mWriting = false;
                mEditor.pointerCancel();
                if (mListener != null) {
                    mListener.onHandWriteEnd((int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
