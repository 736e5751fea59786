/*
 * Adapter showing each string of its list as one text row, with no click handling; a null list
 * gives zero rows, and each row's tag holds its position.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.general.R;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.databinding.ItemPhoneticCorrectBinding;

import java.util.List;

public class PhoneticCorrectAdapter extends BaseBindingAdapter {
    private Context context;
    private List<String> data;

    public PhoneticCorrectAdapter(Context context, List<String> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_phonetic_correct,parent,false);
        return new BindingViewHolder(ItemPhoneticCorrectBinding.bind(itemView));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemPhoneticCorrectBinding binding = (ItemPhoneticCorrectBinding) holder.binding;
        String content = data.get(position);
        // The tag lets code that holds only the row view find its index.
        binding.getRoot().setTag(position);
        binding.tvContent.setText(content);
    }
}
