/*
 * Top bar of the player list screen. It supplies its layout id and binds back, title, playlist and
 * settings controls in initViews. The getters expose these controls so the owner can attach click
 * handling, and setTitle writes directly into the title view.
 */
package com.dralatro.microcoursevideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralatro.aliyunplayerlib.view.PlayerViewBase;
import com.dralatro.microcoursevideo.R;

/**
 * 包括返回按钮，标题栏，播放列表按钮和设置按钮
 */
public class PlayerListTopView extends PlayerViewBase {

    private ImageButton mBackView;
    private TextView mTitleView;
    private ImageButton mPlayListView;
    private ImageButton mSettingView;

    public PlayerListTopView(Context context) {
        super(context);
    }

    public PlayerListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerListTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.layout_ali_player_list_top_custom;
    }

    @Override
    protected void initViews() {
        // Every field is bound here, so the getters return null and setTitle fails until initViews
        // has run.
        mBackView = (ImageButton) findViewById(R.id.ali_player_back);
        mTitleView = (TextView) findViewById(R.id.ali_player_title);
        mPlayListView = (ImageButton) findViewById(R.id.ali_player_play_list);
        mSettingView = (ImageButton) findViewById(R.id.ali_player_setting);
    }

    public ImageButton getBackView() {
        return mBackView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public ImageButton getPlayListView() {
        return mPlayListView;
    }

    public ImageButton getSettingView() {
        return mSettingView;
    }

    public void setTitle(String title) {
        // Writes any value, including null or empty, unlike PlayerTopView.setTitle, which ignores
        // empty titles.
        mTitleView.setText(title);
    }

}
