/*
 * Shows CSE level options as toggle chips labelled "Level n", each backed by a CheckWrapper whose
 * isChecked flag holds the selection. A tap flips the flag on that wrapper and rebinds the row to
 * swap between the checked and unchecked backgrounds. reset clears every flag, and getCheckValues
 * collects the level numbers of the checked items for the caller to use as a filter.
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

public class ReadFilterCesAdapter extends BaseBindingAdapter {

    public final String TAG = ReadFilterCesAdapter.class.getName();

    private Context mContext;

    /**
     * Held by reference, so toggles and reset change the wrappers in the list the caller passed
     * in.
     */
    private List<CheckWrapper<Integer>> mData;

    public ReadFilterCesAdapter(Context mContext, List<CheckWrapper<Integer>> mData) {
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

        // For example, a wrapper holding 5 shows "Level 5".
        binding.tvName.setText(String.format("Level %d", obj.obj));

        // Taps for which isFastClick returns true under this TAG are dropped. The row refreshed is
        // the position captured when the row was bound.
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
     * Returns a new list in data order, empty when nothing is checked or the data is null;
     * checking levels 2 and 4 gives [2, 4].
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
