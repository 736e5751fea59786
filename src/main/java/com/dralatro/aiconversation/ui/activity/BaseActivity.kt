/*
 * Shared base for the app's activities. It registers with the default EventBus and a broadcast
 * receiver for the "update" action in onCreate, and unregisters both in onDestroy. It reapplies
 * the default system UI style on every resume. The companion resolves a voice folder under the
 * cache directory. Subclasses also get toast helpers that hop to the UI thread, a listener that
 * swallows touches, and a press-scale animation.
 */
package com.dralatro.aiconversation.ui.activity

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.dralatro.general.activity.TrueBaseActivity
import com.dralatro.general.utils.SystemUiUtil
import java.io.File
import org.greenrobot.eventbus.EventBus

open class BaseActivity : TrueBaseActivity() {

    private var isUserInfoUpdate: Boolean = false
    private var loginDialog: AlertDialog? = null
    private val userInfoUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        registerReceiver(userInfoUpdateReceiver, IntentFilter("update"))
    }

    override fun onResume() {
        super.onResume()
        SystemUiUtil.setDefaultSystemUiStyle(window)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Pairs with the registration in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(userInfoUpdateReceiver)
    }


    protected var lastKeyDownTime: Long = 0

    companion object {
        const val KEY_DOWN_TIME_INTERVAL: Long = 800
        /**
         * Returns the context's cache directory, creating it first if it does not exist.
         */
        private fun getAppDirectory(context: Context): File {
            val cacheDir = context.cacheDir
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir
        }

        /**
         * 获取语音下载目录
         *
         * @return File
         */
        @JvmStatic
        fun getVoiceDownloadRootPath(context: Context): File {
            val appDirectory = getAppDirectory(context)
            val voicePath = File(appDirectory.path + "/voice")
            if (!voicePath.exists()) {
                voicePath.mkdirs()
            }
            return voicePath
        }
    }

    /**
     * Returns true for every event, so a view using it consumes all touches and the views beneath
     * it receive none.
     */
    private val maskOnTouchListener =
        View.OnTouchListener { _, _ -> true }

    protected fun getMaskOnTouchListener(): View.OnTouchListener {
        return maskOnTouchListener
    }

    /**
     * Posts through runOnUiThread, so callers on worker threads can show a toast.
     */
    protected fun showToast(msg:String) {
        runOnUiThread {
            Toast.makeText(this,msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same as the String overload but takes a string resource id.
     */
    protected fun showToast(msg:Int) {
        runOnUiThread {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shrinks the view to 95% on press and scales it back to 100% on release or cancel, animating
     * X and Y separately.
     */
    protected fun setupViewClickAnimation(view: View) {
        view.setOnTouchListener { v, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.95f).start()
                    ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.95f).start()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    ObjectAnimator.ofFloat(v, "scaleX", 0.95f, 1.0f).start()
                    ObjectAnimator.ofFloat(v, "scaleY", 0.95f, 1.0f).start()
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs after the animation starts.
            false
        }
    }

}
