/*
 * Pairs two account records, a PadUserInfo in center_account and a UserInfo in
 * smart_class_account, with plain getters and setters and no logic linking the two.
 */
package com.dralatro.user.bean;

import com.dralatro.user.UserInfo;

public class PadEbagInfo {

    public PadUserInfo center_account;
    public UserInfo smart_class_account;

    public PadUserInfo getCenter_account() {
        return center_account;
    }

    public void setCenter_account(PadUserInfo center_account) {
        this.center_account = center_account;
    }

    public UserInfo getSmart_class_account() {
        return smart_class_account;
    }

    public void setSmart_class_account(UserInfo smart_class_account) {
        this.smart_class_account = smart_class_account;
    }
}
