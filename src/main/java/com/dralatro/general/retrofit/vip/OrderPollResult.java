package com.dralatro.general.retrofit.vip;

/**
 * 订单轮询结果：is_pay_success 为 1 表示已支付。
 */
public class OrderPollResult {
    public int is_pay_success;
}
