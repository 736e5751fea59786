/*
 * Carries an integer status code alongside the usual message and cause, so callers can show a
 * fixed text for each kind of failure. Every constructor first sets UNKNOWN_ERROR. The coded
 * variants chain to the matching base constructor and then overwrite the code. getStatusString and
 * toString turn the code into a display message.
 */
package com.dralatro.bbs.http;

public class rbHttpException extends Exception {

	private static final long serialVersionUID = 475022994858770424L;

    /**
     * Codes run from 1000 to 1007, but any int can be stored, such as a server errno set by the
     * JSON handler.
     */
    public static final int UNKNOWN_ERROR = 1000;
    public static final int NETWORK_ERROR = UNKNOWN_ERROR + 1;
    public static final int CONNECT_ERROR = UNKNOWN_ERROR + 2;
    public static final int TIMEOUT_ERROR = UNKNOWN_ERROR +3;
    public static final int UNKNOWNHOST_ERROR = UNKNOWN_ERROR +4;
    public static final int RESPONSEDATA_ERROR = UNKNOWN_ERROR + 5;
    public static final int LOCALACCOUNT_ERROR = UNKNOWN_ERROR +6;
    public static final int LOCALSTORAGE_ERROR = UNKNOWN_ERROR +7;

	/**
	 * 错误码，详见类常量
	 */
	private int statusCode = -1;


	public rbHttpException() {
	    super();
	    statusCode = UNKNOWN_ERROR;
	}

	public rbHttpException(final String detailMessage) {
        super(detailMessage);
        statusCode = UNKNOWN_ERROR;
    }

    public rbHttpException(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
        statusCode = UNKNOWN_ERROR;
    }

    public rbHttpException(final Throwable throwable) {
        super(throwable);
        statusCode = UNKNOWN_ERROR;
    }

    public rbHttpException(int code) {
        this();
        this.statusCode = code;
    }

    public rbHttpException(int code,final String detailMessage) {
        this(detailMessage);
        this.statusCode = code;
    }

    public rbHttpException(int code, final Throwable throwable) {
        this(throwable);
        this.statusCode = code;
    }

    public rbHttpException(int code, final String detailMessage, final Throwable throwable) {
        this(detailMessage, throwable);
        this.statusCode = code;
    }

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * Any code without a case here, including UNKNOWN_ERROR and codes supplied by the server,
	 * yields the default unknown-network-error text.
	 */
	public String getStatusString(){
	    String result = "未知网络错误";
	    getMessage();
	    switch (statusCode) {
            case LOCALSTORAGE_ERROR:
                result = "存储器不可用或空间不足";
                break;
        case NETWORK_ERROR:
            result = "网络不可用";
            break;
        case TIMEOUT_ERROR:
            result = "网络连接超时";
            break;
        case LOCALACCOUNT_ERROR:
            result = "账户信息错误";
            break;
        case CONNECT_ERROR:
            result = "无法连接到服务器";
            break;
        case RESPONSEDATA_ERROR:
            result = "服务器数据错误";
            break;

        case UNKNOWNHOST_ERROR:
            result = "无法解析服务器";
            break;
        default:
            break;
	    }
	    return result;
	}

	/**
	 * 设置错误码
	 * @param statusCode
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

    @Override
    public String toString() {
        // Appends the numeric code and its display text on a new line after the standard
        // class-and-message form.
        return super.toString() + "\n" + "statusCode=" + statusCode + ": statusStr=" + getStatusString();
    }
}
