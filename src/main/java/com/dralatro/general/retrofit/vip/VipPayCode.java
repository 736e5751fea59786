/*
 * Carries a pay code; VipOrder.getCode builds one only when that order has a code.
 */
package com.dralatro.general.retrofit.vip;

import java.io.Serializable;

/**
 * 套餐的支付码：qr_code 是二维码内容，order_flag 用于轮询订单是否已付。
 */
public class VipPayCode implements Serializable {
    public String qr_code;
    public String order_flag;
}
