/*
 * Adapter listing practice modes, drawing the selected mode in a highlight colour and reporting
 * the code of a tapped mode to one listener. The selection is compared by reference, so only the
 * very object passed to setSelection, or a tapped one, is highlighted. A tap records the selection
 * without rebinding; the highlight changes after setSelection, replaceData or another rebind.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemPracticeModeSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.PracticeMode;

import java.util.List;

public class PracticeModeSelectAdapter extends BaseBindingAdapter {
    private Context mContext;
    private List<PracticeMode> mData;
    private PracticeMode mSelection;
    /**
     * Single listener; a tap with no listener set still updates the selection.
     */
    private OnItemClickListener mClickListener;
    public interface OnItemClickListener{
        /**
         * Receives the mode's code, not its position in the list.
         */
        void onClick(int modeCode);
    }

    public PracticeModeSelectAdapter(Context context, List<PracticeMode> data){
        mContext = context;
        mData = data;
        mSelection = null;
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_practice_mode_select, parent,false);
        return new BindingViewHolder(ItemPracticeModeSelectBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        PracticeMode mode = mData.get(position);
        ItemPracticeModeSelectBinding binding = (ItemPracticeModeSelectBinding)holder.binding;
        binding.tvModeName.setText(mode.name);

        // Reference comparison, so an equal but distinct PracticeMode instance is not highlighted.
        if(mode == mSelection){
            binding.tvModeName.setTextColor(Color.parseColor("#329AFF"));
        }else {
            binding.tvModeName.setTextColor(mContext.getColor(R.color.primaryTextColorBlack));
        }

        binding.getRoot().setOnClickListener((view)->{
            mSelection = mode;
            if(mClickListener!=null){
                mClickListener.onClick(mode.code);
            }
        });
    }

    /**
     * Replaces the list and rebinds all rows; the current selection is kept.
     */
    public void replaceData(List<PracticeMode> data){
        mData = data;
        notifyDataSetChanged();
    }
    public void setSelection(PracticeMode selection){
        mSelection = selection;
        notifyDataSetChanged();
    }
    public void setOnClickListener(OnItemClickListener listener){
        mClickListener = listener;
    }
    /**
     * Returns null when the position is past the end or the list is null, since getItemCount is
     * then 0.
     */
    public PracticeMode getItem(int position){
        if(getItemCount()>position){
            return mData.get(position);
        }
        return null;
    }
}
