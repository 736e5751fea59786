/*
 * Lets the signed-in user join a class with a class code and a student name, then switch to the
 * student account the server creates. Submit checks the inputs and sends one join request. If the
 * reply reports a duplicate name, a dialog offers to edit the name or leave. Otherwise the current
 * user is logged out, the new account becomes the default login, and its credentials are shown.
 * Dismissing that success dialog clears the other activities, pops this fragment and posts a
 * re-login event. The held join subscription is cancelled when the view is destroyed.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.ActivityStack;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FBackData;
import com.dralatro.general.utils.AnimaUtil;
import com.dralatro.general.utils.FastClickCheckUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentJoinClassBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.RepeatListenController;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.dialog.JoinClassSuccessDialog;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.JoinClassResult;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.retrofit.UserAccountApi;
import com.dralatro.user.UserInfoHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>加入班级</p>
 */
public class JoinClassFragment extends BaseFragment<FragmentJoinClassBinding> implements View.OnClickListener {

    /**
     * Created on the first successful join and reused after that. Its dismiss listener is set only
     * at creation, and it runs the re-login step.
     */
    JoinClassSuccessDialog dialog;

    /**
     * Each submit overwrites this with the newest request, so onDestroyView cancels only that one.
     */
    private Subscription joinClassSubscription;

