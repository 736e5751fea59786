package com.dralatro.user.vip;

/**
 * 非VIP用户的模块免费策略, one per module (package_list of the VIP status and free-policy
 * results). usability: 1 no limit, 2 partly limited (extra_data.free_count items free), 3 fully
 * restricted.
 */
public class FreePolicy {
    /** 不限制 */
    public static final int Limitless = 1;
    /** 部分限制 */
    public static final int Partial_Limitation = 2;
    /** 全部限制 */
    public static final int Total_Restriction = 3;

    public long id;
    public int module_id;
    public String module_name;
    public int usability;
    /** 由模块自行决定限制 */
    public boolean permit_Diy;
    public FreePolicyDetail extra_data;
}
