/*
 * Cancels a pad account after an SMS check of the phone number linked to the user. The number
 * comes from the user account in login mode 1, and from the pad user info otherwise. Asking for a
 * code starts a 60-second countdown on the button and sends the encrypted number. A successful
 * reply stores a serial, and the cancellation request must carry it along with the typed code. A
 * successful cancellation logs out, finishes the activities and opens the login screen.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.AESUtil;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.ActivityStack;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentPadCancellationBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.CancellationResult;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.MobileVerifyResult;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserAccountApi;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * <p>注销Pad账号</p>
 */
public class PadCancellationFragment extends BaseFragment<FragmentPadCancellationBinding> {

    /**
     * Set once in init and used for both the code request and the cancellation, so the two always
     * refer to the same number.
     */
    private String telephone;
    /**
     * Stays null until a code request succeeds, and each later success replaces it. The cancel
     * button refuses to proceed while it is empty.
     */
    private String serial;

    @Override
    public void init(LayoutInflater layoutInflater, View view, Bundle bundle) {
        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
        // login mode 1: pad account
        if(userInfo.getLoginMode() == 1){
            telephone = userInfo.getUserAccount();
        }else {
            telephone = userInfo.getPadUserInfo().getMobile();
        }
        binding.tvTelephone.setText(telephone);
        binding.tvBack.setOnClickListener((v) -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            requireActivity().onBackPressed();
        });
        // Switches the cancel button to the active background whenever the trimmed input is not
        // empty.
        binding.inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtil.isNotEmpty(s.toString().trim())){
                    binding.btnRegister.setBackgroundResource(R.drawable.bg_dialog_btn_apply_cancellation);
                }else {
                    binding.btnRegister.setBackgroundResource(R.drawable.bg_btn_apply_cancellation);
                }
            }
        });
        binding.btnQueryCode.setOnClickListener((v) -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // This check runs before the countdown, so an invalid number leaves the button enabled
            // and sends no request.
            if (!TextUtil.isTelephoneNumber(telephone)) {
                ToastUtil.showShortTip("号码格式错误");
                return;
            }
            // The button stays disabled until the timer's onFinish, whatever the request returns.
            // A failed request still blocks a retry for the full 60 seconds.
            binding.btnQueryCode.setEnabled(false);
            // The countdown lasts 60 × 1000 ms and ticks every 1000 ms.
            new CodeCountDownTimer(60 * 1000, 1000).start();
            getMobileVerity(telephone);
        });

        binding.btnRegister.setOnClickListener((v) -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // The empty-code check comes first. A user with no code and no serial sees "code can't
            // be empty" before "get a code first".
            if (TextUtil.isEmpty(binding.inputCode.getText().toString().trim())) {
                ToastUtil.showShortTip("验证码不能为空");
                return;
            }
            if (TextUtil.isEmpty(serial)) {
                ToastUtil.showShortTip("请先获取验证码");
                return;
            }
            cancellation();
        });

        // Kept in a field so that onDestroyView can remove it.
        binding.inputCode.addTextChangedListener(textWatcher);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the untrimmed length, so six characters of any kind, spaces included, select
            // the active background.
            if(s.length() >= 6){
                binding.btnRegister.setBackground(requireContext().getDrawable(R.drawable.bg_dialog_btn_apply_cancellation));
            }else{
                binding.btnRegister.setBackground(requireContext().getDrawable(R.drawable.bg_btn_apply_cancellation));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The sn field is a signature computed from the plain number. The number is AES-encrypted, and
     * if encryption throws, the error is logged and the unencrypted number is sent.
     */
    private void getMobileVerity(String mobile) {
        Map<String, Object> querySubject = new HashMap<>();
        querySubject.put("sn", AuthParamUtil.getSignature(mobile));
        String key = "YOUR_AES_KEY";
        String encryptMobile = mobile;
        try {
            encryptMobile = AESUtil.encrypt(encryptMobile, key);
        } catch (Exception e) {
            Logger.e(e, "register onError: " + e.getMessage());
        }
        querySubject.put("mobile", encryptMobile);
        // Both the request and its reply stay on io threads. onNext only records the serial or
        // shows the server's message.
        SpeakRetrofit.getInstance().createRequest(Constant.DRALATRO_ACCOUNT, UserAccountApi.class).queryMobileVerify(querySubject, 1,"pad_sec")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<MobileVerifyResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getMobileVerity onError: ", e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(MobileVerifyResult mobileVerifyResult) {
                        Logger.d(TAG + "getMobileVerity onNext: return code=" + mobileVerifyResult.sms_result);
                        // Only an sms_result of exactly "200" counts as success. Any other value
                        // leaves the previous serial in place.
                        if ("200".equals(mobileVerifyResult.sms_result)) {
                            serial = mobileVerifyResult.serial;
                        } else {
                            ToastUtil.showShortTip(mobileVerifyResult.errmsg);
                        }
                    }
                });
    }

    /**
     * Unlike the code request, sn here is the signature with no arguments. The mobile is encrypted
     * the same way, with the same fallback to plain text. The serial is passed through
     * emptyIfNull.
     */
    private void cancellation() {
        String code = binding.inputCode.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("sn", AuthParamUtil.getSignature());
        String key = "YOUR_AES_KEY";
        String encryptMobile = telephone;
        try {
            encryptMobile = AESUtil.encrypt(encryptMobile, key);
        } catch (Exception e) {
            Logger.e(e, "register onError: " + e.getMessage());
        }
        params.put("mobile", encryptMobile);
        params.put("serial", TextUtil.emptyIfNull(serial));
        params.put("verify", code);
        SpeakRetrofit.getInstance().createRequest(Constant.DRALATRO_ACCOUNT, UserAccountApi.class).cancellationPadAccount(params, 1,"pad_sec")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<CancellationResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "cancellation onError: ");
                        e.printStackTrace();
                        ToastUtil.showShortTip("操作异常");
                    }

                    @Override
                    public void onNext(CancellationResult cancellationResult) {
                        Logger.d(TAG + "cancellation onNext: " + cancellationResult.errmsg);
                        // On success the local login is cleared and the activities are finished
                        // before LoginActivity is started from the application context. On failure
                        // the server's errmsg is shown and the user stays on this screen.
                        if (cancellationResult.success) {
                            UserInfoHelper.getInstance().userLogout();
                            ActivityStack.getInstance().clearAllActivityFinish(false);
                            Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortTip(cancellationResult.errmsg);
                        }
                    }
                });
    }

    @Override
    public FragmentPadCancellationBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentPadCancellationBinding.inflate(inflater);
    }

    @Override
    public void onDestroyView() {
        // Removes only the field watcher that init registered.
        binding.inputCode.removeTextChangedListener(textWatcher);
        super.onDestroyView();
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    /**
     * Updates the code button's label and its re-enable state. The timer is never stored or
     * cancelled, so it keeps ticking after the view is destroyed, and each callback checks binding
     * for null.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (binding != null) {
                // Shows the seconds left, rounded down: 59,500 ms appears as "59S".
                binding.btnQueryCode.setText(millisUntilFinished / 1000 + "S");
                binding.btnQueryCode.setTextColor(Color.parseColor("#BDBDBD"));
            }
        }

        @Override
        public void onFinish() {
            if (binding != null) {
                // Resets the label to "get code again" and re-enables the button, which allows
                // another code request.
                binding.btnQueryCode.setText("重新获取验证码");
                binding.btnQueryCode.setTextColor(Color.parseColor("#4D88FF"));
                binding.btnQueryCode.setEnabled(true);
            }
        }
    }
}
