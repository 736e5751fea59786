/*
 * Holds one service response. errno and errmsg come from BaseRb, while ok, msg and data are
 * declared here, and getInfo hands data to BaseRb.
 */
package com.dralatro.general.retrofit.backdata;

import com.dralatro.general.retrofit.BaseRb;

/**
 * 听说服务的通用应答：{"errno":0,"errmsg":"","data":{...}}。errno 0 表示成功，8002~8005 表示登录失效。
 * 全解（内容）服务的应答用 ok（1 表示成功）和 msg 代替 errno/errmsg，也用这个类解析。
 */
public class BackData<T> extends BaseRb {

    public T data;
    /**
     * Stays 0 when the JSON has no ok field, as in errno-style responses.
     */
    public int ok;
    public String msg;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getOk() {
        return ok;
    }

    public void setOk(int ok) {
        this.ok = ok;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    protected Object getInfo() {
        return data;
    }

    @Override
    public String toString() {
        return "BackData{errno=" + errno + ", errmsg=" + errmsg + ", ok=" + ok + ", msg=" + msg
                + ", data=" + data + "}";
    }
}
