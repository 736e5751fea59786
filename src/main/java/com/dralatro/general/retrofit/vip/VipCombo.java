/*
 * Holds one membership plan as the plan list delivers it: name, description, original and actual
 * price, and a display duration.
 */
package com.dralatro.general.retrofit.vip;

import java.io.Serializable;

/**
 * 会员套餐
 */
public class VipCombo implements Serializable {
    public long id;
    public String plan_name;
    public String plan_desc;
    /** 原价（元） */
    public float original_price;
    /** 实价（元） */
    public float final_price;
    /** 展示的时长文字，如“12个月” */
    public String show_duration;
    /** 1 表示按时长展示优惠 */
    public int plan_type;
}
