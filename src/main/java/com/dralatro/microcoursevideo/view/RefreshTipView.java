/*
 * Overlay with two states, a loading spinner driven by a frame animation and a tap-to-refresh
 * text. showProgress and showTip make the overlay visible and switch between the two. dismiss
 * hides the whole overlay, and both showTip and dismiss stop the animation. Callers reach the
 * refresh text through getToRefresh.
 */
package com.dralatro.microcoursevideo.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralatro.microcoursevideo.R;

/**
 * 获取网络数据失败提示显示
 */
public class RefreshTipView extends RelativeLayout {

    private TextView mToRefresh;
    private RelativeLayout mProgressBar;
    /**
     * Its background must be an AnimationDrawable, because startAnim and stopAnim cast it without
     * checking.
     */
    ImageView mLoadingMain;

    public RefreshTipView(Context context) {
        super(context);
        initView();
    }

    public RefreshTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreshTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor inflates and binds the children, so the views exist as soon as
        // construction ends.
        initView();
    }

    public TextView getToRefresh() {
        return mToRefresh;
    }

    public void showProgress() {
        setVisibility(VISIBLE);
        mToRefresh.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        startAnim();
    }

    /**
     * Reflects only this view's own visibility flag, not whether its parents are shown.
     */
    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    public void showTip() {
        setVisibility(VISIBLE);
        mToRefresh.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        stopAnim();
    }

    public void dismiss() {
        // Only the overlay is hidden; the inner children keep their last visibility, so a later
        // show call must set them again.
        setVisibility(View.GONE);
        stopAnim();
    }

    private void startAnim() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingMain.getBackground();
        animationDrawable.start();
        // Setting one-shot to false makes the frames loop until stopAnim is called.
        animationDrawable.setOneShot(false);
    }

    public void stopAnim() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingMain.getBackground();
        animationDrawable.stop();
    }

    private void initView() {
        // Inflates with this view as parent, so the layout's children are attached directly here.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_tip, this);
        mToRefresh = (TextView) findViewById(R.id.layout_refresh_tip_refresh);
        mProgressBar = (RelativeLayout) findViewById(R.id.progressbar);
        mLoadingMain = (ImageView) findViewById(R.id.loading_main);
        mToRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
