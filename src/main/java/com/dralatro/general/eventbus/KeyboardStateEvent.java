/*
 * Holds a shown/hidden keyboard flag and an optional usable height, logging the values once at
 * construction; both can be changed later through setters.
 */
package com.dralatro.general.eventbus;

import android.util.Log;

public class KeyboardStateEvent {
    private static final String TAG = KeyboardStateEvent.class.getSimpleName();
    boolean isShow;
    int usableHeightNow;

    /**
     * usableHeightNow keeps its int default of 0 with this constructor, so 0 can mean either unset
     * or a real height.
     */
    public KeyboardStateEvent(boolean isShow) {
        Log.i(TAG, "KeyboardStateEvent: " + isShow);
        this.isShow = isShow;
    }

    public KeyboardStateEvent(boolean isShow, int usableHeightNow) {
        Log.i(TAG, "KeyboardStateEvent: " + isShow + "   " + usableHeightNow);
        this.isShow = isShow;
        this.usableHeightNow = usableHeightNow;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getUsableHeightNow() {
        return usableHeightNow;
    }

    public void setUsableHeightNow(int usableHeightNow) {
        this.usableHeightNow = usableHeightNow;
    }
}
