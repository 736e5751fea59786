/*
 * Top bar of the single-video player. The back control is a TextView whose text doubles as the
 * title. The bar also holds fullscreen, settings, exercise and lecture-note buttons. Layout and
 * binding follow the PlayerViewBase hooks, and the getters hand the controls to the owner for
 * listeners.
 */
package com.dralatro.microcoursevideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralatro.aliyunplayerlib.view.PlayerViewBase;
import com.dralatro.microcoursevideo.R;

/**
 * 包括返回按钮（兼作标题），全屏、设置、练习和讲义按钮
 */
public class PlayerTopView extends PlayerViewBase {

    private TextView mBackView;
    private ImageButton mFullscreen;
    private ImageButton mBsetting;
    private Button mBtnExercise;
    private Button mBtnNote;

    public PlayerTopView(Context context) {
        super(context);
    }

    public PlayerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.my_layout_player_view_top;
    }

    @Override
    protected void initViews() {
        // The back control is cast to TextView rather than ImageButton because it also carries the
        // title text.
        mBackView = (TextView) findViewById(R.id.video_player_back);
        mBtnExercise = (Button) findViewById(R.id.activity_player_exercise);
        mBtnNote = (Button) findViewById(R.id.activity_player_lecture_note);
        mFullscreen = (ImageButton) findViewById(R.id.ali_player_fullscreen);
        // Fields stay null until this runs, so getters called earlier return null.
        mBsetting = (ImageButton) findViewById(R.id.ali_player_setting);
    }

    public ImageButton getFullscreenView() {
        return mFullscreen;
    }

    public ImageButton getSettingView() {
        return mBsetting;
    }

    public TextView getBackView() {
        return mBackView;
    }

    public Button getBtnExercise() {
        return mBtnExercise;
    }

    public Button getBtnNote() {
        return mBtnNote;
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so the text already in the back view stays.
        if (!TextUtils.isEmpty(title)) {
            mBackView.setText(title);
        }
    }

}
