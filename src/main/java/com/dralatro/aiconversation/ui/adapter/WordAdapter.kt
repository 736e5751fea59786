/*
 * Shows a list of AiConversationWord items as rows with the word, its simple explanation, US and
 * UK pronunciation text and speaker buttons. Tapping a speaker plays that sound, and tapping a row
 * opens a paging detail dialog. Playback state lives on the word objects themselves, in
 * isUkPlaying and isUsPlaying. playSound and its callbacks set these flags, and onBindViewHolder
 * reads them to switch between the Lottie speaker animation and the pauser view. Each change calls
 * notifyDataSetChanged. setData must be called before any row appears, and forceStopSound silences
 * both the list and the detail pager.
 */
package com.dralatro.aiconversation.ui.adapter

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.dralatro.aiconversation.R
import com.dralatro.aiconversation.utils.DownloadUtil
import com.dralatro.aiconversation.utils.NetworkUtils
import com.dralatro.aiconversation.utils.VoiceUtil
import com.dralatro.general.bean.aiconversation.AiConversationWord
import java.io.File

/**
 * mContext is used to inflate rows, show toasts, check the network, download sounds and build the
 * detail dialog.
 */
class WordAdapter(val mContext: Context) : RecyclerView.Adapter<WordAdapter.WordViewHolder>() {

    /**
     * Stays null until setData is called. The listeners, stopSound and binding all read it.
     */
    private var mData : List<AiConversationWord>?= null
    /**
     * A value of -1 means no word has been played yet. playSound sets it before the download
     * starts so that stopSound can later clear that word's flags. Nothing resets it after playback
     * ends.
     */
    private var currentPlayingPos : Int = -1
    private val handler = Handler(Looper.getMainLooper())
    private var wordDialogShowListener : WordDialogShowListener?= null
    private var wordDetailDialog : AlertDialog?= null
    /**
     * A new pager adapter is created on each showWordDetail and kept after the dialog closes, so
     * forceStopSound can still reach it.
     */
    private var wordPagerAdapter : WordDetailPagerAdapter?= null

    fun setOnWordDialogShowListener(wordDialogShowListener: WordDialogShowListener){
        this.wordDialogShowListener = wordDialogShowListener
    }

