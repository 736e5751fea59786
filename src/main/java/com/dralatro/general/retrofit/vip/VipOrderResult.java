/*
 * Wraps the membership order list, one VipOrder per entry.
 */
package com.dralatro.general.retrofit.vip;

import java.util.List;

/**
 * 会员订单列表
 */
public class VipOrderResult {
    public List<VipOrder> order_list;
}
