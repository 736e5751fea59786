/*
 * Turns an HTTP response into typed callbacks: sendResponseMessage checks the status and
 * Content-Type, calls the subclass's parseResponse, and reports the result through the send
 * methods. Each send method wraps its arguments in an Object[] inside a Message. In synchronous
 * mode handleMessage runs at once on the calling thread; otherwise the Message goes through a
 * Handler bound to the Looper of the thread that chose the mode, and handleMessage unpacks it
 * there into onSuccess, onFailure, onProgress and the other hooks. The request URI, request
 * headers, status line and response headers are only stored here for callers to read back.
 */
package com.dralatro.bbs.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

/**
 * T is the type that parseResponse produces and onSuccess receives.
 */
public abstract class AbsHttpResponseHandler<T> implements ResponseHandlerInterface {

    private static final String LOG_TAG = "AbsHttpResponseHandler";

    /**
     * Message.what codes; handleMessage maps each to one callback and ignores any other value.
     */
    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;
    protected static final int START_MESSAGE = 2;
    protected static final int FINISH_MESSAGE = 3;
    protected static final int PROGRESS_MESSAGE = 4;
    protected static final int RETRY_MESSAGE = 5;
    protected static final int CANCEL_MESSAGE = 6;
    
    /**
     * Lowercase media types to accept; null or empty turns the Content-Type check off, and entries
     * are compared exactly against the whole lowercased header value, so "application/json" does
     * not match "application/json; charset=utf-8".
     */
    protected String[] mAllowedContentTypes;

    /**
     * Created only for asynchronous mode; while it is null obtainMessage builds plain Messages
     * instead.
     */
    private Handler handler;
    private boolean isSync = false;

    private URI requestURI = null;
    private Header[] requestHeaders = null;
    private StatusLine statusLine = null;
    private Header[] responseHeaders = null;

    /**
     * An asynchronous request can still end up synchronous when the constructing thread has no
     * Looper.
     */
    public AbsHttpResponseHandler(boolean isSync) {
        setUseSynchronousMode(isSync);
    }
    
    public AbsHttpResponseHandler() {
        this(false);
    }
    
    @Override
    public URI getRequestURI() {
        return requestURI;
    }

    @Override
    public Header[] getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public void setRequestURI(URI requestURI) {
        this.requestURI = requestURI;
    }

