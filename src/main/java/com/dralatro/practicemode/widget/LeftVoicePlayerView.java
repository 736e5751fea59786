/*
 * Voice player widget that keeps all behaviour of BasePlayerView and only supplies the layout to
 * inflate.
 */
package com.dralatro.practicemode.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dralatro.general.R;
import com.dralatro.general.widget.BasePlayerView;

public class LeftVoicePlayerView extends BasePlayerView {

    public LeftVoicePlayerView(Context context) {
        super(context);
    }

    public LeftVoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftVoicePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the general module's base voice player layout, so this view looks the same as that
     * layout.
     */
    @Override
    public int inflateLayout() {
        return R.layout.view_base_voice_player;
    }


}
