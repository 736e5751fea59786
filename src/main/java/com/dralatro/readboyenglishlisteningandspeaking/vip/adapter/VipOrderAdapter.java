/*
 * Lists VIP orders, each row showing the order number, plan name, amount paid, a coloured status
 * label and the creation date. Only rows for orders still waiting for payment respond to taps. A
 * tap posts SHOW_PAY_CODE_DIALOG to VipOrdersFragment with that order attached. setData swaps in a
 * new list and redraws all rows.
 */
package com.dralatro.readboyenglishlisteningandspeaking.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.retrofit.vip.VipOrder;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemVipOrdersBinding;
import com.dralatro.readboyenglishlisteningandspeaking.vip.fragment.VipOrdersFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipOrderAdapter extends BaseBindingAdapter {

    public static final String TAG = VipOrderAdapter.class.getName();
    private Context mContext;
    private List<VipOrder> mData;
    private DateFormat mFormat;

    public VipOrderAdapter(Context context, List<VipOrder> data) {
        super();
        mContext = context;
        mData = data;
        // Day-level date pattern in the device's default locale and time zone.
        mFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_orders, parent, false);
        return new BindingViewHolder(ItemVipOrdersBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemVipOrdersBinding binding = (ItemVipOrdersBinding) holder.binding;
        VipOrder item = mData.get(position);

        binding.getRoot().setTag(position);
        // Rows in any other state get a null listener. This also clears a listener left on a
        // recycled row view from an earlier pending order.
        binding.getRoot().setOnClickListener("WAIT_BUYER_PAY".equals(item.trade_status) ? v -> {
            EventMessage em = new EventMessage(VipOrdersFragment.TAG, VipOrdersFragment.SHOW_PAY_CODE_DIALOG);
            // The order is looked up from the row's stored position when the tap happens.
            em.data = mData.get((int) v.getTag());
            EventBus.getDefault().post(em);
        } : null);
        //设置订单号
        binding.tvOrdersId.setText(item.out_trade_no);

        //套餐类别
        binding.tvVipTime.setText(item.plan_name);

        //实付
        binding.tvOrdersPrice.setText(String.format("￥%.2f", item.pay_amount));

        //状态
        setStatus(binding, item);

        //时间
        String date = "";
        try {
            // create_time is in seconds and Date takes milliseconds, so it is multiplied by 1000L,
            // which also makes the product a long. If formatting fails, the date cell stays blank.
            date = mFormat.format(new Date(item.create_time * 1000L));
        } catch (Exception ignore) {

        }
        binding.tvOrdersDate.setText(date);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<VipOrder> data) {
        mData = data;
        // The adapter keeps the given list itself, so getData returns that same list.
        notifyDataSetChanged();
    }

    public List<VipOrder> getData() {
        return mData;
    }

    private void setStatus(ItemVipOrdersBinding binding, VipOrder item) {
        // Black text reading 未知 is the starting point; the branches below replace the colour, the
        // text or both.
        int color = mContext.getColor(R.color.primaryTextColorBlack);
        String text = "未知";
        /*trade_status ，交易状态：
         *WAIT_BUYER_PAY（等待买家付款）、
         *TRADE_CLOSED（交易关闭）、
         *TRADE_SUCCESS（交易成功）、
         *TRADE_FINISHED（交易完成）
         */
        //REFUND_SUCCESS（退款成功）、
        //APPLY_REFUND（申请退款）、WAIT_RERUND（等待退款）
        if (TextUtil.isNotEmpty(item.refund_status)) {
            // A non-empty refund_status decides the label on its own, even when trade_status is
            // also set. An unrecognised refund value shows 未知 in red.
            switch (item.refund_status) {
                case "REFUND_SUCCESS":
                    color = Color.parseColor("#FF7714");
                    text = "退款成功";
                    break;
                case "APPLY_REFUND":
                    color = Color.parseColor("#FF7714");
                    text = "申请退款";
                    break;
                case "WAIT_RERUND":
                    color = Color.parseColor("#FF7714");
                    text = "等待退款";
                    break;
                default:
                    color = Color.parseColor("#EA4338");
                    break;
            }
        } else if (TextUtil.isNotEmpty(item.trade_status)) {
            // Checked only when there is no refund status. For example, TRADE_SUCCESS shows 支付成功
            // in green, and an unrecognised value shows 未知 in red.
            switch (item.trade_status) {
                case "TRADE_SUCCESS":
                    color = Color.parseColor("#00C665");
                    text = "支付成功";
                    break;
                case "TRADE_FINISHED":
                    color = Color.parseColor("#EA4338");
                    text = "交易结束";
                    break;
                case "TRADE_CLOSED":
                    color = Color.parseColor("#EA4338");
                    text = "订单关闭";
                    break;
                case "WAIT_BUYER_PAY":
                    color = Color.parseColor("#FF7714");
                    text = "待付款";
                    break;
                default:
                    color = Color.parseColor("#EA4338");
                    break;
            }
        } else {
            // With neither status set, the label is blank in the default black.
            text = "";
        }
        binding.tvOrdersStatus.setTextColor(color);
        binding.tvOrdersStatus.setText(text);
    }
}
