/*
 * Runs one word-recognition session over the word list held by the shared view model, asking for
 * each word whether the user knows it and saving the answer in the word's recognizeState. The init
 * method picks the starting word with resetLastPosition. It then wires the buttons, whose clicks
 * move wordRecognizeViewState; updateBottomViewState turns that state into the single visible
 * button group, and updateView redraws the word and its word-book button. clickNextBtn moves to
 * the next pending word or calls toResultView to upload the record. Word-book add, remove and
 * query go through WordBookNetUtils, with callbacks posted to the main handler and gated by
 * canWordBookBtnClick. isUploadResult stops onDestroyView from uploading a second time once an
 * upload is under way and has not failed.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment

import android.animation.Animator
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.data.WordAddData
import com.dralatro.data.WordDeleteData
import com.dralatro.data.WordQueryData
import com.dralatro.dialog.TipsDialog
import com.dralatro.general.dialog.LoadingDialog
import com.dralatro.general.fragment.BaseFragment
import com.dralatro.general.helper.AppSharedPreferencesHelper
import com.dralatro.general.helper.SynWordSettingParams
import com.dralatro.general.event.EventMessage
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.utils.AnimaUtil
import com.dralatro.general.utils.ToastUtil
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordRecognizeBinding
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordReciteDetail
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordRecognizeBean
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.WordReciteActivity
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.WordBookNetUtils

import org.greenrobot.eventbus.EventBus

import rx.Observer

/**
 * This fragment shows one word at a time and records whether the user recognized it. isHomework
 * chooses which upload call is used. mSettings defaults to the stored unit settings. A fragment
 * the system rebuilds takes both back from the arguments.
 */
