/*
 * Shows a preview list of sentences; tapping a row plays that sentence's original audio clips one
 * after another through the shared MediaPlayerUtil player. playingPosition holds the playing row,
 * or -1. Full binds and the UPDATE_ANIMA payload use it to stop the horn animation on other rows.
 * The UPDATE_CN payload redraws only the translation line when isShowTrans changes. Each tap
 * replaces the single registered player listener, so only the latest row gets prepare and
 * completion callbacks.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter

import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.adapter.BaseBindingAdapter
import com.dralatro.general.adapter.BindingViewHolder
import com.dralatro.general.bean.speakpractice.SentenceCompat
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSenRecitePreBinding
import com.dralatro.readboyenglishlisteningandspeaking.helper.MediaPlayerUtil

/**
 * 句子播放预览
 */
class SentenceRecitePreAdapter(
    private val mContext: Context,
    var sentences: List<SentenceCompat>? = null
) : BaseBindingAdapter() {

    /**
     * Payload keys for partial rebinds, so the rest of the row is not redrawn.
     */
    val UPDATE_ANIMA = "UPDATE_ANIMA"
    val UPDATE_CN = "UPDATE_CN"

    /**
     * Removed before each new listener is added, so callbacks from an earlier tap stop.
     */
    private var mpListener: MediaPlayerUtil.MPListener? = null

    private var playingPosition = -1

    var isShowTrans = false
        set(value) {
            field = value
            // Every row is rebound with UPDATE_CN, so only the Chinese line changes.
            notifyItemRangeChanged(0, itemCount, UPDATE_CN)
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.item_sen_recite_pre, parent, false
        )
        val binding = ItemSenRecitePreBinding.bind(view)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as ItemSenRecitePreBinding
        val mPosition = holder.bindingAdapterPosition
        val sentence = sentences!![mPosition]

        updateAnimaView(mPosition, binding)
        // With data_version 1 and a role, the speaker is prefixed: role_eng "Tom" and eng_text
        // "Hi" show as "Tom: Hi".
        val content = if (sentence.data_version == 1
            && TextUtil.isNotEmpty(sentence.role_eng)
        )
            "${sentence.role_eng}: ${sentence.eng_text}"
        else
            sentence.eng_text
        binding.senContent.text = content
        updateCnView(binding, sentence)

        binding.root.setOnClickListener {
            val voices = sentence.eng_sound_url
            if (voices != null && voices.isNotEmpty()) {
                // If another row is still playing, it is stopped and rebound with UPDATE_ANIMA so
                // its horn resets. Tapping the playing row again just restarts from the first
                // clip.
                if (MediaPlayerUtil.getInstance().isPlaying
                    && playingPosition != -1
                    && playingPosition != mPosition
                ) {
                    val oldPos = playingPosition
                    playingPosition = mPosition
                    MediaPlayerUtil.getInstance().stop()
                    notifyItemChanged(oldPos, UPDATE_ANIMA)
                } else {
                    playingPosition = mPosition
                }

                MediaPlayerUtil.getInstance().removeListener(mpListener)
                // Index of the current clip, advanced on each completion; with three clips it goes
                // 1, 2, then 3, which ends playback.
                var playVoicePosition = 0
                mpListener = object : MediaPlayerUtil.MPListener {
                    override fun onPrepareListener(mp: MediaPlayer) {
                        binding.animHorn.playAnimation()
                        mp.start()
                    }

                    override fun onCompleteListener(mp: MediaPlayer?) {
                        playVoicePosition++
                        if (playVoicePosition >= sentence.eng_sound_url.size) {
                            MediaPlayerUtil.getInstance().removeListener(mpListener)
                            binding.animHorn.pauseAnimation()
                            binding.animHorn.progress = 1f
                            playingPosition = -1
                            return
                        }
                        // Each next clip is fetched and played, and onPrepareListener restarts the
                        // horn animation.
                        MediaPlayerUtil.getInstance().downloadAndPlayUrl(sentence.eng_sound_url[playVoicePosition])
                    }

                    override fun onErrorListener(mp: MediaPlayer?, what: Int, extra: Int) {
                    }
                }
                MediaPlayerUtil.getInstance().addListener(mpListener)
                MediaPlayerUtil.getInstance().downloadAndPlayUrl(voices[playVoicePosition])
            }
        }
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder, position: Int, payloads: MutableList<Any?>
    ) {
        // An empty payload list means a full bind, which goes to the base class.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val binding = holder.binding as ItemSenRecitePreBinding
        val mPosition = holder.bindingAdapterPosition
        val sentence = sentences!![mPosition]
        // UPDATE_ANIMA is checked first, so a list holding both keys updates only the animation.
        if (payloads.contains(UPDATE_ANIMA)) {
            updateAnimaView(mPosition, binding)
        } else if (payloads.contains(UPDATE_CN)) {
            updateCnView(binding, sentence)
        }
    }

    private fun updateAnimaView(mPosition: Int, binding: ItemSenRecitePreBinding) {
        // Rows other than the playing one are stopped on their final frame; the playing row is
        // left as it is.
        if (mPosition != playingPosition) {
            binding.animHorn.pauseAnimation()
            binding.animHorn.progress = 1f
        }
    }

    private fun updateCnView(binding: ItemSenRecitePreBinding, sentence: SentenceCompat) {
        val tvSenCn = binding.senCn
        // When hidden, the old text stays but the view is GONE.
        if (isShowTrans) {
            tvSenCn.text = sentence.chn_text
            tvSenCn.visibility = View.VISIBLE
        } else {
            tvSenCn.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return if (sentences != null && sentences!!.isNotEmpty()) sentences!!.size else 0
    }


    /**
     * Counts sentences whose hasScore() is true, giving 0 for a null or empty list.
     */
    fun getFinishedItemCount(): Int {
        var count = 0
        if (sentences != null && sentences!!.isNotEmpty()) {
            for (sentence in sentences!!) {
                if (sentence.hasScore()) {
                    count++
                }
            }
        }
        return count
    }
}
