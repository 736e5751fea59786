/*
 * Shows the result of an exercise or homework: the score with a progress-ring animation, the
 * answer time, the best score or an encouraging tip, and buttons that report the user's choice
 * back to the caller. A BaseBuilder subclass collects the values and build writes them as intent
 * extras under the companion keys. start then launches the activity through
 * ActivityResultFragment. On creation, initView reads the extras, computes the permission flags,
 * runs the updateData hook and draws everything in updateUi. Each allowed button press finishes
 * the activity with RESULT_OK and a "result_message" extra. A press that lacks permission opens
 * the VIP dialog instead and leaves the screen open.
 */
package com.dralatro.general.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.databinding.ActivityBaseExerciseResultBinding
import com.dralatro.general.dialog.LoadingDialog
import com.dralatro.general.fragment.ActivityResultFragment
import com.dralatro.general.utils.AnimaUtil
import com.dralatro.general.utils.MyUtils
import com.dralatro.general.utils.TimeUtil
import com.dralatro.user.ModuleControlHelper
import com.dralatro.user.vip.VipInfoHelper
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

/**
 * Subclasses can override getIntentData, updateData, updateBtnUi and btnRevisionWrongClick, and
 * pair themselves with a BaseBuilder subclass whose getActivityClass returns them.
 */
open class BaseExerciseResultActivity : BaseActivity<ActivityBaseExerciseResultBinding>() {

    companion object {
        /**
         * These strings are sent under "result_message" and are compared by the caller's callback,
         * so changing their text changes what callers receive.
         */
        const val MESSAGE_BACK_CLICKED = "Back button clicked"                      //返回按钮点击
        const val MESSAGE_VIEW_ANALYSIS_CLICKED = "View Analysis button clicked"    //查看解析按钮点击,用于查看解析
        const val MESSAGE_REVISION_WRONG_CLICKED = "Revision Wrong button clicked"  //错题重练按钮点击

        /**
         * The same keys are written by BaseBuilder.build and read by getIntentData, so a key must
         * change on both sides together.
         */
        const val MODULE = "module"
        const val SHOW_REVISION_WRONG = "showRevisionWrong"
        const val BTN_BACK_TEXT = "btnBackText"
        const val TOTAL_SCORE = "totalScore"
        const val USER_SCORE = "userScore"
        const val EXERCISE_NAME = "exerciseName"
        const val ANSWER_TIME = "answerTime"
        const val BEST_SCORE = "bestScore"
        const val IS_HOMEWORK = "isHomeWork"               //是否为作业
    }

    //返回按钮的文字，默认为：考试结果
    protected var mBtnBackText: String = "考试结果"

    //考试的名字：必须传
    protected var mExerciseName: String = ""

    //考试总分：必须传
    @JvmField
    protected var mTotalScore: Float = 100F

    //用户的考试分数，必须传
    @JvmField
    protected var mUserScore: Float = 0F

    //作答时间，单位：毫秒，  如果设置为0，则不显示答题时长内容项。
    protected var mAnswerTime = 0L

    //历史最佳分数, 如果设置mBestScore=-1F不显示最大分数项
    protected var mBestScore = -1F

    /**
     * Passed to ModuleControlHelper.canUseFunction to decide whether the analysis and revision
     * buttons are unlocked.
     */
    protected var module: Int = 0
    /**
     * Decides whether the revision button is shown at all; canReviseWrong only decides whether it
     * carries the VIP icon.
     */
    protected var showRevisionWrongBtn: Boolean = false

    /**
     * Besides unlocking the analysis button, this flag decides whether a homework result shows its
     * numeric score.
     */
    protected var canViewAnalyze = false
    @JvmField
    protected var canReviseWrong = false
    /**
     * While false, updateUi counts the score up from zero with an animation; when true, it sets
     * the final text and colours directly.
     */
    protected var isStartAnimaDone = false

    //是否是作业
    protected var isHomework = false

    /**
     * getIntentData must run before updateData so a subclass hook sees the extras, and updateUi
     * runs last because it reads every field they set.
     */
    override fun initView() {
        //收到该Activity显示时，需要关闭相关的加载弹框
        EventBus.getDefault().post(LoadingDialog.DisMissDialog())
        getIntentData()
        updateData()
        updateUi()
    }

