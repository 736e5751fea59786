// Stand-in for EasyKeyBoard (not the vendor's code), written from the app's calls.
package com.jay.easykeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit text whose keyboard is the system input method. */
public class SystemKeyBoardEditText extends AppCompatEditText {
    public SystemKeyBoardEditText(Context context) {
        super(context);
    }

    public SystemKeyBoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Focuses this field and shows the input method for it. */
    public void showKeyboardWindow() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
