/*
 * Shows unit options as rows, each with an icon background and a name, and passes row taps, with
 * position and option, to a single listener set by the caller.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemUnitOptionBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitOption;

import java.util.List;

public class UnitOptionAdapter extends BaseBindingAdapter {

    private Context mContext;

    private List<UnitOption> mData;
    /**
     * May stay null, in which case taps do nothing; the click lambda reads this field at tap time,
     * so it can be set after rows are bound.
     */
    private OnItemCLickListener mListener;

    public UnitOptionAdapter(Context context, List<UnitOption> data) {
        super();
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_option, parent, false);
        ItemUnitOptionBinding itemBinding = ItemUnitOptionBinding.bind(view);
        return new BindingViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemUnitOptionBinding binding = (ItemUnitOptionBinding) holder.binding;
        UnitOption option = mData.get(position);
        binding.imgTag.setBackgroundResource(option.res);
        binding.tvName.setText(option.name);

        // position is fixed when the row is bound, so a tap reports that index even if the list
        // has shifted without a rebind.
        binding.getRoot().setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(position, option);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnClickListener(OnItemCLickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the row's bound position together with its option.
     */
    public interface OnItemCLickListener {

        void onItemClick(int position, UnitOption option);

    }

}
