/*
 * A full-size text overlay with fixed gesture instructions on a semi-transparent black background.
 * Tapping anywhere on it sets it GONE, and nothing here shows it again.
 */
package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * First-use guide to the player gestures, over the whole player. A tap dismisses it.
 */
public class PlayerGestureGuideViewDefault extends TextView {

    public PlayerGestureGuideViewDefault(Context context) {
        super(context);
        setText("左侧上下滑动：调节亮度\n右侧上下滑动：调节音量\n左右滑动：调节进度\n双击：暂停/播放\n\n点击任意位置关闭");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC000000);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }
}
