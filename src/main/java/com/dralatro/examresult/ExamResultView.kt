/*
 * Renders a graded exam paper as a vertical stack of section views, built from the test paper held
 * in PaperCacheDataHelper. init must run first: it loads the paper, optionally resets the user
 * answers, and inflates and binds views for the first `count` top-level sections (two at the
 * start). getItemViewType maps each section to a view type, which then picks both the layout in
 * getLayoutRes and the binding routine in bindSpecificViewHolder. loadMore and setCount change how
 * many sections are shown, through RecyclerView-style notify methods that add or remove child
 * views and keep viewsList in the same order as the children. Lifecycle callbacks and the detach
 * hook stop and release media playback.
 */
package com.dralatro.examresult

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jzvd.Jzvd
import com.orhanobut.logger.Logger
import com.dralatro.examresult.adapter.ExamResultsAdapter
import com.dralatro.examresult.adapter.SortAdapter
import com.dralatro.examresult.view.SelectLvTwoView
import com.dralatro.examresult.viewholder.BaseViewHolder
import com.dralatro.examresult.viewholder.CompleteBlankViewHolder
import com.dralatro.examresult.viewholder.EssayViewHolder
import com.dralatro.examresult.viewholder.FillBlankViewHolder
import com.dralatro.examresult.viewholder.NodeViewHolder
import com.dralatro.examresult.viewholder.ReadAloudViewHolder
import com.dralatro.examresult.viewholder.ReadComprehensionViewHolder
import com.dralatro.examresult.viewholder.SelectFillBlankViewHolder
import com.dralatro.examresult.viewholder.SelectViewHolder
import com.dralatro.examresult.viewholder.SortViewHolder
import com.dralatro.examresult.widget.FillBlankItem
import com.dralatro.general.BaseApplication
import com.dralatro.general.DataCell.TestPaperDetail
import com.dralatro.general.DataPaperCell.QstDetailLevel1
import com.dralatro.general.DataPaperCell.QstDetailLevel2
import com.dralatro.general.adapter.TriviaQuestionAdapter
import com.dralatro.general.dialog.LoadingDialog
import com.dralatro.general.eventbus.StopPlayEvent
import com.dralatro.general.helper.PaperCacheDataHelper
import com.dralatro.general.manger.MediaPlayerManger
import com.dralatro.general.utils.DensityUtil
import com.dralatro.general.utils.MyUtils
import com.dralatro.general.widget.MyVideoPlayerView
import com.dralatro.richtextview.table.HtmlTextView
import java.util.Random
import org.greenrobot.eventbus.EventBus

