/*
 * Shows a login screen that signs a user in with either an eBag student account (mode 0) or a pad
 * phone-number account (mode 1), and reports the result to LoginActivity through EventBus
 * messages. newInstance picks the starting mode. init then adjusts the mode buttons for the build
 * flavor, wires the clicks and calls updateLoginMode, which switches the UI and prefills the
 * account field. An attempt must pass checkCanLogin (debounce, field checks, terms agreement) and
 * then goes through checkLoginPermission and userLogin to eBagLogin or padLogin, chosen by
 * userLoginMode. Both paths store a UserInfo through UserInfoHelper, show errors as toasts, and
 * post event code 10001 once their follow-up request finishes. The isLoginSuccess flag blocks
 * further attempts after a successful login until init runs again or, on the pad path, the detail
 * request fails.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.dialog.UserTermDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.general.utils.MD5Util;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserLoginBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.user.Region;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;
import com.dralatro.user.bean.PadLoginFBack;
import com.dralatro.user.bean.PadUserInfo;
import com.dralatro.user.bean.RelateCenterInfoCallBack;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UserLoginFragment extends BaseFragment<FragmentUserLoginBinding>
        implements View.OnClickListener {
    /**
     * Used as a prefix in log messages and as the key for the second fast-click guard on the login
     * button.
     */
    public static final String TAG = "com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment.UserLoginFragment";
    /**
     * Mode the fragment was opened with. updateLoginMode prefills the account field only while the
     * current mode equals this value.
     */
    private int intoLoginMode;
    /**
     * Current mode. After updateLoginMode it is always 0 or 1, and userLogin uses it to pick
     * eBagLogin (0) or padLogin (any other value).
     */
    private int userLoginMode;
    /**
     * Read from FlavorParams. A value of 1 allows only the eBag button, 2 allows only the pad
     * button, and any other value shows both buttons.
     */
    private int flavorLoginMode;
    /**
     * Account passed to newInstance. When non-empty, it takes priority over the saved account
     * during prefill.
     */
    private String userAccount;
    private UserTermDialog userTermDialog;
    /**
     * Time in milliseconds of the last attempt that got past the debounce in checkCanLogin. It
     * enforces a gap of one second between attempts.
     */
    private long lastClickLogin;
    /**
     * Set once a login response succeeds. While true, checkCanLogin rejects every attempt.
     */
    private boolean isLoginSuccess;

    public static UserLoginFragment newInstance() {
        // -1 tells the three-argument factory to use the saved mode.
        return newInstance(-1);
    }

    public static UserLoginFragment newInstance(int loginMode) {
        return newInstance(loginMode, "");
    }

    /**
     * A mode of -1 is replaced by the saved "loginMode" (0 if absent), and mode 2 is collapsed to
     * 1. Example: newInstance(-1) with saved mode 2 gives intoLoginMode = userLoginMode = 1. Mode
     * 3 passes through unchanged here and is turned into 0 later by updateLoginMode.
     */
    public static UserLoginFragment newInstance(int loginMode, String userName) {
        UserLoginFragment userLoginFragment = new UserLoginFragment();
        if (loginMode == -1) {
            loginMode = AppSharedPreferencesHelper.getInt("loginMode", 0);
        }
        loginMode = loginMode == 2 ? 1 : loginMode;
        userLoginFragment.intoLoginMode = loginMode;
        userLoginFragment.userLoginMode = loginMode;
        userLoginFragment.userAccount = userName;
        return userLoginFragment;
    }

    public UserLoginFragment() {
        intoLoginMode = 0;
        userLoginMode = 0;
        // Flavor mode is read once per instance, so init can force a mode over the one set by
        // newInstance.
        flavorLoginMode = FlavorParams.getAccountMode();
        userAccount = "";
        lastClickLogin = 0;
        isLoginSuccess = false;
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        // Cleared on every init so a rebuilt view accepts logins again. The web URL is refreshed
        // before any request can be sent.
        isLoginSuccess = false;
        UserInfoServiceManager.updateWebUrl();
        {
            // Flavors 1 and 2 hide the divider and the other mode's button, stretch the remaining
            // button to the parent's end, and force the mode. This overrides whatever mode
            // newInstance chose.
            if (flavorLoginMode == 1) {
                binding.lineLogin.setVisibility(View.GONE);
                binding.btnPadLogin.setVisibility(View.GONE);
                binding.btnEbagLogin.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.btnEbagLogin.getLayoutParams();
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                binding.btnEbagLogin.setLayoutParams(layoutParams);
                userLoginMode = 0;
            } else if (flavorLoginMode == 2) {
                binding.lineLogin.setVisibility(View.GONE);
                binding.btnEbagLogin.setVisibility(View.GONE);
                binding.btnPadLogin.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.btnPadLogin.getLayoutParams();
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                binding.btnPadLogin.setLayoutParams(layoutParams);
                userLoginMode = 1;
            }
        }
        // Every view shares this fragment's onClick, which dispatches on the view id.
        binding.btnPadLogin.setOnClickListener(this);
        binding.btnEbagLogin.setOnClickListener(this);
        binding.userAccount.setOnClickListener(this);
        binding.userPassword.setOnClickListener(this);
        binding.loginButton.setOnClickListener(this);
        binding.termsButton.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.tvRetrieve.setOnClickListener(this);
        // Has to run after the flavor block, so that the forced mode drives both the UI and the
        // account prefill.
        updateLoginMode(userLoginMode);

        // The keyboard GO action on the password field runs the same validation as the login
        // button, but without the network check and the second fast-click guard. The keyboard is
        // hidden whether or not the login starts. Returning false leaves the action to the default
        // handling as well.
        binding.userPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                if (checkCanLogin()) {
                    checkLoginPermission();
                }
                InputMethodManager imm = (InputMethodManager) binding.userPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(binding.userPassword.getWindowToken(), 0);
                }
            }
            return false;
        });
        // Builds the agreement sentence; each document title becomes its own clickable span, with
        // types 0, 1 and 2 passed to MyClickableSpan.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("阅读并同意");
        addClickSpan("《使用条款》", spannable, 0);
        spannable.append("、");
        addClickSpan("《隐私协议》", spannable, 1);
        spannable.append("和");
        addClickSpan("《儿童隐私政策》", spannable, 2);
        // Clickable spans only receive taps when LinkMovementMethod is set. The transparent
        // highlight hides the tap background.
        binding.termsButton.setMovementMethod(LinkMovementMethod.getInstance());
        binding.termsButton.setText(spannable);
        binding.termsButton.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Modes 0 and 3 select the eBag UI: student-account hint, phone prefix and divider gone, and
     * the register area INVISIBLE so it still takes its space. Every other mode selects the pad
     * UI. Either way the account field is then prefilled or cleared, and the password is always
     * emptied.
     */
    private void updateLoginMode(int loginMode) {
        userLoginMode = loginMode;
        if (loginMode == 0 || loginMode == 3) {
            userLoginMode = 0;
            binding.btnEbagLogin.setSelected(true);
            binding.btnEbagLogin.setTextColor(Color.parseColor("#333333"));
            binding.btnPadLogin.setSelected(false);
            binding.btnPadLogin.setTextColor(Color.parseColor("#BDBDBD"));
            binding.userAccount.setHint("请输入学生账号");
            binding.phoneNumber.setVisibility(View.GONE);
            binding.lineAccount.setVisibility(View.GONE);
            binding.clRegisterArea.setVisibility(View.INVISIBLE);
        } else {
            userLoginMode = 1;
            binding.btnEbagLogin.setSelected(false);
            binding.btnEbagLogin.setTextColor(Color.parseColor("#BDBDBD"));
            binding.btnPadLogin.setSelected(true);
            binding.btnPadLogin.setTextColor(Color.parseColor("#333333"));
            binding.userAccount.setHint("请输入您的手机号码");
            binding.phoneNumber.setVisibility(View.VISIBLE);
            binding.lineAccount.setVisibility(View.VISIBLE);
            binding.clRegisterArea.setVisibility(View.VISIBLE);
        }
        // Prefill order: the trimmed userAccount, then the saved account if the saved mode equals
        // intoLoginMode, then the saved account when mode 1 is shown and the saved mode is 2.
        // Example: saved mode 2 and newInstance(-1) give intoLoginMode 1; 2 != 1, so the third
        // branch fills in the saved account. With intoLoginMode 3, userLoginMode becomes 0, the
        // comparison fails and the field is cleared.
        if (userLoginMode == intoLoginMode) {
            String account;
            if (TextUtil.isNotEmpty(userAccount)) {
                account = userAccount.trim();
            } else if (intoLoginMode == AppSharedPreferencesHelper.getInt("loginMode").intValue()) {
                account = AppSharedPreferencesHelper.getString("userAccount");
            } else if (loginMode == 1 &&
                    AppSharedPreferencesHelper.getInt("loginMode").intValue() == 2) {
                account = AppSharedPreferencesHelper.getString("userAccount");
            } else {
                account = "";
            }
            binding.userAccount.setText(account);
        } else {
            // Switching to the mode the fragment was not opened with starts with an empty account.
            binding.userAccount.setText("");
        }
        binding.userPassword.setText("");
    }

    @Override
    public FragmentUserLoginBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentUserLoginBinding.inflate(inflater, container, false);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    /**
     * Records the current length as the span start, appends the text, and spans exactly the
     * appended range. The span's listener toggles the terms checkbox state, the same way a tap on
     * termsButton does in onClick.
     */
    private void addClickSpan(String account, SpannableStringBuilder spannableStringBuilder, int type) {
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(account);
        int end = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(
                new UserInfoServiceManager.MyClickableSpan(type, account, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.termsButton.setSelected(!binding.termsButton.isSelected());
                    }
                }),
                start, end, 0);
    }

    /**
     * Uses the same start/append/end pattern as addClickSpan, but applies a foreground color
     * instead of a click handler.
     */
    private void addColorSpan(String account, SpannableStringBuilder spannableStringBuilder, int color) {
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(account);
        int end = spannableStringBuilder.length();
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableStringBuilder.setSpan(span, start, end, 0);
    }

    @Override
    public void onClick(View v) {
        // A 300 ms guard under the key "UserLogin" applies to every button before the dispatch.
        if (SettingsApp.getInstance().isFastClick("UserLogin", 300L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_ebag_login:
                updateLoginMode(0);
                break;
            case R.id.btn_pad_login:
                updateLoginMode(1);
                break;
            case R.id.login_button:
                // The network check comes before the login-specific fast-click guard, so an
                // offline tap always shows the tip.
                if (!BaseApplication.getInstance().isNetworkAvailable()) {
                    ToastUtil.showTip("网络不可用，请检查网络后再试", Toast.LENGTH_LONG);
                    return;
                }
                if (SettingsApp.getInstance().isFastClick(TAG)) {
                    return;
                }
                if (checkCanLogin()) {
                    checkLoginPermission();
                }
                break;
            case R.id.terms_button:
                // termsButton's selected state serves as the agreement flag that checkCanLogin
                // reads.
                binding.termsButton.setSelected(!binding.termsButton.isSelected());
                break;
            // Register and retrieve are not handled here. They post an EventMessage tagged with
            // LoginActivity.TAG and carrying code 10009 or 10013 for the activity to act on.
            case R.id.tv_register:
                EventMessage eventMessage = new EventMessage(LoginActivity.TAG);
                eventMessage.code = 10009;
                EventBus.getDefault().post(eventMessage);
                break;
            case R.id.tv_retrieve:
                EventMessage eventMessageRetrieve = new EventMessage(LoginActivity.TAG);
                eventMessageRetrieve.code = 10013;
                EventBus.getDefault().post(eventMessageRetrieve);
                break;
        }
    }

    /**
     * Checks run in order: success flag, one-second debounce, empty fields, account length, terms
     * agreement. lastClickLogin is updated before the fields are validated, so a rejected tap also
     * starts the window. Example: a tap at t=5000 with no password shows a toast and sets
     * lastClickLogin=5000; a tap at 5800 then returns false without any toast.
     */
    private boolean checkCanLogin() {
        if (isLoginSuccess) {
            return false;
        }
        long current = System.currentTimeMillis();
        if (current - lastClickLogin < 1_000) {
            return false;
        }
        lastClickLogin = current;
        String account = binding.userAccount.getText().toString();
        String password = binding.userPassword.getText().toString();
        if (TextUtil.isEmpty(account) && TextUtil.isEmpty(password)) {
            ToastUtil.showLongTip("请输入账号和密码");
            return false;
        } else if (TextUtil.isEmpty(account)) {
            ToastUtil.showLongTip("请输入账号");
            return false;
        } else if (TextUtil.isEmpty(password)) {
            ToastUtil.showLongTip("请输入密码");
            return false;
        } else if (account.length() >= 6 && account.length() <= 24) {
            if (TextUtil.isEmpty(password)) {
                ToastUtil.showLongTip("请输入密码");
                return false;
            }
            // Without agreement the terms dialog opens instead of a login; its positive button
            // repeats this check.
            if (!binding.termsButton.isSelected()) {
                showTermDialog();
                return false;
            }
        } else {
            ToastUtil.showLongTip("账号错误，请输入正确格式的账号");
            return false;
        }
        return true;
    }

    /**
     * Reads both fields again at call time, so it uses whatever text they hold when the attempt
     * starts.
     */
    private void userLogin(int loginMode) {
        String account = binding.userAccount.getText().toString();
        String password = binding.userPassword.getText().toString();
        if (loginMode == 0) {
            eBagLogin(account, password);
        } else {
            padLogin(account, password);
        }
    }

    private void checkLoginPermission() {
        // Routes the attempt to userLogin using the mode currently shown.
        userLogin(userLoginMode);
    }

    /**
     * The dialog is created on first use and reused after that. Its positive button marks the
     * terms as agreed before calling checkCanLogin again, so the agreement step passes on that
     * call.
     */
    private void showTermDialog() {
        if (userTermDialog == null) {
            userTermDialog = new UserTermDialog(requireContext());
            userTermDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnNegativeClick() {
                    userTermDialog.dismiss();
                }

                @Override
                public void OnPositiveClick() {
                    binding.termsButton.setSelected(true);
                    userTermDialog.dismiss();
                    if (checkCanLogin()) {
                        checkLoginPermission();
                    }
                }
            });
        }
        userTermDialog.show();
    }

    /**
     * The password is sent as the lowercase MD5 hex of the entered text. If hashing throws, the
     * stack trace is printed and the unhashed text is used.
     */
    private void padLogin(String account, String password) {
        try {
            password = MD5Util.createMD5(password).toLowerCase();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Copied to a final local so the callbacks can capture it and later store it
        // Base64-encoded.
        final String passwordMD5 = password;
        UserInfoServiceManager.padLogin(account, passwordMD5, true, new Subscriber<PadLoginFBack>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.i(TAG + "onError: " + e.getMessage());
                // The HTTP status code is compared against the same 12xxx values that eBagLogin
                // checks. The toast is posted to the main handler because this callback may not
                // run on the UI thread.
                if (e instanceof HttpException) {
                    int code = ((HttpException) e).code();
                    BaseApplication.getInstance().getMainHandler().post(() -> {
                        switch (code) {
                            case 12101:
                                ToastUtil.showShortTip("账号或者密码不正确");
                                break;
                            case 12105:
                                ToastUtil.showShortTip("请重新登录");
                                break;
                            case 12103:
                                ToastUtil.showShortTip("用户账号格式不正确");
                                break;
                            case 12403:
                                ToastUtil.showShortTip("登录失败");
                                break;
                            default:
                                ToastUtil.showShortTip("登录失败，" + e.getMessage());
                                break;
                        }
                    });
                } else {
                    // Any non-HTTP error is reported as a network problem.
                    BaseApplication.getInstance().getMainHandler()
                            .post(() -> ToastUtil.showShortTip("登录失败，请检查网络后再试"));
                }
            }

            @Override
            public void onNext(PadLoginFBack padLoginFBack) {
                // Success requires errno 0 and a null errmsg. The user is stored in mode 1 with
                // both eBag flags cleared, and event 10001 is posted only after
                // requestPadDetailData succeeds.
                if (padLoginFBack.getErrno() == 0 && padLoginFBack.getErrmsg() == null) {
                    isLoginSuccess = true;
                    UserInfo userInfo = new UserInfo(padLoginFBack);
                    // The stored password is Base64 of the MD5 hex string, not of the entered
                    // text.
                    userInfo.setEncodePassword(Base64.encodeToString(passwordMD5.getBytes(), Base64.DEFAULT));
                    userInfo.setLoginMode(1);
                    UserInfoHelper.getInstance().setNeedGetFromEBag(false);
                    UserInfoHelper.getInstance().setEBagTokenExpire(false);
                    UserInfoHelper.getInstance().upDateUserInfo(userInfo);
                    UserInfoHelper.getInstance().requestPadDetailData(new UserInfoServiceManager.OnResultListener() {
                        @Override
                        public void onFail(String msg) {
                            // Undoes the stored user and clears isLoginSuccess so the user can try
                            // again.
                            UserInfoHelper.getInstance().upDateUserInfo(null);
                            isLoginSuccess = false;
                            ToastUtil.showShortTip(msg);
                            Logger.w(TAG + "padLogin: onFail " + msg);
                        }

                        @Override
                        public void onSuccess(String token) {
                            BaseApplication.getInstance().getMainHandler()
                                    .post(() -> ToastUtil.showShortTip("登录成功"));
                            EventMessage eventMessage = new EventMessage(LoginActivity.TAG);
                            eventMessage.code = 10001;
                            EventBus.getDefault().post(eventMessage);
                        }
                    });
                } else {
                    // A response with a non-zero errno or a message shows the server's message and
                    // logs both values.
                    ToastUtil.showShortTip(padLoginFBack.getErrmsg());
                    Logger.i(TAG + "padLogin: onNext " +
                            padLoginFBack.getErrno() + "  " + padLoginFBack.getErrmsg());
                }
            }
        });
    }

    private void eBagLogin(String account, String password) {
        // Unlike padLogin, the entered password is passed on unhashed and later stored as Base64
        // of the plain text.
        UserInfoServiceManager.eBagLogin(account, password, new Subscriber<FBackData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e, "onError: " + e.getMessage());
                // Status codes are mapped to the same toasts as in padLogin, with the raw
                // exception message as the fallback.
                if (e instanceof HttpException) {
                    int code = ((HttpException) e).code();
                    BaseApplication.getInstance().getMainHandler().post(() -> {
                        switch (code) {
                            case 12101:
                                ToastUtil.showShortTip("账号或者密码不正确");
                                break;
                            case 12105:
                                ToastUtil.showShortTip("请重新登录");
                                break;
                            case 12103:
                                ToastUtil.showShortTip("用户账号格式不正确");
                                break;
                            case 12403:
                                ToastUtil.showShortTip("登录失败");
                                break;
                            default:
                                ToastUtil.showShortTip("登录失败，" + e.getMessage());
                                break;
                        }
                    });
                } else {
                    ToastUtil.showShortTip("登录失败，请检查网络后再试");
                }
            }

            @Override
            public void onNext(FBackData fBackData) {
                // On success the school-district JSON string is parsed with Gson into a Region and
                // attached to the user before it is stored in mode 0.
                if (fBackData.getResponseNo() == FBackData.Success) {
                    isLoginSuccess = true;
                    UserInfo userInfo = fBackData.getData();
                    if (TextUtil.isNotEmpty(userInfo.getUserSchoolDistrict()))
                        userInfo.setUserSchoolDistrict(userInfo.getUserSchoolDistrict().replaceAll("\"", "\""));
                    Region region = new Gson().fromJson(userInfo.getUserSchoolDistrict(), Region.class);
                    userInfo.setRegion(region);
                    userInfo.setEncodePassword(Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
                    userInfo.setLoginMode(0);
                    UserInfoHelper.getInstance().setNeedGetFromEBag(false);
                    UserInfoHelper.getInstance().setEBagTokenExpire(false);
                    UserInfoHelper.getInstance().upDateUserInfo(userInfo);
                    // After storing the user, related-center info is requested on the io
                    // scheduler. The login finishes in onCompleted, whether this request succeeds
                    // or fails.
                    MyRetrofit.getInstance()
                            .createRequest(RequestUser.class)
                            .getRelateCenterInfo(1, "sec")
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Subscriber<BackData<RelateCenterInfoCallBack>>() {
                                @Override
                                public void onCompleted() {
                                    // Posts success event 10001 and then starts handleEBagMapping.
                                    ToastUtil.showShortTip("登录成功");
                                    EventMessage eventMessage = new EventMessage(LoginActivity.TAG);
                                    eventMessage.code = 10001;
                                    EventBus.getDefault().post(eventMessage);
                                    // 获取映射关系
                                    UserInfoServiceManager.handleEBagMapping();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Logger.e(e, "getRelateCenterInfo");
                                    // A failed lookup still finishes the login through
                                    // onCompleted.
                                    onCompleted();
                                }

                                @Override
                                public void onNext(BackData<RelateCenterInfoCallBack> back) {
                                    // A non-zero errno is only logged; the stored user stays in
                                    // mode 0.
                                    if (back.getErrno() != 0) {
                                        Logger.w(new Gson().toJson(back));
                                    } else {
                                        RelateCenterInfoCallBack relateCenterInfoCallBack = back.getData();
                                        // When both mobile and uid are present, they are copied
                                        // into the stored user's PadUserInfo (created if missing)
                                        // together with realname. The login mode then becomes 3,
                                        // which updateLoginMode treats like 0.
                                        if (TextUtil.isNotEmpty(relateCenterInfoCallBack.getMobile()) && TextUtil.isNotEmpty(relateCenterInfoCallBack.getUid())) {
                                            UserInfo user = UserInfoHelper.getInstance().getUserInfo();
                                            PadUserInfo padUserInfo = user.getPadUserInfo();
                                            if (padUserInfo == null) {
                                                padUserInfo = new PadUserInfo();
                                            }
                                            padUserInfo.mobile = relateCenterInfoCallBack.getMobile();
                                            padUserInfo.realname = relateCenterInfoCallBack.getRealname();
                                            padUserInfo.uid = relateCenterInfoCallBack.getUid();
                                            user.setPadUserInfo(padUserInfo);
                                            user.setLoginMode(3);
                                            UserInfoHelper.getInstance().upDateUserInfo(userInfo, false);
                                        }
                                    }
                                }
                            });
                } else {
                    // A non-success response number is mapped to the same toasts as the HTTP
                    // codes, with the server's response message as the fallback.
                    BaseApplication.getInstance().getMainHandler().post(() -> {
                        switch (fBackData.getResponseNo()) {
                            case 12101:
                                ToastUtil.showShortTip("账号或者密码不正确");
                                break;
                            case 12105:
                                ToastUtil.showShortTip("请重新登录");
                                break;
                            case 12103:
                                ToastUtil.showShortTip("用户账号格式不正确");
                                break;
                            case 12403:
                                ToastUtil.showShortTip("登录失败");
                                break;
                            default:
                                ToastUtil.showShortTip("登录失败，" + fBackData.getResponseMsg());
                                break;
                        }
                    });
                }
            }
        });
    }

}