    /** 获取传递的数据 */
    protected open fun getIntentData() {
        // Each missing numeric or boolean extra falls back to the same default the fields start
        // with.
        module = intent.getIntExtra(MODULE, 0)
        showRevisionWrongBtn = intent.getBooleanExtra(SHOW_REVISION_WRONG, false)
        // The two string extras must be present, because the cast fails on a missing extra;
        // BaseBuilder.build always writes both.
        mBtnBackText = intent.getStringExtra(BTN_BACK_TEXT) as String

        mExerciseName = intent.getStringExtra(EXERCISE_NAME) as String
        mTotalScore = intent.getFloatExtra(TOTAL_SCORE, 100F)
        mUserScore = intent.getFloatExtra(USER_SCORE, 0F)
        mAnswerTime = intent.getLongExtra(ANSWER_TIME, 0L)
        mBestScore = intent.getFloatExtra(BEST_SCORE, -1F)
        isHomework = intent.getBooleanExtra(IS_HOMEWORK, false)

        // The flags have to be ready here because updateUi reads canViewAnalyze to choose between
        // the numeric score and the level text.
        updateBtnState()
    }

    /**
     * Recomputes the permission flags and redraws the buttons each time the screen becomes
     * visible, so they follow what ModuleControlHelper reports at that moment.
     */
    override fun onStart() {
        super.onStart()
        updateBtnState()
        updateBtnUi()
    }

    /** 更新Ui */
    fun updateUi() {
        // Every later step dereferences binding, so nothing is drawn without it.
        binding ?: return

        binding!!.btnBack.text = mBtnBackText
        binding!!.textExerciseName.text = mExerciseName
        binding!!.textTotalScore.text = TextUtil.getShowScore(mTotalScore)
        val scoreLevel = getScoreLevel()

        // Example: a score of 72 out of 120 gives a percent of 0.6. That makes the duration 1800
        // ms and the ring sweep 216 degrees. getScoreLevel returns 1 (72 is not below 72 but is
        // below 96), so the fill colour is orange.
        val percent = mUserScore / mTotalScore
        val duration = (3000 * percent).toLong()

        val redColor = Color.parseColor("#FF4141")
        val orangeColor = Color.parseColor("#FFCB67")
        val greenColor = Color.parseColor("#98F2BE")

        // The colours follow getScoreLevel: 0 is red, 1 is orange and 2 is green.
        val fillColor = when(scoreLevel) {
            0 -> redColor
            1 -> orangeColor
            else -> greenColor
        }

        //作业中，没有观看解析的权限时，不显示分数
        val showUserScore = !(isHomework && !canViewAnalyze)

        // The ring starts red, and the text colour is set to the final fill colour before the
        // animation's first frame.
        binding!!.textUserScore.setTextColor(redColor)
        binding!!.progressBar.setFillColor(redColor)
        binding!!.textUserScore.setTextColor(fillColor)
        if (showUserScore) {
            binding!!.textUserScore.text = TextUtil.getShowScore(mUserScore)
            binding!!.textUserScore.setTextSize(23f)
        } else {
            binding!!.textUserScore.text = MyUtils.getScoreText(scoreLevel)
            binding!!.textUserScore.setTextSize(20f)
        }

        if (!isStartAnimaDone) {
            // Runs from 0 to mUserScore over the same duration as the ring. Each frame updates the
            // shown value and blends the colour from red toward fillColor by animatedFraction. The
            // binding check covers frames that arrive once the views are gone.
            AnimaUtil.startValueAnimatorOfType(0f, mUserScore, duration) { valueAnimator ->
                binding ?: return@startValueAnimatorOfType
                val curValue = valueAnimator.animatedValue as Float
                if (showUserScore) {
                    binding!!.textUserScore.text = TextUtil.getShowScore(curValue)
                    binding!!.textUserScore.setTextSize(23f)
                } else {
                    binding!!.textUserScore.text = MyUtils.getScoreText(scoreLevel)
                    binding!!.textUserScore.setTextSize(20f)
                }
                val curColor = AnimaUtil.interpolateColor(redColor, fillColor, valueAnimator.animatedFraction)
                binding!!.textUserScore.setTextColor(curColor)
                binding!!.progressBar.setFillColor(curColor)
            }
        } else {
            binding!!.progressBar.setFillColor(fillColor)
            binding!!.textUserScore.setTextColor(fillColor)
            if (showUserScore) {
                binding!!.textUserScore.text = TextUtil.getShowScore(mUserScore)
                binding!!.textUserScore.setTextSize(23f)
            } else {
                binding!!.textUserScore.text = MyUtils.getScoreText(scoreLevel)
                binding!!.textUserScore.setTextSize(20f)
            }
        }

        //开始进度条加载动画
        binding!!.progressBar.setCapType(Paint.Cap.BUTT)
        // Sweeps from 0 to 360 × percent degrees, so a full score draws a complete circle.
        binding!!.progressBar.startProgress(duration, 0, (360 * percent).toInt())

        //答题时长
        if (mAnswerTime > 0) {
            binding!!.textAnswerTime.text = TimeUtil.formatDuration(mAnswerTime)
            binding!!.viewAnswerTime.visibility = View.VISIBLE
        } else {
            binding!!.viewAnswerTime.visibility = View.GONE
        }

        updateBtnUi()

        //最高分
        updateBestScoreUi()
        //点击事件
        setOnClick()
    }

