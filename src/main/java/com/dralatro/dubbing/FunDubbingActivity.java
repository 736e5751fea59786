/*
 * Hosts a two-page dubbing video browser: a ViewPager2 holding two fragments, paired with a
 * TabLayout whose tabs use a custom view that holds a name and a selection indicator. initView
 * prepares the VIP helper, wires the tab styling, installs the pager adapter and then attaches the
 * mediator that builds one tab per page. EventBus delivery is turned on so that an event posted
 * with this TAG can open the VIP dialog. Back presses are counted through mIndex.
 */
package com.dralatro.dubbing;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dralatro.dubbing.fragment.HotVideoFragment;
import com.dralatro.dubbing.fragment.SprogVideoFragment;
import com.dralatro.dubbing.utils.DubbingVipUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.ActivityFunDubbingBinding;
import com.dralatro.spokentreasure.databinding.TabDubbingTypeBinding;
import com.dralatro.user.vip.VipInfoHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunDubbingActivity extends BaseActivity<ActivityFunDubbingBinding> {

    /**
     * handleOnMain acts only on events whose tag equals this value.
     */
    public static final String TAG = FunDubbingActivity.class.getName();

    /**
     * Event code that, together with TAG, asks this screen to show the VIP dialog.
     */
    public static final int ACTION_SHOW_JUMP_VIP = 1;

    /**
     * Titles are indexed by page position. getItemCount uses this array's length, so it must stay
     * the same length as mFragments.
     */
    private final String[] mTabTitles = {"热门影视", "新手专区"};
    /**
     * These instances are built once with the activity, and createFragment hands them back by
     * index.
     */
    private final BaseFragment[] mFragments = new BaseFragment[]{
            new HotVideoFragment(),
            new SprogVideoFragment(),
    };

    /**
     * Back-press counter read by onBackPressed. Because it starts at 1, the first press finishes
     * the activity.
     */
    private int mIndex = 1;

    @Override
    protected ActivityFunDubbingBinding bindingInflater(LayoutInflater inflater) {
        return ActivityFunDubbingBinding.inflate(inflater);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the dialog needs. Events with
     * any other tag or code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage em) {
        if (TAG.equals(em.tag) && em.code == ACTION_SHOW_JUMP_VIP) {
            // 跳转VIP
            VipInfoHelper.getInstance().showJumpVipDialog(this, null);
        }
    }

    @Override
    protected void initView() {
        // Runs before any tab or page is set up.
        DubbingVipUtil.init();

        // Removes the built-in indicator. Selection is shown instead by the custom view's own
        // indicator and text color.
        binding.tabList.setSelectedTabIndicator(null);
        binding.tabList.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each callback rebinds the custom view set in onConfigureTab, so a tab must have
                // its custom view before it is selected.
                TabDubbingTypeBinding tabBinding = TabDubbingTypeBinding.bind(tab.getCustomView());
                tabBinding.tabName.setTextColor(Color.parseColor("#148BFF"));
                tabBinding.tabSelectIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabDubbingTypeBinding tabBinding = TabDubbingTypeBinding.bind(tab.getCustomView());
                tabBinding.tabName.setTextColor(Color.parseColor("#888888"));
                tabBinding.tabSelectIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab repeats the selected styling.
                TabDubbingTypeBinding tabBinding = TabDubbingTypeBinding.bind(tab.getCustomView());
                tabBinding.tabName.setTextColor(Color.parseColor("#148BFF"));
                tabBinding.tabSelectIndicator.setVisibility(View.VISIBLE);
            }
        });
        binding.vpPages.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // position runs from 0 to 1 here because getItemCount returns mTabTitles.length.
                return mFragments[position];
            }

            @Override
            public int getItemCount() {
                return mTabTitles.length;
            }
        });
        // With autoRefresh set to false, the tabs are built on attach and are not rebuilt when the
        // adapter's data changes.
        TabLayoutMediator mediator = new TabLayoutMediator(binding.tabList, binding.vpPages, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The view is inflated with no parent and is attached to the tab by setCustomView
                // below.
                TabDubbingTypeBinding tabBinding = TabDubbingTypeBinding.bind(LayoutInflater.from(FunDubbingActivity.this).inflate(R.layout.tab_dubbing_type, null));
                tabBinding.tabName.setText(mTabTitles[position]);

                // Every tab starts out looking unselected, and the selection listener turns the
                // indicator on.
                tabBinding.tabSelectIndicator.setVisibility(View.INVISIBLE);
                // The name view has its own click listener, so taps on it pass the fast-click
                // guard before they select the tab.
                tabBinding.tabName.setOnClickListener(v -> {
                    if (BaseApplication.getInstance().isFastClick(TAG)) {//判断是否是快速点击
                        return;
                    }
                    binding.tabList.selectTab(tab);
                });

                tab.setCustomView(tabBinding.getRoot());
            }
        });
        // This must run after the pager adapter is set, because the mediator needs the adapter to
        // create the tabs.
        mediator.attach();

        // The back button finishes the activity directly and skips onBackPressed and its counter.
        binding.btnBack.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {//判断是否是快速点击
                return;
            }
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Example: mIndex goes from 1 to 0, which is below 1, so finish() runs.
        // super.onBackPressed() is reached only if mIndex is still 1 or more after the decrement.
        mIndex--;
        if (mIndex < 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
