/*
 * Lists the videos of one course, showing for each a cover, a name, a finished badge, a lock state
 * and up to three mastery stars. Finished flags are written straight into the shared video beans
 * in two ways: checkVideoFinish reads stored progress when the adapter is built and on every
 * notifyAdapter, and finishVideo sets the flag when a VideoEvent arrives. A video is playable when
 * PublicUitls.isAllFree(4) is true or its sid is in mFreeVideoIds. onBindViewHolder, which draws
 * the lock, and onClick, which launches VideoActivity or shows the VIP dialog instead, both apply
 * this same test. The bean itself is serialized with Gson and passed to the player as its
 * description.
 */
package com.dralatro.microcoursevideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressData;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressHelper;
import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.activity.VideoActivity;
import com.dralatro.microcoursevideo.bean.AllVideoBean;
import com.dralatro.microcoursevideo.event.VideoEvent;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.PublicUitls;
import com.dralatro.user.vip.VipInfoHelper;
import com.dralatro.view.ScaleOnTouchListener;

import java.util.ArrayList;
import java.util.List;

public class MicroVideoAdapter extends RecyclerView.Adapter<MicroVideoAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The beans are changed in place (isFinish), so the caller's objects carry the finished flags
     * too.
     */
    ArrayList<AllVideoBean.VideoBean> mVideos = new ArrayList<>();
    /**
     * Compared against each video's sid, not its id. When this is null or empty, only the all-free
     * check can unlock a video.
     */
    ArrayList<Integer> mFreeVideoIds = new ArrayList<>();                                            // 本书可开通的视频，即免费的视频
    Context mContext;

    public MicroVideoAdapter(Context context, ArrayList<AllVideoBean.VideoBean> videos, ArrayList<Integer> freeVideoIds) {
        mContext = context;
        mVideos = videos;
        mFreeVideoIds = freeVideoIds;
        // Runs before the first bind so the finished badges show at once.
        checkVideoFinish();

        printFree();
    }

    public void notifyAdapter(ArrayList<AllVideoBean.VideoBean> videos, ArrayList<Integer> freeVideoIds) {
        mVideos = videos;
        mFreeVideoIds = freeVideoIds;
        // The flags are refreshed before notifyDataSetChanged so the rebind shows them.
        checkVideoFinish();
        notifyDataSetChanged();

        printFree();
    }

    /**
     * check if the videos was viewed or not, and update the flag
     */
    public void checkVideoFinish() {
        if (mVideos == null || mVideos.size() <= 0) {
            return;
        }
        // One slot per video in list order. A video with no vid gets a single space, so the array
        // holds no nulls and its length matches mVideos.
        String[] vids = new String[mVideos.size()];
        for (int i = 0; i < mVideos.size(); i++) {
            AllVideoBean.VideoBean videoBean = mVideos.get(i);
            if (videoBean.video2 != null && !TextUtils.isEmpty(videoBean.video2.vid)) {
                vids[i] = videoBean.video2.vid;
            } else {
                vids[i] = " ";
            }
        }
        // A null or empty result returns early and leaves every bean's current isFinish as it is;
        // no flag is ever cleared here.
        List<MicroCourseVideoProgressData> progressDataList = MicroCourseVideoProgressHelper.getInstance().getMicroCourseVideoProgressDatas(vids);
        if (progressDataList == null || progressDataList.size() <= 0) {
            return;
        }
        // Each progress record is matched against the videos by vid, and the search stops at the
        // first match. If two beans share a vid, only the first one gets the record's finished
        // state.
        for (MicroCourseVideoProgressData data : progressDataList) {
            data.logInfo();
            for (AllVideoBean.VideoBean bean : mVideos) {
                if (!TextUtils.isEmpty(data.getVid()) && bean.video2 != null && !TextUtils.isEmpty(bean.video2.vid)) {
                    if (data.getVid().equals(bean.video2.vid)) {
                        bean.video2.isFinish = data.isVideoFinish();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Marks the first bean whose vid equals the event's vid. The whole list is refreshed even when
     * nothing matched.
     */
    public void finishVideo(VideoEvent videoEvent) {
        if (mVideos == null || mVideos.size() <= 0) {
            return;
        }
        for (AllVideoBean.VideoBean bean : mVideos) {
            if (bean.video2 == null) {
                continue;
            }
            if (TextUtils.isEmpty(bean.video2.vid)) {
                continue;
            }
            // A null event vid never matches, because String.equals returns false for null.
            if (bean.video2.vid.equals(videoEvent.vid)) {
                bean.video2.isFinish = true;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_micro_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllVideoBean.VideoBean videoBean = mVideos.get(position);
        if (videoBean.video2 != null) {
            // The thumbnail path is appended to a fixed host prefix. Glide shows the default cover
            // while the image loads and if it fails.
            if (!TextUtil.isEmpty(videoBean.video2.thumbnail)) {
                Glide.with(mContext)
                        .load("http://contres.example" + videoBean.video2.thumbnail)
                        .placeholder(R.drawable.micro_course_default_cover)
                        .error(R.drawable.micro_course_default_cover)
                        .into(holder.mVideoCover);
            }
        }
        if (!TextUtil.isEmpty(videoBean.name)) {
            holder.mVideoName.setText(videoBean.name);
        }
        // Shared listener; the tag carries the bean to onClick.
        holder.mVideoCoverLayout.setOnClickListener(this);
        holder.mVideoCoverLayout.setOnTouchListener(new ScaleOnTouchListener());
        holder.mVideoCoverLayout.setTag(videoBean);

        holder.mFlagVideoFinish.setVisibility(videoBean.video2 != null && videoBean.video2.isFinish ? View.VISIBLE : View.GONE);                        // video had viewed by user

        // The checks run in order. With all videos free, or with this sid in the free list, the
        // mask and lock are hidden and the play icon shown; otherwise it is the reverse. This must
        // stay in step with the test in onClick.
        if (PublicUitls.isAllFree(4)) {                                                         // if vip had free all video, hide the vip layout.
            holder.mVipMask.setVisibility(View.GONE);
            holder.mVipLockIcon.setVisibility(View.GONE);
            holder.mVideoPlay.setVisibility(View.VISIBLE);
        } else if (mFreeVideoIds != null && mFreeVideoIds.size() > 0 && mFreeVideoIds.contains(videoBean.sid)) {
            holder.mVipMask.setVisibility(View.GONE);
            holder.mVipLockIcon.setVisibility(View.GONE);
            holder.mVideoPlay.setVisibility(View.VISIBLE);
        } else {
            holder.mVipMask.setVisibility(View.VISIBLE);
            holder.mVipLockIcon.setVisibility(View.VISIBLE);
            holder.mVideoPlay.setVisibility(View.GONE);
        }

        // Built only for the log line below. Free ids 12 and 15 give "12,15," with a trailing
        // comma.
        String freeIds = "";
        if (mFreeVideoIds != null && mFreeVideoIds.size() > 0) {
            for (int id : mFreeVideoIds) {
                freeIds += (long)id + ",";
            }
        } else {
            Log.v("dev", "dev__MicroVideoAdapter__onBindViewHolder__" + ("position = " + position) + " no free videos");
        }
        Log.v("dev", "dev__MicroVideoAdapter__onBindViewHolder__" + ("position = " + position
                + "__freeIds = " + freeIds + "__video sid is " + videoBean.sid + "__video id is " + videoBean.id
                + "__mFreeVideoIds.contains(videoBean.sid) = " + (mFreeVideoIds != null && mFreeVideoIds.contains(videoBean.sid))));

        // The thresholds are inclusive: correctPercent 90 or more gives 3 stars, 60 or more gives
        // 2, 30 or more gives 1, and anything else gives 0. For example, 75 gives 2 and exactly 60
        // gives 2.
        int masterLevel = 0;
        if (videoBean.correctPercent >= 90) {
            masterLevel = 3;
        } else if (videoBean.correctPercent >= 60) {
            masterLevel = 2;
        } else if (videoBean.correctPercent >= 30) {
            masterLevel = 1;
        }
        // Every star is set on each bind, to filled when i < masterLevel and to empty otherwise,
        // so a recycled holder never keeps another row's stars.
        for (int i = 0; i < holder.mMasterStars.length; i++) {
            if (i < masterLevel) {
                holder.mMasterStars[i].setBackgroundResource(R.drawable.star_mastered);
            } else {
                holder.mMasterStars[i].setBackgroundResource(R.drawable.star_not_mastered);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mVideos == null ? 0 : mVideos.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_cover_layout) {
            AllVideoBean.VideoBean videoBean = (AllVideoBean.VideoBean) v.getTag();

            // This is the same unlock test as in onBindViewHolder. A locked video shows the VIP
            // dialog and returns, so it never reaches the player.
            if (PublicUitls.isAllFree(4)) {
                // vip had open all video, do nothing
            } else {
                if (mFreeVideoIds != null && mFreeVideoIds.size() > 0 && mFreeVideoIds.contains(videoBean.sid)) {
                    // this video was free, do nothing
                } else {
                    // vip not open all video, and can not play this video，jump to vip center
                    VipInfoHelper.getInstance().showJumpVipDialog((Activity) mContext, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {}
                    });
                    return;
                }
            }
            // Even an unlocked video needs video2, which holds the vid passed to the player.
            if (videoBean.video2 == null) {
                return;
            }
            // The whole bean, including its current isFinish and correctPercent, goes to the
            // player as JSON.
            String description = new Gson().toJson(videoBean);
            // start playing video
            VideoActivity.start(mContext, videoBean.video2.vid, videoBean.name, videoBean.content, description, videoBean.sid, true);
        }
    }


    public void printFree() {
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Three slots, one per star view. onBindViewHolder loops over this length, which matches
         * the highest masterLevel of 3.
         */
        ImageView[] mMasterStars = new ImageView[3];
        CardView mVideoCoverLayout;
        ImageView mVideoCover;
        ImageView mVideoPlay;
        ImageView mVipMask;
        ImageView mVipLockIcon;
        TextView mVideoName;
        TextView mFlagVideoFinish;

        public ViewHolder(View itemView) {
            super(itemView);
            mVideoCoverLayout = (CardView) itemView.findViewById(R.id.video_cover_layout);
            mVideoCover = (ImageView) itemView.findViewById(R.id.video_cover);
            mVideoName = (TextView) itemView.findViewById(R.id.video_name);
            mMasterStars[0] = (ImageView) itemView.findViewById(R.id.list_main_video_item_master_star_1);
            mMasterStars[1] = (ImageView) itemView.findViewById(R.id.list_main_video_item_master_star_2);
            mMasterStars[2] = (ImageView) itemView.findViewById(R.id.list_main_video_item_master_star_3);
            mFlagVideoFinish = (TextView) itemView.findViewById(R.id.flag_video_finish);
            mVideoPlay = (ImageView) itemView.findViewById(R.id.video_play);
            mVipMask = (ImageView) itemView.findViewById(R.id.vip_mask);
            mVipLockIcon = (ImageView) itemView.findViewById(R.id.vip_lock_icon);
        }
    }
}
