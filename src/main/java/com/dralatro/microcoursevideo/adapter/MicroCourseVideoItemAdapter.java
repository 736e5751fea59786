/*
 * Shows a list of course categories, each drawn with a background, an icon and a name, and opens a
 * video-list screen when one is tapped. Every row shares the adapter as its click listener and
 * carries its data item as the view tag, so onClick knows which item was tapped. The item's type
 * picks the fragment: two types open MicroVideoListFragment in different modes and one opens
 * JpspVideoListFragment. The fragment is handed to the hosting activity, and one shared timestamp
 * blocks repeat taps on any row for 500 ms.
 */
package com.dralatro.microcoursevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.activity.MicroCourseVideoActivity;
import com.dralatro.microcoursevideo.data.MicroCourseVideoItemData;
import com.dralatro.microcoursevideo.fragment.BaseFragment;
import com.dralatro.microcoursevideo.fragment.JpspVideoListFragment;
import com.dralatro.microcoursevideo.fragment.MicroVideoListFragment;
import com.dralatro.view.ScaleOnTouchListener;

import java.util.ArrayList;

public class MicroCourseVideoItemAdapter extends RecyclerView.Adapter<MicroCourseVideoItemAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Replaced outright by the constructor with the caller's list, which may be null; getItemCount
     * reports 0 in that case.
     */
    public ArrayList<MicroCourseVideoItemData> mDatas = new ArrayList<>();
    Context mContext;
    /**
     * One timestamp for the whole adapter, so a tap on any row blocks taps on every other row for
     * the next 500 ms.
     */
    long mLastClickTime = 0;

    public MicroCourseVideoItemAdapter(Context context, ArrayList<MicroCourseVideoItemData> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public MicroCourseVideoItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_micro_course_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MicroCourseVideoItemAdapter.ViewHolder holder, int position) {
        MicroCourseVideoItemData data = mDatas.get(position);

        holder.mItmeBg.setBackgroundResource(data.mBgId);
        // The adapter is the one listener for all rows, and the tag set below is how onClick finds
        // the tapped item; a new ScaleOnTouchListener is attached on every bind.
        holder.mItem.setOnClickListener(this);
        holder.mItem.setOnTouchListener(new ScaleOnTouchListener());
        holder.mItem.setTag(data);
        holder.mItemIcon.setBackgroundResource(data.mIconId);
        holder.mItemName.setText(data.mName);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // ignore clicks within 500 ms of the previous one
        if (Math.abs(System.currentTimeMillis() - mLastClickTime) < 500) {
            return;
        }
        // Only accepted taps move the timestamp, so steady rapid tapping still lets one tap
        // through every 500 ms.
        mLastClickTime = System.currentTimeMillis();

        MicroCourseVideoItemData itemData = (MicroCourseVideoItemData)v.getTag();

        // Stays null for any other type, so tapping such an item still uses up the debounce window
        // but opens nothing.
        BaseFragment fragment = null;
        if (itemData.mType == MicroCourseVideoItemData.Type.TYPE_WKT_BOOK) {
            fragment = MicroVideoListFragment.newInstance(itemData.mName, MicroVideoListFragment.Type.BOOK, itemData.mId);
        } else if (itemData.mType == MicroCourseVideoItemData.Type.TYPE_WKT_ID) {
            fragment = MicroVideoListFragment.newInstance(itemData.mName, MicroVideoListFragment.Type.IDS, itemData.mId);
        } else if (itemData.mType == MicroCourseVideoItemData.Type.TYPE_JPSP_ID) {
            fragment = JpspVideoListFragment.newInstance(itemData.mName, itemData.mId);
        }
        // If the context is any other kind, the tap does nothing.
        if (fragment != null && mContext instanceof MicroCourseVideoActivity) {
            ((MicroCourseVideoActivity) mContext).addFragment(fragment);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mItem;
        ImageView mItmeBg;
        ImageView mItemIcon;
        TextView mItemName;

        public ViewHolder(View itemView) {
            super(itemView);
            mItem = (RelativeLayout) itemView.findViewById(R.id.item);
            mItmeBg = (ImageView) itemView.findViewById(R.id.item_bg);
            mItemIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            mItemName = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
