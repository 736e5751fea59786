/*
 * Shows a conversation as a list of question rows (user_answer == 0: English text, an optional
 * translation, question audio and a no-response hint) and answer rows (the user's recording, a
 * retry button and a star score), followed by one footer row. Playback state lives in per-item
 * flags such as is_machine_voice_playing, which VoiceUtil and RBSingEngine callbacks change before
 * rebinding, so onBindViewHolder only turns those flags into Lottie animations and visibility.
 * Auto play starts at position 0 and sends a "handleAutoPlayVoiceComplete" payload to one row at a
 * time. The payload bind simulates a tap on that row, and each completed playback moves
 * autoPlayPosition to the next row until the last conversation is done. The shared fields
 * isUserSoundPlaying and isTipSoundPlaying are checked by several click handlers before they start
 * new audio.
 */
package com.dralatro.aiconversation.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.dralatro.aiconversation.R
import com.dralatro.aiconversation.utils.NetworkUtils
import com.dralatro.aiconversation.utils.VoiceUtil
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.BaseApplication
import com.dralatro.general.bean.aiconversation.AiConversationChatData
import com.dralatro.rbvoicereview.RBSingEngine

import de.hdodenhof.circleimageview.CircleImageView

import org.json.JSONException
import org.json.JSONObject

/**
 * {@link RecyclerView.Adapter} implementation
 * 1. Whether to show translation and retry buttons
 * 2. Recording animation
 * 3. Play voice
 * 4. Last footer visible
 */