    /** 更新、查看解析、错题重练按钮的状态 */
    fun updateBtnState() {
        // Only reads ModuleControlHelper; the buttons change only when updateBtnUi runs
        // afterwards.
        canViewAnalyze = ModuleControlHelper.canUseFunction(module, 2)
        canReviseWrong = ModuleControlHelper.canUseFunction(module, 3)
    }

    /** 更新、查看解析、错题重练按钮Ui */
    open fun updateBtnUi() {
        // The analysis button is always visible; a locked state is shown only by its VIP icon.
        if (canViewAnalyze) {
            binding!!.btnViewAnalysis.visibility = View.VISIBLE
            binding!!.iconVipViewAnalysis.visibility = View.GONE
        } else {
            binding!!.btnViewAnalysis.visibility = View.VISIBLE
            binding!!.iconVipViewAnalysis.visibility = View.VISIBLE
        }

        // The VIP icon is passed in as the inverse of canReviseWrong, so it appears exactly when
        // revision is locked.
        if (showRevisionWrongBtn) {
            //不能使用时，显示vip标致，点击时显示vip界面
            showRevisionWrongBtn(!canReviseWrong)
        } else {
            hideRevisionWrongBtn()
        }
    }

    fun updateBestScoreUi() {
        // The builder and intent default of -1 fails this test, which shows the tip row instead.
        // Any score of zero or more shows the best-score row.
        if (mBestScore >= 0) {
            binding!!.textBestScore.text = TextUtil.getShowScore(mBestScore) + "分"
            binding!!.viewBestScore.visibility = View.VISIBLE
            binding!!.viewTips.visibility = View.GONE
        } else {
            binding!!.viewBestScore.visibility = View.GONE
            binding!!.viewTips.visibility = View.VISIBLE
            // The tip text follows the same three levels as the score colour.
            if (getScoreLevel() == 0) {
                binding!!.textTips.text = "No！你要加油啦！"
            } else if (getScoreLevel() == 1) {
                binding!!.textTips.text = "还可以哦！继续加油！"
            } else {
                binding!!.textTips.text = "太棒了！你好厉害！"
            }
        }
    }

    /** 设置点击事件 */
    protected fun setOnClick() {
        binding!!.btnBack.setOnClickListener { btnBackClick(it) }
        binding!!.btnViewAnalysis.setOnClickListener { btnViewAnalysisClick(it) }
        binding!!.btnRevisionWrong.setOnClickListener { btnRevisionWrongClick(it) }
    }

    protected fun btnBackClick(view: View) {
        AnimaUtil.doPressAnimation(view)
        sendActivityResult(MESSAGE_BACK_CLICKED)
    }

