package com.dralatro.general.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.dralatro.general.eventbus.KeyboardStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Works around Android bug 5497: with a full-screen window, adjustResize does not shrink the
 * content when the soft keyboard opens. This shrinks the content view to the visible frame, and
 * posts a KeyboardStateEvent each time the keyboard opens or closes.
 * Call assistActivity after setContentView.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;
    private boolean keyboardShown = false;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A difference of more than a quarter of the screen is taken as the keyboard.
            boolean show = heightDifference > (usableHeightSansKeyboard / 4);
            if (show) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
            if (show != keyboardShown) {
                keyboardShown = show;
                EventBus.getDefault().post(new KeyboardStateEvent(show, usableHeightNow));
            }
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
