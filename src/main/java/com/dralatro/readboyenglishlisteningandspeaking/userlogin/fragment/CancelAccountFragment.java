/*
 * Shows an account-cancellation page whose apply button opens a modal dialog with a random
 * four-digit picture code that the user must retype. When the typed text matches, the dialog sends
 * the current user's name, account, grade and class to a cancellation request on an io thread and
 * handles the reply on the main thread. A success reply dismisses the dialog and calls back into
 * the fragment, which switches to the gray tip, shows the success label and makes the apply button
 * unclickable. The fragment builds the dialog on first use and reuses it; each show draws a fresh
 * code and clears the input.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestUser;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.VerificationCodeView;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentCancelAccountBinding;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelAccountFragment extends BaseFragment<FragmentCancelAccountBinding>
        implements View.OnClickListener {

    /**
     * The argument bundle is empty; nothing in this class reads arguments.
     */
    public static CancelAccountFragment newInstance() {
        Bundle fragmentArgs = new Bundle();
        CancelAccountFragment fragment = new CancelAccountFragment();
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    @Override
    public void init(LayoutInflater inflater, View root, Bundle savedInstanceState) {
        // Each new view starts in the not-yet-applied state with the red tip and an active button.
        updateView(false);
        binding.buttonBack.setOnClickListener(this);
        binding.applyCancellation.setOnClickListener(this);
    }

    /**
     * Built on the first apply click and reused afterwards, so its success listener is registered
     * only once.
     */
    TipDialog tipDialog;

    /**
     * True means the application succeeded and the page is locked; false restores the initial
     * look.
     */
    private void updateView(boolean b){
        Resources resources = requireContext().getResources();
        if(b){
            binding.iconTip.setBackground(resources.getDrawable(R.mipmap.img_tip_gray));
            binding.tipContext.setTextColor(Color.parseColor("#949494"));
            binding.applyCancellation.setBackground(resources.getDrawable(R.drawable.bg_btn_apply_cancellation_nor));
            binding.applySuccess.setVisibility(View.VISIBLE);
            // Clearing clickable after success keeps the dialog from reopening for a second
            // application.
            binding.applyCancellation.setClickable(false);
        }else {
            binding.iconTip.setBackground(resources.getDrawable(R.mipmap.img_tip_red));
            binding.tipContext.setTextColor(Color.parseColor("#333333"));
            binding.applyCancellation.setBackground(resources.getDrawable(R.drawable.bg_btn_apply_cancellation));
            binding.applySuccess.setVisibility(View.GONE);
            binding.applyCancellation.setClickable(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.apply_cancellation:
                // The null check keeps a single dialog instance for this fragment.
                if(tipDialog==null){
                    tipDialog = new TipDialog(requireContext());
                    tipDialog.setApplySuccessListener(()->{
                        // The reply may come after the page has closed; then there is no view.
                        if (binding != null) {
                            updateView(true);
                        }
                    });
                }
                tipDialog.show();
                break;
            case R.id.button_back:
                requireActivity().onBackPressed();
                break;
        }
    }

    @Override
    public FragmentCancelAccountBinding bindingInflater(LayoutInflater inflater, ViewGroup parent) {
        return FragmentCancelAccountBinding.inflate(inflater,parent,false);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    /**
     * Being static, the dialog holds no hidden fragment reference and reports back only through
     * the success listener.
     */
    private static class TipDialog extends Dialog{

        VerificationCodeView verificationCodeView;

        EditText editText;

        Random random;

        /**
         * The code is first drawn before random is assigned, so updateVerificationCode creates its
         * own Random; the assignment that follows replaces it with another.
         */
        public TipDialog(Context context) {
            super(context);
            setContentView(R.layout.dialog_cancel_account);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            verificationCodeView = findViewById(R.id.verification_code);
            verificationCodeView.setInterferenceCirclesCount(10);
            updateVerificationCode();
            random = new Random();
            verificationCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateVerificationCode();
                }
            });
            verificationCodeView.getVerificationText();
            editText = findViewById(R.id.edit_text);
            editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event)->{
                boolean handled = false;
                if(actionId==EditorInfo.IME_ACTION_GO){
                    // A mismatch consumes the GO action so the keyboard stays for a retry; a match
                    // returns false and leaves the default editor handling in place.
                    handled = !applyCancellation();
                }
                return handled;
            });
            findViewById(R.id.apply_cancellation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyCancellation();
                }
            });
            findViewById(R.id.btn_disMiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Back key and outside touches cannot close the dialog; only the dismiss button or a
            // success reply does.
            setCancelable(false);
        }

        /**
         * The null checks let this run from the constructor before the fields are set.
         */
        private void updateVerificationCode(){
            if(verificationCodeView==null){
                verificationCodeView = findViewById(R.id.verification_code);
            }
            if(random==null){
                random = new Random();
            }
            // The skew lies in (-1, 1): a fraction from nextFloat times a random sign, e.g. 0.3
            // with nextInt(2) returning 0 gives -0.3.
            verificationCodeView.setTextSkewX(random.nextFloat()*(random.nextInt(2)==0?-1:1));
            // draw until the code has four digits
            int i = random.nextInt(9999);
            // nextInt(9999) yields 0 to 9998; values below 1000 such as 437 are redrawn, so codes
            // run from 1000 to 9998.
            while (i<1000) {
                i = random.nextInt(9999);
            }
            verificationCodeView.setVerificationText(String.valueOf(i));
        }

        /**
         * Redrawing after super.show() means a reopened dialog never shows the previous code or
         * typed text.
         */
        @Override
        public void show() {
            super.show();
            updateVerificationCode();
            editText.setText("");
        }

        private boolean applyCancellation(){
            // The comparison is exact, with no trimming; on a mismatch no request is sent and the
            // user gets a new code and an empty field.
            if(!verificationCodeView.getVerificationText().equals(editText.getText().toString())){
                ToastUtil.showShortTip("验证码错误！");
                updateVerificationCode();
                editText.setText("");
                return false;
            }
            // The request body is built from the user held by UserInfoHelper at the moment of the
            // click.
            Map<String, Object> params = new HashMap<>();
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            params.put("user_name",userInfo.getUserName());
            params.put("user_account",userInfo.getUserAccount());
            params.put("user_grade_id",userInfo.getUserGradeId());
            params.put("user_class_id",userInfo.getUserClassId());
            // Work runs on the io scheduler and results come back on the main thread, so toasts,
            // dismiss and the listener touch views safely on the UI thread.
            MyRetrofit.getInstance().createRequest(RequestUser.class).applyCancellation(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BackData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                           // On a failed request the dialog stays open, so the user can try again.
                           e.printStackTrace();
                            ToastUtil.showShortTip("申请注销账号错误！");
                        }

                        @Override
                        public void onNext(BackData backData) {
                            // Errno 0 is the only success; any other value leaves the dialog open
                            // and shows the server's errmsg in the toast.
                            if(backData.getErrno()==0){
                                ToastUtil.showShortTip("申请注销账号成功");
                                dismiss();
                                if(applySuccessListener!=null)
                                    applySuccessListener.onSuccess();
                            }else {
                                ToastUtil.showShortTip(String.format("申请注销账号失败：%s！", TextUtil.emptyIfNull(backData.getErrmsg())));
                            }
                        }
                    });
            // True only means the code matched and the request was sent; the reply arrives later
            // through the subscriber.
            return true;
        }

        /**
         * Set by the fragment; it may stay null, hence the check before the call.
         */
        private OnApplySuccessListener applySuccessListener;

        public void setApplySuccessListener(OnApplySuccessListener applySuccessListener) {
            this.applySuccessListener = applySuccessListener;
        }

        /**
         * A single method, so the fragment can pass a lambda.
         */
        public interface OnApplySuccessListener{
             void onSuccess();
        }
    }
}
