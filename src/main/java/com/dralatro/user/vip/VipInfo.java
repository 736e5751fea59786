/*
 * Holds one user's VIP state and answers access questions from it. isFunctionControl gives fixed
 * answers for a few sentinel module ids; otherwise it walks module_control, matching the module id
 * and then the function id to a ControlDetail whose status decides. isVip derives membership from
 * status alone. getPolicyByModuleId looks a module up in policies and falls back to an unlimited
 * default. When a matched policy has no extra_data, it fills one in through
 * createDefaultPolicyDetail.
 */
package com.dralatro.user.vip;

import com.orhanobut.logger.Logger;
import com.dralatro.general.retrofit.vip.ControlDetail;
import com.dralatro.general.retrofit.vip.ModuleControl;
import com.dralatro.general.retrofit.vip.TimeControl;
import com.dralatro.user.ModuleControlHelper;

import java.util.ArrayList;
import java.util.List;

public class VipInfo {

    public boolean active = false;

    public VipStatus status = VipStatus.NONE;

    /**
     * Read through isInControlTime; isFunctionControl uses it for function type 1, and the
     * helper's isVip counts it as VIP.
     */
    public boolean in_time_control = false;

    public long time_now = 0;

    public long startTime = 0;

    public long endTime = 0;

    public int control_priority;

    public String user;

    public int type;

    public List<ModuleControl> module_control;

    public List<TimeControl> time_control;

    public List<FreePolicy> policies;

    /**
     * Starts with an empty list so getPolicyByModuleId has something to scan; the field can later
     * be replaced by another list or by null, and that method handles both.
     */
    public VipInfo() {
        policies = new ArrayList<>();
    }

    public boolean isInControlTime() {
        return in_time_control;
    }

    /**
     * 功能是否被控制
     */
    public boolean isFunctionControl(int moduleId, int funType) {
        // Sentinel ids short-circuit: -1 is never controlled, 0 always is, and -2 follows VIP
        // membership.
        if (moduleId == -1) {
            return false;
        } else if (moduleId == 0) {
            return true;
        } else if (moduleId == -2) {
            return isVip();
        }
        // For function type 1 on a module outside background module control, the answer is the
        // inverse of the control-time flag, and module_control is not consulted.
        if (funType == 1
                && !ModuleControlHelper.inBackgroundModuleControl(moduleId)) {
            return !isInControlTime();
        }
        if (module_control == null || module_control.isEmpty()) {
            Logger.w("module_control is null");
            return false;
        }
        // The first matching module id whose detail list holds this function id decides, and
        // status 1 means controlled. Example: module 5 with details {id 1, status 0} gives false
        // for funType 1. Entries with null or empty lists are skipped.
        for (ModuleControl control : module_control) {
            if (control.getModule_ids() == null || control.getModule_ids().isEmpty()) {
                continue;
            }
            if (control.getControl_detail() == null || control.getControl_detail().isEmpty()) {
                continue;
            }
            for (Integer integer : control.getModule_ids()) {
                if (integer == null || integer != moduleId) {
                    continue;
                }
                for (ControlDetail stringDetail : control.getControl_detail()) {
                    if (funType == stringDetail.getId()) {
                        return stringDetail.getStatus() == 1;
                    }
                }
            }
        }
        // No matching module and function pair means not controlled.
        return false;
    }

    public boolean isVip() {
        // NONE and EXPIRE are not VIP, and the control-time flag plays no part here.
        return status == VipStatus.OFFICIAL
                || status == VipStatus.DEVICE_TRY
                || status == VipStatus.SCHOOL_TRY;
    }

    public FreePolicy getPolicyByModuleId(int id) {
        // Fallback for an unknown module: usability 1 with an unbounded free count.
        FreePolicy defaultPolicy = new FreePolicy();
        defaultPolicy.id = 0;
        defaultPolicy.module_id = 0;
        defaultPolicy.usability = 1;
        defaultPolicy.module_name = "默认策略";
        FreePolicyDetail detail = new FreePolicyDetail();
        detail.free_count = Integer.MAX_VALUE;
        defaultPolicy.extra_data = detail;

        if (policies != null && policies.size() > 0) {
            for (FreePolicy policy : policies) {
                // The first policy with this module id wins. A missing extra_data is set on the
                // stored object itself, so the policies list is changed by this lookup.
                if (policy.module_id == id) {
                    defaultPolicy = policy;
                    if (defaultPolicy.extra_data == null) {
                        defaultPolicy.extra_data = createDefaultPolicyDetail(policy.usability);
                    }
                    break;
                }
            }
        }
        return defaultPolicy;
    }

    /**
     * Maps usability to a free count: 2 allows one entry, 3 allows none, and any other value
     * allows Integer.MAX_VALUE.
     */
    public static FreePolicyDetail createDefaultPolicyDetail(int usability) {
        FreePolicyDetail detail = new FreePolicyDetail();
        if (usability == 2) {
            detail.free_count = 1;
        } else if (usability == 3) {
            detail.free_count = 0;
        } else {
            detail.free_count = Integer.MAX_VALUE;
        }
        return detail;
    }
}
