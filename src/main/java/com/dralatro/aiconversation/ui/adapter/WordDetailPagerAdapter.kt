/*
 * Binds a list of words into pages showing American and British phonetics with speaker buttons, an
 * animated spelling view, up to four explanations and a word-book toggle. The look of each page
 * comes from playing flags stored on the word objects themselves. playSound clears them, starts
 * audio, sets the matching flag once playback is ready and clears it on completion or error,
 * calling notifyDataSetChanged after each change so onBindViewHolder redraws the speakers.
 * American and British audio is downloaded to a local file and played through SoundPool, with
 * streaming as the fallback when the download fails, while spelling and sentence audio are
 * streamed directly. stopSound halts playback and clears the flags of the word last played.
 */
package com.dralatro.aiconversation.ui.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.dralatro.aiconversation.R
import com.dralatro.aiconversation.spellutils.WordSpellView
import com.dralatro.aiconversation.utils.DownloadUtil
import com.dralatro.aiconversation.utils.NetworkUtils
import com.dralatro.aiconversation.utils.VoiceUtil
import com.dralatro.aiconversation.utils.WordBookInfoUtils
import com.dralatro.general.bean.aiconversation.AiConversationWord

import java.io.File

import org.json.JSONArray

/**
 * The playing flags that binding reads live on the elements of words, so playback state belongs to
 * the list items rather than to the view holders.
 */
