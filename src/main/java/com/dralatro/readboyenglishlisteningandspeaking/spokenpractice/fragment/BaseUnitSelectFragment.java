/*
 * Base fragment for a unit-list screen built on FragmentUnitSelectBinding. init sets up a vertical
 * RecyclerView with a UnitSelectAdapter, adds spacing that depends on screen size, and routes unit
 * taps, the back button and the book-select image to the abstract hooks. No event bus is
 * requested.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.general.FlavorParams;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSelectBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.LevelWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.UnitSelectAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitCompat;

import java.util.ArrayList;

public abstract class BaseUnitSelectFragment extends BaseFragment<FragmentUnitSelectBinding> {

    /**
     * Holds UnitSelectFragment's class name, so all subclasses share this value.
     */
    public static final String TAG = UnitSelectFragment.class.getName();

    protected UnitSelectAdapter mReadingAdapter;


    @Override
    public void init(LayoutInflater layoutInflater, View rootView, @Nullable Bundle savedInstanceState) {
        // Starts empty; nothing here fills it, and item clicks go straight to onUnitSelect.
        mReadingAdapter = new UnitSelectAdapter(requireContext(), new ArrayList<>());
        mReadingAdapter.setOnItemClickListener(this::onUnitSelect);
        binding.rvUnitList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.rvUnitList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Small-size devices get 10 dp above and below each row, about 20 dp between rows;
                // other devices get 23 dp each side, about 46 dp between rows.
                float itemPadding = FlavorParams.isSmallSize() ? 10.0f : 23.0f;
                outRect.top = DensityUtil.dpToPx(requireContext(), itemPadding);
                outRect.bottom = DensityUtil.dpToPx(requireContext(), itemPadding);
            }
        });
        binding.rvUnitList.setAdapter(mReadingAdapter);
        binding.tvBack.setOnClickListener(v -> BaseUnitSelectFragment.this.toBack());
        binding.imgSelectBook.setOnClickListener(v -> BaseUnitSelectFragment.this.toBookSelect());
    }

    @Override
    public FragmentUnitSelectBinding bindingInflater(LayoutInflater layoutInflater, ViewGroup container) {
        return FragmentUnitSelectBinding.inflate(layoutInflater, container, false);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    /**
     * Receives the tapped position and the adapter's LevelWrapper around the unit.
     */
    protected abstract void onUnitSelect(int position, LevelWrapper<UnitCompat> item);

    protected abstract void toBack();

    protected abstract void toBookSelect();
}
