/*
 * Backs a ListView of video rows in one of three modes chosen at construction: type 0 shows
 * VideoBean items, type 1 shows PassVideoBean items, and any other value shows BlendVideoBean
 * items, which hold either kind. The setters replace the active list and, for types 0 and 1, work
 * out from the user's VIP status and free policy whether rows are restricted and how many rows
 * lead the free range. getView then uses that state to show or hide each row's lock overlay and to
 * decide whether a row tap reaches the listener or opens the VIP dialog. While the list is
 * scrolling, rows show a placeholder cover instead of loading the image.
 */
package com.dralatro.spokentreasure.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.bean.BlendVideoBean;
import com.dralatro.spokentreasure.bean.PassVideoBean;
import com.dralatro.spokentreasure.bean.VideoBean;
import com.dralatro.spokentreasure.util.CommonUtil;
import com.dralatro.spokentreasure.util.DateUtil;
import com.dralatro.spokentreasure.util.ImageLoadUtil;
import com.dralatro.spokentreasure.util.LogUtil;
import com.dralatro.user.vip.FreePolicy;
import com.dralatro.user.vip.FreePolicyDetail;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapt extends BaseAdapter {
    private static final String TAG = "VideoListAdapt";
    private Context mContext;
    private Activity mActivity;
    /**
     * Only the list for the chosen type is created; the other two stay null, so calling the setter
     * of a different type throws NullPointerException.
     */
    public List<VideoBean> videos;
    public List<PassVideoBean> passVideos;
    public List<BlendVideoBean> blendVideos;
    private ItemClickListener itemClickListener;
    /**
     * 0 selects videos, 1 selects passVideos, and every other value selects blendVideos, in
     * getCount and getView alike.
     */
    private int type = 0;
    /**
     * Set only by setData and setPassData and never put back to 2 afterwards, so a value read from
     * one policy stays in force for later calls.
     */
    private int freeCount = 2;//免费视频数
    /**
     * False until a data setter runs; setBlendData never changes it, so a blend adapter that never
     * receives setData or setPassData shows no locks.
     */
    private boolean isOpenRestrict = false;//是否开启免费限制
    /**
     * Written by the caller; getView reads it to choose between loading a cover and showing the
     * placeholder.
     */
    private boolean scrollState = false;//false为非滚动状态

    public void setScrollState(boolean scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Leaves type at 0, so only the videos list exists and only setData may be used.
     */
    public VideoListAdapt(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.mActivity = activity;
        videos = new ArrayList<>();
    }

    public VideoListAdapt(Context mContext, Activity activity, int type) {
        this.mContext = mContext;
        this.mActivity = activity;
        this.type = type;
        if (type == 0) {
            videos = new ArrayList<>();
        }else if (type == 1){
            passVideos = new ArrayList<>();
        }else {
            blendVideos = new ArrayList<>();
        }
    }

    /**
     * The list is cleared first, so adding at index 0 simply copies the new items in order; a null
     * argument leaves the adapter empty.
     */
    public void setData(List<VideoBean> videoList) {
        videos.clear();
        if (videoList != null) {
            videos.addAll(0, videoList);
        }
        // Restriction starts on for every non-VIP user and is then adjusted by the policy.
        isOpenRestrict = !VipInfoHelper.getInstance().isVip();
        FreePolicy freePolicy = VipInfoHelper.getInstance().getVipFreePolicy(1);
        // A missing policy or one with permit_Diy set changes nothing, keeping the VIP-based flag
        // and the current free count.
        if (freePolicy == null || freePolicy.permit_Diy){
        } else if (freePolicy.usability == 1){
            // Usability 1 turns restriction off even for a non-VIP user.
            isOpenRestrict = false;
        } else if (freePolicy.usability == 3){
            // Usability 3 sets a free count of 0, so while restricted every row is locked and
            // every tap opens the VIP dialog.
            freeCount = 0;
        } else if (freePolicy.usability == 2){
            // Usability 2 takes the free count from the policy's extra data, and keeps the current
            // count when that data is absent.
            FreePolicyDetail freePolicyDetail = freePolicy.extra_data;
            if (freePolicyDetail != null){
                freeCount = freePolicyDetail.free_count;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters this does not touch the restriction state.
     */
    public void setBlendData(List<BlendVideoBean> passVideoList) {
        blendVideos.clear();
        if (passVideoList != null) {
            blendVideos.addAll(0, passVideoList);
        }
        notifyDataSetChanged();
    }

    /**
     * Same steps as setData, applied to the pass list.
     */
    public void setPassData(List<PassVideoBean> passVideoList) {
        passVideos.clear();
        if (passVideoList != null) {
            passVideos.addAll(0, passVideoList);
        }
        isOpenRestrict = !VipInfoHelper.getInstance().isVip();
        FreePolicy freePolicy = VipInfoHelper.getInstance().getVipFreePolicy(1);
        if (freePolicy == null || freePolicy.permit_Diy){
        } else if (freePolicy.usability == 1){
            isOpenRestrict = false;
        } else if (freePolicy.usability == 3){
            freeCount = 0;
        } else if (freePolicy.usability == 2){
            FreePolicyDetail freePolicyDetail = freePolicy.extra_data;
            if (freePolicyDetail != null){
                freeCount = freePolicyDetail.free_count;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (type == 0) {
            return videos.size();
        } else if (type == 1) {
            return passVideos.size();
        }else {
            return blendVideos.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycles rows: a new row is inflated and bound once, and a reused row takes its holder
        // back from the view tag.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapt_video_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When restricted, a row is unlocked only if its position is below freeCount and its id is
        // one of the two listed ids; for example, with freeCount 2, position 0 holding any other
        // id is still locked.
        if (isOpenRestrict) {
            if (type == 0) {
                if (position < freeCount && (videos.get(position).getVideoId() == 2207686550328802L ||
                        videos.get(position).getVideoId() == 2207682060307588L)) {
                    holder.vipLock.setVisibility(View.GONE);
                } else {
                    holder.vipLock.setVisibility(View.VISIBLE);
                }
            } else if (type == 1) {
                if (position < freeCount && (passVideos.get(position).getVid() == 2318380 ||
                        passVideos.get(position).getVid() == 48380)) {
                    holder.vipLock.setVisibility(View.GONE);
                } else {
                    holder.vipLock.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.vipLock.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so a recycled row always reports its current
        // position, not the one it was first built for.
        holder.vipLock.setOnClickListener(v -> {
            VipInfoHelper.getInstance().showJumpVipDialog(mActivity, null);
        });
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that CommonUtil.isFastDoubleClick reports as a fast repeat is ignored.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                } else {
                    if (isOpenRestrict) {
                        // The tap gate checks only the position against freeCount and not the
                        // video id used for the lock overlay.
                        if (position >= freeCount) {
                            VipInfoHelper.getInstance().showJumpVipDialog(mActivity, null);
                        } else {
                            if (itemClickListener != null) {
                                itemClickListener.itemOnClick(position);
                                LogUtil.d(TAG, "itemOnClick");
                            }
                        }
                    } else {
                        if (itemClickListener != null) {
                            itemClickListener.itemOnClick(position);
                            LogUtil.d(TAG, "itemOnClick");
                        }
                    }
                }

            }
        });
        if (type == 0){
            holder.videoListItemTitle.setText(videos.get(position).getName());
            VideoBean info = videos.get(position);
            // A negative score means the video has not been studied.
            if (info.getScore() >= 0) {
                String scoreStr = String.format("得分：%d分>", info.getScore());
                // The format text contains no digits before the score, so the first match is the
                // score itself; for a score of 85 the text is "得分：85分>", start is 3 and the colour
                // covers characters 3 to 5.
                int start = scoreStr.indexOf(String.valueOf(info.getScore()));
                SpannableStringBuilder ss = new SpannableStringBuilder(scoreStr);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#329AFF"));
                ss.setSpan(colorSpan, start, start + String.valueOf(info.getScore()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.videoScore.setText(ss);
            } else {
                holder.videoScore.setText("未学习");
            }
            // When idle the cover loads and the tag is set to -1; while scrolling the placeholder
            // is shown and the tag records the row position instead.
            if (!scrollState) {
                // Uses the second thumbnail, so a list with fewer than two entries loads nothing
                // and the image view keeps whatever it held.
                if (videos.get(position).getThumbnail().size() > 1){
                    ImageLoadUtil.loadImageCache(mContext,videos.get(position).getThumbnail().get(1).getImagePath(),R.drawable.video_cover,holder.videoListItemCover);
                }
                holder.videoListItemCover.setTag(-1);
            } else {
                holder.videoListItemCover.setTag(position);
                holder.videoListItemCover.setImageResource(R.drawable.video_cover);
            }
            holder.videoListItemDuration.setText(DateUtil.parseTime(videos.get(position).getTime()));
            // Shows the completion count when it is positive, otherwise the member count, each
            // followed by "次".
            if (videos.get(position).getCompletes() > 0){
                holder.videoListItemNumber.setText(videos.get(position).getCompletes() + "次");
            }else {
                holder.videoListItemNumber.setText(videos.get(position).getMembers() + "次");
            }
            // Difficulty is shown as "L" plus the level, for example "L3".
            holder.videoListItemDifficulty.setText("L" + videos.get(position).getDifficultyLevel());
        } else if (type == 1) {
            holder.videoListItemTitle.setText(passVideos.get(position).getVideoTitle());
            PassVideoBean info = passVideos.get(position);
            if (info.getScore() >= 0) {
                String scoreStr = String.format("得分：%d分>", info.getScore());
                int start = scoreStr.indexOf(String.valueOf(info.getScore()));
                SpannableStringBuilder ss = new SpannableStringBuilder(scoreStr);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#329AFF"));
                ss.setSpan(colorSpan, start, start + String.valueOf(info.getScore()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.videoScore.setText(ss);
            } else {
                holder.videoScore.setText("未学习");
            }
            if (!scrollState) {
                ImageLoadUtil.loadImageCache(mContext, passVideos.get(position).getThumbnail(), R.drawable.video_cover, holder.videoListItemCover);
                holder.videoListItemCover.setTag(-1);
            } else {
                holder.videoListItemCover.setTag(position);
                holder.videoListItemCover.setImageResource(R.drawable.video_cover);
            }
            holder.videoListItemDuration.setText(DateUtil.parseTime(passVideos.get(position).getVideoDuration()));
            if (passVideos.get(position).getCompletes() > 0){
                holder.videoListItemNumber.setText(passVideos.get(position).getCompletes() + "次");
            }else {
                holder.videoListItemNumber.setText(passVideos.get(position).getMembers() + "次");
            }
            holder.videoListItemDifficulty.setText("L" + passVideos.get(position).getVideoDiff());
        }else {
            // A blend item of type 1 is read through getVideo and the pass-video getters; every
            // other blend item is read through getMovie.
            if (blendVideos.get(position).getType() == 1){
                holder.videoListItemTitle.setText(blendVideos.get(position).getVideo().getVideoTitle());
                // This branch loads the cover whatever the scroll state, and neither blend branch
                // sets the score text.
                ImageLoadUtil.loadImageCache(mContext,blendVideos.get(position).getVideo().getThumbnail(),R.drawable.video_cover,holder.videoListItemCover);
                holder.videoListItemDuration.setText(DateUtil.parseTime(blendVideos.get(position).getVideo().getVideoDuration()));
                if (blendVideos.get(position).getVideo().getCompletes() > 0){
                    holder.videoListItemNumber.setText(blendVideos.get(position).getVideo().getCompletes() + "次");
                }else {
                    holder.videoListItemNumber.setText(blendVideos.get(position).getVideo().getMembers() + "次");
                }
                holder.videoListItemDifficulty.setText("L" + blendVideos.get(position).getVideo().getVideoDiff());
            }else {
                holder.videoListItemTitle.setText(blendVideos.get(position).getMovie().getName());
                if (!scrollState) {
                    if (blendVideos.get(position).getMovie().getThumbnail().size() > 1){
                        ImageLoadUtil.loadImageCache(mContext,blendVideos.get(position).getMovie().getThumbnail().get(1).getImagePath(),R.drawable.video_cover,holder.videoListItemCover);
                    }
                    holder.videoListItemCover.setTag(-1);
                } else {
                    holder.videoListItemCover.setTag(position);
                    holder.videoListItemCover.setImageResource(R.drawable.video_cover);
                }
                holder.videoListItemDuration.setText(DateUtil.parseTime(blendVideos.get(position).getMovie().getTime()));
                if (blendVideos.get(position).getMovie().getCompletes() > 0){
                    holder.videoListItemNumber.setText(blendVideos.get(position).getMovie().getCompletes() + "次");
                }else {
                    holder.videoListItemNumber.setText(blendVideos.get(position).getMovie().getMembers() + "次");
                }
                holder.videoListItemDifficulty.setText("L" + blendVideos.get(position).getMovie().getDifficultyLevel());
            }
        }
        return convertView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds one row's views so that rebinding a recycled row needs no further lookups.
     */
    static class ViewHolder {
        @BindView(R.id.video_list_item_cover)
        ImageView videoListItemCover;
        @BindView(R.id.video_list_item_number)
        TextView videoListItemNumber;
        @BindView(R.id.video_list_item_duration)
        TextView videoListItemDuration;
        @BindView(R.id.video_list_item_title)
        TextView videoListItemTitle;
        @BindView(R.id.video_list_item_difficulty)
        TextView videoListItemDifficulty;
        @BindView(R.id.video_score)
        TextView videoScore;
        @BindView(R.id.video_list_item_root)
        View itemRoot;
        @BindView(R.id.vip_lock)
        ViewGroup vipLock;
        @BindView(R.id.lock_icon)
        View lockIcon;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * The adapter calls only itemOnClick, passing the tapped row's position.
     */
    public interface ItemClickListener {
        void itemOnClick(int position);
        void scoreOnClick(int position);
    }
}
