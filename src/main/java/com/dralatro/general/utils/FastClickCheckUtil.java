/*
 * Rejects repeated taps using static state shared by the whole process. isFastClick and
 * isFastClickForGivenType both read and update lastClickTime and fastTime, so a click accepted by
 * one shortens the window seen by the other. disposableTime sets the window until the next
 * accepted click, which restores 500 ms. isClickTimes4Given keeps its own counters to detect a run
 * of taps within a time limit.
 */
package com.dralatro.general.utils;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

public class FastClickCheckUtil {

    private static final long DEFAULT_TIME = 500;
    private static long lastClickTime = 0;
    private static long fastTime = 500;

    private static long startFastClickTime =0;
    private static int curClickCount = 0;
    private static String sTypeName;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Fast means strictly between 0 and fastTime ms after the last accepted click: last at
        // 1000, now 1300, window 500 gives 300, so true. lastClickTime does not move on a rejected
        // tap, so rapid taps are measured from the first accepted one. A non-positive gap counts
        // as accepted.
        if (timeD > 0 && timeD < fastTime) {
            return true;
        }
        if(fastTime != DEFAULT_TIME) fastTime = DEFAULT_TIME;
        lastClickTime = time;
        return false;
    }
    public static void resetLastTime(){
        lastClickTime = System.currentTimeMillis();
    }
    //使用一次后就更换回时间。
    public static void disposableTime(long dTime){
        fastTime = dTime;
    }

    /**
     *  来自同一类型点击 才算
     */
    public static boolean isFastClickForGivenType(String typeName){
        if (TextUtils.isEmpty(sTypeName)){
            sTypeName = typeName;
        }
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A tap is rejected only if its type matches the last accepted type; a different type
        // inside the window is accepted and becomes the new sTypeName.
        if (timeD > 0 && timeD < fastTime && typeName.equals(sTypeName)) {
            return true;
        }
        if(fastTime != DEFAULT_TIME) fastTime = DEFAULT_TIME;
        lastClickTime = time;
        sTypeName = typeName;
        return false;
    }

    /**
     * @param clickTime  设置需点击次数
     * @param second 判断时间限制 秒
     */
    public static boolean isClickTimes4Given (int clickTime, int second){
        long time = System.currentTimeMillis();
        if (startFastClickTime==0){
            startFastClickTime = time;
            curClickCount = 0;
        }
        Logger.d("FastClickCheckUtil", "isClickTimes4Given: clickTime=" + clickTime + ",curClickCount=" + curClickCount);
        // The call that would bring the count to clickTime ends the run. With clickTime 3 and
        // second 2, calls 1 and 2 raise curClickCount to 2, and call 3 returns true if made within
        // 2000 ms of call 1. Either way the counters reset, so the next call starts a new run.
        if (clickTime==curClickCount+1){
            if (time - startFastClickTime < second *1000) {
                startFastClickTime = 0;
                curClickCount = 0;
                return true;
            }else{
                startFastClickTime = 0;
                curClickCount = 0;
            }
        }else if (curClickCount > clickTime){
            startFastClickTime = 0;
            curClickCount = 0;
        } else {
            curClickCount++;
        }
        return false;
    }
}
