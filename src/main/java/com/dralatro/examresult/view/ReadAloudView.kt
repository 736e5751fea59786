/*
 * Builds a vertical list of exam-result cards, one per QstDetailLevel2, each inflated from
 * item_read_aloud and bound in a fixed sequence. The sequence is: question text, recording score,
 * video and voice players, the user's recording, voice text with analysis, then sub-questions. The
 * untyped init derives ReadAloud or Default from the first entry and delegates to the typed init,
 * which inflates, binds and appends each non-null entry in order. Sub-questions go into a nested
 * ReadAloudView inside each card, initialised as Trivia. init never removes earlier children, so
 * repeated calls append further cards.
 */
package com.dralatro.examresult.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.dralatro.examresult.R
import com.dralatro.examresult.databinding.ItemReadAloudBinding
import com.dralatro.general.DataPaperCell.QstDetail
import com.dralatro.general.DataPaperCell.QstDetailLevel2
import com.dralatro.general.GlobalSettings
import com.dralatro.general.utils.HtmlUtil
import com.dralatro.general.utils.MyUtils
import com.dralatro.rbvoicereview.RBVoiceReviewUtil
import com.dralatro.rbvoicereview.constraint.RBReviewType
import com.dralatro.rbvoicereview.util.RecordResultUtil
import org.json.JSONException
import org.json.JSONObject

class ReadAloudView : LinearLayout {

    /**
     * These are the display type codes given to init. Only Trivia and ReadAloud select their own
     * branches below; every other code follows the default paths.
     */
    companion object {
        const val Default = 0
        const val Trivia = 1
        const val ReadAloud = 2
        const val Image_Description = 3
    }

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
     * Looks only at the first entry: ReadAloud when its listenVoiceContent is null, empty or equal
     * to its content, otherwise Default, which is also chosen when that entry or its detail is
     * null.
     */
    fun init(qstDetailLevel2List: List<QstDetailLevel2>?) {
        if (qstDetailLevel2List == null || qstDetailLevel2List.isEmpty()) {
            return
        }
        val type = when (qstDetailLevel2List.firstOrNull()?.qst_detail?.run {
            listenVoiceContent.isNullOrEmpty() || listenVoiceContent == this.content
        } ?: false) {
            true -> ReadAloud
            false -> Default
        }
        init(qstDetailLevel2List, type)
    }

    fun init(qstDetailLevel2List: List<QstDetailLevel2>?, type: Int) {
        if (qstDetailLevel2List == null || qstDetailLevel2List.isEmpty()) {
            return
        }
        for (qstDetailLevel2 in qstDetailLevel2List) {
            if (qstDetailLevel2 == null) {
                continue
            }
            val itemView = onCreateView()
            val binding = ItemReadAloudBinding.bind(itemView)
            onBindView(binding, qstDetailLevel2, type)
            addView(itemView)
        }
    }

    private fun onBindView(
        binding: ItemReadAloudBinding,
        qstDetailLevel2: QstDetailLevel2,
        type: Int
    ) {
        // Uses content when it is non-empty, else the first correct answer, else an empty string.
        // That text and no then go through MyUtils.addSerialNumber, and an empty result hides both
        // the text and the score panel.
        val content: String = qstDetailLevel2.qst_detail.content!!
            .takeIf { it.isNotEmpty() }
            ?: qstDetailLevel2.qst_detail.correctAnswer
                ?.getOrNull(0) ?: ""
        val readLoudTextDetail: String = MyUtils.addSerialNumber(content, qstDetailLevel2.no)
        if (readLoudTextDetail.isNotEmpty()) {
            setupReadLoudText(binding, readLoudTextDetail)
        } else {
            hideTextViews(binding)
        }
        handleRecordResult(binding, qstDetailLevel2)
        setupMediaPlayers(
            binding,
            qstDetailLevel2.qst_detail.videoPath,
            getVoiceResource(qstDetailLevel2, type)
        )
        setupRecordPlayer(binding, qstDetailLevel2)
        setupViewBasedOnType(binding, qstDetailLevel2, type)
        // 子题（role1Qst）只在非 Trivia 类型下展开
        if (type == Trivia || qstDetailLevel2.qst_detail.role1Qst == null
            || qstDetailLevel2.qst_detail.role1Qst.size <= 0
        ) {
            // Nested cards are always initialised as Trivia and so hide their own readLoudView
            // here, which keeps sub-questions to a single level of nesting.
            binding.readLoudView.visibility = GONE
            return
        }
        binding.readLoudView.init(qstDetailLevel2.qst_detail.role1Qst, Trivia)
    }

