package com.dralatro.general.retrofit.vip;

/**
 * 代付链接：二维码用 short_url，微信/支付宝分享用 share_wechat_url / share_url。
 * order_flag 用于轮询，short_flag_expire_at 为链接过期时间（秒）。
 */
public class PayShareUrl {
    public String share_wechat_url;
    public String share_url;
    public String short_url;
    public String order_flag;
    public long short_flag_expire_at;
}
