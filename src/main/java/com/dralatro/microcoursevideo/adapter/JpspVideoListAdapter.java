/*
 * Shows one flat list that mixes section header rows and video rows from JpspVideoData, choosing
 * which views to show from each item's type. A tap on any row goes to an optional listener. The
 * caller's list is held directly and read on each bind, and a null list shows nothing. Header and
 * video rows share one layout, so bind sets the visibility of every part on both paths.
 */
package com.dralatro.microcoursevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.data.JpspVideoData;

import java.util.ArrayList;

public class JpspVideoListAdapter extends RecyclerView.Adapter<JpspVideoListAdapter.ViewHolder>
        implements View.OnClickListener {

    ArrayList<JpspVideoData> mDatas = new ArrayList<>();
    Context mContext;
    public JpspVideoListAdapter(Context context, ArrayList<JpspVideoData> datas) {
        this.mContext = context;
        // The list object is kept as given, so after changing it the caller must call the
        // RecyclerView notify methods itself.
        mDatas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_jpsp_video_list,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout mRoot;
        LinearLayout mVideoLayout;
        TextView mSectionName, mVideoName;

        public ViewHolder(View v) {
            super(v);
            mRoot = v.findViewById(R.id.root);
            mVideoLayout = v.findViewById(R.id.video_layout);
            mSectionName = v.findViewById(R.id.section_name);
            mVideoName = v.findViewById(R.id.video_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JpspVideoData video = mDatas.get(position);
        holder.mRoot.setClickable(true);
        holder.mRoot.setOnClickListener(this);
        // The row root carries its JpspVideoData as tag so onClick can pass the item on without a
        // position lookup.
        holder.mRoot.setTag(video);
        // type 1 is a section header row
        if(video.getType() == JpspVideoData.TYPE_SECTION) {
            // A header hides the video part and shows only the section name, and the else branch
            // does the reverse, so a recycled view that switches kind is fully reset.
            holder.mVideoLayout.setVisibility(View.GONE);
            holder.mVideoName.setVisibility(View.GONE);
            holder.mSectionName.setVisibility(View.VISIBLE);
            holder.mSectionName.setText(video.getSection_name());
        } else {
            holder.mVideoLayout.setVisibility(View.VISIBLE);
            holder.mVideoName.setVisibility(View.VISIBLE);
            holder.mVideoName.setText(video.getShow_name());
            holder.mSectionName.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Header rows and video rows both reach the listener, so the receiver has to check getType
        // to tell them apart.
        if (id == R.id.root) {
            if (null != mOnVideoListClickListener) {
                JpspVideoData data = (JpspVideoData) v.getTag();
                mOnVideoListClickListener.onVideoListClick(data);
            }
        }
    }

    public interface OnVideoListClickListener{
        void onVideoListClick(JpspVideoData video);
    }
    OnVideoListClickListener mOnVideoListClickListener;
    public void setOnVideoListClickListener(OnVideoListClickListener listener) {
        mOnVideoListClickListener = listener;
    }
}
