/*
 * Tells whether a click comes too soon after the last one that was let through, using one shared
 * timestamp and window for every caller. isFastClick and isFastClickForGivenType read and write
 * the same lastClickTime, so a click accepted by one also starts the window for the other.
 * isClickTimes4Given keeps its own start time and counter.
 */
package com.dralatro.richtextview

import android.text.TextUtils
import android.util.Log

/**快速点击检测工具类
 */
object FastClickCheckUtil {
    private const val DEFAULT_TIME = 500L
    private var lastClickTime: Long = 0
    private var fastTime = DEFAULT_TIME

    fun isFastClick(): Boolean {
        val curTime = System.currentTimeMillis()
        val diffTime = curTime - lastClickTime
        // The range starts at 1, so a call in the same millisecond as the last accepted click
        // counts as a new click. A rejected click leaves lastClickTime unchanged. Example: last
        // click at 1000 and window 500, so a call at 1300 gives 300 and returns true.
        if (diffTime in 1 until fastTime) {
            return true
        }
        if (fastTime != DEFAULT_TIME) {
            fastTime = DEFAULT_TIME
        }
        lastClickTime = curTime
        return false
    }

    /**
     * 重置记录的上一次的时间
     */
    fun resetLastTime() {
        lastClickTime = System.currentTimeMillis()
    }

    /**
     * 设置下一次过滤点击事件的时间
     */
    fun disposableTime(time: Long) {
        // The custom window stays in force until the first call that is not fast, which then puts
        // it back to DEFAULT_TIME.
        fastTime = time
    }

    private var startFastClickTime: Long = 0 // 开始检查的时间，ms
    /**
     * 果定时间内，是否点击特定次数
     * @param clickTime 需要点击的次数
     * @param seconds 设定在几秒内完成
     */
    private var curClickCount = 0 // 初始化时点击次数为0
    fun isClickTimes4Given(clickTime: Int, seconds: Int): Boolean {
        val currentTime = System.currentTimeMillis()
        if (startFastClickTime == 0L) { // 记录开始点击的时间
            startFastClickTime = currentTime
            curClickCount = 0
        }
        Log.d("FastClickCheckUtil", "isClickTimes4Given: clickTime=$clickTime,curClickCount=$curClickCount")
        // Counting starts at 0 on the first call, so clickTime = 3 returns true on the third
        // call, if that call comes within the window that began at the first call.
        if (clickTime == curClickCount + 1) {
            // A missed window clears both values without counting this call, so the next call
            // opens a new window.
            if (currentTime - startFastClickTime < seconds * 1000) { //如果规定时间内
                startFastClickTime = 0
                curClickCount = 0
                return true
            } else { //没在规定时间内
                startFastClickTime = 0
                curClickCount = 0
            }
        } else if (curClickCount > clickTime) {
            startFastClickTime = 0
            curClickCount = 0
        } else {
            curClickCount += 1
        }
        return false
    }

    private var sTypeName: String? = null
    fun isFastClickForGivenType(simpleName: String): Boolean {
        if (TextUtils.isEmpty(sTypeName)) {
            sTypeName = simpleName
        }
        val curTime = System.currentTimeMillis()
        val diffTime = curTime - lastClickTime
        // A quick click is rejected only when its type name matches the last accepted one, so a
        // different type always passes and becomes the new stored type.
        if (diffTime in 1 until fastTime && simpleName == sTypeName) {
            return true
        }
        if (fastTime != DEFAULT_TIME) {
            fastTime = DEFAULT_TIME
        }
        lastClickTime = curTime
        sTypeName = simpleName
        return false
    }
}