    private fun handleRecordResult(binding: ItemReadAloudBinding, qstDetailLevel2: QstDetailLevel2) {
        try {
            // The score panel is hidden when the result has no review type, is empty, or was
            // graded as Word or Phonetic, while the question text stays visible.
            val reviewType = RecordResultUtil.getReviewType(qstDetailLevel2.qst_detail.recordResult)
            if (reviewType == null
                || TextUtils.isEmpty(qstDetailLevel2.qst_detail.recordResult)
                || reviewType == RBReviewType.Word || reviewType == RBReviewType.Phonetic
            ) {
                binding.recordScoreView.visibility = GONE
                return
            }

            val object1 = JSONObject(qstDetailLevel2.qst_detail.recordResult)
            if (reviewType != RBReviewType.QuestionsAndAnswers) {
                binding.run {
                    // The colour spans from the JSON result are queued on the root view, so they
                    // are applied after this bind returns. Question-and-answer results skip them.
                    root.post {
                        readLoudText.addTextColorSpan(object1)
                    }
                }
            }

            val score = qstDetailLevel2.score.toInt()
            binding.recordScoreView.visibility = VISIBLE
            // userScore is divided by 10 for display: 85 gives 8.5 and is shown as "8.5", while 80
            // gives 8.0, which passes the whole-number check and is shown as "8".
            val value = qstDetailLevel2.userScore.toFloat() / 10
            val formatter = if (value * 10 % 10 == 0f) {
                String.format("%d", value.toInt())
            } else {
                String.format("%.1f", value)
            }
            binding.overAll.text = formatter
            Logger.i(qstDetailLevel2.qid.toString() + "   reviewType: " + reviewType)
            val isSemiOpenQuestion = RBVoiceReviewUtil.isSemiOpenQuestion(reviewType)
            // The same variable holds integrity, then pronunciation, then fluency in turn. Fluency
            // passes no divider line to hide.
            var integrity: Double = RecordResultUtil.getIntegrity(object1)
            handleMetric(
                isSemiOpenQuestion,
                score,
                value,
                this,
                integrity,
                "内容",
                "完整度",
                binding.integrity,
                binding.line1
            )
            integrity = RecordResultUtil.getPron(object1)
            handleMetric(
                isSemiOpenQuestion,
                score,
                value,
                this,
                integrity,
                "发音",
                "准确度",
                binding.pron,
                binding.line2
            )
            integrity = RecordResultUtil.getFluency(object1)
            handleMetric(
                isSemiOpenQuestion,
                score,
                value,
                this,
                integrity,
                "流利度",
                "流利度",
                binding.fluency,
                null
            )
        } catch (e: JSONException) {
            // On a JSON parse failure, views keep whatever state was set before the failure, and
            // the exception is only printed.
            e.printStackTrace()
        }
    }

    private fun handleMetric(
        isSemiOpenQuestion: Boolean, score: Int, value: Float, view: ReadAloudView,
        integrity: Double, textTrue: String, textFalse: String, textView: TextView, lineView: View?
    ) {
        // A value of -1.0 or NaN is treated as having no value, so the metric view and its divider
        // line are hidden instead of showing a number.
        if (integrity == -1.0 || integrity.isNaN()) {
            textView.visibility = GONE
            lineView?.visibility = GONE
            return
        }

        var metricText = MyUtils.getEvaluationText(
            isSemiOpenQuestion,
            MyUtils.recalculateScoreDimension(isSemiOpenQuestion, integrity, score.toFloat()),
            score.toFloat()
        )
        // 得分为0时显示占位符
        metricText = if (value == 0F) { "-" } else { metricText }
        // The value sits on the first line and the label on the second, with textTrue for
        // semi-open questions and textFalse otherwise; a zero display score turns the value into
        // "-".
        val finalText = if (isSemiOpenQuestion) {
            metricText + "\n" + textTrue
        } else {
            metricText + "\n" + textFalse
        }
        textView.text = finalText
        view.addSpan(textView, finalText, metricText)
    }

    private fun setupViewBasedOnType(
        binding: ItemReadAloudBinding,
        qstDetailLevel2: QstDetailLevel2,
        type: Int
    ) {
        val listenVoiceContent: String? = qstDetailLevel2.qst_detail.listenVoiceContent
        val translation: String? = qstDetailLevel2.qst_detail.translation
        // Only ReadAloud passes null in place of listenVoiceContent. Trivia and every other type
        // pass it through, and all of them pass the translation.
        when (type) {
            Trivia -> binding.voicePlayer.setData(listenVoiceContent, translation)
            ReadAloud -> binding.run {
                voicePlayer.setData(null, translation)
            }

            else -> binding.voicePlayer.setData(listenVoiceContent, translation)
        }
        showAnalysisView(binding, qstDetailLevel2)
    }