    /**
     * The press animation runs even when locked. Without permission, the VIP dialog opens and no
     * result is sent, so the activity stays open.
     */
    protected fun btnViewAnalysisClick(view: View) {
        AnimaUtil.doPressAnimation(view)
        if (binding!!.iconVipViewAnalysis.visibility == View.VISIBLE) {
            AnimaUtil.doPressAnimation(binding!!.iconVipViewAnalysis)
        }

        if (!canViewAnalyze) {
            VipInfoHelper.getInstance().showJumpVipDialog(this, null)
            return
        }

        sendActivityResult(MESSAGE_VIEW_ANALYSIS_CLICKED)
    }

    //这个方法默认实现了当没权限时，显示vip界面，考试详情页可以重写此方法，直接发送消息
    protected open fun btnRevisionWrongClick(view: View) {
        // Mirrors the analysis click; subclasses can override this method to skip the permission
        // check.
        AnimaUtil.doPressAnimation(view)
        if (binding!!.iconVipRevisionWrong.visibility == View.VISIBLE) {
            AnimaUtil.doPressAnimation(binding!!.iconVipRevisionWrong)
        }

        if (!canReviseWrong) {
            VipInfoHelper.getInstance().showJumpVipDialog(this, null)
            return
        }
        sendActivityResult(MESSAGE_REVISION_WRONG_CLICKED)
    }

    /**
     * The system back key returns the same message as the back button. Finishing happens inside
     * sendActivityResult rather than through the superclass.
     */
    override fun onBackPressed() {
        sendActivityResult(MESSAGE_BACK_CLICKED)
    }

    /**
     * Every button path ends here, so the caller's callback receives a single message per screen.
     */
    protected fun sendActivityResult(msg: String) {
        val intent = Intent()
        intent.putExtra("result_message", msg)
        setResult(RESULT_OK, intent)
        finish()
    }

