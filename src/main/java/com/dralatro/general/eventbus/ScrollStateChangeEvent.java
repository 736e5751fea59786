/*
 * Carries whether scrolling is allowed plus an optional tag string; the tag stays null when the
 * one-argument constructor is used, and both values stay mutable.
 */
package com.dralatro.general.eventbus;

public class ScrollStateChangeEvent {
    private boolean canScroll;

    private String tag;

    public ScrollStateChangeEvent(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public ScrollStateChangeEvent(boolean canScroll, String tag) {
        this.canScroll = canScroll;
        this.tag = tag;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
