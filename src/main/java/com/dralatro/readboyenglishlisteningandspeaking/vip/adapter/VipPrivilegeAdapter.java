/*
 * Shows each VIP privilege as a row with an icon, which Glide loads from the item's icon field,
 * and the privilege name. A null list shows no rows.
 */
package com.dralatro.readboyenglishlisteningandspeaking.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.retrofit.vip.VipPrivilegeDescribe;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemVipPrivilegeBinding;

import java.util.List;

public class VipPrivilegeAdapter extends BaseBindingAdapter {
    private Context mContext;
    private List<VipPrivilegeDescribe> mData;

    public VipPrivilegeAdapter(Context context, List<VipPrivilegeDescribe> data) {
        super();
        mContext = context;
        mData = data;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_privilege, parent, false);
        return new BindingViewHolder(ItemVipPrivilegeBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // Glide loads the icon asynchronously and cancels any earlier load into the same image
        // view, so a recycled row does not end up with another item's icon.
        ItemVipPrivilegeBinding binding = (ItemVipPrivilegeBinding) holder.binding;
        VipPrivilegeDescribe item = mData.get(position);

        //图标
        Glide.with(mContext).load(item.icon).into(binding.imgTag);
        //名称
        binding.tvName.setText(item.name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }
}
