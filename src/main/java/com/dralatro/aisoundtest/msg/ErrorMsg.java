/*
 * Wraps a failed evaluation result. The constructor takes an id and the result JSON, gets the
 * error reason from RecordResultUtil.getError, and keeps a formatted copy of the whole JSON as the
 * detail text. Plain getters and setters expose the three fields.
 */
package com.dralatro.aisoundtest.msg;

import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.singsound.JSONUtil;

import org.json.JSONObject;

/**
 * singsound评测失败消息
 */

public class ErrorMsg {

    private int errId;   //标识id
    private String errReason;  //错误原因
    private String errInfo;  //错误详情（格式化后的结果JSON）


    /**
     * jsonObject must not be null, because toString is called on it to build the detail text.
     */
    public ErrorMsg(int errId, JSONObject jsonObject) {
        setErrId(errId);
        setErrReason(RecordResultUtil.getError(jsonObject));
        setErrInfo(JSONUtil.format(jsonObject.toString()));
    }

    public int getErrId() {
        return errId;
    }

    public void setErrId(int errId) {
        this.errId = errId;
    }

    public String getErrReason() {
        return errReason;
    }

    public void setErrReason(String errReason) {
        this.errReason = errReason;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }
}
