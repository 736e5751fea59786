/*
 * Drives a reset-password screen where the user asks for an SMS code for a phone number and then
 * submits the number, the code and a new password. Tapping the code button checks the number,
 * disables the button, starts a 60-second countdown on its label and sends the request. A
 * successful reply stores the returned serial in a field, and changePassword later sends that
 * serial with the code. Both requests run on an IO thread and deliver results on the main thread,
 * so their callbacks can update views.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.AESUtil;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.MD5Util;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentRetrievePasswordBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.MobileVerifyResult;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.RetrievePasswordResult;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserAccountApi;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description 忘记密码
 */
public class RetrievePasswordFragment extends BaseFragment<FragmentRetrievePasswordBinding> {
    /**
     * Loading dialog that showLoadingDialog creates on its first call and then reuses; it is null
     * until then.
     */
    private LoadingDialog mDialog;
    /**
     * Stays null until a code request reports sms_result "200", and each later successful request
     * overwrites it; changePassword sends whatever value it holds at that moment.
     */
    private String serial;          //发送验证码后,返回的serial
    /**
     * Whether the password field shows plain text; it starts false, so the field starts masked,
     * and each accepted tap on the eye button flips it.
     */
    private boolean showPassword = false;

    public static RetrievePasswordFragment newInstance() {
        return new RetrievePasswordFragment();
    }

    /**
     * Wires the four click listeners on the bound views; each handler first calls isFastClick with
     * this fragment's TAG and ignores the tap when that returns true.
     */
    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {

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
            this.showPassword = !showPassword;
            if (showPassword) {
                binding.btnShowPassword.setBackgroundResource(R.mipmap.icon_eyes_open);
                // Dropping TYPE_TEXT_VARIATION_PASSWORD shows the characters as typed; the else
                // branch adds it back to mask them again.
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
            // Trimmed, so spaces around the number do not make the empty or format checks fail.
            String phone = binding.inputPhoneNumber.getText().toString().trim();
            if (TextUtil.isEmpty(phone)) {
                ToastUtil.showShortTip("号码不能为空");
                return;
            }
            if (!TextUtil.isTelephoneNumber(phone)) {
                ToastUtil.showShortTip("号码格式错误");
                return;
            }
            // The button is re-enabled only by the getMobileVerity callbacks; the countdown timer
            // below changes its label and colour but never its enabled state.
            binding.btnQueryCode.setEnabled(false);
            // 60 * 1000 ms in total with a tick every 1000 ms, so the label counts the remaining
            // whole seconds down from about 60.
            CodeCountDownTimer countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
            countDownTimer.start();
            getMobileVerity(phone);
        });

