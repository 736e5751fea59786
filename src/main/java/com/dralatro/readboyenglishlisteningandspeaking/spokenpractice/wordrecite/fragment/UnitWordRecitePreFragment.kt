/*
 * Shows a unit's word list before recitation and decides, from the saved record in the shared
 * SpeakPracticeViewModel, which stage to open next. The constructor takes the view model from
 * SettingsApp and shares its WordReciteDetail with it. init wires the list and the start button.
 * Homework runs go straight to full study; other runs go through a restart prompt, the saved
 * record or StudyTypeSelectDialog. handleRecord2 walks the record's recite, practice and listen
 * lists group by group, stores the current group's slice of allWordReciteList in wordRecognizeList
 * and posts an EventMessage with a stage code for WordReciteActivity. allWordReciteList is read
 * with !!, so it must be loaded before the start button is pressed.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.noober.background.view.BLImageView
import com.noober.background.view.BLRelativeLayout
import com.noober.background.view.BLTextView
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.dialog.TipsDialog
import com.dralatro.general.FlavorParams
import com.dralatro.general.dialog.BaseDialog
import com.dralatro.general.event.EventMessage
import com.dralatro.general.fragment.BaseFragment
import com.dralatro.general.utils.AnimaUtil
import com.dralatro.general.utils.DensityUtil
import com.dralatro.general.utils.ToastUtil
import com.dralatro.homework.bean.WordCompat
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentWordRecitePreBinding
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.WordListAdapter
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.WordReciteConfig
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordReciteDetail
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordRecognizeBean
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordPracticePreFragment
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.WordReciteActivity
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel
import org.greenrobot.eventbus.EventBus

/**
 * Inputs arrive through constructor parameters rather than a Bundle, so isHomeWork and words are
 * set only when the fragment is built with the two-argument constructor.
 */
class UnitWordRecitePreFragment : BaseFragment<FragmentWordRecitePreBinding> {

    /**
     * Comes from the SettingsApp singleton rather than being created per fragment, so the LiveData
     * it exposes is shared beyond this screen.
     */
    val vm: SpeakPracticeViewModel
    /**
     * The unit's words as given by the caller. Null or empty makes init leave the screen, and the
     * dialog's count range is derived from its size.
     */
    var words: List<WordCompat>? = null
    /**
     * Local handle on the record in vm.wordReciteDetail. The observer in init replaces it whenever
     * the LiveData changes. The restart path replaces it with a new record that reaches the view
     * model only when the dialog's start button is pressed.
     */
    var wordReciteDetail : WordReciteDetail
    /**
     * When true, the start button skips the restart prompt and the study type dialog and always
     * uses full study.
     */
    private var isHomeWork = false
    private var mAdapter: WordListAdapter? = null

    val TAG: String = UnitWordPracticePreFragment::class.java.name


    companion object {
        fun newInstance(isHomeWork: Boolean, words: List<WordCompat>?): UnitWordRecitePreFragment {
            return UnitWordRecitePreFragment(isHomeWork, words)
        }
    }


    /**
     * The no-argument form leaves words null, so init backs out at once; newInstance uses the
     * two-argument form.
     */
    constructor() : this(false, null)

    constructor(isHomeWork: Boolean, words: List<WordCompat>?) {
        this.isHomeWork = isHomeWork
        this.words = words
        this.vm = SettingsApp.getInstance().mSpeakPracticeVM
        // Reuses the view model's record, or creates one and stores it back, so the field and the
        // LiveData hold the same object from the start.
        this.wordReciteDetail = vm.wordReciteDetail.value ?: WordReciteDetail().also { vm.wordReciteDetail.value = it }

    }