    /**
     * Scales the view to 95% on press and back to 100% on release or cancel. The X and Y animators
     * are started separately.
     */
    protected fun setupViewClickAnimation(view: View) {
            view.setOnTouchListener { view, event ->
                    when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.95f).start()
                    ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.95f).start()
                }

                MotionEvent.ACTION_UP -> {
                    ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1f).start()
                    ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1f).start()
                }

                MotionEvent.ACTION_CANCEL -> {
                    ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1f).start()
                    ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1f).start()
                }
            }
            // Returning false leaves the touch unconsumed, so the view's click listener still
            // fires after the animation.
            false
        }
    }

    /**
     * Caches the row's child views once per holder so binding does not repeat findViewById.
     */
    inner class WordViewHolder(itemView : View): RecyclerView.ViewHolder(itemView) {
        var ukSpeakerLayout : LinearLayout = itemView.findViewById(R.id.uk_speaker_layout)
        var usSpeakerLayout : LinearLayout = itemView.findViewById(R.id.us_speaker_layout)
        var wordTv : TextView = itemView.findViewById(R.id.word)
        var translateTv : TextView = itemView.findViewById(R.id.translate)

        var us_pronounceTv : TextView = itemView.findViewById(R.id.us_pronounce)
        var uk_pronounceTv : TextView = itemView.findViewById(R.id.uk_pronounce)

        /**
         * The pauser view is visible while idle, and the Lottie speaker is visible only while that
         * accent is playing.
         */
        var us_pauser : View = itemView.findViewById(R.id.us_pauser)
        var uk_pauser : View = itemView.findViewById(R.id.uk_pauser)

        var us_speaker : LottieAnimationView = itemView.findViewById(R.id.us_speaker)
        var uk_speaker : LottieAnimationView = itemView.findViewById(R.id.uk_speaker)
    }


    /**
     * The tag is the position stored in onBindViewHolder. It is checked against the current list
     * size, so a list replaced since binding cannot cause an out-of-range read. Only a non-empty
     * US sound is played.
     */
    private var us_voice_listener = View.OnClickListener{ view ->
        val pos = view.tag as Int
        mData?.let {
            if (pos < it.size){
                val word = it[pos]
                if(!word.us_word_sound.isNullOrEmpty()){
                    playSound(word.us_word_sound!!,word,pos,false)
                }
            }
        }
    }

    /**
     * Same as the US listener, but it reads uk_word_sound and passes isUk = true.
     */
    private var uk_voice_listener = View.OnClickListener{ view ->
        val pos = view.tag as Int
        mData?.let {
            if (pos < it.size){
                val word = it[pos]
                if(!word.uk_word_sound.isNullOrEmpty()){
                    playSound(word.uk_word_sound!!,word,pos,true)
                }
            }
        }
    }

    private fun playSound(url : String,word: AiConversationWord,pos : Int,isUk : Boolean){

        // With no network, it shows a toast and returns before stopping the current sound or
        // touching any flags.
        if(!NetworkUtils.isNetworkConnected(mContext)){
            Toast.makeText(mContext, R.string.network_down, Toast.LENGTH_SHORT).show()
            return
        }

        // The listener's show callback runs on every playback attempt that passes the network
        // check, not only when the dialog opens.
        wordDialogShowListener?.onWordDialogShow()

        // The previous sound is stopped before currentPlayingPos changes, so its word's flags are
        // cleared rather than the new word's.
        stopSound()
        currentPlayingPos = pos
        // The cache name carries the accent prefix. For the word "apple", the UK file is
        // "uk_apple" and the US file is "us_apple", so the two never overwrite each other.
        DownloadUtil.get().downloadVoiceFile(mContext,url,if(isUk)"uk_${word.word}" else "us_${word.word}",object :
            DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File?) {
                // A null file ends here, so nothing plays and the flags stay as stopSound left
                // them.
                if(file == null){
                    return
                }

                // The flags flip only once the sound is prepared, so the animation starts when
                // audio is ready. Exactly one accent flag is true at a time.
                VoiceUtil.playVoiceWidthSoundPool(file.path,object : VoiceUtil.OnPlayStateListener{
                    override fun onPrepareFinish() {
                        if(isUk){
                            word.isUkPlaying = true
                            word.isUsPlaying = false
                        } else {
                            word.isUkPlaying = false
                            word.isUsPlaying = true
                        }
                        // The whole list is rebound because only the word object, not its row, is
                        // known here.
                        notifyDataSetChanged()
                    }

                    // Completion and error both clear both flags, returning the row to its idle
                    // look.
                    override fun onPlayComplete() {
                        word.isUkPlaying = false
                        word.isUsPlaying = false
                        notifyDataSetChanged()
                    }

                    override fun onError() {
                        word.isUkPlaying = false
                        word.isUsPlaying = false
                        notifyDataSetChanged()
                    }
                })
            }

            override fun onDownloading(progress: Int) {

            }

            // fall back to streaming the url directly
            override fun onDownloadFailed(e: Exception) {
                // These callbacks mirror the SoundPool path, so a row shows the same states
                // whichever way the sound plays.
                VoiceUtil.playMusic(mContext,url,false,object : VoiceUtil.OnPlayStateListener{
                    override fun onPrepareFinish() {
                        if(isUk){
                            word.isUkPlaying = true
                            word.isUsPlaying = false
                        } else {
                            word.isUkPlaying = false
                            word.isUsPlaying = true
                        }
                        notifyDataSetChanged()
                    }

                    override fun onPlayComplete() {
                        word.isUkPlaying = false
                        word.isUsPlaying = false
                        notifyDataSetChanged()
                    }

                    override fun onError() {
                        word.isUkPlaying = false
                        word.isUsPlaying = false
                        notifyDataSetChanged()
                    }
                })
            }

        })
    }

    /**
     * Stops VoiceUtil playback, then clears the flags of the word at currentPlayingPos if it is
     * still within the list. Other words' flags are left as they are.
     */
    private fun stopSound(){
        VoiceUtil.stopVoice()
        if(currentPlayingPos != -1){
            mData?.let {
                if(currentPlayingPos < it.size){
                    val word = it[currentPlayingPos]
                    word.isUsPlaying = false
                    word.isUkPlaying = false
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Stops the detail pager's sound first, then the list's. The pager step does nothing if no
     * detail dialog has been opened yet.
     */
    fun forceStopSound(){
        wordPagerAdapter?.stopSound()
        stopSound()
    }

    /**
     * The adapter keeps the given list and later writes playing flags directly onto its items.
     */
    fun setData(data: List<AiConversationWord>){
        this.mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_word,parent,false)
        return WordViewHolder(view)
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {

        mData?.let {
            // position is always below the list size, because getItemCount reports that size.
            val data = it[position]
            holder.wordTv.text = data.word
            holder.translateTv.text = data.simple_explain

            // check voice source
            if(data.us_word_sound.isNullOrEmpty() || data.us_word_sound == "https://content.example"){
                holder.us_speaker.visibility = View.INVISIBLE
                holder.usSpeakerLayout.setOnClickListener(null)
            } else {
                holder.usSpeakerLayout.tag = position
                holder.usSpeakerLayout.setOnClickListener(us_voice_listener)
            }

            if(data.uk_word_sound.isNullOrEmpty() || data.uk_word_sound == "https://content.example"){
                holder.uk_speaker.visibility = View.INVISIBLE
                holder.ukSpeakerLayout.setOnClickListener(null)
            } else {
                holder.ukSpeakerLayout.tag = position
                holder.ukSpeakerLayout.setOnClickListener(uk_voice_listener)
            }

            // GONE rather than INVISIBLE, so a missing pronunciation takes no space in the row.
            if(!data.us_bs.isNullOrEmpty()){
                holder.us_pronounceTv.visibility = View.VISIBLE
                holder.us_pronounceTv.text = "${data.us_bs}"
            } else {
                holder.us_pronounceTv.visibility = View.GONE
            }

            if(!data.uk_bs.isNullOrEmpty()){
                holder.uk_pronounceTv.visibility = View.VISIBLE
                holder.uk_pronounceTv.text = "${data.uk_bs}"
            } else {
                holder.uk_pronounceTv.visibility = View.GONE
            }

            // While idle, the animation is paused with progress 1f, so the speaker rests on its
            // final frame instead of wherever it stopped.
            if (data.isUkPlaying) {
                holder.uk_pauser.visibility = View.GONE
                holder.uk_speaker.visibility = View.VISIBLE
                holder.uk_speaker.playAnimation()
            } else {
                holder.uk_pauser.visibility = View.VISIBLE
                holder.uk_speaker.visibility = View.GONE
                holder.uk_speaker.pauseAnimation()
                holder.uk_speaker.progress = 1f
            }

            if (data.isUsPlaying) {
                holder.us_pauser.visibility = View.GONE
                holder.us_speaker.visibility = View.VISIBLE
                holder.us_speaker.playAnimation()
            } else {
                holder.us_pauser.visibility = View.VISIBLE
                holder.us_speaker.visibility = View.GONE
                holder.us_speaker.pauseAnimation()
                holder.us_speaker.progress = 1f
            }

            // The row's tag carries the position so the click opens the detail pager at this word.
            holder.itemView.tag = position
            holder.itemView.setOnClickListener { showWordDetail(it.tag as Int) }
        }
    }

    /**
     * The word's details (sounds, spelling, meanings) in a dialog that pages through the list,
     * opened at the tapped word. Closing it stops its sound.
     */
    private fun showWordDetail(pos: Int) {
        // With no data set, it returns without opening anything. Otherwise it stops the list's
        // sound first, so it cannot overlap the pager's audio.
        val words = mData ?: return
        stopSound()
        // Each opening builds a new pager adapter over the same list, replacing the one
        // forceStopSound would stop.
        wordPagerAdapter = WordDetailPagerAdapter(mContext, words)
        val pager = ViewPager2(mContext)
        pager.adapter = wordPagerAdapter
        // smoothScroll is false, so the pager jumps straight to the tapped word without animating
        // through the earlier pages.
        pager.setCurrentItem(pos, false)
        val frame = FrameLayout(mContext)
        // The height is 320dp converted to pixels. At a density of 2.0 this gives 640 px, and the
        // toInt() call truncates any fraction.
        frame.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            (320 * mContext.resources.displayMetrics.density).toInt()))
        // Dismissal stops the pager's sound and sends the hide callback, which pairs with the show
        // callback at the end of this method.
        wordDetailDialog = AlertDialog.Builder(mContext).setView(frame).setOnDismissListener {
            wordPagerAdapter?.stopSound()
            wordDialogShowListener?.onWordDialogHide()
        }.create()
        wordDetailDialog!!.show()
        // After showing, the window is widened to full screen width, and its height wraps the
        // fixed-height pager.
        wordDetailDialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        wordDialogShowListener?.onWordDialogShow()
    }

    override fun getItemCount(): Int {
        // This is 0 until setData is called, so nothing binds against a null list.
        return mData?.size ?: 0
    }

    /**
     * onWordDialogShow fires when the detail dialog opens and before each playback attempt that
     * has network. onWordDialogHide fires only when the detail dialog is dismissed.
     */
    interface WordDialogShowListener{
        fun onWordDialogShow()
        fun onWordDialogHide()
    }
}
