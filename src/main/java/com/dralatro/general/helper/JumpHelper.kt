/*
 * Starts activities named by fully qualified class-name strings through an explicit Intent sent
 * from the application context. Each toXxx method fills a key-to-value map with the extras its
 * screen takes and hands it to jumpApp(cls, params), which supplies the app's own package name.
 * jumpApp(pkg, cls, params) checks both names against a regex, sets FLAG_ACTIVITY_NEW_TASK, copies
 * each map entry into the Intent by its runtime type and calls startActivity. Failures are logged
 * rather than thrown, and they show only in jumpApp's Boolean result, which the toXxx methods
 * discard. The object keeps no state between calls.
 */
package com.dralatro.general.helper

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.BaseApplication
import com.dralatro.general.DataHelper.H5Constant
import com.dralatro.general.bean.aiconversation.AiConversationInfoData
import com.dralatro.homework.HomeWorkHelper

import java.io.Serializable

import kotlin.jvm.JvmStatic

object JumpHelper {
    /**
     * Each constant is paired with the app's own package name in jumpApp(cls), so it must name an
     * activity of this application; a name that does not resolve ends in
     * ActivityNotFoundException, which is logged and reported as false.
     */
    const val CLS_RECITE_WORD: String = "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.WordReciteActivity"
    const val CLS_VIP: String = "com.dralatro.readboyenglishlisteningandspeaking.vip.VipActivity"
    const val CLS_SENTENCE_PRACTICE: String = "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity"
    const val CLS_EXAM: String = "com.dralatro.readboyenglishlisteningandspeaking.engspokentest.ExamActivity"
    const val CLS_SENTENCE_SPEAK = "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity"
    const val CLS_COMMON_WEB = "com.dralatro.readboyenglishlisteningandspeaking.activity.CommonWebActivity"
    const val CLS_DRAW_BOOK = "com.dralatro.readboyenglishlisteningandspeaking.drawbook.DrawBookActivity"
    const val CLS_LOGIN_ACTIVITY = "com.dralatro.readboyenglishlisteningandspeaking.userlogin.LoginActivity"
    const val CLS_WORD_BOOK = "com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity.WordBookActivity"
    const val CLS_FUN_DUBBING = "com.dralatro.dubbing.FunDubbingActivity"
    const val CLS_MICRO_COURSE_VIDEO = "com.dralatro.microcoursevideo.activity.MicroCourseVideoActivity"
    const val CLS_PHONETIC = "com.dralatro.phoneticlearning.PhoneticActivity"
    const val CLS_WORD_REMEMBER = "com.dralatro.readboyenglishlisteningandspeaking.wordremember.activity.WordRememberActivity"
    const val CLS_AI_CONVERSATION = "com.dralatro.aiconversation.ui.activity.ConversationThemeActivity"
    const val CLS_AI_CONVERSATION_PRACTICE = "com.dralatro.aiconversation.ui.activity.ConversationActivity"

    /**
     * 跳转到单词背诵
     */
    @JvmStatic
    fun toReciteWord(isHomework: Boolean) {
        // The map values are typed Any; putExtra picks the Intent overload by runtime type, so
        // this Boolean is stored as a boolean extra under isHomework.
        val params = mutableMapOf<String, Any>()
        params["isHomework"] = isHomework
        jumpApp(CLS_RECITE_WORD, params)
    }

    /**
     * 跳转登录页面
     */
    @JvmStatic
    fun toLoginActivity(type: Int) {
        val params = mutableMapOf<String, Any>()
        params["type"] = type
        jumpApp(CLS_LOGIN_ACTIVITY, params)
    }

    /**
     * 跳转登录页面
     */
    @JvmStatic
    fun toLoginActivity(type: Int, params: MutableMap<String, Any>) {
        // This overload writes into the caller's own map, so type replaces any existing entry and
        // stays in the map after the call.
        params["type"] = type
        jumpApp(CLS_LOGIN_ACTIVITY, params)
    }

    /**
     * 跳转到vip界面
     */
    @JvmStatic
    fun toVip() {
        // With no params, addParamsToIntent leaves the Intent without extras.
        jumpApp(CLS_VIP)
    }

    /**
     * 跳转到句子练习 - 跟读句子界面
     */
    @JvmStatic
    fun toSentencePracticeReadText() {
        val params = mutableMapOf<String, Any>()
        // The five toSentencePractice methods open the same activity and differ only in this task
        // value.
        params["task"] = 10006
        jumpApp(CLS_SENTENCE_PRACTICE, params)
    }

