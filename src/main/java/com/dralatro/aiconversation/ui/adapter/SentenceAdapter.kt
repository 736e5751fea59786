/*
 * Shows a list of sentence pairs, each with an English and a Chinese line and a speaker animation
 * beside each, and plays the matching audio through VoiceUtil when a line or its speaker is
 * tapped. Two playing flags on each sentence drive the animations. A tap sets one flag and
 * redraws, then playSound clears the flags of the row played before and records the new row in
 * currentPlayPos. The play listener clears both flags on completion or error, and onBindViewHolder
 * turns the flags into running or paused animations on every redraw.
 */
package com.dralatro.aiconversation.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dralatro.aiconversation.R
import com.dralatro.aiconversation.utils.NetworkUtils
import com.dralatro.aiconversation.utils.VoiceUtil
import com.dralatro.general.bean.aiconversation.AiConversationSentence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SentenceAdapter(private val mContext: Context) : RecyclerView.Adapter<SentenceAdapter.SentenceViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until setData's posted swap has run.
     */
    private var sentences: List<AiConversationSentence> = ArrayList()
    /**
     * Index into sentences of the last row started, or -1 before any play; the play listeners
     * never reset it, so it keeps pointing at that row after its audio ends.
     */
    private var currentPlayPos = -1

    // Resets the playing state of the previously played item before starting a new sound.
    private fun playSound(pos: Int, url: String, listener: VoiceUtil.OnPlayStateListener) {
        // Example: row 3 is playing and row 5 is tapped, so row 3's flags are cleared and
        // currentPlayPos becomes 5. Tapping row 3 again skips this, since its flags were just set
        // by the tap; the size check covers a shorter list from setData.
        if (currentPlayPos != -1 && currentPlayPos != pos && currentPlayPos < sentences.size) {
            val sentence: AiConversationSentence = sentences[currentPlayPos]
            sentence.isChinesePlaying = false
            sentence.isEnglishPlaying = false
            notifyDataSetChanged()
        }
        currentPlayPos = pos
        VoiceUtil.playMusic(mContext, url, false, listener)
    }

    /**
     * Clears only the flags of the last row started and redraws; it makes no VoiceUtil call. It
     * returns early when nothing has played or when that index is past the end of a list replaced
     * by setData.
     */
    fun forceStopVoice() {
        if (currentPlayPos == -1 || currentPlayPos >= sentences.size) {
            return
        }
        val sentence: AiConversationSentence = sentences[currentPlayPos]
        sentence.isChinesePlaying = false
        sentence.isEnglishPlaying = false
        notifyDataSetChanged()
    }

    fun setData(sentences: List<AiConversationSentence>) {
        // The list is kept by reference, so the playing flags are written onto the caller's
        // sentence objects.
        // The list swap and redraw are posted on the main thread so setData can be called from any thread.
        GlobalScope.launch(Dispatchers.Main) {
            this@SentenceAdapter.sentences = sentences
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentenceViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_sentence, parent, false)
        return SentenceViewHolder(view)
    }

    override fun onBindViewHolder(holder: SentenceViewHolder, position: Int) {
        // The click listeners below capture this object and the bound position, and they write
        // their flags onto it rather than looking it up again.
        val sentence: AiConversationSentence = sentences[position]
        holder.eng_sentence.setText(sentence.english)
        holder.chn_sentence.setText(sentence.chinese)
        // A paused animation is moved to progress 1.0f, its last frame, so an idle speaker looks
        // the same however far it had played.
        if (sentence.isEnglishPlaying) {
            holder.eng_speaker.playAnimation()
        } else {
            holder.eng_speaker.pauseAnimation()
            holder.eng_speaker.progress = 1.0f
        }
        if (sentence.isChinesePlaying) {
            holder.chn_speaker.playAnimation()
        } else {
            holder.chn_speaker.pauseAnimation()
            holder.chn_speaker.progress = 1.0f
        }
        holder.eng_speaker.tag = position
        // Offline taps only show a toast and leave every flag and currentPlayPos unchanged.
        holder.eng_speaker.setOnClickListener {
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                Toast.makeText(mContext, R.string.network_down, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The flags are set before playSound so the tapped row starts animating on this
            // redraw; playSound then clears the previous row.
            sentence.isEnglishPlaying = true
            sentence.isChinesePlaying = false
            notifyDataSetChanged()
            // Completion and error both clear both flags of this sentence, and onPrepareFinish
            // does nothing, so the animation runs from the tap until playback ends or fails.
            playSound(position, sentence.englishSpeakUrl, object : VoiceUtil.OnPlayStateListener {
                override fun onPlayComplete() {
                    sentence.isChinesePlaying = false
                    sentence.isEnglishPlaying = false
                    notifyDataSetChanged()
                }

                override fun onError() {
                    sentence.isChinesePlaying = false
                    sentence.isEnglishPlaying = false
                    notifyDataSetChanged()
                }

                override fun onPrepareFinish() {
                }
            })
        }
        holder.eng_sentence.tag = position
        // Tapping the English text acts exactly like tapping the English speaker.
        holder.eng_sentence.setOnClickListener {
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                Toast.makeText(mContext, R.string.network_down, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            sentence.isEnglishPlaying = true
            sentence.isChinesePlaying = false
            notifyDataSetChanged()
            playSound(position, sentence.englishSpeakUrl, object : VoiceUtil.OnPlayStateListener {
                override fun onPlayComplete() {
                    sentence.isChinesePlaying = false
                    sentence.isEnglishPlaying = false
                    notifyDataSetChanged()
                }

                override fun onError() {
                    sentence.isChinesePlaying = false
                    sentence.isEnglishPlaying = false
                    notifyDataSetChanged()
                }

                override fun onPrepareFinish() {
                }
            })
        }
        holder.chn_speaker.tag = position
        // Mirrors the English handler with the flags swapped and chineseSpeakUrl as the source.
        holder.chn_speaker.setOnClickListener {
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                Toast.makeText(mContext, R.string.network_down, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            sentence.isEnglishPlaying = false
            sentence.isChinesePlaying = true
            notifyDataSetChanged()
            playSound(position, sentence.chineseSpeakUrl, object : VoiceUtil.OnPlayStateListener {
                override fun onPlayComplete() {
                    sentence.isChinesePlaying = false
                    sentence.isEnglishPlaying = false
                    notifyDataSetChanged()
                }

                override fun onError() {
                    sentence.isChinesePlaying = false
                    sentence.isEnglishPlaying = false
                    notifyDataSetChanged()
                }

                override fun onPrepareFinish() {
                }
            })
        }
        holder.chn_sentence.tag = position
        // Tapping the Chinese text acts exactly like tapping the Chinese speaker.
        holder.chn_sentence.setOnClickListener {
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                Toast.makeText(mContext, R.string.network_down, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            sentence.isEnglishPlaying = false
            sentence.isChinesePlaying = true
            notifyDataSetChanged()
            playSound(position, sentence.chineseSpeakUrl, object : VoiceUtil.OnPlayStateListener {
                override fun onPlayComplete() {
                    sentence.isChinesePlaying = false
                    sentence.isEnglishPlaying = false
                    notifyDataSetChanged()
                }

                override fun onError() {
                    sentence.isChinesePlaying = false
                    sentence.isEnglishPlaying = false
                    notifyDataSetChanged()
                }

                override fun onPrepareFinish() {
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return sentences.size
    }

    /**
     * Looks up the four views once per inflated item, and onBindViewHolder reuses them for each
     * row it binds.
     */
    inner class SentenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var eng_speaker: LottieAnimationView = itemView.findViewById(R.id.eng_speaker)
        var chn_speaker: LottieAnimationView = itemView.findViewById(R.id.chn_speaker)
        var eng_sentence: TextView = itemView.findViewById(R.id.sentence_eng)
        var chn_sentence: TextView = itemView.findViewById(R.id.sentence_chn)
    }
}
