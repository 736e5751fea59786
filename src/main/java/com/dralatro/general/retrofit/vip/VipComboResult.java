/*
 * Wraps the membership plan list, one VipCombo per plan.
 */
package com.dralatro.general.retrofit.vip;

import java.util.List;

/**
 * 会员套餐列表
 */
public class VipComboResult {
    public List<VipCombo> plan_list;
}