    /**
     * 跳转到句子练习 - 朗读单词界面
     */
    @JvmStatic
    fun toSentencePracticeReadWord() {
        val params = mutableMapOf<String, Any>()
        params["task"] = 10007
        jumpApp(CLS_SENTENCE_PRACTICE, params)
    }

    /**
     * 跳转到句子练习 - 单词默写界面
     */
    @JvmStatic
    fun toSentencePracticeWordDictation() {
        val params = mutableMapOf<String, Any>()
        params["task"] = 10008
        jumpApp(CLS_SENTENCE_PRACTICE, params)
    }

    /**
     * 跳转到句子练习 - 单词练习界面
     */
    @JvmStatic
    fun toSentencePracticeWordPractice() {
        val params = mutableMapOf<String, Any>()
        params["task"] = 10011
        jumpApp(CLS_SENTENCE_PRACTICE, params)
    }

    /**
     * 跳转到句子练习 - 看视频读界面
     */
    @JvmStatic
    fun toSentencePracticeWatchVideo() {
        val params = mutableMapOf<String, Any>()
        params["task"] = 10012
        jumpApp(CLS_SENTENCE_PRACTICE, params)
    }

    /**
     * 跳转到试卷界面
     */
    @JvmStatic
    fun toPaper() {
        val params = mutableMapOf<String, Any>()
        // toPaper, toSpecialSubject, toWrongQst, toListenSync and toReadSync all open CLS_EXAM and
        // differ only in start_mode: 0, 1, 2, 5 and 6.
        params["start_mode"] = 0
        jumpApp(CLS_EXAM, params)
    }

    /**
     * 跳转到专项练习界面
     */
    @JvmStatic
    fun toSpecialSubject() {
        val params = mutableMapOf<String, Any>()
        params["start_mode"] = 1
        jumpApp(CLS_EXAM, params)
    }

    /**
     * 跳转到错题练习界面
     */
    @JvmStatic
    fun toWrongQst() {
        val params = mutableMapOf<String, Any>()
        params["start_mode"] = 2
        jumpApp(CLS_EXAM, params)
    }

    /**
     * 跳转到听力同步界面
     */
    @JvmStatic
    fun toListenSync() {
        val params = mutableMapOf<String, Any>()
        params["start_mode"] = 5
        jumpApp(CLS_EXAM, params)
    }

    /**
     * 跳转到阅读同步界面
     */
    @JvmStatic
    fun toReadSync() {
        val params = mutableMapOf<String, Any>()
        params["start_mode"] = 6
        jumpApp(CLS_EXAM, params)
    }

    /**
     * 跳转到单词本
     */
    @JvmStatic
    fun toWordBook() {
        jumpApp(CLS_WORD_BOOK)
    }

    /**
     * 跳转到趣配音
     */
    @JvmStatic
    fun toFunDubbing() {
        jumpApp(CLS_FUN_DUBBING)
    }

    /**
     * 跳转到微课视频
     */
    @JvmStatic
    fun toMicroCourseVideo() {
        jumpApp(CLS_MICRO_COURSE_VIDEO)
    }

    /**
     * 跳转到音标学习
     */
    @JvmStatic
    fun toPhonetic() {
        jumpApp(CLS_PHONETIC)
    }

    /**
     * 跳转到单词记忆
     */
    @JvmStatic
    fun toWordRemember() {
        jumpApp(CLS_WORD_REMEMBER)
    }

    /**
     * 跳转到AI口语会话
     */
    @JvmStatic
    fun toAiConversation() {
        jumpApp(CLS_AI_CONVERSATION)
    }

    /**
     * 跳转到AI口语对练
     */
    @JvmStatic
    fun toAiConversationPractice(data: AiConversationInfoData, isRestart: Boolean) {
        val params = mutableMapOf<String, Any>()
        // data reaches the Intent only if it is Parcelable or Serializable; otherwise putExtra
        // throws IllegalArgumentException, jumpApp logs it, and nothing starts.
        params["info_data"] = data
        params["isRestart"] = isRestart
        jumpApp(CLS_AI_CONVERSATION_PRACTICE, params)
    }

    /**
     * 跳转到AI口语对练作业
     */
    @JvmStatic
    fun toAiConversationHomework() {
        val params = mutableMapOf<String, Any>()
        // Same target as toAiConversationPractice, but with neither info_data nor isRestart; only
        // isHomework is set, to true.
        params["isHomework"] = true
        jumpApp(CLS_AI_CONVERSATION_PRACTICE, params)
    }

    /**
     * 跳转到拓展小阅读
     */
    @JvmStatic
    fun toExtracurricularRead() {
        val params = mutableMapOf<String, Any>()
        params["mode"] = 4
        jumpApp(CLS_SENTENCE_SPEAK, params)
    }

