/*
 * Holds the fields of a member-status response and turns them into a VipInfo. toVipInfo reads the
 * snake_case public fields directly and copies or converts each one. The getters and setters cover
 * every field except control_priority and module_control. Those two can only be reached through
 * direct field access or through the converted VipInfo.
 */
package com.dralatro.general.retrofit.vip;

import com.dralatro.user.vip.FreePolicy;
import com.dralatro.user.vip.VipInfo;
import com.dralatro.user.vip.VipStatus;

import java.util.List;

/**
 * 会员状态接口返回的数据，通过 {@link #toVipInfo()} 转换为 {@link com.dralatro.user.vip.VipInfo}
 */
public class VipStatusResult {

    /**
     * Copied unchanged into VipInfo.control_priority. It has no accessor, unlike the fields below.
     */
    public int control_priority;
    public List<ModuleControl> module_control;

    public String uid;
    /**
     * Raw integer status code. It is stored as is here, and only toVipInfo turns it into a
     * VipStatus through VipStatus.getStatusByCode.
     */
    public int vip_status;
    public long start_time;
    public long end_time;
    public List<FreePolicy> package_list;
    public List<TimeControl> time_control;
    public long time_now;
    public boolean in_time_control;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVip_status() {
        return vip_status;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public List<FreePolicy> getPackage_list() {
        return package_list;
    }

    public void setPackage_list(List<FreePolicy> package_list) {
        this.package_list = package_list;
    }

    public List<TimeControl> getTime_control() {
        return time_control;
    }

    public void setTime_control(List<TimeControl> time_control) {
        this.time_control = time_control;
    }

    public long getTime_now() {
        return time_now;
    }

    public void setTime_now(long time_now) {
        this.time_now = time_now;
    }

    public boolean isIn_time_control() {
        return in_time_control;
    }

    public void setIn_time_control(boolean in_time_control) {
        this.in_time_control = in_time_control;
    }


    /**
     * Builds a fresh VipInfo on each call. Several fields are renamed on the way: uid becomes
     * user, start_time becomes startTime, and package_list becomes policies. The three lists are
     * assigned by reference, so the VipInfo shares the same list objects with this result, and
     * null lists stay null.
     */
    public VipInfo toVipInfo() {
        VipInfo info = new VipInfo();
        info.user = uid;
        info.status = VipStatus.getStatusByCode(vip_status);
        info.startTime = start_time;
        info.endTime = end_time;
        info.policies = package_list;
        info.in_time_control = in_time_control;
        info.time_control = time_control;
        info.time_now = time_now;
        info.control_priority = control_priority;
        info.module_control = module_control;
        return info;
    }

}
