/*
 * One entry of the benefit list shown for membership, as delivered.
 */
package com.dralatro.general.retrofit.vip;

/**
 * 会员权益：图标和名称
 */
public class VipPrivilegeDescribe {
    public String icon;
    public String name;
}
