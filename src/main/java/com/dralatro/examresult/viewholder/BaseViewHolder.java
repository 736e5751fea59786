/*
 * Base RecyclerView holder that finds the title row, title text, title description and voice
 * player in the item layout by id. Each question-type holder extends it and adds only its own
 * views.
 */
package com.dralatro.examresult.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.examresult.R;
import com.dralatro.examresult.widget.VoicePlayerView;

/**
 * 顶层 ViewHolder, 提供了titleDescription、voicePlayerView的控制权限
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * The root of the title area. Like the other fields, it is null if the item layout has no view
     * with this id.
     */
    public View titleView;
    public TextView title;
    public TextView titleDescription;
    public VoicePlayerView voicePlayerView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title_view_id);
        title = itemView.findViewById(R.id.title);
        titleDescription = itemView.findViewById(R.id.title_description);
        voicePlayerView = itemView.findViewById(R.id.title_voice_player);
    }
}
