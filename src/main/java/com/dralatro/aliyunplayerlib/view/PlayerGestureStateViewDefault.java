/*
 * One text box, hidden at first, that shows the latest gesture value and becomes visible on each
 * show call until hide is called.
 */
package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dralatro.aliyunplayerlib.utils.TimeUtil;

/**
 * Shows the value a gesture is changing: brightness, volume or the seek position.
 */
public class PlayerGestureStateViewDefault extends TextView {

    public PlayerGestureStateViewDefault(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setVisibility(GONE);
    }

    /** brightness: 0..1 */
    public void showBrightness(float brightness) {
        // Rounded to a whole percent: 0.456 gives 46%.
        setText("亮度 " + Math.round(brightness * 100) + "%");
        setVisibility(VISIBLE);
    }

    public void showVolume(int volume, int maxVolume) {
        // Integer division truncates: 7 of 15 gives 46%. A max of zero shows 0% rather than
        // dividing by zero.
        setText("音量 " + (maxVolume > 0 ? volume * 100 / maxVolume : 0) + "%");
        setVisibility(VISIBLE);
    }

    public void showProgress(int seekTime, int duration) {
        // Both values are in milliseconds and are shown like 01:05 / 1:02:05.
        setText(TimeUtil.formatTime(seekTime) + " / " + TimeUtil.formatTime(duration));
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
