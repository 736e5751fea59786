/*
 * Base activity of the dubbing part that hooks each page into app-wide services and undoes those
 * hooks when the page is destroyed. onCreate records the start time and adds the page to the
 * shared ActivityManager list; onDestroy removes it, unregisters it from EventBus and releases the
 * view bindings. The IBaseView methods give pages one way to open other pages, close themselves
 * and run RxJava work whose results arrive on the main thread. bind() hands out an RxLifecycle
 * transformer tied to this activity for callers that want streams stopped with the page.
 */
package com.dralatro.spokentreasure.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatro.general.activity.TrueBaseActivity;
import com.dralatro.spokentreasure.manager.ActivityManager;
import com.dralatro.spokentreasure.retrofit.RetrofitManager;
import com.dralatro.spokentreasure.util.FilePathUtil;
import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * Page of the dubbing part: sets getContentResId() as content, binds its ButterKnife views,
 * registers it on the EventBus when needEventBus(), then calls initView() and loadData().
 */
public abstract class BaseActivity extends TrueBaseActivity implements IBaseView {

    /** When the page was opened; homework pages report the time spent from it. */
    protected long homeworkStartTime;

    /**
     * Kept from onCreate so onDestroy can release the bound view references; set to null after
     * unbind so a repeated release is skipped.
     */
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the layout is set and initView runs, so the measured time includes page
        // setup.
        homeworkStartTime = System.currentTimeMillis();
        FilePathUtil.checkIfNeedReCreateCacheFolder(this);
        // Must stay paired with removeActivity in onDestroy, or the shared list keeps a destroyed
        // page.
        ActivityManager.getInstance().addActivity(this);
        setContentView(getContentResId());
        // Has to follow setContentView, because ButterKnife looks the views up in the content that
        // was just set.
        mUnbinder = ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, hence the check; a page
        // returning true must also declare at least one @Subscribe method, or register throws.
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        // Unregisters whenever registered, whatever needEventBus returns, so a subscription made
        // elsewhere by the page is also dropped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    protected abstract int getContentResId();

    protected abstract boolean needEventBus();

    public abstract void initView();

    /** Loads the page's data after initView; pages that load nothing keep this. */
    public void loadData() {
    }

    /**
     * Service proxies come from the shared RetrofitManager rather than being built per page.
     */
    public <T> T getService(Class<T> service) {
        return RetrofitManager.getInstance().getService(service);
    }

    @Override
    public void openPage(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    @Override
    public void openPage(Intent in) {
        startActivity(in);
    }

    @Override
    public void openPageForResult(Class<?> clz, int requestCode) {
        startActivityForResult(new Intent(this, clz), requestCode);
    }

    @Override
    public void openPageForResult(Intent in, int requestCode) {
        startActivityForResult(in, requestCode);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public <T> LifecycleTransformer<T> bind() {
        // RxLifecycle's bindToLifecycle ends a stream at the lifecycle event that matches the one
        // in which it was subscribed.
        return bindToLifecycle();
    }

    /**
     * Runs the request on the io scheduler and delivers to the callback on the main thread.
     */
    @Override
    public <T> void startAsync(Observable<T> observer, Observer<T> callback) {
        // unsubscribeOn keeps disposal of the upstream off the main thread; nothing here ties the
        // subscription to the page, so callers that need that compose bind() into observer first.
        observer.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void startDelayAsync(long delay, TimeUnit unit, Observer<Long> callback) {
        // timer emits a single 0L after the delay and then completes; observeOn moves that onNext
        // to the main thread.
        Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void startIntervalAsync(long period, TimeUnit unit, Observer<Long> callback) {
        // interval emits 0, 1, 2 and so on, the first one period after subscribing, and never
        // completes; the Disposable given to the callback's onSubscribe is the only way to stop
        // it.
        Observable.interval(period, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