        //提交更改密码申请
        binding.btnChange.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // checkChange shows its own toast when it fails, so nothing more is done here.
            if (checkChange()) {
                changePassword();
            }
        });
    }

    /**
     * 检验输入框内容是否规范
     */
    private boolean checkChange() {
        // Checks run in the order phone, password, code; the first failure shows one toast and
        // returns false.
        String phone = binding.inputPhoneNumber.getText().toString().trim();
        // The password is trimmed before it is checked, so spaces at its ends are never counted.
        String password = binding.inputPassword.getText().toString().trim();
        String code = binding.inputCode.getText().toString().trim();

        if (!TextUtil.isTelephoneNumber(phone)) {
            ToastUtil.showShortTip("请正确填写手机号吗");
            return false;
        }
        if (!TextUtil.isQualifiedPasswords(password)) {
            ToastUtil.showShortTip("密码不合规范,应该含有数字和大小写字母,且大于等于8位小于等于16位");
            return false;
        }
        // Only emptiness is checked for the code, not its length or characters.
        if (TextUtil.isEmpty(code)) {
            ToastUtil.showShortTip("验证码不能为空");
            return false;
        }
        return true;
    }

    /**
     * 获取手机验证码
     */
    private void getMobileVerity(String telephone) {
        // The sn entry is a signature from AuthParamUtil over a fixed first argument and the phone
        // number.
        Map<String, Object> params = new HashMap<>();
        params.put("sn", AuthParamUtil.getSignature("00000000", telephone));

        String mobile1;
        try {
            // If encryption throws, the plain number is sent instead and the error is logged, so
            // the request still goes out.
            mobile1 = AESUtil.encrypt(telephone, "YOUR_AES_KEY");
        } catch (Exception e) {
            mobile1 = telephone;
            Logger.e(e, "register onError: " + e.getMessage());
        }
        params.put("mobile", mobile1);
        // Uses UserAccountApi under the account base constant; subscribeOn(io) runs the call off
        // the UI thread and observeOn(mainThread) brings the callbacks back to it.
        SpeakRetrofit.getInstance()
                .createRequest(Constant.DRALATRO_ACCOUNT, UserAccountApi.class)
                .queryMobileVerify(params, 1, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MobileVerifyResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getMobileVerity onError: ");
                        e.printStackTrace();
                        // The view update is skipped when binding is null; otherwise the button is
                        // re-enabled so the user can ask again.
                        if (binding != null) {
                            binding.btnQueryCode.setEnabled(true);
                        }
                    }

                    @Override
                    public void onNext(MobileVerifyResult result) {
                        Logger.d(TAG + "getMobileVerity onNext: return code=" + result.sms_result);
                        // sms_result is compared as the string "200"; any other value shows errmsg
                        // and leaves the earlier serial unchanged.
                        if ("200".equals(result.sms_result)) {
                            serial = result.serial;
                        } else {
                            ToastUtil.showShortTip(result.errmsg);
                        }
                        // Re-enabled on both outcomes, while the countdown keeps changing the
                        // label.
                        if (binding != null) {
                            binding.btnQueryCode.setEnabled(true);
                        }
                    }
                });

    }

    /**
     * 提交更改密码申请
     */
    private void changePassword() {
        String phone = binding.inputPhoneNumber.getText().toString().trim();
        String password = binding.inputPassword.getText().toString().trim();
        String code = binding.inputCode.getText().toString().trim();

        Map<String, Object> params = new HashMap<>();
        // Unlike the code request, this signature uses the no-argument getSignature.
        params.put("sn", AuthParamUtil.getSignature());
        String mobile1;
        try {
            mobile1 = AESUtil.encrypt(phone, "YOUR_AES_KEY");
        } catch (Exception e) {
            mobile1 = phone;
            Logger.e(e, "register onError: " + e.getMessage());
        }
        params.put("mobile", mobile1);

        // Holds null if no code request has succeeded yet.
        params.put("serial", serial);
        params.put("verify", code);
        //md5
        params.put("password", MD5Util.getMd5(password));

        SpeakRetrofit.getInstance()
                .createRequest(Constant.DRALATRO_ACCOUNT, UserAccountApi.class)
                .resetTelephonePassword(params, 1, "YOUR_APP_SECRET")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RetrievePasswordResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "changePassword onError: ");
                        e.printStackTrace();
                        // On a failed request the inputs stay filled, so the user can tap submit
                        // again.
                        ToastUtil.showShortTip("操作异常");
                    }

                    @Override
                    public void onNext(RetrievePasswordResult result) {
                        Logger.i(TAG + "changePassword onNext: ");
                        // errno 0 means success. The getActivity check keeps requireActivity from
                        // throwing when the fragment is no longer attached.
                        if (result.errno == 0) {
                            ToastUtil.showShortTip("重置密码成功");
                            if (getActivity() != null) {
                                requireActivity().onBackPressed();
                            }
                        } else {
                            ToastUtil.showShortTip(result.errmsg);
                        }
                    }
                });
    }

    /**
     * Loading显示
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(requireActivity());
        }
        mDialog.show();
    }

    /**
     * Loading取消
     */
    private void cancelLoadingDialog() {
        // Dismisses only a dialog that showLoadingDialog has created.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public FragmentRetrievePasswordBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentRetrievePasswordBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    /**
     * Changes only the text and colour of btnQueryCode; enabling the button is left to the request
     * callbacks.
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (binding != null) {
                // Integer division drops the milliseconds, so 45999 ms left shows "45S".
                binding.btnQueryCode.setText(millisUntilFinished / 1000 + "S");
                binding.btnQueryCode.setTextColor(Color.parseColor("#BDBDBD"));
            }
        }

        @Override
        public void onFinish() {
            if (binding != null) {
                // At the end the label asks the user to request again, and the text goes back to
                // the active blue.
                binding.btnQueryCode.setText("重新获取验证码");
                binding.btnQueryCode.setTextColor(Color.parseColor("#4D88FF"));
            }
        }
    }
}
