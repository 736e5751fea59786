/*
 * A drop-down list of text labels sized 200×300 dp that can be placed centred under an anchor view
 * or flush with its right edge. Rows are bound through adapterOnBindViewHolder, which colours the
 * row whose position equals lastChoose differently from the rest. A tap on a row stores its
 * position in lastChoose, reports it to onDialogItemClick and redraws every row so the highlight
 * moves.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemLabelBinding;

import java.util.List;

public class SelectTextBookWindow extends BaseSelectDialog {

    public SelectTextBookWindow(Context context) {
        super(context);
    }

    /**
     * Centres the popup under the anchor: with a 600 px anchor and a 400 px popup the x offset is
     * 300 - 200 = 100.
     */
    public void show(View view){
        showAsDropDown(view,view.getWidth()/2 -getWidth()/2,0);
    }

    /**
     * Lines the popup's right edge up with the anchor's right edge, then shifts it by xOff: a 600
     * px anchor and a 400 px popup with xOff 0 give an offset of 200.
     */
    public void showEndToEnd(View view,int xOff){
        showAsDropDown(view,view.getWidth()-getWidth()+xOff,0);
    }

    @Override
    protected void init() {
        super.init();
        resize(DensityUtil.dpToPx(200), DensityUtil.dpToPx(300));
    }

    @Override
    public void adapterOnBindViewHolder(BindingViewHolder holder, int position, List<String> labelList) {
        // The click lambda below keeps the pos read here at bind time, and notifyDataSetChanged
        // rebinds every row, so each row's captured value is refreshed after a tap.
        int pos=holder.getBindingAdapterPosition();
        ItemLabelBinding binding = (ItemLabelBinding) holder.binding;
        binding.labelTxt.setText(labelList.get(pos));
        if(pos==lastChoose)
            binding.labelTxt.setTextColor(Color.parseColor("#3F87FF"));
        else
            binding.labelTxt.setTextColor(Color.parseColor("#333333"));
        binding.getRoot().setOnClickListener(view -> {
            // Taps do nothing until a listener is set, so lastChoose and the highlight stay
            // unchanged until then.
            if (onDialogItemClick!=null){
                lastChoose =pos;
                onDialogItemClick.itemOnclick(pos);
                labelAdapter.notifyDataSetChanged();
            }
        });
    }
}