    /** 需要传递数据 */
    protected fun sendActivityResult(msg: String, dataName: String, data: Any?) {
        // The payload is added only when it is Serializable or Parcelable; otherwise only the
        // message is sent. An object that is both goes in as Serializable because that check comes
        // first.
        val intent = Intent()
        intent.putExtra("result_message", msg)
        if (data is Serializable) {
            intent.putExtra(dataName, data)
        } else if (data is Parcelable) {
            intent.putExtra(dataName, data)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 获取分数等级 : 0红色（不及格）；1黄色（还可以）；2绿色（不错）
     */
    protected fun getScoreLevel(): Int {
        // A negative score or total, or a score above the total, is logged and treated as level 0.
        // For example, a score of 110 out of 100 shows red.
        if (mTotalScore < 0F || mUserScore < 0F || mUserScore > mTotalScore) {
            Logger.w("score data error  mTotalScore:$mTotalScore  mUserScore:$mUserScore")
            return 0
        }
        // The thresholds are 60% and 80% of the total. With a total of 100, 59.5 gives 0, 60 and
        // 79 give 1, and 80 gives 2.
        return if (mUserScore < mTotalScore * 0.6) {
            0
        } else if (mUserScore < mTotalScore * 0.8) {
            1
        } else {
            2
        }
    }

    /** 获取视图绑定 */
    override fun bindingInflater(inflater: LayoutInflater): ActivityBaseExerciseResultBinding {
        return ActivityBaseExerciseResultBinding.inflate(inflater)
    }

    /** 显示错题重练按钮 */
    fun showRevisionWrongBtn(showVipIcon: Boolean) {
        // Does nothing when binding is null, so it can be called before the views exist.
        binding ?: return
        binding!!.btnRevisionWrong.visibility = View.VISIBLE
        if (showVipIcon) {
            binding!!.iconVipRevisionWrong.visibility = View.VISIBLE
        } else {
            binding!!.iconVipRevisionWrong.visibility = View.GONE
        }
    }

    /** 隐藏错题重练按钮 */
    fun hideRevisionWrongBtn() {
        binding ?: return
        binding!!.btnRevisionWrong.visibility = View.GONE
        binding!!.iconVipRevisionWrong.visibility = View.GONE
    }

    /**
     * 父类中不需要订阅事件
     */
    override fun needEventBus(): Boolean = false

    /** 子类中更新必要的数据 */
    open fun updateData() {}

    /**
     * The self type T lets chained setters return the concrete builder. A gives build and start
     * the activity class to launch.
     */
    abstract class BaseBuilder<T : BaseBuilder<T, A>, A : BaseExerciseResultActivity> {

        protected var module: Int = 0
        protected var showRevisionWrongBtn: Boolean = false
        protected var mBtnBackText: String = "考试结果"

        protected var mExerciseName: String = ""
        protected var mTotalScore: Float = 100F
        /**
         * Unlike the activity's fallback of 0, the builder defaults to 100. Leaving out
         * setUserScore therefore sends a full score.
         */
        protected var mUserScore: Float = 100F
        protected var mAnswerTime = 0L
        protected var mBestScore = -1F
        protected var mIsHomeWork: Boolean = false

        /**
         * Caches the last built intent. start reuses it, so setter calls made after build or start
         * are not sent unless build runs again.
         */
        @JvmField
        protected var intent: Intent? = null


        /**
         * Renamed on the JVM because the protected property already produces a setModule(int)
         * setter with the same signature; the same applies to the next method.
         */
        @JvmName("setModule_2")
        fun setModule(module: Int): T {
            this.module = module
            return self()
        }

        @JvmName("setShowRevisionWrongBtn_2")
        fun setShowRevisionWrongBtn(showRevisionWrongBtn: Boolean): T {
            this.showRevisionWrongBtn = showRevisionWrongBtn
            return self()
        }

        /** 返回按钮上的文字，默认为"考试结果" */
        fun setBtnBackText(btnBackText: String): T {
            mBtnBackText = btnBackText
            return self()
        }

        fun setExerciseName(exerciseName: String): T {
            mExerciseName = exerciseName
            return self()
        }

        fun setTotalScore(score: Float): T {
            mTotalScore = score
            return self()
        }

        fun setUserScore(score: Float): T {
            mUserScore = score
            return self()
        }

        /** 单位为：毫秒 */
        fun setAnswerTime(time: Long): T {
            mAnswerTime = time
            return self()
        }

        fun setBestScore(bestScore: Float): T {
            mBestScore = bestScore
            return self()
        }

        fun setIsHomeWork(isHomeWork: Boolean): T {
            mIsHomeWork = isHomeWork
            return self()
        }

        /**
         * Creates a new intent on each call and stores it in intent for start. Subclasses can
         * override this method to add their own extras after calling super.
         */
        open fun build(context: Context): Intent {
            intent = Intent(context, getActivityClass())

            intent!!.putExtra(MODULE, module)
            intent!!.putExtra(SHOW_REVISION_WRONG, showRevisionWrongBtn)
            intent!!.putExtra(BTN_BACK_TEXT, mBtnBackText)

            intent!!.putExtra(EXERCISE_NAME, mExerciseName)
            intent!!.putExtra(TOTAL_SCORE, mTotalScore)
            intent!!.putExtra(USER_SCORE, mUserScore)
            intent!!.putExtra(ANSWER_TIME, mAnswerTime)
            intent!!.putExtra(BEST_SCORE, mBestScore)
            intent!!.putExtra(IS_HOMEWORK, mIsHomeWork)

            return intent!!
        }

        /**
         * @param context 启动Activity的Context，必须为 AppCompatActivity，用来获取 supportFragmentManager
         * @param callback 启动Activity的返回结果回调，每次点击按钮后就会返回对应的消息
         */
        fun start(context: AppCompatActivity, callback: ActivityResultCallback<ActivityResult>) {
            // Builds only when no intent is cached. The result comes back through
            // ActivityResultFragment using the caller's supportFragmentManager.
            if (intent == null) {
                intent = build(context)
            }
            ActivityResultFragment.launchActivityResult(context.supportFragmentManager, callback, intent!!)
        }

        /**
         * Each concrete builder returns itself here so the chained setters keep its type.
         */
        protected abstract fun self(): T

        protected abstract fun getActivityClass(): Class<A>
    }

    /**
     * Launches this base screen directly, with no subclass extras or hooks.
     */
    class Builder : BaseBuilder<Builder, BaseExerciseResultActivity>() {

        override fun self(): Builder {
            return this
        }

        override fun getActivityClass(): Class<BaseExerciseResultActivity> {
            return BaseExerciseResultActivity::class.java
        }
    }

}
