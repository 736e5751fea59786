/*
 * Screen that, depending on a mode fixed when the fragment is built, binds a student account,
 * unbinds one, or binds a phone number to the signed-in user. init sets the labels and the field
 * visibility for the mode and wires the listeners. A shared text watcher enables the button only
 * once the required fields are filled, and a click validates again, shows a loading dialog and
 * starts the matching request. All three requests post LoadingDialog.DisMissDialog in both onNext
 * and onError. On success they update the stored user through UserInfoHelper and finish the
 * activity. A sticky register-success event can pre-fill the phone and password fields while in
 * phone-binding mode.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentEbagBindBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.eventbus.RegisterSuccessEventBus;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserAccountApi;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;
import com.dralatro.user.bean.PadEbagInfo;
import com.dralatro.user.bean.PadLoginFBack;
import com.dralatro.user.bean.PadUserInfo;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The mode must be set before init runs, because init and the click handler both branch on it; the
 * factory methods below are the usual way in.
 */
public class EbagBindFragment extends BaseFragment<FragmentEbagBindBinding> {
    /**
     * Mode is also kept in the fragment arguments, so a fragment that the system recreates with the
     * no-argument constructor reads it back in onCreate.
     */
    private int mode = MODE_BIND;
    /**
     * These values are stored under the "mode" argument key. init gives any value other than 0 or
     * 1 the phone layout, but the click handler acts only on these three values.
     */
    public static final int MODE_BIND = 0;
    public static final int MODE_UNBIND = 1;
    public static final int MODE_BIND_PHONE = 2;

    /**
     * Leaves mode at MODE_BIND and sets no arguments, so onCreate keeps that default unless
     * arguments were supplied some other way.
     */
    public EbagBindFragment() {
        mode = MODE_BIND;
    }

