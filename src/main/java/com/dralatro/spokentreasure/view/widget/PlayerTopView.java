/*
 * Custom top bar for the video player, holding back, title, play-list, collection, settings,
 * download and fullscreen buttons and two custom text slots. It supplies its layout resource and
 * looks up each widget in initViews. Getters expose the widgets so the player activity can attach
 * listeners, register them with the UIManager or hide them. The text setters update the title and
 * the custom slots.
 */
package com.dralatro.spokentreasure.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dralatro.aliyunplayerlib.view.PlayerViewBase;
import com.dralatro.spokentreasure.R;

/**
 * 顶部排版，返回、标题、播放列表、收藏、设置、下载、切换横屏
 */
public class PlayerTopView extends PlayerViewBase {

    private ImageButton mBackView;

    private TextView mTitleView;

    private ImageButton mPlayListView;

    private ImageButton mCollectionView;

    private ImageButton mSettingView;

    private ImageButton mDownloadView;

    private ImageButton mFullscreenView;

    private TextView mCustomView1;

    private TextView mCustomView2;


    public PlayerTopView(Context context) {
        super(context);
    }

    public PlayerTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutXml() {
        // The layout must contain every id looked up in initViews.
        return R.layout.layout_ali_player_top_custom;
    }

    @Override
    protected void initViews() {
        // Each field stays null until this method runs.
        mBackView = findViewById(R.id.ali_player_back);
        mTitleView = findViewById(R.id.ali_player_title);

        mPlayListView = findViewById(R.id.ali_player_play_list);
        mCollectionView = findViewById(R.id.ali_player_collection);
        mDownloadView = findViewById(R.id.ali_player_download);
        mFullscreenView = findViewById(R.id.ali_player_fullscreen);
        mSettingView = findViewById(R.id.ali_player_setting);
        mCustomView1 = findViewById(R.id.ali_player_btn_custom1);
        mCustomView2 = findViewById(R.id.ali_player_btn_custom2);
    }

    /**
     * The player activity attaches a listener that finishes the activity.
     */
    public ImageButton getBackView() {
        return mBackView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * Registered as the play-list toggle by the player activity.
     */
    public ImageButton getPlayListView() {
        return mPlayListView;
    }

    public ImageButton getCollectionView() {
        return mCollectionView;
    }

    public ImageButton getDownloadView() {
        return mDownloadView;
    }

    public ImageButton getFullscreenView() {
        return mFullscreenView;
    }

    /**
     * Registered as the settings button, then hidden by the player activity.
     */
    public ImageButton getSettingView() {
        return mSettingView;
    }

    public TextView getCustomView1() {
        return mCustomView1;
    }

    public TextView getCustomView2() {
        return mCustomView2;
    }

    /**
     * Makes the slot visible whenever text is set, even empty text, and does nothing if the widget
     * was not found.
     */
    public void setCustomView1Text(String text) {
        if (mCustomView1 != null) {
            mCustomView1.setVisibility(VISIBLE);
            mCustomView1.setText(text);
        }
    }

    /**
     * Same as the first slot, applied to the second custom text view.
     */
    public void setCustomView2Text(String text) {
        if (mCustomView2 != null) {
            mCustomView2.setVisibility(VISIBLE);
            mCustomView2.setText(text);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Has no null guard, so calling it before initViews has run throws.
        mTitleView.setText(title);
    }
}
