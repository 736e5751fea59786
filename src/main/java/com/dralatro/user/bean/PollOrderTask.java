/*
 * Polls the VIP order-pay endpoint for one order on a thread-pool thread, at most once every five
 * seconds, until the order is reported paid or endTime passes. Tasks are started through
 * pollOrder, which uses the shared static polls set so that a second task for the same order is
 * not started while one is still registered. On a paid result, the task posts a VipSuccessPayEvent
 * and refreshes VIP info for userId.
 */
package com.dralatro.user.bean;

import android.util.Log;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.eventbus.VipSuccessPayEvent;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.retrofit.vip.OrderPollResult;
import com.dralatro.general.retrofit.vip.RequestVipApi;
import com.dralatro.general.retrofit.vip.VipRetrofit;
import com.dralatro.user.vip.VipInfoHelper;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListSet;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 后台轮询订单是否支付成功
 */

public class PollOrderTask implements Runnable, Comparable {

    public final String TAG = PollOrderTask.class.getName();

    public String userId;
    public String orderNo;
    public long startTime;
    public long endTime;

    /**
     * Shared by all tasks. A skip-list set finds entries by compareTo, so membership depends on
     * orderNo alone, even though equals also checks userId.
     */
    private static ConcurrentSkipListSet<PollOrderTask> polls = new ConcurrentSkipListSet<>();
    /**
     * Set in run and cleared from the io-thread callback once payment is confirmed.
     */
    private boolean isPollable;
    private long lastPollTime = 0;

    /**
     * Starts the task and then records it; run removes the task when its loop ends, which lets the
     * same order be polled again later.
     */
    public static void pollOrder(PollOrderTask task) {
        if (!polls.contains(task)) {
            BaseApplication.THREAD_POOL.execute(task);
            polls.add(task);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PollOrderTask pollOrderTask = (PollOrderTask) o;
        return  Objects.equals(userId, pollOrderTask.userId) &&
                Objects.equals(orderNo, pollOrderTask.orderNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, orderNo);
    }

    @Override
    public void run() {
        isPollable = true;
        // Example: with endTime 60000 ms ahead and lastPollTime starting at 0, requests go out at
        // about 0, 5, 10 … 55 s, which is 12 in all.
        while (isPollable && endTime > System.currentTimeMillis()) {
            if (System.currentTimeMillis() - lastPollTime < 5000) {
                continue;
            }
            Map<String, Object> params = VipRetrofit.getSpeakRecordApiSignature();
            params.put("order_flag", orderNo);
            // The request is asynchronous, so the loop does not wait for the reply; responses are
            // handled on an io thread.
            VipRetrofit.getInstance().createRequest(RequestVipApi.class)
                    .getOrderPayInfoByFlag(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<RequestResult<OrderPollResult>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged; the loop sends the next request five seconds
                            // later.
                            Log.i(TAG, "PollOrderTask onError: ", e);
                        }

                        @Override
                        public void onNext(RequestResult<OrderPollResult> result) {
                            Log.i(TAG, "PollOrderTask onNext: " + String.format("errno=%d,msg=%s", result.errno, result.errmsg));
                            // All three conditions must hold; a nonzero errno or missing data
                            // keeps the task polling.
                            if (result.errno == 0 && result.data != null && result.data.is_pay_success == 1) {
                                Log.i(TAG, "PollOrderTask onNext: 订单支付成功");
                                isPollable = false;
                                VipSuccessPayEvent event = new VipSuccessPayEvent();
                                event.uid = userId;
                                event.code = orderNo;
                                event.trade_status = "TRADE_SUCCESS";
                                EventBus.getDefault().post(event);
                                VipInfoHelper.getInstance().initVipInfo(userId);
                            }
                        }
                    });
            lastPollTime = System.currentTimeMillis();
        }
        polls.remove(this);
    }

    /**
     * Same instance gives 0, null or another class gives 1, and a null or empty orderNo gives -1;
     * otherwise the result is the text order of orderNo, and userId is ignored.
     */
    @Override
    public int compareTo(Object o) {
        if (o == this) {
            return 0;
        } else if (o == null || o.getClass() != this.getClass()) {
            return 1;
        }

        if (TextUtil.isEmpty(orderNo)) {
            return -1;
        }

        return orderNo.compareTo(((PollOrderTask) o).orderNo);
    }
}
