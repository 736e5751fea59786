/*
 * Detects the soft keyboard by comparing the root view's height with the window's visible frame on
 * every global layout. Listeners are notified only when the open or closed state flips. The
 * boolean field carries the last state from one layout to the next. The constructor registers with
 * the view tree observer, so a listener added later hears only changes after it is added.
 */
package com.dralatro.general.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches a root view's visible frame and tells listeners when the soft keyboard opens (with its
 * height) or closes.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /** A covered height above this share of the root counts as the keyboard. */
    private static final float KEYBOARD_MIN_SHARE = 0.15f;

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int rootHeight = activityRootView.getRootView().getHeight();
        // Covered height is the root height minus the visible frame height. For example, a 2000px
        // root with a 1200px frame gives 800, which is above the 300px threshold, so the keyboard
        // counts as open with height 800.
        int heightDiff = rootHeight - (r.bottom - r.top);
        boolean opened = heightDiff > rootHeight * KEYBOARD_MIN_SHARE;
        if (opened && !isSoftKeyboardOpened) {
            isSoftKeyboardOpened = true;
            // Looping over a copy lets a listener add or remove listeners during its callback
            // without breaking the iteration.
            for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (!opened && isSoftKeyboardOpened) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}
