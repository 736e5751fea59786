/*
 * Wraps one root view for holder classes. initConstructor caches the view together with its
 * context and resources. The other methods change visibility or enabled state behind null checks,
 * report whether the hosting Activity is gone, and move runnables onto the main thread. The
 * Handler is created lazily and bound to the main looper, so delayed and posted work runs there.
 */
package com.dralatro.hanziwidget.ui.view.holder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BaseHolder {

    protected Context context;
    protected View itemView;
    protected Resources resources;

    protected Handler mHandler;

    public BaseHolder(){}
    public BaseHolder(View itemView){
        initConstructor(itemView);
    }

    /**
     * GONE also frees the layout space; showHide uses INVISIBLE, which keeps it.
     */
    public void toggle(boolean isShow){
        if(itemView != null) {
            itemView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
    public void showHide(boolean isShow){
        if(itemView != null) {
            itemView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }
    /**
     * itemView must be non-null because context and resources are read from it; a later setContext
     * replaces only the context field.
     */
    public void initConstructor(View itemView) {
        this.itemView = itemView;
        this.context = itemView.getContext();
        this.resources = context.getResources();
    }

    protected void disableViewClick(View view){
        if(view != null){
            view.setEnabled(false);
            view.setClickable(false);
        }
    }

    public void setOnItemViewClickListener(View.OnClickListener listener){
        this.itemView.setOnClickListener(listener);
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Non-Activity contexts count as attached; only a missing view or context, or a finishing or
     * destroyed Activity, gives true.
     */
    public boolean isDetach(){
        if(itemView == null){
            return true;
        }
        Context context = itemView.getContext();
        if(context == null){
            return true;
        }
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if(activity.isFinishing()){
                return true;
            }
            if(activity.isDestroyed()){
                return true;
            }
        }
        return false;
    }
    public boolean isVisit(){
        return itemView != null && itemView.getVisibility() == View.VISIBLE;
    }
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void toggleViewEnable(View view , boolean isEnable){
        if(view != null) {
            view.setEnabled(isEnable);
            view.setAlpha(isEnable ? 1.f : 0.5f);
        }
    }
    /**
     * A positive delay always goes through the lazily made Handler; with no delay, an Activity
     * context runs the runnable through Activity.runOnUiThread and other contexts post it.
     */
    public void runOnUiThread(Runnable runnable , long delay){
        if(delay > 0){
            initHandler();
            mHandler.postDelayed(runnable , delay);
        }else{
            if(context != null && context instanceof Activity){
                ((Activity) context).runOnUiThread(runnable);
            }else{
                initHandler();
                mHandler.post(runnable);
            }
        }
    }

    private void initHandler(){
        if(mHandler == null){
            // Either branch yields a main-looper Handler, since the no-argument constructor uses
            // the current thread's looper, which is the main one here.
            mHandler = isMainThread() ? new Handler() : new Handler(Looper.getMainLooper());
        }
    }

    public void startRunnableSafely(Runnable runnable){
        startRunnableSafely(runnable , 0);
    }
    /**
     * Null is ignored. On the main thread the runnable runs at once and the delay is not applied;
     * from other threads runOnUiThread honours it.
     */
    public void startRunnableSafely(Runnable runnable , long delay){
        if(runnable != null) {
            if (isMainThread()) {
                runnable.run();
            } else {
                runOnUiThread(runnable , delay);
            }
        }
    }

    public boolean isMainThread(){
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void release(){
    }
}
