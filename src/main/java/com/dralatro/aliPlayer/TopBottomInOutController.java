/*
 * Shows and hides a top view and a bottom view together, using the top_in/top_out and
 * bottom_in/bottom_out animations; either view may be left unset. Set the views through setTopView
 * and setBottomView first, then call setVisible, which starts the animations only when none is in
 * progress and the state would change. Both animations share one listener and one pair of flags,
 * so visibility changes for both views as soon as either animation starts or ends.
 */
package com.dralatro.aliPlayer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dralatro.aliyunplayerlib.R;

public class TopBottomInOutController {
    private View mTopView;
    private View mBottomView;

    /**
     * Shared by both views' animations. The first animation to end clears them, so a new
     * setVisible call can start before the other view's animation has finished.
     */
    private boolean mInHiding = false;
    private boolean mInShowing = false;

    private Animation.AnimationListener mAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Each starting animation sets both views VISIBLE, so the first one to start shows
            // both views at once.
            if (mInShowing) {
                if (mTopView != null) {
                    mTopView.setVisibility(View.VISIBLE);
                }
                if (mBottomView != null) {
                    mBottomView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The first animation to end sets both views GONE; if the two animations differ in
            // length, the slower view disappears before its slide-out completes.
            if (mInHiding) {
                if (mTopView != null) {
                    mTopView.setVisibility(View.GONE);
                }
                if (mBottomView != null) {
                    mBottomView.setVisibility(View.GONE);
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


    protected void setTopView(View view) {
        mTopView = view;
    }

    protected void setBottomView(View view) {
        mBottomView = view;
    }


    /**
     * 设置可见性
     *
     * @param visible 是否显示，顶部/底部视图以滑入/滑出动画切换
     */
    protected void setVisible(boolean visible) {
        // One view is enough; when only one is set, the branches for the unset view are skipped.
        if(mTopView == null && mBottomView == null){
            return;
        }

        if (visible) {
            // isVisible is true when either view is VISIBLE, so if only one of them is visible a
            // show call does nothing and the other view stays hidden.
            if (!mInShowing && !mInHiding && !isVisible()) {
                mInShowing = true;
                if (mTopView != null) {
                    final Animation animation = AnimationUtils.loadAnimation(mTopView.getContext(), R.anim.top_in);
                    animation.setAnimationListener(mAnimListener);
                    mTopView.startAnimation(animation);
                }
                if (mBottomView != null) {
                    final Animation animation = AnimationUtils.loadAnimation(mBottomView.getContext(), R.anim.bottom_in);
                    animation.setAnimationListener(mAnimListener);
                    mBottomView.startAnimation(animation);
                }
            }
        } else {
            // A hide runs when either view is visible, and it then animates and hides both views,
            // including one that is already GONE.
            if (!mInShowing && !mInHiding && isVisible()) {
                mInHiding = true;
                if (mTopView != null) {
                    final Animation animation = AnimationUtils.loadAnimation(mTopView.getContext(), R.anim.top_out);
                    animation.setAnimationListener(mAnimListener);
                    mTopView.startAnimation(animation);
                }
                if (mBottomView != null) {
                    final Animation animation = AnimationUtils.loadAnimation(mBottomView.getContext(), R.anim.bottom_out);
                    animation.setAnimationListener(mAnimListener);
                    mBottomView.startAnimation(animation);
                }
            }
        }
    }



    protected boolean isVisible() {
        return (mTopView != null && mTopView.getVisibility() == View.VISIBLE)
                || (mBottomView != null && mBottomView.getVisibility() == View.VISIBLE);
    }

}
