/*
 * Shared names for the PersonCenterProvider user_info URI, its two column keys, the delete-all
 * selection and a broadcast action. It also holds login-mode codes, which are numbered differently
 * from those in PersonalProviderUtil.
 */
package com.dralatro.user.pocket.k2;

import android.net.Uri;

public class K2Constant {
    private static final String AUTHORITY = "com.dralatro.user.pocket.k2.PersonCenterProvider";
    /**
     * The path segment user_info is the table name that PersonCenterProvider switches on.
     */
    public static final Uri USER_INFO_URI = Uri.parse("content://" + AUTHORITY + "/user_info");

    public static final String UpdateUserInfoBroadcast = "com.dralatro.readboyenglishlisteningandspeaking.update_user_info";


    public static final String ID = "userId";
    public static final String USERDATA = "userData";
    public static final String DELETEALLUSERS = "delete_all_users";
    public static final int Unknown = -1;
    public static final int EBag_Login = 0;  //  学习机登录 （先绑定平板，再登录学习机）
    public static final int Pad_Login = 1;  //平板登录（未绑定学习机）
    public static final int Pad_BingEBag_Login = 2;  //  平板登录 （已绑定学习机）
    public static final int EBag_BingPad_Login = 3;  // 学习机登录 （先登录学习机，再绑定平板）

}
