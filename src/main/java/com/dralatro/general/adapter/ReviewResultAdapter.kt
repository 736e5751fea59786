/*
 * Shows a list of review results where only one row, the selected one, is expanded with its score
 * badge, dimension scores and play buttons. Tapping a row makes it the selection, stops playback
 * and rebinds every row. The two buttons play either the item's reference audio segments one after
 * another or the user's own recording, through a shared player. Files that are not yet on disk are
 * downloaded first, and their local paths are cached on the result object. Player and download
 * callbacks compare their captured position with the current `selection`, so a row the user has
 * left behind does not start playing or change icons.
 */
package com.dralatro.general.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist
import com.dralatro.baselibrary.widget.GetTouchTextListener
import com.dralatro.baselibrary.widget.TouchTextHandler
import com.dralatro.general.BaseApplication
import com.dralatro.general.DataHelper.Constant
import com.dralatro.general.R
import com.dralatro.general.activity.ReviewResultActivity
import com.dralatro.general.databinding.ItemReviewResultBinding
import com.dralatro.general.utils.DensityUtil
import com.dralatro.general.utils.FileDownloadUtil
import com.dralatro.general.utils.RBPlayerUtil
import com.dralatro.general.utils.ToastUtil
import java.io.File

/**
 * The `init` block runs `initShowText` on every item, so `data` must be filled in before the
 * adapter is built.
 */
class ReviewResultAdapter(private val context: Context, private var data: List<ReviewResultActivity.ReviewResult>) : BaseBindingAdapter() {

    val TAG = javaClass.name

    private val TYPE_AUDIO = 0x01
    internal val TYPE_USER = 0x02
    /**
     * Holds the source that last started playing (`TYPE_AUDIO` or `TYPE_USER`), or 0 when none
     * has. Together with `isPlaying`, it decides whether a tap stops the sound or switches source.
     */
    private var playType = 0
    @Volatile
    private var audioInner = 0
    @Volatile
    private var selection = 0
    private val mDownloader = FileDownloadUtil()
    private val fileRoot: String = (context.filesDir.toString() + File.separator) + "ReviewResult"
    private val player = RBPlayerUtil.getInstance()
    /**
     * Binding most recently bound for the selected row. Stop/play icon changes go through it, so
     * it must point at the row that is expanded.
     */
    internal var selectBinding: ItemReviewResultBinding? = null

