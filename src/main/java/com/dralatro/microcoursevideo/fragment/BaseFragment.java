package com.dralatro.microcoursevideo.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.dralatro.general.eventbus.VipUpdateEvent;
import com.dralatro.microcoursevideo.event.VideoEvent;

/**
 * A list page of the micro-course screen. The screen hands it finished videos and VIP changes,
 * and asks it first when back is pressed (isCanBack, then back).
 */
public abstract class BaseFragment extends Fragment {

    /** The hosting activity, set by the page when its view is made. */
    protected Activity mActivity;
    /** Title shown on the page's top bar. */
    protected String mTitle = "";

    /** A video of this page was watched to the end. */
    public abstract void finishVideo(VideoEvent videoEvent);

    /**
     * Whether the page has an open layer that back should close instead of leaving the screen.
     * A page without layers has none.
     */
    public boolean isCanBack() {
        return false;
    }

    /** Closes the page's open layer. */
    public abstract void back();

    /**
     * The user's VIP state changed. Pages refresh what the free policy limits; the base keeps no
     * VIP state of its own.
     */
    public void handleVipUpdate(VipUpdateEvent event) {
    }
}