    @Override
    public void init(LayoutInflater layoutInflater, View view, Bundle savedInstanceState) {
        binding.btnSubmit.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnBind.setOnClickListener(this);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The subscription stays null until the first submit. Cancelling it before the base
        // teardown keeps a late onNext from touching binding or requireContext after the view is
        // gone.
        if(joinClassSubscription != null){
            joinClassSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the previous one is dropped before the id is checked,
        // so the rule covers all three buttons.
        if(FastClickCheckUtil.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.btn_submit:
                // Only submit plays the press animation.
                AnimaUtil.doPressAnimation(v);
                joinClass();
                break;
            case R.id.btn_back:
                requireActivity().onBackPressed();
                break;
            case R.id.btn_bind:
                toBindEBagAccount();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: empty code, then empty name, then code length. A blank code therefore
     * gets the "enter class code" tip, not the length tip. The raw, untrimmed text is sent. Its
     * length must be exactly 8, so "1234567" (7) and "123456789" (9) both stop here, and spaces
     * count toward the 8.
     */
    private void joinClass(){
        if(binding == null){
            return;
        }
        String classCode = binding.classCode.getText().toString();
        String studentName = binding.studentName.getText().toString();
        if(TextUtil.isEmpty(classCode)){
            ToastUtil.showShortTip("请输入班级码");
            return;
        }
        if(TextUtil.isEmpty(studentName)){
            ToastUtil.showShortTip("请输入姓名");
            return;
        }
        if(classCode.length() != 8){
            ToastUtil.showShortTip("请输入八位班级码");
            return;
        }

        // The server reads the fields class_code and name.
        HashMap<String,Object> params = new HashMap<>();
        params.put("class_code", classCode);
        params.put("name", studentName);

        // The request runs on the io scheduler and the reply comes back on the main thread,
        // because both branches build dialogs and change views.
        joinClassSubscription = MyRetrofit.getInstance().createRequest(UserAccountApi.class).joinClass(params)
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<JoinClassResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e,"joinClass");
                        // The exception's raw message is added to the end of the tip.
                        ToastUtil.showShortTip("加入班级错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<JoinClassResult> result) {
                        // A missing data object or any non-zero errno counts as failure. The tip
                        // shows the server's errmsg, and the whole reply is logged as JSON.
                        if(result.getData() == null || result.getErrno() != 0){
                            ToastUtil.showShortTip(result.getErrmsg());
                            Logger.w(new Gson().toJson(result));
                            return;
                        }

                        if(result.getData().isExist_same_name()){
                            TipsDialog tipsDialog = new TipsDialog(requireContext());
                            tipsDialog.setTitle(result.getData().getMessage());
                            String studentInfo ;
                            // The bound phone account is shown when it is present, and the plain
                            // student account only when it is empty. The student number follows on
                            // a new line, then a blank line and the fixed notice that a duplicate
                            // name cannot join.
                            if(TextUtil.isNotEmpty(result.getData().getExist_student_account().getBind_account())){
                                studentInfo = "手机账号为：" + result.getData().getExist_student_account().getBind_account();
                            }else{
                                studentInfo = "学生账号为：" + result.getData().getExist_student_account().getAccount();
                            }
                            studentInfo += "\n";
                            studentInfo += "学号为：" + result.getData().getExist_student_account().getNo();
                            studentInfo += "\n\n";
                            studentInfo += "重名无法加入班级，请确认是否其他家长已加入班级。";
                            tipsDialog.setTips(studentInfo);
                            tipsDialog.setNegative("退出");
                            tipsDialog.setPositive("修改名字");
                            // The dialog can't be cancelled, so the user must press one of its two
                            // buttons.
                            tipsDialog.setCancelable(false);
                            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                                @Override
                                public void OnNegativeClick() {
                                    // Exit leaves the screen through the activity's back handling
                                    // without dismissing the dialog first.
                                    requireActivity().onBackPressed();
                                }

                                @Override
                                public void OnPositiveClick() {
                                    tipsDialog.dismiss();
                                    // Puts the cursor after the existing name, focuses the field
                                    // and asks for the soft keyboard, so the user can edit the
                                    // name and submit again.
                                    binding.studentName.setSelection(binding.studentName.getText().length());
                                    binding.studentName.requestFocus();
                                    InputMethodManager imm = ((InputMethodManager) (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)));
                                    if(imm != null){
                                        imm.showSoftInput(binding.studentName, InputMethodManager.SHOW_IMPLICIT);
                                    }
                                }
                            });
                            tipsDialog.show();
                        }
                        else{
                            // The logout runs before the success dialog appears. By then the old
                            // session is cleared and the new account is saved as the default
                            // login.
                            userLogout(result.getData());

                            if(dialog == null){
                                dialog = new JoinClassSuccessDialog(requireContext());
                                dialog.setOnDismissListener((dialog)-> toReLogin());
                            }
                            // Shows the new account and password from the same reply. Dismissing
                            // the dialog then leads to toReLogin.
                            dialog.show(result.getData().getNew_student_account().getAccount()
                                ,result.getData().getNew_student_account().getPwd());
                        }
                    }
                });
    }

    /**
     * Only posts an event addressed to the login activity's tag. The page switch happens wherever
     * that message is handled.
     */
    private void toBindEBagAccount(){
        EventMessage eventMessage = new EventMessage(LoginActivity.TAG);
        // switch the login page to binding an e-bag account
        eventMessage.code = 10011;
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Sends the server logout that matches the current login mode, then clears local state. Any
     * other mode skips the remote call. Both remote calls are fire-and-forget on io threads, and
     * their results and errors are only logged. The token and user id are read as call arguments,
     * before the local logout below, so they still hold the old session's values.
     */
    private void userLogout(JoinClassResult data) {
        // login mode 0: mobile account, 1: pad account
        if(UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 0){
            MyRetrofit.getInstance().createRequest(RequestUser.class)
                    .userLogout(UserInfoHelper.getInstance().getToken(), "1",UserInfoHelper.getInstance().getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<FBackData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e,"userLogout onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(FBackData  result) {
                            Logger.i("userLogout onNext: " + result.getResponseNo());
                        }
                    });
        }else if(UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 1){
            MyRetrofit.getInstance().createRequest(RequestUser.class)
                    .padLogout()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<BackData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e,"userLogout onError: " + e.getMessage());
                        }

                        @Override
                        public void onNext(BackData result) {
                            Logger.i("userLogout onNext: " + result);
                        }
                    });
        }

        // This runs right after the remote call is subscribed, without waiting for its reply. A
        // failed server logout still leaves the user logged out locally.
        UserInfoHelper.getInstance().userLogout();
        updateDefaultLoginAccount(data);
        // Stops any repeat-listen playback tied to the old user.
        RepeatListenController.getInstance().stop();
    }

    /**
     * Finishes every activity except those of the current activity's class, pops this fragment off
     * the parent manager, then posts the re-login request.
     */
    private void toReLogin(){
        ActivityStack.getInstance().clearAllActivityFinishNoCurrentActivity(requireActivity().getClass());
        getParentFragmentManager().popBackStack();

        EventMessage eventMessage = new EventMessage(LoginActivity.TAG);
        // ask the login page to log in again with the new student account
        eventMessage.code = 10004;
        EventBus.getDefault().post(eventMessage);
    }

    private void updateDefaultLoginAccount(JoinClassResult data) {
        // Records the new student account under login mode 0, so the login page can offer it when
        // it signs in again.
        UserInfoHelper.getInstance().updateDefaultLoginAccount(0,data.getNew_student_account().getAccount());
    }


}
