/*
 * One row of the member versus non-member benefit comparison table.
 */
package com.dralatro.general.retrofit.vip;

/**
 * 会员与非会员的权益对比：non_vip、vip 为 0 表示没有该权益。
 */
public class VipPrivilegeCompare {
    public String benefit;
    public int non_vip;
    public int vip;
}