    init {
        data.forEach {
            it.initShowText()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_review_result, parent, false)
        val binding = ItemReviewResultBinding.bind(itemView)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as ItemReviewResultBinding
        val result = data[position]
        // The position is kept on the view so the row click handler and download callbacks can
        // compare it with `selection`.
        binding.root.tag = position
        val builder = SpannableStringBuilder(result.score.toString() + "分")
        // Shrinks only the last character, the unit after the number, to 11dp. For a score of 85
        // the span covers index 2 to 3.
        builder.setSpan(AbsoluteSizeSpan(DensityUtil.dpToPx(11f)), builder.length - 1, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvContent.text = result.showText
        binding.tvScore.text = builder
        binding.tvScore.setTextColor(Constant.getScoreColor(result.score))
        binding.tvScore.visibility = if (result.type == ReviewResultActivity.PHASE) View.INVISIBLE else View.VISIBLE
        binding.tvDimensionArea.text = "准确度 ${result.accuracy}  流利度 ${result.fluency}  完整度 ${result.complete}"
        // The collapsed branch resets every expanded-only view, because a holder may come back
        // bound to what used to be the selected row.
        if (position == selection) {
            binding.root.background = createExpandBackground()
            selectBinding = binding
            binding.buttonArea.visibility = View.VISIBLE
            binding.imgScoreBottom.visibility = if (result.type == ReviewResultActivity.PHASE) View.INVISIBLE else View.VISIBLE
            binding.imgScoreBottom.setBackgroundResource(getScoreBottom(result.score))
            binding.tvDimensionArea.visibility = if (result.type == ReviewResultActivity.WORD || result.type == ReviewResultActivity.PHASE) View.GONE else View.VISIBLE
            binding.btnAudio.visibility = if (result.audioUrls.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        } else {
            binding.root.background = null
            binding.tvDimensionArea.visibility = View.GONE
            binding.buttonArea.visibility = View.GONE
            binding.imgScoreBottom.visibility = View.INVISIBLE
        }
        // Listeners are set again on every bind because a reused binding may have belonged to
        // another position.
        initEvent(binding)
        binding.btnAudio.isEnabled = !result.audioUrls.isNullOrEmpty()
        if (result.type != ReviewResultActivity.WORD) {
            setTouchTextListener(binding, position)
        }
    }

    private fun setTouchTextListener(binding: ItemReviewResultBinding, position: Int) {
        // Only the expanded row reacts to touches on its text, opening a word lookup. Other rows
        // have their touch handler removed.
        if (selection == position) {
            binding.tvContent.setOnTouchListener(TouchTextHandler(object : GetTouchTextListener {
                override fun onWordClicked(text: String) {
                    BaseApplication.getInstance().jumpToSearchWord(context, text)
                }
            }))
        } else {
            binding.tvContent.setOnTouchListener(null)
        }
    }

    private fun initEvent(binding: ItemReviewResultBinding?) {
        binding?.btnAudio?.setOnClickListener {
            // The fast-click guard uses the same `TAG` key for every button and row in the
            // adapter.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return@setOnClickListener
            }

            // A tap on the button that is already playing stops it. Otherwise icons are reset and
            // this source starts from segment 0.
            if (player.isPlaying() && playType == TYPE_AUDIO) {
                stopVoice()
            } else {
                audioInner = 0
                cancelAnimation()
                playAudio()
            }
        }

        binding?.btnUser?.setOnClickListener {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return@setOnClickListener
            }

            if (player.isPlaying() && playType == TYPE_USER) {
                stopVoice()
            } else {
                audioInner = 0
                cancelAnimation()
                playUser()
            }
        }
        binding?.root?.setOnClickListener {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return@setOnClickListener
            }
            // `stopVoice` runs before the rebind so the icons are reset on the old row's binding
            // before `selectBinding` moves to the new row.
            selection = binding.root.tag as Int
            stopVoice()
            notifyDataSetChanged()
        }
    }

    private fun playAudio() {
        // The position is captured so a late download callback can check whether this row is still
        // selected.
        val position = selection
        val result = data[position]
        if (result.audioUrls != null && audioInner < result.audioUrls!!.size) {
            // A cached path is used only if its file exists and is not empty. Otherwise the
            // segment is downloaded under a time-based file name.
            if (audioInner < result.audioPaths.size && !TextUtils.isEmpty(result.audioPaths[audioInner]) && BaseApplication.getInstance().isFileExistsNotEmpty(result.audioPaths[audioInner])) {
                playVoice(result.audioPaths[audioInner], position, TYPE_AUDIO)
            } else {
                downloadFile(result.audioUrls!![audioInner],System.currentTimeMillis().toString() + ".mp3") { path ->
                    if (audioInner < result.audioPaths.size) {
                        // The downloaded path replaces the entry at the current index, or is
                        // appended when the list is shorter.
                        result.audioPaths[audioInner] = path
                    } else {
                        result.audioPaths.add(path)
                    }
                    // Only play if the downloaded item is still the selected one
                    if (position == selectBinding?.root?.tag) {
                        playVoice(path, position, TYPE_AUDIO)
                    }
                }
            }
        }
    }

    private fun playUser() {
        val position = selection
        val result = data[position]
        // The recording is played from its local path if that file exists and is not empty.
        // Otherwise it is downloaded from `userUrl`, and when there is neither a short tip is
        // shown.
        if (!TextUtils.isEmpty(result.userPath) && BaseApplication.getInstance().isFileExistsNotEmpty(result.userPath)) {
            playVoice(result.userPath!!, position, TYPE_USER)
        } else if (result.userUrl != null) {
            downloadFile(result.userUrl,System.currentTimeMillis().toString() + ".mp3") { path ->
                result.userPath = path
                if (position == selectBinding?.root?.tag) {
                    playVoice(path, position, TYPE_USER)
                }
            }
        } else {
            ToastUtil.showShortTip("用户音频缺失")
        }
    }

    internal fun playVoice(filepath: String, position: Int, type: Int) {
        // Each call replaces the three listeners on the shared player. Each listener does nothing
        // once `selection` has moved away from `position`.
        player.setOnPreparedListener(MediaPlayer.OnPreparedListener {
            if (position != selection) {
                return@OnPreparedListener
            }
            it.start()
            playType = type
            selectBinding?.let {
                if (type == TYPE_AUDIO) {
                    it.btnAudio.setBackgroundResource(R.mipmap.icon_rr_stop)
                }
                if (type == TYPE_USER) {
                    it.btnUser.setBackgroundResource(R.mipmap.icon_rr_stop)
                }
            }
        })
        player.setOnCompletionListener(MediaPlayer.OnCompletionListener {
            if (position != selection) {
                return@OnCompletionListener
            }
            if (data[position].audioUrls != null) {
                // Continue with the next audio segment if any remain
                if (type == TYPE_AUDIO && audioInner < data[position].audioUrls!!.size - 1) {
                    audioInner++
                    playAudio()
                    return@OnCompletionListener
                }
                playType = 0
                cancelAnimation()
            }
        })
        // Returns true for the selected row, so the error counts as handled. A stale row returns
        // false, and the player then goes on to its completion callback.
        player.setOnErrorListener(MediaPlayer.OnErrorListener { mp, what, extra ->
            if (position != selection) {
                return@OnErrorListener false
            }
            playType = 0
            cancelAnimation()
            true
        })
        player.startPlay(filepath)
    }

    /**
     * Stops only when something is playing, but the icons are reset every time.
     */
    fun stopVoice() {
        if (player.isPlaying()) {
            player.stopPlay()
        }
        cancelAnimation()
    }

    private fun cancelAnimation() {
        selectBinding?.let {
            it.btnAudio.setBackgroundResource(R.mipmap.icon_rr_audio)
            it.btnUser.setBackgroundResource(R.mipmap.icon_rr_user)
        }
    }

    private fun downloadFile(url: String?, filename: String, success: ((path: String) -> Unit)?) {
        // A null URL is ignored, and the `success` callback is never called.
        if (url == null) {
            return
        }
        // Files are saved under `fileRoot` in the app's private files directory.
        val download = FileDownloadUtil.FileDownload(url, filename, fileRoot)
        mDownloader.setListener(object : FileDownloadUtil.OnDownloadListener {
            override fun progress(progress: Float) {
            }

            override fun onTaskStart(task: DownloadTask) {
            }

            override fun onTaskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: java.lang.Exception?,
                model: Listener4Assist.Listener4Model
            ) {
                // `success` is called only when the download ends as completed. Any other end
                // cause is dropped without telling the caller.
                if (cause===EndCause.COMPLETED) {
                    success?.invoke(task.file!!.absolutePath)
                }
            }

            override fun onDownloadStart() {
            }

            override fun onDownloadComplete(completeTask: MutableList<out DownloadTask>?, errorTask: MutableList<out DownloadTask>?) {

            }
        })
        mDownloader.startDownload(download)
    }

    private fun createExpandBackground(): Drawable {
        val drawable = GradientDrawable()
        // This is the light, 5dp-rounded fill that marks the expanded row.
        drawable.setColor(Color.parseColor("#F3F6FF"))
        drawable.cornerRadius = DensityUtil.dpToPx(5f).toFloat()
        return drawable
    }

    private fun getScoreBottom(score: Int): Int {
        // 80 to 100 gives the great badge and 60 to 79 the normal one. Any other value, including
        // below 0 or above 100, gives the bad badge; for example 79 shows the normal one.
        return if (score in 80..100) {
            R.mipmap.score_great_bottom
        } else if (score in 60..79) {
            R.mipmap.score_normal_bottom
        } else {
            R.mipmap.score_bad_bottom
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
