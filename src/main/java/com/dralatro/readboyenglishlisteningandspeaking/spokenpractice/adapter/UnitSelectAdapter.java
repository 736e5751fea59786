/*
 * Shows a flattened unit tree as rows in three layout styles, picked by each entry's level through
 * getItemViewType. The deepest level in the data counts as the leaf level. Only rows at that level
 * show the enter button, use the primary text color and react to clicks. The adapter keeps the
 * selected unit id, highlights that unit with a fixed color over its other text color, and reports
 * leaf clicks to the registered listener.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemUnitLevel1Binding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemUnitLevel2Binding;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemUnitLevel3Binding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.LevelWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitCompat;

import java.util.List;

public class UnitSelectAdapter extends BaseBindingAdapter {

    private Context mContext;

    private List<LevelWrapper<UnitCompat>> mData;

    /**
     * Highest level in the current data, never below 1, and recomputed by the constructor and
     * setData. With levels 1, 2 and 3 it is 3, so level 1 and 2 rows act as headings.
     */
    private int mLeafLevel = 1;

    /**
     * Zero until a click or selectUnit sets it, so a unit whose id is 0 matches before any
     * selection.
     */
    private long mSelectUnitId;

    public UnitSelectAdapter(Context context, List<LevelWrapper<UnitCompat>> data) {
        this.mContext = context;
        this.mData = data;
        for (LevelWrapper<UnitCompat> unit : data) {
            if (unit.level > mLeafLevel) {
                mLeafLevel = unit.level;
            }
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewBinding binding;
        // Levels other than 2 and 3, including values above 3, fall back to the level-1 layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_level_2, parent, false);
            binding = ItemUnitLevel2Binding.bind(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_level_3, parent, false);
            binding = ItemUnitLevel3Binding.bind(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_level_1, parent, false);
            binding = ItemUnitLevel1Binding.bind(view);
        }
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LevelWrapper<UnitCompat> wrapper = mData.get(position);
        UnitCompat item = wrapper.getObj();

        // The three branches differ only in binding type; each first sets leaf or non-leaf
        // styling, then the selection color overrides it.
        if (wrapper.level == 2) {
            ItemUnitLevel2Binding binding = (ItemUnitLevel2Binding) holder.binding;
            binding.getRoot().setTag(position);
            binding.tvUnitName.setText(item.name);
            if (mLeafLevel == wrapper.level) {
                binding.btnIntoUnit.setVisibility(View.VISIBLE);
                binding.tvUnitName.setTextColor(mContext.getColor(R.color.primaryTextColorBlack));
            } else {
                binding.btnIntoUnit.setVisibility(View.GONE);
                binding.tvUnitName.setTextColor(Color.parseColor("#727272"));
            }
            if (item.id == mSelectUnitId) {
                binding.tvUnitName.setTextColor(Color.parseColor("#1D90FF"));
            }
        } else if (wrapper.level == 3) {
            ItemUnitLevel3Binding binding = (ItemUnitLevel3Binding) holder.binding;
            binding.getRoot().setTag(position);
            binding.tvUnitName.setText(item.name);
            if (mLeafLevel == wrapper.level) {
                binding.btnIntoUnit.setVisibility(View.VISIBLE);
                binding.tvUnitName.setTextColor(mContext.getColor(R.color.primaryTextColorBlack));
            } else {
                binding.btnIntoUnit.setVisibility(View.GONE);
                binding.tvUnitName.setTextColor(Color.parseColor("#727272"));
            }
            if (item.id == mSelectUnitId) {
                binding.tvUnitName.setTextColor(Color.parseColor("#1D90FF"));
            }
        } else {
            ItemUnitLevel1Binding binding = (ItemUnitLevel1Binding) holder.binding;
            binding.getRoot().setTag(position);
            binding.tvUnitName.setText(item.name);
            if (mLeafLevel == wrapper.level) {
                binding.btnIntoUnit.setVisibility(View.VISIBLE);
                binding.tvUnitName.setTextColor(mContext.getColor(R.color.primaryTextColorBlack));
            } else {
                binding.btnIntoUnit.setVisibility(View.GONE);
                binding.tvUnitName.setTextColor(Color.parseColor("#727272"));
            }
            if (item.id == mSelectUnitId) {
                binding.tvUnitName.setTextColor(Color.parseColor("#1D90FF"));
            }
        }
        // Rows above the leaf level ignore clicks. A leaf click records its id as selected without
        // rebinding rows, then passes the bind-time position and the entry to the listener if one
        // is set.
        holder.binding.getRoot().setOnClickListener((v) -> {
            if (wrapper.level < mLeafLevel) {
                return;
            }
            mSelectUnitId = wrapper.obj.id;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, wrapper);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The entry's level doubles as the view type, which onCreateViewHolder maps to a layout.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).level;
    }

    public void setData(List<LevelWrapper<UnitCompat>> data) {
        this.mData = data;
        // Reset before rescanning so that a deeper level from the previous data does not carry
        // over.
        mLeafLevel = 1;
        for (LevelWrapper<UnitCompat> unit : data) {
            if (unit.level > mLeafLevel) {
                mLeafLevel = unit.level;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the highlighted unit and rebinds every row so the color moves.
     */
    public void selectUnit(long selectUnitId) {
        this.mSelectUnitId = selectUnitId;
        notifyDataSetChanged();
    }

    public List<LevelWrapper<UnitCompat>> getData() {
        return mData;
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(int position, LevelWrapper<UnitCompat> unit);
    }
}
