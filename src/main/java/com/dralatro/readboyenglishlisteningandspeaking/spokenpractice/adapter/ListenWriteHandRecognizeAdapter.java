/*
 * Lists candidate words as single-choice rows. Tapping a row makes it the only checked entry,
 * passes its word to the consumer set by setItemClickEvent and redraws every row. The checked
 * flags live on the CheckWrapper items themselves, so the owner of the list sees the same state.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemListenWriteWordSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;

import java.util.List;

public class ListenWriteHandRecognizeAdapter extends BaseBindingAdapter {

    private Context mContext;
    private List<CheckWrapper<String>> mData;
    private Consumer<String> mAction;

    public ListenWriteHandRecognizeAdapter(Context context, List<CheckWrapper<String>> data) {

        mContext = context;
        mData = data;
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
        binding.tvWord.setText(checkWrapper.obj);
        // Both states set colour and background, so a recycled row never keeps the previous row's
        // look.
        if (checkWrapper.isChecked) {
            binding.tvWord.setTextColor(Color.parseColor("#128AFF"));
            binding.getRoot().setBackgroundResource(R.drawable.bg_word_recognize_result_select);
        } else {
            binding.tvWord.setTextColor(mContext.getColor(R.color.primaryTextColorBlack));
            binding.getRoot().setBackgroundResource(R.drawable.bg_word_recognize_result_normal);
        }

        binding.getRoot().setOnClickListener(v -> {
            // Works like a radio button: every other wrapper is cleared. With 4 rows, tapping row
            // 2 leaves only index 2 checked. A full redraw follows because the previously checked
            // row could be anywhere.
            for (int i = 0; i < getItemCount(); i++) {
                if (i == position) {
                    mData.get(i).isChecked = true;
                } else {
                    mData.get(i).isChecked = false;
                }
            }
            // The consumer is called before the redraw and receives the tapped word.
            if (mAction != null) {
                mAction.accept(mData.get(position).obj);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Takes the new list as it is, checked flags included; nothing is cleared.
     */
    public void setData(List<CheckWrapper<String>> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setItemClickEvent(Consumer<String> action) {
        mAction = action;
    }
}
