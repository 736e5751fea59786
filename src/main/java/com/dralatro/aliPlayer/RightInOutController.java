/*
 * Shows and hides one view with the right_in and right_out animations. setView must be called
 * first. setVisible starts an animation only when none is running and the visibility would change.
 * The shared listener makes the view VISIBLE when a show starts and GONE when a hide ends, and the
 * in-progress flags make calls during an animation do nothing.
 */
package com.dralatro.aliPlayer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dralatro.aliyunplayerlib.R;

public class RightInOutController {
    private View mView;

    /**
     * At most one of these flags is true at a time; setVisible sets one only when both are false,
     * and onAnimationEnd clears it.
     */
    private boolean mInHiding = false;
    private boolean mInShowing = false;

    private Animation.AnimationListener mAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // The view is made visible at the start so that the slide-in can be seen, because
            // until now it may have been GONE.
            if (mInShowing) {
                if (mView != null) {
                    mView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hiding waits for the end of the animation so that the slide-out plays before the
            // view leaves the layout.
            if (mInHiding) {
                if (mView != null) {
                    mView.setVisibility(View.GONE);
                }
                mInHiding = false;
            }
            if (mInShowing) {
                mInShowing = false;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };


    protected void setView(View view) {
        mView = view;
    }


    /**
     * 设置可见性
     *
     * @param visible 是否显示，以右侧滑入/滑出动画切换
     */
    protected void setVisible(boolean visible) {
        if(mView == null){
            return;
        }

        if (visible) {
            // A show call made during a hide is dropped, not queued, so a quick hide followed by a
            // show leaves the view hidden.
            if (!mInShowing && !mInHiding && !isVisible()) {
                mInShowing = true;
                if (mView != null) {
                    final Animation animation = AnimationUtils.loadAnimation(mView.getContext(), R.anim.right_in);
                    animation.setAnimationListener(mAnimListener);
                    mView.startAnimation(animation);
                }
            }
        } else {
            if (!mInShowing && !mInHiding && isVisible()) {
                mInHiding = true;
                if (mView != null) {
                    final Animation animation = AnimationUtils.loadAnimation(mView.getContext(), R.anim.right_out);
                    animation.setAnimationListener(mAnimListener);
                    mView.startAnimation(animation);
                }
            }
        }
    }

    protected boolean isVisible() {
        return mView != null && mView.getVisibility() == View.VISIBLE;
    }

}
