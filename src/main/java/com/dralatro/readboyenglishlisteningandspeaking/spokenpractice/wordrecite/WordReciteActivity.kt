/*
 * Runs the word-recite flow. It picks a word list from either a homework courseware or the
 * selected unit, then fetches each word's audio and phonetic data from the question-bank service.
 * As the learner moves from preview to recognition, practice and results, it swaps fragments in a
 * single container. The word lists, the selected book and unit, and the saved recite record all
 * live in the shared speak-practice view model, which the fragments and the companion helper also
 * read and write. Fragments drive navigation by posting EventMessage objects tagged with this
 * activity's name, and handleEventOnMain turns each code into a fragment transaction. mIndex
 * counts the screens the user can step back through, so back navigation knows when to close the
 * activity instead of popping a fragment.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite

import android.app.Activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.BaseApplication
import com.dralatro.general.DataHelper.Constant
import com.dralatro.general.activity.BaseActivity
import com.dralatro.general.activity.BaseExerciseResultActivity
import com.dralatro.general.dialog.LoadingDialog
import com.dralatro.general.event.EventMessage
import com.dralatro.general.fragment.BaseFragment
import com.dralatro.general.helper.AppSharedPreferencesHelper
import com.dralatro.general.retrofit.SpeakRetrofit
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord
import com.dralatro.general.room.helper.SpeakRecordHelper
import com.dralatro.general.utils.ToastUtil
import com.dralatro.homework.HomeWorkHelper
import com.dralatro.homework.bean.BaseHomeWorkAnswer
import com.dralatro.homework.retrofit.bean.coursewaredata.WordsCoursewareData
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityWordReciteBinding
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordReciteDetail
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordRecognizeBean
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordRecognized
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestWordApi
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment.UnitWordAllRecognizeResultFragment
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment.UnitWordRecitePracticeFragment
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment.UnitWordRecitePracticeResultFragment
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment.UnitWordRecitePreFragment
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment.UnitWordReciteResultFragment
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment.UnitWordRecognizeFragment
import com.dralatro.user.ModuleControlHelper
import com.dralatro.user.UserInfoHelper

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WordReciteActivity : BaseActivity<ActivityWordReciteBinding>() {

    /**
     * Words from the details response that have text and at least one audio path, wrapped for
     * display; null until the first successful response.
     */
    private var mData: ArrayList<WordRecognizeBean>? = null

    /**
     * Requested words in the order used for sorting; taken from the courseware, the selected unit
     * or a saved record before getWordsInfo runs.
     */
    lateinit var words: List<String>

    val vm = SettingsApp.getInstance().mSpeakPracticeVM

    var loadingDialog: LoadingDialog? = null

    var isHomework = false

    /**
     * Navigation depth. It starts at 1 for the preview fragment, rises when an event pushes a
     * screen without popping, and falls on back; once it drops below 1 the activity finishes.
     */
    private var mIndex = 1
    /**
     * Unit setting parameters passed to the recognize and practice fragments; in homework mode
     * speak_type and word_sort are overwritten from the courseware.
     */
    private val mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams()

    override fun needEventBus(): Boolean = true

    /**
     * Chooses the word source, then waits for the recite record to load before requesting word
     * details; an already answered homework skips loading and goes straight to results.
     */
    override fun initView() {
        isHomework = intent.getBooleanExtra("isHomework", false)
        // A new loading dialog is created only when none is showing; it is dismissed when the word
        // request completes or fails.
        if (loadingDialog?.isShowing != true) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.show()
            loadingDialog?.upDateProcess(-1)
        }
        if (isHomework) {
            val coursewareData = HomeWorkHelper.getCoursewareData<WordsCoursewareData>(WordsCoursewareData::class.java)
            words = coursewareData.detail_data
            mSettings.speak_type = coursewareData.speak_type
            mSettings.word_sort = coursewareData.word_sort
            val answeredWords = HomeWorkHelper.answer
            // A non-empty saved answer means the homework was already submitted: its first result
            // entry becomes the current record, and either the full result fragment or the result
            // activity is shown, depending on what ModuleControlHelper allows.
            if (TextUtil.isNotEmpty(answeredWords)) {
                val baseAnswerBean = Gson().fromJson<BaseHomeWorkAnswer<WordReciteDetail>>(answeredWords,
                    object : TypeToken<BaseHomeWorkAnswer<WordReciteDetail>>() {}.type)
                vm.wordReciteDetail.value = baseAnswerBean.result!![0]
                if (ModuleControlHelper.canUseFunction(10, 2)) {
                    supportFragmentManager.beginTransaction().addToBackStack(null).replace(binding.fcvContainer.id, UnitWordAllRecognizeResultFragment.newInstance()).commitAllowingStateLoss()
                } else {
                    // The division happens before toFloat, so an integer total of 857 gives 85.0.
                    showExerciseResultActivity(baseAnswerBean.timeConsumingTotal, (baseAnswerBean.totalScore / 10).toFloat())
                }
                loadingDialog?.dismiss()
                return
            }
        } else {
            // A unit with no words ends the activity with a toast before any request is made.
            if ((vm.selectUnit.value?.words?.size ?: 0) < 1) {
                ToastUtil.showShortTip("本单元无单词")
                finish()
                return
            }
            words = vm.selectUnit.value?.words!!
        }
        // The observer removes itself on the first value, so word details are requested once;
        // outside homework, a saved record with a non-empty JSON word array replaces the unit's
        // list.
        vm.wordReciteDetail.observe(this) {
            vm.wordReciteDetail.removeObservers(this)
            if (it != null && !isHomework && TextUtil.isNotEmpty(it.words)) {
                words = Gson().fromJson(it.words, object : TypeToken<List<String>>() {}.type)
            }
            getWordsInfo(words)
        }
        // The record load is started after the observer is registered, and its result reaches the
        // observer above.
        if (isHomework) {
            vm.getWordReciteRecordDetailByHomework()
        } else {
            vm.getWordReciteRecordDetail()
        }
    }

    /**
     * Opens the shared result screen scored out of 100. On RESULT_OK, the analysis button posts
     * Into_Result to show the result fragments, while any other result counts as one step back and
     * finishes the activity once mIndex drops below 1.
     */
    private fun showExerciseResultActivity(time: Long, score: Float) = BaseExerciseResultActivity.Builder()
        .setModule(10).setShowRevisionWrongBtn(false).setBtnBackText("练习结果")
        .setTotalScore(100f).setUserScore(score).setIsHomeWork(isHomework).apply {
            if (isHomework) {
                setAnswerTime(time)
                setExerciseName((HomeWorkHelper.getCoursewareData<WordsCoursewareData>(WordsCoursewareData::class.java) as WordsCoursewareData).name)
            } else {
                setExerciseName(SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.value!!.name)
            }
        }.start(this@WordReciteActivity) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.apply {
                if ("View Analysis button clicked" == getStringExtra("result_message")) {
                    EventBus.getDefault().post(EventMessage("WordReciteActivity").apply { code = Into_Result})
                } else {
                    mIndex--
                    if (mIndex < 1) {
                        finish()
                    }
                }
            }
        }
    }


    /**
     * Joins the words with commas, so [apple, pear] becomes "apple,pear", and adds the signed
     * parameters plus the unit id outside homework. It then requests word details on the io
     * scheduler and handles the response on the main thread.
     */
    private fun getWordsInfo(words: List<String>) {
        val map = SpeakRetrofit.getTiKuApiSignature()
        val sb = StringBuilder()
        for (i in words.indices) {
            sb.append(words[i])
            if (i != words.size - 1) {
                sb.append(",")
            }
        }
        map["words"] = sb.toString()
        if (!isHomework) {
            if (vm.selectUnit.value != null) {
                map["syncSid"] = vm.selectUnit.value!!.getId()
            }
        }
        SpeakRetrofit.getInstance().createRequest(
            Constant.QUANJIE_HOST, RequestWordApi::class.java
        ).getWordInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<BackData<List<UnitWordSpeakRecord>>?>() {
                // Success closes the loading dialog here; failures close it in onError.
                override fun onCompleted() {
                    loadingDialog?.dismiss()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Logger.e(e, "获取单词数据失败")
                    ToastUtil.showShortTip("加载单词数据失败！")
                    loadingDialog?.dismiss()
                }

                override fun onNext(result: BackData<List<UnitWordSpeakRecord>>?) {
                    // A null result, a zero ok flag or empty data shows a toast and stops; closing
                    // the dialog is left to onCompleted.
                    if (result == null) {
                        ToastUtil.showShortTip("获取单词数据失败！")
                        return
                    }
                    if (result.ok == 0 || result.data == null || result?.data!!.isEmpty()) {
                        ToastUtil.showShortTip(String.format("获取单词数据失败：%s！", result.msg))
                        return
                    }
                    mData = ArrayList()
                    result.data!!.forEach {
                        // Entries without a word or without any audio are dropped. Kept entries
                        // get word_key defaulting to the word, the current user id, and book and
                        // unit ids of "0" unless a book or unit is selected outside homework.
                        // Their relative audio and phonetic paths are prefixed with the resource
                        // host.
                        if (it != null && TextUtil.isNotEmpty(it.word)
                            && (TextUtil.isNotEmpty(
                                it.uk_word_sound
                            ) || TextUtil.isNotEmpty(it.us_word_sound))
                        ) {
                            if (TextUtil.isEmpty(it.word_key)) {
                                it.word_key = it.word
                            }
                            it.user_id = UserInfoHelper.getInstance().userId
                            it.book_id = "0"
                            it.unit_id = "0"
                            if (TextUtil.isNotEmpty(it.us_word_sound)) {
                                it.us_word_sound =
                                    "https://contres.example" + it.us_word_sound
                            }
                            if (TextUtil.isNotEmpty(it.uk_word_sound)) {
                                it.uk_word_sound =
                                    "https://contres.example" + it.uk_word_sound
                            }
                            if (TextUtil.isNotEmpty(it.phonetic_spelling)) {
                                it.phonetic_spelling =
                                    "https://contres.example" + it.phonetic_spelling
                            }
                            if (!isHomework) {
                                if (vm.selectBook.value != null) {
                                    it.book_id = vm.selectBook.value!!.id
                                }
                                if (vm.selectUnit.value != null) {
                                    it.unit_id = vm.selectUnit.value!!.id.toString()
                                }
                            }
                            mData!!.add(WordRecognizeBean(it))
                        }
                    }
                    // The screen is built first. The local cache update then runs on the shared
                    // thread pool and, only when a stored record for the unit exists, saves the
                    // filtered word list with the current time.
                    onWordInfoLoadComplete()
                    if (!isHomework && vm.selectUnit.value != null) {
                        BaseApplication.THREAD_POOL.execute {
                            val localUnitInfo = SpeakRecordHelper.queryUnitInfo(
                                vm.selectUnit.value!!.id.toString()
                            )
                            if (localUnitInfo != null && localUnitInfo.isNotEmpty()) {
                                val info = localUnitInfo[0]
                                val list = mutableListOf<String>()
                                mData!!.forEach {
                                    list.add(it.word!!)
                                }
                                info.words = list
                                info.update_time = System.currentTimeMillis()
                                SpeakRecordHelper.insertUnitInfo(info)
                            }
                        }
                    }
                }
            })
    }

    /**
     * With no usable words the activity closes. Otherwise the words are sorted and published as
     * the unit's full list for later groups. The preview fragment is added without a back-stack
     * entry, which is why mIndex starts at 1.
     */
    private fun onWordInfoLoadComplete() {
        if (mData == null || mData?.size!! < 1) {
            finish()
            return
        }
        sortData()
        SettingsApp.getInstance().mSpeakPracticeVM.allWordReciteList.value = mData
        supportFragmentManager.beginTransaction().add(
            binding.fcvContainer.id, UnitWordRecitePreFragment.newInstance(
                isHomework, mData!!
            )
        ).commitAllowingStateLoss()
    }

    /**
     * Orders mData by each word's position in words; with words [b, a], a comes after b. A word
     * missing from words has index -1 and sorts before all found words.
     */
    private fun sortData() {
        if (mData != null && mData!!.isNotEmpty()) {
            //根据给定的顺序排序
            Collections.sort(mData) { o1, o2 ->
                words.indexOf(
                    o1.word
                ) - words.indexOf(o2.word)
            }
        }
    }

    companion object {
        const val TAG = "WordReciteActivity"

        /**
         * Selects the next group of word_num words after the last word recited so far and asks the
         * activity to show recognition for it. word_recite is parsed from JSON into
         * word_recite_list, and the final word of its last group is located in the full unit list.
         * The slice starts right after that word: with the last word at index 9, word_num 10 and
         * 15 words, it covers indices 10 to 14. The default arguments read the view model and
         * throw if it holds no value.
         */
        fun toNextGroupWords(
            context: Activity, wordReciteDetail: WordReciteDetail = SettingsApp.getInstance().mSpeakPracticeVM.wordReciteDetail.value!!,
            unitAllWords: ArrayList<WordRecognizeBean> = SettingsApp.getInstance().mSpeakPracticeVM.allWordReciteList.value!! as ArrayList<WordRecognizeBean>
        ) {
            val mSpeakPracticeVM = SettingsApp.getInstance().mSpeakPracticeVM
            val loadingDialog = LoadingDialog(context)
            loadingDialog.show()
            wordReciteDetail.word_recite_list = Gson().fromJson(wordReciteDetail.word_recite,
                object : TypeToken<ArrayList<WordRecognized>>() {}.type)
            val lastWords =
                wordReciteDetail.word_recite_list[wordReciteDetail.word_recite_list.size - 1].words
            val lastWord = lastWords.last().word
            var index = 0
            for (i in unitAllWords.indices) {
                if (unitAllWords[i].word.equals(lastWord)) {
                    index = i
                    break
                }
            }
            val startIndex = index + 1
            mSpeakPracticeVM.wordRecognizeList.value = ArrayList(
                unitAllWords.subList(
                    startIndex,
                    (wordReciteDetail.word_num + startIndex).coerceAtMost(unitAllWords.size)
                )
            )
            // backPress true makes the handler pop the current fragment instead of increasing
            // mIndex, so the new group takes the finished group's place in the depth count.
            EventBus.getDefault()
                .post(EventMessage(TAG).apply {
                    data = HashMap<String, Any>().apply {
                        put("backPress", true)
                    }
                    code = Start_Recognizing_Word
                })
            loadingDialog.dismiss()
        }

        /**
         * Codes carried in EventMessage.code for messages tagged with TAG.
         */
        const val Start_Recognizing_Word = 2
        const val Into_Result = 3
        const val Into_Word_Practice = 4
        const val Into_Word_Recite_Practice_Result = 5
        const val Into_Word_Recite_Listen_Write = 6
    }

    /**
     * The current fragment gets the first chance to consume back. Otherwise one step is removed:
     * mIndex 2 drops to 1 and pops a fragment, while 1 drops to 0 and finishes.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(com.dralatro.readboyenglishlisteningandspeaking.R.id.fcv_container)
        if (!(fragment is BaseFragment<*> && fragment.onBackPressedEvent())) {
            if (--mIndex < 1) {
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Handles navigation events on the main thread; only messages tagged with this activity's name
     * are processed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEventOnMain(em: EventMessage) {
        if ("WordReciteActivity" == em.tag) {
            when (em.code) {
                Start_Recognizing_Word -> {
                    // Without backPress true a step is added; with it the current screen is popped
                    // first, so depth stays the same. Nothing is shown if the group list is null
                    // or empty.
                    val data = em.data as HashMap<String, Any?>?
                    if (data == null || data["backPress"] != true) {
                        mIndex++
                    } else {
                        supportFragmentManager.popBackStack()
                    }
                    val wordRecognizeList = vm.wordRecognizeList.value
                    if (wordRecognizeList == null || wordRecognizeList.isEmpty()) {
                        return
                    }
                    val beginTransaction =
                        supportFragmentManager.beginTransaction().addToBackStack(null)
                    beginTransaction.replace(
                        binding.fcvContainer.id, UnitWordRecognizeFragment.newInstance(
                            isHomework, mSettings
                        )
                    ).commit()
                }
                Into_Result -> {
                    val data = em.data as HashMap<String, Any?>?
                    if (data == null || data["backPress"] != true) {
                        mIndex++
                    } else {
                        supportFragmentManager.popBackStack()
                    }
                    // A finished record with study_type 1, where ModuleControlHelper does not
                    // allow the extra function, goes to the result activity, and in homework this
                    // screen is finished first. Otherwise, finished records show the full result
                    // fragment and unfinished ones the group result. The score is divided by 10f,
                    // so 856 gives 85.6.
                    val wordReciteDetail = vm.wordReciteDetail.value!!
                    if (wordReciteDetail.finished == 1 && wordReciteDetail.study_type == 1 && !ModuleControlHelper.canUseFunction(10, 2)) {
                        if (isHomework) {
                            this.finish()
                        }
                        showExerciseResultActivity(wordReciteDetail.time_consuming, (wordReciteDetail.score / 10f))
                    } else {
                        val fragment = if(wordReciteDetail.finished == 1) {
                            if (isHomework) {
                                // Setting mIndex to 0 makes the next back press from the homework
                                // result finish the activity.
                                mIndex = 0
                            }
                            UnitWordAllRecognizeResultFragment.newInstance()
                        } else {
                            UnitWordReciteResultFragment.getInstance()
                        }
                        supportFragmentManager.beginTransaction().addToBackStack(null).replace(binding.fcvContainer.id, fragment).commitAllowingStateLoss()
                    }
                }

                Into_Word_Practice -> {
                    // Here needBack, not backPress, decides between popping and adding a step; the
                    // mode argument is 2 for homework and 1 otherwise.
                    val data = em.data as HashMap<String, Any>
                    if (data.isEmpty() || data["needBack"] != true) {
                        mIndex++
                    } else {
                        supportFragmentManager.popBackStack()
                    }
                    supportFragmentManager.beginTransaction().addToBackStack(null).replace(binding.fcvContainer.id,
                        UnitWordRecitePracticeFragment.newInstance(
                            SettingsApp.getInstance().mSpeakPracticeVM.wordRecognizeList.value!!, mSettings, if (isHomework) 2 else 1, 0
                        )
                    ).commit()
                }

                Into_Word_Recite_Practice_Result -> {
                    val data = em.data as HashMap<String, Any>
                    // type must be present as an Int position; this event never changes mIndex.
                    val position = data["type"] as Int
                    if (data.isNotEmpty() && data["needBack"] == true) {
                        supportFragmentManager.popBackStack()
                    }
                    supportFragmentManager.beginTransaction().addToBackStack(null).replace(binding.fcvContainer.id,
                        UnitWordRecitePracticeResultFragment.newInstance(position, SettingsApp.getInstance().mSpeakPracticeVM.wordRecognizeList.value!!)
                    ).commitAllowingStateLoss()
                }

                // Opens the listen-and-write activity, and a null or empty map ignores the event.
                // With needBack, the current fragment is popped after 500 ms unless state is
                // already saved, because popping after that point throws; otherwise a step is
                // added.
                Into_Word_Recite_Listen_Write -> {
                    val data = em.data as HashMap<String, Any>?
                    if (data == null || data.isEmpty()) {
                        return
                    }
                    WordReciteListenWriteActivity.startWithKBMode(this, if (isHomework) 2 else 1)
                    if (data.isNotEmpty() && data["needBack"] == true) {
                        BaseApplication.getInstance().mainHandler.postDelayed({
                            if (supportFragmentManager.isStateSaved) {
                                return@postDelayed
                            }
                            supportFragmentManager.popBackStack()
                        }, 500)
                    } else {
                        mIndex++
                    }
                }
            }
        }
    }

    /**
     * Closes any showing dialog so its window is not leaked, and detaches this activity's
     * observers from the shared view model, which outlives the activity.
     */
    override fun onDestroy() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) loadingDialog!!.dismiss()
            loadingDialog = null
        }
        vm.wordReciteDetail.removeObservers(this)
        super.onDestroy()
    }
}
