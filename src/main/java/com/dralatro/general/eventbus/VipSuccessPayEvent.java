package com.dralatro.general.eventbus;

/**
 * desc   : VIP订单支付成功事件
 */
public class VipSuccessPayEvent {
    /** 用户id */
    public String uid;
    /** 订单号 */
    public String code;
    /** 交易状态 */
    public String trade_status;
}
