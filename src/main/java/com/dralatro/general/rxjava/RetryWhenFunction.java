/*
 * Turns the stream of request errors from RxJava retryWhen into a retry schedule. Each error is
 * paired with an attempt number and answered with a timer of 2^n seconds. Retrying stops when the
 * attempts run out or the host cannot be resolved, and the error is then passed on.
 */
package com.dralatro.general.rxjava;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

/**
 * 当HTTP请求失败时用该类进行间隔时长不同的请求，否则无法重连
 */
public class RetryWhenFunction implements Function<Flowable<Throwable>, Flowable<?>> {
    private int retryCount = 3;

    public RetryWhenFunction() {
    }

    public RetryWhenFunction(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public Flowable<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
        // An UnknownHostException ends retrying at once; any other error goes on to be paired with
        // an attempt number.
        return throwableFlowable.flatMap(new Function<Throwable, Flowable<?>>() {
            @Override
            public Flowable<?> apply(Throwable throwable) throws Exception {
                if (throwable instanceof UnknownHostException) {
                    return Flowable.error(throwable);
                }
                return Flowable.just(throwable);
            }
        }).zipWith(Flowable.range(1, retryCount + 1), (o, integer)
                -> integer > retryCount ? (Object) o : integer).flatMap(new Function<Object, Flowable<?>>() {
            @Override
            public Flowable<?> apply(Object retryCount) throws Exception {
                // Only the pair beyond retryCount carries the Throwable, so the error surfaces
                // after the last retry.
                if (retryCount instanceof Throwable) {
                    return Flowable.error((Throwable) retryCount);
                }
                // With the default of 3 the delays are 2, 4 and 8 seconds, and a fourth failure
                // emits the error.
                long delay = (long) Math.pow(2, (Integer) retryCount);
                System.out.println("Retrying in " + delay + " seconds...");
                return Flowable.timer(delay, TimeUnit.SECONDS);
            }
        });
    }
}
