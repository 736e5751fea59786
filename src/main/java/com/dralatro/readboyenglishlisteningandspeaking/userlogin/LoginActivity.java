/*
 * Hosts the login and account-management screens, showing exactly one fragment at a time in the
 * fcvContainer view and routing between them with integer codes. initView picks the first fragment
 * from the Intent's "type" extra, later screens are swapped in by handleMain from EventMessage
 * posts tagged with TAG, and onNewIntent can push the terms page. The mIndex counter mirrors how
 * many screens the user has opened, so onBackPressed knows when to pop a fragment and when to
 * finish. On a successful login, requestDubbingUid stores the user's uid, either taken directly or
 * fetched over the network, before MainActivity is started.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin;

import android.content.Intent;
import android.view.LayoutInflater;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.MainActivity;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityLoginBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.AboutUsFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.BindBookFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.CancelAccountFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.ChangePasswordFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.ChangeSexFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.EbagBindFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.JoinClassFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.PadCancellationFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.QuestionUploadComplaintFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.RetrievePasswordFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.TermsFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserChangeDataFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserLoginFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserLoginInfoFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserRegisterFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserSetUpFragment;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.RegisterResult;
import com.dralatro.spokentreasure.configure.Urls;
import com.dralatro.spokentreasure.retrofit.ResponseObserver;
import com.dralatro.spokentreasure.retrofit.RetrofitManager;
import com.dralatro.spokentreasure.retrofit.response.UserInfoResponse;
import com.dralatro.spokentreasure.retrofit.service.PersonalInfoService;
import com.dralatro.spokentreasure.util.LogUtil;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    /**
     * Used as the filter in handleMain: an EventMessage whose tag differs from this value is
     * ignored, so senders must set exactly this string.
     */
    public static final String TAG = "LoginActivity";
    /**
     * Each code below serves both as the "type" extra read in initView and as an EventMessage code
     * handled in handleMain. Not every code is handled in both places; for example INTO_REGISTER
     * exists only as an event.
     */
    public static final int USER_LOGIN_SUCCESS = 10001;
    public static final int SHOW_TERM_VIEW = 10002;
    public static final int INTO_SET_UP = 10003;
    public static final int INTO_LOGIN = 10004;
    public static final int INTO_CHANGE_PASSWORD = 10005;
    public static final int INTO_CANCEL_ACCOUNT = 10006;
    public static final int INTO_ABOUT_US = 10007;
    public static final int INTO_CHANGE_DATA = 10008;
    public static final int INTO_REGISTER = 10009;
    public static final int INTO_BIND_INFO = 10010;
    public static final int INTO_BIND_EBAG = 10011;
    public static final int INTO_UNBIND_EBAG = 10012;
    public static final int INTO_RETRIEVE_PASSWORD = 10013;
    public static final int INTO_BIND_BOOK = 10014;
    public static final int INTO_REPORT_QUESTION = 10015;
    public static final int INTO_JOIN_CLASS = 10016;

    public static final int INTO_BIND_PHONE = 10017;

    public static final int INTO_CHANGE_SEX = 10018;

    /**
     * Refreshed from UserInfoHelper just before use, so it holds the latest logged-in user;
     * setUserInfo reads it after requestDubbingUid is called.
     */
    private UserInfo userInfo;

    /**
     * When false, onBackPressed returns without doing anything. Only the INTO_BIND_INFO event sets
     * it, from its "canBack" entry, which lets that screen block leaving it.
     */
    private boolean canGoBack = true;
    /**
     * Counts the screens opened in this activity. It starts at 1 in initView, every pushed screen
     * adds 1, and each back press subtracts 1. Reaching 0 finishes the activity rather than
     * popping the last fragment.
     */
    private int mIndex;

    /**
     * Created in requestDubbingUid and used only by the network branch of setUserInfo, so it is
     * null until a login completes.
     */
    private PersonalInfoService personalInfoService;
    /**
     * Stores the launch mode after normalisation; an unknown value is rewritten to INTO_LOGIN.
     */
    private int type;

    @Override
    protected ActivityLoginBinding bindingInflater(LayoutInflater inflater) {
        return ActivityLoginBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        // A missing "type" extra defaults to the login screen. Every branch below adds a
        // back-stack entry, so the first fragment can itself be popped.
        type = getIntent().getIntExtra("type", INTO_LOGIN);
        if (type == INTO_LOGIN) {
            // Optional extras that prefill the login form; when absent, the name is null and
            // loginMode is 0.
            String name = getIntent().getStringExtra("username");
            int loginMode = getIntent().getIntExtra("loginMode",0);
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), UserLoginFragment.newInstance(loginMode,name))
                    .commit();
        } else if (type == INTO_SET_UP) {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), UserSetUpFragment.newInstance())
                    .commit();
        } else if (type == INTO_BIND_EBAG) {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), EbagBindFragment.bindInstance())
                    .commit();
        } else if (type == INTO_BIND_PHONE) {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), EbagBindFragment.bindPhoneInstance())
                    .commit();
        } else if (type == INTO_UNBIND_EBAG) {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .replace(binding.fcvContainer.getId(), EbagBindFragment.unbindInstance())
                    .commit();
        } else if (type == INTO_BIND_BOOK){
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), BindBookFragment.newInstance())
                    .commit();
        } else if (type == INTO_REPORT_QUESTION){
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), new QuestionUploadComplaintFragment())
                    .commit();
        } else if (type == INTO_CHANGE_DATA){
            // Login modes 0, 2 and 3 get the data-editing fragment; any other mode gets the
            // login-info fragment opened for editing.
            userInfo = UserInfoHelper.getInstance().getUserInfo();
            BaseFragment fragment;
            if (userInfo.getLoginMode() == 0
                    || userInfo.getLoginMode() == 2
                    || userInfo.getLoginMode() == 3){
                fragment = UserChangeDataFragment.newInstance();
            } else {
                // The extra message variant is used only when the caller passed
                // SpeakPracticeActivity.TAG as "tag". A null or empty tag falls through to the
                // plain variant.
                String tag = getIntent().getStringExtra("tag");
                if (TextUtil.isNotEmpty(tag) && tag.equals(SpeakPracticeActivity.TAG)) {
                    fragment = UserLoginInfoFragment.newInstance(userInfo,true,
                            "\u4f7f\u7528\u8bfe\u672c\u540c\u6b65\u7ec3\u524d\u8bf7\u5148\u7f16\u8f91\u4fe1\u606f");
                } else {
                    fragment = UserLoginInfoFragment.newInstance(userInfo, true);
                }
            }
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), fragment)
                    .commit();
        } else if (type == INTO_JOIN_CLASS){
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), new JoinClassFragment())
                    .commit();
        } else if (type == SHOW_TERM_VIEW){
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .replace(binding.fcvContainer.getId(),
                            TermsFragment.newInstance(getIntent().getStringExtra("url"), getIntent().getStringExtra("name")))
                    .commit();
        }else if (type == INTO_CHANGE_SEX){
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .replace(binding.fcvContainer.getId(), ChangeSexFragment.newInstance())
                    .commit();
        } else {
            // Any unrecognised type, for example 0, ends up here and shows the default login
            // screen.
            type = INTO_LOGIN;
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), UserLoginFragment.newInstance())
                    .commit();
        }
        // One screen is now showing, so a single back press takes mIndex to 0 and finishes the
        // activity.
        mIndex = 1;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Keeps the user on a screen that was opened with "canBack" false, until a later event
        // sets it back to true.
        if (!canGoBack) {
            return;
        }
        // Example: from the first screen plus one pushed screen, mIndex is 2. The first back press
        // makes it 1 and pops the fragment; the second makes it 0 and finishes the activity
        // instead of leaving an empty container.
        --mIndex;
        if (mIndex > 0) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the terms dialog reappears each time the activity returns to
        // the foreground until the stored flag changes.
        if (AppSharedPreferencesHelper.getFirstUserAndDisagreementTerm()) {
            UserInfoServiceManager.showUserTermDialog(this, null);
        }

        // Automatic re-login path. On an eBag machine, with a logged-in user whose data came from
        // eBag and whose eBag token is still valid, the login fragment is skipped. This applies
        // only while the login fragment is on top, so other screens stay put.
        if (MachineHelper.getInstance().isEBagMachine()
                && UserInfoHelper.getInstance().isUserLogin()
                && UserInfoHelper.getInstance().isGetFromEBag()
                && !UserInfoHelper.getInstance().isEBagTokenExpire()
                && getSupportFragmentManager()
                .findFragmentById(binding.fcvContainer.getId()) instanceof UserLoginFragment)
        {
            // userInfo must be set before requestDubbingUid, because setUserInfo reads it to
            // decide how to obtain the uid.
            userInfo = UserInfoHelper.getInstance().getUserInfo();
            requestDubbingUid();
            // The uid request is asynchronous, so MainActivity starts and this activity finishes
            // before the uid is saved; the save happens later, in the observer's callback.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            ToastUtil.showLongTip("\u60a8\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u4e0a\u767b\u5f55\uff0c\u5df2\u4e3a\u60a8\u91cd\u65b0\u767b\u5f55");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A local variable that shadows the field, so the stored launch type is left unchanged.
        // Its default is 0, so only SHOW_TERM_VIEW has any effect here.
        int type = intent.getIntExtra("type",0);
        if (type == SHOW_TERM_VIEW) {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .replace(binding.fcvContainer.getId(), TermsFragment.newInstance(intent.getStringExtra("url"),intent.getStringExtra("name")))
                    .commit();

            // The terms page is a new back-stack entry, so back returns to the previous screen
            // instead of finishing.
            ++mIndex;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMain(EventMessage em) {
        // Runs on the main thread because each case performs fragment transactions.
        if (!TAG.equals(em.tag)) {
            return;
        }
        Map map;
        switch (em.code) {
            case USER_LOGIN_SUCCESS:
                // Refreshes userInfo before requestDubbingUid reads it. "needUpdateToken" is
                // passed as false to MainActivity because the login has just happened.
                userInfo = UserInfoHelper.getInstance().getUserInfo();
                requestDubbingUid();
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("needUpdateToken",false);
                startActivity(intent);
                finish();
                break;
            case SHOW_TERM_VIEW:
                // em.data must be a Map holding String values under "url" and "name"; a missing
                // key passes null to TermsFragment.
                map = (Map) em.data;
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(),
                                TermsFragment.newInstance((String) map.get("url"),(String) map.get("name")))
                        .commit();
                ++mIndex;
                break;
            case INTO_LOGIN:
                // A -1 loginMode is passed when the event carries no data; otherwise em.data must
                // be a boxed Integer.
                int loginMode = -1;
                if (em.data != null) {
                    loginMode = (int) em.data;
                }
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), UserLoginFragment.newInstance(loginMode))
                        .commit();
                // The counter is reset to 1 rather than incremented, so after a return to login,
                // one back press finishes the activity even though earlier fragments are still on
                // the back stack.
                mIndex = 1;
                break;
            case INTO_CHANGE_PASSWORD:
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), ChangePasswordFragment.newInstance())
                        .commit();
                ++mIndex;
                break;
            case INTO_CANCEL_ACCOUNT:
                // The same login-mode split as the data screens: modes 0, 2 and 3 get
                // CancelAccountFragment, and any other mode gets PadCancellationFragment.
                userInfo = UserInfoHelper.getInstance().getUserInfo();
                BaseFragment baseFragment;
                if (userInfo.getLoginMode() == 0 ||
                        userInfo.getLoginMode() == 2 ||
                        userInfo.getLoginMode() == 3) {
                    baseFragment = CancelAccountFragment.newInstance();
                } else {
                    baseFragment = new PadCancellationFragment();
                }
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), baseFragment)
                        .commit();
                ++mIndex;
                break;
            case INTO_ABOUT_US:
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), AboutUsFragment.newInstance())
                        .commit();
                ++mIndex;
                break;
            case INTO_CHANGE_DATA:
                userInfo = UserInfoHelper.getInstance().getUserInfo();
                BaseFragment fragment;
                if (userInfo.getLoginMode() == 0
                        || userInfo.getLoginMode() == 2
                        || userInfo.getLoginMode() == 3){
                    fragment = UserChangeDataFragment.newInstance();
                } else {
                    // The "tag" comes from the Intent that started the activity, not from the
                    // event, so it reflects the original caller.
                    String tag = getIntent().getStringExtra("tag");
                    if (TextUtil.isNotEmpty(tag) && tag.equals(SpeakPracticeActivity.TAG)) {
                        fragment = UserLoginInfoFragment.newInstance(userInfo,true,
                                "\u4f7f\u7528\u8bfe\u672c\u540c\u6b65\u7ec3\u524d\u8bf7\u5148\u7f16\u8f91\u4fe1\u606f");
                    } else {
                        fragment = UserLoginInfoFragment.newInstance(userInfo, true);
                    }
                }
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), fragment)
                        .commit();
                ++mIndex;
                break;
            case INTO_REGISTER:
                try {
                    // em.data is optional here and defaults to false. A non-Boolean value throws a
                    // ClassCastException, which is caught and logged, and no navigation happens.
                    boolean isFirst = false;
                    if (em.data != null) {
                        isFirst = (boolean) em.data;
                    }
                    getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .replace(binding.fcvContainer.getId(), UserRegisterFragment.newInstance(isFirst))
                            .commit();
                    ++mIndex;
                } catch (Exception e) {
                    Logger.e(e, "loginInfoCanBack");
                }
                break;
            case INTO_BIND_INFO:
                try {
                    // em.data must be a HashMap with "result" (RegisterResult) and "canBack"
                    // (Boolean). A missing "canBack" fails on unboxing, which the catch logs, and
                    // no fragment is shown.
                    HashMap<String, Object> stringObjectHashMap = (HashMap<String, Object>) em.data;
                    RegisterResult result = (RegisterResult) stringObjectHashMap.get("result");
                    // Assigned before the optional back press below. With "canBack" false, that
                    // onBackPressed call returns at once and pops nothing.
                    canGoBack = (boolean) stringObjectHashMap.get("canBack");
                    // With "removeFragment" true and canGoBack true, the current screen is popped
                    // and mIndex drops by 1 before the new screen is pushed, so the net count is
                    // unchanged.
                    if (stringObjectHashMap.get("removeFragment") != null && (boolean)stringObjectHashMap.get("removeFragment")) {
                        onBackPressed();
                    }
                    getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .replace(binding.fcvContainer.getId(), UserLoginInfoFragment.newInstance(result, canGoBack))
                            .commit();
                    ++mIndex;
                } catch (Exception e) {
                    Logger.e(e, "UserLoginInfoFragment");
                }
                break;
            // Unlike most cases here, this uses add, so the bind fragment is stacked on top of the
            // current one rather than replacing it.
            case INTO_BIND_EBAG:
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .add(binding.fcvContainer.getId(), EbagBindFragment.bindInstance())
                        .commit();
                ++mIndex;
                break;
            case INTO_UNBIND_EBAG:
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), EbagBindFragment.unbindInstance())
                        .commit();
                ++mIndex;
                break;
            case INTO_RETRIEVE_PASSWORD:
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), RetrievePasswordFragment.newInstance())
                        .commit();
                ++mIndex;
                break;
            case INTO_BIND_BOOK:
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), BindBookFragment.newInstance())
                        .commit();
                ++mIndex;
                break;
            case INTO_REPORT_QUESTION:
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), new QuestionUploadComplaintFragment())
                        .commit();
                ++mIndex;
                break;
            case INTO_CHANGE_SEX:
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), ChangeSexFragment.newInstance())
                        .commit();
                ++mIndex;
                break;
        }
    }

    /**
     * 获取当前用户的 uid 并保存
     */
    public void requestDubbingUid() {
        // The service must exist before setUserInfo runs, because its network branch calls
        // searchInfo on it.
        personalInfoService = RetrofitManager.getInstance().getDictionaryService(Urls.USER_BASE, PersonalInfoService.class);
        setUserInfo();
    }

    private void setUserInfo() {
        // Login mode 1 already holds the needed uid as its user id, so it is saved without a
        // request.
        if (UserInfoHelper.getInstance().isUserLogin() && userInfo != null && userInfo.getLoginMode() == 1) {
            AppSharedPreferencesHelper.saveUid(userInfo.getUserId());
        } else {
            // Example: for "a-b-c-d", the three indexOf calls find the dashes at 1, 3 and 5, so
            // the substring starts at 6 and gives "d". With no dash at all, every lookup yields -1
            // + 1 = 0, and the whole id is used.
            String userId = userInfo.getUserId();
            // 取用户ID中第三个 "-" 之后的部分
            String ebagId = userId.substring(userId.indexOf("-", userId.indexOf("-", (userId.indexOf("-") + 1)) + 1) + 1);
            LogUtil.i("cyc", "ebagId:" + ebagId);
            // The lookup is signed with AuthParamUtil.getSignature and runs through startAsync, so
            // the response arrives on the main thread.
            startAsync(personalInfoService.searchInfo(ebagId, AuthParamUtil.getSignature()),
                    new ResponseObserver<UserInfoResponse>() {
                        @Override
                        public void onNext(UserInfoResponse userInfoResponse) {
                            // The uid stored is the one the server returns for the derived id,
                            // replacing nothing on failure: onError only logs.
                            AppSharedPreferencesHelper.saveUid(userInfoResponse.getUid());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Subscribes on the IO scheduler and delivers results on the Android main thread, so observers
     * may touch the UI or preferences directly. The subscription is not kept, so it cannot be
     * cancelled from here.
     */
    public <T> void startAsync(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
