/*
 * Holds one id and status pair as parsed from the JSON. Both stay 0 when absent.
 */
package com.dralatro.general.retrofit.vip;

/**
 * 模块中一种功能的管控：id 为功能类型，status 为 1 表示受控。
 */
public class ControlDetail {
    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
