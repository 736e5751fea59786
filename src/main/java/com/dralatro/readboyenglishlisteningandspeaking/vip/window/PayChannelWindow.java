/*
 * Shows a popup for one VIP plan: it requests payment links, draws a QR code of the short link
 * with the price, and starts polling the order's payment status. The share buttons send the WeChat
 * or Alipay link as a card and close the window. The buttons are hidden on K machines. The window
 * registers with EventBus while open, so a VipSuccessPayEvent shows a success toast and closes it.
 * Request errors also close it. dismiss is overridden to drop the registration.
 */
package com.dralatro.readboyenglishlisteningandspeaking.vip.window;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.eventbus.VipSuccessPayEvent;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.QRCodeUtil;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.retrofit.vip.PayShareUrl;
import com.dralatro.general.retrofit.vip.RequestVipApi;
import com.dralatro.general.retrofit.vip.VipCombo;
import com.dralatro.general.utils.AnimaUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.WXHelper;
import com.dralatro.general.utils.ZFBHelper;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.WindowPayChannelBinding;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.bean.PollOrderTask;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择支付平台弹窗
 * 显示订单信息以及二维码，等待扫码支付
 */
public class PayChannelWindow extends PopupWindow {

    /**
     * Both share buttons pass this same key to isFastClick.
     */
    private final String TAG=PayChannelWindow.class.getName();
    private WindowPayChannelBinding mBinding;
    private Activity mContext;
    /**
     * Stays null until the link request succeeds. The button handlers check it and show a toast
     * instead of sharing.
     */
    private PayShareUrl mUrls;
    private VipCombo mCombo;

    public PayChannelWindow(Activity context) {
        super(context);
        this.mContext=context;
        init();
    }

    public PayChannelWindow(Activity context, VipCombo combo) {
        super(context);
        this.mContext=context;
        this.mCombo=combo;
        init();
    }

    private void init() {
        // The request starts before the view is inflated. Results are delivered through the main
        // thread scheduler, so onNext runs after init has set mBinding.
        getShareUrl();
        setBackgroundDrawable(new ColorDrawable(mContext.getColor(R.color.white)));
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.window_pay_channel, null);
        mBinding= WindowPayChannelBinding.bind(inflate);
        setContentView(inflate);
        setFocusable(true);//得到焦点后才能响应事件，点击外部才能消失
        setOutsideTouchable(true);
        setAnimationStyle(R.style.WindowPopupAnim);

        //订阅支付状态
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //K机型隐藏微信和支付宝按钮
        if (MachineHelper.getInstance().isK()) {
            mBinding.btnWx.setVisibility(View.GONE);
            mBinding.btnZfb.setVisibility(View.GONE);
        }else {
            mBinding.btnWx.setVisibility(View.VISIBLE);
            mBinding.btnZfb.setVisibility(View.VISIBLE);
        }
        mBinding.btnWx.setOnClickListener(view->{
            if(BaseApplication.getInstance().isFastClick(TAG))return;
            if(mUrls==null|| TextUtil.isEmpty(mUrls.share_wechat_url)){
                ToastUtil.showShortTip("支付链接异常");
                return;
            }
            AnimaUtil.doPressAnimation(mBinding.imgWx);
            Bitmap bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_app_card);
            WXHelper.sentWebCard(mUrls.share_wechat_url,"帮我升级学习资料","听说模拟考试系统，对我提升考试成绩很有帮助，请帮我买一下",bitmap);
            // Closing after sharing also unregisters from EventBus. A later payment success then
            // no longer reaches this window, although the order polling started in onNext keeps
            // running.
            dismiss();
        });
        mBinding.btnZfb.setOnClickListener(view->{
            if(BaseApplication.getInstance().isFastClick(TAG))return;
            if(mUrls==null || TextUtil.isEmpty(mUrls.share_url)){
                ToastUtil.showShortTip("支付链接异常");
                return;
            }
            AnimaUtil.doPressAnimation(mBinding.imgZfb);
            Bitmap bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_app_card);
            ZFBHelper.sendWebCard(mUrls.share_url,"帮我升级学习资料","听说模拟考试系统，对我提升考试成绩很有帮助，请帮我买一下",bitmap);
            dismiss();
        });
    }

    private void getShareUrl() {
        Map<String,Object> map=new HashMap<>();
        map.put("selected_plan_id",mCombo.id);
        MyRetrofit.getInstance().createRequest(RequestVipApi.class).getPayShareUrl(map)
                //在IO线程发起请求
                .subscribeOn(Schedulers.io())
                //在主线程处理结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestResult<PayShareUrl>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e,"请求支付链接异常");
                        ToastUtil.showShortTip("请求支付链接异常");
                        // Any network or parsing failure closes the popup, because there is
                        // nothing to show.
                        dismiss();
                    }

                    @Override
                    public void onNext(RequestResult<PayShareUrl> result) {
                        Logger.i(String.format("请求返回码：%d，返回信息%s",result.errno,result.getErrmsg()));
                        // errno 0 means success. Any other code shows the server's errmsg and
                        // closes the window.
                        if(result.errno==0){
                            mUrls=result.data;
                            // The QR code encodes short_url as a square of 166 dp converted to
                            // pixels.
                            Bitmap bitmap=QRCodeUtil.createQRBitmap(mUrls.short_url, DensityUtil.dpToPx(mContext,166.0F),DensityUtil.dpToPx(mContext,166.0F));
                            mBinding.imgCode.setImageBitmap(bitmap);
                            // Formats the plan's final price with two decimals, followed by its
                            // plan name.
                            mBinding.tvPrice.setText(String.format("￥%.2f/%s",mCombo.final_price,mCombo.plan_name));
                            //隐藏加载进度
                            mBinding.pbLoading.setVisibility(View.GONE);
                            mBinding.clContentArea.setVisibility(View.VISIBLE);
                            //轮询订单支付状态
                            PollOrderTask task=new PollOrderTask();
                            //订单号
                            task.orderNo=mUrls.order_flag;
                            task.startTime=System.currentTimeMillis();
                            //支付链接过期时间
                            task.endTime=mUrls.short_flag_expire_at *1000L;
                            task.userId= UserInfoHelper.getInstance().getUserId();
                            PollOrderTask.pollOrder(task);
                        }else {
                            ToastUtil.showShortTip("请求支付链接失败，"+result.errmsg);
                            dismiss();
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        // dismiss can be reached from the buttons, request errors and the success event. The check
        // means only a registered window is unregistered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    //支付成功事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainHandle(VipSuccessPayEvent event){
        ToastUtil.showShortTip("订单支付成功");
        dismiss();
    }
}
