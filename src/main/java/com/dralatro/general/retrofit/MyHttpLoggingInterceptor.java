/*
 * Logs each call through the caller-supplied Logger: first the request line, then optional headers
 * and text body, then the response line with elapsed time, headers and body. The level is copied
 * once per call, so a setLevel from another thread only affects later calls. The Retrofit builders
 * in this package pass a lambda that forwards to the orhanobut Logger.
 */
package com.dralatro.general.retrofit;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * OkHttp 拦截器：按 {@link Level} 把请求和响应交给 {@link Logger} 打印。
 * 只打印文本类（json、form、text、xml）的消息体，二进制（音频、zip、图片）只打印长度。
 */
public class MyHttpLoggingInterceptor implements Interceptor {

    /** Text bodies longer than this are cut when logged. */
    private static final long MAX_BODY_LOG = 64 * 1024;

    public enum Level {
        /** 不打印 */
        NONE,
        /** 请求行和响应行 */
        BASIC,
        /** 另加请求头和响应头 */
        HEADERS,
        /** 另加文本消息体 */
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * volatile so that a level set on one thread is seen by calls running on OkHttp's threads.
     */
    private volatile Level level = Level.NONE;

    public MyHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    /**
     * A null level falls back to NONE. The method returns this so the call can be chained.
     */
    public MyHttpLoggingInterceptor setLevel(Level level) {
        this.level = level == null ? Level.NONE : level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + " " + request.url()
                + (requestBody != null ? " (" + requestBody.contentLength() + "-byte body)" : ""));
        if (logHeaders) {
            logHeaders(request.headers());
            if (requestBody != null && requestBody.contentType() != null) {
                logger.log("Content-Type: " + requestBody.contentType());
            }
        }
        // One-shot and duplex bodies are skipped because writeTo would use them up before proceed
        // sends them. At most MAX_BODY_LOG bytes are read, so a 100 KB JSON body logs only its
        // first 65,536 bytes.
        if (logBody && requestBody != null && isText(requestBody.contentType())
                && !requestBody.isOneShot() && !requestBody.isDuplex()) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(Math.min(buffer.size(), MAX_BODY_LOG), charsetOf(requestBody.contentType())));
        }
        logger.log("--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        ResponseBody body = response.body();
        // An empty status message, which HTTP/2 responses carry, is left out instead of adding a
        // trailing space.
        logger.log("<-- " + response.code() + (response.message().isEmpty() ? "" : " " + response.message())
                + " " + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        if (logBody && body != null) {
            if (isText(body.contentType())) {
                // peekBody copies up to MAX_BODY_LOG bytes without consuming the real body, so the
                // caller still reads it in full.
                ResponseBody peek = response.peekBody(MAX_BODY_LOG);
                logger.log(new String(peek.bytes(), charsetOf(body.contentType())));
            } else {
                // Binary bodies are never read. The length shows -1 when the server sent none.
                logger.log("(binary body, " + body.contentLength() + " bytes)");
            }
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * A null type counts as binary. For example, application/vnd.api+json matches on "json", while
     * audio/mpeg falls through to false.
     */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("javascript");
    }

    /**
     * Uses the charset parameter of the content type. A missing parameter and a null type both
     * give UTF-8.
     */
    private static Charset charsetOf(MediaType type) {
        Charset charset = type == null ? null : type.charset(StandardCharsets.UTF_8);
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
