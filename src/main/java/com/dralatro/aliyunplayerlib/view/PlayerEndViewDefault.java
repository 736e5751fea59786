package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shown over the player when a video has finished: replay and close buttons. The host sets their
 * click listeners.
 */
public class PlayerEndViewDefault extends LinearLayout {

    private final Button mReplayView;
    private final Button mCloseView;

    public PlayerEndViewDefault(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        setClickable(true);
        mReplayView = new Button(context);
        mReplayView.setText("重新播放");
        addView(mReplayView);
        mCloseView = new Button(context);
        mCloseView.setText("关闭");
        addView(mCloseView);
    }

    public Button getReplayView() {
        return mReplayView;
    }

    public Button getCloseView() {
        return mCloseView;
    }
}
