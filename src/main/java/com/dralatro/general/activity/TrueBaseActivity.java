/*
 * Root activity base that applies the application's font scale to every screen and hides the soft
 * keyboard when a touch goes down outside the focused text field. The font scale is applied when
 * the base context is attached, before any resources are used. Touch handling checks only down
 * events and then always passes the event on.
 */
package com.dralatro.general.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralatro.general.BaseApplication;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 真正的基类，继承自RxAppCompatActivity
 * 主要是处理字体大小
 */
public class TrueBaseActivity extends RxAppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The override configuration has to be applied here, in attachBaseContext, before
        // resources are first used.
        overrideFontScale(newBase);
    }

    private void overrideFontScale(Context context) {
        if (context == null) {
            return;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // Replaces the system font scale with the application's value, so system font settings
        // have no effect on these screens.
        configuration.fontScale = BaseApplication.getInstance().getFontScale();
        applyOverrideConfiguration(configuration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down events are checked; moves and ups inside a gesture never hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && isShouldHideKeyboard(v, ev)) {
                hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText triggers hiding; other focused views return false.
        if (v instanceof EditText) {
            return isEventInViewBound(v, event);
        }
        return false;
    }

    private boolean isEventInViewBound(View v, MotionEvent event) {
        int[] scrloc = new int[2];
        v.getLocationInWindow(scrloc);
        int left = scrloc[0];
        int top = scrloc[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        // True when the touch lies outside the view, with edges counting as outside; for a view at
        // left 100 and width 200, right is 300, so x 350 is outside and hides the keyboard.
        return !(event.getX() > left) || !(event.getX() < right)
                || !(event.getY() > top) || !(event.getY() < bottom);
    }

    private void hideSoftInput(View token) {
        // Skips hiding when the input method service is unavailable.
        if (getSystemService(INPUT_METHOD_SERVICE) != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token.getWindowToken(), 0);
            // Focus is cleared as well, so the field does not reopen the keyboard.
            token.clearFocus();
        }
    }
}
