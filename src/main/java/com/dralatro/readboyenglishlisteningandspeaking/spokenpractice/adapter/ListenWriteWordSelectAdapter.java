/*
 * Shows a multi-select word list in which each CheckWrapper carries a word and a checked flag. A
 * tap toggles the flag when selection is allowed, and helper methods select or clear all, set
 * single items, add or remove words and read back the checked ones. Items are matched by word
 * equality rather than by wrapper identity, so wrappers from another list can address rows here.
 * Each change writes flags on the wrappers held in mData and then notifies the view.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemListenWriteWordSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;

import java.util.ArrayList;
import java.util.List;

public class ListenWriteWordSelectAdapter extends BaseBindingAdapter {

    private Context mContext;
    private List<CheckWrapper<String>> mData;
    private OnItemClickListener mListener;
    /**
     * When false, taps do nothing, but the programmatic select, unselect, add and remove methods
     * still work.
     */
    private boolean isAllowSelect;

    public ListenWriteWordSelectAdapter(Context context, List<CheckWrapper<String>> data, boolean isAllowSelect) {

        mContext = context;
        mData = data;
        this.isAllowSelect = isAllowSelect;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_listen_write_word_select, parent, false);

        ItemListenWriteWordSelectBinding binding = ItemListenWriteWordSelectBinding.bind(view);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemListenWriteWordSelectBinding binding = (ItemListenWriteWordSelectBinding) holder.binding;
        CheckWrapper<String> checkWrapper = mData.get(position);
        if (checkWrapper.isChecked) {
            binding.tvWord.setTextColor(Color.parseColor("#0785FF"));
            binding.getRoot().setBackgroundResource(R.drawable.bg_item_listen_write_word_select);
        } else {
            binding.tvWord.setTextColor(mContext.getColor(R.color.primaryTextColorBlack));
            binding.getRoot().setBackgroundResource(R.drawable.bg_item_listen_write_word_normal);
        }
        binding.tvWord.setText(checkWrapper.getObj());
        binding.getRoot().setOnClickListener(v -> {
            if (!isAllowSelect) {
                return;
            }
            // Toggles the flag and redraws only this row, then hands the same wrapper, already
            // showing its new state, to the listener.
            checkWrapper.setChecked(!checkWrapper.isChecked);
            notifyItemChanged(position);
            if (mListener != null) {
                mListener.onClick(checkWrapper);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<CheckWrapper<String>> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (CheckWrapper<String> mDatum : mData) {
            mDatum.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        for (CheckWrapper<String> mDatum : mData) {
            mDatum.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the checked words in list order; the result is empty when none are checked.
     */
    public ArrayList<String> getCheckWord() {
        ArrayList<String> wordList = new ArrayList<>();
        for (CheckWrapper<String> wrapper : mData) {
            if (wrapper.isChecked) {
                wordList.add(wrapper.getObj());
            }
        }

        return wordList;
    }

    public ArrayList<String> getWords() {
        ArrayList<String> wordList = new ArrayList<>();
        for (CheckWrapper<String> wrapper : mData) {
            wordList.add(wrapper.getObj());
        }

        return wordList;
    }

    /**
     * Only the first row with the same word changes; if no row matches, nothing happens.
     */
    public void setItemSelect(CheckWrapper<String> item, boolean isSelect) {
        for (int i = 0; i < getItemCount(); i++) {
            if (mData.get(i).obj.equals(item.obj)) {
                mData.get(i).isChecked = isSelect;
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Removes the first row with the same word, then redraws every row even when nothing matched.
     * mData must be a list that supports removal.
     */
    public void removeItem(CheckWrapper<String> checkWrapper) {
        for (int i = 0; i < getItemCount(); i++) {
            if (mData.get(i).obj.equals(checkWrapper.obj)) {
                mData.remove(i);
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * A word already present is rejected, so words added this way never repeat. New items go to
     * the end, followed by a full redraw.
     */
    public void addItem(CheckWrapper<String> item) {
        for (CheckWrapper<String> word : mData) {
            if (word.obj.equals(item.obj)) {
                return;
            }
        }
        mData.add(item);

        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 反选
     */
    public void unselectItem(CheckWrapper<String> item) {
        // Clears the first row with the same word; same as setItemSelect(item, false).
        for (int i = 0; i < getItemCount(); i++) {
            if (mData.get(i).obj.equals(item.obj)) {
                mData.get(i).isChecked = false;
                notifyItemChanged(i);
                return;
            }
        }
    }
    /**
     * 选中
     */
    public void selectItem(CheckWrapper<String> item) {
        // Checks the first row with the same word; same as setItemSelect(item, true).
        for (int i = 0; i < getItemCount(); i++) {
            if (mData.get(i).obj.equals(item.obj)) {
                mData.get(i).isChecked = true;
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * 是否全选
     */
    public boolean isSelectAll() {
        // Stops at the first unchecked item. An empty list returns true.
        boolean isSelectAll = true;
        for (CheckWrapper<String> item : mData) {
            if (!item.isChecked) {
                isSelectAll = false;
                break;
            }
        }
        return isSelectAll;
    }


    /**
     * Returns the live list; changes made through it are not notified to the view.
     */
    public List<CheckWrapper<String>> getData() {
        return mData;
    }

    public interface OnItemClickListener {

        void onClick(CheckWrapper<String> checkWrapper);

    }


}
