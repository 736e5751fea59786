/*
 * Static helpers for Android screens. They change the visibility of several views at once, play a
 * scale animation on press and release, and show or hide the soft keyboard. They also debounce
 * clicks within one second and launch activities in other installed packages by explicit
 * component. The visibility helpers skip null views and views already in the target state.
 * lastClickTime is the only stored state, and every caller of isFastDoubleClick shares it.
 */
package com.dralatro.spokentreasure.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonUtil {

    /**
     * Package and activity class names that enterPersonalCenterApp pairs into explicit
     * ComponentNames.
     */
    public static final String PKGNAME  = "com.dralatro.personalsetting";
    public static final String LANDCLS = "com.dralatro.personalsetting.activity.LandingActivity";
    public static final String INFOCLS = "com.dralatro.personalsetting.activity.AllInfo";

    //设置控件可见
    public static void setViewVisible(View... views){
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    //设置控件不可见（仍占位）
    public static void setViewInVisible(View... views){
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null && view.getVisibility() != View.INVISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    //设置控件隐藏
    public static void setViewGone(View... views){
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null && view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
    //判断控件是否可见
    public static boolean isViewVisible(View view){
        return view != null && view.getVisibility() == View.VISIBLE;
    }
    //实现控件点击时候的缩放效果
    public static void setViewZoom(View... views){
        if (views != null && views.length > 0) {
            for (View v : views) {
                // Each view gets its own listener, which replaces any touch listener set on it
                // earlier.
                v.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction()==MotionEvent.ACTION_DOWN){
                            //按下时缩小
                            blow_up(v);
                        }else if (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
                            //松开时恢复原大小
                            narrow(v);
                        }
                        // Returning false leaves the event unconsumed, so the view's own click and
                        // long-press handling still runs after the animation starts.
                        return false;
                    }
                });
            }
        }
    }

    //缩小到 0.96 倍
    public static void blow_up(View v){
        // Five keyframes step the scale from 1.0 down to 0.96 over 150 ms on both axes together,
        // so the view shrinks evenly around its pivot.
        float[] adsFloats = new float[]{1.0f,0.99f,0.98f,0.97f,0.96f};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v,"scaleX",adsFloats),
                ObjectAnimator.ofFloat(v,"scaleY",adsFloats));
        set.setDuration(150);
        set.start();
    }
    //恢复到原大小
    public static void narrow(View v){
        // The same keyframes in reverse. Starting at 0.96 means that a release before the shrink
        // finishes jumps to 0.96 first, then grows back to 1.0.
        float[] adsFloats = new float[]{0.96f,0.97f,0.98f,0.99f, 1.0f};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                    ObjectAnimator.ofFloat(v, "scaleX", adsFloats),
                    ObjectAnimator.ofFloat(v, "scaleY", adsFloats));
        set.setDuration(150);
        set.start();
    }
    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(final Activity activity){
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // If no view has focus, getCurrentFocus returns null and the exception is swallowed by
            // the empty catch, so the call does nothing.
            IBinder iBinder = activity.getCurrentFocus().getWindowToken();
            if (inputMethodManager!=null && iBinder!=null){
                inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
            }
        }catch (Exception e){}
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, View v){
        // Unlike the Activity overload, a null view is checked explicitly and no exception is
        // caught.
        if (v!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(Context context, View v){
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only when the manager reports isActive() as true.
        if (inputMethodManager.isActive()) {
            inputMethodManager.showSoftInput(v, 0);
        }
    }

    /**
     * 判断如果按钮1秒内快速点击
     * @return 快速点击返回true
     */
    private static long lastClickTime;
    /**
     * Returns true when called less than 1000 ms after the last call that returned false. Only a
     * false result updates lastClickTime, so a burst of taps never extends the window. For
     * example, after an accepted call at t=5000, calls at 5400 and 5999 return true, and 6000
     * returns false and becomes the new reference. The first call compares against 0 and returns
     * false.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A zero or negative gap, from two calls in the same millisecond or a clock set back,
        // counts as not fast and resets the reference.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void enterPersonalCenterApp(Context context, int id) {
        Intent intents = new Intent();
        // A positive id opens the INFOCLS activity, and zero or negative opens LANDCLS. The id
        // itself is not put into the intent.
        if(id > 0){
            intents.setComponent(new ComponentName(CommonUtil.PKGNAME, CommonUtil.INFOCLS));
        }else {
            intents.setComponent(new ComponentName(CommonUtil.PKGNAME, CommonUtil.LANDCLS));
        }
        try{
            context.startActivity(intents);
        } catch (Exception e) {
            // If the target package is absent or disabled, startActivity throws and the user sees
            // a toast instead of a crash.
            e.printStackTrace();
            ToastUtil.showToast(context, "个人中心已停用或被卸载");
        }
    }

    /**
     * 判断应用是否已安装包名
     */
    public static boolean checkPackage(Context context ,String pkg) {
        // Null or empty names return false without querying the package manager.
        if (TextUtils.isEmpty(pkg)) return false;
        try {
            // Only existence matters: the returned ApplicationInfo is discarded, and a missing
            // package surfaces as NameNotFoundException.
            context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openAppStore(String pkg ,Context context) {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("cn.dream.android.appstore", "cn.dream.android.appstore.ui.activity.AppDetailActivity_");
        intent.setComponent(componentName);
        // NEW_TASK allows launching from a non-Activity context, and CLEAR_TASK clears the target
        // task so the detail screen starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The extras give the store's detail activity the package to look up and a request type.
        // Launch failures are ignored.
        intent.putExtra("pkg", pkg);
        intent.putExtra("type", "auto_download");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
