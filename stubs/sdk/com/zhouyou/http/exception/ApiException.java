// Stand-in for RxEasyHttp (not the vendor's code), written from the app's calls; it hands on to OkHttp 4.
package com.zhouyou.http.exception;

/**
 * A failed request. The code is the HTTP status for an answer that is not 2xx, else one of
 * NETWORK_ERROR, TIMEOUT_ERROR or REQUEST_ERROR.
 */
public class ApiException extends Exception {
    /** No connection to the server. */
    public static final int NETWORK_ERROR = -1;
    /** The server did not answer in time. */
    public static final int TIMEOUT_ERROR = -2;
    /** The request could not be made (bad URL) or its answer not read. */
    public static final int REQUEST_ERROR = -3;

    private final int mCode;
    private final String mDisplayMessage;

    public ApiException(Throwable cause, int code, String displayMessage) {
        super(cause != null ? cause.getMessage() : displayMessage, cause);
        mCode = code;
        mDisplayMessage = displayMessage;
    }

    public int getCode() {
        return mCode;
    }

    /** A short text for the user. */
    public String getDisplayMessage() {
        return mDisplayMessage;
    }
}
