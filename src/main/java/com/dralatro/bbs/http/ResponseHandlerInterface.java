package com.dralatro.bbs.http;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

/**
 * What AsyncHttpClient needs from a response handler: it records the request and response
 * details on it, and reports start, progress, the response, failure, cancel and finish through it.
 */
public interface ResponseHandlerInterface {

    void sendResponseMessage(HttpResponse response);

    void sendStartMessage();

    void sendFinishMessage();

    void sendProgressMessage(long bytesWritten, long bytesTotal);

    void sendCancelMessage();

    void sendSuccessMessage(Object responseBody);

    void sendFailureMessage(Throwable error);

    void sendRetryMessage(int retryNo);

    URI getRequestURI();

    Header[] getRequestHeaders();

    void setRequestURI(URI requestURI);

    void setRequestHeaders(Header[] requestHeaders);

    void setUseSynchronousMode(boolean useSynchronousMode);

    boolean getUseSynchronousMode();

    StatusLine getStatusLine();

    Header[] getResponesHeaders();

    void setStatusLine(StatusLine statusLine);

    void setResponseHeaders(Header[] responseHeaders);
}
