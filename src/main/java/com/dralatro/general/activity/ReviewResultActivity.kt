/*
 * Shows the outcome of a speaking assessment: a list of scored items, an overall score with a
 * level image, optional per-dimension scores with an evaluation sentence, and chips for weak
 * phonemes and words. Callers build ReviewResult objects from word, sentence, phase or raw JSON
 * data and pass them to start, which serializes them with Gson into TemporaryCachedData and
 * launches this activity for a result. initView reads the cache back and hands the list to
 * ReviewResultAdapter. It then runs processScores and either the phoneme path or the
 * word-and-phoneme path; both compute on Dispatchers.IO and build views on the main thread. The
 * back and again buttons both finish with RESULT_OK, told apart by a result_message extra.
 */
package com.dralatro.general.activity

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.BaseApplication
import com.dralatro.general.DataHelper.Constant
import com.dralatro.general.R
import com.dralatro.general.adapter.ReviewResultAdapter
import com.dralatro.general.bean.speakpractice.PhaseCompat
import com.dralatro.general.bean.speakpractice.SentenceCompat
import com.dralatro.general.databinding.ActivityReviewResultBinding
import com.dralatro.general.dialog.PhonemeTipsWindow
import com.dralatro.general.fragment.ActivityResultFragment
import com.dralatro.general.helper.AppSharedPreferencesHelper
import com.dralatro.general.helper.LocalDataHelper
import com.dralatro.general.helper.SynWordSettingParams
import com.dralatro.general.helper.TemporaryCachedData
import com.dralatro.general.retrofit.DataStatisticsApi
import com.dralatro.general.room.bookspeak.ScoreWord
import com.dralatro.general.utils.AnimaUtil
import com.dralatro.general.utils.DensityUtil
import com.dralatro.general.utils.ToastUtil
import com.dralatro.homework.bean.WordCompat
import com.dralatro.rbvoicereview.util.PhConverter
import com.dralatro.rbvoicereview.util.RecordResultUtil
import com.dralatro.rbvoicereview.util.ReviewResultUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class ReviewResultActivity : BaseActivity<ActivityReviewResultBinding>() {

    /**
     * One scored item (phoneme, word, sentence or phase) plus the audio to replay and a colored
     * display text. Each constructor copies the scores and builds showText from a different
     * source. The object is carried between activities as Gson JSON.
     */
    class ReviewResult {
        var reviewResult: String? = null
        val rawText: String
        var audioUrls: List<String> = listOf()
        val userUrl: String
        /**
         * Takes one of the companion constants PHONEME, WORD, SENTENCE or PHASE; initShowText and
         * initShowTextByJson dispatch on it.
         */
        var type = SENTENCE
        /**
         * Stays -1 only if a constructor does not assign it; every constructor shown does.
         */
        var score: Int = -1
        var fluency: Int
        var accuracy: Int
        var complete: Int
        var audioPaths: MutableList<String> = mutableListOf()
        var userPath: String? = null

        /**
         * Gson skips transient fields, so after the round trip through start and initView this is
         * null. The getter then rebuilds it once through initShowText and caches it in the backing
         * field.
         */
        @Transient
        var showText: Spannable? = null
            get() {
                if (field == null) {
                    initShowText()
                }
                return field
            }

        private val SPACE = " "
        private val OPEN_BRACKET = "["
        private val CLOSE_BRACKET = "]"

        constructor(word: WordCompat) {
            wordData = word
            // Stored data may be a JSON array or a single object; for an array only its first
            // element is kept. A parse failure is logged and leaves reviewResult null instead of
            // throwing.
            reviewResult = if (word.mJSONObjectStr.isNullOrEmpty()) null
            else {
                try {
                    if (TextUtil.isJsonArray(word.mJSONObjectStr)) {
                        JSONArray(word.mJSONObjectStr).getJSONObject(0).toString()
                    } else {
                        word.mJSONObjectStr
                    }
                } catch (ex: Exception) {
                    null.also {
                        Logger.e(ex, "WordCompat")
                    }
                }
            }
            rawText = word.word
            userUrl = word.my_voice_url ?: ""
            type = WORD
            score = word.score
            fluency = word.fluency_score
            accuracy = word.accuracy_score
            complete = word.complete_score
            userPath = word.my_voice_path
            val url: String?
            val path: String?
            if (AppSharedPreferencesHelper.getSynUnitSettingParams().speak_type == SynWordSettingParams.TYPE_US) {
                if (word.us_word_sound.isNullOrEmpty()) {
                    url = word.uk_word_sound
                    path = word.uk_word_sound_path
                } else {
                    url = word.us_word_sound
                    path = word.us_word_sound_path
                }
            } else {
                if (word.uk_word_sound.isNullOrEmpty()) {
                    url = word.us_word_sound
                    path = word.us_word_sound_path
                } else {
                    url = word.uk_word_sound
                    path = word.uk_word_sound_path
                }
            }
            // If both accents are missing, url is null and audioUrls keeps its empty default; the
            // same holds for audioPaths.
            url?.let {
                audioUrls = listOf(it)
            }
            path?.let {
                audioPaths = listOf(it).toMutableList()
            }
            initShowTextByWord()
        }

        /**
         * Declared after the constructor that assigns it. Kotlin runs property initializers in
         * order before the constructor body, so the null default does not overwrite the
         * assignment. It also lets initShowText rebuild word-based text after deserialization.
         */
        var wordData: WordCompat? = null

        constructor(sent: SentenceCompat) {
            sentData = sent
            // Unlike the word constructor, this assumes a JSON array and has no try/catch, so
            // malformed data throws out of the constructor.
            reviewResult = if (sent.mJSONObjectStr.isNullOrEmpty()) null
            else JSONArray(sent.mJSONObjectStr).getJSONObject(0).toString()
            rawText = sent.createEnglishShowSpan().toString()
            audioUrls = sent.eng_sound_url
            userUrl = sent.my_sound_url ?: ""
            type = SENTENCE
            score = sent.score
            fluency = sent.fluency_score
            accuracy = sent.accuracy_score
            complete = sent.complete_score
            // Path lists are replaced only when non-empty, so the defaults (empty list, null)
            // remain otherwise.
            if (!sent.eng_sound_path.isNullOrEmpty()) {
                audioPaths = sent.eng_sound_path
            }
            if (!sent.my_sound_path.isNullOrEmpty()) {
                userPath = sent.my_sound_path
            }
            initShowTextBySent()
        }

        var sentData: SentenceCompat? = null

        /**
         * Builds one item for a whole passage: audio URLs of all sentences are concatenated in
         * sentence order, and rawText is the passage text with paragraph breaks from
         * processEnText. showText is set directly here rather than through initShowText.
         */
        constructor(phaseCompat: PhaseCompat) {
            val list: MutableList<String> = mutableListOf()
            phaseCompat.sentences.forEach {
                list.addAll(it.eng_sound_url)
            }
            val rawText = processEnText(false, phaseCompat).toString()
            // The first element of the JSON array, stringified, is the review used for coloring
            // and for later parsing in initView.
            val reviewResult = JSONArray(phaseCompat.mJSONObjectStr).get(0).toString()
            this.reviewResult = reviewResult
            this.rawText = rawText
            audioUrls = list
            userUrl = phaseCompat.my_sound_url ?: ""
            type = PHASE
            score = phaseCompat.score
            fluency = phaseCompat.fluency_score
            accuracy = phaseCompat.accuracy_score
            complete = phaseCompat.complete_score
            showText = PhaseCompat.getScoreColorSpannable(
                this.rawText,
                null,
                phaseCompat.score_word,
                reviewResult
            ) as SpannableStringBuilder
        }

        /**
         * Builds an item from a raw review JSON object string. The four scores are read from it
         * with RecordResultUtil, and the display text is derived from its word details.
         * reviewResult must be a valid JSON object, or JSONObject throws.
         */
        constructor(
            reviewResult: String,
            rawText: String,
            audioUrls: List<String>,
            userUrl: String,
            type: Int
        ) {
            this.reviewResult = reviewResult
            this.rawText = rawText
            this.audioUrls = audioUrls
            this.userUrl = userUrl
            this.type = type
            val jsonObject = JSONObject(reviewResult)
            score = RecordResultUtil.getOverAll(jsonObject)
            fluency = RecordResultUtil.getFluency(jsonObject).toInt()
            complete = RecordResultUtil.getIntegrity(jsonObject).toInt()
            accuracy = RecordResultUtil.getPron(jsonObject).toInt()
            initShowTextByJson()
        }

        /**
         * Chooses the richest available source: stored word or sentence data when present,
         * otherwise the review JSON. After deserialization this chooses word or sentence data
         * whenever it came through the round trip.
         */
        fun initShowText() {
            if (type == WORD && wordData != null) {
                initShowTextByWord()
            } else if (type == SENTENCE && sentData != null) {
                initShowTextBySent()
            } else {
                initShowTextByJson()
            }
        }

        private fun initShowTextByJson() {
            val ssb = SpannableStringBuilder(rawText)
            // A null reviewResult is passed as null to getWordsDetail rather than parsed.
            val wordsDetail = RecordResultUtil.getWordsDetail(if (reviewResult == null) null else JSONObject(reviewResult!!))
            when (type) {
                WORD -> parseWordType(wordsDetail, ssb)
                SENTENCE -> parseSentenceType(wordsDetail, ssb)
                // Phase text gets its coloring from PhaseCompat and returns early, so the plain
                // ssb built above is discarded.
                PHASE -> {
                    showText = PhaseCompat.getScoreColorSpannable(
                        rawText,
                        null,
                        null,
                        reviewResult
                    ) as SpannableStringBuilder
                    return
                }
                else -> {}
            }
            showText = ssb
        }

        /**
         * Appends one bracket group per detail entry after the word, each phoneme converted by
         * PhConverter and colored by its own score. Example: rawText "cat" with one entry of three
         * phones gives "cat [" + three colored symbols + "]". No space follows the closing
         * bracket.
         */
        private fun parseWordType(detail: JSONArray, ssb: SpannableStringBuilder) {
            ssb.append(SPACE)
            var phs: JSONArray
            var ph: String
            for (i in 0 until detail.length()) {
                phs = detail.getJSONObject(i).getJSONArray("phone")
                ssb.append(OPEN_BRACKET)
                for (i1 in 0 until phs.length()) {
                    ph = PhConverter.phRBTransform(phs.getJSONObject(i1).getString("char"))
                    appendPhonemeWithColor(ssb, ph, phs.getJSONObject(i1).getInt("score"))
                }
                ssb.append(CLOSE_BRACKET)
            }
        }

        private fun parseSentenceType(detail: JSONArray, ssb: SpannableStringBuilder) {
            var pos: Int
            var word: String
            var score: Int
            var p = 0
            for (i in 0 until detail.length()) {
                val jsonObject = detail.getJSONObject(i)
                word = jsonObject.getString("text")
                pos = ssb.indexOf(word, p)
                if (pos != -1) {
                    score = jsonObject.getInt("score")
                    applySpanWithColor(ssb, pos, pos + word.length, score)
                    ssb.append(SPACE)
                    p = pos + word.length
                }
            }
        }

        /**
         * Appends first and then colors the last ph.length characters, i.e. exactly the text just
         * added.
         */
        private fun appendPhonemeWithColor(
            ssb: SpannableStringBuilder,
            ph: String,
            score: Int,
            dpType: Int = 0
        ) {
            ssb.append(ph)
            applySpanWithColor(ssb, ssb.length - ph.length, ssb.length, score, dpType)
        }

        /**
         * INCLUSIVE_EXCLUSIVE means text later inserted at start takes the color, text inserted at
         * end does not. The color comes from Constant.getScoreColor for the score and dpType.
         */
        private fun applySpanWithColor(
            ssb: SpannableStringBuilder,
            start: Int,
            end: Int,
            score: Int,
            dpType: Int = 0
        ) {
            ssb.setSpan(
                ForegroundColorSpan(Constant.getScoreColor(score, dpType)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        /**
         * Example: "cat" with one phonetic_score group k, æ, t yields "cat [kæt] ", each symbol
         * colored by its score. Each group gets its own bracket pair followed by a space. A null
         * phonetic_score leaves just the word and a trailing space.
         */
        private fun initShowTextByWord() {
            val ssb = SpannableStringBuilder("$rawText ")
            wordData?.apply {
                phonetic_score?.let {
                    for (scorePhonetic in it) {
                        ssb.append(OPEN_BRACKET)
                        var score: Int
                        var ph: String
                        for (scorePhonetic2 in scorePhonetic) {
                            ph = scorePhonetic2.phchar
                            score = scorePhonetic2.score
                            appendPhonemeWithColor(ssb, ph, score)
                        }
                        ssb.append("$CLOSE_BRACKET$SPACE")
                    }
                }
            }
            showText = ssb
        }

        /**
         * Same forward search as parseSentenceType, but driven by the stored score_word list and
         * without appending spaces. A null list leaves rawText uncolored.
         */
        private fun initShowTextBySent() {
            val ss = SpannableStringBuilder(rawText)
            sentData?.apply {
                var pos: Int
                var p = 0
                var word: ScoreWord
                sentData?.score_word?.let {
                    for (score_word in it) {
                        word = score_word
                        pos = ss.indexOf(score_word.word, p)
                        if (pos == -1) {
                            continue
                        }
                        applySpanWithColor(ss, pos, pos + word.word.length, word.score)
                        p = pos + word.word.length
                    }
                }
            }
            showText = ss
        }

        /**
         * Joins the sentences into one text, prefixing a role label as "role: text" when role_eng
         * is set. Each sentence ends with a space unless it already ends with one. prefix adds a
         * two-tab indent at the start and after each break; this file calls it only with false.
         */
        private fun processEnText(
            prefix: Boolean,
            phaseCompat: PhaseCompat,
        ): SpannableStringBuilder {
            val spannableStringBuilder = if (!prefix) SpannableStringBuilder()
            else SpannableStringBuilder("\t\t")
            var tempStr: String
            // Starts at "1" so sentences whose id ("1") matches the starting value, under the
            // condition below, add no break.
            var tempId = "1"
            phaseCompat.sentences.forEach {
                tempStr = if (TextUtil.isNotEmpty(it.role_eng)) {
                    "${it.role_eng}: ${it.eng_text}"
                } else it.eng_text
                tempStr = TextUtil.replaceSpecialSpaces(tempStr)
                spannableStringBuilder.append(tempStr)

                if (!TextUtil.endWithSpaces(tempStr)) {
                    spannableStringBuilder.append(" ")
                }

                // A break is added after the current sentence when its id (data_version 1) or its
                // phase_id (any other version) differs from tempId. tempId is then set from
                // phase_id in both cases. Example for version 2 with phase_ids "1","1","2": breaks
                // are added only after the third sentence.
                if (!(phaseCompat.data_version == 1 && it.id != tempId || phaseCompat.data_version != 1 && it.phase_id != tempId)) {
                    return@forEach
                }
                tempId = it.phase_id
                // The two newlines are drawn at half size, giving a smaller gap between
                // paragraphs.
                spannableStringBuilder.append("\n\n")
                spannableStringBuilder.setSpan(
                    RelativeSizeSpan(0.5f),
                    spannableStringBuilder.length - 2,
                    spannableStringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (prefix) {
                    spannableStringBuilder.append("\t\t")
                }
            }
            return spannableStringBuilder
        }

    }

    /**
     * Set only in initView after the cache is read; processScores iterates it.
     */
    lateinit var resultList: List<ReviewResult>
    private lateinit var contentAdapter: ReviewResultAdapter
    var type = SENTENCE
    /**
     * -1 means no total was passed, so processScores falls back to the average of the item scores.
     */
    var mTotalScore = -1f

    companion object {

        /**
         * Each item is serialized to its own JSON string, and the array of strings is serialized
         * again. The intent carries only what TemporaryCachedData.setCache returns, so the JSON
         * stays out of the intent extras. The callback receives the result set by clickOneMoreTime
         * or onBackPressed.
         */
        @JvmStatic
        fun start(
            context: AppCompatActivity,
            type: Int,
            isHomework: Boolean,
            callback: ActivityResultCallback<ActivityResult>,
            vararg result: ReviewResult
        ) {
            val intent = Intent(context, ReviewResultActivity::class.java)
            intent.putExtra(TYPE, type)
            val gson = Gson()
            val json = gson.toJson(result.map {
                gson.toJson(it)
            }.toTypedArray())
            intent.putExtra(REVIEW_RESULT, TemporaryCachedData.setCache(json))
            intent.putExtra(IS_HOMEWORK, isHomework)
            ActivityResultFragment.launchActivityResult(context.supportFragmentManager, callback, intent)
        }

        /**
         * Same as the other start, but adds a total score that processScores shows instead of the
         * computed average.
         */
        @JvmStatic
        fun start(
            context: AppCompatActivity,
            type: Int,
            isHomework: Boolean,
            totalScore: Float,
            callback: ActivityResultCallback<ActivityResult>,
            vararg result: ReviewResult
        ) {
            val intent = Intent(context, ReviewResultActivity::class.java)
            intent.putExtra(TYPE, type)
            val gson = Gson()
            val json = gson.toJson(result.map {
                gson.toJson(it)
            }.toTypedArray())
            intent.putExtra(REVIEW_RESULT, TemporaryCachedData.setCache(json))
            intent.putExtra(IS_HOMEWORK, isHomework)
            intent.putExtra(TOTAL_SCORE, totalScore)
            ActivityResultFragment.launchActivityResult(context.supportFragmentManager, callback, intent)
        }

        private const val TYPE = "type"
        private const val REVIEW_RESULT = "review_result"
        private const val IS_HOMEWORK = "isHomework"
        private const val TOTAL_SCORE = "total_score"

        /**
         * Values of the "result_message" extra returned to the caller.
         */
        const val ONE_MORE_TIME = "one_more_time"
        const val BACK = "back"

        /**
         * Item types, ordered so that comparisons such as type <= WORD split phoneme and word
         * screens from sentence and phase screens.
         */
        const val PHONEME = 1
        const val WORD = 2
        const val SENTENCE = 3
        const val PHASE = 4
    }

    override fun needEventBus(): Boolean {
        return false
    }

    /**
     * Runs when the activity object is constructed, before initView. It loads the comma-separated
     * need_filter_words list into ReviewResultUtil. When none is stored locally, it asks
     * DataStatisticsApi to update it and reads it again on success. Any exception is logged and
     * the screen continues without the list.
     */
    init {
        try {
            val s = LocalDataHelper.getString("need_filter_words")
            if (TextUtil.isNotEmpty(s)) {
                ReviewResultUtil.setNeedFilterWords(s.split(","))
            } else {
                DataStatisticsApi.updateNeedFilterWords {
                    if (it) {
                        ReviewResultUtil.setNeedFilterWords(LocalDataHelper.getString("need_filter_words").split(","))
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.e(ex, "ReviewResultUtil.needFilterWords")
        }
    }

    override fun initView() {
        type = intent.getIntExtra(TYPE, SENTENCE)
        mTotalScore = intent.getFloatExtra(TOTAL_SCORE, -1f)
        // Homework mode hides the retry button, so from there the user can only leave through
        // BACK.
        if (intent.getBooleanExtra(IS_HOMEWORK, false)) {
            binding.btnAgain.visibility = View.GONE
        } else {
            binding.btnAgain.visibility = View.VISIBLE
        }
        val resultDataStr = intent.getStringExtra(REVIEW_RESULT)
        // A missing cache entry shows a toast and stops setup, leaving the list, adapter and
        // listeners unset.
        val cache = TemporaryCachedData.getCache(resultDataStr) ?: let {
            ToastUtil.showShortTip("数据缺失，打开失败")
            return
        }
        val resultListStr: List<String> = Gson().fromJson(
            cache,
            object : TypeToken<List<String>>() {}.type
        )
        // The entry is removed once read, so the same key cannot be read a second time.
        TemporaryCachedData.removeCache(resultDataStr)
        resultList = resultListStr.map {
            Gson().fromJson(it, ReviewResult::class.java)
        }
        contentAdapter = ReviewResultAdapter(this, resultList)

        // Items with a null or unparsable reviewResult become "" or fail JSONObject, get logged
        // and are dropped. The array can therefore be shorter than resultList.
        val reviewList = resultList.map { it.reviewResult }.mapNotNull {
            var ob: JSONObject? = null
            try {
                ob = JSONObject(it ?: "")
            } catch (ex: Exception) {
                Logger.e(ex, "reviewList")
            }
            ob
        }.toTypedArray()
        processScores(type)
        // Phoneme and word screens only look at weak phonemes; sentence and phase screens also
        // collect missing words.
        if (type <= WORD) {
            processPhonemes(reviewList)
        } else {
            processWordsAndPhonemes(reviewList)
        }
        binding.reviewResultList.apply {
            adapter = contentAdapter
            layoutManager = LinearLayoutManager(this@ReviewResultActivity)
        }
        binding.btnBack.setOnClickListener {
            if (BaseApplication.getInstance().isFastClick(TAG)) return@setOnClickListener
            AnimaUtil.doPressAnimation(it)
            onBackPressed()
        }

        binding.btnAgain.setOnClickListener {
            if (BaseApplication.getInstance().isFastClick(TAG)) return@setOnClickListener
            AnimaUtil.doPressAnimation(it)
            clickOneMoreTime()
        }

        // The hint toast is shown on the first 10 openings; the counter persists in shared
        // preferences.
        val showTimes = AppSharedPreferencesHelper.getInt("record_result_toast_count", 0)!!
        if (showTimes < 10) {
            ToastUtil.showLongTip("点击展开句子中的单词查看释义")
            AppSharedPreferencesHelper.saveInt("record_result_toast_count", showTimes + 1)
        }
    }

    /**
     * Runs as a main-thread coroutine. It sums the four scores over all items and divides by the
     * count, using 1 for an empty list so there is no division by zero. Example: scores 70 and 85
     * average 77.5. With no passed total this shows 77.5 and the middle level image, since 60 <=
     * 77.5 < 80.
     */
    private fun processScores(type: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            var score = 0.0
            var pron = 0.0
            var fluency = 0.0
            var integrity = 0.0
            resultList.forEach {
                score += it.score
                pron += it.accuracy
                fluency += it.fluency
                integrity += it.complete
            }
            val size = if (resultList.size > 0) resultList.size else 1
            score /= size
            val totalScore = if (mTotalScore >= 0f) mTotalScore else score.toFloat()
            binding.userScore.text = TextUtil.getShowScore(totalScore)
            if (totalScore < 60f) {
                //1- (0~60)
                binding.imgScoreLevel.setBackgroundResource(R.mipmap.bg_review_result_score_level_bad)
            } else if (totalScore < 80f) {
                //2- (60~80)
                binding.imgScoreLevel.setBackgroundResource(R.mipmap.bg_review_result_score_levle_normal)
            } else {
                //3- (80~100)
                binding.imgScoreLevel.setBackgroundResource(R.mipmap.bg_review_result_score_level_good)
            }
            // Dimension scores and the evaluation sentence appear only for sentence and phase
            // types. The averages are taken here, and the tiers below read these averaged values.
            // Example: total 77.5, pron 65, fluency 88 and integrity 100 pick the third, second,
            // second and last phrases of their tiers.
            if (type > WORD) {
                binding.viewDimensionScore.visibility = View.VISIBLE
                pron /= size
                fluency /= size
                integrity /= size
                binding.scorePron.text = pron.toInt().toString()
                binding.scoreFluency.text = fluency.toInt().toString()
                binding.scoreIntegrity.text = integrity.toInt().toString()
                val evaluation = StringBuilder(
                    if (totalScore < 60f) "整体表现有待提升"
                    else if (totalScore < 70f) "整体表现一般"
                    else if (totalScore < 90f) "整体表现良好"
                    else "整体表现优秀"
                )
                evaluation.append("，")
                evaluation.append(
                    if (pron < 60) "大部分发音不准确"
                    else if (pron < 90) "部分发音不准确"
                    else "大部分发音准确"
                )
                evaluation.append("，")
                evaluation.append(
                    if (fluency < 85) "语流不够连贯流畅"
                    else if (fluency < 90) "部分语流不连贯流畅"
                    else "语流连贯流畅"
                )
                evaluation.append("，")
                evaluation.append(
                    if (integrity < 80) "内容缺失较多"
                    else if (integrity < 100) "部分内容不完整"
                    else "内容完整"
                )
                evaluation.append("。")
                binding.evaluation.text = evaluation
            } else {
                binding.viewDimensionScore.visibility = View.GONE
            }
        }
    }

    /**
     * Computes missing words and phonemes off the main thread and then fills both chip areas. A
     * null result hides both areas before the layout offset in processViewGone is applied.
     */
    private fun processWordsAndPhonemes(reviewList: Array<JSONObject>) {

        if (binding == null) {
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            val missingWordsAndPhonemes = withContext(Dispatchers.IO) {
                ReviewResultUtil.getMissingWordsAndPhonemes(*reviewList)
            }

            if (missingWordsAndPhonemes == null) {
                binding.viewMissingPhonemes.visibility = View.GONE
                binding.viewMissingWord.visibility = View.GONE
                processViewGone()
                return@launch
            }

            processPhonemes(missingWordsAndPhonemes.second)
            processWords(missingWordsAndPhonemes.first)

            processViewGone()
        }
    }

    /**
     * Branches on the activity's type field, not on an argument.
     */
    private fun processPhonemes(reviewList: Array<JSONObject>) {

        if (binding == null) {
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            if (type > WORD) {
                val missingPhoneme = withContext(Dispatchers.IO) {
                    ReviewResultUtil.getMissingPhonemes(*reviewList)
                }
                processPhonemes(missingPhoneme)
                binding.viewMissingWord.visibility = View.GONE
                processViewGone()
                return@launch
            }

            // For phoneme and word types, averages each phoneme's score over the reviews, then
            // counts how many survive filterResults with threshold 60. The counted fraction of
            // total selects the message. Example: total 20 gives boundaries 6 and 10. A count of 5
            // takes the first message, 8 the second, and 12 the third. An empty or null map takes
            // the first message.
            val map = withContext(Dispatchers.IO) {
                ReviewResultUtil.getAverageScoreForPhonemesAsync(*reviewList)
            }

            val total = map?.size ?: 0
            val bald = ReviewResultUtil.filterResults(true, map, 60)
            val sum = bald?.size ?: 0
            if (total != 0) {
                when {
                    sum < total * .3 -> {
                        binding.evaluation.text = "整体发音较好，大部分发音准确，部分音素发音不准确或漏读，多加练习会更好的！"
                    }
                    sum < total * .5 -> {
                        binding.evaluation.text = "整体发音一般，有较多音素发音错误或漏读，请加强失分音素的练习！"
                    }
                    else -> {
                        binding.evaluation.text = "整体发音较差，大部分发音错误或者漏读，请加强基础音标发音练习！"
                    }
                }
            } else {
                binding.evaluation.text = "整体发音较好，大部分发音准确，部分音素发音不准确或漏读，多加练习会更好的！"
            }
            // The same filtered map drives the phoneme chips, and the word area is hidden for
            // these types.
            processPhonemes(bald)
            binding.viewMissingWord.visibility = View.GONE
            processViewGone()
        }

    }

    /**
     * Adds at most 10 phoneme chips in map iteration order; entries with empty keys are skipped
     * without counting. A null or empty map hides the area. All chips share one LayoutParams
     * instance, so changing lp affects every chip.
     */
    private fun processPhonemes(missingPhonemes: Map<String, Int>?) {

        if (binding == null) {
            return
        }

        if (missingPhonemes.isNullOrEmpty()) {
            binding.viewMissingPhonemes.visibility = View.GONE
            return
        }

        binding.viewMissingPhonemes.visibility = View.VISIBLE

        val lp = FlexboxLayout.LayoutParams(
            DensityUtil.dpToPx(43f),
            DensityUtil.dpToPx(41.5f),
        )

        lp.marginEnd = DensityUtil.dpToPx(9f)
        lp.bottomMargin = DensityUtil.dpToPx(9f)

        var count = 0

        for (missingPhoneme in missingPhonemes) {

            if (count >= 10) {
                break
            }

            if (TextUtil.isEmpty(missingPhoneme.key)) {
                continue
            }

            val view = TextView(this)
            view.background = view.resources.getDrawable(R.mipmap.bg_review_result_phomene, null)
            view.gravity = Gravity.CENTER
            view.text = missingPhoneme.key
            view.textSize = 15f
            view.setPadding(0, 0, DensityUtil.dpToPx(2.5f), DensityUtil.dpToPx(1.5f))
            view.setTextColor(view.resources.getColor(R.color.text_color_main, null))
            view.layoutParams = lp
            // Tapping opens a tips popup for that phoneme; its practice button only dismisses the
            // popup.
            view.setOnClickListener {
                if (BaseApplication.getInstance().isFastClick(TAG)) return@setOnClickListener
                AnimaUtil.doPressAnimation(it)
                PhonemeTipsWindow(this, view.text.toString()).apply {
                    setOnPracticeClickListener {
                        dismiss()
                    }
                    show(this@ReviewResultActivity, binding.root)
                }
            }
            binding.listMissingPhoneme.addView(view)

            count++
        }
    }

    /**
     * When the phoneme area is gone, pulls the next visible block up by 35dp: the missing-word
     * area if shown, otherwise the exercise results. The cast requires that block to sit in a
     * RelativeLayout.
     */
    private fun processViewGone() {

        if (binding == null) {
            return
        }

        // 漏读音素或漏读单词不存在时，调整底部UI的偏移
        if (binding.viewMissingPhonemes.visibility == View.GONE) {
            val refView: View = if (binding.viewMissingWord.visibility == View.GONE) {
                binding.viewExerciseResults
            } else {
                binding.viewMissingWord
            }
            val layoutParams = refView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = DensityUtil.dpToPx(-35f)
            refView.layoutParams = layoutParams
        }
    }

    /**
     * Adds at most 10 word chips with the same shared-LayoutParams rule as the phoneme chips. A
     * null or empty map hides the word area.
     */
    private fun processWords(missingWords: Map<String, Int>?) {

        if (binding == null) {
            return
        }

        if (missingWords.isNullOrEmpty()) {
            binding.viewMissingWord.visibility = View.GONE
            return
        }

        binding.viewMissingWord.visibility = View.VISIBLE

        val lp = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        )

        lp.marginEnd = DensityUtil.dpToPx(9f)
        lp.bottomMargin = DensityUtil.dpToPx(9f)

        var count = 0

        for (missingWord in missingWords) {
            if (count >= 10) {
                break
            }
            val view = TextView(this)
            view.setBackgroundResource(R.drawable.bg_review_result_word)
            view.gravity = Gravity.CENTER
            view.text = missingWord.key
            view.textSize = 15f
            view.setPadding(DensityUtil.dpToPx(6f), DensityUtil.dpToPx(7f), DensityUtil.dpToPx(6f), DensityUtil.dpToPx(7f))
            view.setTextColor(view.resources.getColor(R.color.text_color_main, null))
            view.layoutParams = lp
            view.setOnClickListener {
                if (BaseApplication.getInstance().isFastClick(TAG)) return@setOnClickListener
                // Stops the adapter's playback before leaving for the word search screen.
                CoroutineScope(Dispatchers.Main).launch {
                    contentAdapter.stopVoice()
                }
                AnimaUtil.doPressAnimation(it)
                BaseApplication.getInstance().jumpToSearchWord(this, missingWord.key)
            }
            binding.listMissingWord.addView(view)

            count++
        }
    }

    /**
     * Both exits return RESULT_OK; the caller tells "try again" from "back" only by the
     * result_message extra.
     */
    private fun clickOneMoreTime() {
        val intent = Intent()
        intent.putExtra("result_message", ONE_MORE_TIME)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Overrides the system back action too, so the caller always receives the BACK message instead
     * of a canceled result.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("result_message", BACK)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onPause() {
        // initView may have returned early without creating the adapter
        if (::contentAdapter.isInitialized) {
            contentAdapter.stopVoice()
        }
        super.onPause()
    }

}
