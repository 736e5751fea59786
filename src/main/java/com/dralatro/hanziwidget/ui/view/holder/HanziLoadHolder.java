/*
 * Switches one overlay between a loading animation and a failure message, both found by id in the
 * given view, after first making the holder's root visible. While loading, any page views
 * registered through setPageViews are hidden; onFailed leaves them as they are.
 */
package com.dralatro.hanziwidget.ui.view.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.hanziwidget.R;

public class HanziLoadHolder extends BaseHolder {

    public View itemView;
    public View[] views;

    public ViewGroup mLoadRoot;
    public ImageView mLoadImg;
    public ViewGroup mFailRoot;
    public TextView mFailText;

    /**
     * The view must contain all four ids; findViewById returns null for a missing one, and the
     * later calls depend on these fields.
     */
    public HanziLoadHolder(View itemView) {
        super(itemView);

        mLoadRoot = itemView.findViewById(R.id.hanzi_load_root);
        mLoadImg = itemView.findViewById(R.id.hanzi_load_img);

        mFailRoot = itemView.findViewById(R.id.hanzi_fail_root);
        mFailText = itemView.findViewById(R.id.hanzi_fail_text);
    }

    public void onFailed(String failMsg){
        toggle(true);
        mFailRoot.setVisibility(View.VISIBLE);
        mLoadRoot.setVisibility(View.GONE);
        mFailText.setText(failMsg);
    }
    public void onLoad(){
        toggle(true);
        mFailRoot.setVisibility(View.GONE);
        mLoadRoot.setVisibility(View.VISIBLE);
        final AnimationDrawable mLoadingAinm = (AnimationDrawable) mLoadImg.getDrawable();
        mLoadingAinm.start();
        // Restarts the animation before a draw whenever it is not running; returning true lets the
        // draw go ahead.
        mLoadImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(!mLoadingAinm.isRunning()){
                    mLoadingAinm.start();
                }
                return true;
            }
        });
        if(views != null){
            for (int i = 0 ; i < views.length ; i ++){
                if(views[i] != null){
                    views[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Calling with no arguments stores an empty array; returns this so calls can be chained.
     */
    public HanziLoadHolder setPageViews(View ... views) {
        this.views = views;
        return this;
    }

    public void setFailClickListener(View.OnClickListener listener){
        mFailText.setOnClickListener(listener);
    }
}