    @Override
    public void setRequestHeaders(Header[] requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    @Override
    public void setUseSynchronousMode(boolean sync) {
        // new Handler() throws on a thread without a Looper, so the downgrade must happen before
        // the Handler is built below.
        if (!sync && handler == null && Looper.myLooper() == null) {
            // No Looper on this thread to bind a Handler to, so stay synchronous.
            sync = true;
            Log.w(LOG_TAG, "Current thread has no Looper, using synchronous mode");
        }
        isSync = sync;
        // The Handler is built once and bound to the current thread's Looper; switching to sync
        // later keeps it, and switching back to async reuses it.
        if (!sync && handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    AbsHttpResponseHandler.this.handleMessage(msg);
                }
            };
            // This point is reached only when the thread already has a Looper, so with a null
            // runnable nothing is posted and no loop is started.
            postRunnable(null);
        }
    }

    @Override
    public boolean getUseSynchronousMode() {
        return isSync;
    }

    @Override
    public StatusLine getStatusLine() {
        return statusLine;
    }

    @Override
    public Header[] getResponesHeaders() {
        return responseHeaders;
    }

    @Override
    public void setStatusLine(StatusLine statusLine) {
        this.statusLine = statusLine;
    }

    @Override
    public void setResponseHeaders(Header[] responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void onProgress(long bytesWritten, long totalSize) {
        // The percentage uses long integer division, e.g. 250 of 1000 gives 25; a total of 0 or
        // less prints -1.
        Log.v(LOG_TAG, String.format("Progress %d from %d (%d%%)", bytesWritten, totalSize, (totalSize > 0) ? (bytesWritten * 100 / totalSize) : -1L));
    }
    
    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(T content) {
    }

    public void onFailure(Throwable error) {
    }

    public void onRetry(int retryNo) {
        Log.d(LOG_TAG, String.format("Request retry no. %d", retryNo));
    }

    public void onCancel() {
        Log.d(LOG_TAG, "Request got cancelled");
    }
    
    @Override
    public final void sendProgressMessage(long bytesWritten, long bytesTotal) {
        // Both values are boxed as Long, matching the casts in handleMessage.
        sendMessage(obtainMessage(PROGRESS_MESSAGE, new Object[] {(long) bytesWritten, (long) bytesTotal}));
    }

    @Override
    public final void sendSuccessMessage(Object responseBody) {
        sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] { responseBody}));
    }

    @Override
    public final void sendFailureMessage(Throwable error) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[]{ error}));
    }

    @Override
    public final void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }

    @Override
    public final void sendFinishMessage() {
        sendMessage(obtainMessage(FINISH_MESSAGE, null));
    }

    @Override
    public void sendRetryMessage(int retryNo) {
        sendMessage(obtainMessage(RETRY_MESSAGE, new Object[] { retryNo}));
    }

    @Override
    public void sendCancelMessage() {
        sendMessage(obtainMessage(CANCEL_MESSAGE, null));
    }

    /**
     * Unpacks the Object[] payload: success and failure need at least one element, progress at
     * least two Longs, retry exactly one Integer; a shorter or null payload is only logged. Only
     * onProgress is wrapped in a catch, so an exception from another hook reaches the sending
     * thread in sync mode or the Looper thread otherwise.
     */
    protected void handleMessage(Message ms) {
        Object[] response;
        switch (ms.what) {
            case SUCCESS_MESSAGE:

                response = (Object[]) ms.obj;
                if (response != null && response.length >= 1) {
                    T tResponse = (T) response[0]; // In here Warning may occur but we do want that...
                    onSuccess(tResponse);
                } else {
                    Log.e(LOG_TAG, "SUCCESS_MESSAGE didn't got enough params");
                }
                break;
            case FAILURE_MESSAGE:

                response = (Object[]) ms.obj;
                if (response != null && response.length >= 1) {
                    onFailure((Throwable) response[0]);
                } else {
                    Log.e(LOG_TAG, "FAILURE_MESSAGE didn't got enough params");
                }
                break;
            case START_MESSAGE:
            {
                onStart();
                break;
            }
            case FINISH_MESSAGE:
                onFinish();
                break;
            case PROGRESS_MESSAGE:

                response = (Object[]) ms.obj;
                if (response != null && response.length >= 2) {
                    try {
                        onProgress((Long) response[0], (Long) response[1]);
                    } catch (Throwable t) {
                        Log.e(LOG_TAG, "custom onProgress contains an error", t);
                    }
                } else {
                    Log.e(LOG_TAG, "PROGRESS_MESSAGE didn't got enough params");
                }
                break;
            case RETRY_MESSAGE:
                response = (Object[]) ms.obj;
                if (response != null && response.length == 1) {
                    onRetry((Integer) response[0]);
                } else {
                    Log.e(LOG_TAG, "RETRY_MESSAGE didn't get enough params");
                }
                break;
            case CANCEL_MESSAGE:
                onCancel();
                break;
        }
    }

    protected void sendMessage(Message msg) {
        // Synchronous mode runs the callback on the calling thread before returning; otherwise the
        // message is queued, and dropped without notice if the calling thread is interrupted.
        if (getUseSynchronousMode()) {
            handleMessage(msg);
        } else if (!Thread.currentThread().isInterrupted()) {
            handler.sendMessage(msg);
        }
    }

    /**
     * When the calling thread lacks a Looper this prepares one and then blocks in Looper.loop()
     * until that Looper quits; posting a non-null runnable needs the Handler, which exists only
     * once asynchronous mode has been set.
     */
    protected void postRunnable(Runnable runnable) {
        boolean recall = false;
        if (Looper.myLooper() == null) {
            recall = true;
            Looper.prepare();
        }
        if (runnable != null) {
            handler.post(runnable);
        }
        if (recall) {
            Looper.loop();
        }
    }

    protected Message obtainMessage(int responseMessage, Object response) {
        Message msg = null;
        // handler can be null only in synchronous mode, where the plain Message is handed straight
        // to handleMessage and needs no target.
        if (handler != null) {
            msg = this.handler.obtainMessage(responseMessage, response);
        } else {
            msg = Message.obtain();
            msg.what = responseMessage;
            msg.obj = response;
        }
        return msg;
    }

    @Override
    public void sendResponseMessage(HttpResponse response) {
        StatusLine status = response.getStatusLine();
        HttpEntity entity = response.getEntity();
     
        int statusCode = status.getStatusCode();
        
        // Any status of 300 or more fails with the trimmed UTF-8 body as the message, falling back
        // to the reason phrase when the body is empty or unreadable; e.g. a 404 with an empty body
        // and reason "Not Found" gives rbHttpException(404, "Not Found").
        if (statusCode >= 300) {
            String str = null;
            if (entity != null) {
                try {
                    str = EntityUtils.toString(entity, "UTF-8").trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Tells the entity its content is no longer needed, even though the body was
                    // already read.
                    entity.consumeContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sendFailureMessage(new rbHttpException(statusCode, TextUtils.isEmpty(str) ? status.getReasonPhrase() : str));
            return;
        }
        
        String contentType;
        if (mAllowedContentTypes != null && mAllowedContentTypes.length > 0) {
            Header contentTypeHeader;
            // Only the first Content-Type header is checked, and it is lowercased before matching.
            Header[] typeHeaders = response.getHeaders("Content-Type");
            if (typeHeaders != null && typeHeaders.length > 0) {
                contentTypeHeader = typeHeaders[0];
            } else {
                contentTypeHeader = null;
            }
            
            contentType = contentTypeHeader != null ? contentTypeHeader.getValue() : null;
            
            if (TextUtils.isEmpty(contentType)) {
                // A missing Content-Type reports the real status code, while a disallowed one
                // below uses the fixed code 1005.
                sendFailureMessage(new rbHttpException(status.getStatusCode(), "Response Content-Type is not found!"));
                
                try {
                    entity.consumeContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                return;
            }
            
            contentType = contentType.toLowerCase();
            
            boolean have = false;
            for (String type : mAllowedContentTypes) {
                if (contentType.equals(type)) {
                    have = true;
                }
            }
            
            if (!have) {
                // 1005: content type not acceptable
                sendFailureMessage(new rbHttpException(1005, "Response Content-Type " + contentType + " is not allowed!"));
                
                try {
                    entity.consumeContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                return;
            }
        }
        
        try {
            // Only rbHttpException from parseResponse becomes onFailure; other unchecked
            // exceptions propagate to the caller before the entity is consumed.
            sendSuccessMessage(parseResponse(entity));
        } catch (rbHttpException e) {
            sendFailureMessage(e);
        }
        
        try {
            // Runs after both a successful parse and an rbHttpException.
            entity.consumeContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Called once for each response that passes the status and Content-Type checks, on the thread
     * that calls sendResponseMessage; its return value is delivered to onSuccess.
     */
    public abstract T parseResponse(HttpEntity entity) throws rbHttpException;

}
