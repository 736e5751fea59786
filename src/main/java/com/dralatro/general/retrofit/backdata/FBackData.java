/*
 * Response envelope for the user and token endpoints. F_responseNo holds a status code that is
 * compared against the constants here, F_responseMsg holds a message, F_pwd_reset holds a flag,
 * and F_data holds the UserInfo payload. EbagTokenInterceptor reads F_responseNo from raw JSON to
 * spot Not_Logged_In or Already_Logged_In_Elsewhere. It uses F_data only when the token call
 * returns Success.
 */
package com.dralatro.general.retrofit.backdata;

import com.dralatro.user.UserInfo;

public class FBackData {
    public static final int Success = 10000;
    public static final int No_Service_Available = 10005;
    public static final int Error_Unknown = 10001;
    public static final int Not_Logged_In = 12100;
    public static final int Already_Logged_In_Elsewhere = 12105;
    public static final int Incorrect_Account_Or_Password = 12101;
    public static final int Failed_To_Change_Password = 12102;
    public static final int Lock_N_Minutes = 12403; // 锁定12403  +N分钟
    public static final int Incorrect_Account_Format = 12103;
    public static final int Failed_To_Create_Session_Status= 12104;
    public static final int Authentication_Parameter_Exception= 12106;
    public static final int Password_Not_And_Specifications= 12107;
    public static final int Not_Allow_Change_Pattern_Password = 12108;
    public static final int Third_Party_Login_Failure = 12110;
    public static final int Serial_Number_Mismatch = 12404;  //序列号不匹配
    public static final int Machine_Is_Bind_Other_Accounts = 15400;
    public static final int Account_Is_Bind_Other_Account = 15401;


    int F_responseNo;
    /**
     * Starts as "?", so an instance whose message is never set returns that instead of null.
     */
    String F_responseMsg = "?";
    int F_pwd_reset;


    UserInfo F_data;

    public int getResponseNo() {
        return F_responseNo;
    }

    public void setResponseNo(int f_responseNo) {
        this.F_responseNo = f_responseNo;
    }

    public String getResponseMsg() {
        return F_responseMsg;
    }

    public void setResponseMsg(String f_responseMsg) {
        this.F_responseMsg = f_responseMsg;
    }

    public int getPwdReset() {
        return F_pwd_reset;
    }

    public void setPwdReset(int f_pwd_reset) {
        this.F_pwd_reset = f_pwd_reset;
    }

    public UserInfo getData() {
        return F_data;
    }

    public void setData(UserInfo f_data) {
        this.F_data = f_data;
    }
}