class UnitWordRecognizeFragment(
    private var isHomework: Boolean = false,
    private var mSettings: SynWordSettingParams = AppSharedPreferencesHelper.getSynUnitSettingParams()) : BaseFragment<FragmentUnitWordRecognizeBinding>() {

    companion object {
        /**
         * Computed on every read. It serves as the key for the fast-click check and as the log
         * tag.
         */
        val TAG get() = UnitWordRecognizeFragment::class.java.name

        fun newInstance(
            isHomework: Boolean,
            mSettings: SynWordSettingParams = AppSharedPreferencesHelper.getSynUnitSettingParams()): UnitWordRecognizeFragment {
            // The values go to the constructor and are also stored in the arguments, so a fragment
            // the system rebuilds gets them back in onCreate.
            return UnitWordRecognizeFragment(isHomework, mSettings).also {
                // These keys must match the ones read in onCreate; storing the settings with
                // putParcelable requires SynWordSettingParams to be Parcelable.
                it.arguments = Bundle().apply { putBoolean("isHomework", isHomework); putParcelable("settings", mSettings) }
            }
        }

        /**
         * UI states read by updateBottomViewState. btnUnrecognized moves DEFAULT to
         * FIRST_UNRECOGNIZED, btnRecognized moves DEFAULT to FIRST_RECOGNIZED, btnUnrecognized2
         * moves FIRST_RECOGNIZED to SECOND_UNRECOGNIZED, and tvUnrecognizedCancel moves
         * SECOND_UNRECOGNIZED back to FIRST_RECOGNIZED.
         */
        const val DEFAULT = 0
        const val FIRST_UNRECOGNIZED = 1
        const val FIRST_RECOGNIZED = 2
        const val SECOND_UNRECOGNIZED = 3

        /**
         * Values kept in each bean's is_add_book. WORD_BOOK_UNKNOWN makes updateView run a query
         * and makes setWordBookBtn show the progress spinner.
         */
        const val WORD_BOOK_UNKNOWN = 0
        const val WORD_BOOK_NOT = 1
        const val WORD_BOOK_ADD = 2
    }

    /**
     * Written on the main thread but read inside the thread-pool task in updateView, hence
     * volatile.
     */
    @Volatile
    private var mCurrentIndex: Int = 0

    private val vm = SettingsApp.getInstance().mSpeakPracticeVM
    /**
     * This is the view model's own list, since a cast makes no copy, so recognizeState changes
     * made here are what handleWordReciteRecord later reads. The LiveData must already hold a
     * value when the fragment is constructed, because a null cannot be cast to ArrayList.
     */
    private var mData: ArrayList<WordRecognizeBean> = vm.wordRecognizeList.value as ArrayList<WordRecognizeBean>

    /**
     * When true, onBackPressedEvent returns false and lets normal back handling run. Inside this
     * fragment it is set to true only after the exit upload succeeds.
     */
    internal var canBack: Boolean = false
    /**
     * True while an upload is in progress or has succeeded. Both upload observers set it back to
     * false on error, so that onDestroyView uploads again.
     */
    private var isUploadResult = false
    internal var wordRecognizeViewState = DEFAULT           //  单词识别页面UI状态
    /**
     * Elapsed time is now minus this value. For example, a start at 1000 ms and an upload at 61000
     * ms report 60000 ms.
     */
    private var mStartTime: Long = System.currentTimeMillis()//   开始记录时间
    /**
     * Set in onStop and consumed in onStart, so the first start does not redraw the view; only a
     * return after the fragment was stopped does.
     */
    private var isNeedAutoRefresh: Boolean = false

    @Volatile
    private var canWordBookBtnClick: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values found in the arguments take precedence over the constructor values; a missing key
        // keeps the current value.
        arguments?.let {
            isHomework = it.getBoolean("isHomework", isHomework)
            mSettings = it.getParcelable("settings") ?: mSettings
        }
        // Only a starting value; init moves the index again through resetLastPosition.
        mCurrentIndex = 0
    }

    override fun onStart() {
        super.onStart()
        if (isNeedAutoRefresh) {
            isNeedAutoRefresh = false
            updateView()
        }
    }

    override fun onStop() {
        isNeedAutoRefresh = true
        // Stops any running animation on the word detail while the fragment is not visible.
        binding.wordDetail.cancelAnimation()
        super.onStop()
    }

    override fun init(inflater: LayoutInflater, view: View, bundle: Bundle?) {
        isUploadResult = false
        canBack = false
        // With no network, the fragment hides its whole view and returns before the list is read
        // and the buttons are wired, so nothing here can be clicked.
        if (!SettingsApp.getInstance().isNetworkAvailable) {
            binding.root.visibility = View.GONE
            ToastUtil.showShortTip(getString(R.string.no_net_fail))
            return
        }

        // Reads the list again so the session uses whatever list the view model holds now, not the
        // one present at construction.
        mData = vm.wordRecognizeList.value as ArrayList<WordRecognizeBean>
        // Must run before updateView, which reads mData[mCurrentIndex].
        resetLastPosition()
        mStartTime = System.currentTimeMillis()
        // Assigns the flags rather than adding to them, so any other paint flags on this text are
        // cleared.
        binding.tvUnrecognizedCancel.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        wordRecognizeViewState = DEFAULT
        // The word detail gets true in the DEFAULT state and false once the user has answered
        // recognize or not recognize.
        binding.wordDetail.setOnlyShowVoice(true)
        binding.wordDetail.setFragment(this@UnitWordRecognizeFragment)
        updateBottomViewState()
        updateView()
        initEvent()

        autoPlayPronounce()
    }

    private fun autoPlayPronounce() {
        // The bounds check keeps an empty list, or an index past its end, from reaching
        // playWordPronounce.
        if (mSettings.isAutoPlay
            && mCurrentIndex < mData.size) {
            binding.wordDetail.playWordPronounce(mData[mCurrentIndex])
        }
    }

    internal fun updateBottomViewState() {
        // All four groups are hidden first so that exactly one shows afterwards; a state value
        // outside the four constants leaves all of them hidden.
        binding.viewBtnRecognize.visibility = View.GONE
        binding.btnRecognizeNext.visibility = View.GONE
        binding.viewBtnUnrecognized.visibility = View.GONE
        binding.viewBtnNext.visibility = View.GONE
        when (wordRecognizeViewState) {
            DEFAULT -> {
                binding.viewBtnRecognize.visibility = View.VISIBLE
            }
            FIRST_UNRECOGNIZED -> {
                binding.btnRecognizeNext.visibility = View.VISIBLE
            }
            FIRST_RECOGNIZED -> {
                binding.viewBtnUnrecognized.visibility = View.VISIBLE
            }
            SECOND_UNRECOGNIZED -> {
                binding.viewBtnNext.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 定位到第一个尚未识别的单词，全部识别过则回到第一个
     */
    private fun resetLastPosition() {
        // Steps through mCurrentIndex, not i. With states [1,2,0,1] it stops at 2. With [1,2] it
        // runs to 2, which equals the size, so the index goes back to 0. An empty list leaves the
        // index unchanged.
        if (mData.isNotEmpty()) {
            mCurrentIndex = 0
            for (i in 0 until mData.size) {
                if (mData[mCurrentIndex].recognizeState == 0) {
                    break
                }
                mCurrentIndex ++
            }
            if (mCurrentIndex >= mData.size) {
                mCurrentIndex = 0
            }
        }
    }

    internal fun updateView() {
        // Returns without doing anything when no binding is present, so calls that arrive after
        // the view is gone do no work.
        if (this.binding == null) {
            return
        }
        binding.root.visibility = View.VISIBLE
        // Enables the word-book button for now; the query branch below disables it again until an
        // answer arrives.
        canWordBookBtnClick = true
        binding.wordDetail.setMCurrentIndex(mCurrentIndex)
        binding.wordDetail.setMData(mData)

        val detail = vm.wordReciteDetail.value
        // When study_type is 1, progress counts the words whose recognizeState is 1, so 3 such
        // words out of 10 show "3/10". Otherwise it shows the position, so index 4 out of 10 shows
        // "5/10".
        if (detail!= null && detail.study_type == 1) {
            var maxValue = 0
            mData.forEach {
                if (it.recognizeState == 1) {
                    maxValue ++
                }
            }
            binding.wordDetail.updateView(String.format("%d/%d", maxValue, mData.size))
        } else {
            binding.wordDetail.updateView(String.format("%d/%d", mCurrentIndex + 1, mData.size))
        }

        // Requires a non-empty mData, because this indexes the current word directly.
        setWordBookBtn(mData[mCurrentIndex].is_add_book)
        if (mData[mCurrentIndex].is_add_book == 0){
            // The server is asked only when the book state is still unknown. The index is read
            // when the task runs, not when it is queued, and each callback compares its position
            // with mCurrentIndex before it changes the button.
            SettingsApp.THREAD_POOL.execute {
                canWordBookBtnClick = false
                queryWordFromBook(mCurrentIndex)
            }
        }
    }

    private fun initEvent() {
        binding.tvBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.btnCollection.setOnClickListener {
            // A second tap within the fast-click window, keyed on TAG, is ignored.
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return@setOnClickListener
            }
            binding.wordDetail.cancelAnimation()
            if (canWordBookBtnClick) {
                canWordBookBtnClick = false
                // Shows the spinner while the request runs. Any state other than WORD_BOOK_ADD,
                // including unknown, leads to an add.
                setWordBookBtn(WORD_BOOK_UNKNOWN)
                if (mData[mCurrentIndex].is_add_book == WORD_BOOK_ADD) {
                    removeFromWordBook(mCurrentIndex)
                } else {
                    addIntoWordBook(mCurrentIndex)
                }
            }
        }

        //  不认识按钮
        binding.btnUnrecognized.setOnClickListener {
            // The state changes only when the press animation ends. updateView then redraws the
            // word with the full detail before the buttons switch.
            AnimaUtil.doPressAnimation(it, object : AnimaUtil.AnimaListener() {
                override fun onAnimationEnd(animation: Animator) {
                    wordRecognizeViewState = FIRST_UNRECOGNIZED
                    binding.wordDetail.setOnlyShowVoice(false)
                    updateView()
                    updateBottomViewState()
                }
            })
        }

        //  认识按钮
        binding.btnRecognized.setOnClickListener {
            AnimaUtil.doPressAnimation(it, object : AnimaUtil.AnimaListener() {
                override fun onAnimationEnd(animation: Animator) {
                    wordRecognizeViewState = FIRST_RECOGNIZED
                    binding.wordDetail.setOnlyShowVoice(false)
                    updateView()
                    updateBottomViewState()
                }
            })
        }

        //  下一个按钮
        val listener = View.OnClickListener {
            // Marks the word 2. Under study_type 1, clickNextBtn treats a word marked 2 as still
            // pending.
            mData[mCurrentIndex].recognizeState = 2
            clickNextBtn(it)
        }
        binding.btnRecognizeNext.setOnClickListener(listener)
        binding.btnUnrecognizedNext2.setOnClickListener(listener)

        binding.btnUnrecognizedNext.setOnClickListener {
            // Marks the word 1. This is the only value that both ends a word under study_type 1
            // and counts toward its progress text.
            mData[mCurrentIndex].recognizeState = 1
            clickNextBtn(it)
        }
        binding.btnUnrecognized2.setOnClickListener {
            AnimaUtil.doPressAnimation(it, object : AnimaUtil.AnimaListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // Only the buttons change here; the word view is not redrawn.
                    wordRecognizeViewState = SECOND_UNRECOGNIZED
                    updateBottomViewState()
                }
            })
        }
        binding.tvUnrecognizedCancel.setOnClickListener {
            wordRecognizeViewState = FIRST_RECOGNIZED
            updateBottomViewState()
        }
    }

    /**
     * 点击下一个按钮后的操作
     */
    private fun clickNextBtn(v: View) {
        val detail = vm.wordReciteDetail.value

        var nextUnrecognizedIndex = -1
        // Searches forward only, from the word after the current one. Under study_type 1 both 0
        // and 2 count as pending; otherwise only 0 does.
        for (i in mCurrentIndex + 1 until mData.size) {
            if (detail != null && detail.study_type == 1) {
                if (mData[i].recognizeState == 0
                    || mData[i].recognizeState == 2
                ) {
                    nextUnrecognizedIndex = i
                    break
                }
            } else {
                if (mData[i].recognizeState == 0) {
                    nextUnrecognizedIndex = i
                    break
                }
            }
        }

        if (nextUnrecognizedIndex != -1 && nextUnrecognizedIndex + 1 <= mData.size) {
            mCurrentIndex = nextUnrecognizedIndex
            wordRecognizeViewState = DEFAULT
            binding.wordDetail.setOnlyShowVoice(true)
            updateView()
            updateBottomViewState()

            // After moving, the new word is pronounced if auto-play is on, and the press animation
            // plays on the clicked button.
            autoPlayPronounce()
            AnimaUtil.doPressAnimation(v)
            return
        }

        //  未找到未识别的生词
        if (detail != null && detail.study_type == 1) {
            // Under study_type 1 the search wraps to the start, and the just-answered word counts
            // too. For example, with states [1,1,2] and the last word just marked 2, the forward
            // search finds nothing and this loop lands on index 2 again. The session therefore
            // ends only when every word is 1.
            mData.forEach {
                if (it.recognizeState == 0
                    || it.recognizeState == 2
                ) {
                    mCurrentIndex = mData.indexOf(it)
                    wordRecognizeViewState = DEFAULT
                    binding.wordDetail.setOnlyShowVoice(true)
                    updateView()
                    updateBottomViewState()

                    autoPlayPronounce()
                    return
                }
            }
        }

        // Reached when no pending word is left, in any study type.
        toResultView()
    }



    private fun toResultView() {
        val dialog = LoadingDialog(requireActivity())
        dialog.show()
        dialog.setCancelable(false)
        // The dialog cannot be cancelled, so it stays up until the observer closes it.
        dialog.upDateProcess(-1)
        // Set before the request starts, so onDestroyView does not upload the same record again
        // while this one runs.
        isUploadResult = true

        val totalTime = System.currentTimeMillis() - mStartTime
        //  准备上传的数据
        val detail = vm.handleWordReciteRecord(1, vm.wordReciteDetail.value, totalTime, mData)
        val observer: Observer<BackData<WordReciteDetail>> = object : Observer<BackData<WordReciteDetail>> {
            override fun onCompleted() {
                dialog.dismiss()
            }

            override fun onError(e: Throwable) {
                isUploadResult = false
                ToastUtil.showShortTip("提交结果失败，请重试")
                dialog.dismiss()
            }

            // On success, an EventMessage with code Into_Result and a backPress entry is posted to
            // the default EventBus for WordReciteActivity. The dialog is closed in onCompleted,
            // not here.
            override fun onNext(t: BackData<WordReciteDetail>) {
                val eventBus = EventBus.getDefault()
                val msg = EventMessage("WordReciteActivity")
                val data = HashMap<String, Any>()
                data["backPress"] = true
                msg.data = data
                msg.code = WordReciteActivity.Into_Result
                eventBus.post(msg)
            }
        }

        // isHomework alone decides which view-model upload call receives the payload.
        if (!isHomework) {
            vm.updateWordReciteRecordDetail(detail, observer)
        } else {
            vm.updateWordReciteRecordHomeworkProgress(detail, observer)
        }
    }

    /***
     * 查询该单词是否在生词本中
     * @param position Int
     */
    private fun queryWordFromBook(position: Int) {
        // A position past the end of the list is ignored without any callback.
        if (position < mData.size){
            val bean  = mData[position]
            WordBookNetUtils.queryWord(requireContext(), bean.word,object : WordBookNetUtils.WordQueryListener {
                override fun onWordQueryFail() {
                    SettingsApp.getInstance().mainHandler.post {
                        if (this@UnitWordRecognizeFragment.binding == null) {
                            return@post
                        }
                        ToastUtil.showShortTip("查询生词本失败！")
                        // When the word is no longer shown, its state stays unknown and it is
                        // queried again the next time updateView shows it.
                        if (position == mCurrentIndex) {
                            mData[position].is_add_book = WORD_BOOK_NOT
                            if (position == mCurrentIndex){
                                setWordBookBtn(mData[position].is_add_book)
                            }
                            canWordBookBtnClick = true
                        }
                    }
                }

                override fun onWordQuerySuccess(result: String) {
                    SettingsApp.getInstance().mainHandler.post {
                        if (this@UnitWordRecognizeFragment.binding == null) {
                            return@post
                        }
                        try {
                            val data = Gson().fromJson(result, WordQueryData::class.java)
                            // A reply marked as an error, or one without data, means the word is
                            // not in the book; any parse failure means the same.
                            if (data.isError || data.data == null) {
                                mData[position].is_add_book = WORD_BOOK_NOT
                            } else {
                                mData[position].is_add_book = WORD_BOOK_ADD
                            }
                        } catch (e: Exception) {
                            Logger.e(e, TAG)
                            mData[position].is_add_book = WORD_BOOK_NOT
                        } finally {
                            // The button is redrawn only if the user is still on this word, but
                            // clicks are enabled again either way.
                            if (position == mCurrentIndex){
                                setWordBookBtn(mData[position].is_add_book)
                            }
                            canWordBookBtnClick = true
                        }
                    }
                }

            })
        }
    }

    /***
     * 将生词添加至生词本
     * @param position Int
     */
    private fun addIntoWordBook(position: Int){
        if (position < mData.size){
            val bean  = mData[position]
            // Sends syncSectionExplain as the explanation when it is not empty, and otherwise
            // falls back to explain.
            WordBookNetUtils.addWord(requireContext(), bean.word, if (TextUtil.isNotEmpty(bean.syncSectionExplain)) bean.syncSectionExplain else bean.explain,""
                ,object : WordBookNetUtils.WordAddListener {
                    override fun onWordAddSuccess(result: String) {
                        SettingsApp.getInstance().mainHandler.post {
                            if (this@UnitWordRecognizeFragment.binding == null) {
                                return@post
                            }
                            try {
                                val data = Gson().fromJson(result, WordAddData::class.java)
                                // If the reply parses but reports an error, the word is marked not
                                // added, and the button offers to add it again.
                                if (data.isError) {
                                    mData[position].is_add_book = WORD_BOOK_NOT
                                } else {
                                    mData[position].is_add_book = WORD_BOOK_ADD
                                }
                            } catch (e: Exception) {
                                Logger.e(e, TAG)
                                mData[position].is_add_book = WORD_BOOK_NOT
                            } finally {
                                if (position == mCurrentIndex) {
                                    setWordBookBtn(mData[position].is_add_book)
                                }
                                canWordBookBtnClick = true
                            }
                        }
                    }

                    override fun onWordAddFail() {
                        SettingsApp.getInstance().mainHandler.post {
                            if (this@UnitWordRecognizeFragment.binding == null) {
                                return@post
                            }
                            ToastUtil.showShortTip("添加字词本失败！")
                            // If the user has moved on, this word keeps its current state.
                            if (position == mCurrentIndex) {
                                mData[position].is_add_book = WORD_BOOK_NOT
                                if (position == mCurrentIndex){
                                    setWordBookBtn(mData[position].is_add_book)
                                }
                                canWordBookBtnClick = true
                            }
                        }
                    }

                })
        }
    }

    /***
     * 将生词从生词本中移除
     * @param position Int
     */
    private fun removeFromWordBook(position: Int){
        if (position < mData.size){
            val bean  = mData[position]
            WordBookNetUtils.deleteWords(requireContext(),bean.word, object :
                WordBookNetUtils.WordDeleteListener {
                override fun onWordDeleteFail() {
                    SettingsApp.getInstance().mainHandler.post {
                        if (this@UnitWordRecognizeFragment.binding == null) {
                            return@post
                        }
                        ToastUtil.showShortTip("添加字词本失败！")
                        if (position == mCurrentIndex) {
                            // On a failed delete the word stays marked as added.
                            mData[position].is_add_book = WORD_BOOK_ADD
                            if (position == mCurrentIndex){
                                setWordBookBtn(mData[position].is_add_book)
                            }
                            canWordBookBtnClick = true
                        }
                    }
                }

                override fun onWordDeleteSuccess(result: String) {
                    SettingsApp.getInstance().mainHandler.post {
                        if (this@UnitWordRecognizeFragment.binding == null) {
                            return@post
                        }
                        try {
                            val data = Gson().fromJson(result, WordDeleteData::class.java)
                            // A reply reporting an error keeps the word marked as added. A parse
                            // failure in the catch below marks it not added instead.
                            if (data.isError) {
                                mData[position].is_add_book = WORD_BOOK_ADD
                            } else {
                                mData[position].is_add_book = WORD_BOOK_NOT
                            }
                        } catch (e: Exception) {
                            Logger.e(e, TAG)
                            mData[position].is_add_book = WORD_BOOK_NOT
                        } finally {
                            if (position == mCurrentIndex) {
                                setWordBookBtn(mData[position].is_add_book)
                            }
                            canWordBookBtnClick = true
                        }
                    }
                }

            })
        }
    }

    /***
     * 设置生词本按钮状态
     * @param status Int
     */
    private fun setWordBookBtn(status: Int){
        // Any value other than NOT or ADD shows the spinner and leaves the label text as it was.
        when (status) {
            WORD_BOOK_NOT -> {
                binding.imgCollection.setBackgroundResource(R.drawable.collection_add)
                binding.imgCollection.visibility = View.VISIBLE
                binding.progressCollection.visibility = View.GONE
                binding.tvCollection.text = "加入生词本"
            }
            WORD_BOOK_ADD -> {
                binding.imgCollection.setBackgroundResource(R.drawable.collection_exist)
                binding.imgCollection.visibility = View.VISIBLE
                binding.progressCollection.visibility = View.GONE
                binding.tvCollection.text = "移出生词本"
            }
            else -> {
                binding.imgCollection.visibility = View.GONE
                binding.progressCollection.visibility = View.VISIBLE
            }
        }
    }

    /***
     * 返回按钮被点击,弹出退出提示框
     * @return Boolean
     */
    override fun onBackPressedEvent(): Boolean {
        // Returning true means this fragment handled the back press by showing the dialog;
        // returning false lets it pass through.
        if (canBack) {
            return false
        }

        val dialog = TipsDialog(requireContext())
        dialog.setTitle("退出提示")
        dialog.setTips("正在练习中,确定要退出吗?")
        // The negative button is labelled exit and the positive button cancel, so leaving goes
        // through OnNegativeClick.
        dialog.setNegative("退出")
        dialog.setPositive("取消")
        dialog.setListener(object : TipsDialog.OnButtonClickListener {
            override fun OnNegativeClick() {
                // Setting this before the upload keeps onDestroyView from sending a second upload
                // while this one is pending.
                isUploadResult = true
                dialog.dismiss()
                val loadingDialog = LoadingDialog(requireActivity())
                loadingDialog.setCancelable(false)
                loadingDialog.show()
                loadingDialog.upDateProcess(-1)

                val totalTime = System.currentTimeMillis() - mStartTime
                //  准备上传的数据
                val detail = vm.handleWordReciteRecord(1, vm.wordReciteDetail.value, totalTime, mData)
                val observer = object : Observer<BackData<WordReciteDetail>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        isUploadResult = false
                        Logger.e(e, "提交记录失败 ${e.message}")
                        ToastUtil.showShortTip("提交记录失败")
                        loadingDialog.dismiss()
                    }

                    // Setting canBack first makes the repeated onBackPressed pass straight through
                    // onBackPressedEvent instead of showing the dialog again.
                    override fun onNext(t: BackData<WordReciteDetail>) {
                        canBack = true
                        loadingDialog.dismiss()
                        requireActivity().onBackPressed()
                    }
                }

                if (!isHomework) {
                    vm.updateWordReciteRecordDetail(detail, observer)
                } else {
                    vm.updateWordReciteRecordHomeworkProgress(detail, observer)
                }
            }

            // Cancel only closes the dialog and keeps the fragment open.
            override fun OnPositiveClick() {
                canBack = false
                dialog.dismiss()
            }
        })
        dialog.show()
        return true
    }

    override fun onDestroyView() {
        // This covers leaving without the result view or the exit dialog, or after their upload
        // failed. The progress is still uploaded, but with no observer, so nothing reacts to the
        // outcome.
        if (!isUploadResult) {
            val totalTime = System.currentTimeMillis() - mStartTime
            // Uses the same payload builder and the same isHomework choice as the other two upload
            // paths.
            val details = vm.handleWordReciteRecord(1, vm.wordReciteDetail.value, totalTime, mData)
            if (!isHomework) {
                vm.updateWordReciteRecordDetail(details, null)
            } else {
                vm.updateWordReciteRecordHomeworkProgress(details, null)
            }
        }
        super.onDestroyView()
    }

    /**
     * The fragment only posts events, through EventBus.getDefault() in toResultView, and declares
     * no event handlers of its own.
     */
    override fun needEventBus(): Boolean {
        return false
    }



}
