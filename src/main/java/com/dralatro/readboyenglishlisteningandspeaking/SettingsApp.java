/*
 * Sets up the application at launch and handles expired logins. onCreate stores the singleton,
 * hooks the Hanzi widget host and starts logging on the main thread. It then hands device id,
 * crash handler, config, LaTeX, database path, the version-change reset and OkDownload setup to a
 * thread pool. Back on the main thread it creates an application-wide view model, subscribes to
 * EventBus and listens for the "stop_repeat_listen" broadcast. Token-invalid events are filtered
 * for duplicates and then sent down a re-login path chosen by device type and flavor.
 */
package com.dralatro.readboyenglishlisteningandspeaking;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection;
import com.liulishuo.okdownload.core.file.HotFixedProcessFileStrategy;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.logger.LoggerUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.LocalThreadPools;
import com.dralatro.general.ThirdParty.CheckDpenResultReceiver;
import com.dralatro.general.helper.ActivityStack;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.retrofit.TokenInvalidEvent;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.Config;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.HanziManager.HzUtil;
import com.dralatro.readboyenglishlisteningandspeaking.helper.HanziWidgetHost;
import com.dralatro.readboyenglishlisteningandspeaking.helper.AppCrashHandler;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.RepeatListenController;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity.WordDetailInfoActivity;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.vip.VipInfoHelper;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.scilab.forge.jlatexmath.core.AjLatexMath;

public class SettingsApp extends BaseApplication {

    private static final String TAG = "SettingsApp";

    /**
     * Assigned at the start of onCreate, so getInstance returns null before the application is
     * created.
     */
    private static SettingsApp instance;
    public static SettingsApp getInstance(){
        return instance;
    }

    public boolean isShowLunchPage = true;

    public SpeakPracticeViewModel mSpeakPracticeVM;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HzUtil.hzInterface = new HanziWidgetHost(this);
        // on the main thread: Logger's adapter list is a plain ArrayList that the main thread reads
        LoggerUtil.initLogger("RB_Eng",getFilesDir() + File.separator + "logger" + File.separator + "release");
        // This block runs concurrently with the rest of onCreate, so main-thread code after it
        // cannot assume these steps have finished. Inside the block the steps run in order, and
        // Config.initData precedes onAppUpdate.
        LocalThreadPools.getInstance(this).execute(() -> {
            initDeviceUUID();
            AppCrashHandler.getInstance();

            Config.initData(SettingsApp.this);//在版本更新之前
            AjLatexMath.init(getApplicationContext());
            initDataBaseCachePath();
            onAppUpdate();

            try {
                // Both the connect and read timeouts are 10 seconds. Any exception while building
                // or installing the downloader is printed and swallowed so startup carries on.
                DownloadUrlConnection.Factory okhttpConnectionFactory = new DownloadUrlConnection.Factory(
                        new DownloadUrlConnection.Configuration()
                                .connectTimeout(10_000) // set connect timeout.
                                .readTimeout(10_000)    // set read timeout.
                );
                OkDownload.setSingletonInstance(new OkDownload.Builder(this)
                        .connectionFactory(okhttpConnectionFactory)
                        .processFileStrategy(new HotFixedProcessFileStrategy()).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Built straight from a factory rather than a ViewModelStore, so it lives as long as the
        // application object.
        mSpeakPracticeVM = new ViewModelProvider.AndroidViewModelFactory(this).create(SpeakPracticeViewModel.class);//应用级别
        // Registration lets userLogoutAndReLogin receive TokenInvalidEvent on the main thread.
        EventBus.getDefault().register(this);
        //注册广播
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.i("收到广播，停止早晚听播放");
                RepeatListenController.getInstance().stop();
            }
        }, new IntentFilter("stop_repeat_listen"));
    }

    /**
     * lastTag and lastTime drop repeats: an event whose tag matches the last handled one within 50
     * ms is ignored. For example, with the same tag at 1000 ms and again at 1030 ms, the second
     * event is skipped. They are updated only for events that pass this check.
     */
    private String lastTag = "";
    private long lastTime = 0;

