/*
 * Builds a vertical panel in code with three groups of text options: speed, loop mode and scale.
 * row() adds each new row to the panel at once, so the order of calls in the constructor sets the
 * order on screen. The loop group sits in its own container so hideLoopViews can drop its title
 * and options in one call. The panel starts hidden, hands out its option views and sets no click
 * listeners on them.
 */
package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Side panel of play settings: speed, loop mode and scale mode. The host hands the option views to
 * the UIManager, which marks the current one selected and routes their clicks to the player.
 */
public class PlayerSettingViewDefault extends LinearLayout {

    private final TextView mSpeed_0_5, mSpeed_0_7_5, mSpeed_1_0, mSpeed_1_2_5, mSpeed_1_5;
    private final TextView mLoopSequence, mLoopSingle, mLoopAll, mLoopRandom;
    private final TextView mScaleFitWithAspectRatio, mScaleFitWithCropping;
    private final LinearLayout mLoopRow;

    public PlayerSettingViewDefault(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        setClickable(true);
        // 16 dp in pixels, e.g. 32 px at density 2.0.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        addView(title("倍速"));
        LinearLayout speedRow = row();
        mSpeed_0_5 = option(speedRow, "0.5X");
        mSpeed_0_7_5 = option(speedRow, "0.75X");
        mSpeed_1_0 = option(speedRow, "1.0X");
        mSpeed_1_2_5 = option(speedRow, "1.25X");
        mSpeed_1_5 = option(speedRow, "1.5X");

        // Container for the loop title and its row, so hiding it hides the whole group.
        mLoopRow = new LinearLayout(context);
        mLoopRow.setOrientation(VERTICAL);
        mLoopRow.addView(title("播放模式"));
        LinearLayout loopRow = row();
        // row() has already added loopRow to the panel, and a view can have only one parent, so it
        // must be removed before going into the container or addView would throw.
        removeView(loopRow);
        mLoopRow.addView(loopRow);
        // Added after the speed row, so the loop group sits between speed and scale.
        addView(mLoopRow);
        // The options can be added after the row is placed, since they go into the row itself.
        mLoopSequence = option(loopRow, "顺序播放");
        mLoopSingle = option(loopRow, "单个循环");
        mLoopAll = option(loopRow, "列表循环");
        mLoopRandom = option(loopRow, "随机播放");

        addView(title("画面"));
        LinearLayout scaleRow = row();
        mScaleFitWithAspectRatio = option(scaleRow, "适应");
        mScaleFitWithCropping = option(scaleRow, "填充");
        // Starts hidden until the host shows it.
        setVisibility(GONE);
    }

    private TextView title(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.LTGRAY);
        return tv;
    }

    /**
     * Adds the new row to the panel right away; a caller that wants it elsewhere must remove it
     * first.
     */
    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row);
        return row;
    }

    private TextView option(LinearLayout row, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        row.addView(tv);
        return tv;
    }

    public void hideLoopViews() {
        // Hides the loop title and row together; the speed and scale groups stay.
        mLoopRow.setVisibility(GONE);
    }

    public TextView getSpeedView_0_5() {
        return mSpeed_0_5;
    }

    public TextView getSpeedView_0_7_5() {
        return mSpeed_0_7_5;
    }

    public TextView getSpeedView_1_0() {
        return mSpeed_1_0;
    }

    public TextView getSpeedView_1_2_5() {
        return mSpeed_1_2_5;
    }

    public TextView getSpeedView_1_5() {
        return mSpeed_1_5;
    }

    public TextView getLoopViewSequence() {
        return mLoopSequence;
    }

    public TextView getLoopViewSingle() {
        return mLoopSingle;
    }

    public TextView getLoopViewAll() {
        return mLoopAll;
    }

    public TextView getLoopViewRandom() {
        return mLoopRandom;
    }

    public TextView getScaleViewFitWithAspectRatio() {
        return mScaleFitWithAspectRatio;
    }

    public TextView getScaleViewFitWithCropping() {
        return mScaleFitWithCropping;
    }
}
