/*
 * Shows reading topics as toggle chips, each a CheckWrapper around a ReadTopic whose isChecked
 * flag holds the selection. Each chip displays the topic's name. A tap flips the flag and rebinds
 * that row to swap between the checked and unchecked backgrounds. reset clears all flags, and
 * getCheckValues returns the ids of the checked topics.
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
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadTopic;

import java.util.ArrayList;
import java.util.List;

public class ReadFilterThemeAdapter extends BaseBindingAdapter {

    public final String TAG = ReadFilterThemeAdapter.class.getName();

    private Context mContext;

    /**
     * Held by reference, so toggles and reset change the wrappers in the caller's list.
     */
    private List<CheckWrapper<ReadTopic>> mData;

    public ReadFilterThemeAdapter(Context mContext, List<CheckWrapper<ReadTopic>> mData) {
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
        final CheckWrapper<ReadTopic> obj = mData.get(position);
        binding.getRoot().setTag(position);

        if (obj.isChecked) {
            binding.getRoot().setBackgroundResource(R.drawable.bg_filter_checked);
        } else {
            binding.getRoot().setBackgroundResource(R.drawable.bg_filter_unchecked);
        }

        // The chip shows the topic name, while getCheckValues reports the topic id.
        binding.tvName.setText(obj.obj.name);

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
        for (CheckWrapper<ReadTopic> tmp : mData) {
            tmp.isChecked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Collects ids, not names, in data order; nothing checked, or null data, gives an empty list.
     */
    public List<Integer> getCheckValues() {
        List<Integer> selects = new ArrayList<>();
        if (getItemCount() > 0) {
            for (CheckWrapper<ReadTopic> tmp : mData) {
                if (tmp.isChecked) {
                    selects.add(tmp.obj.id);
                }
            }
        }

        return selects;
    }
}
