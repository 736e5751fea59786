/*
 * Shows a popup listing VIP privilege comparison rows. The list passed to the constructor feeds a
 * vertically scrolling RecyclerView adapter. Focus and outside-touch settings let a tap outside
 * the popup close it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.vip.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dralatro.general.retrofit.vip.VipPrivilegeCompare;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.WindowVipCompareBinding;
import com.dralatro.readboyenglishlisteningandspeaking.vip.adapter.WindowVipCompareAdapter;

import java.util.List;

/**
 * Vip权益对比明细弹窗
 */
public class VipCompareWindow extends PopupWindow {

    private Context mContext;

    private WindowVipCompareBinding mBinding;
    /**
     * Held as given and handed to the adapter.
     */
    private List<VipPrivilegeCompare> mData;

    public VipCompareWindow(Context context,List<VipPrivilegeCompare> data) {
        super(context);
        this.mContext=context;
        mData=data;
        init();
    }

    private void init() {
        //不设置背景
        setBackgroundDrawable(null);
        //加载布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_vip_compare, null);
        mBinding= WindowVipCompareBinding.bind(inflate);
        //填充明细的RecyclerView
        mBinding.rvDetailsList.setAdapter(new WindowVipCompareAdapter(mContext,mData));
        // A vertical, non-reversed list, so the rows appear top to bottom in list order.
        mBinding.rvDetailsList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        setContentView(inflate);
        setFocusable(true);//得到焦点后才能响应事件，点击外部才能消失
        setOutsideTouchable(true);
        //设置进出的动画效果
        setAnimationStyle(R.style.WindowPopupAnim);
    }

}
