/*
 * Wraps the policy list under the JSON key package_list.
 */
package com.dralatro.general.retrofit.vip;

import com.dralatro.user.vip.FreePolicy;

import java.util.List;

/**
 * 非会员可用的模块策略
 */
public class FreePolicyResult {
    public List<FreePolicy> package_list;
}
