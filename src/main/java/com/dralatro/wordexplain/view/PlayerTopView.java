/*
 * Top bar for a video player built on PlayerViewBase. getLayoutXml names the layout, and initViews
 * looks up the back button, the title text and the settings button in it by id. Callers get the
 * two buttons to attach their own handlers and set the title text through setTitle.
 */
package com.dralatro.wordexplain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralatro.R;
import com.dralatro.aliyunplayerlib.view.PlayerViewBase;

/** Top bar of the word video player: back button, title and the settings button. */
public class PlayerTopView extends PlayerViewBase {
    /**
     * These three fields stay null until initViews has run, so the getters return null before
     * then.
     */
    private ImageButton mBackView;
    private TextView mTitleView;
    private ImageButton mSettingView;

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
        return R.layout.wordbook_layout_player_view_top;
    }

    /**
     * The ids must exist in wordbook_layout_player_view_top; findViewById returns null for an id
     * that is absent from that layout.
     */
    @Override
    protected void initViews() {
        mBackView = findViewById(R.id.ali_player_back);
        mTitleView = findViewById(R.id.ali_player_title);
        mSettingView = findViewById(R.id.ali_player_setting);
    }

    public ImageButton getBackView() {
        return mBackView;
    }

    public ImageButton getSettingView() {
        return mSettingView;
    }

    /**
     * Throws NullPointerException if called before initViews has filled mTitleView.
     */
    public void setTitle(String title) {
        mTitleView.setText(title);
    }
}
