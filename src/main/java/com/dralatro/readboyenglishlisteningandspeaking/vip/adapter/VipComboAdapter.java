/*
 * Lists VIP plans and tracks one selected plan. Each row shows a struck-through original price,
 * the final price, the plan name and a savings or description label. Tapping a row stores its
 * position as the selection and redraws every row. The selected row is drawn highlighted and, each
 * time it is bound, posts code 1 to UserVipInfoFragment. getSelectItem returns the chosen plan.
 */
package com.dralatro.readboyenglishlisteningandspeaking.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.retrofit.vip.VipCombo;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemVipComboBinding;
import com.dralatro.readboyenglishlisteningandspeaking.vip.fragment.UserVipInfoFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipComboAdapter extends BaseBindingAdapter {
    private final String TAG = getClass().getName();

    private Context mContext;
    private List<VipCombo> mData;
    /**
     * Index into mData of the chosen plan; the first plan stays selected until the user taps
     * another.
     */
    private int mSelection = 0;     //默认选择0

    public VipComboAdapter(Context context, List<VipCombo> data) {
        super();
        mContext = context;
        mData = data;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_combo, parent, false);
        return new BindingViewHolder(ItemVipComboBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        ItemVipComboBinding binding = (ItemVipComboBinding) holder.binding;
        VipCombo item = mData.get(position);

        // The position is stored on the row so the click handler can read it at click time.
        binding.getRoot().setTag(position);
        //原价
        String origin = String.format("￥%.2f", item.original_price);
        SpannableStringBuilder builder = new SpannableStringBuilder(origin);
        // The strikethrough covers the whole formatted price, for example ￥99.00.
        builder.setSpan(new StrikethroughSpan(), 0, origin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvComboRawPrice.setText(builder);

        //现价
        binding.tvComboRealPrice.setText(String.format("￥%.2f", item.final_price));
        //套餐类别
        binding.tvComboTime.setText(item.plan_name);
        //立省
        if (TextUtil.isNotEmpty(item.plan_desc)) {
            // A non-empty plan_desc wins over both other labels and uses the same blue as the
            // duration label shown for plan_type 1.
            binding.tvComboReduce.setText(item.plan_desc);
            binding.tvComboReduce.setTextColor(Color.parseColor("#2720F9"));
        } else if (item.plan_type == 1) {
            binding.tvComboReduce.setText(item.show_duration);
            binding.tvComboReduce.setTextColor(Color.parseColor("#2720F9"));
        } else {
            // Example: an original price of 99.00 and a final price of 69.00 give 30.00, shown as
            // 立省30.00元 in grey.
            float reduce = item.original_price - item.final_price;
            String text = String.format("立省%.2f元", reduce);
            binding.tvComboReduce.setText(text);
            binding.tvComboReduce.setTextColor(Color.parseColor("#939393"));
        }


        //设置选中
        if (mSelection == position) {
            binding.getRoot().setBackgroundResource(R.drawable.bg_vip_combo_select);
            binding.tvComboRealPrice.setTextColor(Color.parseColor("#EF4B17"));
            binding.tvComboTime.setTextColor(Color.parseColor("#EF4B17"));
            binding.tvComboTime.setSelected(true);
            binding.tvComboReduce.setSelected(true);

            // Posted on every bind of the selected row, including the redraw after each tap, so
            // the fragment hears of each new selection.
            EventMessage message = new EventMessage(UserVipInfoFragment.TAG);
            message.code = 1;
            EventBus.getDefault().post(message);
        } else {
            binding.getRoot().setBackgroundResource(R.drawable.bg_vip_combo_unselect);
            binding.tvComboRealPrice.setTextColor(mContext.getColor(R.color.primaryTextColorBlack));
            binding.tvComboTime.setTextColor(mContext.getColor(R.color.primaryTextColorBlack));
        }


        binding.getRoot().setOnClickListener(v -> {
            // Taps that come in quick succession, as judged by the application under this TAG, are
            // ignored.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            mSelection = (int) binding.getRoot().getTag();
            // Redraws all rows so the old selection loses its highlight and the new one gains it.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public VipCombo getSelectItem() {
        // Returns null for an empty or missing list, where index 0 is out of range.
        if (mSelection < 0 || mSelection >= getItemCount()) {
            return null;
        }
        return mData.get(mSelection);
    }
}