    /**
     * Sets both the field and the argument bundle, so the chosen mode takes effect immediately and
     * also survives recreation.
     */
    public EbagBindFragment(int mode) {
        this.mode = mode;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A bundle without the "mode" key falls back to MODE_BIND instead of 0 by accident;
            // the two happen to be equal here.
            mode = getArguments().getInt("mode", MODE_BIND);
        }
    }

    public static EbagBindFragment bindInstance() {
        return new EbagBindFragment(MODE_BIND);
    }

    public static EbagBindFragment unbindInstance() {
        return new EbagBindFragment(MODE_UNBIND);
    }

    public static EbagBindFragment bindPhoneInstance() {
        return new EbagBindFragment(MODE_BIND_PHONE);
    }

    @Override
    public FragmentEbagBindBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // Inflated without the container, so the binding's root is not attached here.
        return FragmentEbagBindBinding.inflate(inflater);
    }

    @Override
    public void init(LayoutInflater inflater, View mView, Bundle savedInstanceState) {
        // Unbind needs only account and password, so the name row, its divider, the tips and the
        // register link are all hidden.
        if (mode == MODE_UNBIND) {
            binding.flNameArea.setVisibility(View.GONE);
            binding.line1.setVisibility(View.GONE);
            binding.tips.setVisibility(View.GONE);
            binding.toRegister.setVisibility(View.GONE);
            binding.tvBack.setText("解绑学生账号");
            binding.inputAccount.setHint("请输入学生账号");
            binding.btnBind.setText("解绑");
        } else if (mode == MODE_BIND){
            binding.flNameArea.setVisibility(View.VISIBLE);
            binding.line1.setVisibility(View.VISIBLE);
            binding.tips.setVisibility(View.VISIBLE);
            binding.toRegister.setVisibility(View.GONE);
            binding.tvBack.setText("绑定学生账号");
            binding.inputAccount.setHint("请输入学生账号");
            binding.btnBind.setText("绑定");
        } else {
            binding.flNameArea.setVisibility(View.GONE);
            binding.line1.setVisibility(View.GONE);
            binding.tips.setVisibility(View.VISIBLE);
            binding.toRegister.setVisibility(View.VISIBLE);
            binding.tvBack.setText("绑定手机号");
            binding.inputAccount.setHint("请输入手机号码");
            binding.btnBind.setText("绑定");
        }
        binding.tvBack.setOnClickListener(v -> {
            // Returns early when BaseApplication reports a fast click for this fragment's TAG; the
            // back and bind buttons use the same key.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            requireActivity().onBackPressed();
        });
        // The button is normally enabled only when fields are filled, but validation runs again
        // here so that a toast explains the problem. The loading dialog is shown before the
        // request, and the request's callbacks post the event that dismisses it.
        binding.btnBind.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            if (mode == MODE_UNBIND) {
                if (checkUnbind()) {
                    new LoadingDialog(requireActivity()).show();
                    unbind();
                }
            } else if (mode == MODE_BIND) {
                if (checkBind()) {
                    new LoadingDialog(requireActivity()).show();
                    bind();
                }
            } else if (mode == MODE_BIND_PHONE) {
                if (checkBind()) {
                    new LoadingDialog(requireActivity()).show();
                    bindPhone();
                }
            }
        });
        binding.toRegister.setOnClickListener(v -> {
            // Posts a message addressed to LoginActivity.TAG with code 10009 and data true; how it
            // is handled is up to the receiver of that tag.
            EventMessage eventMessage = new EventMessage(LoginActivity.TAG);
            eventMessage.code = 10009;
            eventMessage.data = true;
            EventBus.getDefault().post(eventMessage);
        });
        // One watcher is shared by all three inputs, so editing any field re-evaluates the button
        // state through checkBindEnabled.
        TextWatcher  textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBindEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        binding.inputAccount.addTextChangedListener(textWatcher);
        binding.inputName.addTextChangedListener(textWatcher);
        binding.inputPassword.addTextChangedListener(textWatcher);
        // Starts disabled; only the watcher turns the button on, and only after text changes.
        binding.btnBind.setEnabled(false);
    }

    /**
     * Computes the button state from trimmed text. Account and password are always required, and
     * the name is required only in MODE_BIND. For example, in MODE_BIND with account "s1",
     * password "p" and name "  ", the name trims to empty and the button stays disabled. In
     * MODE_BIND_PHONE the same input enables it.
     */
    private void checkBindEnabled() {
        // Guards against the watcher firing when the binding is not available.
        if (binding == null) {
            return;
        }
        String account = binding.inputAccount.getText().toString().trim();
        String password = binding.inputPassword.getText().toString().trim();
        String name = binding.inputName.getText().toString().trim();
        if (TextUtil.isEmpty(account) || TextUtil.isEmpty(password)) {
            binding.btnBind.setEnabled(false);
        } else {
            if (mode == MODE_BIND && TextUtil.isEmpty(name)) {
                binding.btnBind.setEnabled(false);
            } else {
                binding.btnBind.setEnabled(true);
            }
        }
    }

    /**
     * Checks run in the order account, then name (MODE_BIND only), then password, and only the
     * first failure is toasted. Phone binding reuses this check, with the account field holding
     * the phone number.
     */
    private boolean checkBind() {
        String account = binding.inputAccount.getText().toString().trim();
        String password = binding.inputPassword.getText().toString().trim();
        String name = binding.inputName.getText().toString().trim();
        if (TextUtil.isEmpty(account)) {
            ToastUtil.showShortTip("学生账号不能为空");
            return false;
        }
        if (mode == MODE_BIND && TextUtil.isEmpty(name)) {
            ToastUtil.showShortTip("名字不能为空");
            return false;
        }
        if (TextUtil.isEmpty(password)) {
            ToastUtil.showShortTip("密码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Same as checkBind without the name check, since the unbind layout hides the name field.
     */
    private boolean checkUnbind() {
        String account = binding.inputAccount.getText().toString().trim();
        String password = binding.inputPassword.getText().toString().trim();
        if (TextUtil.isEmpty(account)) {
            ToastUtil.showShortTip("学生账号不能为空");
            return false;
        }
        if (TextUtil.isEmpty(password)) {
            ToastUtil.showShortTip("密码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Sends the trimmed phone number, the password, a false flag and the current user id through
     * UserInfoServiceManager. The subscriber runs UI code, so the toasts and finish() depend on
     * the manager delivering callbacks on the main thread.
     */
    private void bindPhone() {
        UserInfoServiceManager.bindPhone(binding.inputAccount.getText().toString().trim(),
                binding.inputPassword.getText().toString().trim(),
                false, UserInfoHelper.getInstance().getUserId(), new Subscriber<PadLoginFBack>() {
                    @Override
                    public void onCompleted() {
                        
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "bind onError: ");
                        e.printStackTrace();
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("绑定异常");
                    }

                    @Override
                    public void onNext(PadLoginFBack result) {
                        Logger.i(TAG + "bind onNext: " + result.getErrmsg());
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        // Errno 0 means success. The existing user object is kept, marked with
                        // login mode 3, and given a new PadUserInfo that holds only the returned
                        // uid and mobile. It is then saved with the second argument false.
                        if (result.getErrno() == 0) {
                            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                            userInfo.setLoginMode(3);
                            PadUserInfo padUserInfo = new PadUserInfo();
                            padUserInfo.uid = result.getUid();
                            padUserInfo.mobile = result.getMobile();
                            userInfo.setPadUserInfo(padUserInfo);
                            UserInfoHelper.getInstance().upDateUserInfo(userInfo, false);
                            ToastUtil.showShortTip("绑定成功");
                            requireActivity().finish();
                        } else {
                            // On a non-zero errno the server's errmsg is shown as is, and the
                            // screen stays open for another attempt.
                            ToastUtil.showShortTip(result.getErrmsg());
                        }
                    }
                });
    }

    /**
     * Sends userAccount, password and userName as a map, together with the signature from
     * SpeakRetrofit. The work is subscribed on the io scheduler and observed on the main thread,
     * so the callbacks can touch views and show toasts.
     */
    private void bind() {
        String account = binding.inputAccount.getText().toString().trim();
        String password = binding.inputPassword.getText().toString().trim();
        String name = binding.inputName.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("userAccount", account);
        map.put("password", password);
        map.put("userName", name);
        SpeakRetrofit.getInstance().createRequest(UserAccountApi.class)
                .bindEbag(map, SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<PadUserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "bind onError: ");
                        e.printStackTrace();
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("绑定异常");
                    }

                    @Override
                    public void onNext(BackData<PadUserInfo> result) {
                        Logger.i(TAG + "bind onNext: " + result.getErrmsg());
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        // Success needs both errno 0 and non-null data. Errno 0 with null data
                        // falls through to the failure toast.
                        if (result.getErrno() == 0 && result.getData() != null) {
                            PadUserInfo info = result.getData();
                            // The stored user is replaced with one built from the returned
                            // account. The encoded password is copied from the current user before
                            // saving, since the new object is not given one otherwise here. VIP
                            // info is then refreshed for the new account.
                            UserInfo userInfo = new UserInfo(info);
                            userInfo.setEncodePassword(UserInfoHelper.getInstance().getUserInfo().getEncodePassword());
                            UserInfoHelper.getInstance().upDateUserInfo(userInfo);
                            VipInfoHelper.getInstance().updateVipInfo();
                            ToastUtil.showShortTip("绑定成功");
                            requireActivity().finish();
                        } else {
                            ToastUtil.showShortTip("绑定失败，" + result.getErrmsg());
                        }
                    }
                });
    }

    /**
     * Sends only userAccount and password; the server's reply may carry the center account that
     * remains after unbinding.
     */
    private void unbind() {
        String account = binding.inputAccount.getText().toString().trim();
        String password = binding.inputPassword.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("userAccount", account);
        map.put("password", password);
        SpeakRetrofit.getInstance().createRequest(UserAccountApi.class)
                .unbindEbag(map, SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<PadEbagInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "unbind onError: ");
                        e.printStackTrace();
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("解绑异常");
                    }

                    @Override
                    public void onNext(BackData<PadEbagInfo> result) {
                        Logger.i(TAG + "unbind onNext: " + result.getErrmsg());
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        // When center_account is null, the stored user is left unchanged, yet
                        // success is still toasted and the activity finishes.
                        if (result.getErrno() == 0) {
                            if (result.getData().center_account != null) {
                                PadUserInfo info = result.getData().center_account;
                                // relate_user is cleared on the returned account before it is
                                // stored, so the saved user carries no linked account.
                                info.relate_user = null;
                                UserInfo userInfo;
                                // With login mode 2, the stored user is rebuilt from the returned
                                // center account and keeps the current encoded password. With any
                                // other mode, the current user is kept but reset to login mode 0
                                // and stripped of its pad info. In both cases the user is saved
                                // and VIP info is refreshed.
                                if (UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 2) {
                                    userInfo = new UserInfo(info);
                                    userInfo.setEncodePassword(UserInfoHelper.getInstance().getUserInfo().getEncodePassword());
                                } else {
                                    userInfo = UserInfoHelper.getInstance().getUserInfo();
                                    userInfo.setLoginMode(0);
                                    userInfo.setPadUserInfo(null);
                                }
                                UserInfoHelper.getInstance().upDateUserInfo(userInfo);
                                VipInfoHelper.getInstance().updateVipInfo();
                            }
                            ToastUtil.showLongTip("解绑成功");
                            requireActivity().finish();
                        } else {
                            ToastUtil.showShortTip(result.getErrmsg());
                        }
                    }
                });
    }

    /**
     * Answers true to the base class's EventBus query; the subscriber below needs the fragment to
     * be registered to receive anything.
     */
    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Being sticky, an event posted before this fragment registered is still delivered on
     * registration. Removing it at once stops it from reaching later subscribers. Outside phone
     * mode, or without a view, the event is still consumed, just not applied. Setting the text
     * triggers the shared watcher, so the button state updates to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void RegisterSuccessEventBus(RegisterSuccessEventBus eventBus) {
        EventBus.getDefault().removeStickyEvent(eventBus);
        if (binding != null && mode == MODE_BIND_PHONE) {
            binding.inputAccount.setText(eventBus.getAccount());
            binding.inputPassword.setText(eventBus.getPassword());
        }
    }
}
