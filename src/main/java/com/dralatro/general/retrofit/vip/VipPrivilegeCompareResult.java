/*
 * Wraps the benefit comparison list, one VipPrivilegeCompare per row.
 */
package com.dralatro.general.retrofit.vip;

import java.util.List;

public class VipPrivilegeCompareResult {
    public List<VipPrivilegeCompare> benefits;
}
