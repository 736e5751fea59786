/*
 * Hides the soft keyboard through the input method service, using the window token of the focused
 * view or, when nothing has focus, of the decor view.
 */
package com.dralatro.general.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /** Hides the soft keyboard of the activity's focused view, or of its window. */
    public static void hideInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still holds the window token that the hide
            // request needs.
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
