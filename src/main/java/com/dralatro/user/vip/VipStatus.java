/*
 * Lists the VIP states with numeric codes and labels; getStatusByCode scans the values and returns
 * null for an unknown code. OFFICIAL, SCHOOL_TRY and DEVICE_TRY count as VIP.
 */
package com.dralatro.user.vip;

public enum VipStatus {

    NONE(0, "非VIP"),
    EXPIRE(1, "VIP过期"),
    OFFICIAL(2, "购买的VIP"),
    SCHOOL_TRY(3, "学校试用VIP"),
    DEVICE_TRY(4, "学校试用VIP");

    public int code;
    public String name;

    VipStatus(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public static VipStatus getStatusByCode(int code) {
        for (VipStatus type : VipStatus.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
