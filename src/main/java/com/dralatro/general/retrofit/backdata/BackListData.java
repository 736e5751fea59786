/*
 * Holds a list response, with each field filled by name from the JSON.
 */
package com.dralatro.general.retrofit.backdata;

import java.util.List;

/**
 * 列表应答：{"ok":1,"status":1,"msg":"","data":[...]}。视频信息接口用 ok，单词接口用 status，
 * 1 都表示成功。
 */
public class BackListData<T> {

    /**
     * ok and status both stay 0 when absent, so read the one that the endpoint actually sends.
     */
    private int ok;
    private int status;
    private String msg;
    private List<T> data;

    public int getOk() {
        return ok;
    }

    public void setOk(int ok) {
        this.ok = ok;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
