/*
 * Drives phone registration: the user requests an SMS code, fills in a password and the code,
 * agrees to the terms and submits. getMobileVerity stores the serial the server returns, and
 * checkRegister refuses to submit until that serial exists, so a code must be requested before
 * register can run. Both requests encrypt the phone number, go to the account service through
 * SpeakRetrofit on an io thread and answer on the main thread, where they re-enable the button
 * they disabled. On success, register records the registration time and hands the new account on
 * by EventBus, with isFirst choosing the receiver.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.AESUtil;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.MD5Util;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserRegisterBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.eventbus.RegisterSuccessEventBus;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.MobileVerifyResult;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.RegisterResult;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserAccountApi;
import com.dralatro.user.UserInfoServiceManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 手机号注册
 * <p>
 * From the login page (isFirst false) a new account goes on to UserLoginInfoFragment to fill in
 * its profile, then logs in. From the bind-phone page (isFirst true) the account and password are
 * handed back to that page (sticky RegisterSuccessEventBus) and this page closes.
 */
public class UserRegisterFragment extends BaseFragment<FragmentUserRegisterBinding> {
    /**
     * Stays null until a code request returns sms_result "200"; a later successful request
     * replaces it.
     */
    private String serial;          //发送验证码后,返回的serial
    /**
     * Flipped by the eye button; false means the password is masked.
     */
    private boolean showPassword = false;
    /**
     * True when the page is opened from the bind-phone page; read from the arguments in init.
     */
    private boolean isFirst;

