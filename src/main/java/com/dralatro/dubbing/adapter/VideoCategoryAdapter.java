/*
 * Shows VideoCategory names as a single-choice list. The row at selectPosition is drawn in the
 * highlight color and every other row in grey. A tap reports the category to the optional
 * listener, records the tapped row as selected and rebinds all rows, so only one row stays
 * highlighted.
 */
package com.dralatro.dubbing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.dralatro.dubbing.bean.VideoCategory;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.AdaptVideoScreenListKeyItemBinding;

import java.util.List;

public class VideoCategoryAdapter extends BaseBindingAdapter {

    public final String TAG = VideoDifficultAdapter.class.getName();

    /**
     * The value -1 highlights nothing until the first tap, and nothing in this class resets it.
     */
    private int selectPosition = -1;

    private Context context;
    private List<VideoCategory> data;
    /**
     * Optional. Taps still change the selection when it is null.
     */
    private Consumer<VideoCategory> listener;

    public VideoCategoryAdapter(Context context, List<VideoCategory> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.adapt_video_screen_list_key_item, parent, false);
        AdaptVideoScreenListKeyItemBinding mBinding = AdaptVideoScreenListKeyItemBinding.bind(mView);
        return new BindingViewHolder(mBinding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        AdaptVideoScreenListKeyItemBinding binding = (AdaptVideoScreenListKeyItemBinding) holder.binding;

        final VideoCategory category = data.get(position);

        // The tag is rewritten on every bind, so the click handler reads the position this row
        // currently holds.
        binding.getRoot().setTag(position);

        binding.keyTxt.setText(category.category_name);
        // Both branches set a color, so a recycled row drops any old highlight.
        if (selectPosition == position) {
            binding.keyTxt.setTextColor(Color.parseColor("#329AFF"));
        } else {
            binding.keyTxt.setTextColor(Color.parseColor("#888888"));
        }

        binding.getRoot().setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {//判断是否是快速点击
                return;
            }

            // The listener receives the tapped item before the selection changes.
            if (listener != null) {
                listener.accept(category);
            }
            // Tapping the selected row again keeps it selected and still calls the listener.
            // notifyDataSetChanged redraws every row, so the previous highlight turns grey.
            selectPosition = (int) v.getTag();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Null data gives zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Replaces any earlier listener, and null turns the callback off.
     */
    public void setClickListener(Consumer<VideoCategory> listener) {
        this.listener = listener;
    }
}