    private fun setupRecordPlayer(
        binding: ItemReadAloudBinding,
        qstDetailLevel2: QstDetailLevel2
    ) {
        // A non-positive answerTime hides the recording player. Otherwise the first recorded
        // answer is loaded, and with no answer playerInvisible is called only while
        // GlobalSettings.isWrongQst is set.
        if (qstDetailLevel2.qst_detail.answerTime <= 0) {
            binding.recordPlayer.visibility = GONE
        } else {
            binding.recordPlayer.visibility = VISIBLE
            val userAnswer: MutableList<String>? = qstDetailLevel2.qst_detail.userAnswer
            if (userAnswer?.isNotEmpty() == true) {
                binding.recordPlayer.setVoiceResAlwaysShow(userAnswer[0])
            } else if (GlobalSettings.isWrongQst) {
                binding.recordPlayer.playerInvisible()
            }
            binding.recordPlayer.setScore(
                qstDetailLevel2.userScore.toFloat(),
                qstDetailLevel2.score.toFloat()
            )
        }
    }

    private fun setupMediaPlayers(
        binding: ItemReadAloudBinding,
        videoRes: String?,
        voiceRes: String?
    ) {
        // The video player is made visible only for a non-empty path and is not hidden here. The
        // voice player always receives voiceRes, even when it is null.
        if (!TextUtils.isEmpty(videoRes)) {
            binding.videoPlayer.visibility = VISIBLE
            binding.videoPlayer.setVideoRes(videoRes)
        }

        binding.voicePlayer.setVoiceRes(voiceRes)
    }

    /**
     * The fallback order is listenVoice, then questionDescriptionVoice (each skipped when empty),
     * then subjectVoice. Trivia items stop before subjectVoice, so a sub-question with neither of
     * the first two gets null.
     */
    private fun getVoiceResource(qstDetailLevel2: QstDetailLevel2, type: Int): String? {
        var listenVoice: String? = qstDetailLevel2.qst_detail.listenVoice
        if (TextUtils.isEmpty(listenVoice)) {
            listenVoice = null
        }
        return listenVoice
            ?: qstDetailLevel2.qst_detail.questionDescriptionVoice.takeIf { TextUtils.isEmpty(it).not() }
            ?: if (type == Trivia) null else qstDetailLevel2.qst_detail.subjectVoice
    }

    private fun setupReadLoudText(binding: ItemReadAloudBinding, content: String) {
        val replaceUnderLine: String = HtmlUtil.replaceUnderLine(content)
        binding.readLoudText.run {
            isExTend = true
            isNeedBlkInput = false
            setHtml(replaceUnderLine)
            visibility = VISIBLE
        }
    }

    private fun hideTextViews(binding: ItemReadAloudBinding) {
        binding.run {
            readLoudText.visibility = GONE
            recordScoreView.visibility = GONE
        }
    }

    /**
     * Only the first evaluationText.length characters are set to 17dp and gray. For example, "8.5"
     * followed by a newline and a label restyles just "8.5".
     */
    private fun addSpan(textView: TextView, content: String, evaluationText: String) {
        val style = SpannableStringBuilder(content)
        val absoluteSizePrecise = AbsoluteSizeSpan(17, true)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#666666"))
        style.setSpan(absoluteSizePrecise, 0, evaluationText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        style.setSpan(foregroundColorSpan, 0, evaluationText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        textView.text = style
    }

    private fun showAnalysisView(binding: ItemReadAloudBinding, qstDetailLevel2: QstDetailLevel2) {
        val qstDetail: QstDetail = qstDetailLevel2.qst_detail
        // A non-empty answer string takes precedence over the correctAnswer list; with neither
        // present, the list is empty.
        val answer: List<String> =
            if (TextUtils.isEmpty(qstDetail.answer)) {
                qstDetail.correctAnswer ?: ArrayList()
            } else {
                mutableListOf(qstDetail.answer)
            }
        val pointName: String? = qstDetail.testpoint?.name?.takeIf { it.isNotEmpty() }

        // Answers are passed as null only when there is exactly one and its plain text equals the
        // question content. The size check runs first, so answer[0] is never read on an empty
        // list.
        val showAnswer = answer.size != 1 || !isContentSameAsAnswer(qstDetail.content, answer[0])

        val finalAnswer = if (showAnswer) answer else null
        val readLoudText = qstDetailLevel2.qst_detail.idea
        binding.analysisView.setData(finalAnswer, pointName, readLoudText)
    }

    private fun isContentSameAsAnswer(content: String, answer: String): Boolean {
        // Both sides are compared after HTML is stripped, so differences in markup alone do not
        // count as a mismatch.
        return TextUtils.equals(HtmlUtil.getTextFromHtml(content), HtmlUtil.getTextFromHtml(answer))
    }

    private fun onCreateView(): View {
        // The view is inflated against this layout to get its LayoutParams but is not attached
        // here; init adds it after binding.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_read_aloud, this, false)
        return inflate
    }
}
