/*
 * Binds HotVideoInfo items into the shared video list row layout. Each row shows the duration,
 * difficulty level and score, a lock when DubbingVipUtil refuses the video, and a cover from the
 * first thumbnail that is 260 wide. Taps on the row and on the score both pass a fast-click guard
 * and then isAvailable before DubbingEvaluateActivity opens with a trailing 1. isAvailable stops
 * silently on a module ban and shows the VIP dialog for a locked video. setData replaces the whole
 * list.
 */
package com.dralatro.dubbing.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralatro.dubbing.DubbingEvaluateActivity;
import com.dralatro.dubbing.bean.HotVideoInfo;
import com.dralatro.dubbing.bean.VideoThumbnail;
import com.dralatro.dubbing.utils.DubbingVipUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.AdaptVideoListItemBinding;
import com.dralatro.spokentreasure.util.ImageLoadUtil;
import com.dralatro.user.modulestatus.ModuleStatusHelper;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.List;

public class HotVideoListAdapter extends BaseBindingAdapter {

    private final String TAG = HotVideoListAdapter.class.getName();

    /**
     * Millisecond units used to split the duration into minutes and seconds.
     */
    private final long SECOND_VALUE = 1000;
    private final long MINUTE_VALUE = 60 * SECOND_VALUE;

    /**
     * Used for inflation, image loading, the VIP dialog and starting the evaluate screen.
     */
    private Activity context;

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<HotVideoInfo> data;

    public HotVideoListAdapter(Activity context, List<HotVideoInfo> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.adapt_video_list_item, parent, false);
        AdaptVideoListItemBinding mBinding = AdaptVideoListItemBinding.bind(mView);
        return new BindingViewHolder(mBinding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        AdaptVideoListItemBinding binding = (AdaptVideoListItemBinding) holder.binding;

        HotVideoInfo info = data.get(position);

        binding.getRoot().setTag(position);
        // The record and number views belong to the shared layout and are hidden for this list on
        // every bind.
        binding.videoListItemRecord.setVisibility(View.GONE);
        binding.videoListItemNumber.setVisibility(View.GONE);

        // info.time is in milliseconds. For example, 125000 gives 125000 / 60000 = 2 minutes and
        // 5000 / 1000 = 5 seconds, shown as "02:05". Durations of 100 minutes or more print with
        // three digits.
        String mVideoDuration = String.format("%02d:%02d", info.time / MINUTE_VALUE, info.time % MINUTE_VALUE / SECOND_VALUE);
        binding.videoListItemDuration.setText(mVideoDuration);

        binding.videoListItemDifficulty.setText(String.format("L%d", info.difficulty_level));

        binding.videoListItemTitle.setText(info.name);


        // Lock visibility is recomputed on every bind, so a recycled row does not keep the lock
        // state of the item it showed before.
        binding.vipLock.setVisibility(DubbingVipUtil.canUse(info.vid) ? View.GONE : View.VISIBLE);

        // A negative score means the video has not been studied yet, while a score of zero still
        // counts as a score.
        if (info.score >= 0) {
            // Only the number and its suffix are colored. For a score of 7.5, text is "得分：7.5分>"
            // and score is "7.5分>", so indexOf returns 3 and the span covers 3 to 8. Both strings
            // use the same default-locale decimal mark, so the match is still found.
            String text = String.format("得分：%.1f分>", info.score);
            String score = String.format("%.1f分>", info.score);
            int index = text.indexOf(score);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#329AFF"));
            builder.setSpan(colorSpan, index, index + score.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.videoScore.setText(builder);
        } else {
            binding.videoScore.setText("未学习");
        }

        // Uses the first thumbnail that is exactly 260 wide. If none matches, no cover load is
        // made for this row.
        for (VideoThumbnail thumbnail : info.thumbnails) {
            if (thumbnail.width == 260) {
                ImageLoadUtil.loadImageCache(context, thumbnail.image_name, R.drawable.video_cover, binding.videoListItemCover);
                break;
            }
        }

        // info is captured at each bind, so the listener acts on the item the row currently shows.
        binding.getRoot().setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {//判断是否是快速点击
                return;
            }

            if (!isAvailable(info)) {
                return;
            }

            // This adapter passes a trailing 1, while the other video list adapter passes 2.
            DubbingEvaluateActivity.start(context, String.valueOf(info.vid), String.valueOf(info.video_id), 1);
        });

        binding.videoScore.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {//判断是否是快速点击
                return;
            }

            if (!isAvailable(info)) {
                return;
            }

            // A scored video opens with an extra argument of 3, and an unscored one opens the same
            // way as a row tap.
            if (info.score >= 0) {
                DubbingEvaluateActivity.start(context, String.valueOf(info.vid), String.valueOf(info.video_id), 1, 3);
            } else {
                DubbingEvaluateActivity.start(context, String.valueOf(info.vid), String.valueOf(info.video_id), 1);
            }
        });
    }

    /**
     * Returns false with no message when module 1 is banned. A locked video instead shows the VIP
     * dialog and returns false.
     */
    private boolean isAvailable(HotVideoInfo item) {
        if (ModuleStatusHelper.getInstance().isBan(1)) {
            return false;
        }

        if (!DubbingVipUtil.canUse(item.vid)) {
            VipInfoHelper.getInstance().showJumpVipDialog(context, null);
            return false;
        }

        return true;
    }

    /**
     * Stores the given list reference itself and rebinds every row.
     */
    public void setData(List<HotVideoInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Returns the same list the adapter binds from, so changes made to it appear after a notify
     * call.
     */
    public List<HotVideoInfo> getData() {
        return data;
    }
}
