/*
 * Renders the choice-question rows of a result page, one item_select_two card per question. Each
 * card shows the stem, lettered options, the user's pick, any recorded answer, the correct answer,
 * analysis and score. The companion init works on any parent ViewGroup, so SelectLvOneView can
 * fill its own card with it, while the instance init fills this view. For a question that MyUtils
 * does not treat as general, each nested role1Qst question gets its own card; otherwise the
 * question itself is the only card. Inside onBindView, the record player's visibility decides
 * which source supplies the correct answer.
 */
package com.dralatro.examresult.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dralatro.examresult.R
import com.dralatro.examresult.databinding.ItemSelectTwoBinding
import com.dralatro.general.DataPaperCell.QstDetailLevel2
import com.dralatro.general.databinding.ItemSelectAnswerBinding
import com.dralatro.general.utils.HtmlUtil
import com.dralatro.general.utils.MyUtils

class SelectLvTwoView : LinearLayout {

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
     * This view is used as the parent, so cards are appended after any existing children.
     */
    fun init(data: QstDetailLevel2?) {
        init(context, data, this)
    }

    companion object {
        /**
         * Inflation errors are printed and turned into null, and init then skips that question
         * instead of failing the whole list.
         */
        private fun onCreateView(context: Context, parent: ViewGroup): View? {
            return try {
                LayoutInflater.from(context).inflate(R.layout.item_select_two, parent, false)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun init(context: Context, data: QstDetailLevel2?, parent: ViewGroup) {
            if (data == null || data.qst_detail == null) {
                return
            }
            val list = mutableListOf<QstDetailLevel2>()
            if (!MyUtils.isGeneral(data)) {
                list.addAll(data.qst_detail.role1Qst)
            } else {
                list.add(data)
            }
            // An empty role1Qst list on a non-general question leaves the parent untouched.
            if (list.isEmpty()) {
                return
            }
            list.forEach {
                val itemView = onCreateView(context, parent)
                if (itemView == null) {
                    return@forEach
                }
                val binding = ItemSelectTwoBinding.bind(itemView)
                onBindView(context, parent, binding, it, list.size)
                // Each card is bound before it is attached. Inflation did not attach it, so
                // addView gives it the parent's layout params here.
                parent.addView(itemView)
            }
        }

        private fun onBindView(context: Context, parent: ViewGroup, binding: ItemSelectTwoBinding?, mQst: QstDetailLevel2?, size: Int) {
            if (binding == null || mQst == null || mQst.qst_detail == null) {
                return
            }

            // voice
            var voice = mQst.qst_detail.listenVoice
            // Only a null source falls through to the next one: listenVoice, then
            // questionDescriptionVoice, then subjectVoice. A non-null but empty value ends the
            // chain, and the player is hidden.
            if (voice == null) {
                voice = mQst.qst_detail.questionDescriptionVoice
                if (voice == null) {
                    voice = mQst.qst_detail.subjectVoice
                }
            }
            if (!TextUtils.isEmpty(voice)) {
                binding.voicePlayer.let {
                    it.setVoiceRes(voice)
                    // 这道题的听力内容
                    it.setData(mQst.qst_detail.listenVoiceContent, mQst.qst_detail.translation)
                }
            } else {
                binding.voicePlayer.visibility = View.GONE
            }

            val content: String? =
                HtmlUtil.removeBlkTags(MyUtils.addSerialNumber(mQst.qst_detail.content, mQst.no))

            binding.question.visibility = View.VISIBLE
            // The HTML is set in a posted block so the maximum image width is measured from the
            // card's root after layout.
            binding.root.post {
                binding.question.textMaxWidth = binding.question.getMaxImgWidth(binding.root)
                binding.question.setHtml(content)
            }

            val isRecordSelect = MyUtils.isRecordSelect(mQst)

            // choices
            var choices = mQst.qst_detail.plainAnswerOptions ?: emptyList()
            // Composite options are used when plain options are null or empty.
            if (choices.isEmpty()) {
                choices = mQst.qst_detail.compositeAnswerOptions ?: emptyList()
            }

            // 算出用户做的第一个是什么
            val userAnswer = (mQst.qst_detail.userAnswer?.getOrNull(0)?.let { MyUtils.letterToPosition(it) } ?: -1)

            // userAnswer is the position of the user's first answer letter, or -1 when there is
            // none, so no box is marked. i starts at -1 and is incremented first, so the first
            // choice gets position 0.
            var i = -1
            for (choice in choices) {
                i += 1
                val view =
                    LayoutInflater.from(context).inflate(com.dralatro.general.R.layout.item_select_answer, parent, false)
                val binding2 = ItemSelectAnswerBinding.bind(view)

                // 录音选择时，不显示常规的选择框
                if (isRecordSelect) {
                    binding2.select.visibility = View.GONE
                } else {
                    binding2.select.run {
                        visibility = View.VISIBLE
                        isSelected = i == userAnswer
                    }
                }

                binding2.order.visibility = View.GONE

                // Plain options get the letter and '、' prefixed directly. Composite options go
                // through MyUtils.addSerialNumber. Composite options that contain an img tag are
                // set now and set again after layout with a measured image width.
                var itemContent: String? = HtmlUtil.removeBlkTags(choice)
                if (mQst.qst_detail.plainAnswerOptions != null) {
                    itemContent = MyUtils.positionToLetter(i) + "、" + itemContent
                } else {
                    // 用html渲染这个选项
                    if (itemContent!!.contains("<img")) {
                        itemContent =
                            MyUtils.addSerialNumber(
                                itemContent,
                                MyUtils.positionToLetter(i) + "、"
                            )

                        binding2.root.post {
                            binding2.textAnswer.textMaxWidth = binding2.textAnswer.getMaxImgWidth(binding2.root)
                            binding2.textAnswer.setHtml(itemContent)
                        }
                    } else {
                        itemContent =
                            MyUtils.addSerialNumber(itemContent, MyUtils.positionToLetter(i))
                    }
                }
                binding2.textAnswer.setHtml(itemContent)

                binding.answers.addView(view)
            }

            // 录音选择
            if (isRecordSelect) {
                binding.recordPlayer.visibility = View.VISIBLE
                // The user's first answer is used as the recording's voice source. With no answer
                // the player is shown without a source, and its score display is turned off.
                mQst.qst_detail.userAnswer?.getOrNull(0)?.let {
                    binding.recordPlayer.setVoiceRes(it)
                }
                binding.recordPlayer.setShowScore(false)
            } else {
                binding.recordPlayer.visibility = View.GONE
            }

            val rightAnswer = mutableListOf<String?>()
            // This check reads the visibility set just above, so it must stay after the
            // record-player block. In record mode the first correct letter is mapped to a position
            // and the plain option text at that position is shown. A missing or out-of-range
            // letter leaves the list empty. Otherwise a non-empty answer string is used in place
            // of the correctAnswer list.
            if (binding.recordPlayer.visibility == View.VISIBLE && mQst.qst_detail.correctAnswer != null &&
                mQst.qst_detail.plainAnswerOptions != null
            ) {
                // 录音选择时
                val answerPosition = mQst.qst_detail.correctAnswer.getOrNull(0)?.let { MyUtils.letterToPosition(it) } ?: -1
                if (answerPosition != -1 && answerPosition < mQst.qst_detail.plainAnswerOptions.size) {
                    rightAnswer.add(mQst.qst_detail.plainAnswerOptions[answerPosition])
                }
            } else if (TextUtils.isEmpty(mQst.qst_detail.answer)) {
                rightAnswer.addAll(mQst.qst_detail.correctAnswer ?: emptyList())
            } else {
                rightAnswer.add(mQst.qst_detail.answer)
            }

            // A missing test point and an empty name both pass null as the analysis.
            val analysis: String? = mQst.qst_detail.testpoint?.name.takeUnless { it.isNullOrEmpty() }
            val analysisControl = binding.analysisView

            analysisControl.setData(rightAnswer, analysis, mQst.qst_detail.idea)

            // The deduction text and the right-or-wrong mark both come from the same userScore and
            // score pair.
            binding.deductionScore.setText(mQst.userScore, mQst.score)
            binding.rightOrWrong.setScore(mQst.userScore, mQst.score)
        }
    }
}
