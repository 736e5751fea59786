package com.dralatro.provider.mhc.info;

import android.net.Uri;

/**
 * 个人中心的会员信息表 (columns uid, vip_status, end_time), in the same provider as
 * {@link DbConstants}.
 */
public class UserInfoVipConstant {

    public static final Uri USER_INFO_VIP_CONTENT_URI = Uri.parse("content://" + DbConstants.AUTHORITY + "/mhc_user_vip_data");
}
