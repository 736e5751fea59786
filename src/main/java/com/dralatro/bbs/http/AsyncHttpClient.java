/*
 * Sends GET and POST requests built from RequestParams through one shared OkHttp client and
 * reports each result to a ResponseHandlerInterface from a pooled worker thread. get puts the
 * parameters in the query string, and post turns them into a form or multipart body. Both pass
 * through send, which gives the handler the request details, files the RequestHandle under the
 * Context so that cancelRequests can find it, and queues the blocking call. setCookieStore and
 * setUserAgent take effect only for requests built after them, so they belong before the first
 * request.
 */
package com.dralatro.bbs.http;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * Small asynchronous HTTP client on OkHttp. Each request runs on a worker thread: the handler
 * hears start, then the response (as an HttpResponse whose entity streams the body) or the
 * failure, or cancel, and finally finish. Requests sent with a Context can be cancelled together.
 */
public class AsyncHttpClient {
    /**
     * Created lazily; after close, the next getInstance builds a fresh client with a new pool, a
     * default OkHttpClient and no user agent.
     */
    private static AsyncHttpClient sInstance;

    /**
     * Idle threads are reused, and a new thread is started whenever none is free, so requests
     * never wait in a queue.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Weak keys let a Context be collected while requests are listed under it; apart from that,
     * lists leave the map only through cancelRequests, so finished handles stay until then.
     */
    private final Map<Context, List<RequestHandle>> requestMap = new WeakHashMap<>();
    /**
     * Not final because setCookieStore replaces it; a Call already created keeps the client it
     * came from.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();
    private String userAgent;

    public static synchronized AsyncHttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new AsyncHttpClient();
        }
        return sInstance;
    }

    /** Drops the shared client; running requests finish on their own threads. */
    public static synchronized void close() {
        if (sInstance != null) {
            // shutdown lets queued and running tasks complete but accepts no new ones.
            sInstance.threadPool.shutdown();
            sInstance = null;
        }
    }

    public void setCookieStore(CookieJar cookieStore) {
        // newBuilder keeps the existing pools and settings and changes only the cookie jar.
        okHttpClient = okHttpClient.newBuilder().cookieJar(cookieStore).build();
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public RequestHandle get(Context context, String url, ResponseHandlerInterface responseHandler) {
        return get(context, url, null, responseHandler);
    }

    public RequestHandle get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return get(null, url, params, responseHandler);
    }

    public RequestHandle get(Context context, String url, RequestParams params,
                             ResponseHandlerInterface responseHandler) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, before the handler hears
        // anything.
        HttpUrl httpUrl = HttpUrl.get(url);
        if (params != null) {
            httpUrl = params.appendTo(httpUrl);
        }
        return send(context, newRequest(httpUrl).get().build(), responseHandler);
    }

    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return post(null, url, params, responseHandler);
    }

    public RequestHandle post(Context context, String url, RequestParams params,
                              ResponseHandlerInterface responseHandler) {
        // OkHttp's POST needs a body, so missing params give an empty form.
        RequestParams body = params != null ? params : new RequestParams();
        // The handler goes into the body so that file parts can report upload progress as they are
        // written.
        return send(context, newRequest(HttpUrl.get(url)).post(body.toBody(responseHandler)).build(),
                responseHandler);
    }

    /** Cancels every unfinished request that was sent with this context. */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        List<RequestHandle> handles;
        synchronized (requestMap) {
            // The list is taken out under the lock and cancelled outside it; a request sent with
            // this context afterwards starts a new list that this call leaves alone.
            handles = requestMap.remove(context);
        }
        if (handles != null) {
            for (RequestHandle handle : handles) {
                handle.cancel(mayInterruptIfRunning);
            }
        }
    }

    private Request.Builder newRequest(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        return builder;
    }

    private RequestHandle send(Context context, Request request, final ResponseHandlerInterface handler) {
        final Call call = okHttpClient.newCall(request);
        final RequestHandle handle = new RequestHandle(call);
        // Set on the calling thread before the task is queued, so the handler has them when
        // sendStartMessage runs.
        handler.setRequestURI(request.url().uri());
        handler.setRequestHeaders(toHeaders(request.headers()));
        if (context != null) {
            synchronized (requestMap) {
                List<RequestHandle> list = requestMap.get(context);
                if (list == null) {
                    list = new ArrayList<>();
                    requestMap.put(context, list);
                }
                list.add(handle);
            }
        }
        // The handle gets its Future only after submit returns; until then a cancel can stop only
        // the Call.
        handle.setFuture(threadPool.submit(new Runnable() {
            @Override
            public void run() {
                handler.sendStartMessage();
                // The response is closed when this block ends, which also closes the entity's
                // stream, so the handler must read the body inside sendResponseMessage.
                try (Response response = call.execute()) {
                    BasicHttpResponse httpResponse = toHttpResponse(response);
                    handler.setStatusLine(httpResponse.getStatusLine());
                    handler.setResponseHeaders(httpResponse.getAllHeaders());
                    // A cancel that arrives after the response comes in is still reported as a
                    // cancel, not as a response.
                    if (call.isCanceled()) {
                        handler.sendCancelMessage();
                    } else {
                        handler.sendResponseMessage(httpResponse);
                    }
                } catch (IOException e) {
                    // Cancelling makes execute throw an IOException, which this check reports as a
                    // cancel instead of a failure.
                    if (call.isCanceled()) {
                        handler.sendCancelMessage();
                    } else {
                        handler.sendFailureMessage(e);
                    }
                }
                // Reached after each of the response, cancel and failure paths.
                handler.sendFinishMessage();
            }
        }));
        return handle;
    }

    private static BasicHttpResponse toHttpResponse(Response response) {
        // The status line always says HTTP/1.1, whatever protocol OkHttp actually used.
        BasicHttpResponse httpResponse = new BasicHttpResponse(
                new BasicStatusLine(HttpVersion.HTTP_1_1, response.code(), response.message()));
        httpResponse.setHeaders(toHeaders(response.headers()));
        ResponseBody body = response.body();
        if (body != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            // The stream is not buffered: the body is read straight from the connection and only
            // while the response is open.
            InputStream content = body.byteStream();
            entity.setContent(content);
            // OkHttp gives -1 when the length is unknown, for example for a chunked response.
            entity.setContentLength(body.contentLength());
            String contentType = response.header("Content-Type");
            if (contentType != null) {
                entity.setContentType(contentType);
            }
            httpResponse.setEntity(entity);
        }
        return httpResponse;
    }

    private static Header[] toHeaders(Headers headers) {
        // One Header per name and value pair, in order, so a repeated name such as Set-Cookie
        // stays as separate entries.
        Header[] result = new Header[headers.size()];
        for (int i = 0; i < headers.size(); i++) {
            result[i] = new BasicHeader(headers.name(i), headers.value(i));
        }
        return result;
    }
}
