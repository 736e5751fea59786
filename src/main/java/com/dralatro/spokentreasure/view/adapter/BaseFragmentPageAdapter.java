/*
 * Supplies a pager with fragments taken from a list, one per page in list order.
 */
package com.dralatro.spokentreasure.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralatro.spokentreasure.base.BaseFragment;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
public class BaseFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;

    public BaseFragmentPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // With this behaviour only the page on screen is resumed; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance from the list each time, so the list must not hold one
        // fragment twice.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