class ConversationAdapter(
        private val mContext: Context,
        private val singEngine: RBSingEngine?,
        val conversations: MutableList<AiConversationChatData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Told when a user recording starts from the record button and when auto play has passed the
     * last conversation.
     */
    private var playVoiceListener: PlayVoiceListener? = null

    /**
     * Gets start, prepare, complete and error events for question audio; most calls use !!, so it
     * has to be set before any question audio plays or errorStopVoice runs.
     */
    private var machineVoicePlayCompleteListener: MachineVoicePlayCompleteListener? = null

    /**
     * Retry callback; while it is null, taps on retry do nothing.
     */
    private var retryClickListener: OnRetryClickListener? = null

    /**
     * Row whose record button last started playback, or -1; onPlayComplete uses it to clear that
     * row's is_user_voice_playing flag.
     */
    private var currentPlayPos = -1

    /**
      用于显示详情的动作
     */
    var showRecordDetail = false

    private val TAG = ConversationAdapter::class.java.simpleName

    fun setPlayVoiceListener(listener: PlayVoiceListener) {
        this.playVoiceListener = listener
    }

    fun setMachinedVoicePlayCompleteListener(listener: MachineVoicePlayCompleteListener) {
        this.machineVoicePlayCompleteListener = listener
    }

    fun setOnRetryClickListener(listener: OnRetryClickListener) {
        this.retryClickListener = listener
    }

    /**
     * Set while a user recording plays; taps on the record button, the question audio and the
     * question row's detail tip return early while it is true, and retry is ignored.
     */
    private var isUserSoundPlaying = false
    /**
     * Set from the start of a tip playback until it completes or fails; a second playTipSound call
     * in that time returns without playing.
     */
    private var isTipSoundPlaying = false

    /**
     * Row of the latest question audio, kept so stopMachineSoundAnimation can clear its flags
     * later; errorStopVoice also reports this position.
     */
    private var currentPlayingMachinePos = -1

    /**
     * Row of the latest tip audio, kept so stopTipSoundAnimation can clear its flag.
     */
    private var currentPlayingTipPos = -1


    /**
     * Row that auto play is on, or -1 while auto play is off; the getter is public, but only this
     * adapter changes it.
     */
    var autoPlayPosition: Int = -1
        private set

    /**
     * Cancel the animation of last time
     */
    private fun stopMachineSoundAnimation() {
        // The bounds check skips an index that no longer fits the list. need_auto_play is cleared
        // as well, because a bind plays the question audio again whenever that flag is 1.
        if (currentPlayingMachinePos != -1 && currentPlayingMachinePos < conversations.size) {
            val currentPlayConversation = conversations[currentPlayingMachinePos]
            currentPlayConversation.is_machine_voice_playing = 0
            currentPlayConversation.need_auto_play = 0
            notifyDataSetChanged()
        }
    }

    /**
     * Cancel the animation of tips
     */
    private fun stopTipSoundAnimation() {
        // Only the item flag is cleared here; isTipSoundPlaying is reset by the tip callbacks or
        // by forceStopSound.
        if (currentPlayingTipPos != -1 && currentPlayingTipPos < conversations.size) {
            conversations[currentPlayingTipPos].is_tip_voice_playing = 0
            notifyDataSetChanged()
        }
    }

    /**
     * Stops VoiceUtil audio and engine playback and clears the playing flags. When auto play is
     * still running, the onPlayComplete call below moves the walk on to the next row;
     * stopAutoPlayVoice sets autoPlayPosition to -1 first to avoid that.
     */
    fun forceStopSound() {
        VoiceUtil.stopVoice()
        stopTipSoundAnimation()
        stopMachineSoundAnimation()
        if (singEngine != null) {
            // Engine errors are printed and ignored so the state reset below still runs.
            try {
                singEngine.stopPlayBack()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        onPlayComplete()
        isTipSoundPlaying = false
        isUserSoundPlaying = false
    }

    fun errorStopVoice() {
        // Reports the last question row as finished with isAutoPlay set to true, whatever mode
        // started it.
        machineVoicePlayCompleteListener!!.machineVoicePlayComplete(currentPlayingMachinePos, true)
    }

    /**
     * Play the question
     */
    private fun playMachineSound(url: String, conversation: AiConversationChatData, pos: Int, isAutoPlay: Boolean) {
        // Without a network, the listener gets machineVoicePlayError and no audio starts.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.network_down, Toast.LENGTH_SHORT).show()
            machineVoicePlayCompleteListener!!.machineVoicePlayError(pos, isAutoPlay)
            return
        }

        try {
            machineVoicePlayCompleteListener!!.machineVoicePlayStart(pos)
            // Only a manual tap outside auto play clears the flags of the earlier question and tip
            // rows first; in auto play those rows are left as they are.
            if (autoPlayPosition == -1 && !isAutoPlay) {
                stopMachineSoundAnimation()
                stopTipSoundAnimation()
            }
            // Stored before the download so a later stop or a later question can clear this row's
            // flags.
            currentPlayingMachinePos = pos

            VoiceUtil.downloadFileAndPlayMusic(mContext, url, object : VoiceUtil.OnPlayStateListener {
                // Clearing need_auto_play before the rebind keeps the rebind of this row from
                // calling playMachineSound again.
                override fun onPrepareFinish() {
                    conversation.is_machine_voice_playing = 1
                    if (isAutoPlay) {
                        conversation.need_auto_play = 0
                    }
                    notifyDataSetChanged()
                    machineVoicePlayCompleteListener!!.onPrepareFinish()
                }

                // During list auto play only the current row is rebound and the walk moves on;
                // otherwise the whole list is rebound to reset the horn.
                override fun onPlayComplete() {
                    conversation.is_machine_voice_playing = 0
                    if (isAutoPlay) {
                        conversation.need_auto_play = 0
                    }
                    machineVoicePlayCompleteListener!!.machineVoicePlayComplete(pos, isAutoPlay)

                    if (autoPlayPosition != -1) {
                        notifyItemChanged(autoPlayPosition)
                        handleAutoPlayVoiceComplete()
                    } else {
                        notifyDataSetChanged()
                    }
                }

                // Every playing flag on the item is cleared, and the listener gets a completion
                // with isAutoPlay true even for a manual tap.
                override fun onError() {
                    conversation.is_machine_voice_playing = 0
                    conversation.is_user_voice_playing = 0
                    conversation.is_tip_voice_playing = 0
                    notifyDataSetChanged()
                    machineVoicePlayCompleteListener!!.machineVoicePlayComplete(pos, true)
                }
            })
        } catch (e: Exception) {
            // An exception thrown while starting is reported as a play error for this row.
            machineVoicePlayCompleteListener!!.machineVoicePlayError(pos, isAutoPlay)
        }
    }

    /**
     * Play the question voice of the clicked item
     */
    private val machineVoiceClickListener = View.OnClickListener { view ->
        if (isUserSoundPlaying)
            // Question taps are ignored while a user recording is playing.
            return@OnClickListener
        // The listener instance is shared by all rows, so the row comes from the tag set in
        // onBindViewHolder.
        val pos = view.tag as Int
        val conversations1 = this@ConversationAdapter.conversations[pos]
        playMachineSound(conversations1.machine_voice_url, conversations1, pos, false)
    }

    /**
     * Player tip
     */
    private fun playTipSound(url: String, conversation: AiConversationChatData, pos: Int) {
        // Without a network this only shows a toast; no flags change.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.network_down, Toast.LENGTH_SHORT).show()
            return
        }
        if (isTipSoundPlaying) return
        isTipSoundPlaying = true
        // The earlier question and tip rows are cleared before currentPlayingTipPos is replaced,
        // so the earlier tip row loses its animation.
        stopMachineSoundAnimation()
        stopTipSoundAnimation()
        currentPlayingTipPos = pos
        VoiceUtil.playMusicWithTip(mContext, url, object : VoiceUtil.OnPlayStateListener {
            override fun onPrepareFinish() {
                conversation.is_tip_voice_playing = 1
                notifyDataSetChanged()
            }

            // Completion clears both the item flag and the shared gate, which lets the next tip
            // play.
            override fun onPlayComplete() {
                conversation.is_tip_voice_playing = 0
                isTipSoundPlaying = false
                notifyDataSetChanged()
            }

            // On error the item's three playing flags and the gate are cleared and the list is
            // rebound.
            override fun onError() {
                conversation.is_machine_voice_playing = 0
                conversation.is_user_voice_playing = 0
                conversation.is_tip_voice_playing = 0
                isTipSoundPlaying = false
                notifyDataSetChanged()
            }
        })
    }

    /**
     * viewType 0 builds a conversation row; any other type builds the footer, which matches
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_conversation, parent, false)
            viewHolder = ViewHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.conversation_footer_layout, parent, false)
            viewHolder = FooterViewHolder(view)
        }
        return viewHolder
    }

    /**
     * Handles the end of a user recording. In auto play it clears the current recording's flag,
     * rebinds the auto play row and moves on; otherwise it clears the row from the last record
     * tap, rebinds, and resets currentPlayPos to -1.
     */
    fun onPlayComplete() {
        isUserSoundPlaying = false
        if (autoPlayPosition != -1) {
            conversations[currentPlayPos].is_user_voice_playing = 0
            notifyItemChanged(autoPlayPosition)
            handleAutoPlayVoiceComplete()
        } else {
            if (currentPlayPos != -1 && currentPlayPos < conversations.size) {
                conversations[currentPlayPos].is_user_voice_playing = 0
                notifyDataSetChanged()
                currentPlayPos = -1
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer has nothing to bind.
        if (getItemViewType(position) == 1) return

        if (holder is ViewHolder) {
            val conversation = conversations[position]
            // Holders are recycled, so the avatar and the detail view are reset on every bind.
            holder.avatar.setImageResource(R.mipmap.img_boy)
            holder.record_detail_view.visibility = View.GONE
            if (conversation.user_answer == 0) {//Question A
                holder.leftContent.visibility = View.VISIBLE
                holder.rightContent.visibility = View.GONE
                //Set English
                holder.content_e.text = "      " + conversation.machine_english_content
                //Set up Chinese
                holder.content_c.text = conversation.machine_chinese_content

                /*reading tip*/
                if (conversation.need_show_first_tip == 1) {
                    // answer_tip_content may be JSON or plain text: {"content":"Say hello"} shows
                    // Say hello, while plain Say hello fails to parse and is shown as it is. JSON
                    // without a content key shows an empty string.
                    holder.tip.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(conversation.answer_tip_content)) {
                        try {
                            val json = JSONObject(conversation.answer_tip_content)
                            holder.tip.text = json.optString("content")
                        } catch (e: JSONException) {
                            holder.tip.text = conversation.answer_tip_content
                        }

                    } else {
                        holder.tip.visibility = View.GONE
                    }
                } else {
                    holder.tip.visibility = View.GONE
                }

                /*translate button*/
                if (conversation.need_to_show_translation_btn == 1) {
                    // The button shows only for items with need_to_show_translation_btn == 1; its
                    // label flips between translate and hide.
                    holder.translate_btn.visibility = View.VISIBLE
                } else {
                    holder.translate_btn.visibility = View.GONE
                }
                if (conversation.need_to_show_translation == 1) {
                    holder.content_c.visibility = View.VISIBLE
                    holder.translate_btn.text = mContext.getString(R.string.hide_translation)
                } else {
                    holder.content_c.visibility = View.GONE
                    holder.translate_btn.text = mContext.getString(R.string.translate)
                }
                // The listener captures this bind's item, flips its translation flag and rebinds
                // so the label and content_c update together.
                holder.translate_btn.setOnClickListener {
                    if (conversation.need_to_show_translation == 1) {
                        conversation.need_to_show_translation = 0
                    } else {
                        conversation.need_to_show_translation = 1
                    }
                    notifyDataSetChanged()
                }
                /*the animation of left voice button*/
                if (conversation.is_machine_voice_playing == 1) {
                    // When idle, the horn is paused at progress 1.0 so its end frame shows as the
                    // still icon.
                    holder.leftHorn.playAnimation()
                } else {
                    holder.leftHorn.pauseAnimation()
                    holder.leftHorn.progress = 1.0f
                }
                // Tag read by machineVoiceClickListener to find the row.
                holder.leftEnglishLayout.tag = position
                holder.leftEnglishLayout.setOnClickListener(machineVoiceClickListener)

                if (conversation.need_auto_play == 1) {
                    // Binding a row with need_auto_play == 1 starts its question audio; the flag
                    // is cleared when preparing finishes or in stopMachineSoundAnimation.
                    playMachineSound(conversation.machine_voice_url, conversation, position, true)
                }


                /*handle the logic of showing or hiding no-answer tips*/
                holder.no_response_tip.visibility = View.GONE
                // Both hint views start hidden and are shown only by the flags below.
                holder.no_response_detail_tip_layout.visibility = View.GONE
                // The hint has two levels: a short text (hidden while showRecordDetail is true)
                // and, after need_to_show_longtime_no_response_detail_tip is set, a detail layout
                // with the suggested answer.
                if (conversation.need_to_show_longtime_no_response_tip == 1) {
                    if (conversation.need_to_show_longtime_no_response_detail_tip == 1) {
                        holder.no_response_tip.visibility = View.GONE
                        holder.no_response_detail_tip_layout.visibility = View.VISIBLE
                        holder.no_response_detail_tip_content.text = "        你可以这样说：" + conversation.right_answer_tip
                    } else {
                        if (showRecordDetail) {
                            holder.no_response_tip.visibility = View.GONE
                        } else {
                            holder.no_response_tip.visibility = View.VISIBLE
                        }

                        holder.no_response_detail_tip_layout.visibility = View.GONE
                    }
                    if (conversation.tip_shake == 1)//shake
                        // The shake runs while tip_shake is 1; playShakeAnim sets it to 0 when the
                        // animation ends, so later binds do not shake again.
                        playShakeAnim(holder.no_response_detail_tip_layout, conversation)
                } else {
                    holder.no_response_tip.visibility = View.GONE
                    holder.no_response_detail_tip_layout.visibility = View.GONE
                }
                // Tapping the detail hint plays right_answer_tip_voiceUrl, unless a user recording
                // is playing.
                holder.no_response_detail_tip_layout.setOnClickListener {
                    if (isUserSoundPlaying)
                        return@setOnClickListener
                    playTipSound(conversation.right_answer_tip_voiceUrl, conversation, position)
                }
                // Tapping the short hint expands it to the detail layout on the next bind.
                holder.no_response_tip.setOnClickListener {
                    conversation.need_to_show_longtime_no_response_detail_tip = 1
                    notifyDataSetChanged()
                }

                // Uses singEngine with !!, so an engine must exist whenever a question row is
                // bound. While the engine records or tests, the tip flag is forced to 0 so the tip
                // animation stops.
                if (singEngine!!.isRecording || singEngine.isTesting) {
                    conversation.is_tip_voice_playing = 0
                }
                /*the animation of left tip button*/
                if (conversation.is_tip_voice_playing == 1) {
                    // Same idle rule as the horn: paused at the last frame.
                    holder.tipVoice.playAnimation()
                } else {
                    holder.tipVoice.pauseAnimation()
                    holder.tipVoice.progress = 1.0f
                }
            } else {//answer B
                // Answer rows hide the question side and the hint views before choosing what to
                // show.
                holder.tip.visibility = View.GONE
                holder.leftContent.visibility = View.GONE
                holder.rightContent.visibility = View.VISIBLE

                holder.no_response_tip.visibility = View.GONE
                holder.no_response_detail_tip_layout.visibility = View.GONE
                if (conversation.need_to_show_retry_btn == 1) {
                    holder.retry_btn.visibility = View.VISIBLE
                } else {
                    holder.retry_btn.visibility = View.GONE
                }
                // Retry is passed on only when neither tip audio nor a user recording is playing.
                holder.retry_btn.setOnClickListener {
                    if (retryClickListener != null) {
                        if (!isTipSoundPlaying && !isUserSoundPlaying) {
                            retryClickListener!!.onRetryClick(position)
                        }
                    }
                }
                // Judging whether you need to display the first-time hint
                if (conversation.need_show_first_tip == 1 && !TextUtils.isEmpty(conversation.answer_tip_content)) {
                    // The tip was hidden above, so it shows only when the flag is set and the
                    // content is not empty; it is parsed the same way as on question rows.
                    holder.tip.visibility = View.VISIBLE
                    try {
                        val json = JSONObject(conversation.answer_tip_content)
                        holder.tip.text = json.optString("content")
                    } catch (e: JSONException) {
                        holder.tip.text = conversation.answer_tip_content
                    }

                }

                // Determine whether you need to display a tip for not responding for a long time
                var previousTip = false
                // previousTip is true when the row above already asks for a no-response hint; this
                // row then hides its own, so the same hint does not appear twice in a row. Row 0
                // has no row above.
                if (position != 0) {
                    val previousConversation = conversations[position - 1]
                    LogUtils.d("上一条是否显示了提示------------- " +
                            "" + previousConversation.need_to_show_longtime_no_response_tip +
                            "," + previousConversation.need_to_show_longtime_no_response_detail_tip)
                    if (previousConversation.need_to_show_longtime_no_response_tip == 1 ||
                            previousConversation.need_to_show_longtime_no_response_detail_tip == 1) {
                        previousTip = true
                    }
                }

                holder.no_response_tip.visibility = View.GONE
                holder.no_response_detail_tip_layout.visibility = View.GONE
                LogUtils.d("本条是否显示了提示------------- " + conversation.need_to_show_longtime_no_response_tip + "," +
                        "" + conversation.need_to_show_longtime_no_response_detail_tip)
                // Builds the short hint from test_data's key array. Non-empty texts are trimmed
                // and joined with " , ", and a text already found in the built string is skipped.
                // For example, keys "hi" and "thanks" give "hi , thanks".
                if (!TextUtils.isEmpty(conversation.test_data)) {
                    try {
                        val testJob = JSONObject(conversation.test_data)
                        val keyArray = testJob.optJSONArray("key")
                        val key = StringBuilder()
                        if (keyArray != null && keyArray.length() > 0) {
                            for (j in 0 until keyArray.length()) {
                                val jsonObject = keyArray.optJSONObject(j)
                                if (jsonObject != null) {
                                    val text = jsonObject.optString("text")
                                    if (!TextUtils.isEmpty(text)) {
                                        val trim = text.trim()
                                        if (j < keyArray.length() - 1) {
                                            if (!key.contains(trim)) {
                                                key.append("$trim , ")
                                            }
                                        } else {
                                            if (!key.contains(trim)) {
                                                key.append(trim)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        var tip = key.toString().trim()
                        val i = tip.indexOf(",")
                        LogUtils.d("tip------------- $i ----------- $tip")
                        // drop a trailing comma
                        if (i >= 0 && i == tip.length - 1) {
                            // Drops a comma left at the end after trimming. For keys "hi","hi",
                            // the second text is skipped, so "hi , " trims to "hi ,", whose only
                            // comma is the last character and gives "hi".
                            tip = tip.substring(0, i)
                        }
                        if (!TextUtils.isEmpty(tip)) {
                            holder.no_response_tip.text = "Tips：" + tip.trim()
                        }
                    } catch (e: JSONException) {
                        // A test_data string that does not parse leaves the hint text unchanged.
                        e.printStackTrace()
                    }

                }


                // Same two-level hint as question rows, but only when the row above shows no hint.
                if (conversation.need_to_show_longtime_no_response_tip == 1 && !previousTip) {
                    if (conversation.need_to_show_longtime_no_response_detail_tip == 1) {
                        holder.no_response_tip.visibility = View.GONE
                        holder.no_response_detail_tip_layout.visibility = View.VISIBLE
                        holder.no_response_detail_tip_content.text = "        你可以这样说：" + conversation.right_answer_tip
                    } else {
                        if (showRecordDetail) {
                            holder.no_response_tip.visibility = View.GONE
                        } else {
                            holder.no_response_tip.visibility = View.VISIBLE
                        }
                        holder.no_response_detail_tip_layout.visibility = View.GONE
                    }
                    if (conversation.tip_shake == 1)//shake
                        playShakeAnim(holder.no_response_detail_tip_layout, conversation)
                } else {
                    holder.no_response_tip.visibility = View.GONE
                    holder.no_response_detail_tip_layout.visibility = View.GONE
                }
                holder.no_response_detail_tip_layout.setOnClickListener {
                    // Tapping the detail hint plays the suggested-answer audio for this row.
                    playTipSound(conversation.right_answer_tip_voiceUrl, conversation, position)
                }
                holder.no_response_tip.setOnClickListener {
                    conversation.need_to_show_longtime_no_response_detail_tip = 1
                    notifyDataSetChanged()
                }

                // hide the result while testing
                if (conversation.is_testing == 1) {
                    // While is_testing is 1 the score area stays hidden.
                    holder.resultContent.visibility = View.GONE
                }

                holder.btnRecord.setOnClickListener {
                    // New taps are ignored while a recording plays; auto play reaches this handler
                    // through performClick.
                    if (isUserSoundPlaying)
                        return@setOnClickListener
                    if (currentPlayPos != -1 && currentPlayPos < conversations.size) {
                        // The earlier row's flag is cleared here but only shows once the posted
                        // rebind below runs.
                        conversations[currentPlayPos].is_user_voice_playing = 0
                    }
                    conversation.is_user_voice_playing = 1
                    try {
                        // The guard above means the value passed here is false.
                        playVoiceListener?.onUserVoicePlay(isUserSoundPlaying)
                        if (TextUtil.isNotEmpty(conversation.user_voice_local_path)) {
                            // A local recording plays through the engine; otherwise the file is
                            // downloaded and played, and its completion goes to onPlayComplete.
                            singEngine!!.playWithInterrupt(conversation.user_voice_local_path)
                        } else {
                            VoiceUtil.downloadFileAndPlayMusic(mContext, conversation.user_voice_url, object : VoiceUtil.OnPlayStateListener {
                                override fun onPrepareFinish() {
                                    conversation.is_user_voice_playing = 1
                                    isUserSoundPlaying = true
                                }

                                override fun onPlayComplete() {
                                    this@ConversationAdapter.onPlayComplete()
                                }

                                // A failed download clears this row and, during auto play, moves
                                // on to the next row.
                                override fun onError() {
                                    conversation.is_user_voice_playing = 0
                                    isUserSoundPlaying = false
                                    notifyDataSetChanged()
                                    if (autoPlayPosition != -1) {
                                        handleAutoPlayVoiceComplete()
                                    }
                                }
                            })
                        }
                    } catch (e: Exception) {
                        // When starting fails, the flag is cleared, and auto play moves on through
                        // a posted call instead of a direct one.
                        e.printStackTrace()
                        conversation.is_user_voice_playing = 0
                        if (autoPlayPosition != -1) {
                            BaseApplication.getInstance().mainHandler.post { handleAutoPlayVoiceComplete() }
                        }
                        return@setOnClickListener
                    }

                    // Marks the recording as playing and remembers the row for onPlayComplete. The
                    // rebind is posted to the main handler so it runs after this call returns,
                    // because this click can come from performClick inside a payload bind, where
                    // RecyclerView rejects notify calls while it computes the layout.
                    isUserSoundPlaying = true
                    currentPlayPos = position
                    BaseApplication.getInstance().mainHandler.post { notifyDataSetChanged() }
                }

                /*Native records and animations*/
                if (conversation.is_user_voice_playing == 1) {
                    // A playing recording swaps the static icon for the Lottie animation; when
                    // idle the animation is cancelled and hidden.
                    holder.imgRecord.visibility = View.GONE
                    holder.animRecord.visibility = View.VISIBLE
                    holder.animRecord.playAnimation()
                } else {
                    holder.imgRecord.visibility = View.VISIBLE
                    holder.animRecord.visibility = View.GONE
                    holder.animRecord.cancelAnimation()
                }
                //The second analysis on the right shows stars results
                if (conversation.is_testing == 0) {
                    holder.resultContent.visibility = View.VISIBLE

                    // Score to stars: 95 gives three colored stars, 85 gives two, 70 gives one,
                    // and 59 gives none.
                    if (conversation.overall >= 90) {
                        holder.price_0.setImageResource(R.mipmap.star_color_1)
                        holder.price_1.setImageResource(R.mipmap.star_color_1)
                        holder.price_2.setImageResource(R.mipmap.star_color_1)
                    } else if (conversation.overall >= 80) {
                        holder.price_0.setImageResource(R.mipmap.star_color_1)
                        holder.price_1.setImageResource(R.mipmap.star_color_1)
                        holder.price_2.setImageResource(R.mipmap.star_gray_1)
                    } else if (conversation.overall >= 60) {
                        holder.price_0.setImageResource(R.mipmap.star_color_1)
                        holder.price_1.setImageResource(R.mipmap.star_gray_1)
                        holder.price_2.setImageResource(R.mipmap.star_gray_1)
                    } else {
                        holder.price_0.setImageResource(R.mipmap.star_gray_1)
                        holder.price_1.setImageResource(R.mipmap.star_gray_1)
                        holder.price_2.setImageResource(R.mipmap.star_gray_1)
                    }

                    if (showRecordDetail) {
                        // With showRecordDetail set, the total score, integrity, pronunciation and
                        // fluency are shown as numbers.
                        holder.record_detail_view.visibility = View.VISIBLE
                        holder.over_all.text = "得分:" + conversation.overall
                        holder.integrity.text = "完整度:" + conversation.integrity
                        holder.pron.text = "准确度:" + conversation.pron
                        holder.fluency.text = "流利度:" + conversation.fluency
                    } else {
                        holder.record_detail_view.visibility = View.GONE
                    }
                } else {
                    holder.resultContent.visibility = View.GONE
                }
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // With no payload, super falls back to the full bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {

                // The auto play payload simulates a tap: rows with user_answer == 1 press the
                // record button, and all other rows press the question audio area.
                if (payload == "handleAutoPlayVoiceComplete" && holder is ViewHolder) {
                    if (conversations[position].user_answer == 1) {
                        holder.btnRecord.performClick()
                    } else {
                        holder.leftEnglishLayout.performClick()
                    }
                }
            }
        }
    }


    fun autoPlayVoice() {
        // Starts the walk at row 0 by sending the payload; the row's playback completion then
        // calls handleAutoPlayVoiceComplete.
        autoPlayPosition = 0
        notifyItemChanged(0, "handleAutoPlayVoiceComplete")
    }

    /**
     * itemCount - 1 equals conversations.size, so the footer is never played. With 3
     * conversations, rows 0, 1 and 2 get the payload; after row 2 ends, autoPlayPosition becomes
     * 3, the state is reset, and onAutoPlayComplete fires.
     */
    private fun handleAutoPlayVoiceComplete() {
        autoPlayPosition++
        if (autoPlayPosition < itemCount - 1) {
            notifyItemChanged(autoPlayPosition, "handleAutoPlayVoiceComplete")
        } else {
            autoPlayPosition = -1
            isTipSoundPlaying = false
            isUserSoundPlaying = false
            if (playVoiceListener != null) {
                playVoiceListener!!.onAutoPlayComplete()
            }
        }
    }

    fun stopAutoPlayVoice() {
        // autoPlayPosition is cleared before forceStopSound, so its onPlayComplete call does not
        // move on to the next row.
        autoPlayPosition = -1
        forceStopSound()
    }

    /**
     * Question layout holder
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //Left bit
        var leftEnglishLayout: View = itemView.findViewById(R.id.english_layout)
        var leftContent: View = itemView.findViewById(R.id.left_content)
        var content_e: TextView = itemView.findViewById(R.id.content_e)
        var content_c: TextView = itemView.findViewById(R.id.content_c)
        var rightContent: View = itemView.findViewById(R.id.right_content)
        var tip: TextView = itemView.findViewById(R.id.tip)
        var resultContent: View = itemView.findViewById(R.id.result_content)
        /**
         * The three stars, colored or gray according to overall.
         */
        var price_0: ImageView = itemView.findViewById(R.id.price_0)
        var price_1: ImageView = itemView.findViewById(R.id.price_1)
        var price_2: ImageView = itemView.findViewById(R.id.price_2)
        var avatar: CircleImageView = itemView.findViewById(R.id.avatar)
        var translate_btn: TextView = itemView.findViewById(R.id.translate_btn)
        val btnRecord: FrameLayout = itemView.findViewById(R.id.btn_record)
        val imgRecord: View = itemView.findViewById(R.id.img_record)
        val animRecord: LottieAnimationView = itemView.findViewById(R.id.anim_record)
        //left horn
        val leftHorn: LottieAnimationView = itemView.findViewById(R.id.left_horn)
        //tip voice
        val tipVoice: LottieAnimationView = itemView.findViewById(R.id.tip_voice)
        /**
         * Detail hint layout, holding the suggested answer and the tip audio.
         */
        val no_response_detail_tip_layout: View = itemView.findViewById(R.id.no_response_detail_tip_layout)
        val no_response_detail_tip_content: TextView = itemView.findViewById(R.id.no_response_tip_content)
        /**
         * Short no-response hint; a tap expands it to the detail layout.
         */
        val no_response_tip: TextView = itemView.findViewById(R.id.no_response_tip)
        val retry_btn: TextView = itemView.findViewById(R.id.retry_btn)//Try again
        /**
         * Row of numeric scores, shown only while showRecordDetail is true.
         */
        val record_detail_view: LinearLayout = itemView.findViewById(R.id.record_detail_view)
        val over_all: TextView = itemView.findViewById(R.id.over_all)
        val fluency: TextView = itemView.findViewById(R.id.fluency)
        val integrity: TextView = itemView.findViewById(R.id.integrity)
        val pron: TextView = itemView.findViewById(R.id.pron)
    }

    /**
     * Holds the footer layout; nothing is bound to it.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int {
        /**
         * The one position equal to conversations.size is the footer, type 1.
         */
        if (position == conversations.size)
            return 1
        return 0
    }

    override fun getItemCount(): Int {
        // One extra item for the footer, so an empty list still has one row.
        return conversations.size+1
    }

    interface PlayVoiceListener {
        /**
         * Called when the user's recorded answer is clicked for playback
         */
        fun onUserVoicePlay(isUserSoundPlaying: Boolean)

        /**
         * Called when auto play has gone through all items
         */
        fun onAutoPlayComplete()
    }

    /**
     * Callbacks for playing the voice of the question
     */
    interface MachineVoicePlayCompleteListener {
        /**
         * Also called with isAutoPlay true after playback errors and from errorStopVoice.
         */
        fun machineVoicePlayComplete(pos: Int, isAutoPlay: Boolean)

        /**
         * Called before the download starts, once the network check has passed.
         */
        fun machineVoicePlayStart(pos: Int)

        /**
         * Called when there is no network or starting playback throws.
         */
        fun machineVoicePlayError(pos: Int, isAutoPlay: Boolean)

        /**
         * Forwarded once the question audio is ready and its horn has started.
         */
        fun onPrepareFinish()
    }

    /**
     * Click on the try again
     */
    interface OnRetryClickListener {
        /**
         * pos is the adapter position of the answer row whose retry was tapped.
         */
        fun onRetryClick(pos: Int)
    }

    /**
     * Shake the tip view and clear the shake flag when done
     */
    private fun playShakeAnim(view: View, conversation: AiConversationChatData) {
        // The animation is bound to the view passed in; only the item's tip_shake flag changes
        // when the animation ends.
        val anim = AnimationUtils.loadAnimation(mContext, R.anim.shake)
        view.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                conversation.tip_shake = 0
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }
}
