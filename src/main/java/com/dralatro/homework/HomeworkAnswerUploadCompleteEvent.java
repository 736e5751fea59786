/*
 * Immutable result of a homework answer upload: a success flag, a message, the server error code
 * and the upload parameters. The shorter constructors set errCode to 0 and msg and data to null.
 */
package com.dralatro.homework;

/**
 * 作业答案上传结束的事件
 */
public class HomeworkAnswerUploadCompleteEvent {

    private final boolean success;
    /**
     * Null when one of the one- or no-message constructors is used.
     */
    private final String msg;
    /**
     * 服务器返回的错误码(F_responseNo), 0 表示没有
     */
    private final int errCode;
    /**
     * 上传的参数, 重新上传时使用
     */
    private final Object data;

    /**
     * Leaves data null, so an event built this way carries nothing for a re-upload.
     */
    public HomeworkAnswerUploadCompleteEvent(boolean success) {
        this(success, null, 0, null);
    }

    public HomeworkAnswerUploadCompleteEvent(boolean success, String msg) {
        this(success, msg, 0, null);
    }

    public HomeworkAnswerUploadCompleteEvent(boolean success, String msg, Object data) {
        this(success, msg, 0, data);
    }

    public HomeworkAnswerUploadCompleteEvent(boolean success, String msg, int errCode, Object data) {
        this.success = success;
        this.msg = msg;
        this.errCode = errCode;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrCode() {
        return errCode;
    }

    public Object getData() {
        return data;
    }
}