    /**
     * 跳转到学情分析
     */
    @JvmStatic
    fun toSituationalAnalysis() {
        // Routes through toWeb, so the fixed address becomes the url extra for CLS_COMMON_WEB.
        toWeb(H5Constant.URL_STUDENT_ANALYSIS)
    }

    /**
     *  跳转到网页
     * 要带 的参数有 url
     */
    @JvmStatic
    fun toWeb(url: String) {
        val params = mutableMapOf<String, Any>()
        params["url"] = url
        jumpApp(CLS_COMMON_WEB, params)
    }

    /**
     * 跳转到网页
     */
    @JvmStatic
    fun toWeb(url: String, params: MutableMap<String, Any>) {
        // Like the login overload, this adds url to the caller's map and replaces any url already
        // there.
        params["url"] = url
        jumpApp(CLS_COMMON_WEB, params)
    }

    /**
     * 跳转到作业网页
     */
    @JvmStatic
    fun toWebHomework(url: String) {
        val params = mutableMapOf<String, Any>()
        params["url"] = url
        params["mode"] = 2
        // showAnswer is fixed when the Intent is built: it is true only if TextUtil.isNotEmpty
        // reports HomeWorkHelper.answer as non-empty at this moment, and later changes to answer
        // do not alter the extra already sent.
        params["showAnswer"] = TextUtil.isNotEmpty(HomeWorkHelper.answer)
        jumpApp(CLS_DRAW_BOOK, params)
    }

    /**
     * 跳转到作业网页
     */
    @JvmStatic
    fun toWebHomework(url: String, orientation: Int) {
        val params = mutableMapOf<String, Any>()
        params["url"] = url
        params["mode"] = 2
        params["showAnswer"] = TextUtil.isNotEmpty(HomeWorkHelper.answer)
        // Identical to the single-argument overload apart from this orientation extra, which that
        // overload leaves out.
        params["orientation"] = orientation
        jumpApp(CLS_DRAW_BOOK, params)
    }

    /**
     * 跳转到分级阅读界面
     */
    @JvmStatic
    fun toLevelRead() {
        val params = mutableMapOf<String, Any>()
        params["url"] = H5Constant.URL_LEVEL_READING
        // toLevelRead, toChinaStory and toPointRead share this orientation value. They differ only
        // in url and, for toPointRead, in the added id extra.
        params["orientation"] = 1
        jumpApp(CLS_DRAW_BOOK, params)
    }

    /**
     * 跳转到中文故事界面
     */
    @JvmStatic
    fun toChinaStory() {
        val params = mutableMapOf<String, Any>()
        params["url"] = H5Constant.URL_CHINESE_STORY
        params["orientation"] = 1
        jumpApp(CLS_DRAW_BOOK, params)
    }

    /**
     * 跳转到点读
     */
    @JvmStatic
    fun toPointRead(bookId: String) {
        val params = mutableMapOf<String, Any>()
        params["id"] = bookId
        params["url"] = H5Constant.URL_BOOK_POINT_READ
        params["orientation"] = 1
        jumpApp(CLS_DRAW_BOOK, params)
    }

    /**
     * 跳转到指定应用的指定界面，Application#getPackageName 指定应用包名，
     */
    @JvmStatic
    fun jumpApp(cls: String, params: Map<String, Any>? = null): Boolean {
        // Uses the running application's package, so the target must be an activity of this same
        // app.
        val packageName = BaseApplication.getInstance().packageName
        return jumpApp(packageName, cls, params)
    }

    /**
     * Returns true once startActivity returns without throwing, which means the start was handed
     * to the system, not that the screen is showing. Invalid names, unresolvable activities,
     * unsupported extra types and NullPointerException each end in a log entry and false; any
     * other exception propagates to the caller.
     */
    @JvmStatic
    fun jumpApp(pkg: String, cls: String, params: Map<String, Any>? = null): Boolean {
        var success = false
        // If either name fails its regex check, no Intent is built.
        if (isValidPackageName(pkg) && isValidClassName(cls)) {
            try {
                val instance = BaseApplication.getInstance()
                val intent = Intent()
                intent.component = ComponentName(pkg, cls)
                // Starting an activity from the application context instead of an Activity
                // requires FLAG_ACTIVITY_NEW_TASK; without it startActivity throws instead of
                // opening the screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Extras are copied before startActivity, so an unsupported value type throws
                // IllegalArgumentException here and the activity never starts.
                addParamsToIntent(intent, params)
                instance.startActivity(intent)
                // Set only after startActivity returns, so any caught exception leaves success
                // false.
                success = true
            } catch (exp: ActivityNotFoundException) {
                // 捕获特定异常
                Logger.e(exp, "jumpApp 跳转界面失败: ${exp.localizedMessage}")
            } catch (exp: IllegalArgumentException) {
                // 捕获特定异常
                Logger.e(exp, "jumpApp 参数类型不支持: ${exp.localizedMessage}")
            } catch (exp: NullPointerException) {
                // 捕获特定异常
                Logger.e(exp, "jumpApp 空指针异常: ${exp.localizedMessage}")
            }
        } else {
            // 处理无效的包名或类名
            Logger.e("Invalid package name or class name")
        }
        return success
    }