class WordDetailPagerAdapter(var mContext : Context, var words : List<AiConversationWord>) :
    RecyclerView.Adapter<WordDetailPagerAdapter.WordPagerHolder>() {

    /**
     * Voice type codes passed to playSound: US and UK take the download-then-SoundPool path and
     * choose the file-name prefix, while SPELL and SENTENCE are streamed and choose which flag is
     * set when ready.
     */
    var VOICE_TYPE_US = 0
    val VOICE_TYPE_UK = 1
    val VOICE_TYPE_SPELL = 2
    val VOICE_TYPE_SENTENCE = 3

    /**
     * Index of the word last passed to playSound; stopSound clears flags only on this word, so
     * starting playback on another page moves it.
     */
    var currentPlayPos = 0

    /**
     * Looks up each child view once per inflated page so later binds reuse the same references.
     */
    inner class WordPagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dialog_us_speaker : ImageView
        val dialog_us_pronounce : TextView
        val space1 : View
        val space0 : View
        val dialog_uk_speaker : ImageView
        val dialog_uk_pronounce : TextView
        val pronounce_speaker : ImageView
        val pronounce_explain_sepll : WordSpellView
        val explain_container : LinearLayout
        val markWord : TextView

        init {
            dialog_us_speaker = itemView.findViewById(R.id.dialog_us_speaker)
            dialog_us_pronounce = itemView.findViewById(R.id.dialog_us_pronounce)
            space1 = itemView.findViewById(R.id.sapce_1)
            space0 = itemView.findViewById(R.id.sapce_0)
            dialog_uk_speaker = itemView.findViewById(R.id.dialog_uk_speaker)
            dialog_uk_pronounce = itemView.findViewById(R.id.dialog_uk_pronounce)
            pronounce_speaker = itemView.findViewById(R.id.pronounce_speaker)
            pronounce_explain_sepll = itemView.findViewById(R.id.pronounce_explain_spell)
            explain_container = itemView.findViewById(R.id.explain_container)
            markWord = itemView.findViewById(R.id.mark_word)
        }
    }

    /**
     * Passing the parent with attach set to false gives the page layout params from the parent
     * while leaving RecyclerView to add the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordPagerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.widget_dialog_word_item, parent, false)
        return WordPagerHolder(view)
    }

    override fun getItemCount(): Int {
        return words.size
    }

    override fun onBindViewHolder(holder: WordPagerHolder, pos: Int) {
        val word = words.get(pos)
        // Holders are reused, so each branch below resets visibility and listeners instead of
        // relying on layout defaults. A sound value equal to the base string that spelling paths
        // are appended to counts as no audio, the same as an empty value.
        if (TextUtils.isEmpty(word.us_word_sound) || word.us_word_sound.equals("https://contres.example")) {
            holder.dialog_us_speaker.visibility = View.GONE
            holder.dialog_us_pronounce.setOnClickListener(null)
            holder.space0.visibility = View.GONE
        } else {
            holder.dialog_us_speaker.visibility = View.VISIBLE
            holder.space0.visibility = View.VISIBLE
            // The animated drawable is set and started only while the word's US flag is on;
            // otherwise the static icon is put in its place.
            if (word.isUsPlaying) {
                holder.dialog_us_speaker.setImageDrawable(mContext.getDrawable(R.drawable.voice_playing_left))
                val drawable1 = holder.dialog_us_speaker.getDrawable()
                var anim1 = drawable1 as AnimationDrawable
                anim1.start()
            } else {
                holder.dialog_us_speaker.setImageDrawable(mContext.getDrawable(R.mipmap.voice_icon_2))
            }

            // The position is stored in the tag and read back at click time, so playSound receives
            // the index this view was last bound to; the word itself is captured by the lambda.
            holder.dialog_us_speaker.setTag(pos)
            holder.dialog_us_speaker.setOnClickListener {
                playSound(it.getTag() as Int, word, word!!.us_word_sound, VOICE_TYPE_US)
            }

            holder.dialog_us_pronounce.setTag(pos)
            holder.dialog_us_pronounce.setOnClickListener {
                playSound(it.getTag() as Int, word, word!!.us_word_sound, VOICE_TYPE_US)
            }
        }
        // With a US phonetic the label shows prefix plus phonetic. Without one it still shows the
        // bare prefix when the speaker is visible, so there is something to tap, and it is hidden
        // only when there is neither audio nor phonetic. Example: us_bs empty with a sound present
        // gives a label holding only the prefix.
        if (!TextUtils.isEmpty(word.us_bs)) {
            holder.dialog_us_pronounce.visibility = View.VISIBLE
            holder.dialog_us_pronounce.setText("美  " + word.us_bs)
            holder.space0.visibility = View.VISIBLE
        } else {
            if (holder.dialog_us_speaker.visibility == View.VISIBLE) {
                holder.dialog_us_pronounce.visibility = View.VISIBLE
                holder.dialog_us_pronounce.setText("美")
                holder.space0.visibility = View.VISIBLE
            } else {
                holder.dialog_us_pronounce.visibility = View.GONE
            }
        }

        // Unlike the US block, the UK icon is chosen before the audio check, so a drawable is set
        // even when the speaker ends up hidden.
        if (word.isUkPlaying) {
            holder.dialog_uk_speaker.setImageDrawable(mContext.getDrawable(R.drawable.voice_playing_left))
            val drawable = holder.dialog_uk_speaker.getDrawable()
            var anim = drawable as AnimationDrawable
            anim.start()
        } else {
            holder.dialog_uk_speaker.setImageDrawable(mContext.getDrawable(R.mipmap.voice_icon_2))
        }
        if (TextUtils.isEmpty(word.uk_word_sound) || word.uk_word_sound.equals("https://contres.example")) {
            // INVISIBLE rather than GONE keeps the UK speaker's space in the row, whereas the
            // missing US speaker collapses.
            holder.dialog_uk_speaker.visibility = View.INVISIBLE
            holder.dialog_uk_pronounce.setOnClickListener(null)
            holder.space1.visibility = View.GONE
        } else {
            holder.dialog_uk_speaker.visibility = View.VISIBLE
            holder.space1.visibility = View.VISIBLE
            holder.dialog_uk_speaker.setTag(pos)
            holder.dialog_uk_speaker.setOnClickListener {
                playSound(
                    it.getTag() as Int, word, word!!.uk_word_sound,
                    VOICE_TYPE_UK
                )
            }

            holder.dialog_uk_pronounce.setTag(pos)
            holder.dialog_uk_pronounce.setOnClickListener {
                playSound(
                    it.getTag() as Int, word, word!!.uk_word_sound,
                    VOICE_TYPE_UK
                )
            }
        }

        // Same rule as the US label: phonetic after the prefix, the prefix alone when only audio
        // exists, hidden when there is neither.
        if (!TextUtils.isEmpty(word.uk_bs)) {
            holder.dialog_uk_pronounce.setText("英  " + word.uk_bs)
            holder.dialog_uk_pronounce.visibility = View.VISIBLE
        } else {
            if (holder.dialog_uk_speaker.visibility == View.VISIBLE) {
                holder.dialog_uk_pronounce.setText("英  ")
                holder.dialog_uk_pronounce.visibility = View.VISIBLE
            } else {
                holder.dialog_uk_pronounce.visibility = View.GONE
            }
        }

        // While spelling plays, the spell view is reset, given the word and its spelling subtitles
        // through parserLrc, and started with starShow; when not playing it is cleared and marked
        // complete.
        if (word.is_spell_playing) {
            holder.pronounce_speaker.setImageDrawable(mContext.getDrawable(R.drawable.voice_playing_left))
            val drawable = holder.pronounce_speaker.getDrawable()
            var anim = drawable as AnimationDrawable
            anim.start()

            holder.pronounce_explain_sepll.setComplete(false)
            holder.pronounce_explain_sepll.clearContent()
            holder.pronounce_explain_sepll.setWordData(word.word)
            holder.pronounce_explain_sepll.parserLrc(word.subtitlesSpelling)
            holder.pronounce_explain_sepll.starShow()
        } else {
            holder.pronounce_speaker.setImageDrawable(mContext.getDrawable(R.mipmap.voice_icon_2))
            holder.pronounce_explain_sepll.clearContent()
            holder.pronounce_explain_sepll.setComplete(true)
        }

        // 拼读
        if (!TextUtils.isEmpty(word.subtitlesSpelling)) {
            // The spell view is shown whenever spelling subtitles exist, but it only becomes
            // tappable when a spelling audio path also exists; the full URL is the base string
            // followed by that path. Without a path the speaker stays visible and both listeners
            // are cleared, so a reused holder does not keep the click of an earlier word.
            holder.pronounce_explain_sepll.visibility = View.VISIBLE
            holder.pronounce_explain_sepll.clearContent()
            holder.pronounce_explain_sepll.setWordData(word.word)
            if (!TextUtils.isEmpty(word.subtitlesSpellingUrl)) {
                holder.pronounce_explain_sepll.parserLrc(word.subtitlesSpelling)
                holder.pronounce_speaker.visibility = View.VISIBLE
                holder.pronounce_speaker.setTag(pos)
                holder.pronounce_speaker.setOnClickListener {
                    playSound(
                        it.getTag() as Int, word,
                        "https://contres.example" + word.subtitlesSpellingUrl,
                        VOICE_TYPE_SPELL
                    )
                }

                holder.pronounce_explain_sepll.setTag(pos)
                holder.pronounce_explain_sepll.setOnClickListener {
                    playSound(
                        it.getTag() as Int, word,
                        "https://contres.example" + word.subtitlesSpellingUrl,
                        VOICE_TYPE_SPELL
                    )
                }
            } else {
                holder.pronounce_speaker.visibility = View.VISIBLE
                holder.pronounce_speaker.setOnClickListener(null)
                holder.pronounce_explain_sepll.setOnClickListener(null)
            }
        } else {
            holder.pronounce_speaker.visibility = View.GONE
            holder.pronounce_explain_sepll.visibility = View.GONE
        }

        // 释义
        if (TextUtils.isEmpty(word.explain) || word.explain.equals("[]")) {
            // An empty explanation or an empty JSON array falls back to a single row with the tip
            // hidden, showing simple_explain or, when that is empty too, the no-explanation
            // string.
            holder.explain_container.removeAllViews()
            // Inflated without a parent, so the root layout params from the XML are dropped and
            // the container supplies its own defaults when the row is added.
            var explain_view = LayoutInflater.from(mContext).inflate(R.layout.word_explain_type_layout, null, false)
            explain_view.findViewById<TextView>(R.id.tip).visibility = View.GONE
            if (TextUtils.isEmpty(word.simple_explain)) {
                explain_view.findViewById<TextView>(R.id.explain).setText(mContext.getString(R.string.no_explain_tip))
            } else {
                explain_view.findViewById<TextView>(R.id.explain).setText(word.simple_explain)
            }
            holder.explain_container.addView(explain_view)
        } else {
            // The word service sends the meaning as plain text ("n. 书桌"), which is one
            // explanation; a JSON array holds several.
            val explains = if (word.explain.trim().startsWith("[")) JSONArray(word.explain) else JSONArray().put(word.explain)
            // Rows are replaced only when there is at least one entry; an array that parses to
            // nothing adds no rows.
            if (explains.length() > 0) {
                holder.explain_container.removeAllViews()
                var size = explains.length()
                // show at most 4 explanations
                if (explains.length() > 4) {
                    size = 4
                }

                // Example: six entries cap size at 4, so the loop runs i = 0 to 3 and the last two
                // are not shown.
                for (i in 0..(size - 1)) {
                    val explain = explains.optString(i)
                    // Splitting happens on every dot: "n. 书桌" gives ["n", " 书桌"], so the part of
                    // speech goes in the tip and the meaning, with its leading space, beside it.
                    // Text with no dot or with several dots, such as "v. e.g. x", is shown whole
                    // with the tip hidden.
                    val explain_arr = explain.split(".")
                    if (explain_arr.size == 2) {
                        val explain_view = LayoutInflater.from(mContext).inflate(
                            R.layout.word_explain_type_layout,
                            null,
                            false
                        )
                        explain_view.findViewById<TextView>(R.id.tip).setText(explain_arr.get(0))
                        explain_view.findViewById<TextView>(R.id.explain).setText(explain_arr.get(1))
                        holder.explain_container.addView(explain_view)
                    } else {
                        val explain_view = LayoutInflater.from(mContext).inflate(
                            R.layout.word_explain_type_layout,
                            null,
                            false
                        )
                        explain_view.findViewById<TextView>(R.id.tip).visibility = View.GONE
                        explain_view.findViewById<TextView>(R.id.explain).setText(explain)
                        holder.explain_container.addView(explain_view)
                    }
                }
            }
        }

        // Word-book membership is read once per bind and captured by the click lambda; after a
        // toggle, notifyDataSetChanged rebinds the page, which refreshes the label, the alpha and
        // the captured value.
        val isExist = WordBookInfoUtils.queryIsExist(mContext, word.word)
        if (isExist!!) {
            holder.markWord.setText(mContext.getString(R.string.already_add_word_book))
            holder.markWord.setAlpha(0.3f)
        } else {
            holder.markWord.setText(mContext.getString(R.string.add_word_book))
            holder.markWord.setAlpha(1f)
        }
        holder.markWord.setOnClickListener {
            // When the word-book app is installed, a tap deletes or adds the word according to the
            // membership read at bind; otherwise it starts the download of that app.
            if (WordBookInfoUtils.checkIsInstall(mContext, WordBookInfoUtils.packageName)) {
                if (isExist!!) {
                    WordBookInfoUtils.delete(mContext, word.word)
                    Toast.makeText(mContext, R.string.delete_suc, Toast.LENGTH_SHORT).show()
                } else {
                    WordBookInfoUtils.add(mContext, word.word, 0)
                    Toast.makeText(mContext, R.string.add_suc, Toast.LENGTH_SHORT).show()
                }
                notifyDataSetChanged()
            } else {
                WordBookInfoUtils.downloadApp(mContext)
            }
        }
        // Installed on every bind, and it replaces any touch listener the reused holder already
        // had.
        setupViewClickAnimation(holder.markWord)
    }

    /**
     * Shrinks the view to 95% on press and returns it to full size on release or cancel, with a
     * separate animator for each axis; other touch actions leave the scale unchanged.
     */
    private fun setupViewClickAnimation(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 按下时缩小
                    ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.95f).start()
                    ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.95f).start()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 释放时恢复
                    ObjectAnimator.ofFloat(v, "scaleX", 0.95f, 1.0f).start()
                    ObjectAnimator.ofFloat(v, "scaleY", 0.95f, 1.0f).start()
                }
            }
            false // 不消费事件，点击事件仍会执行
        }
    }

    /**
     * Stops the player, then clears all four flags on the last-played word so its page rebinds
     * with static icons. When currentPlayPos is at or past the end of the list, only the audio is
     * stopped.
     */
    fun stopSound() {
        VoiceUtil.stopVoice()
        if (currentPlayPos < words.size) {
            val word = words.get(currentPlayPos)
            word.isUkPlaying = false
            word.isUsPlaying = false
            word.is_spell_playing = false
            word.is_sentence_playing = false
            notifyDataSetChanged()
        }
    }

    /**
     * When offline it only shows a toast, leaving currentPlayPos and all flags as they were.
     * Otherwise it records the position, clears the word's flags and rebinds before starting
     * audio. The matching flag is set only in onPrepareFinish, so the animation begins when sound
     * is ready rather than at the tap.
     */
    fun playSound(pos: Int, word: AiConversationWord, url : String, type: Int) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.network_down, Toast.LENGTH_SHORT).show()
            return
        }
        currentPlayPos = pos

        word.is_sentence_playing = false
        word.is_spell_playing = false
        word.isUsPlaying = false
        word.isUkPlaying = false
        notifyDataSetChanged()

        // Spelling and sentence audio are streamed straight from url, and the return keeps them
        // off the download path below.
        if (type != VOICE_TYPE_UK &&  type != VOICE_TYPE_US) {
            VoiceUtil.playMusic(mContext, url, false, object : VoiceUtil.OnPlayStateListener {
                override fun onPrepareFinish() {
                    if (type == VOICE_TYPE_US) {
                        word.isUsPlaying = true
                    } else if (type == VOICE_TYPE_UK) {
                        word.isUkPlaying = true
                    } else if (type == VOICE_TYPE_SPELL) {
                        word.is_spell_playing = true
                    } else if (type == VOICE_TYPE_SENTENCE) {
                        word.is_sentence_playing = true
                    }
                    notifyDataSetChanged()
                }

                // Completion and error both clear every flag, so the icons go back to static after
                // either outcome.
                override fun onPlayComplete() {
                    word.is_sentence_playing = false
                    word.is_spell_playing = false
                    word.isUsPlaying = false
                    word.isUkPlaying = false
                    notifyDataSetChanged()
                }

                override fun onError() {
                    word.is_sentence_playing = false
                    word.is_spell_playing = false
                    word.isUsPlaying = false
                    word.isUkPlaying = false
                    notifyDataSetChanged()
                }
            })
            return
        }
        // US and UK audio is saved under a name built from a voice prefix and the word; for
        // example, UK audio for "desk" uses "uk_desk". Any type other than UK gets the "us_"
        // prefix.
        DownloadUtil.get().downloadVoiceFile(mContext, url, (if (type ==  VOICE_TYPE_UK) "uk_" else "us_") + word.word,
            object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(file: File?) {
                    // A null file ends the attempt quietly: no audio plays and no flag is set.
                    file?.let {
                        // The downloaded file is played through SoundPool by its path; only the US
                        // or UK flag can be set here because only those types reach this path.
                        VoiceUtil.playVoiceWidthSoundPool(it.path, object : VoiceUtil.OnPlayStateListener {
                            override fun onPrepareFinish() {
                                if (type == VOICE_TYPE_US) {
                                    word.isUsPlaying = true
                                } else if (type == VOICE_TYPE_UK) {
                                    word.isUkPlaying = true
                                }
                                notifyDataSetChanged()
                            }
                            override fun onPlayComplete() {
                                word.is_sentence_playing = false
                                word.is_spell_playing = false
                                word.isUsPlaying = false
                                word.isUkPlaying = false
                                notifyDataSetChanged()
                            }
                            override fun onError() {
                                word.is_sentence_playing = false
                                word.is_spell_playing = false
                                word.isUsPlaying = false
                                word.isUkPlaying = false
                                notifyDataSetChanged()
                            }
                        })
                    }
                }

                // Download progress is not shown.
                override fun onDownloading(progress: Int) {
                }

                // A failed download falls back to streaming the same url, using the same flag
                // handling as the SoundPool path.
                override fun onDownloadFailed(e: Exception) {
                    VoiceUtil.playMusic(mContext, url, false, object : VoiceUtil.OnPlayStateListener {
                        override fun onPrepareFinish() {
                            if (type == VOICE_TYPE_US) {
                                word.isUsPlaying = true
                            } else if (type == VOICE_TYPE_UK) {
                                word.isUkPlaying = true
                            }
                            notifyDataSetChanged()
                        }

                        override fun onPlayComplete() {
                            word.is_sentence_playing = false
                            word.is_spell_playing = false
                            word.isUsPlaying = false
                            word.isUkPlaying = false
                            notifyDataSetChanged()
                        }

                        override fun onError() {
                            word.is_sentence_playing = false
                            word.is_spell_playing = false
                            word.isUsPlaying = false
                            word.isUkPlaying = false
                            notifyDataSetChanged()
                        }
                    })
                }

            })
    }
}
