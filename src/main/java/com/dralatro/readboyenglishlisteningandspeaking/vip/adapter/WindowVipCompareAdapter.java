/*
 * Builds the rows of a table that compares benefits for non-members and members. Each row shows
 * the benefit name and a has-or-lacks mark for each group, and every other row is shaded.
 */
package com.dralatro.readboyenglishlisteningandspeaking.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.retrofit.vip.VipPrivilegeCompare;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemWindowVipCompareBinding;

import java.util.List;

public class WindowVipCompareAdapter extends BaseBindingAdapter {
    private Context mContext;
    private List<VipPrivilegeCompare> mData;

    public WindowVipCompareAdapter(Context context, List<VipPrivilegeCompare> data) {
        super();
        this.mContext = context;
        mData = data;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_window_vip_compare, parent, false);
        return new BindingViewHolder(ItemWindowVipCompareBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemWindowVipCompareBinding binding = (ItemWindowVipCompareBinding) holder.binding;
        VipPrivilegeCompare item = mData.get(position);

        binding.tvItemName.setText(item.benefit);
        // A flag of 0 shows the lacks image; any other value shows the has image.
        binding.vNormalHas.setBackgroundResource(item.non_vip == 0 ? R.mipmap.vip_compare_no : R.mipmap.vip_compare_has);
        binding.vVipHas.setBackgroundResource(item.vip == 0 ? R.mipmap.vip_compare_no : R.mipmap.vip_compare_has);

        // Even positions (0, 2, 4) get the shaded background. Odd positions clear it explicitly,
        // because a recycled row view may still carry the shading from an even position.
        if (position % 2 == 0) {
            binding.getRoot().setBackgroundResource(R.drawable.bg_item_vip_compare);
        } else {
            binding.getRoot().setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }
}
