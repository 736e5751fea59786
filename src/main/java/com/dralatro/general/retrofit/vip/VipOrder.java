package com.dralatro.general.retrofit.vip;

import com.dralatro.baselibrary.utils.TextUtil;

import java.io.Serializable;

/**
 * 会员订单
 */
public class VipOrder implements Serializable {
    /** 下单的套餐 */
    public VipCombo plan_info;
    public String plan_name;
    /** 订单号 */
    public String out_trade_no;
    /** 订单标记，轮询支付结果时使用 */
    public String order_flag;
    /** 实付（元） */
    public float pay_amount;
    /** 下单时间（秒） */
    public long create_time;
    /** WAIT_BUYER_PAY、TRADE_CLOSED、TRADE_SUCCESS、TRADE_FINISHED */
    public String trade_status;
    /** REFUND_SUCCESS、APPLY_REFUND、WAIT_RERUND */
    public String refund_status;
    /** 未付订单的支付码 */
    public String qr_code;

    /**
     * The pay code this order already has, or null when it has none.
     */
    public VipPayCode getCode() {
        if (TextUtil.isEmpty(qr_code)) {
            return null;
        }
        VipPayCode code = new VipPayCode();
        code.qr_code = qr_code;
        code.order_flag = order_flag;
        return code;
    }
}
