/*
 * Shows one Youdao data object as rows of a RecyclerView filled by UnitWordExpandAdapter. init
 * builds the adapter from the type and data given to the two-argument constructor. The list does
 * not scroll vertically by itself, and every row gets a 16 dp gap below it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.bean.YoudaoBean;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentWordExpandBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.UnitWordExpandAdapter;

public class WordExpandFragment extends BaseFragment<FragmentWordExpandBinding> {

    private YoudaoBean.Youdao data;
    private int type;

    public WordExpandFragment() {
    }

    /**
     * type and data are only stored here; init reads them when it builds the adapter.
     */
    public WordExpandFragment(int type, YoudaoBean.Youdao data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void init(LayoutInflater inflater, View view, @Nullable Bundle savedInstanceState) {
        binding.listContent.setAdapter(new UnitWordExpandAdapter(requireContext(), data, type));
        // Because canScrollVertically returns false, this RecyclerView never scrolls its rows
        // vertically.
        binding.listContent.setLayoutManager(new LinearLayoutManager(requireContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.listContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each row, the last one included, gets a bottom offset of 16 dp turned into
                // pixels by DensityUtil.dpToPx. The other sides stay at the zero that RecyclerView
                // sets before it calls this method.
                outRect.bottom = DensityUtil.dpToPx(16.0F);
            }
        });
    }
}