    /**
     * Stores isFirst in the arguments so it survives the system recreating the fragment.
     */
    public static UserRegisterFragment newInstance(boolean isFirst) {
        UserRegisterFragment fragment = new UserRegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFirst", isFirst);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // Missing arguments count as false, which is the login-page flow.
        isFirst = getArguments() != null && getArguments().getBoolean("isFirst", false);

        binding.tvBack.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            requireActivity().onBackPressed();
        });

        //切换密码显示或隐藏
        binding.btnShowPassword.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // Changing the input type switches between plain and masked text: TYPE_CLASS_TEXT
            // alone shows the password, and adding the password variation masks it.
            this.showPassword = !showPassword;
            if (showPassword) {
                binding.btnShowPassword.setBackgroundResource(R.mipmap.icon_eyes_open);
                binding.inputPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                binding.btnShowPassword.setBackgroundResource(R.mipmap.icon_eyes_close);
                binding.inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });

        //获取验证码
        binding.btnQueryCode.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            String phone = binding.inputPhoneNumber.getText().toString().trim();
            // Empty and malformed numbers get separate messages; only a valid number starts the
            // countdown and the request.
            if (TextUtil.isEmpty(phone)) {
                ToastUtil.showShortTip("号码不能为空");
                return;
            }
            if (!TextUtil.isTelephoneNumber(phone)) {
                ToastUtil.showShortTip("号码格式错误");
                return;
            }
            // The button is disabled here and enabled again when the request answers, in onNext or
            // onError; the 60-second timer with 1-second ticks only changes the button's text and
            // colour.
            binding.btnQueryCode.setEnabled(false);
            CodeCountDownTimer countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
            countDownTimer.start();
            getMobileVerity(phone);
        });

        //同意条款
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("阅读并同意");
        addClickSpan("《使用条款》", spannable, 0);
        spannable.append("、");
        addClickSpan("《隐私协议》", spannable, 1);
        spannable.append("和");
        addClickSpan("《儿童隐私政策》", spannable, 2);
        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // keeps a pressed span from being tinted.
        binding.btnTerms.setMovementMethod(LinkMovementMethod.getInstance());
        binding.btnTerms.setText(spannable);
        binding.btnTerms.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // The view's selected state is the agreement flag that checkRegister reads; tapping the
        // text or any span toggles it.
        binding.btnTerms.setOnClickListener(v -> binding.btnTerms.setSelected(!binding.btnTerms.isSelected()));

        //注册
        binding.btnRegister.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            if (checkRegister()) {
                register();
            }
        });
    }

    /**
     * Appends name and covers exactly its characters with a clickable span, since start and end
     * are the builder's length before and after the append. With "阅读并同意" (5 chars) first, the
     * first title spans 5 to 11. The type is passed through to MyClickableSpan as 0, 1 and 2, in
     * call order.
     */
    private void addClickSpan(String name, SpannableStringBuilder spannableStringBuilder, int type) {
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(name);
        int end = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(
                new UserInfoServiceManager.MyClickableSpan(type, name,
                        v -> binding.btnTerms.setSelected(!binding.btnTerms.isSelected())),
                start, end, 0);
    }

    /**
     * 检验输入框内容是否规范
     */
    private boolean checkRegister() {
        // The checks run in the order phone, password, code, serial, terms, and the first failure
        // shows its message and stops; inputs are trimmed the same way register trims them.
        String phone = binding.inputPhoneNumber.getText().toString().trim();
        String password = binding.inputPassword.getText().toString().trim();
        String code = binding.inputCode.getText().toString().trim();

        if (!TextUtil.isTelephoneNumber(phone)) {
            ToastUtil.showShortTip("请正确填写手机号码");
            return false;
        }
        if (!TextUtil.isQualifiedPasswords(password)) {
            ToastUtil.showShortTip("密码不合规范,应该含有数字和大小写字母,且大于等于8位小于等于16位");
            return false;
        }
        if (TextUtil.isEmpty(code)) {
            ToastUtil.showShortTip("验证码不能为空");
            return false;
        }
        // A typed code is of no use without the serial from a successful code request.
        if (TextUtil.isEmpty(serial)) {
            ToastUtil.showShortTip("请先获取验证码");
            return false;
        }
        if (!binding.btnTerms.isSelected()) {
            ToastUtil.showShortTip("请先阅读并同意使用条款和隐私协议");
            return false;
        }
        return true;
    }

    /**
     * 获取手机验证码
     */
    private void getMobileVerity(String telephone) {
        Map<String, Object> params = new HashMap<>();
        // The signature here is built from the phone number, unlike in register, which calls
        // getSignature with no argument.
        params.put("sn", AuthParamUtil.getSignature(telephone));

        String mobile1;
        // If encryption throws, the plain number is sent instead and the error is logged.
        try {
            mobile1 = AESUtil.encrypt(telephone, "YOUR_AES_KEY");
        } catch (Exception e) {
            mobile1 = telephone;
            Logger.e(e, "register onError: " + e.getMessage());
        }
        params.put("mobile", mobile1);
        SpeakRetrofit.getInstance()
                .createRequest(Constant.DRALATRO_ACCOUNT, UserAccountApi.class)
                .queryMobileVerify(params, 1, AuthParamUtil.Pad_Sec_Name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MobileVerifyResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getMobileVerity onError: ");
                        ToastUtil.showShortTip("获取验证码失败");
                        // The callbacks run later on the main thread, so the binding is checked
                        // for null before the button is touched.
                        if (binding != null) {
                            binding.btnQueryCode.setEnabled(true);
                        }
                    }

                    @Override
                    public void onNext(MobileVerifyResult result) {
                        Logger.d(TAG + "getMobileVerity onNext: return code=" + result.sms_result);
                        // Only sms_result "200" counts as success; any other value shows the
                        // server's errmsg and leaves serial unchanged.
                        if ("200".equals(result.sms_result)) {
                            serial = result.serial;
                        } else {
                            ToastUtil.showShortTip(result.errmsg);
                        }
                        if (binding != null) {
                            binding.btnQueryCode.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * 提交注册
     */
    private void register() {
        // Reads the fields again rather than reusing checkRegister's values; the same trimming
        // keeps them equal.
        String phone = binding.inputPhoneNumber.getText().toString().trim();
        String password = binding.inputPassword.getText().toString().trim();
        String code = binding.inputCode.getText().toString().trim();

        Map<String, Object> params = new HashMap<>();
        params.put("sn", AuthParamUtil.getSignature());
        String mobile1;
        try {
            mobile1 = AESUtil.encrypt(phone, "YOUR_AES_KEY");
        } catch (Exception e) {
            mobile1 = phone;
            Logger.e(e, "register onError: " + e.getMessage());
        }
        params.put("mobile", mobile1);
        params.put("serial", serial);
        params.put("verify", code);
        // The password is sent as a lower-case MD5 hex digest, never in plain form.
        params.put("password", MD5Util.getMd5(password).toLowerCase());

        // Disabled while the request runs and enabled again in both onError and onNext, so the
        // button cannot start a second submit in the meantime.
        binding.btnRegister.setEnabled(false);
        SpeakRetrofit.getInstance()
                .createRequest(Constant.DRALATRO_ACCOUNT, UserAccountApi.class)
                .telephoneRegisterNew(params, 1, AuthParamUtil.Pad_Sec_Name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RegisterResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "register onError: ");
                        ToastUtil.showShortTip("注册失败，请检查网络后再试");
                        if (binding != null) {
                            binding.btnRegister.setEnabled(true);
                        }
                    }

                    @Override
                    public void onNext(RegisterResult result) {
                        if (binding != null) {
                            binding.btnRegister.setEnabled(true);
                        }
                        // Success needs errno 0 and a non-empty uid; otherwise the server's errmsg
                        // is shown, or a generic failure text when errmsg is empty.
                        if (result.errno != 0 || TextUtil.isEmpty(result.getUid())) {
                            ToastUtil.showShortTip(TextUtil.isEmpty(result.errmsg) ? "注册失败" : result.errmsg);
                            return;
                        }
                        ToastUtil.showShortTip("注册成功");
                        // The account and the trimmed plain password travel in the result to the
                        // next page.
                        result.account = phone;
                        result.password = password;
                        // 注册当天登录时赠送会员的提示(MainActivity)
                        AppSharedPreferencesHelper.savePhoneRegisterTime(result.getUid(), System.currentTimeMillis());
                        // When isFirst is true, the page goes back to the bind-phone page and
                        // posts a sticky event, which EventBus keeps so that a subscriber
                        // registering after this post still receives it.
                        if (isFirst) {
                            requireActivity().onBackPressed();
                            EventBus.getDefault().postSticky(new RegisterSuccessEventBus(phone, password));
                        } else {
                            // Otherwise LoginActivity's subscriber is asked, by code
                            // INTO_BIND_INFO, to show the profile page with this result and with
                            // going back turned off.
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("result", result);
                            data.put("canBack", false);
                            EventMessage eventMessage = new EventMessage(LoginActivity.TAG);
                            eventMessage.code = LoginActivity.INTO_BIND_INFO;
                            eventMessage.data = data;
                            EventBus.getDefault().post(eventMessage);
                        }
                    }
                });
    }

    @Override
    public FragmentUserRegisterBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentUserRegisterBinding.inflate(inflater);
    }

    /**
     * Returns false: the fragment posts events but has no subscriber methods of its own.
     */
    @Override
    public boolean needEventBus() {
        return false;
    }

    /**
     * Counts down on the code button; each tick shows the whole seconds left, for example 42300 ms
     * gives "42S" because integer division drops the remainder.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (binding != null) {
                binding.btnQueryCode.setText(millisUntilFinished / 1000 + "S");
                binding.btnQueryCode.setTextColor(Color.parseColor("#BDBDBD"));
            }
        }

        @Override
        public void onFinish() {
            // At the end, the text and colour change back to the retry state; enabling the button
            // is left to the request callbacks.
            if (binding != null) {
                binding.btnQueryCode.setText("重新获取验证码");
                binding.btnQueryCode.setTextColor(Color.parseColor("#4D88FF"));
            }
        }
    }
}
