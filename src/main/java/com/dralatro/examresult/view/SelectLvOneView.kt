/*
 * Builds a vertical list of result cards for a set of level-two questions, one inflated child view
 * per non-null question. init picks a view type for each question from its own type and category,
 * or from those of its first nested question. It then inflates the matching layout, binds it with
 * one of three bind methods and appends it. Fill-blank types get a single FillBlankItem. Type 205
 * gets HTML blanks marked right or wrong, lettered options and analysis. Every other type is
 * passed to SelectLvTwoView.init with the inflated card as parent.
 */
package com.dralatro.examresult.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.examresult.R
import com.dralatro.examresult.databinding.ItemSelectOneBinding
import com.dralatro.examresult.databinding.SubjectFillBlankBinding
import com.dralatro.examresult.databinding.SubjectSelectFillBlankBinding
import com.dralatro.examresult.widget.FillBlankItem
import com.dralatro.general.DataPaperCell.QstDetailLevel2
import com.dralatro.general.utils.DensityUtil
import com.dralatro.general.utils.HtmlUtil
import com.dralatro.general.utils.MyUtils
import com.dralatro.richtextview.table.HtmlTextView

/**
 * All three constructors force vertical orientation, so each appended card stacks below the
 * previous one.
 */
class SelectLvOneView : LinearLayout {

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
    }

    /**
     * Cards are appended to any existing children and the layout is never cleared, so calling this
     * twice shows each question twice. Null or empty data adds nothing, and null entries are
     * skipped. needContent is read only on the default branch.
     */
    fun init(data: List<QstDetailLevel2?>?, needContent: Boolean) {
        if (data == null || data.isEmpty()) {
            return
        }
        data.forEach {
            if (it == null) {
                return@forEach
            }
            // 选择
            val type = getItemViewType(it)
            val itemView = onCreateView(type)
            if (itemView == null) {
                return@forEach
            }
            // These branches must match the ones in onCreateView, because each binding class is
            // bound to the layout that was inflated for the same type.
            when (type) {
                201, 202, 203, 405 -> {
                    val binding = SubjectFillBlankBinding.bind(itemView)
                    bindFillBlankView(binding, it)
                }

                205 -> {
                    val binding = SubjectSelectFillBlankBinding.bind(itemView)
                    bindSelectFillBlank(binding, it)
                }

                else -> {
                    val binding = ItemSelectOneBinding.bind(itemView)
                    bindDefaultSelect(binding, it, needContent)
                }
            }

            // Inflation used attachToRoot false, so the card becomes a child only here and takes
            // its layout params from this LinearLayout.
            addView(itemView)
        }
    }

    // 类型 201 且分类 69 的题目按选择填空（205）处理
    private fun getItemViewType(it: QstDetailLevel2): Int {
        // A question with role 0 is classified by its own detail; any other role uses the first
        // entry of role1Qst, so such a question needs at least one nested question. Example: type
        // 201 with category 69 returns 205, while type 201 with any other category stays 201.
        val (type, category) = if (it.qst_detail.role == 0) {
            it.qst_detail.type to it.qst_detail.category
        } else {
            it.qst_detail.role1Qst[0].qst_detail.type to it.qst_detail.role1Qst[0].qst_detail.category
        }
        return if (type == 201 && category == 69L) {
            205
        } else {
            type
        }
    }

    private fun onCreateView(viewType: Int): View? {
        return when (viewType) {
            201, 202, 203, 405 -> {
                LayoutInflater.from(context).inflate(R.layout.subject_fill_blank, this, false)
            }

            205 -> {
                LayoutInflater.from(context).inflate(R.layout.subject_select_fill_blank, this, false)
            }

            else -> {
                LayoutInflater.from(context).inflate(R.layout.item_select_one, this, false)
            }
        }
    }

    /**
     * The question rows, options and answers are delegated to SelectLvTwoView, which adds them
     * into this card's root; this method handles only the optional stem and the voice player.
     */
    private fun bindDefaultSelect(
        binding: ItemSelectOneBinding,
        data: QstDetailLevel2,
        needContent: Boolean
    ) {
        val qstDetail = data.qst_detail
        val itemView = binding.root
        SelectLvTwoView.init(context, data, itemView)
        val subjectContentView = binding.subjectContent
        // The stem stays hidden unless needContent is true, the question has role 1 and TextUtil
        // reports its content as non-empty.
        subjectContentView.visibility = View.GONE
        if (needContent && qstDetail.role == 1) {
            var subjectContent: String? = qstDetail.content
            if (!TextUtil.isNotEmpty(subjectContent)) subjectContent = null
            subjectContent?.let {
                subjectContentView.isExTend = true
                subjectContentView.setHtml(it)
                subjectContentView.visibility = View.VISIBLE
            }
        }

        // A question MyUtils treats as general gets no voice player; any other question gets the
        // listening script, translation and voice source from its detail.
        if (MyUtils.isGeneral(data)) {
            binding.subjectVoicePlayer.visibility = View.GONE
        } else {
            val player = binding.subjectVoicePlayer
            player.visibility = View.VISIBLE
            player.setData(qstDetail.listenVoiceContent, qstDetail.translation)
            player.setVoiceRes(qstDetail.listenVoice)
        }
    }

    private fun bindFillBlankView(binding: SubjectFillBlankBinding, data: QstDetailLevel2?) {
        binding.titleViewId.apply {
            title.visibility = View.GONE
            titleDescription.visibility = View.GONE
            titleVoicePlayer.visibility = View.GONE
        }

        val fillBlank = binding.fillBlank
        // Clearing first stops a rebind from stacking a second FillBlankItem. A null question
        // leaves the container empty.
        fillBlank.removeAllViews()
        if (data != null) {
            val item = FillBlankItem(fillBlank.context)
            item.setData(data)
            fillBlank.addView(item)
        }
    }

    private fun bindSelectFillBlank(binding: SubjectSelectFillBlankBinding, data: QstDetailLevel2) {
        val qstDetail = data.qst_detail
        binding.titleViewId.apply { titleVoicePlayer.visibility = View.GONE }

        binding.subjectContent.apply {
            isExTend = true
            setHtml(qstDetail.content)
        }

        // A missing user answer becomes an empty list, and evaluateAnswers then marks every blank
        // wrong.
        val userAnswer = qstDetail.userAnswer ?: listOf()
        val correctAnswer = qstDetail.correctAnswer!!

        // 计算哪些答案是对的，哪些是错的
        val (rightList, wrongList) = evaluateAnswers(userAnswer, correctAnswer)

        // 设置答案
        binding.subjectContent.setFillBlankSpanAnswer(
            userAnswer,
            rightList,
            wrongList,
            true
        )

        // choices
        val choices = qstDetail.plainAnswerOptions ?: qstDetail.compositeAnswerOptions
        // Plain options are used whenever they are non-null, even if empty, and in that case no
        // options are drawn. Composite options are used only when plain options are null. The
        // container is cleared only when there are options to show.
        if (choices != null && choices.isNotEmpty()) { // 选择填空才会出现这个
            binding.options.removeAllViews()
            // i is the zero-based position that createOptionTextView turns into the option's
            // letter.
            var i = 0
            for (choice in choices) {
                // 填充选项
                val textView = createOptionTextView(choice, i)
                binding.options.addView(textView)
                i++
            }
        }

        // 设置扣分和得分
        binding.deductionScore.setText(data.userScore, data.score)

        // 解析
        val analysisView = binding.analysisView
        // A missing test point and an empty name both give a null analysis.
        val analysis: String? = qstDetail.testpoint?.name.takeUnless { it.isNullOrEmpty() }
        analysisView.setNeedPosition(true) // 需要在文字前面展示正确在错误
        analysisView.setData(correctAnswer, analysis, qstDetail.idea)
    }

    // 计算哪些答案是对的，哪些是错的
    private fun evaluateAnswers(userAnswers: List<String>, rightOptions: List<String>): Pair<List<Int>, List<Int>> {
        val rightAnswerOrderList = mutableListOf<Int>()
        val wrongAnswerOrderList = mutableListOf<Int>()
        rightOptions.forEachIndexed { index, answer ->
            val userAnswer = userAnswers.getOrNull(index)
            if (userAnswer.isNullOrEmpty()) {
                wrongAnswerOrderList.add(index)
            } else if (userAnswer == answer) {
                rightAnswerOrderList.add(index)
            } else {
                wrongAnswerOrderList.add(index)
            }
        }
        return rightAnswerOrderList to wrongAnswerOrderList
    }

    private fun createOptionTextView(choice: String, position: Int): HtmlTextView {
        // Each option is an HTML text view whose text is the choice with its letter added and then
        // passed through HtmlUtil.removeBlkTags. It fills the parent's width, with 2.5 dp of
        // margin above and below.
        val textView = HtmlTextView(context).apply {
            setTextSize(18f)
            setTextColor(Color.parseColor("#b3000000"))
            textMaxWidth = 50
            setHtml(HtmlUtil.removeBlkTags(MyUtils.addSerialNumber(choice, MyUtils.positionToLetter(position))))
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.bottomMargin = DensityUtil.dpToPx(2.5f)
            lp.topMargin = DensityUtil.dpToPx(2.5f)
            layoutParams = lp
        }
        return textView
    }
}
