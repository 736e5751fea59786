/*
 * Saves one downloaded segment of a sentence's original audio to disk and hands it back to the
 * recite-sentence list. The response bytes are written to the given path, and the path is stored
 * at the segment's offset in eng_sound_path. A task on SettingsApp's thread pool then resumes
 * raw-voice playback of that segment if the adapter is still playing raw voice on this row. The
 * same task stores the sentence through SpeakRecordHelper when the invoke type is 1. Failures are
 * only logged or printed.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter

import com.orhanobut.logger.Logger
import com.dralatro.general.bean.speakpractice.SentenceCompat
import com.dralatro.general.room.helper.SpeakRecordHelper
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemReciteSentenceBinding
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.ItemStatus
import okhttp3.ResponseBody
import rx.Subscriber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class DownloadRowVoiceSubscriber(private val filepath: String,
                                 private val item: SentenceCompat,
                                 private val offset: Int,
                                 private val adapter: ReciteSentenceAdapter,
                                 private val position: Int,
                                 private val binding: ItemReciteSentenceBinding?
) : Subscriber<ResponseBody>() {
    override fun onError(e: Throwable) {
        Logger.e(e,"requestResourceByPth: onError: ")
    }

    override fun onNext(responseBody: ResponseBody?) {
        var os: OutputStream? = null
        try {
            val file = File(filepath)
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            os = FileOutputStream(file)
            if (responseBody != null) {
                os.write(responseBody.bytes())
            }
            os.flush()

            // offset selects which segment slot receives the path, and it is passed on to
            // playRawVoice.
            item.eng_sound_path[offset] = filepath
            // These checks run on a pool thread, so they see the adapter's status and focus when
            // the task runs, not at download time. Playback is skipped when binding is null.
            SettingsApp.THREAD_POOL.execute {
                if (adapter.mStatus == ItemStatus.PLAYING_RAW_VOICE) {
                    if (adapter.mFocusIndex == position) {
                        binding?.let { adapter.playRawVoice(it, position, offset) }
                    }
                }
                if (adapter.mInvokeType == 1){
                    SpeakRecordHelper.insertUnitSentence(item.toUntiSentence())
                }
            }

        }catch (e: Exception){
            e.printStackTrace()
        }finally {
            try {
                os?.close()
            } catch (ioException: IOException) {
                ioException.printStackTrace()
            }
        }
    }

    override fun onCompleted() {

    }
}