    private void onAppUpdate() {
        // A missing value defaults to 0, so a first install also counts as an update. For example,
        // a stored 261026001 is below 261026002 and triggers the reset. The new code is saved
        // last, so if an earlier step throws, the reset runs again on the next launch.
        long version = AppSharedPreferencesHelper.getLong("save_app_version_code", 0L);
        if(version < BuildConfig.VERSION_CODE){
            //版本更新后清除选择的课本、单元和进度
            AppSharedPreferencesHelper.saveSelectBookInfo("", "", "", "", 1, 1, 0);
            AppSharedPreferencesHelper.saveInt("speak_select_book_type", 0);
            AppSharedPreferencesHelper.saveBoolean("device_try_active_vip", false);
            SpeakRecordHelper.deleteALLUnitInfo();
            AppSharedPreferencesHelper.saveLong("save_app_version_code", (long) BuildConfig.VERSION_CODE);
        }
    }

    /**
     * token 失效时退出登录并重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogoutAndReLogin(TokenInvalidEvent event) {
        Logger.i("userLogoutAndReLogin: " + event.getTag());
        if (lastTag.equals(event.getTag()) && System.currentTimeMillis() - lastTime < 50) {
            return;
        }
        lastTag = event.getTag();
        lastTime = System.currentTimeMillis();
        //是否来自于e包,需要继续
        if (HomeWorkHelper.isFromEBag || ActivityStack.getInstance().getStackTopActivity() != null
                && ActivityStack.getInstance().getStackTopActivity().getClass() == LoginActivity.class) {
            Logger.i("userLogoutAndReLogin: 11111");
            return;
        }
        // On these devices re-login goes through the external personal-settings app instead of
        // LoginActivity, and cached user refresh time and VIP info are cleared.
        if (MachineHelper.getInstance().isK1() || MachineHelper.getInstance().isHomeWorkPad()) {
            goToPersonalSetting();
            UserInfoHelper.getInstance().resetUpdateTime();//重置刷新时间
            VipInfoHelper.getInstance().setVipInfo("SettingsApp",null);
            return;
        }
        if ("dralatro".equals(FlavorParams.StudentCardFlavor.NAME)) {
            ActivityStack.getInstance().clearAllActivityFinish(true);
        } else if (MachineHelper.getInstance().isDictionaryPen()) {
            CheckDpenResultReceiver.startDPenCheckService(getInstance(), true, false);
        } else {
            if (UserInfoHelper.getInstance().isGetFromEBag()) {
                UserInfoHelper.getInstance().setEBagTokenExpire(true);
            }
            // For the UserInfoHelper tag, logout happens before the login screen opens and no
            // toast is shown. Any other tag logs out after the stack is cleared and shows "please
            // log in again".
            if (event.getTag().equals(UserInfoHelper.TAG)) {
                UserInfoHelper.getInstance().userLogout();
            }
            Intent intent = new Intent(getInstance(), LoginActivity.class);
            // NEW_TASK is needed because the activity is started from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getInstance().getApplicationContext().startActivity(intent);
            // Every activity is finished except LoginActivity.
            ActivityStack.getInstance().clearAllActivityFinishNoCurrentActivity(LoginActivity.class);
            if (!event.getTag().equals(UserInfoHelper.TAG)) {
                UserInfoHelper.getInstance().userLogout();
                ToastUtil.showShortTip("请重新登录");
            }
        }
    }

    @Override
    public void jumpToSearchWord(Context context, String word) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // The single word is wrapped in a list and opened at index 0.
        ArrayList<String> words = new ArrayList<>();
        words.add(word);
        WordDetailInfoActivity.start(context, 0, words, true, false, false);
    }

    public void goToPersonalSetting() {
        Intent intent = new Intent();
        // The target is an explicit component in another package. If it cannot be started, the
        // exception is caught and a fallback toast is shown.
        intent.setComponent(
                new ComponentName("com.dralatro.personalsetting", "com.dralatro.personalsetting.activity.LandingActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("device_id", AuthParamUtil.getAuthParam(false, false).device_id);
        try {
            ToastUtil.showShortTip("账号验证已过期，请重新登录");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortTip(R.string.book_case_no_activity_to_login_person_center);
        }
    }
}
