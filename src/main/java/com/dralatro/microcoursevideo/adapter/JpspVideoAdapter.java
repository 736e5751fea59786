/*
 * Displays video cards with a cover, a finished badge and a lock state, and passes a tap to the
 * listener only for a playable video; a locked video opens the VIP dialog instead. mVideos is a
 * private copy filled by the constructor and notifyAdapter. Its beans' isFinish flags come from
 * stored progress through checkVideoFinish, and finishVideo also sets them when a VideoEvent
 * arrives. A video counts as playable when PublicUitls.isAllFree(4) is true or isFreeVideo finds
 * it in mFreeVideos, and bind and onClick apply the same test. The Context must be an Activity
 * because onClick casts it for the dialog.
 */
package com.dralatro.microcoursevideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressData;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressHelper;
import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.bean.JpspVideoBean;
import com.dralatro.microcoursevideo.event.VideoEvent;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.PublicUitls;
import com.dralatro.user.vip.VipInfoHelper;
import com.dralatro.view.ScaleOnTouchListener;

import java.util.ArrayList;
import java.util.List;

public class JpspVideoAdapter extends RecyclerView.Adapter<JpspVideoAdapter.ViewHolder>
        implements View.OnClickListener {

    ArrayList<JpspVideoBean.VideoBean> mVideos = new ArrayList<>();
    Context mContext;
    String mTitle = "";
    /**
     * Held by reference from the caller; when null or empty, no video counts as free unless
     * isAllFree(4) is true.
     */
    ArrayList<JpspVideoBean.VideoBean> mFreeVideos = new ArrayList<>();
    public JpspVideoAdapter(Context context, ArrayList<JpspVideoBean.VideoBean> datas, String title, ArrayList<JpspVideoBean.VideoBean> freeVideos) {
        this.mContext = context;
        this.mTitle = title;
        if(datas != null && datas.size() > 0) {
            mVideos.addAll(datas);
        }
        // Progress is applied before mFreeVideos is assigned; the order is harmless because
        // checkVideoFinish reads only mVideos.
        checkVideoFinish();
        mFreeVideos = freeVideos;
    }

    public void notifyAdapter(ArrayList<JpspVideoBean.VideoBean> datas, ArrayList<JpspVideoBean.VideoBean> freeVideos) {
        mVideos.clear();
        if(datas != null && datas.size() > 0) {
            mVideos.addAll(datas);
        }
        mFreeVideos = freeVideos;
        checkVideoFinish();
        notifyDataSetChanged();
    }

    /**
     * Marks the first video whose ali_vid equals the event's vid as finished, then redraws the
     * whole list. No flag is ever cleared here, and an event that matches nothing still triggers
     * the redraw.
     */
    public void finishVideo(VideoEvent event) {
        if(mVideos != null && mVideos.size() > 0) {
            for (JpspVideoBean.VideoBean bean : mVideos) {
                if (!TextUtils.isEmpty(bean.ali_vid) && bean.ali_vid.equals(event.vid)) {
                    bean.isFinish = true;
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    public void checkVideoFinish() {
        if(mVideos != null && mVideos.size() > 0) {
            // Builds one query key per video in list order, and a missing ali_vid becomes a single
            // space so every slot holds a non-null string; for example ["a", null] becomes ["a", "
            // "].
            String[] vids = new String[mVideos.size()];
            for(int i=0; i < mVideos.size(); i++) {
                String vid = mVideos.get(i).ali_vid;
                if(!TextUtils.isEmpty(vid)) {
                    vids[i] = vid;
                }else {
                    vids[i] = " ";
                }
            }
            List<MicroCourseVideoProgressData> progresss = MicroCourseVideoProgressHelper
                    .getInstance()
                    .getMicroCourseVideoProgressDatas(vids);
            // Each returned record is matched back to the first video with the same ali_vid, and a
            // video with no record keeps its current isFinish value.
            if(progresss != null && progresss.size() > 0) {
                for(MicroCourseVideoProgressData progress : progresss) {
                    progress.logInfo();
                    for(JpspVideoBean.VideoBean bean : mVideos) {
                        if(!TextUtils.isEmpty(progress.getVid())
                                && !TextUtils.isEmpty(bean.ali_vid)
                                && progress.getVid().equals(bean.ali_vid)) {
                            bean.isFinish = progress.isVideoFinish();
                            break;
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_jpsp_video,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        CardView mVideoCoverLayout;
        ImageView mVideoCover;
        TextView mVideoName, mDmdcWord, mFlagVideoFinish;
        ImageView mVideoPlay;
        ImageView mVipMask;
        ImageView mVipLockIcon;
        public ViewHolder(View v) {
            super(v);
            mVideoCoverLayout = v.findViewById(R.id.video_cover_layout);
            mVideoCover = v.findViewById(R.id.video_cover);
            mVideoName = v.findViewById(R.id.video_name);
            mDmdcWord = v.findViewById(R.id.dmdc_word);
            mFlagVideoFinish = v.findViewById(R.id.flag_video_finish);
            mVideoPlay = v.findViewById(R.id.video_play);
            mVipMask = v.findViewById(R.id.vip_mask);
            mVipLockIcon = v.findViewById(R.id.vip_lock_icon);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        JpspVideoBean.VideoBean video = mVideos.get(position);
        // The generic default cover applies unless the title is "动漫单词", which switches to its own
        // default and shows show_name in the word overlay.
        int cover = R.drawable.micro_course_default_cover;
        if(!TextUtils.isEmpty(mTitle) && mTitle.equals("动漫单词")) {
            cover = R.drawable.micro_course_dmdc_default_cover;
            holder.mDmdcWord.setVisibility(View.VISIBLE);
            holder.mDmdcWord.setText(video.show_name);
        }
        // The default is set before the Glide load so a row without a thumbnail never shows a
        // recycled image; it also serves as placeholder and error image.
        holder.mVideoCover.setImageResource(cover);
        if(!TextUtils.isEmpty(video.thumbnail)) {
            Glide.with(mContext)
                    .load(video.thumbnail)
                    .placeholder(cover)
                    .error(cover)
                    .into(holder.mVideoCover);
        }
        // When isAllFree(4) is true every card shows the play icon. Otherwise only videos found in
        // mFreeVideos do, and the rest get the VIP mask and lock icon.
        if(PublicUitls.isAllFree(4)) {
            holder.mVipMask.setVisibility(View.GONE);
            holder.mVipLockIcon.setVisibility(View.GONE);
            holder.mVideoPlay.setVisibility(View.VISIBLE);
        } else {
            if(isFreeVideo(video)) {
                holder.mVipMask.setVisibility(View.GONE);
                holder.mVipLockIcon.setVisibility(View.GONE);
                holder.mVideoPlay.setVisibility(View.VISIBLE);
            } else {
                holder.mVipMask.setVisibility(View.VISIBLE);
                holder.mVipLockIcon.setVisibility(View.VISIBLE);
                holder.mVideoPlay.setVisibility(View.GONE);
            }
        }
        // The badge reflects isFinish as set by checkVideoFinish or finishVideo.
        holder.mFlagVideoFinish.setVisibility(video.isFinish ? View.VISIBLE : View.GONE);
        holder.mVideoName.setText(video.show_name);
        holder.mVideoCoverLayout.setClickable(true);
        holder.mVideoCoverLayout.setOnClickListener(this);
        holder.mVideoCoverLayout.setOnTouchListener(new ScaleOnTouchListener());
        holder.mVideoCoverLayout.setTag(video);
    }

    /**
     * A video is free only if a free entry matches on both vid and ali_vid. Any exception during
     * the scan, such as a free entry with a null ali_vid, is printed and the video is treated as
     * not free.
     */
    public boolean isFreeVideo(JpspVideoBean.VideoBean video) {
        try {
            if (null != mFreeVideos && mFreeVideos.size() > 0) {
                for (JpspVideoBean.VideoBean b : mFreeVideos) {
                    if (b.vid == video.vid && b.ali_vid.equals(video.ali_vid)) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mVideos == null ? 0 : mVideos.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cover card reacts, and only while a listener is registered; a locked video
        // shows the VIP dialog with an empty dismiss callback and never reaches the listener.
        if (id == R.id.video_cover_layout) {
            if (null != mOnJpspVideoClickListener) {
                JpspVideoBean.VideoBean data = (JpspVideoBean.VideoBean) v.getTag();
                if (PublicUitls.isAllFree(4) || isFreeVideo(data)) {
                    mOnJpspVideoClickListener.onJpspVideoClick(data);
                } else {
                    VipInfoHelper.getInstance().showJumpVipDialog((Activity) mContext, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
            }
        }
    }

    public interface OnJpspVideoClickListener{
        void onJpspVideoClick(JpspVideoBean.VideoBean data);
    }

    OnJpspVideoClickListener mOnJpspVideoClickListener;
    public void setOnJpspVideoClickListener(OnJpspVideoClickListener listener) {
        mOnJpspVideoClickListener = listener;
    }
}
