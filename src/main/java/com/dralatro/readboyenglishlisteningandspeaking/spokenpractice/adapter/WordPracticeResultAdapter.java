/*
 * Shows practice results as a list of words, drawing each row with a right or an error border
 * according to its wrapper's isChecked flag. setData turns wrappers of WordCompat into wrappers of
 * the bare word text and keeps each flag.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemListenWriteWordSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;

import java.util.ArrayList;
import java.util.List;

public class WordPracticeResultAdapter extends BaseBindingAdapter {

    private List<CheckWrapper<String>> mData;
    private Context mContext;

    public WordPracticeResultAdapter(Context context, List<CheckWrapper<String>> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * mData stays null until setData is called, and getItemCount reports zero until then.
     */
    public WordPracticeResultAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_listen_write_word_select, parent, false);
        return new BindingViewHolder(ItemListenWriteWordSelectBinding.bind(itemView));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemListenWriteWordSelectBinding binding = (ItemListenWriteWordSelectBinding) holder.binding;
        CheckWrapper<String> wordWrapper = mData.get(position);
        if (wordWrapper.isChecked) {
            binding.getRoot().setBackgroundResource(R.drawable.edge_word_practice_right);
        } else {
            binding.getRoot().setBackgroundResource(R.drawable.edge_word_practice_error);
        }
        // The text color is set again on every bind because rows are recycled.
        binding.tvWord.setTextColor(mContext.getColor(R.color.primaryTextColorBlack));
        binding.tvWord.setText(wordWrapper.obj);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<CheckWrapper<WordCompat>> data) {
        // Null or empty input leaves the current list unchanged. setData does not notify the
        // adapter, so the caller must refresh the list.
        if (null == data || data.size() == 0) return;
        List<CheckWrapper<String>> copyList = new ArrayList<>();
        // Each new wrapper copies only the checked flag and the word text, so the result list does
        // not hold the WordCompat objects.
        data.forEach(it -> copyList.add(new CheckWrapper<>(it.isChecked, it.obj.word)));
        mData = copyList;
    }
}