    override fun init(inflater: LayoutInflater, view: View, savedInstanceState: Bundle?) {

        // Without a network the content is hidden and a toast is shown. Nothing below is wired, so
        // no start action is possible.
        if(!SettingsApp.getInstance().isNetworkAvailable){
            binding.root.isVisible = false
            ToastUtil.showShortTip(getString(R.string.no_net_fail))
            return
        }
        // An empty or missing list leaves the screen, which lets the code below use words!! for
        // the adapter.
        if(words.isNullOrEmpty()){
            activity?.onBackPressed()
            return
        }

        // A null value becomes a fresh WordReciteDetail in the field only. It is not written back
        // to the LiveData.
        vm.wordReciteDetail.observe(this) {
            wordReciteDetail = it ?: WordReciteDetail()
        }

        // Outside homework, updateWordConfig runs only for a record that has no id yet or is
        // already finished.
        if(!isHomeWork && (wordReciteDetail.id==0L || wordReciteDetail.finished==1))
        updateWordConfig()


        mAdapter = WordListAdapter(requireContext(), words!!)
        binding.rvWords.adapter = mAdapter
        binding.rvWords.layoutManager  = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL, false)
        binding.rvWords.addItemDecoration( object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the bottom gap of each row is set: 7 dp on small-size devices, 20 dp
                // otherwise.
                if (FlavorParams.isSmallSize()) {
                    outRect.bottom = DensityUtil.dpToPx(requireContext(), 7f)
                } else {
                    outRect.bottom = DensityUtil.dpToPx(requireContext(), 20f)
                }
            }

        })

        binding.tvBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.btnStart.setOnClickListener {
            // words is checked again because it is a var and this runs later, on click.
            if (words.isNullOrEmpty()) {
                ToastUtil.showShortTip("数据错误")
                return@setOnClickListener
            }
            if (isHomeWork) {
                wordReciteDetail.study_type = WordReciteConfig.STUDY_TYPE_FULL
                // 最大8个单词
                wordReciteDetail.word_num = minOf(words!!.size, 8) // 显示最多8个单词
                // handleRecord2 resumes from a saved record. When it returns false, the first
                // word_num items are published as the group and recitation starts. For example, 5
                // words give a group of 5, and 12 words give a group of 8.
                if (!handleRecord2()) {
                    vm.wordReciteDetail.value = wordReciteDetail
                    // allWordReciteList must be set and hold at least word_num items, or subList
                    // throws.
                    var subList = vm.allWordReciteList.value!!.subList(0, wordReciteDetail.word_num)
                    vm.wordRecognizeList.value = subList.toCollection(ArrayList())
                    EventBus.getDefault().post(EventMessage("WordReciteActivity").apply { code = WordReciteActivity.Start_Recognizing_Word })
                }
            } else {
                // resetWordReciteState is applied to both lists before either branch runs, so the
                // restart prompt and the resume path both see the reset lists.
                WordReciteDetail.resetWordReciteState(vm.allWordReciteList.value)
                WordReciteDetail.resetWordReciteState(vm.wordRecognizeList.value)
                // A finished record offers two choices. A restart discards it; the other choice
                // jumps to the result page without changing it.
                if (wordReciteDetail.finished == 1) {
                    val dialog = TipsDialog(requireContext())
                    dialog.setTips("重新背诵将会清除记录，确定要重新开始吗？")
                    dialog.setNegative("仅查看")
                    dialog.setPositive("重新开始")
                    dialog.setListener(object : TipsDialog.OnButtonClickListener {
                        override fun OnPositiveClick() {
                            dialog.dismiss()
                            // 1. 重新创建学习记录
                            wordReciteDetail = WordReciteDetail().apply {
                                study_type = wordReciteDetail.study_type
                                word_num = wordReciteDetail.word_num
                                words = Gson().toJson(this@UnitWordRecitePreFragment.words!!.map { it.word })
                            }

                            // 2. 重置所有模块状态
                            WordReciteDetail.resetWordReciteState(vm.allWordReciteList.value)
                            WordReciteDetail.resetWordReciteState(vm.wordRecognizeList.value)

                            // 3. 立即打开学习类型选择弹窗
                            StudyTypeSelectDialog(requireContext()).show()
                        }

                        override fun OnNegativeClick() {
                            // Into_Result opens the results with the finished record left as it
                            // was.
                            EventBus.getDefault().post(EventMessage("WordReciteActivity").apply { code = WordReciteActivity.Into_Result })
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                } else {
                    // initData runs here and again at the start of handleRecord2.
                    wordReciteDetail.initData()
                    // 处理存档记录
                    if (!handleRecord2()) {
                        // 如果没有存档记录，弹出选择框
                        StudyTypeSelectDialog(requireContext()).show()
                    }
                }
            }
        }

    }



    /**
     * 处理单词学习记录的核心函数
     * 根据学习类型和记录状态决定下一步操作
     * @return Boolean: true表示已处理记录，false表示没有需要继续的记录
     */
    private fun handleRecord2(): Boolean {
        // This throws if allWordReciteList has not been set yet.
        var allData = vm.allWordReciteList.value!!
        // 提前初始化学习记录
        wordReciteDetail.initData()

        // 如果学习记录内容为空，直接返回false
        if (TextUtil.isEmpty(wordReciteDetail.word_recite))
            // An empty word_recite means there is no saved progress. The caller then opens the
            // study type dialog or, for homework, starts the first group.
            return false

        // 根据学习类型分支处理
        when (wordReciteDetail.study_type) {
            // 快速学习版
            WordReciteConfig.STUDY_TYPE_QUICK -> {
                return handleQuickStudy(allData)
            }
            // 完整学习版
            else -> {
                // Any study_type other than STUDY_TYPE_QUICK is handled as full study.
                return handleDetailedStudy(allData)
            }
        }
    }

    /**
     * 快速学习版的学习记录处理
     */
    private fun handleQuickStudy(allWords: List<WordRecognizeBean>): Boolean {

        // 检查是否有未完成的背诵记录
        val unfinishedRecite = wordReciteDetail.word_recite_list.firstOrNull { it.isFinished() == 0 }
        // The first unfinished recite group wins, so an interrupted group is resumed before any
        // new one.
        if (unfinishedRecite != null) {
            // 继续背诵未完成的记录
            return continueFromUnfinished(unfinishedRecite.lastWord, allWords, WordReciteActivity.Start_Recognizing_Word)
        }

        // 检查是否需要开始新的背诵组
        val totalGroups = calculateGroups(allWords.size, wordReciteDetail.word_num)
        val currentGroups = wordReciteDetail.word_recite_list.size

        // With 23 words and word_num 8 there are 3 groups. Two saved groups, both finished, mean
        // the third is started next.
        if (currentGroups < totalGroups) {
            // 开始下一组背诵
            return startNewGroup(allWords, WordReciteActivity.Start_Recognizing_Word)
        }

        // 快速学习版全部完成
        EventBus.getDefault().post(EventMessage("WordReciteActivity").apply { code = WordReciteActivity.Into_Result })
        // Returns true although no group is loaded, so the caller opens no dialog.
        return true
    }


    /**
     * 完整学习版的学习记录处理
     */
    private fun handleDetailedStudy(allWords: List<WordRecognizeBean>): Boolean {
        // 按顺序检查每个阶段
        val totalGroups = calculateGroups(allWords.size, wordReciteDetail.word_num)

        // Each group must pass recite, then practice, then listen before the next group is
        // checked, and the first missing or unfinished stage decides where to go. For example, say
        // group 0 is fully done and group 1 is recited but has no practice entry. Then
        // startPractice opens group 1's practice. When every stage of every group is finished, the
        // method returns false and the caller treats the run as one with no record.
        for (groupIndex in 0 until totalGroups) {
            // 阶段1: 背诵
            if (groupIndex >= wordReciteDetail.word_recite_list.size) {
                return startNewGroup(allWords, WordReciteActivity.Start_Recognizing_Word)
            }
            val reciteItem = wordReciteDetail.word_recite_list[groupIndex]
            if (reciteItem.isFinished() == 0) {
                return continueFromUnfinished(
                    reciteItem.lastWord,
                    allWords,
                    WordReciteActivity.Start_Recognizing_Word
                )
            }

            // 阶段2: 跟读
            if (groupIndex >= wordReciteDetail.word_practice_list.size) {
                return startPractice(allWords, WordReciteActivity.Into_Word_Practice)
            }
            val practiceItem = wordReciteDetail.word_practice_list[groupIndex]
            if (practiceItem.isFinished == 0) {
                return continueFromUnfinished(
                    practiceItem.lastWord!!,
                    allWords,
                    WordReciteActivity.Into_Word_Practice
                )
            }

            // 阶段3: 听音选词
            if (groupIndex >= wordReciteDetail.word_listen_list.size) {
                return startListening(allWords, WordReciteActivity.Into_Word_Recite_Listen_Write)
            }
            val listenItem = wordReciteDetail.word_listen_list[groupIndex]
            if (listenItem.isFinished == 0) {
                return continueFromUnfinished(
                    listenItem.lastWord!!,
                    allWords,
                    WordReciteActivity.Into_Word_Recite_Listen_Write
                )
            }
        }

        // 完整学习版全部完成
        return false
    }

    /**
     * 计算需要分成多少组
     */
    private fun calculateGroups(totalWords: Int, wordsPerGroup: Int): Int {
        // Ceiling division: 23 words at 8 per group gives (23 + 7) / 8 = 3 groups, and 16 words
        // give exactly 2. wordsPerGroup must be above zero because it is the divisor.
        return (totalWords + wordsPerGroup - 1) / wordsPerGroup
    }

    /**
     * 继续处理未完成的阶段
     */
    private fun continueFromUnfinished(
        lastWord: String,
        allWords: List<WordRecognizeBean>,
        eventCode: Int
    ): Boolean {
        // 找到上次停止的位置
        val lastWordIndex = allWords.indexOfFirst { it.word == lastWord }

        // 计算当前应该处理的组
        val totalGroups = calculateGroups(allWords.size, wordReciteDetail.word_num)
        // Stays null when lastWord is not in allWords, since indexOfFirst then gives -1 and no
        // range contains it. The method then returns false.
        var lastWords:List<WordRecognizeBean>?=null
        for (groupIndex in 0 until totalGroups) {
            // Groups are fixed windows of word_num items counted from index 0. With word_num 8 and
            // lastWordIndex 10, group 1 matches and items 8 to 15 are loaded, with the end clipped
            // to the list size for the last group.
            val startIndex = groupIndex * wordReciteDetail.word_num
            val endIndex = (groupIndex + 1) * wordReciteDetail.word_num



            if ((startIndex <= lastWordIndex) && (lastWordIndex < endIndex)) {
                lastWords = allWords.subList(startIndex, endIndex.coerceAtMost(allWords.size)).toCollection(ArrayList())
                // The record receives the resumed group through updateToWords before the same list
                // is published to the view model.
                wordReciteDetail.updateToWords(lastWords)
                vm.wordRecognizeList.value = lastWords
                break
           }
        }

        lastWords?.let {
            // The stage code picks the event shape. Any other code still loads the group and
            // returns true, but posts nothing.
            when (eventCode) {
                WordReciteActivity.Start_Recognizing_Word -> {
                    postEvent(eventCode, it)
                }

                WordReciteActivity.Into_Word_Practice -> {
                    postPracticeEvent(eventCode,it)
                }

                WordReciteActivity.Into_Word_Recite_Listen_Write -> {
                    postListeningEvent(eventCode,it)
                }
            }
            return true
        }
        return false

    }

    /**
     * 开始新的背诵组
     */
    private fun startNewGroup(allWords: List<WordRecognizeBean>, eventCode: Int): Boolean {
        // 获取当前组的下一组单词
        val lastWord = wordReciteDetail.word_recite_list.lastOrNull()?.lastWord ?: ""
        // When no word matches lastWord, indexOfFirst gives -1 and the slice starts at 0.
        // Otherwise it starts just after the last recited word.
        val lastIndex = allWords.indexOfFirst { it.word == lastWord }

        val startIndex =  lastIndex+1

        // For example, with 20 words, word_num 8 and the last recited word at index 15, the slice
        // runs from 16 until min(24, 20), which is items 16 to 19.
        val lastWords = allWords.subList(startIndex, minOf(startIndex + wordReciteDetail.word_num,allWords.size) ).toCollection(ArrayList())
        vm.wordRecognizeList.value = lastWords


        postEvent(eventCode, lastWords)

        return true
    }

    /**
     * 开始跟读
     */
    private fun startPractice(allWords: List<WordRecognizeBean>, eventCode: Int): Boolean {
        // Practice follows its own list, not the recite list. The next slice starts after the last
        // practised word, or at 0 when nothing was practised yet.
        val startIndex = if(wordReciteDetail.word_practice_list.isEmpty()) 0 else {
            val lastWord = wordReciteDetail.word_practice_list.lastOrNull()?.lastWord ?: ""
            (allWords.indexOfFirst { it.word == lastWord } + 1)
        }
        val lastWords = allWords.subList(startIndex,
                minOf(startIndex + wordReciteDetail.word_num, allWords.size)
            ).toCollection(ArrayList())


        vm.wordRecognizeList.value = lastWords

        // Returns true unconditionally, so the caller never falls back to the dialog from here.
        postPracticeEvent(eventCode, lastWords)
           return true
        }

    /**
     * 开始听音选词
     */
    private fun startListening(allWords: List<WordRecognizeBean>, eventCode: Int): Boolean {

        // This is the same rule as practice, applied to the listen list: start after the last
        // listened word, or at 0 when the list is empty.
        val startIndex = if(wordReciteDetail.word_listen_list.isEmpty()) 0 else {
            val lastWord = wordReciteDetail.word_listen_list.lastOrNull()?.lastWord ?: ""
            (allWords.indexOfFirst { it.word == lastWord } + 1)
        }
        val lastWords = allWords.subList(startIndex,
            minOf(startIndex + wordReciteDetail.word_num, allWords.size)
        ).toCollection(ArrayList())


        vm.wordRecognizeList.value = lastWords
        postListeningEvent(eventCode, lastWords)
        return true
    }

    // 通用事件发送方法
    private fun postEvent(eventCode: Int, words: List<WordRecognizeBean>) {

        // Only the stage code is sent. Callers publish vm.wordRecognizeList before posting.
        EventBus.getDefault().post(EventMessage("WordReciteActivity").apply {
            code = eventCode
        })
    }

    private fun postPracticeEvent(eventCode: Int, words: List<WordRecognizeBean>) {

        EventBus.getDefault().post(EventMessage("WordReciteActivity").apply {
            code = eventCode
            // The practice event carries only mode 1 as its payload.
            data = hashMapOf("mode" to 1)
        })
    }

    // 专用听音选词事件方法
    private fun postListeningEvent(eventCode: Int, words: List<WordRecognizeBean>) {

        EventBus.getDefault().post(EventMessage("WordReciteActivity").apply {
            code = eventCode
            // Unlike the other stages, listening receives the group itself in the payload,
            // together with needBack set to false.
            data = mapOf(
                "words" to words,
                "needBack" to false
            )
        })
    }


    /**
     * Picker for group size and study type anchored at the bottom of the screen. It edits
     * wordReciteDetail in place and publishes it to the view model only when its own start button
     * is pressed.
     */
    inner class StudyTypeSelectDialog(context: Context) : BaseDialog(
        context
    ) {
        // 定义选项范围
        val baseCount: Int = 5 // 数量选项的基数

        /**
         * For example, 23 words give minSize 5 and maxSize 23, while 3 words give 3 and 3, which
         * leaves a single option.
         */
        val minSize = if (words!!.size < 5) words!!.size else 5 // 最少5个单词，不足时取总数
        val maxSize = words!!.size // 最大不超过总单词数
        val defaultCount = 8  // 默认选中8个

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.dialog_word_retice_study_type)
            window?.let { window ->
                val params = window.attributes
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL //底部
                // 设置 X 和 Y 轴的偏移量
                params.x = 0 // 水平偏移
                params.y = 0 // 垂直偏移

                window.attributes = params

                window.setBackgroundDrawableResource(R.color.transparent)
                window.setWindowAnimations(R.style.DialogSlideAnimation)
            }
            setCancelable(true)
            val tvCount = findViewById<TextView>(R.id.tv_count)
            val btnCountReduce = findViewById<BLRelativeLayout>(R.id.btn_count_reduce)
            val btnCountAdd = findViewById<BLRelativeLayout>(R.id.btn_count_add)
            val studyTypeFull = findViewById<BLImageView>(R.id.icon_study_type_full)
            val studyTypeSimplified = findViewById<BLImageView>(R.id.icon_study_type_quick)
            findViewById<TextView>(R.id.tv_all_count).text = "共${words!!.size}个"

            // For 23 words the options are 5, 8, 10, 15, 20 and 23: the multiples of five plus the
            // default and both ends.
            val countList = (minSize..maxSize).filter {
                // 只保留满足条件的选项
                it % baseCount == 0 || it == defaultCount || it == minSize || it == maxSize
            }
            // 初始化索引和显示值
            var initCount = when {
                // The saved count is first clamped into [minSize, maxSize]. If it is not one of
                // the offered options, such as 12, the dialog falls back to 8, or to the first
                // option when 8 is not offered.
                wordReciteDetail.word_num < minSize -> minSize
                wordReciteDetail.word_num <= maxSize -> wordReciteDetail.word_num
                else -> maxSize
            }
            var currentIndex = countList.indexOf(initCount)
            if (currentIndex == -1) {
                currentIndex = countList.indexOf(defaultCount).coerceAtLeast(0)
                // countList always contains minSize when words is non-empty, so index 0 exists as
                // a fallback.
                initCount = countList[currentIndex]
            }

            val disableAlpha = 0.5f

            // 定义更新按钮状态的方法
            fun updateButtons() {
                // The ends are only dimmed, not disabled. The click handlers check the bounds
                // themselves.
                btnCountReduce.alpha = if (currentIndex == 0) disableAlpha else 1f
                btnCountAdd.alpha = if (currentIndex == countList.size - 1) disableAlpha else 1f
            }
            // 调减数量
            btnCountReduce.setOnClickListener {
                if (currentIndex > 0) {
                    AnimaUtil.doPressAnimation(it)
                    currentIndex--
                    tvCount.text = countList[currentIndex].toString()
                    // Each step writes the size into the record at once, so closing the dialog
                    // without starting still leaves the new word_num in the local record.
                    wordReciteDetail.word_num = countList[currentIndex]

                }
                updateButtons()
            }
            // 调加数量
            btnCountAdd.setOnClickListener {
                if (currentIndex < countList.size - 1) {
                    AnimaUtil.doPressAnimation(it)
                    currentIndex++
                    tvCount.text = countList[currentIndex].toString()
                    wordReciteDetail.word_num = countList[currentIndex]

                }
                updateButtons()
            }
            tvCount.text = initCount.toString()
            // The clamped starting count is written to the record even if the user changes
            // nothing.
            wordReciteDetail.word_num = initCount
            // 初始更新按钮状态
            updateButtons()

            fun updateStudyType(fullChecked: Boolean) {
                wordReciteDetail.study_type = if (fullChecked) WordReciteConfig.STUDY_TYPE_FULL
                    else WordReciteConfig.STUDY_TYPE_QUICK
                studyTypeFull.isSelected = fullChecked
                studyTypeSimplified.isSelected = !fullChecked
            }
            // The saved study type preselects an option. Any value other than STUDY_TYPE_FULL
            // shows quick study and is rewritten as STUDY_TYPE_QUICK.
            updateStudyType(wordReciteDetail.study_type == WordReciteConfig.STUDY_TYPE_FULL)
            val updateStudyTypeFull = View.OnClickListener {
                AnimaUtil.doPressAnimation(it)
                updateStudyType(true)
            }
            // The icon and its surrounding frame share one listener, so a tap anywhere on the
            // option selects it.
            studyTypeFull.setOnClickListener(updateStudyTypeFull)
            findViewById<FrameLayout>(R.id.btn_study_type_full).setOnClickListener(
                updateStudyTypeFull
            )

            val updateStudyTypeSimplified = View.OnClickListener {
                AnimaUtil.doPressAnimation(it)
                updateStudyType(false)
            }
            studyTypeSimplified.setOnClickListener(updateStudyTypeSimplified)
            findViewById<FrameLayout>(R.id.btn_study_type_quick).setOnClickListener(
                updateStudyTypeSimplified
            )
            findViewById<BLTextView>(R.id.btn_start).setOnClickListener {
                vm.wordReciteDetail.value = wordReciteDetail
                // This always starts at index 0 and takes word_num items, so allWordReciteList
                // needs at least that many.
                var subList = vm.allWordReciteList.value!!.subList(0, wordReciteDetail.word_num)
                vm.wordRecognizeList.value = subList.toCollection(ArrayList())
                EventBus.getDefault().post(EventMessage("WordReciteActivity").apply { code = WordReciteActivity.Start_Recognizing_Word })
                this.dismiss()
                // saveWordConfig runs after the event is posted and the dialog is dismissed.
                saveWordConfig()
            }

        }
    }

    fun updateWordConfig() {
    }
    fun saveWordConfig() {
    }

    // 只移除观察者，vm中的学习记录保留
    override fun onDestroy() {
        vm.wordReciteDetail.removeObservers(this)
        super.onDestroy()
    }

    /**
     * Returns false. This fragment only posts to the default EventBus and declares no subscriber
     * methods.
     */
    override fun needEventBus() = false

}
