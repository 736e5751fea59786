package com.dralatro.readboyenglishlisteningandspeaking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that fills the size its parent gives it (no letterboxing by the video's aspect
 * ratio) and is clipped to the outline of its background, so a rounded background gives rounded
 * corners.
 */
public class FullRoundedVideoView extends VideoView {

    public FullRoundedVideoView(Context context) {
        this(context, null);
    }

    public FullRoundedVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullRoundedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipToOutline(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
