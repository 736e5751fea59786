package com.dralatro.phoneticlearning.bean;

/**
 * Envelope of the phonetic services: ok (1 = success), msg and data. Gson fills the fields by
 * name.
 */
public class ResponseData<T> {
    private int ok;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResponseData{ok=" + ok + ", msg='" + msg + "', data=" + data + "}";
    }
}
