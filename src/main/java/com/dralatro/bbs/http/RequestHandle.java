package com.dralatro.bbs.http;

import java.util.concurrent.Future;

import okhttp3.Call;

/** A request sent by AsyncHttpClient: lets the caller see whether it ended and cancel it. */
public class RequestHandle {
    private final Call call;
    private volatile Future<?> future;

    RequestHandle(Call call) {
        this.call = call;
    }

    void setFuture(Future<?> future) {
        this.future = future;
    }

    /** Cancels the call; a running worker thread is interrupted only if mayInterruptIfRunning. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        call.cancel();
        return future == null || future.cancel(mayInterruptIfRunning);
    }

    public boolean isFinished() {
        return future != null && future.isDone();
    }

    public boolean isCancelled() {
        return call.isCanceled();
    }
}
