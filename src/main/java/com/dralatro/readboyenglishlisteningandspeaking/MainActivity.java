/*
 * Hosts the app's three-tab home screen and runs its startup: an optional launch cover, a
 * login-token refresh, VIP loading with VIP, gift and storage dialogs, and copying a remote uid
 * into preferences. initView builds the ViewPager2 adapter and the tab strip after the token step.
 * updateData chains VIP loading into onVipInfoUpdate, which hides the cover and picks the dialog
 * to show. Lifecycle methods share flags (needShowUserTermDialog, isFirstInit, isCheckUpdate,
 * updateTokenComplete) that gate repeated work: the terms dialog must be accepted before initView
 * does anything, and onResume refreshes only after the token step ends. Fragments are cached by
 * tag so other methods can reach the main fragment.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.orhanobut.logger.Logger;
import com.dralatro.auth.Auth;
import com.dralatro.baselibrary.utils.FileUtil;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.ThirdParty.ThirdPartyConstant;
import com.dralatro.general.ThirdParty.ThirdPartyHelper;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.helper.ActivityStack;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.PaperResourceLoadHelper;
import com.dralatro.general.retrofit.DataStatisticsApi;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.SystemUiUtil;
import com.dralatro.general.utils.TimeUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityMainBinding;
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserInfoFragment;
import com.dralatro.readboyenglishlisteningandspeaking.vip.VipActivity;
import com.dralatro.spokentreasure.configure.Urls;
import com.dralatro.spokentreasure.retrofit.ResponseObserver;
import com.dralatro.spokentreasure.retrofit.RetrofitManager;
import com.dralatro.spokentreasure.retrofit.response.UserInfoResponse;
import com.dralatro.spokentreasure.retrofit.service.PersonalInfoService;
import com.dralatro.spokentreasure.util.LogUtil;
import com.dralatro.spokentreasure.view.fragment.MainVideoFragment;
import com.dralatro.store.AppUpdate.ApUpdateFactory;
import com.dralatro.store.AppUpdate.CheckImpl;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;
import com.dralatro.user.modulestatus.ModuleStatusHelper;
import com.dralatro.user.vip.VipInfo;
import com.dralatro.user.vip.VipInfoHelper;
import com.dralatro.user.vip.VipStatus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    public static final String TAG = MainActivity.class.getName();
    /**
     * Fragment cache keyed by each fragment's TAG. The adapter fills it lazily, so a lookup
     * returns null for any page not yet created. It is created in initView, which must run before
     * updateData or onVipInfoUpdate read it.
     */
    private Map<String, Fragment> mFragment;
    /**
     * True until the first onResume that finds a logged-in user; while it is true, onResume skips
     * the refresh that later resumes do.
     */
    private boolean isFirstInit = true;
    /**
     * Set when initView ran the update check while online; the next callback of onStart's network
     * listener only clears it instead of repeating the check and the fake login.
     */
    private boolean isCheckUpdate = false;
    /**
     * Number of ViewPager2 pages and tabs; it also divides the pager width to size each tab view,
     * e.g. 1080 px / 3 = 360 px.
     */
    private int mTabCount = 3;
    /**
     * Update checker created in initForceUpdate, then released and set to null in
     * destroyForceUpdate.
     */
    CheckImpl mIUpudate;
    private PersonalInfoService personalInfoService;
    /**
     * Kept in a field so the listener of the low-space warning dismisses the same instance that
     * was shown.
     */
    private TipsDialog availableStorageSpaceTipDialog;

    /**
     * Moment the launch cover was shown. isShowLunchPage(false) measures from it to keep the cover
     * up for at least 2 seconds; while it stays 0 because the cover was never shown, that delay
     * works out to 0.
     */
    private long startTime;

    /**
     * Becomes true once the token step in initView has ended, whether fakeLogin succeeded, failed
     * or was skipped. onResume waits for it before refreshing, and isUpdateTokenComplete exposes
     * it.
     */
    private boolean updateTokenComplete = false;

    /**
     * EventBus message asking this activity to select the tab at position: 0 is the study centre,
     * 1 the extension tab, 2 the me tab. updateTab handles it.
     */
    public static class UpdateTabEvent{
        int position;
        public UpdateTabEvent(int position){
            this.position = position;
        }
    }

    @Override
    public ActivityMainBinding bindingInflater(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Small-size flavors hide the status bar before the rest of creation runs.
        if (FlavorParams.isSmallSize()){
            SystemUiUtil.hideStatusBarByLP(getWindow());
        }

        mTabCount = 3;

        // Read before super.onCreate, so the stored answer is already in place when initView,
        // onStart and onResume check it. While it is true those methods skip their normal work.
        needShowUserTermDialog = AppSharedPreferencesHelper.getFirstUserAndDisagreementTerm();

        // On K1 machines every other activity on the stack is finished, so this one is left alone
        // on it.
        if (MachineHelper.getInstance().isK1()) {
            ActivityStack.getInstance().clearAllActivityFinishNoCurrentActivity(getClass());
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Returns early while the terms dialog is pending; onStart calls initView again once the
        // user accepts.
        if (needShowUserTermDialog){
            return;
        }

        isFirstInit = true;
        // Each run starts with a fresh, empty cache, including the second call made after the
        // terms dialog.
        mFragment = new HashMap<>();
        // If the cover is shown, startTime is recorded here. The cover is then hidden by
        // onVipInfoUpdate or by the 8-second fallback.
        checkShowLunchPage();

        // A login is required only in the flavor whose student-card name equals this literal.
        // Without a login the exit dialog is shown and setup stops.
        if ("dralatro".equals(FlavorParams.StudentCardFlavor.NAME)){
            if (!checkStudentCardLogin()){
                return;
            }
        }

        // Stops setup when a third-party jump was handled or when no user is logged in. The token
        // refresh, update check and pager setup below then do not run.
        if (handleJump(getIntent())) {
            return;
        }

        Auth.getInstance(BaseApplication.getInstance());

        // Callers can pass needUpdateToken=false to skip fakeLogin; the extra defaults to true.
        // Both callbacks and the skip path end the same way: they mark the token step done and
        // call updateData(true), so the cover is hidden after VIP loading.
        if (getIntent().getBooleanExtra("needUpdateToken", true)){
            updateTokenComplete = false;
            UserInfoServiceManager.fakeLogin(MachineHelper.getInstance().isEBagMachine(),
                    new UserInfoServiceManager.OnResultListener() {
                        @Override
                        public void onSuccess(String token) {
                            Logger.i("onSuccess: fakeLogin");
                            // 更新token结束
                            updateTokenComplete = true;
                            updateData(true);
                        }

                        @Override
                        public void onFail(String msg) {
                            Logger.i("onFail: fakeLogin");
                            // 更新token结束
                            updateTokenComplete = true;
                            updateData(true);
                        }
                    });
        } else {
            // 更新token结束
            updateTokenComplete = true;
            updateData(true);
        }



        // The update check and the uid sync run only when the network is available. isCheckUpdate
        // records this, so onStart's listener absorbs its next callback instead of repeating them.
        if (isFirstInit && NetWorkUtil.isNetworkAvailable()){
            isCheckUpdate = true;
            if (FlavorParams.isCheckUpdate()) {
                initForceUpdate(this);
            }
            setUserInfo();
        } else {
            isCheckUpdate = false;
        }

        // Creates the personal-info service, then calls setUserInfo again, which may query the
        // remote uid.
        requestDubbingUid();

        // Adapter and tab setup are deferred to a later main-thread message, after initView has
        // returned.
        binding.vpFragmentViews.post(new Runnable() {
            @Override
            public void run() {
                binding.vpFragmentViews.setAdapter(new FragmentStateAdapter(MainActivity.this) {
                    @Override
                    public Fragment createFragment(int position) {
                        //创建fragment对象
                        if (position == 1) {
                            // Page 1 is the video page, page 2 the user page, and every other
                            // position the main page. Each is created once and reused from
                            // mFragment, which is how updateData later finds MainFragment.
                            if (mFragment.get(MainVideoFragment.TAG) == null) {
                                mFragment.put(MainVideoFragment.TAG, MainVideoFragment.newInstance());
                            }
                            return mFragment.get(MainVideoFragment.TAG);
                        } else if (position == 2) {
                            if (mFragment.get(UserInfoFragment.TAG) == null) {
                                mFragment.put(UserInfoFragment.TAG, UserInfoFragment.newInstance());
                            }
                            return mFragment.get(UserInfoFragment.TAG);
                        }
                        if (mFragment.get(MainFragment.TAG) == null) {
                            mFragment.put(MainFragment.TAG, MainFragment.newInstance());
                        }
                        return mFragment.get(MainFragment.TAG);
                    }

                    @Override
                    public int getItemCount() {
                        return mTabCount;
                    }
                });


//使用ViewPager2监听tab选中状态
                binding.vpFragmentViews.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Icons are swapped by hand: the selected page's tab gets its _select
                        // image and the other two get their _nor image. This relies on the custom
                        // views that the mediator below sets on each tab.
                        TabLayout.Tab tabLearn = binding.tabFragmentTitles.getTabAt(0);
                        TabLayout.Tab tabOther = binding.tabFragmentTitles.getTabAt(1);
                        TabLayout.Tab tabMe = binding.tabFragmentTitles.getTabAt(2);
                        if (position == 1) {
                            tabLearn.getCustomView().findViewById(R.id.img_tab_tag).setBackgroundResource(R.mipmap.tab_icon_learn_nor);
                            tabOther.getCustomView().findViewById(R.id.img_tab_tag).setBackgroundResource(R.mipmap.tab_icon_other_select);
                            tabMe.getCustomView().findViewById(R.id.img_tab_tag).setBackgroundResource(R.mipmap.tab_icon_me_nor);
                        } else if (position == 2) {
                            tabLearn.getCustomView().findViewById(R.id.img_tab_tag).setBackgroundResource(R.mipmap.tab_icon_learn_nor);
                            tabOther.getCustomView().findViewById(R.id.img_tab_tag).setBackgroundResource(R.mipmap.tab_icon_other_nor);
                            tabMe.getCustomView().findViewById(R.id.img_tab_tag).setBackgroundResource(R.mipmap.tab_icon_me_select);
                        } else {
                            tabLearn.getCustomView().findViewById(R.id.img_tab_tag).setBackgroundResource(R.mipmap.tab_icon_learn_select);
                            tabOther.getCustomView().findViewById(R.id.img_tab_tag).setBackgroundResource(R.mipmap.tab_icon_other_nor);
                            tabMe.getCustomView().findViewById(R.id.img_tab_tag).setBackgroundResource(R.mipmap.tab_icon_me_nor);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                    }
                });

                // autoRefresh and smoothScroll are both false. The lambda builds each tab's custom
                // view with a title and an unselected icon.
                new TabLayoutMediator(binding.tabFragmentTitles, binding.vpFragmentViews, false, false, (tab, position) -> {
                    View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.tab_homeview_navigation, null);
                    TextView tvTabTitle = view.findViewById(R.id.tv_tab_title);
                    ImageView imgTabTag = view.findViewById(R.id.img_tab_tag);
                    if (position == 1) {
                        tvTabTitle.setText("拓展");
                        imgTabTag.setBackgroundResource(R.mipmap.tab_icon_other_nor);
                    } else if (position == 2) {
                        tvTabTitle.setText("我的");
                        imgTabTag.setBackgroundResource(R.mipmap.tab_icon_me_nor);
                    } else {
                        tvTabTitle.setText("学习中心");
                        imgTabTag.setBackgroundResource(R.mipmap.tab_icon_learn_nor);
                    }
                    tab.setCustomView(view);
                    // Posted so the pager has been measured. Each tab gets an equal share of the
                    // pager width, e.g. 1080 / 3 = 360 px.
                    view.post(() -> {
                        int measuredWidth = binding.vpFragmentViews.getMeasuredWidth();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.width = measuredWidth / mTabCount;
                        view.setLayoutParams(layoutParams);
                    });
                }).attach();

                // Swiping is off, so pages change only through tab selection: tapping a tab,
                // toUserInfoFragment, backToMainFragment or updateTab.
                binding.vpFragmentViews.setUserInputEnabled(false);
                binding.vpFragmentViews.getAdapter().notifyDataSetChanged();

                // An intent whose type is Main_User_Info opens on the me tab; onResume does the
                // same on its first logged-in pass.
                if (getIntent().getIntExtra("type", -1) == ThirdPartyConstant.PocketK2Params.Main_User_Info){
                    MainActivity.this.toUserInfoFragment();
                }
            }
        });

        // Runs each time initView gets this far, independent of the posted pager setup.
        checkAvailableSpaceEnough();
    }

    // 当VIP即将到期时---提示用户开通(VIP过期保存的is_show_vip_expiration值为true时不再提示过期)
    private void showVipStateTipDialog() {
        // Runs on the UI thread because it builds dialogs. It returns without action when VIP info
        // has not been loaded.
        runOnUiThread(()-> {
            if (VipInfoHelper.getInstance().getVipInfo() == null){
                return;
            }

            VipInfo vipInfo = VipInfoHelper.getInstance().getVipInfo();
            // Expired: the dialog is shown only while is_show_vip_expiration is false, and that
            // flag is set after showing it. On later calls the near-expiry flag is cleared
            // instead, so a later near-expiry state can prompt again.
            if (vipInfo.status == VipStatus.EXPIRE) {
                boolean is_show_vip_expiration = AppSharedPreferencesHelper.getBoolean("is_show_vip_expiration", false);
                if (is_show_vip_expiration) {
                    AppSharedPreferencesHelper.saveBoolean("is_show_vip_expiration_time", false);
                } else {
                    TipsDialog dialog = new TipsDialog(this);
                    dialog.setTitle("温馨提示");
                    dialog.setTips("你的会员已过期, 请尽快升级权限。");
                    dialog.setNegative("取消");
                    dialog.setPositive("去升级");
                    dialog.setCancelable(false);
                    dialog.setListener(new TipsDialog.OnButtonClickListener() {
                        @Override
                        public void OnNegativeClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void OnPositiveClick() {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, VipActivity.class));
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    AppSharedPreferencesHelper.saveBoolean("is_show_vip_expiration", true);
                }
                //会员距离到期时间小于七天，前7天7天提示一次（is_show_vip_expiration_time为true则不再提示到期时间）
            } else if (vipInfo.status != VipStatus.NONE && vipInfo.endTime - vipInfo.time_now <= 604800L) {
                boolean is_show_vip_expiration_time = AppSharedPreferencesHelper.getBoolean("is_show_vip_expiration_time", false);
                if (is_show_vip_expiration_time) {
                    AppSharedPreferencesHelper.saveBoolean("is_show_vip_expiration", false);
                } else {
                    // v holds seconds. Dividing by the millisecond day length and multiplying by
                    // 1000 yields whole days, truncated. E.g. 90000 s gives 1.04, shown as 1天;
                    // 43200 s gives 0 days, so the hours branch shows 12小时.
                    float v = (vipInfo.endTime - vipInfo.time_now);
                    int dayDifference = (int) (v / (60 * 60 * 1000 * 24) * 1000f);
                    String showTimeStr;
                    if (dayDifference < 1) {
                        // 天数差小于 1，显示小时数
                        int hoursDifference = (int)(v / (60 * 60 * 1000) * 1000f);
                        showTimeStr = hoursDifference+"小时";
                    } else {
                        // 显示天数
                        showTimeStr = dayDifference+"天";
                    }

                    TipsDialog dialog = new TipsDialog(this);
                    dialog.setTitle("温馨提示");
                    dialog.setTips("你的会员还有" + showTimeStr + "到期, 到期后将使用不了会员权限，请尽快升级。");
                    dialog.setNegative("取消");
                    dialog.setPositive("去升级");
                    dialog.setCancelable(false);
                    dialog.setListener(new TipsDialog.OnButtonClickListener() {
                        @Override
                        public void OnNegativeClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void OnPositiveClick() {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, VipActivity.class));
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    AppSharedPreferencesHelper.saveBoolean("is_show_vip_expiration_time", true);
                }
            } else {
                // No membership, or one that is neither expired nor near its end: both flags are
                // reset, so future prompts can appear.
                AppSharedPreferencesHelper.saveBoolean("is_show_vip_expiration", false);
                AppSharedPreferencesHelper.saveBoolean("is_show_vip_expiration_time", false);
            }
        });
    }


    /**
     * The whole-GB figure from FileUtil picks the tier. Below 2 brings a non-cancelable dialog
     * whose only button finishes every activity. From 2 up to below 5 brings a non-cancelable
     * warning that only dismisses itself. At 5 or more nothing is shown.
     */
    private void checkAvailableSpaceEnough() {
        long availableStorageSpace = FileUtil.getAvailableSpaceInGB();
        if (availableStorageSpace < 2L) {
            // 剩余存储空间小于2GB
            Logger.i("checkAvailableSpaceEnough: " + "availableStorageSpace < FileUtil.UnavailableStorageSpace");
            availableStorageSpaceTipDialog = new TipsDialog(this);
            availableStorageSpaceTipDialog.setNegativeVisibility(View.GONE);
            availableStorageSpaceTipDialog.setPositiveVisibility(View.VISIBLE);
            availableStorageSpaceTipDialog.setPositive("退出");
            availableStorageSpaceTipDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnPositiveClick() {
                    Logger.i("availableStorageSpaceTipDialog OnPositiveClick: ");
                    // Finishes every activity in the stack, so leaving this dialog closes the
                    // app's screens.
                    ActivityStack.getInstance().clearAllActivityFinish(true);
                }

                @Override
                public void OnNegativeClick() {

                }
            });
            availableStorageSpaceTipDialog.setCancelable(false);
            availableStorageSpaceTipDialog.setTips("您的设备上可用的存储空间严重不足。我们需要至少2GB的额外空间来继续运行。");
            availableStorageSpaceTipDialog.setTitle("设备存储空间严重不足");
            availableStorageSpaceTipDialog.show();
        } else if (availableStorageSpace < 5L) {
            // 剩余存储空间小于5GB
            Logger.i("checkAvailableSpaceEnough: " + "availableStorageSpace < FileUtil.RecommendedAvailableStorageSpace");
            availableStorageSpaceTipDialog = new TipsDialog(this);
            availableStorageSpaceTipDialog.setNegativeVisibility(View.GONE);
            availableStorageSpaceTipDialog.setPositiveVisibility(View.VISIBLE);
            availableStorageSpaceTipDialog.setPositive("确定");
            availableStorageSpaceTipDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnPositiveClick() {
                    Logger.i("availableStorageSpaceTipDialog OnPositiveClick: ");
                    availableStorageSpaceTipDialog.dismiss();
                }

                @Override
                public void OnNegativeClick() {

                }
            });
            availableStorageSpaceTipDialog.setCancelable(false);
            availableStorageSpaceTipDialog.setTips("您的设备上可用的存储空间大小紧张，建议释放存储空间后继续使用。");
            availableStorageSpaceTipDialog.setTitle("设备存储空间紧张");
            availableStorageSpaceTipDialog.show();
        }

    }

    /**
     * Shows the launch cover at most once per SettingsApp instance, because the flag is cleared on
     * first use, and returns true when it shows it. The cover is hidden by isShowLunchPage(false)
     * from onVipInfoUpdate or by the 8-second fallback, whichever comes first.
     */
    private boolean checkShowLunchPage(){
        if (SettingsApp.getInstance().isShowLunchPage){
            SettingsApp.getInstance().isShowLunchPage = false;
            startTime = System.currentTimeMillis();
            isShowLunchPage(true);
            // Fallback that hides the cover after 8 s even if VIP loading never calls back.
            // binding is checked because the activity may be gone by then.
            SettingsApp.getInstance().getMainHandler().postDelayed(()->{
                if (binding != null){
                    Logger.i("checkShowLunchPage: " +"GONE");
                    binding.rlLunchPage.setVisibility(View.GONE);
                }
            }, 8000);
            return true;
        } else {
            isShowLunchPage(false);
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused instance handles new third-party jump intents the same way initView does; the
        // return value is not used here.
        handleJump(intent);
    }


    /**
     * Returns true when ThirdPartyHelper took the intent. A progress dialog is shown then, unless
     * the activity is finishing or a dictionary-pen device has no logged-in user. Otherwise it
     * returns true only when no user is logged in, so initView stops in that case as well.
     */
    private boolean handleJump(Intent intent){
        if (ThirdPartyHelper.checkJump(intent,this)){
            if (!isFinishing() && (!MachineHelper.getInstance().isDictionaryPen() || UserInfoHelper.getInstance().isUserLogin())){
                PaperResourceLoadHelper.showProgressDialog(this, false);
            }
            return true;
        }
        return !UserInfoHelper.getInstance().isUserLogin();

    }

    /**
     * true posts the cover visible. false hides it after whatever remains of a 2-second minimum
     * from startTime. E.g. shown at t=0 and hidden at t=500 ms gives a 1500 ms delay; at 2500 ms,
     * or when startTime is 0, the delay is 0.
     */
    private void isShowLunchPage(boolean isShow){
        if (isShow){
            Logger.i("isShowLunchPage: " +"000");
            SettingsApp.getInstance().getMainHandler().post(()-> {
                if (binding != null) {
                    binding.rlLunchPage.setVisibility(View.VISIBLE);
                }
            });
        } else {
            Logger.i("isShowLunchPage: " +"111");
            if (binding == null){
                return;
            }

            Logger.i("isShowLunchPage: " +"222");
            long currentTimeMillis = System.currentTimeMillis();
            long disTime = currentTimeMillis - startTime;
            long delay = (disTime < 2000) ? 2000 - disTime : 0;
            Logger.i("isShowLunchPage: " + startTime + "  " + currentTimeMillis +"  " + disTime + "  " +delay);
            SettingsApp.getInstance().getMainHandler().postDelayed(()->{
                if (binding != null){
                    Logger.i("isShowLunchPage: " +"GONE");
                    binding.rlLunchPage.setVisibility(View.GONE);
                }
            }, delay);
        }
    }

    /**
     * When isUserLogin(false) reports no login, shows a dialog with a single exit button. Both
     * button callbacks finish the activity, and the false result tells initView to stop.
     */
    private boolean checkStudentCardLogin(){
        if (!UserInfoHelper.getInstance().isUserLogin(false)) {
            TipsDialog tipsDialog = new TipsDialog(this);
            tipsDialog.setTips("您还未登录账号，请登录后再试");
            tipsDialog.setPositive("退出");
            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnNegativeClick() {
                    tipsDialog.dismiss();
                    MainActivity.this.finish();
                }

                @Override
                public void OnPositiveClick() {
                    tipsDialog.dismiss();
                    MainActivity.this.finish();
                }
            });
            tipsDialog.show();
            tipsDialog.setCancelable(false);
            tipsDialog.setNegativeVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the update checker and removes the network listener, as onStop also does.
        if (FlavorParams.isCheckUpdate()) {
            destroyForceUpdate();
        }
        NetWorkUtil.removeOnNewWorkStateChangeListener(onNetWorkStateChangeListener);
        onNetWorkStateChangeListener = null;
    }

    /**
     * True while the user terms have not been agreed to. Set in onCreate and cleared when the
     * terms dialog's callback fires.
     */
    boolean needShowUserTermDialog;
    @Override
    protected void onStart() {
        super.onStart();


        // The cover stays visible behind the terms dialog. On acceptance the flag is cleared and
        // initView runs again, because its first call returned early.
        if (needShowUserTermDialog){
            binding.rlLunchPage.setVisibility(View.VISIBLE);
            UserInfoServiceManager.showUserTermDialog(MainActivity.this, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    needShowUserTermDialog = false;
                    initView();
                }
            });
            return;
        }

        // When HomeWorkHelper.isFromEBag is set, no network listener is registered.
        if (HomeWorkHelper.isFromEBag){
            return;
        }
        // Registered on each start and removed in onStop. A regained connection repeats the update
        // check and the fake login, then calls updateData(false) and setUserInfo; false leaves the
        // launch cover alone.
        NetWorkUtil.addOnNewWorkStateChangeListener(onNetWorkStateChangeListener = (isConnected) -> {
            if (isCheckUpdate) {
                isCheckUpdate = false;
            } else {
                if (isConnected) {
                    Logger.i("onStart: " +  "xxxxxxxxxxxxxxx");
                    if (FlavorParams.isCheckUpdate()) {
                        initForceUpdate(this);
                    }
                    UserInfoServiceManager.fakeLogin(MachineHelper.getInstance().isEBagMachine(), new UserInfoServiceManager.OnResultListener() {
                        @Override
                        public void onSuccess(String token) {
                            updateData(false);
                            setUserInfo();
                        }

                        @Override
                        public void onFail(String msg) {
                            updateData(false);
                            setUserInfo();
                        }
                    });
                }
            }
        });
    }

    /**
     * Held so onStop and onDestroy can remove the same instance that onStart registered.
     */
    private NetWorkUtil.OnNetWorkStateChangeListener onNetWorkStateChangeListener;
    @Override
    protected void onStop() {
        super.onStop();
        NetWorkUtil.removeOnNewWorkStateChangeListener(onNetWorkStateChangeListener);
        onNetWorkStateChangeListener = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needShowUserTermDialog){
            return;
        }
        // Only for logged-in users. The first pass only handles the user-info tab request and
        // clears isFirstInit. Later passes refresh the block list and the uid, but only once the
        // token step has ended and not when coming from EBag.
        if (UserInfoHelper.getInstance().isUserLogin()) {
            if (!isFirstInit) {
                if (updateTokenComplete && !HomeWorkHelper.isFromEBag) {
                    Logger.i("onResume: " + "");
                    ModuleStatusHelper.getInstance().updateBlackList(false);
                    setUserInfo();
                }
            } else {
                if (getIntent().getIntExtra("type", -1) == ThirdPartyConstant.PocketK2Params.Main_User_Info){
                    MainActivity.this.toUserInfoFragment();
                }
                isFirstInit = false;
            }
        }

    }

    public void backToMainFragment() {
        if (binding != null) {
            // Selecting the tab moves the pager through the mediator, since swiping is disabled;
            // index 0 is the study centre.
            binding.tabFragmentTitles.selectTab(binding.tabFragmentTitles.getTabAt(0));
        }
    }

    public void toUserInfoFragment() {
        if (binding != null) {
            // Index 2 is the me tab.
            binding.tabFragmentTitles.selectTab(binding.tabFragmentTitles.getTabAt(2));
        }
    }

    /**显示章节专题及习题*/
    public void toExamActivity() {
        toExamActivity(0);
    }

    /**显示专题训练 */
    public void toSpecialSubject() {
        toExamActivity(1);
    }

    /**显示错题回顾 */
    public void toWrongQstType() {
        toExamActivity(2);
    }

    /**
     * type 0:章节专题 1:专题训练 2:错题回顾
     */
    public void toExamActivity(int type) {
        Intent intent = new Intent(this, ExamActivity.class);
        // The type is passed to ExamActivity unchanged in the start_mode extra.
        intent.putExtra("start_mode", type);
        startActivity(intent);
    }

    public void initForceUpdate(Activity activity) {
        // Creates the default checker, allows a dialog for normal updates too, and starts checking
        // against the given activity. onDestroy releases it through destroyForceUpdate.
        mIUpudate = new ApUpdateFactory().createDefaultCheck();
        mIUpudate.isShowDialogWhenNormalUpdate(true);
        mIUpudate.startCheck(activity);
        mIUpudate.setOnCheckListener((result) -> {

        });
    }

    public void destroyForceUpdate() {
        if (null != mIUpudate) {
            mIUpudate.releaseUpdate();
            mIUpudate = null;
        }
    }


    public void requestDubbingUid() {
        personalInfoService = RetrofitManager.getInstance().getDictionaryService(Urls.USER_BASE, PersonalInfoService.class);
        setUserInfo();
    }

    /**
     * Chooses where the stored uid comes from. On K1 devices (unless the EBag user logged in from
     * Pocket), and elsewhere for a logged-in user with login mode 1, the local user id is saved
     * directly. Otherwise the uid is fetched remotely by ebagId, and an empty user id stops here.
     */
    final void setUserInfo() {
        if (MachineHelper.getInstance().isK1()) {
            if (!UserInfoHelper.getInstance().isEBagUserLoginFromPocket()) {
                AppSharedPreferencesHelper.saveUid(UserInfoHelper.getInstance().getUserId());
                return;
            }
        } else {
            if (UserInfoHelper.getInstance().isUserLogin()
                    && UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1) {
                AppSharedPreferencesHelper.saveUid(UserInfoHelper.getInstance().getUserId());
                return;
            }
        }
        String userId = UserInfoHelper.getInstance().getUserId();
        if (TextUtil.isEmpty(userId)) {
            return;
        }
        // Created lazily because initView calls setUserInfo before requestDubbingUid creates the
        // service.
        if (personalInfoService == null) {
            this.personalInfoService = RetrofitManager.getInstance().getDictionaryService(Urls.USER_BASE, PersonalInfoService.class);
        }
        // ebagId 为用户ID第三个"-"之后的部分
        int index = userId.indexOf("-", userId.indexOf("-", userId.indexOf("-") + 1) + 1) + 1;
        // E.g. "a-b-c-d12" has dashes at 1, 3 and 5, so index is 6 and ebagId is "d12". With no
        // dash, every indexOf returns -1, index becomes 0 and the whole id is used.
        String ebagId = userId.substring(index);
        LogUtil.i("cyc", "ebagId:" + ebagId);
        Observable<UserInfoResponse> observable = personalInfoService.searchInfo(ebagId, AuthParamUtil.getSignature());
        // The response's uid replaces the stored uid on the main thread; errors are only printed.
        startAsync(observable, new ResponseObserver<UserInfoResponse>() {
            @Override
            public void onNext(UserInfoResponse userInfoResponse) {
                AppSharedPreferencesHelper.saveUid(userInfoResponse.getUid());

                LogUtil.i("cyc", "login:" + AppSharedPreferencesHelper.getUid());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Runs the request and its disposal on the IO scheduler and delivers results on the Android
     * main thread.
     */
    public <T> void startAsync(Observable<T> observable, Observer<T> observer) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public boolean isUpdateTokenComplete() {
        return updateTokenComplete;
    }

    /**
     * Starts VIP loading, whose success and failure both lead to onVipInfoUpdate. Without waiting
     * for it, refreshes the block list, asks the main fragment to reload if it exists, refreshes
     * the filter words and checks activity notifications. needHideLunchPage is true only when
     * called from initView.
     */
    public void updateData(boolean needHideLunchPage) {

        VipInfoHelper.getInstance().initVipInfo(UserInfoHelper.getInstance().getUserId(),
                new VipInfoHelper.onVipInfoUpdateListener() {

                    @Override
                    public void onSuccess() {
                        onVipInfoUpdate(needHideLunchPage);
                    }

                    @Override
                    public void onFail() {
                        onVipInfoUpdate(needHideLunchPage);
                    }
                });

        ModuleStatusHelper.getInstance().updateBlackList(false);

        // Null until the adapter has built page 0, which can happen after this call because the
        // adapter is set in a posted runnable.
        MainFragment mainFragment = (MainFragment) mFragment.get(MainFragment.TAG);
        if (mainFragment != null) {
            mainFragment.requestData();
        }
        DataStatisticsApi.updateNeedFilterWords(null);

        UserInfoServiceManager.checkActivityNotification(this);
    }


    /**
     * Decides which dialog follows VIP loading, after hiding the cover if asked. Audit builds get
     * none. A user with no stored phone registration time, or one that is not positive, gets the
     * expiry prompt. A registration before the end of today for a VIP user gets the gift dialog
     * once, because the entry is then deleted. Any other case gets the expiry prompt.
     */
    private void onVipInfoUpdate(boolean needHideLunchPage) {
        if (needHideLunchPage) {
            isShowLunchPage(false);
        }

        //更新首页根据vip刷新状态
        MainFragment mainFragment = (MainFragment) mFragment.get(MainFragment.TAG);
        if (mainFragment != null) {
            mainFragment.onVipInfoUpdate(null);
        }

        if (FlavorParams.isAudit()) {
            return;
        }

        // 赠送会员
        HashMap<String, Long> infos = AppSharedPreferencesHelper.getPhoneRegisterTime();
        if (infos == null || infos.isEmpty()) {
            // 提示用户过期或即将过期
            showVipStateTipDialog();
            return;
        }

        // 非空判断
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
        if (userInfo == null){
            return;
        }

        String userId = userInfo.getUserId();
        Long time = infos.get(userId);
        if (time == null || time <= 0) {
            // 提示用户过期或即将过期
            showVipStateTipDialog();
            return;
        }

        // 判断是否是同一天
        if (TimeUtil.isBeforeEndOfToday(time) && VipInfoHelper.getInstance().isVip()) {
            // 弹出赠送会员(若已登录,当天为注册第一天且已初始化会员信息)
            showGiftVipDialog();
            AppSharedPreferencesHelper.deletePhoneRegisterTime(userId);
        } else {
            // 提示会员过期或即将过期
            showVipStateTipDialog();
        }
    }

    private void showGiftVipDialog() {
        runOnUiThread(()-> {
            // Plain non-cancelable dialog with a transparent window background; its only button
            // dismisses it.
            Dialog dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.setContentView(R.layout.dailog_register_gift_vip);
            dialog.findViewById(R.id.btn_positive).setOnClickListener((view) -> {
                dialog.dismiss();
            });
            dialog.setCancelable(false);
            dialog.show();
        });
    }


    /**
     * Main-thread EventBus handler. TabLayout.getTabAt returns null for an index outside the tab
     * range, and any exception thrown while selecting is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTab(UpdateTabEvent event)
    {
        try {
            if (binding != null) {
                binding.tabFragmentTitles.selectTab(binding.tabFragmentTitles.getTabAt(event.position));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Returning true opts this activity into EventBus delivery, which updateTab depends on.
     */
    @Override
    public boolean needEventBus(){
        return true;
    }
}
