/*
 * Shows a homework summary card for a list of Homework, but getItemCount limits it to at most one
 * row, so only the first homework is ever shown. The constructor stamps the scenario onto every
 * homework. onBindViewHolder then fills in the title, end date and VIP tag. If the homework has
 * resources, it shows either a homework-set label or the single resource's detail type, and a
 * click opens the matching HomeworkActivity screen. Both click paths first call SettingsApp's
 * isFastClick with TAG and return early when it reports true.
 */
package com.dralatro.readboyenglishlisteningandspeaking.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.homework.HomeWorkConstant;
import com.dralatro.homework.retrofit.bean.Homework;
import com.dralatro.homework.retrofit.bean.HomeworkResource;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemMainHomeworkDetailBinding;
import com.dralatro.readboyenglishlisteningandspeaking.homework.HomeworkActivity;

import java.util.List;

/**
 * 主界面的详情
 */
public class MainHomeworkDetailAdapter extends BaseBindingAdapter {
    /**
     * The key passed to isFastClick by both click listeners.
     */
    public static final String TAG = MainHomeworkDetailAdapter.class.getName();

    private Activity mContext;
    private int mScenario;
    private List<Homework> mData;

    public MainHomeworkDetailAdapter(Activity mContext, List<Homework> data, int scenario) {
        this.mContext = mContext;
        this.mData = data;
        this.mScenario = scenario;

        // This changes the caller's Homework objects in place, so data.scenario, which the click
        // listeners pass on, matches the scenario given here.
        if (data != null && !data.isEmpty()) {
            for (Homework datum : data) {
                datum.setScenario(scenario);
            }
        }
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_main_homework_detail, parent, false);
        ItemMainHomeworkDetailBinding binding = ItemMainHomeworkDetailBinding.bind(inflate);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemMainHomeworkDetailBinding binding = (ItemMainHomeworkDetailBinding) holder.binding;

        Homework data = mData.get(position);
        binding.tvHomeworkTitle.setText(data.F_title);
        binding.tvEndTime.setText(String.format("截止日期：%s", TextUtil.emptyIfNull(data.F_end_datetime)));

        // The VIP tag is hidden again for non-VIP homework, so a recycled row does not keep the
        // previous row's tag.
        if (data.F_is_vip) {
            binding.vVipTag.setVisibility(View.VISIBLE);
            binding.vVipTag.setBackground(mContext.getDrawable(R.mipmap.vip_yellow_diamond));
        } else {
            binding.vVipTag.setVisibility(View.GONE);
        }

        // With no resources, binding stops here: the item title, type label and click listener are
        // not set.
        if (data.F_resource_list == null || data.F_resource_list.isEmpty()) return;

        // The first resource's title is shown in both cases, whether the homework is a set or a
        // single item.
        binding.tvItemTitle.setText(data.F_resource_list.get(0).F_title);
        // More than one resource means the card opens the list of the homework's items. Exactly
        // one means it opens that item directly.
        if (data.F_resource_list.size() > 1) {
            binding.llTypeArea.setBackgroundResource(R.drawable.bg_homework_type);
            binding.tvHomeworkType.setText("作业集");
            binding.tvHomeworkType.setTextColor(Color.parseColor("#EA4338"));

            binding.getRoot().setOnClickListener(v -> {
                //  检查是否可以进行点击的操作
                if (SettingsApp.getInstance().isFastClick(TAG)) return;

                HomeworkActivity.startAndOpenHomeworkItemList(mContext, data.F_homework_id, data.scenario);
            });
        } else {
            HomeworkResource item = data.F_resource_list.get(0);
            // The label depends on both the resource's detail type and the homework's answer type.
            String detailTypeName = HomeWorkConstant.getDetailTypeName(
                    item.F_type_detail, data.F_answer_type);
            // For detail type -229, the VIP tag slot is made visible with a different drawable,
            // even when F_is_vip was false. This replaces the yellow diamond set above.
            if (item.F_type_detail == -229) {
                binding.vVipTag.setVisibility(View.VISIBLE);
                binding.vVipTag.setBackground(mContext.getDrawable(R.mipmap.tushu_xh));
            }

            binding.tvHomeworkType.setText(detailTypeName);
            binding.tvHomeworkType.setTextColor(Color.parseColor("#317FF6"));
            binding.llTypeArea.setBackgroundResource(R.drawable.bg_homework_detail_type_valid);

            binding.getRoot().setOnClickListener(v -> {
                //  检查是否可以进行点击的操作
                if (SettingsApp.getInstance().isFastClick(TAG)) return;

                // Launches with the single resource's id as well as the homework id, unlike the
                // multi-resource path.
                HomeworkActivity.startAndOpenHomeworkItem(mContext,
                        data.F_homework_id, item.F_homework_resource_id, data.scenario);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Never more than one row. For example, a list of 5 homework gives 1 and an empty list
        // gives 0.
        return mData == null ? 0 : Math.min(1, mData.size());
    }
}
