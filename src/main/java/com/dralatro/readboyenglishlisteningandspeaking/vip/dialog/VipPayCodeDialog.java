/*
 * Shows a payment QR code for one VIP combo in a fixed-size dialog. When a pay code is passed in,
 * it is drawn at once; otherwise a loading animation runs while the code is requested for the
 * combo id over Retrofit and RxJava, and it is drawn when the response succeeds. Drawing builds a
 * QR bitmap with a logo, formats a price and duration title, and posts the code to VipActivity
 * over EventBus. While started, the dialog is registered on EventBus and closes itself when a
 * VipSuccessPayEvent arrives.
 */
package com.dralatro.readboyenglishlisteningandspeaking.vip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.eventbus.VipSuccessPayEvent;
import com.dralatro.general.helper.QRCodeUtil;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.retrofit.vip.RequestVipApi;
import com.dralatro.general.retrofit.vip.VipCombo;
import com.dralatro.general.retrofit.vip.VipPayCode;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.DialogVipPayCodeBinding;
import com.dralatro.readboyenglishlisteningandspeaking.vip.VipActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipPayCodeDialog extends Dialog {
    public final static String TAG = VipPayCodeDialog.class.getCanonicalName();

    private DialogVipPayCodeBinding mBinding;

    /**
     * Plan being paid for. Its id drives the request, and its final_price and show_duration fill
     * the title.
     */
    private VipCombo mCombo;
    /**
     * Code whose qr_code is encoded into the bitmap. It stays null until the second constructor
     * supplies it or a successful response sets it.
     */
    private VipPayCode mCode;

    /**
     * Leaves mCode null, so initView starts the loading animation and fetches a code.
     */
    public VipPayCodeDialog(@NonNull Context context, VipCombo mCombo) {
        super(context);
        this.mCombo = mCombo;
        initView();
    }

    public VipPayCodeDialog(Context context, VipCombo mCombo, VipPayCode mCode) {
        super(context);
        this.mCombo = mCombo;
        // mCode must be assigned before initView, which branches on it to skip the network
        // request.
        this.mCode = mCode;
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard keeps a repeated onStart from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // After onStop, a payment event no longer reaches mainHandle.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vip_pay_code,null);
        mBinding = DialogVipPayCodeBinding.bind(view);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window is sized to 300 x 315 dp, converted to pixels for this device.
        wlp.width = DensityUtil.dpToPx(getContext(),300);
        wlp.height = DensityUtil.dpToPx(getContext(), 315);
        window.setAttributes(wlp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        if (mCode != null) {
            mBinding.vLoadingAnim.setVisibility(View.GONE);
            showCodeBitmap();
        }else {
            ((AnimationDrawable)mBinding.vLoadingAnim.getBackground()).start();
            getPayCode();
        }
    }

    private void showCodeBitmap() {
        Bitmap bitmap = QRCodeUtil.createLogoQRBitmap(mCode.qr_code,
                DensityUtil.dpToPx(getContext(),166),
                DensityUtil.dpToPx(getContext(),166),
                R.mipmap.zfb);
        // For example, a final_price of 12.5 gives "￥12.50", and the full text becomes "￥12.50/"
        // followed by show_duration.
        String title = String.format("￥%.2f",mCombo.final_price);
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(String.format("%s/%s",title,mCombo.show_duration));
        // Both spans cover only [0, title.length()), so the price is 28dp and #EF4B17 while the
        // slash and duration keep the TextView's style.
        titleBuilder.setSpan(new AbsoluteSizeSpan(28,true),0,title.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#EF4B17")),0,title.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.tvPriceYear.setText(titleBuilder);
        // A null bitmap from QRCodeUtil counts as failure, so the dialog shows a toast and closes.
        // Only a bitmap that is drawn posts the code and reveals clCodeArea.
        if (bitmap != null) {
            mBinding.imvCode.setImageBitmap(bitmap);
            // Tells VipActivity, with code 4, which VipPayCode is on screen.
            EventMessage message = new EventMessage(VipActivity.TAG);
            message.code = 4;
            message.data = mCode;
            EventBus.getDefault().post(message);
            mBinding.clCodeArea.setVisibility(View.VISIBLE);
        }else {
            ToastUtil.showShortTip("获取支付码失败");
            dismiss();
        }
    }

    /**
     * Signs the request with SpeakRetrofit params for mCombo.id. The call runs on the io
     * scheduler, and callbacks run on the main thread so they can touch views.
     */
    private void getPayCode() {
        Map<String,Object> params = SpeakRetrofit.getSpeakRecordApiSignature();
        SpeakRetrofit.getInstance().createRequest(RequestVipApi.class)
                .getPlansPayCode(mCombo.id,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestResult<VipPayCode>>() {
                    @Override
                    public void onCompleted() {
                        if (mBinding == null) {
                            return;
                        }
                        ((AnimationDrawable)mBinding.vLoadingAnim.getBackground()).stop();
                        mBinding.vLoadingAnim.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure is logged and toasted, and the dialog
                        // closes.
                        Logger.e(e,"onError: ");
                        ToastUtil.showShortTip("获取支付码失败！");
                        dismiss();
                    }

                    @Override
                    public void onNext(RequestResult<VipPayCode> result) {
                        Logger.i(TAG + "onNext: " + String.format("errno=%d,msg=%s",result.errno,result.errmsg));
                        if (mBinding == null) {
                            return;
                        }
                        // Only errno 0 with data draws the code. mCode is set first because
                        // showCodeBitmap reads it.
                        if (result.errno == 0 && result.data != null) {
                            mCode = result.data;
                            showCodeBitmap();
                        }

                    }
                });
    }

    /**
     * Any successful-payment event closes the dialog, whatever order it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainHandle(VipSuccessPayEvent event) {
        dismiss();
    }
}
