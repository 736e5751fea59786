package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tip over the player: a message and one button. getStatus() tells which tip is shown; the player
 * decides what a click on getTipsClickView() does from it.
 */
public class PlayerTipsViewDefault extends LinearLayout {

    /** No tip shown. */
    public static final int STATUS_NONE = 0;
    /** The video is being processed before it can play. */
    public static final int STATUS_PRE_PROCESS = 1;
    /** Processing failed; a click asks the host to retry. */
    public static final int STATUS_PRE_PROCESS_ERROR = 2;
    /** The play auth could not be had; a click prepares again. */
    public static final int STATUS_ERROR_NO_VIDSTS = 4;
    /** Playing failed; a click retries. */
    public static final int STATUS_ERROR_OTHER = 5;
    /** On mobile data; a click plays on. */
    public static final int STATUS_MOBILE_NET = 6;
    /** Held back (paused or a call); a click continues. */
    public static final int STATUS_CONTINUE = 8;

    private final TextView mMessage;
    private final Button mButton;
    private int mStatus = STATUS_NONE;

    public PlayerTipsViewDefault(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setGravity(Gravity.CENTER);
        addView(mMessage);
        mButton = new Button(context);
        addView(mButton);
        setVisibility(GONE);
    }

    /**
     * Shows a tip. A null message hides the message line, a null button text hides the button.
     */
    public void tipsShow(int status, String message, String buttonText) {
        mStatus = status;
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        mButton.setText(buttonText);
        mButton.setVisibility(buttonText == null ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    public void tipsHide() {
        mStatus = STATUS_NONE;
        setVisibility(GONE);
    }

    public int getStatus() {
        return mStatus;
    }

    public Button getTipsClickView() {
        return mButton;
    }
}
