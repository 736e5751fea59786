/*
 * Keeps one playback at a time for the whole app through getInstance and chooses the engine by
 * file extension. A pcm file is read in chunks on a background thread that feeds a streaming
 * AudioTrack. Any other file is prepared and started on the caller's thread by a MediaPlayer.
 * stopPlay cancels both paths by clearing the shared state: the pcm thread sees that it is no
 * longer current, and the MediaPlayer is stopped and released.
 */
package com.dralatro.rbvoicereview

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.orhanobut.logger.Logger
import com.dralatro.rbvoicereview.constraint.AudioTypeEnum
import java.io.File
import java.io.FileInputStream

/**
 * Plays back recordings. Raw .pcm files (16 kHz, 16 bit, mono, as recorded) are streamed through
 * an AudioTrack, every other file goes through a MediaPlayer. onComplete runs on the main thread
 * when the file has been played to its end or could not be played; it does not run when the
 * playback is stopped.
 */
class StreamAudioPlayer private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var mediaPlayer: MediaPlayer? = null

    /**
     * The thread streaming a pcm file; a thread stops as soon as it is no longer this one.
     */
    @Volatile
    private var pcmThread: Thread? = null

    val isPlaying: Boolean
        get() = pcmThread != null || (mediaPlayer?.isPlaying ?: false)

    /**
     * Starts playing path unless something is playing already.
     */
    fun play(path: String?, onComplete: () -> Unit) {
        // Skipping keeps a second request from cutting a playback short. onComplete is not run for
        // the skipped path.
        if (isPlaying) {
            Logger.w("StreamAudioPlayer is playing, skip $path")
            return
        }
        start(path, onComplete)
    }

    /**
     * Stops whatever is playing and plays path.
     */
    fun playWithInterrupt(path: String?, onComplete: () -> Unit) {
        stopPlay()
        start(path, onComplete)
    }

    fun stopPlay() {
        // Clearing the field is the stop signal for the pcm thread, which checks it before each
        // chunk and may write one more chunk before it ends.
        pcmThread = null
        mediaPlayer?.let {
            try {
                // stop throws IllegalStateException in some states, such as before prepare has
                // finished; the player is released either way.
                it.stop()
            } catch (e: IllegalStateException) {
                Logger.e(e, "stopPlay")
            }
            it.release()
        }
        mediaPlayer = null
    }

    private fun start(path: String?, onComplete: () -> Unit) {
        if (path == null || !File(path).exists()) {
            Logger.e("StreamAudioPlayer: file not found $path")
            // The callback is posted rather than called directly, so onComplete runs on the main
            // thread after play returns.
            mainHandler.post { onComplete() }
            return
        }
        // "a.pcm" goes to the AudioTrack path, while "a.wav" or "a.mp3" goes to MediaPlayer.
        if (path.endsWith(".${AudioTypeEnum.PCM.value}")) {
            playPcm(path, onComplete)
        } else {
            playFile(path, onComplete)
        }
    }

    private fun playFile(path: String, onComplete: () -> Unit) {
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            player.setDataSource(path)
            player.setOnCompletionListener {
                // The identity check keeps a callback from an older player from releasing or
                // clearing a newer one stored by a later play.
                if (mediaPlayer === it) {
                    it.release()
                    mediaPlayer = null
                }
                onComplete()
            }
            player.setOnErrorListener { mp, what, extra ->
                Logger.e("StreamAudioPlayer error $what $extra: $path")
                if (mediaPlayer === mp) {
                    mp.release()
                    mediaPlayer = null
                }
                onComplete()
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and onComplete runs once.
                true
            }
            // prepare blocks the calling thread until the file is ready. Failures land in the
            // catch, which releases the player and still reports completion.
            player.prepare()
            player.start()
        } catch (e: Exception) {
            Logger.e(e, "StreamAudioPlayer play $path")
            player.release()
            mediaPlayer = null
            mainHandler.post { onComplete() }
        }
    }

    private fun playPcm(path: String, onComplete: () -> Unit) {
        val minSize = AudioTrack.getMinBufferSize(
            SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        // getMinBufferSize returns a negative error code for unsupported parameters, and 4096
        // bytes are used in that case.
        val bufferSize = if (minSize > 0) minSize else 4096
        val thread = Thread {
            var track: AudioTrack? = null
            var finished = false
            try {
                track = AudioTrack(
                    AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM
                )
                track.play()
                FileInputStream(path).use { input ->
                    val buffer = ByteArray(bufferSize)
                    // The loop runs only while this thread is the registered one. stopPlay or a
                    // newer playPcm ends it without setting finished.
                    while (pcmThread === Thread.currentThread()) {
                        val read = input.read(buffer)
                        // read returns -1 at the end of the file, which is the normal completion.
                        if (read <= 0) {
                            finished = true
                            break
                        }
                        // In stream mode, write blocks until the track has room, which paces the
                        // loop to real-time playback.
                        track.write(buffer, 0, read)
                    }
                }
            } catch (e: Exception) {
                Logger.e(e, "StreamAudioPlayer pcm $path")
                finished = true
            } finally {
                // The track is stopped and released on every way out: at the end of the file, on
                // an error and on a stop request.
                track?.let {
                    try {
                        it.stop()
                    } catch (e: IllegalStateException) {
                        Logger.e(e, "StreamAudioPlayer pcm stop")
                    }
                    it.release()
                }
            }
            // Only a thread that is still current clears the field and reports, so a stopped or
            // replaced thread never clears a newer playback or calls onComplete.
            if (finished && pcmThread === Thread.currentThread()) {
                pcmThread = null
                mainHandler.post { onComplete() }
            }
        }
        // The thread is registered before it starts, so it finds itself current on its first
        // check.
        pcmThread = thread
        thread.start()
    }

    companion object {
        private const val SAMPLE_RATE = 16000

        @Volatile
        private var instance: StreamAudioPlayer? = null

        @JvmStatic
        fun getInstance(): StreamAudioPlayer {
            return instance ?: synchronized(this) {
                instance ?: StreamAudioPlayer().also { instance = it }
            }
        }
    }
}
