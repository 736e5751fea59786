/*
 * Slides a side panel in from the left and back out over a parent layer. setView, and setParent if
 * there is one, must be called before setVisible, which does nothing while no view is set.
 * setVisible compares the request with the current visibility of view and parent and hands the
 * chosen animation to start. The start listener then toggles mAnimating, which blocks new
 * requests, and applies the delayed hide.
 */
package com.dralatro.microcoursevideo.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dralatro.microcoursevideo.R;

/**
 * Shows and hides a side panel (view) that slides in from the left over its parent layer. The
 * parent becomes visible before the slide-in and gone after the slide-out. Requests made while an
 * animation runs are dropped.
 */
public class LeftInOutAnimationController {

    private View mParent;
    private View mView;
    private boolean mAnimating = false;

    public void setParent(View parent) {
        mParent = parent;
    }

    public void setView(View view) {
        mView = view;
    }

    public void setVisible(boolean visible) {
        if (mView == null || mAnimating) {
            return;
        }
        // The panel counts as shown only when the view and any parent are both visible. For
        // example, a VISIBLE view under a GONE parent counts as hidden, so setVisible(true) shows
        // the parent again and replays the slide-in.
        boolean shown = mView.getVisibility() == View.VISIBLE
                && (mParent == null || mParent.getVisibility() == View.VISIBLE);
        if (visible == shown) {
            return;
        }
        if (visible) {
            // The parent is made visible first, because an animation inside a hidden layer would
            // not be seen.
            if (mParent != null) {
                mParent.setVisibility(View.VISIBLE);
            }
            mView.setVisibility(View.VISIBLE);
            start(R.anim.anim_in_from_left, false);
        } else {
            start(R.anim.anim_out_from_left, true);
        }
    }

    private void start(int animRes, final boolean hideAtEnd) {
        Animation animation = AnimationUtils.loadAnimation(mView.getContext(), animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimating = false;
                // Hiding waits until the slide-out ends, because a GONE view would not draw its
                // animation.
                if (hideAtEnd) {
                    mView.setVisibility(View.GONE);
                    if (mParent != null) {
                        mParent.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mView.startAnimation(animation);
    }
}
