/*
 * Declares what a screen offers its presenter: opening other pages by class or Intent, optionally
 * with a request code for a result, closing itself, and running RxJava work whose Observer
 * callbacks and Long ticks come back through the screen.
 */
package com.dralatro.spokentreasure.base;

import android.content.Context;
import android.content.Intent;

import com.trello.rxlifecycle.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

public interface IBaseView {
    void openPage(Class<?> clz);
    void openPage(Intent in);
    void openPageForResult(Class<?> clz, int requestCode);
    void openPageForResult(Intent in, int requestCode);
    void close();
    Context getContext();
    <T> LifecycleTransformer<T> bind();
    <T> void startAsync(Observable<T> observer,
                                   Observer<T> callback);
    void startDelayAsync(long delay, TimeUnit unit, Observer<Long> callback);
    void startIntervalAsync(long period, TimeUnit unit, Observer<Long> callback);
}
