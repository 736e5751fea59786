/*
 * Generic envelope for a server reply, holding a status code, a message, a payload whose type the
 * caller picks through T, and two item counts. Every field is public, and the getters and setters
 * add no checks.
 */
package com.dralatro.homework.retrofit.bean;

public class EbagResult<T> {

    /* responseNo int    业务码*/
    public int F_responseNo;

    /*responseMsg String    响应消息内容*/
    public String F_responseMsg;

    /*data    实际的数据内容*/
    public T F_data;

    /*num int    返回的数据数量*/
    public int F_num;

    /*total int    数据总数*/
    public int F_total;

    public int getF_responseNo() {
        return F_responseNo;
    }

    public void setF_responseNo(int f_responseNo) {
        F_responseNo = f_responseNo;
    }

    public String getF_responseMsg() {
        return F_responseMsg;
    }

    public void setF_responseMsg(String f_responseMsg) {
        F_responseMsg = f_responseMsg;
    }

    /**
     * Because of type erasure, nothing here checks the payload's real type, so a mismatch surfaces
     * only where the caller uses the value.
     */
    public T getF_data() {
        return F_data;
    }

    public void setF_data(T f_data) {
        F_data = f_data;
    }

    public int getF_num() {
        return F_num;
    }

    public void setF_num(int f_num) {
        F_num = f_num;
    }

    public int getF_total() {
        return F_total;
    }

    public void setF_total(int f_total) {
        F_total = f_total;
    }
}