class ExamResultView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created in init; only the select-fill-blank case uses it.
     */
    private var holderBinder: HolderBinder? = null
    /**
     * Keeps init from adding a second lifecycle observer when it is called again; onDestroy clears
     * it after removing the observer.
     */
    private var isObserverRegistered = false
    /**
     * Number of top-level sections in the paper, and the upper bound for how many can be shown.
     */
    private var maxCount = 0
    private var paperId: Long = 0
    /**
     * Sections taken from the cached paper; getItemViewType and the notify methods index into it
     * by position.
     */
    private var qstDetailLevel1List: MutableList<QstDetailLevel1?>? = null
    /**
     * lateinit, so any read of it before init throws.
     */
    private lateinit var testPaperDetail: TestPaperDetail
    private var needReloadAnswer = true
    /**
     * Holds the section views in child order, so a position given to a notify method names the
     * same view as the matching child index.
     */
    private val viewsList: MutableList<View> = ArrayList()

    /**
     * How many leading sections should be shown; init binds indices 0 to count-1.
     */
    private var count = 2

    fun init(needReloadAnswer: Boolean) {
        this.needReloadAnswer = needReloadAnswer
        // The observer is added only when the hosting context is itself a LifecycleOwner; with any
        // other context, nothing stops playback on pause.
        if (getContext() is LifecycleOwner && !isObserverRegistered) {
            isObserverRegistered = true
            (getContext() as LifecycleOwner).lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause() {
                    // Subscribers to StopPlayEvent stop their audio or video when the host pauses.
                    EventBus.getDefault().post(StopPlayEvent())
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    MediaPlayerManger.getInstance().release()
                    EventBus.getDefault().unregister(this)
                    if (isObserverRegistered) {
                        (context as LifecycleOwner).lifecycle.removeObserver(this)
                        isObserverRegistered = false
                    }
                }
            })
        }
        // The listener removes itself on the first layout pass, so the loading dialog is dismissed
        // once, 500 ms after the first layout.
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                Handler().postDelayed({ EventBus.getDefault().post(LoadingDialog.DisMissDialog()) }, 500)
            }
        })
        // The paper comes from the shared cache, not from a parameter, so the caller has to store
        // it there before calling init.
        testPaperDetail = PaperCacheDataHelper.getInstance().testPaperDetail
        if (needReloadAnswer) {
            // When requested, the paper's user answers are rebuilt before any view binds them.
            PaperCacheDataHelper.reinitTestPaperUserAnswers(testPaperDetail)
        }
        qstDetailLevel1List = testPaperDetail.children
        paperId = testPaperDetail.id
        // A null children list gives maxCount 0, so loadMore never adds anything.
        maxCount = qstDetailLevel1List?.size ?: 0

        holderBinder = HolderBinder(context)
        setBackgroundColor(Color.WHITE)
        setPadding(0, 0, 0, DensityUtil.dpToPx(80f))
        orientation = VERTICAL
        // Null sections are skipped. indexOf finds each section's position, and any section at or
        // after count is skipped, so with count 2 only positions 0 and 1 get views.
        for (level1 in testPaperDetail.children) {
            level1?.let {

                //根据count 的来展示view
                if (testPaperDetail.children.indexOf(it) > count - 1) {
                    return@let
                }
                val itemViewType = getItemViewType(testPaperDetail.children.indexOf(it))
                val itemView = onCreateView(itemViewType)
                onBindView(itemView, itemViewType, it)
                addView(itemView)
                viewsList.add(itemView)
            }
        }
    }

    private fun onCreateView( viewType: Int): View {
        val itemView: View = LayoutInflater.from(context).inflate(getLayoutRes(viewType), this, false)
        return itemView
    }

    /**
     * A section whose sec_detail has non-empty children becomes NODE. Otherwise type and category
     * come from the first question, or from that question's first role1Qst entry when role is not
     * 0. For example, type 101 with category 27 gives COMPLETE_BLANK, 101 with 28 gives
     * READ_COMPREHENSION, 201 with 69 gives SELECT_FILL_BLANK and 202 with 21 gives ESSAY. Any
     * other pair returns the raw type. The section must hold at least one question.
     */
    private fun getItemViewType(position: Int): Int {
        val level = qstDetailLevel1List!![position]
        if (level!!.sec_detail.children != null && !level.sec_detail.children.isEmpty()) {
            return NODE
        }
        val qestDetailLevel2 = level.sec_detail.qst[0]
        var type = qestDetailLevel2.qst_detail.type
        var category = qestDetailLevel2.qst_detail.category
        if (qestDetailLevel2.qst_detail.role != 0) {
            val role1 = qestDetailLevel2.qst_detail.role1Qst[0]
            type = role1.qst_detail.type
            category = role1.qst_detail.category
        }
        when (type) {
            SELECT_2 -> return if (category == 27L) {
                COMPLETE_BLANK
            } else if (category == 28L) {
                READ_COMPREHENSION
            } else {
                type
            }
            BLANKS_2 -> return if (category == 69L) {
                SELECT_FILL_BLANK
            } else {
                type
            }
            BLANKS_3 -> return if (category == 21L) {
                ESSAY
            } else {
                type
            }
            else -> return type
        }
    }

    /**
     * Types not listed fall back to the title_view layout.
     */
    private fun getLayoutRes( viewType: Int): Int {
        return when (viewType) {
            SELECT_2, SELECT, SELECT_3 -> R.layout.subject_select
            BLANKS,
            BLANKS_3, BLANKS_4, BLANKS_2 -> R.layout.subject_fill_blank
            READ_COMPREHENSION -> R.layout.subject_read_comprehension
            COMPLETE_BLANK -> R.layout.subject_complete_blank
            ESSAY -> R.layout.subject_essay
            SELECT_FILL_BLANK -> R.layout.subject_select_fill_blank
            NODE -> R.layout.subject_node
            SORT, SORT_2 -> R.layout.subject_sort
            READ_ALOUD, CONVERSATION, IMAGE_DESCRIPTION -> R.layout.subject_read_aloud
            else -> R.layout.title_view
        }
    }

    private fun createViewHolder( view: View, viewType: Int): BaseViewHolder {
        return when (viewType) {
            SELECT_2, SELECT, SELECT_3 -> SelectViewHolder(view)
            BLANKS,
            BLANKS_3, BLANKS_4, BLANKS_2 -> FillBlankViewHolder(view)
            READ_COMPREHENSION -> ReadComprehensionViewHolder(view)
            COMPLETE_BLANK -> CompleteBlankViewHolder(view)
            ESSAY -> EssayViewHolder(view)
            SELECT_FILL_BLANK -> SelectFillBlankViewHolder(view)
            NODE -> NodeViewHolder(view)
            SORT, SORT_2 -> SortViewHolder(view)
            READ_ALOUD, CONVERSATION, IMAGE_DESCRIPTION -> ReadAloudViewHolder(view)
            else -> BaseViewHolder(view)
        }
    }

    /**
     * The common title binding runs before the type-specific one.
     */
    private fun onBindView( view: View, viewType: Int, qstDetailLevel1: QstDetailLevel1) {
        bindCommonViews(view, qstDetailLevel1)
        bindSpecificViewHolder(view, viewType, qstDetailLevel1)
    }

    /**
     * Every layout chosen in getLayoutRes needs R.id.title and R.id.title_description. The
     * description row is hidden when its text is empty.
     */
    private fun bindCommonViews(itemView: View, qstDetailLevel1: QstDetailLevel1?) {
        val secDetail = qstDetailLevel1!!.sec_detail
        val title = itemView.findViewById<TextView>(R.id.title)
        val title_description = itemView.findViewById<TextView>(R.id.title_description)
        title.setText(secDetail.name)
        if (TextUtils.isEmpty(secDetail.description)) {
            title_description.visibility = View.GONE
        } else {
            title_description.setText(secDetail.description)
        }
    }

    private fun bindSpecificViewHolder(
        itemView: View,
        viewType: Int,
        qstDetailLevel1: QstDetailLevel1
    ) {
        // Each call wraps itemView in a new holder. Any view type not listed here gets only the
        // common title binding.
        when (viewType) {
            SELECT_2, SELECT, SELECT_3 -> bindSelectViewHolder(SelectViewHolder(itemView), qstDetailLevel1)
            BLANKS,
            BLANKS_3, BLANKS_4, BLANKS_2 -> bindFillBlankViewHolder(FillBlankViewHolder(itemView), qstDetailLevel1)
            READ_COMPREHENSION -> bindReadComprehensionViewHolder(
                ReadComprehensionViewHolder(itemView),
                qstDetailLevel1
            )
            COMPLETE_BLANK -> bindCompleteBlankViewHolder(CompleteBlankViewHolder(itemView), qstDetailLevel1)
            ESSAY -> bindEssayViewHolder(EssayViewHolder(itemView), qstDetailLevel1)
            SELECT_FILL_BLANK -> holderBinder!!.bindSelectFillBlank(
                SelectFillBlankViewHolder(itemView),
                qstDetailLevel1
            )
            NODE -> bindNodeViewHolder(NodeViewHolder(itemView), qstDetailLevel1)
            SORT, SORT_2 -> bindSortViewHolder(SortViewHolder(itemView), qstDetailLevel1)
            READ_ALOUD, CONVERSATION, IMAGE_DESCRIPTION -> bindReadAloudViewHolder(
                ReadAloudViewHolder(itemView),
                qstDetailLevel1
            )
        }
    }

    /**
     * Each child section is wrapped in a fresh QstDetailLevel1, so ExamResultsAdapter can list the
     * nested sections as ordinary top-level items.
     */
    private fun bindNodeViewHolder(holder: NodeViewHolder?, qstDetailLevel1: QstDetailLevel1?) {
        val testPaperChilden: MutableList<QstDetailLevel1?> = ArrayList()
        for (secDetail in qstDetailLevel1!!.sec_detail.children) {
            val level = QstDetailLevel1()
            level.sec_detail = secDetail
            testPaperChilden.add(level)
        }
        val childrenAdapter = ExamResultsAdapter(context, paperId, testPaperChilden)
        holder!!.subjectRecyclerView.adapter = childrenAdapter
        holder.subjectRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * The passage comes from the first question, numbered with its no. Each role1Qst blank shows
     * the user's first answer. A blank is marked correct only when userScore equals score; an
     * unanswered blank gets a null answer and counts as wrong. For example, blanks that are empty,
     * full-score and part-score give answers [null, a, b], correct [1] and error [0, 2].
     */
    private fun bindCompleteBlankViewHolder(holder: CompleteBlankViewHolder, qstDetailLevel1: QstDetailLevel1) {
        holder.voicePlayerView.setVisibility(View.GONE)
        val level2 = qstDetailLevel1.sec_detail.qst[0]
        val content = level2.qst_detail.content
        val s = MyUtils.addSerialNumber(content, level2.no)
        if (level2.qst_detail.role1Qst != null && !level2.qst_detail.role1Qst.isEmpty()) {
            //设置用户答案
            val correctAnswer: MutableList<String?> = ArrayList()
            //设置答案状态
            val correct = ArrayList<Int>()
            val error = ArrayList<Int>()
            val size = level2.qst_detail.role1Qst.size
            for (i in 0 until size) {
                val level = level2.qst_detail.role1Qst[i]
                if (level.qst_detail.userAnswer == null || level.qst_detail.userAnswer.isEmpty()) {
                    correctAnswer.add(null)
                    error.add(i)
                } else {
                    correctAnswer.add(level.qst_detail.userAnswer[0])
                    if (level.userScore == level.score) {
                        correct.add(i)
                    } else {
                        error.add(i)
                    }
                }
            }
            holder.subjectContent.isExTend = true
            holder.subjectContent.setHtml(s)
            holder.subjectContent.setFillBlankSpanAnswer(correctAnswer, correct, error, true)
        }
        // The option list is set up even when there are no role1Qst blanks.
        if (qstDetailLevel1.sec_detail != null && qstDetailLevel1.sec_detail.qst != null) {
            holder.selectLvOneView.init(qstDetailLevel1.sec_detail.qst, false)
        }
    }

    private fun bindReadComprehensionViewHolder(holder: ReadComprehensionViewHolder, qstDetailLevel1: QstDetailLevel1) {
        holder.voicePlayerView.setVisibility(View.GONE)
        // Clearing first keeps a rebind from adding a second set of passages and options.
        holder.parent.removeAllViews()
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Each question adds its HTML text, but only when the content is non-empty, then always
        // adds a SelectLvTwoView with its options.
        for (qstDetailLevel2 in qstDetailLevel1.sec_detail.qst) {
            val content = qstDetailLevel2.qst_detail.content
            //显示题内容
            if (!TextUtils.isEmpty(content)) {
                val contentView = HtmlTextView(context)
                contentView.setTextColor(Color.parseColor("#b3000000"))
                contentView.setTextSize(18f)
                contentView.setHtml(content)
                holder.parent.addView(contentView)
            }
            //显示答案选项
            val selectLvTwoView = SelectLvTwoView(context)
            selectLvTwoView.init(qstDetailLevel2)
            selectLvTwoView.setLayoutParams(lp)
            holder.parent.addView(selectLvTwoView)
        }
    }

    private fun bindSelectViewHolder(holder: SelectViewHolder, qstDetailLevel1: QstDetailLevel1) {
        holder.voicePlayerView.setVisibility(View.GONE)
        // With no section detail or no questions, the view is left with only the title and a
        // hidden voice player.
        if (qstDetailLevel1.sec_detail == null || qstDetailLevel1.sec_detail.qst == null) {
            return
        }
        holder.selectLvOneView.init(qstDetailLevel1.sec_detail.qst, true)
    }

    private fun bindSortViewHolder(holder: SortViewHolder?, qstDetailLevel1: QstDetailLevel1?) {

        // Only the first question of the section is used.
        val qstDetailLevel2 = qstDetailLevel1!!.sec_detail.qst[0]
        holder!!.voicePlayerView.setVoiceRes(qstDetailLevel2.qst_detail.listenVoice)
        val trivia = qstDetailLevel2.qst_detail.listenVoiceContent
        val translation = qstDetailLevel2.qst_detail.translation
        holder.voicePlayerView.setData(trivia, translation)

        //获取题目选项
        val answerList: List<String> =
            if (qstDetailLevel2.qst_detail.plainAnswerOptions != null) qstDetailLevel2.qst_detail.plainAnswerOptions else if (qstDetailLevel2.qst_detail.compositeAnswerOptions != null) qstDetailLevel2.qst_detail.compositeAnswerOptions else ArrayList()
        //拷贝一组数据
        val shuffList = ArrayList(answerList)
        //乱序排列
        shuffList.sortWith(Comparator<String> { lhs, rhs -> Random((lhs.length - rhs.length) * 3L).nextInt() })
        //设置分析栏正确答案的数据
        val analysisList: MutableList<String> = ArrayList()
        // For each option in the correct order, records the letter of its position in the shuffled
        // list. For example, correct ["go", "to", "school"] shuffled to ["school", "go", "to"]
        // gives positionToLetter(1), (2), (0). A string that appears twice adds one letter for
        // every place it matches.
        for (s in answerList) {
            for (j in shuffList.indices) {
                if (s == shuffList[j]) {
                    val position = MyUtils.positionToLetter(j)
                    analysisList.add(position)
                }
            }
        }
        var testPoint: String? = null
        if (qstDetailLevel2.qst_detail.testpoint != null && !TextUtils.isEmpty(qstDetailLevel2.qst_detail.testpoint.name)) {
            testPoint = qstDetailLevel2.qst_detail.testpoint.name
        }
        val idea = qstDetailLevel2.qst_detail.idea
        holder.analysisView.setData(analysisList, testPoint, idea)
        holder.analysisView.setNeedPosition(true)
        holder.muYaoTextView.setText(qstDetailLevel2.userScore, qstDetailLevel2.score)
        //设置选项
        val triviaQuestionAdapter = TriviaQuestionAdapter(context, shuffList, true, false)
        triviaQuestionAdapter.setSort(true)
        holder.contentRecycler.adapter = triviaQuestionAdapter
        holder.contentRecycler.layoutManager = LinearLayoutManager(context)
        //设置已填选项
        val itemScore = qstDetailLevel2.score / answerList.size
        val adapter = SortAdapter(context, itemScore, qstDetailLevel2.qst_detail.userAnswer, answerList, shuffList)
        holder.answerRecycler.adapter = adapter
        // The grid has 50 spans. Each answer cell takes 15 plus the length of its text, so longer
        // answers get wider cells. For example, "school" takes 21 spans, so two such cells (42)
        // share a row and a third wraps. With no answers, or an empty answer, a cell takes 15.
        val manager = GridLayoutManager(context, 50)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (qstDetailLevel2.qst_detail.userAnswer == null || qstDetailLevel2.qst_detail.userAnswer.size == 0 || qstDetailLevel2.qst_detail.userAnswer[position].length == 0) 15 else qstDetailLevel2.qst_detail.userAnswer[position].length + 15
            }
        }
        holder.answerRecycler.layoutManager = manager
    }

    private fun bindReadAloudViewHolder(holder: ReadAloudViewHolder, qstDetailLevel1: QstDetailLevel1) {
        holder.voicePlayerView.setVisibility(View.GONE)
        // An image-description section shows only its last question, in mode 3; any other section
        // passes all its questions.
        if (MyUtils.isImageDescription(qstDetailLevel1)) {
            val arrayList = ArrayList<QstDetailLevel2>()
            arrayList.add(qstDetailLevel1.sec_detail.qst[qstDetailLevel1.sec_detail.qst.size - 1])
            holder.readAloudView.init(arrayList, 3)
        } else {
            holder.readAloudView.init(qstDetailLevel1.sec_detail.qst)
        }
    }

    private fun bindEssayViewHolder(holder: EssayViewHolder, qstDetailLevel1: QstDetailLevel1) {
        holder.voicePlayerView.setVisibility(View.GONE)
        // Only the first question is shown. The analysis shows its single reference answer
        // together with the test point, when one is named, and the idea text.
        val qd = qstDetailLevel1.sec_detail.qst[0]
        val content = qd.qst_detail.content
        //设置题目内容和用户答案
        holder.content.setDataTextareaWithAnswer(content, qd.qst_detail.userAnswer, false)
        //设置分析栏内容
        var testPoint: String? = null
        if (qd.qst_detail.testpoint != null && !TextUtils.isEmpty(qd.qst_detail.testpoint.name)) {
            testPoint = qd.qst_detail.testpoint.name
        }
        val trivia = qd.qst_detail.idea
        val answer: MutableList<String> = ArrayList()
        answer.add(qd.qst_detail.answer)
        holder.analysisView.setData(answer, testPoint, trivia)
    }

    private fun bindFillBlankViewHolder(holder: FillBlankViewHolder, qstDetailLevel1: QstDetailLevel1) {
        holder.voicePlayerView.setVisibility(View.GONE)
        // Adds one FillBlankItem per question directly as a child view, not through an adapter.
        for (level2 in qstDetailLevel1.sec_detail.qst) {
            val item = FillBlankItem(context)
            item.setData(level2)
            holder.recyclerView.addView(item)
        }
    }

    /**
     * Shows one more section, up to maxCount, and posts its insertion to the main thread. For
     * example, count 2 and maxCount 5 give count 3, and the view at index 2 is inserted.
     */
    fun loadMore() {
        if (count < maxCount) {
            count++
            val position = count - 1
            BaseApplication.getInstance().getMainHandler().post(Runnable {
                notifyItemInserted(position)
            })
        }
    }

    fun isFully(): Boolean {
        // True only when count equals maxCount exactly.
        return count == maxCount
    }

    fun getItemCount(): Int {
        // Clamped, so a count above the number of sections reports the section count.
        return count.coerceAtMost(maxCount)
    }

    /**
     * The stored count is clamped, but diff is measured against the requested value. For example,
     * old 2 and request 5 give notifyItemRangeInserted(1, 4), whose loop from 1 adds positions 2,
     * 3 and 4. Old 5 and request 3 give notifyItemRangeRemoved(3, 2), which removes the views at
     * positions 3 and 4. Off the main thread, the change is posted to the main handler, and the
     * posted block reads this.count when it runs.
     */
    fun setCount(count: Int) {
        var oldCount = this.count
        val i = count
        this.count = Math.min(count, maxCount)
        val diff = i - oldCount
        if (MyUtils.isOnMainThread()) {
            if (diff > 0) {
                notifyItemRangeInserted(oldCount - 1, diff + 1)
            } else if (diff < 0) {
                notifyItemRangeRemoved(this.count, -diff)
            }
        } else {
            BaseApplication.getInstance().getMainHandler().post(Runnable {
                if (diff > 0) {
                    notifyItemRangeInserted(oldCount - 1, diff + 1)
                } else if (diff < 0) {
                    notifyItemRangeRemoved(this.count, -diff)
                }
            })
        }
    }

    fun notifyItemInserted(position: Int) {
        // Positions past the end of the list, and null sections, are ignored.
        if (qstDetailLevel1List == null || position > qstDetailLevel1List!!.size - 1) {
            return
        }
        val qstDetailLevel1 = qstDetailLevel1List!![position] ?: return
        if (position >= 0) {
            val itemViewType = getItemViewType(position)
            val itemView1 = onCreateView(itemViewType)
            onBindView(itemView1, itemViewType, qstDetailLevel1)
            // Inserts at the same index in both the children and viewsList so the two stay in
            // step.
            addView(itemView1, position)
            viewsList.add(position, itemView1)
        }
    }

    fun notifyItemRangeRemoved(startPosition: Int, itemCount: Int) {
        // Does nothing when the start lies outside viewsList.
        if (startPosition < 0 || startPosition >= viewsList.size) {
            return
        }
        // Always removes at startPosition, because each removal shifts the later views down by
        // one. The loop stops early once the list is shorter than startPosition.
        for (i in 0 until itemCount) {
            if (startPosition < viewsList.size) {
                removeView(viewsList[startPosition])
                viewsList.removeAt(startPosition)
            }
        }
    }

    /**
     * The loop starts at offset 1, so the view at positionStart itself is taken as already
     * present. Positions past the end of the section list are skipped, and a null section at a
     * covered position throws.
     */
    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart < 0 || qstDetailLevel1List == null) {
            return
        }
        for (i in 1 until itemCount) {
            if (positionStart + i < qstDetailLevel1List!!.size) {
                val qstDetailLevel1 = qstDetailLevel1List!![positionStart + i]!!
                val itemViewType = getItemViewType(positionStart + i)
                val itemView1 = onCreateView(itemViewType)
                onBindView(itemView1, itemViewType, qstDetailLevel1)
                addView(itemView1, positionStart + i)
                viewsList.add(positionStart + i, itemView1)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Releases web views, video players, the media player and its listeners. Any exception is
        // logged, so super.onDetachedFromWindow still runs.
        try {
            BaseApplication.getInstance().clearAllWebView()
            MyVideoPlayerView.releaseAllVideos()
            MediaPlayerManger.getInstance().release()
            MediaPlayerManger.getInstance().removeAllListener()
            Jzvd.releaseAllVideos()
        } catch (e: Exception) {
            Logger.e("onDetachedFromWindow" + e.message)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Returns the raw count, which, unlike getItemCount, is not clamped to maxCount.
     */
    fun getCount(): Int {
        return count
    }


    /**
     * View type codes. Most of them match the qst_detail.type values that getItemViewType can
     * return directly. COMPLETE_BLANK, READ_COMPREHENSION, SELECT_FILL_BLANK and ESSAY can also
     * come from category checks, and NODE marks sections that contain child sections.
     */
    companion object {

        //单项选择题
        const val SELECT = 402
        const val SELECT_3 = 102

        //填空题
        const val BLANKS = 405
        const val BLANKS_4 = 203

        //多项选择题
        const val SELECT_2 = 101

        //选词填空
        const val BLANKS_2 = 201

        //词组排序题
        const val SORT_2 = 301

        //简答题
        const val BLANKS_3 = 202

        //完形填空
        const val COMPLETE_BLANK = 127

        //长短文阅读
        const val READ_COMPREHENSION = 125

        //选词填空
        const val SELECT_FILL_BLANK = 205

        //作文题
        const val ESSAY = 221

        //朗读跟读题
        const val READ_ALOUD = 407

        //情景会话
        const val CONVERSATION = 408

        //看图说话
        const val IMAGE_DESCRIPTION = 409

        //词句排序题
        const val SORT = 406

        //虚拟题
        const val NODE = -999
    }

}
