/*
 * Play-list panel for the video player that holds a RecyclerView. It starts hidden, and the player
 * activity fills the RecyclerView with its adapter and hands the panel to the UIManager.
 */
package com.dralatro.spokentreasure.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.aliyunplayerlib.view.PlayerViewBase;
import com.dralatro.spokentreasure.R;

/**
 * 自定义的播放列表页，自定义view
 */
public class PlayerPlayListView extends PlayerViewBase {

    private RecyclerView mRecyclerView;

    public PlayerPlayListView(Context context) {
        super(context);
    }

    public PlayerPlayListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerPlayListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.layout_view_player_list;
    }

    @Override
    protected void initViews() {
        // 列表使用recyclerView实现
        mRecyclerView = findViewById(R.id.ali_player_play_list_recycler_view);
        // Hidden from the start so it is shown only when the list is opened.
        setVisibility(GONE);
    }

    /**
     * Null until initViews has run, and the caller must set a layout manager and adapter.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
