/*
 * Lets a logged-in user ask to change their name and class. The stored values from UserInfoHelper
 * appear as hints, which are cleared while a field has focus and read again when it loses focus.
 * Apply opens a confirmation dialog, and confirming posts the request; any field left empty falls
 * back to its stored value. Responses arrive on an IO thread, so the errno 7000 notice dialog is
 * posted to the main handler.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUserChangeDataBinding;
import com.dralatro.user.UserInfoHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * @Description 用户修改用户信息
 */
public class UserChangeDataFragment extends BaseFragment<FragmentUserChangeDataBinding> implements View.OnClickListener {

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public UserChangeDataFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment UserChangeDataFragment.
     */
    public static UserChangeDataFragment newInstance() {
        // An empty bundle is still set, so getArguments returns non-null.
        Bundle args = new Bundle();
        UserChangeDataFragment fragment = new UserChangeDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        //setHint
        binding.editName.setHint(UserInfoHelper.getInstance().getUserInfo().getUserName());
        // The class hint is set only when a class name is stored; the name hint is always set.
        if (UserInfoHelper.getInstance().getUserInfo().getUserClassName() != null) {
            binding.editClass.setHint(UserInfoHelper.getInstance().getUserInfo().getUserClassName());
        }
        //set next edittext focus
        binding.editName.setNextFocusDownId(R.id.edit_class);
        //set listener
        binding.buttonBack.setOnClickListener(this);
        binding.applyChange.setOnClickListener(this);
        // The hint is emptied while the field has focus and read again from UserInfoHelper when it
        // loses focus, so a changed stored name shows on blur.
        binding.editName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.editName.setHint("");
            } else {
                binding.editName.setHint(UserInfoHelper.getInstance().getUserInfo().getUserName());
            }
        });
        binding.editClass.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.editClass.setHint("");
            } else {
                binding.editClass.setHint(UserInfoHelper.getInstance().getUserInfo().getUserClassName());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons and picks the action by view id; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.apply_change:
                showTipDialog();//提示确认要修改
                break;
            case R.id.button_back:
                requireActivity().onBackPressed();
                break;
        }
    }

    //提示是否确认要修改提示框
    private void showTipDialog() {
        // Rejects only when both fields are empty; the text is not trimmed, so a field holding
        // only spaces counts as filled.
        if (TextUtil.isEmpty(binding.editName.getText().toString())
                && TextUtil.isEmpty(binding.editClass.getText().toString())) {
            ToastUtil.showShortTip("请修改后再申请");
            return;
        }
        TipsDialog tipsDialog = new TipsDialog(requireContext(), "学生账号涉及到班级以及作业相关，你确定要更改个人资料吗?");
        tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
            @Override
            public void OnNegativeClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void OnPositiveClick() {
                tipsDialog.dismiss();
                postChangeData();//提交修改
            }
        });
        // The dialog cannot be cancelled, so the user must tap one of its buttons.
        tipsDialog.setCancelable(false);
        tipsDialog.show();
        tipsDialog.setTitle("重要提示");
    }

    /**
     * 提交修改数据申请
     */
    private void postChangeData() {
        Map<String, Object> map = new HashMap<>();
        // An empty field falls back to the stored value; for example, if only the class is typed,
        // user_name is sent as the stored name.
        map.put("user_name", TextUtil.isEmpty(binding.editName.getText().toString()) ? UserInfoHelper.getInstance().getUserInfo().getUserName() : binding.editName.getText().toString());
        map.put("user_account", UserInfoHelper.getInstance().getUserId());
        // user_gender is sent as a boolean that is true only when the stored gender equals "男".
        map.put("user_gender", UserInfoHelper.getInstance().getUserInfo().getUserGender().equals("男"));
        map.put("user_class_name", TextUtil.isEmpty(binding.editClass.getText().toString()) ? UserInfoHelper.getInstance().getUserInfo().getUserClassName() : binding.editClass.getText().toString());

        // Both subscribeOn and observeOn use the IO scheduler, so all callbacks run off the main
        // thread.
        MyRetrofit.getInstance().createRequest(RequestUser.class)
                .applyChangeData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showTip("提交申请失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(BackData backData) {
                        if (backData.getErrno() == 0) {
                            ToastUtil.showTip("提交申请成功", Toast.LENGTH_SHORT);
                        } else if (backData.getErrno() == 7000) {//提交申请失败
                            // The dialog has to be built on the main thread, so it is posted to
                            // the application's main handler.
                            BaseApplication.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The runnable runs later, so it returns without showing
                                    // anything if the fragment has no context by then.
                                    if (getContext() == null) {
                                        return;
                                    }
                                    TipsDialog tipsDialog = new TipsDialog(requireContext(), "账号在三个月内仅支持修改1次。如有问题请联系您的班主任老师。");
                                    tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                                        @Override
                                        public void OnNegativeClick() {
                                            tipsDialog.dismiss();
                                        }

                                        @Override
                                        public void OnPositiveClick() {
                                            tipsDialog.dismiss();
                                        }
                                    });
                                    tipsDialog.setCancelable(false);
                                    tipsDialog.show();
                                    // The negative button is hidden after show, which leaves a
                                    // single button that only closes the dialog.
                                    tipsDialog.setNegativeVisibility(View.GONE);
                                }
                            });
                        } else {
                            // Any other nonzero errno shows the same failure toast as a failed
                            // request.
                            ToastUtil.showTip("提交申请失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    public FragmentUserChangeDataBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        // Inflated against the container without attaching it; the fragment framework adds the
        // view.
        return FragmentUserChangeDataBinding.inflate(inflater, container, false);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}
