/*
 * Turns an evaluation end code into a fixed Chinese prompt text and stores the code and the text
 * for readers.
 */
package com.dralatro.aisoundtest.msg;

public class EvaluateEndMsg {

    private int recordEndCode;
    private String recordEndMsg;

    // 根据结束码生成提示信息，msg 参数不参与
    public EvaluateEndMsg(int code, String msg) {

        // Fallback text for any code not listed below; for example, 12345 keeps this message.
        String message = "评测出错";
        if (code == 60001) {
            message = "引擎初始化失败";
        } else if (code == 60010) {
            message = "网络不稳定，返回数据出错";
        } else if (code == 70003) {
            message = "取消评测出错";
        } else if (code == 70005) {
            message = "录音停止出错";
        } else if (code == 70002) {
            message = "引擎停止出错";
        } else if (code == 70004) {
            message = "录音启动失败";
        } else if (code == 70001) {
            message = "服务器返回数据出错";
        } else if(code == 70010){
            message = "移除引擎出错";
        }

        // The raw input code is stored, so callers can still tell apart codes that share the
        // fallback text.
        setRecordEndCode(code);
        setRecordEndMsg(message);

    }

    public int getRecordEndCode() {
        return recordEndCode;
    }

    public void setRecordEndCode(int recordEndCode) {
        this.recordEndCode = recordEndCode;
    }

    public String getRecordEndMsg() {
        return recordEndMsg;
    }

    public void setRecordEndMsg(String recordEndMsg) {
        this.recordEndMsg = recordEndMsg;
    }
}
