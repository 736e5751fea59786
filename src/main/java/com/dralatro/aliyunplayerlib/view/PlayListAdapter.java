/*
 * Binds a list of titles to plain TextViews built in code, coloring the row at the current index
 * yellow and the rest white. setCurIndex moves that highlight by rebinding every row. A tap
 * reports the row's position as it stands at click time to the listener.
 */
package com.dralatro.aliyunplayerlib.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Titles of a play list; the current one is highlighted. A tap reports its position.
 */
public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, int position);
    }

    private final List<String> mTitles;
    /**
     * May match no row, e.g. -1, in which case nothing is highlighted.
     */
    private int mCurIndex;
    private OnRecyclerViewItemClickListener mListener;

    public PlayListAdapter(List<String> titles, int curIndex) {
        mTitles = titles;
        mCurIndex = curIndex;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    public void setCurIndex(int curIndex) {
        mCurIndex = curIndex;
        // Rebinds all rows, since both the old and the new highlighted row must change color.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // 10 dp in pixels, e.g. 20 px at density 2.0.
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.title.setText(mTitles.get(position));
        // Both colors are set on every bind, since a recycled row may still carry the highlight of
        // the row it last showed.
        holder.title.setTextColor(position == mCurIndex ? Color.YELLOW : Color.WHITE);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reads the position when clicked rather than the one bound, which can be
                    // stale after changes; it is RecyclerView.NO_POSITION if the row has left the
                    // adapter.
                    mListener.onClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mTitles == null ? 0 : mTitles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