    /**
     * A null or empty map leaves the Intent unchanged. Otherwise each entry is written in the
     * map's iteration order, and one failing entry stops the whole jump.
     */
    private fun addParamsToIntent(intent: Intent, params: Map<String, Any>?) {
        params?.let {
            if (it.isNotEmpty()) {
                for ((key, value) in it) {
                    putExtra(intent, key, value)
                }
            }
        }
    }


    /**
     * Branch order decides the overload. String and the boxed numbers are also Serializable, but
     * they are matched first and get typed extras. Bundle is tested before Parcelable, which it
     * implements. An object that is both Parcelable and Serializable goes in as Parcelable. Any
     * type not listed throws IllegalArgumentException, which jumpApp catches.
     */
    private fun putExtra(intent: Intent, key: String, value: Any) {
        when (value) {
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Byte -> intent.putExtra(key, value)
            is Char -> intent.putExtra(key, value)
            is Short -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            is Array<*> -> {
                when {
                    // isArrayOf checks the array's runtime component type, so each cast below
                    // matches its check. A String array uses the String-array overload, while
                    // boxed number, Boolean and Char arrays are stored as Serializable.
                    value.isArrayOf<String>() -> intent.putExtra(key, value as Array<String>)
                    value.isArrayOf<Parcelable>() -> intent.putExtra(key, value as Array<Parcelable>)
                    value.isArrayOf<Int>() -> intent.putExtra(key, value as Serializable)
                    value.isArrayOf<Long>() -> intent.putExtra(key, value as Serializable)
                    value.isArrayOf<Float>() -> intent.putExtra(key, value as Serializable)
                    value.isArrayOf<Double>() -> intent.putExtra(key, value as Serializable)
                    value.isArrayOf<Boolean>() -> intent.putExtra(key, value as Serializable)
                    value.isArrayOf<Byte>() -> intent.putExtra(key, value as Serializable)
                    value.isArrayOf<Char>() -> intent.putExtra(key, value as Serializable)
                    value.isArrayOf<Short>() -> intent.putExtra(key, value as Serializable)
                    else -> throw IllegalArgumentException("Type of value for key $key is not supported")
                }
            }
            is List<*> -> {
                when {
                    // all returns true on an empty list, so an empty list takes this first branch
                    // and is stored as an empty String list. A list that mixes element types, such
                    // as a String and an Int, or holds a null, matches no branch and throws.
                    value.all { it is String } -> intent.putStringArrayListExtra(key, ArrayList(value as List<String>))
                    value.all { it is Int } -> intent.putIntegerArrayListExtra(key, ArrayList(value as List<Int>))
                    value.all { it is Parcelable } -> intent.putParcelableArrayListExtra(key, ArrayList(value as List<Parcelable>))
                    else -> throw IllegalArgumentException("Type of value for key $key is not supported")
                }
            }
            else -> throw IllegalArgumentException("Type of value for key $key is not supported")
        }
    }

    /**
     * A false result makes jumpApp log an error and return false.
     */
    private fun isValidPackageName(pkg: String): Boolean {
        // 包名不能为空
        // Java标识符的规则
        val regex = Regex("[a-zA-Z_][a-zA-Z0-9_.]*")
        // matches() needs the whole string to fit. "com.dralatro.app" passes; "1app", "a-b" and
        // names with spaces fail. Dot placement is not checked, so "a..b" passes.
        return pkg.isNotEmpty() && regex.matches(pkg)
    }

    private fun isValidClassName(cls: String): Boolean {
        // 类名不能为空，并且不能包含空格
        // Java标识符的规则
        val regex = Regex("[a-zA-Z_][a-zA-Z0-9_.]*")
        // The same pattern as the package check, so a nested-class name such as Outer$Inner fails,
        // because $ is not among the allowed characters.
        return cls.isNotEmpty() && regex.matches(cls)
    }
}
