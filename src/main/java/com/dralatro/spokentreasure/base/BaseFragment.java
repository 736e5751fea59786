/*
 * Fragment counterpart of the dubbing part's base page, offering the same IBaseView helpers for
 * opening pages and running RxJava work on the main thread. Setup happens in onCreateView, but
 * cleanup is split: view bindings go in onDestroyView, the EventBus registration in onDestroy. A
 * fragment whose view is rebuilt therefore stays registered across the rebuild, and the
 * isRegistered check keeps the second onCreateView from registering again. initView runs before
 * the root is returned, so it sees bound views that are not yet attached to the container.
 */
package com.dralatro.spokentreasure.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralatro.spokentreasure.retrofit.RetrofitManager;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.concurrent.TimeUnit;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * Fragment of the dubbing part: inflates getLayoutRes(), binds its ButterKnife views, registers it
 * on the EventBus when needEventBus(), then calls initView().
 */
public abstract class BaseFragment extends RxFragment implements IBaseView {

    /**
     * Holds the ButterKnife binding for the current view only; replaced on each onCreateView.
     */
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself; attaching here as well would add it twice.
        View root = inflater.inflate(getLayoutRes(), container, false);
        // Binds against root rather than the activity, since the fragment's views live only in its
        // own inflated tree.
        mUnbinder = ButterKnife.bind(this, root);
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Released with the view so the bound fields don't hold a destroyed view tree while the
        // fragment instance lives on, for example on the back stack.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract int getLayoutRes();

    public abstract void initView();

    public abstract boolean needEventBus();

    public <T> T getService(Class<T> service) {
        return RetrofitManager.getInstance().getService(service);
    }

    @Override
    public void openPage(Class<?> clz) {
        // Needs the fragment to be attached: when detached, getContext() returns null and
        // startActivity throws.
        startActivity(new Intent(getContext(), clz));
    }

    @Override
    public void openPage(Intent in) {
        startActivity(in);
    }

    @Override
    public void openPageForResult(Class<?> clz, int requestCode) {
        startActivityForResult(new Intent(getContext(), clz), requestCode);
    }

    @Override
    public void openPageForResult(Intent in, int requestCode) {
        startActivityForResult(in, requestCode);
    }

    /** Removes this fragment from its container. */
    @Override
    public void close() {
        // commitAllowingStateLoss lets the removal run even after the host has saved its state,
        // but the removal is then lost if that state is restored; no back stack entry is added, so
        // Back does not bring the fragment back.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public <T> LifecycleTransformer<T> bind() {
        // Streams composed with this stop at the fragment lifecycle event matching the one in
        // which they were subscribed.
        return bindToLifecycle();
    }

    @Override
    public <T> void startAsync(Observable<T> observer, Observer<T> callback) {
        // unsubscribeOn keeps disposal off the main thread; the subscription is not tied to the
        // fragment unless bind() is composed in by the caller.
        observer.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void startDelayAsync(long delay, TimeUnit unit, Observer<Long> callback) {
        Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void startIntervalAsync(long period, TimeUnit unit, Observer<Long> callback) {
        Observable.interval(period, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
