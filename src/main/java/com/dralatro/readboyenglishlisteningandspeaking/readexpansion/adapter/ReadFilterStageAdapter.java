/*
 * Shows school-stage options as toggle chips, each a CheckWrapper around a stage code whose
 * isChecked flag holds the selection. Codes 1, 2 and 3 get the labels primary, junior and senior
 * school, the same codes ReadArticleAdapter.setStage uses; any other code is labelled unknown. A
 * tap flips the flag and rebinds that row to swap its background. reset clears all flags, and
 * getCheckValues returns the checked codes.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemReadFilterBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;

import java.util.ArrayList;
import java.util.List;

public class ReadFilterStageAdapter extends BaseBindingAdapter {

    public final String TAG = ReadFilterStageAdapter.class.getName();

    private Context mContext;

    /**
     * Held by reference, so toggles and reset change the wrappers in the caller's list.
     */
    private List<CheckWrapper<Integer>> mData;

    public ReadFilterStageAdapter(Context mContext, List<CheckWrapper<Integer>> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_read_filter, parent, false);
        return new BindingViewHolder(ItemReadFilterBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemReadFilterBinding binding = (ItemReadFilterBinding) holder.binding;
        final CheckWrapper<Integer> obj = mData.get(position);
        binding.getRoot().setTag(position);

        if (obj.isChecked) {
            binding.getRoot().setBackgroundResource(R.drawable.bg_filter_checked);
        } else {
            binding.getRoot().setBackgroundResource(R.drawable.bg_filter_unchecked);
        }

        String str;
        // The Integer is unboxed for the switch; a code outside 1 to 3, for example 0, falls to
        // the default and shows "未知" (unknown).
        switch (obj.obj) {
            case 1:
                str = "小学";
                break;
            case 2:
                str = "初中";
                break;
            case 3:
                str = "高中";
                break;
            default:
                str = "未知";
                break;
        }
        binding.tvName.setText(str);

        // Taps for which isFastClick returns true under this TAG are dropped; otherwise the flag
        // flips and the position captured at bind time is rebound.
        binding.getRoot().setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            obj.isChecked = !obj.isChecked;
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Does nothing on an empty or null list; otherwise it unchecks every wrapper and rebinds all
     * rows.
     */
    public void reset() {
        if (getItemCount() < 1) {
            return;
        }
        for (CheckWrapper<Integer> tmp : mData) {
            tmp.isChecked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns stage codes, not labels, in data order; checking primary and senior school gives [1,
     * 3], and nothing checked gives an empty list.
     */
    public List<Integer> getCheckValues() {
        List<Integer> selects = new ArrayList<>();
        if (getItemCount() > 0) {
            for (CheckWrapper<Integer> tmp : mData) {
                if (tmp.isChecked) {
                    selects.add(tmp.obj);
                }
            }
        }

        return selects;
    }
}
