/*
 * Wraps the benefit list, one VipPrivilegeDescribe per benefit.
 */
package com.dralatro.general.retrofit.vip;

import java.util.List;

public class VipPrivilegeDescribeResult {
    public List<VipPrivilegeDescribe> benefits;
}
