/*
 * Lets a logged-in user change their password, sending the request to one of two server endpoints
 * depending on the login mode read in init. Every edit in the three password fields calls
 * confirmBtnClickable, which restyles the confirm button. All taps go through onClick, which
 * dispatches on view id. Confirm runs local checks, then changePadPassWord or changeEBagPassWord.
 * Each of these re-checks the new password's format before calling UserInfoServiceManager with an
 * OkHttp Callback. On success, both paths finish other activities, pop three back-stack entries,
 * log the user out and post an EventMessage tagged for LoginActivity.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.ActivityStack;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentChangePasswordBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.UserInfoServiceManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChangePasswordFragment extends BaseFragment<FragmentChangePasswordBinding> implements View.OnClickListener {
    /**
     * Shown only as hint text in the tips view; the real format check is
     * TextUtil.isQualifiedPasswords, so editing this text does not change what is accepted.
     */
    private final String TIP = "密码8-16位，需包含大小写字母、数字以及特殊符号，比如：Ab@123456";

    // 1: phone (pad) account, otherwise student account
    private int loginMode = 0;

    /**
     * The Bundle is empty and nothing reads arguments; all state comes from UserInfoHelper when
     * init runs.
     */
    public static ChangePasswordFragment newInstance() {
        Bundle args = new Bundle();
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(LayoutInflater layoutInflater, View view, Bundle savedInstanceState) {
        // With no logged-in user, loginMode stays 0, so the student-account title and
        // changeEBagPassWord are chosen.
        if (UserInfoHelper.getInstance().isUserLogin()) {
            loginMode = UserInfoHelper.getInstance().getUserInfo().getLoginMode();
        }
        // Chains keyboard focus old → new → again, so the "next" key walks the form in order.
        binding.oldPassword.setNextFocusDownId(binding.newPassword.getId());
        binding.newPassword.setNextFocusDownId(binding.againNewPassword.getId());
        if (loginMode == 1) {
            binding.buttonBack.setText("修改手机号密码");
        } else {
            binding.buttonBack.setText("修改学生账号密码");
        }
        binding.tips.setText(TIP);
        // Each watcher re-checks all three fields, not just its own, because the button style
        // depends on every field being non-empty.
        binding.oldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.oldPassword.setOnFocusChangeListener((v, hasFocus) -> {
        });
        binding.newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.newPassword.setOnFocusChangeListener((v, hasFocus) -> {
        });
        binding.againNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.againNewPassword.setOnFocusChangeListener((v, hasFocus) -> {
        });
        // The GO key on the last field runs the same validation as tapping confirm; returning
        // false leaves the editor's default handling in place.
        binding.againNewPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                onClick(binding.confirm);
            }
            return false;
        });
        binding.confirm.setOnClickListener(this);
        binding.buttonBack.setOnClickListener(this);
        // Taps on the edit texts themselves reach onClick but match no case, so they do nothing
        // there.
        binding.oldPassword.setOnClickListener(this);
        binding.newPassword.setOnClickListener(this);
        binding.againNewPassword.setOnClickListener(this);
        binding.oldPasswordCleanBtn.setOnClickListener(this);
        binding.newPasswordSeeBtn.setOnClickListener(this);
        binding.newPasswordCleanBtn.setOnClickListener(this);
        binding.againNewPasswordSeeBtn.setOnClickListener(this);
        binding.againNewPasswordCleanBtn.setOnClickListener(this);
    }

    @Override
    public FragmentChangePasswordBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentChangePasswordBinding.inflate(inflater, container, false);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every click ends in one of these cases or falls through the switch with no effect.
            case R.id.button_back:
                requireActivity().onBackPressed();
                break;
            case R.id.confirm:
                // The checks run in order and stop at the first failure. With old filled and both
                // new fields empty, only the new-password toast appears.
                if (binding.oldPassword.getText().length() == 0) {
                    ToastUtil.showShortTip("请输入旧密码");
                    return;
                }
                if (binding.newPassword.getText().length() == 0) {
                    ToastUtil.showShortTip("请输入新密码");
                    return;
                }
                if (binding.againNewPassword.getText().length() == 0) {
                    ToastUtil.showShortTip("请再次输入新密码");
                    return;
                }
                // Compared only after all three fields are non-empty, and exactly, with no
                // trimming: "Ab@12345 " and "Ab@12345" count as different.
                if (!binding.newPassword.getText().toString().equals(binding.againNewPassword.getText().toString())) {
                    ToastUtil.showShortTip("请确保两次输入的新密码一致");
                    return;
                }
                if (loginMode == 1) {
                    changePadPassWord();
                } else {
                    changeEBagPassWord();
                }
                break;
            case R.id.old_password_clean_btn:
                binding.oldPassword.setText("");
                break;
            case R.id.new_password_see_btn:
                // The caret position is saved before the transformation method is swapped and
                // restored after it, so toggling visibility leaves the caret where the user had
                // it.
                int currSelectPosition = binding.newPassword.getSelectionEnd();
                // The button's selected flag records visibility. Selected means plain text with
                // the see icon; unselected means masked text with the closed icon.
                if (binding.newPasswordSeeBtn.isSelected()) {
                    binding.newPasswordSeeBtn.setSelected(false);
                    binding.newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.newPasswordSeeBtn.setBackground(requireContext().getResources().getDrawable(R.mipmap.icon_close_password));
                } else {
                    binding.newPasswordSeeBtn.setSelected(true);
                    binding.newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.newPasswordSeeBtn.setBackground(requireContext().getResources().getDrawable(R.mipmap.icon_see_password));
                }
                binding.newPassword.setSelection(currSelectPosition);
                break;
            case R.id.new_password_clean_btn:
                binding.newPassword.setText("");
                break;
            case R.id.again_new_password_see_btn:
                // Reuses the variable declared in the earlier case, since both cases share the
                // switch's scope.
                currSelectPosition = binding.againNewPassword.getSelectionEnd();
                if (binding.againNewPasswordSeeBtn.isSelected()) {
                    binding.againNewPasswordSeeBtn.setSelected(false);
                    binding.againNewPasswordSeeBtn.setBackground(requireContext().getResources().getDrawable(R.mipmap.icon_close_password));
                    binding.againNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    binding.againNewPasswordSeeBtn.setSelected(true);
                    binding.againNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.againNewPasswordSeeBtn.setBackground(requireContext().getResources().getDrawable(R.mipmap.icon_see_password));
                }
                binding.againNewPassword.setSelection(currSelectPosition);
                break;
            case R.id.again_new_password_clean_btn:
                binding.againNewPassword.setText("");
                break;
        }
    }

    /**
     * Returns silently if the view binding is gone, e.g. after the view is destroyed, before any
     * field is read.
     */
    private void changePadPassWord() {
        if (binding == null) {
            return;
        }
        if (TextUtil.isEmpty(binding.newPassword.getText().toString())) {
            ToastUtil.showShortTip("请输入密码");
            return;
        }
        // A new password that fails this check stops the request here, after the match check in
        // onClick has already passed.
        if (!TextUtil.isQualifiedPasswords(binding.newPassword.getText().toString())) {
            ToastUtil.showShortTip("新密码不合规范,应该含有数字和大小写字母,且大于等于8位小于等于16位");
            return;
        }
        // The phone path identifies the user by account name and sends no token, unlike
        // changeEBagPassWord.
        UserInfoServiceManager.changePadPassWord(UserInfoHelper.getInstance().getUserInfo().getUserAccount(), binding.oldPassword.getText().toString(), binding.newPassword.getText().toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ToastUtil.showShortTip(e.getMessage());
                Logger.e(e, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only a successful HTTP status with a body is parsed. Errno 0 is success; any
                // other value shows a toast with the server's errmsg appended.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String string = response.body().string();
                        JSONObject jsonObject = new JSONObject(string);
                        String errMsg = jsonObject.optString("errmsg");
                        int code = jsonObject.optInt("errno");
                        if (code == 0) {
                            ToastUtil.showTip("密码修改成功", Toast.LENGTH_SHORT);
                            // Other activities are finished first, then three pops are queued on
                            // the parent fragment manager. Each call queues one pop, and calls
                            // made on a shorter stack do nothing. Logout and the event come after.
                            ActivityStack.getInstance().clearAllActivityFinishNoCurrentActivity(requireActivity().getClass());
                            getParentFragmentManager().popBackStack();
                            getParentFragmentManager().popBackStack();
                            getParentFragmentManager().popBackStack();
                            UserInfoHelper.getInstance().userLogout();
                            EventMessage message = new EventMessage(LoginActivity.TAG);
                            message.code = 10004;
                            // Data 1 marks the phone-account path; the student path posts 0 with
                            // the same code.
                            message.data = 1;
                            EventBus.getDefault().post(message);
                        } else {
                            Logger.i("requestPadDetailData   onResponse: " + errMsg);
                            ToastUtil.showShortTip("修改密码失败，" + errMsg);
                        }
                    } catch (Exception e) {
                        // Parsing and teardown errors are only logged under the base fragment's
                        // TAG; the user gets no toast.
                        Logger.e(e, TAG);
                    }
                } else {
                    // An unsuccessful status or a missing body is logged only; no message reaches
                    // the user.
                    Logger.i("onResponse: " + response.message());
                }
            }
        });
    }

    /**
     * The student path sends the user id and the session token, where changePadPassWord sends the
     * account name.
     */
    private void changeEBagPassWord() {
        if (binding == null) {
            return;
        }
        if (TextUtil.isEmpty(binding.newPassword.getText().toString())) {
            ToastUtil.showShortTip("请输入密码");
            return;
        }
        if (!TextUtil.isQualifiedPasswords(binding.newPassword.getText().toString())) {
            ToastUtil.showShortTip("新密码不合规范,应该含有数字和大小写字母,且大于等于8位小于等于16位");
            return;
        }
        UserInfoServiceManager.changeEBagPassWord(UserInfoHelper.getInstance().getUserId(), binding.oldPassword.getText().toString(), binding.newPassword.getText().toString(), UserInfoHelper.getInstance().getToken(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ToastUtil.showShortTip(e.getMessage());
                Logger.e(e, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is parsed into FBackData whatever the HTTP status, so an error page
                    // that parses still goes through the responseNo branches.
                    String responseData = response.body().string();
                    Logger.i("onResponse: " + responseData);
                    FBackData backData = GsonInstance.getInstance().getGson().fromJson(responseData, FBackData.class);
                    // On success, runs the same teardown as the phone path but posts data 0.
                    if (backData.getResponseNo() == FBackData.Success) {
                        ToastUtil.showTip("密码修改成功", Toast.LENGTH_SHORT);
                        ActivityStack.getInstance().clearAllActivityFinishNoCurrentActivity(requireActivity().getClass());
                        getParentFragmentManager().popBackStack();
                        getParentFragmentManager().popBackStack();
                        getParentFragmentManager().popBackStack();
                        UserInfoHelper.getInstance().userLogout();
                        EventMessage message = new EventMessage(LoginActivity.TAG);
                        message.code = 10004;
                        message.data = 0;
                        EventBus.getDefault().post(message);
                    } else if (backData.getResponseNo() == FBackData.Already_Logged_In_Elsewhere) {
                        ToastUtil.showTip("请重新登录", Toast.LENGTH_SHORT);
                    } else {
                        // Any other responseNo shows the server's message as the toast text.
                        ToastUtil.showTip(backData.getResponseMsg(), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // Any failure here is only logged under TAG, including a JSON parse error.
                    Logger.e(e, TAG);
                }
            }
        });
    }

    /**
     * Only the background changes; the button stays clickable, so onClick's empty-field checks are
     * what actually block an incomplete submit.
     */
    private void confirmBtnClickable() {
        if (binding.oldPassword.getText().length() > 0 && binding.newPassword.getText().length() > 0 && binding.againNewPassword.getText().length() > 0) {
            binding.confirm.setBackground(requireContext().getDrawable(R.drawable.bg_btn_change_password));
        } else {
            binding.confirm.setBackground(requireContext().getDrawable(R.drawable.bg_btn_change_password_nor));
        }
    }
}
