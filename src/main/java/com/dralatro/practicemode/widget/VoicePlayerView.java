/*
 * The practice-mode audio player reuses all of BasePlayerView's behavior and supplies only its own
 * layout.
 */
package com.dralatro.practicemode.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dralatro.general.widget.BasePlayerView;
import com.dralatro.practicemode.R;

/**
 * 练习模式的音频播放器
 */
public class VoicePlayerView extends BasePlayerView {

    /**
     * This layout is the subclass's only change, and each constructor just calls the parent's.
     */
    @Override
    public int inflateLayout() {
        return R.layout.view_practice_voice_player;
    }

    public VoicePlayerView(Context context) {
        super(context);
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoicePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
