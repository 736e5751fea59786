/*
 * Full-screen dialog where the user either watches a stroke demonstration of one character or
 * traces it, switching between two overlaid views. The flag isTraining records which view is
 * active, and onResume and onPause pass the lifecycle on to that view. Callbacks from the tracing
 * view stop sound when a stroke begins and open a result dialog with the score when tracing ends.
 * Call show_Dialog(true) to load the character into both views and start tracing. The sound player
 * sits in the companion object, so every instance shares it, and only release frees it.
 */
package com.dralatro.hanziwidget.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.dralatro.depict.data.HanziLib
import com.dralatro.depict.model.HanziInfo
import com.dralatro.depict.model.StrokeInfo
import com.dralatro.depict.widget.HanziDemonstrationView
import com.dralatro.depict.widget.HanziDepictView
import com.dralatro.hanziwidget.R
import com.dralatro.sound.OldSound
import java.io.IOException

class DepictTrainingNewDialog(context: Context, val hanziLib: HanziLib, val hanziInfo: HanziInfo,
                              val strokeInfo: Array<StrokeInfo>) : DepictDialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen),
    HanziDepictView.OnDepictListener {

    /**
     * True while the tracing view is the active one. stopHanziDepict clears it and
     * startHanziDepict sets it.
     */
    private var isTraining = true
    /**
     * Only the first start hands depictAction to the view's message queue through post; later
     * starts call it directly.
     */
    private var isFirstDepict = true
    private var isWelcomeSoundPlayed = false
    private var mDialog: DepictResultNewDialog? = null

    var demoView: HanziDemonstrationView
    private var trainView: HanziDepictView

    init {
        window?.requestFeature(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        setContentView(R.layout.layout_depict_trainning_new)
        demoView = findViewById<View>(R.id.depict_demo_view) as HanziDemonstrationView
        trainView = findViewById<View>(R.id.depict_view) as HanziDepictView
        trainView.setDepictListener(this)

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        findViewById<View>(R.id.close_btn).setOnClickListener { dismiss() }
        findViewById<View>(R.id.demo_btn).setOnClickListener { startHanziDemo() }
        // Restarts tracing: an active session is stopped first, then tracing starts again from the
        // beginning.
        findViewById<View>(R.id.depict_btn).setOnClickListener {
            if (isTraining) {
                stopHanziDepict()
            }
            startHanziDepict()
        }

        // Neither the back key nor a touch outside closes the dialog; only close_btn or a direct
        // dismiss call does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.CENTER)
    }

    fun onResume() {
        if (!isTraining) {
            resumeHanziDemo()
        } else {
            resumeHanziDepict()
        }
    }

    fun onPause() {
        stopPlayingSound()
        if (!isTraining) {
            pauseHanziDemo()
        } else {
            trainView.depict()
            pauseHanziDepict()
        }
    }

    fun release() {
        mHanZiSoundPlayer?.release()
        mHanZiSoundPlayer = null
    }

    /**
     * Reuses the one shared player and stops any current clip before loading the new one. If
     * loading fails with an IOException, the error is only printed.
     */
    private fun playSound(rawId: Int, complete: (() -> Unit)? = null) {
        if (mHanZiSoundPlayer == null) {
            mHanZiSoundPlayer = OldSound()
        } else {
            mHanZiSoundPlayer?.stop()
        }

        mHanZiSoundPlayer?.setOnCompletionListener {
            complete?.invoke()
        }

        try {
            mHanZiSoundPlayer?.setDataSource(context, rawId)
            mHanZiSoundPlayer?.start()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun stopPlayingSound() {
        // A null player or one that is not playing is left untouched.
        if (mHanZiSoundPlayer?.isPlaying() == true) {
            mHanZiSoundPlayer?.stop()
        }
    }

    private fun startHanziDemo() {
        // 停掉提示语音和画笔画画
        stopPlayingSound()
        stopHanziDepict()

        demoView.setVisibility(View.VISIBLE)
        demoView.demonstration(true)
    }

    private fun resumeHanziDemo() {
        demoView.resume()
    }

    private fun stopHanziDemo() {
        demoView.stop()
        demoView.setVisibility(View.INVISIBLE)
    }

    private fun pauseHanziDemo() {
        demoView.pause()
    }

    /**
     * Order matters: sound and demonstration stop before the tracing view is resumed and shown.
     */
    private fun startHanziDepict() {
        stopPlayingSound()
        stopHanziDemo()

        isTraining = true
        trainView.resume()
        trainView.setVisibility(View.VISIBLE)

        if (isFirstDepict) {
            isFirstDepict = false
            trainView.post { depictAction() }
        } else {
            depictAction()
        }
    }

    private fun depictAction() {
        if (!isWelcomeSoundPlayed) {
            isWelcomeSoundPlayed = true
            trainView.depict()
        } else {
            trainView.depict()
        }
    }

    private fun resumeHanziDepict() {
        trainView.resume()
    }

    private fun pauseHanziDepict() {
        trainView.pause()
    }

    private fun stopHanziDepict() {
        // Because this clears isTraining, onResume and onPause then go to the demonstration view,
        // even if no demonstration has started.
        isTraining = false
        trainView.setVisibility(View.INVISIBLE)
        trainView.stop()
    }

    /**
     * super.show() always runs, but only true loads the character into the views and starts
     * tracing.
     */
    fun show_Dialog(show: Boolean) {
        super.show()
        if (show) {
            demoView.setHanzi(hanziLib, hanziInfo, strokeInfo)
            trainView.setHanzi(hanziLib, hanziInfo, strokeInfo)
            startHanziDepict()
        }
    }

    /**
     * Dismissing does not free the shared player; that needs release().
     */
    override fun dismiss() {
        super.dismiss()
        stopHanziDemo()
        stopHanziDepict()
        stopPlayingSound()
    }

    /**
     * Every touch event that reaches the dialog is consumed here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    override fun onDepictStokeBegin() {
        stopPlayingSound()
    }

    override fun onDepictStrokeEnd(correct: Boolean) {
        if (!correct) {
            playHanZiSound(true)
        }
    }

    override fun onDepictError() {

    }

    override fun onDepictEnd(score: Int) {
        showHzDrawResultDlg(score)
    }

    private fun showHzDrawResultDlg(score: Int) {
        // A new result dialog is created on each finished tracing, replacing the earlier
        // reference.
        mDialog = DepictResultNewDialog(context, score)
        mDialog?.show()
    }

    private fun playHanZiSound(error: Boolean) {
    }

    companion object {

        val DEPICT_PASSING_SCORE = 90
        val WELCOME_MP3_NAME = "writebegin"
        val RIGHT_MP3_PREFIX = "r"
        val WRONG_MP3_PREFIX = "w"

        @JvmField
        var mHanZiSoundPlayer: OldSound? = null
    }
}
