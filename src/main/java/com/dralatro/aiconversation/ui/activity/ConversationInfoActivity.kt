/*
 * Shows one conversation topic, with its title, paragraph, key words, key sentences and, when a
 * finished record exists, the last score, and starts the conversation screen from it. onCreate
 * reads the topic bean from the intent, then initView builds the views and the score area, and
 * initData attaches the adapters and loads words and sentences. Word and sentence lists come from
 * the local database when their counts match the topic's JSON arrays, and from HttpManager
 * otherwise. Fresh results are written back to the database and serialised into the bean's
 * key_word_data_json and key_sentence_data_json fields. An EventBus subscriber updates progress
 * and score when a conversation with the same id reports back, and startConversation is the single
 * gate that launches ConversationActivity.
 */
package com.dralatro.aiconversation.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.dralatro.aiconversation.R
import com.dralatro.aiconversation.eventbus.ConversationUpdateEvent
import com.dralatro.aiconversation.retrofit.HttpManager
import com.dralatro.aiconversation.room.AiConversationDBHelper
import com.dralatro.aiconversation.ui.adapter.SentenceAdapter
import com.dralatro.aiconversation.ui.adapter.WordAdapter
import com.dralatro.aiconversation.ui.adapter.WordAndSentenceItemDecoration
import com.dralatro.aiconversation.utils.NetworkUtils
import com.dralatro.general.bean.aiconversation.AiConversationInfoData
import com.dralatro.general.bean.aiconversation.AiConversationSentence
import com.dralatro.general.bean.aiconversation.AiConversationWord

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import kotlin.math.abs

/**
 * 主话题详情页面
 * 接受传递过来的数据，用于显示本次话题的一系列数据
 * */
