/*
 * Shows a list of conversation topics, each with its theme and paragraph plus a score badge, a
 * not-studied marker or a VIP lock, chosen by VipInfoHelper's check and the item's record state.
 * setData replaces the list and redraws it, and onBindViewHolder decides per row which views show
 * and wires the clicks. An unlocked row passes taps to ItemClickListener.onGradeClick, throttled
 * by the shared clickTime. Tapping a finished row's score opens ConversationActivity with the
 * topic. It uses the stored database copy when that copy already has answer tips, and otherwise
 * fetches theme sentences over HTTP and saves them first.
 */
package com.dralatro.aiconversation.ui.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dralatro.aiconversation.R
import com.dralatro.aiconversation.retrofit.HttpManager
import com.dralatro.aiconversation.room.AiConversationDBHelper
import com.dralatro.aiconversation.ui.activity.ConversationActivity
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.bean.aiconversation.AiConversationInfoData
import com.dralatro.general.bean.aiconversation.AiConversationSentence
import com.dralatro.general.dialog.LoadingDialog
import com.dralatro.general.utils.ToastUtil
import com.dralatro.user.vip.VipInfoHelper

import org.json.JSONArray

import kotlin.math.abs

class BookContextAdapter(
    var context: Activity
): RecyclerView.Adapter<BookContextAdapter.MainViewHolder>() {

    /**
     * Null until setData is called, and while null the adapter reports zero items.
     */
    private var allConversationInfoData: List<AiConversationInfoData>? = null
    private var listener: ItemClickListener? = null
    /**
     * Time in milliseconds of the last row tap passed to the listener. It is shared by all rows,
     * so one tap blocks taps on any row for the throttle window.
     */
    private var clickTime = 0L

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    inner class MainViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var contentTitle: TextView = itemView.findViewById(R.id.content_title)
        var content: TextView = itemView.findViewById(R.id.book_content)
        var notStudied: TextView = itemView.findViewById(R.id.not_studied)
        val vipLock: ImageView = itemView.findViewById(R.id.icon_vip_lock)
        val userScoreView: LinearLayout = itemView.findViewById(R.id.user_score_view)
        val userScore: TextView = itemView.findViewById(R.id.user_score)
        val userScoreText: TextView = itemView.findViewById(R.id.user_score_text)
        val userScoreIcon: ImageView = itemView.findViewById(R.id.user_score_icon)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_book_context, parent, false)
        return MainViewHolder(view)
    }

    override fun getItemCount() = if (allConversationInfoData == null) 0 else allConversationInfoData!!.size

    override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
        if (allConversationInfoData == null) return
        // Declared var because the score click handler below replaces it with the database copy.
        // The closure captures this variable, so later taps on the same bound row see the replaced
        // object.
        var currentInfoData = allConversationInfoData!![position]
        holder.content.text = currentInfoData.para
        holder.contentTitle.text = currentInfoData.theme
        // Unlocked rows get the tap listener and either the score or the not-studied state. Locked
        // rows take the else branch, which shows the lock, hides both score and marker, and opens
        // the VIP dialog on tap instead of calling the listener.
        if (VipInfoHelper.getInstance().canUseModule(15, position)) {
            if (listener != null) {
                holder.itemView.setOnClickListener {
                    // Taps within 30 * 60 = 1800 ms of the last passed tap are dropped, and abs
                    // also drops them when the clock moved back by less than that.
                    if (abs(System.currentTimeMillis() - clickTime) < 30 * 60) return@setOnClickListener
                    clickTime = System.currentTimeMillis()
                    listener!!.onGradeClick(position)
                }
            }
            holder.vipLock.visibility = View.GONE
            // A score shows only for rows that have a record and a test progress of exactly 100.
            // Any other row counts as not studied.
            if (currentInfoData.recordId > 0 && currentInfoData.test_progress == 100) {
                holder.userScoreView.visibility = View.VISIBLE
                holder.userScoreView.setOnClickListener {
                    // Not cancelable, so the user cannot interact until the activity starts or the
                    // fetch fails. Every branch below dismisses it.
                    val dialog = LoadingDialog(context)
                    dialog.setCancelable(false)
                    dialog.show()
                    val infoData = AiConversationDBHelper.getInfoDataById(currentInfoData.id)
                    // A stored copy with non-empty answer_tips counts as complete, so the network
                    // request is skipped.
                    if (infoData != null && TextUtil.isNotEmpty(infoData.answer_tips)) {
                        // The bound item's record id is copied onto the stored object before that
                        // object replaces it, so the launched activity gets this record.
                        val recordId = currentInfoData.recordId
                        currentInfoData = infoData
                        currentInfoData.recordId = recordId
                        val intent = Intent(context, ConversationActivity::class.java)
                        intent.putExtra("info_data", currentInfoData)
                        context.startActivity(intent)
                        dialog.dismiss()
                        return@setOnClickListener
                    }
                    HttpManager.getThemeSentenceData(context, currentInfoData.id, object : HttpManager.HttpCallback<AiConversationInfoData> {
                        override fun onSuccess(data: AiConversationInfoData) {
                            currentInfoData.updateThemeSentencesData(data)
                            //获取关键句
                            val arrayJson = JSONArray(currentInfoData.theme_key_sentences)
                            val list = ArrayList<AiConversationSentence>()
                            val jsonObject = JSONArray()
                            if (arrayJson.length() > 0) {
                                for (j in 0 until arrayJson.length()) {
                                    val sentence = AiConversationSentence(j, currentInfoData.id, arrayJson.optJSONObject(j))
                                    list.add(sentence)
                                    jsonObject.put(sentence.toJson())
                                }
                            }

                            // Sentences are saved before the info row, and both are stored before
                            // ConversationActivity is launched.
                            AiConversationDBHelper.updateSentence(list)
                            currentInfoData.key_sentence_data_json = jsonObject.toString()

                            AiConversationDBHelper.updateInfoData(currentInfoData)
                            val intent = Intent(context, ConversationActivity::class.java)
                            intent.putExtra("info_data", currentInfoData)
                            context.startActivity(intent)
                            dialog.dismiss()
                        }

                        // On failure the dialog closes and nothing is launched or stored, so the
                        // row can be tapped again.
                        override fun onFailure(reason: String) {
                            ToastUtil.showShortTip("获取数据失败，请重试")
                            dialog.dismiss()
                        }
                    })
                }
                holder.notStudied.visibility = View.GONE
                // Uses the bound item's values, not a database copy loaded by a later tap.
                holder.userScore.text = currentInfoData.test_result_all_over.toString()
                // Scores of 80 and up get the good icon, scores from 60 up to below 80 get the
                // normal one, and lower scores get the bad one. For example, 75 fails the first
                // test and takes the middle branch.
                if (currentInfoData.test_result_all_over >= 80) {
                    holder.userScore.setTextColor(Color.parseColor("#00CE58"))
                    holder.userScoreText.setTextColor(Color.parseColor("#00CE58"))
                    holder.userScoreIcon.background = ContextCompat.getDrawable(context, R.mipmap.icon_score_good)
                } else if (currentInfoData.test_result_all_over >= 60) {
                    holder.userScore.setTextColor(Color.parseColor("#FCAE18"))
                    holder.userScoreText.setTextColor(Color.parseColor("#FCAE18"))
                    holder.userScoreIcon.background = ContextCompat.getDrawable(context, R.mipmap.icon_score_nor)
                } else {
                    holder.userScore.setTextColor(Color.parseColor("#FC1708"))
                    holder.userScoreText.setTextColor(Color.parseColor("#FC1708"))
                    holder.userScoreIcon.background = ContextCompat.getDrawable(context, R.mipmap.icon_score_bad)
                }
            } else {
                holder.userScoreView.visibility = View.GONE
                holder.notStudied.visibility = View.VISIBLE
            }
        } else {
            holder.vipLock.visibility = View.VISIBLE
            holder.userScoreView.visibility = View.GONE
            holder.notStudied.visibility = View.GONE
            holder.itemView.setOnClickListener {
                VipInfoHelper.getInstance().showJumpVipDialog(context, null)
            }
        }
    }

    fun setData(infoData: List<AiConversationInfoData>) {
        allConversationInfoData = infoData
        // Reset so the first tap after new data is not throttled by a tap on the old list.
        clickTime = 0
        notifyDataSetChanged()
    }


    interface ItemClickListener {
        fun onGradeClick(pos: Int)
    }
}
