package com.dralatro.general.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * 听说服务应答的公共部分：errno（0 表示成功）与 errmsg。
 * {@link com.dralatro.general.retrofit.backdata.BackData} 在此之上加 data。
 */
public class BaseRb {

    public int errno;
    public String errmsg;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public boolean isSuccess() {
        return errno == 0;
    }

    /**
     * The payload this response carries; subclasses return their data.
     */
    protected Object getInfo() {
        return null;
    }

    /**
     * The array named key in the payload. A payload that is itself an array is that list, so it
     * is returned whatever the key. Null when there is no such array.
     */
    public JsonArray getInfoArray(String key) {
        Object info = getInfo();
        if (info == null) {
            return null;
        }
        JsonElement tree = info instanceof JsonElement ? (JsonElement) info : new Gson().toJsonTree(info);
        if (tree.isJsonArray()) {
            return tree.getAsJsonArray();
        }
        if (tree.isJsonObject() && tree.getAsJsonObject().has(key)
                && tree.getAsJsonObject().get(key).isJsonArray()) {
            return tree.getAsJsonObject().getAsJsonArray(key);
        }
        return null;
    }

    public String getErrorString() {
        return "errno=" + errno + ", errmsg=" + errmsg;
    }
}