class ConversationInfoActivity : BaseActivity(), View.OnClickListener,
    WordAdapter.WordDialogShowListener {

    private val TAG = ConversationInfoActivity::class.java.simpleName

    private lateinit var mThemeTitle: TextView//  活动主题
    private lateinit var mThemeContent: TextView//  活动内容
    private lateinit var mStartConversationBtn: TextView//  开始对话按钮
    private lateinit var mKeyWordList: RecyclerView//  重点单词列表
    private lateinit var mKeySentList: RecyclerView// 重点语句列表

    private var need_auto_start = false// 控制是否需要自动开始对话
    /**
     * Copied from the bean in onCreate; startConversation puts it back into any bean whose para
     * arrives empty.
     */
    private var para = ""//  缓存段落文本信息

    /**
     * Shared by every method here and changed in place by the event handler, so later score
     * redraws and launches see the updated record.
     */
    private var currentConversationInfoData: AiConversationInfoData? = null// 当前主话题 bean
    private var wordAdapter: WordAdapter? = null
    private var sentenceAdapter: SentenceAdapter? = null
    /**
     * Time of the last launch attempt in milliseconds, used by startConversation to ignore
     * repeated taps; zero means no attempt yet.
     */
    private var clickTime:Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation_info)

        // The bean must be read before initView, because updateScore inside it dereferences this
        // field straight away.
        currentConversationInfoData = intent.getParcelableExtra("info_data")
        need_auto_start = intent.getBooleanExtra("need_auto_start", false)

        currentConversationInfoData?.let {
            para = it.para
        }

        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the timestamp on return lets the user start again at once, instead of waiting
        // out the 1800 ms window left over from the launch.
        clickTime = 0
    }

    override fun onPause() {
        super.onPause()
        // Stops word and sentence audio so it does not keep playing while the screen is hidden.
        wordAdapter?.forceStopSound()
        sentenceAdapter?.forceStopVoice()
    }

    private fun initView() {
        mThemeContent = findViewById(R.id.theme_content)
        mThemeTitle = findViewById(R.id.title)
        mStartConversationBtn = findViewById(R.id.start_conversation_btn)
        mThemeTitle.setOnClickListener(this)
        mStartConversationBtn.setOnClickListener(this)
        setupViewClickAnimation(mStartConversationBtn)
        mKeyWordList = findViewById(R.id.word_list)
        mKeyWordList.layoutManager = LinearLayoutManager(this@ConversationInfoActivity)
        mKeySentList = findViewById(R.id.sent_list)
        mKeySentList.layoutManager = LinearLayoutManager(this@ConversationInfoActivity)

        updateScore()// 更新分数显示模块
    }

    // 更新分数显示
    private fun updateScore() {
        // A recordId above zero means a finished attempt is stored, so the button offers a retry
        // and the score block is shown.
        if (currentConversationInfoData!!.recordId > 0) {
            mStartConversationBtn.text = "再来一次"

            // 更新成绩显示
            val lastScoreText = findViewById<TextView>(R.id.last_score_text)//上次成绩
            val userScore = findViewById<TextView>(R.id.user_score)//  具体数值
            val userScoreText = findViewById<TextView>(R.id.user_score_text)//  “分”字
            val userScoreIcon = findViewById<ImageView>(R.id.user_score_icon)//  分数图标

            userScore.text = currentConversationInfoData!!.test_result_all_over.toString()
            // Three bands pick the colour and icon: a score of 85 takes this branch, 70 takes the
            // next one, and 59 falls to the last.
            if (currentConversationInfoData!!.test_result_all_over >= 80) {// 绿色
                lastScoreText.setTextColor(Color.parseColor("#00CE58"))
                userScore.setTextColor(Color.parseColor("#00CE58"))
                userScoreText.setTextColor(Color.parseColor("#00CE58"))
                userScoreIcon.background = ContextCompat.getDrawable(this, R.mipmap.icon_score_good)
            } else if (currentConversationInfoData!!.test_result_all_over >= 60) {// 黄色
                lastScoreText.setTextColor(Color.parseColor("#FCAE18"))
                userScore.setTextColor(Color.parseColor("#FCAE18"))
                userScoreText.setTextColor(Color.parseColor("#FCAE18"))
                userScoreIcon.background = ContextCompat.getDrawable(this, R.mipmap.icon_score_nor)
            } else {// 红色
                lastScoreText.setTextColor(Color.parseColor("#FC1708"))
                userScore.setTextColor(Color.parseColor("#FC1708"))
                userScoreText.setTextColor(Color.parseColor("#FC1708"))
                userScoreIcon.background = ContextCompat.getDrawable(this, R.mipmap.icon_score_bad)
            }
            findViewById<LinearLayout>(R.id.user_score_view).setOnClickListener{
                // Tapping the score reopens the conversation with the stored bean itself, keeping
                // its recordId, unlike the start button, which sends a reset copy.
                startConversation(false, currentConversationInfoData)
            }
            findViewById<LinearLayout>(R.id.user_score_view).visibility = View.VISIBLE

        } else {
            mStartConversationBtn.text = "开始对话"
            findViewById<LinearLayout>(R.id.user_score_view).visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.start_conversation_btn) {//  以副本重新开始对话
            // A Gson round trip produces a separate bean, so the reset recordId and progress below
            // do not touch the bean this screen still shows.
            val gson = Gson()
            val conversationInfoData = gson
                .fromJson(gson.toJson(currentConversationInfoData)
                    , AiConversationInfoData::class.java)
            conversationInfoData.recordId = 0
            conversationInfoData.test_progress = 0
            startConversation(false, conversationInfoData)
        } else if (v.id == R.id.title){
            onBackPressed()
        }
    }

    // 刷新 data
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onConversationInfoUpdate(updateEvent: ConversationUpdateEvent) {
        Logger.i(" -------------------onConversationInfoUpdate " + updateEvent.conversation_info_id)
        if (updateEvent.conversation_info_id == this.currentConversationInfoData!!.id) {
            this.currentConversationInfoData!!.test_progress = updateEvent.test_progress
            para = this.currentConversationInfoData!!.para
            // The score is replaced only when the conversation reached 100 and reported a real
            // record; recordId -1 means no record was saved.
            if (updateEvent.test_progress == 100 && updateEvent.recordId != -1L) {
                this.currentConversationInfoData!!.recordId = updateEvent.recordId
                this.currentConversationInfoData!!.test_result_all_over = updateEvent.test_all_over_result
                runOnUiThread { updateScore() }// 更新分数显示模块（需在主线程操作视图）
            }
        }
    }

    private fun initData() {
        // Without a bean no adapters are created, so both adapter fields stay null and the safe
        // calls in onPause and onDestroy skip them.
        if (currentConversationInfoData == null) {
            return
        }
        wordAdapter = WordAdapter(this)
        wordAdapter!!.setOnWordDialogShowListener(this)
        mKeyWordList.adapter = wordAdapter
        sentenceAdapter = SentenceAdapter(this)
        mKeySentList.adapter = sentenceAdapter
        // One Paint object is shared by the divider decorations of both lists.
        val dividerPaint = Paint().apply {
            //  分割线的画笔
            color = Color.parseColor("#EDF1F6")
        }
        mKeyWordList.addItemDecoration(WordAndSentenceItemDecoration(this, dividerPaint))
        mKeySentList.addItemDecoration(WordAndSentenceItemDecoration(this, dividerPaint))

        mThemeContent.text = currentConversationInfoData!!.para
        mThemeTitle.text = currentConversationInfoData!!.theme
        requestWordData()
        requestSentence()
    }

    private fun requestSentence() {
        var jsonArray = JSONArray(currentConversationInfoData!!.theme_key_sentences)
        val listSentence = AiConversationDBHelper.getSentenceByInfoId(currentConversationInfoData!!.id)
        // Local rows are trusted only when their count equals the topic's sentence array: 3 stored
        // rows for 3 JSON entries uses the cache, 2 rows for 3 entries goes to the server.
        if (listSentence != null && listSentence.isNotEmpty()
            && jsonArray.length() > 0 && listSentence.size == jsonArray.length()) {
            sentenceAdapter!!.setData(listSentence)
            // Even on the cached path, the JSON cache is rebuilt from theme_key_sentences, not
            // from the database rows, with the index as each sentence's position.
            val dataArray = JSONArray()
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val sentence = AiConversationSentence(i, currentConversationInfoData!!.id, jsonArray.optJSONObject(i))
                    dataArray.put(sentence.toJson())
                }
            }
            currentConversationInfoData!!.key_sentence_data_json = dataArray.toString()// 缓存 Object 至 bean
        } else {
            HttpManager.getThemeSentenceData(this, currentConversationInfoData!!.id,
                object : HttpManager.HttpCallback<AiConversationInfoData> {
                    override fun onSuccess(data: AiConversationInfoData?) {
                        // Server data replaces the bean's sentence source first, so the list below
                        // is built from the fresh theme_key_sentences.
                        currentConversationInfoData!!.updateThemeSentencesData(data!!)
                        jsonArray = JSONArray(currentConversationInfoData!!
                            .theme_key_sentences)
                        val mutableListSentence = mutableListOf<AiConversationSentence>()
                        val dataArray = JSONArray()
                        if (jsonArray.length() > 0) {
                            for (i in 0 until jsonArray.length()) {
                                val sentence = AiConversationSentence(i
                                    , currentConversationInfoData!!.id
                                    , jsonArray.optJSONObject(i))
                                mutableListSentence.add(sentence)
                                dataArray.put(sentence.toJson())
                            }
                        }
                        sentenceAdapter!!.setData(mutableListSentence)
                        // Rows and the bean are stored, so the next visit with matching counts
                        // takes the local branch.
                        AiConversationDBHelper.updateSentence(mutableListSentence)
                        currentConversationInfoData!!.key_sentence_data_json = dataArray.toString()// 缓存 Object 至 bean
                        AiConversationDBHelper.updateInfoData(currentConversationInfoData!!)
                    }

                    override fun onFailure(reason: String) {
                        // On failure the adapter is left as it was; only key_sentence_data_json is
                        // rebuilt from the sentences already in the bean.
                        val mutableListSentence = mutableListOf<AiConversationSentence>()
                        val sentenceArray = JSONArray(currentConversationInfoData!!
                            .theme_key_sentences)
                        val dataArray = JSONArray()
                        if (sentenceArray.length() > 0) {
                            for (i in 0 until sentenceArray.length()) {
                                val sentence = AiConversationSentence(i, currentConversationInfoData!!.id, sentenceArray.optJSONObject(i))
                                mutableListSentence.add(sentence)
                                dataArray.put(sentence.toJson())
                            }
                        }
                        currentConversationInfoData!!.key_sentence_data_json = dataArray.toString()// 缓存 Object 至 bean
                    }
                })
        }
    }

    private fun requestWordData() {
        val array = JSONArray(currentConversationInfoData!!.theme_key_words)
        val listWord = AiConversationDBHelper.getWordByInfoId(currentConversationInfoData!!.id)
        // Same count rule as for sentences: the stored words are used only when there is one row
        // per entry in theme_key_words.
        if (listWord != null && listWord.isNotEmpty() && array.length() > 0
            && listWord.size == array.length()) {
            runOnUiThread { wordAdapter!!.setData(listWord) }
            val dataArray = JSONArray()
            for (data in listWord) {
                dataArray.put(data.toJson())
            }
            currentConversationInfoData!!.key_word_data_json = dataArray.toString()// 缓存 Object 至 bean
        } else {
            // The array of words is sent as is; the server returns word details for this topic id.
            HttpManager.getWordDataByNewServer(currentConversationInfoData!!.id, array,
                object : HttpManager.HttpCallback<List<AiConversationWord>> {
                override fun onSuccess(data: List<AiConversationWord>) {
                    // Adapter updates are posted to the main thread, while the database write and
                    // bean update run on whatever thread delivers the callback.
                    runOnUiThread { wordAdapter!!.setData(data) }
                    AiConversationDBHelper.updateWord(data)
                    val dataArray = JSONArray()
                    for (word in data) {
                        dataArray.put(word.toJson())
                    }
                    currentConversationInfoData!!.key_word_data_json = dataArray.toString()// 缓存 Object 至 bean
                    AiConversationDBHelper.updateInfoData(currentConversationInfoData!!)
                }

                override fun onFailure(reason: String) {
                    //  请求失败时使用缓存的单词 json 数据
                    if (!TextUtils.isEmpty(currentConversationInfoData!!.key_word_data_json)
                        && currentConversationInfoData!!.key_word_data_json != "[]") {
                        val mutableListWord = mutableListOf<AiConversationWord>()
                        val jsonArray = JSONArray(currentConversationInfoData!!.key_word_data_json)
                        for (i in 0 until jsonArray.length()) {
                            val json = jsonArray.optJSONObject(i)
                            mutableListWord.add(AiConversationWord(json))
                        }
                        runOnUiThread { wordAdapter!!.setData(mutableListWord) }
                    }
                }
            })
        }
    }

    private fun startConversation(isRestart: Boolean, currentConversationInfoData: AiConversationInfoData?) {
        // abs keeps the check working if the clock moves backwards; a tap at 10000 ms followed by
        // one at 11000 ms is dropped because 1000 is under 1800.
        if (abs(System.currentTimeMillis() - clickTime) < 1800) return// 1800ms 内不允许重复点击

        // The timestamp is set before the remaining checks, so a launch rejected below still
        // blocks taps for the next 1800 ms.
        clickTime = System.currentTimeMillis()

        if (currentConversationInfoData == null) return

        // An empty question_and_answer array means the topic's dialogue is not loaded yet, so a
        // loading toast is shown and nothing starts.
        if (JSONArray(currentConversationInfoData.question_and_answer).length() == 0){
            showToast(R.string.getting_data_ing)
            return
        }

        if (!NetworkUtils.isNetworkConnected(this)) {
            showToast(R.string.network_down)
            return
        }

        Logger.i("startConversation -------------- info -------- $currentConversationInfoData")

        // A bean with an empty paragraph is given the cached para before it is handed on.
        if (TextUtils.isEmpty(currentConversationInfoData.para)){
            currentConversationInfoData.para = para
        }

        val intent = Intent(this, ConversationActivity::class.java)
        // The cast picks the Parcelable overload of putExtra, matching the getParcelableExtra read
        // in onCreate.
        intent.putExtra("info_data", currentConversationInfoData as Parcelable)
        intent.putExtra("isRestart", isRestart)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Word audio is stopped again on destroy, in addition to the stop already done in onPause.
        wordAdapter?.forceStopSound()
    }

    override fun onWordDialogShow() {
        // 单词弹窗显示时停止语句播放
        sentenceAdapter?.forceStopVoice()
    }

    override fun onWordDialogHide() {
    }

}
