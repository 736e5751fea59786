/*
 * Holds a spinner above a percent line. loadStart clears the text and shows the view, loadProgress
 * only updates the text, and loadEnd hides it.
 */
package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading indicator over the player: a spinner and the buffering percent. Hidden until loadStart.
 */
public class PlayerLoadViewDefault extends LinearLayout {

    private final TextView mProgressText;

    public PlayerLoadViewDefault(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        mProgressText = new TextView(context);
        mProgressText.setTextColor(Color.WHITE);
        mProgressText.setGravity(Gravity.CENTER);
        addView(mProgressText);
        setVisibility(GONE);
    }

    public void loadStart() {
        // Cleared so the percent from an earlier load doesn't show before the first progress
        // arrives.
        mProgressText.setText("");
        setVisibility(VISIBLE);
    }

    public void loadProgress(int percent) {
        // Visibility is left alone, so progress sent before loadStart stays hidden.
        mProgressText.setText(percent + "%");
    }

    public void loadEnd() {
        setVisibility(GONE);
    }
}
