/*
 * Holder for an item that nests its children in a RecyclerView found by id. The inherited voice
 * player is hidden once, when the holder is built.
 */
package com.dralatro.examresult.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.examresult.R;

public class NodeViewHolder extends BaseViewHolder {

    public RecyclerView subjectRecyclerView;

    public NodeViewHolder(View itemView) {
        super(itemView);
        subjectRecyclerView = itemView.findViewById(R.id.subject_recycler);
        //voicePlayerView 永远不显示
        voicePlayerView.setVisibility(View.GONE);
    }
}
