/*
 * Saves a downloaded recording to a given path as an RxJava subscriber, then wires it back into
 * the recite-sentence list. After the write, it stores the path in the sentence's my_sound_path,
 * may resume playback on this row, and saves the sentence through SpeakRecordHelper when the
 * adapter's invoke type is 1. Failures are only logged or printed.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter

import com.orhanobut.logger.Logger
import com.dralatro.general.bean.speakpractice.SentenceCompat
import com.dralatro.general.room.helper.SpeakRecordHelper
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemReciteSentenceBinding
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.ItemStatus
import okhttp3.ResponseBody
import rx.Subscriber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class DownloadMyVoiceSubscriber(private val filepath: String,
                                private val item: SentenceCompat,
                                private val adapter: ReciteSentenceAdapter,
                                private val position: Int,
                                private val binding: ItemReciteSentenceBinding?
) : Subscriber<ResponseBody>() {

    /**
     * The sentence's path is left unchanged here, so nothing plays for a failed download.
     */
    override fun onError(e: Throwable) {
        Logger.e(e,"requestResourceByPth: onError: ")
    }

    override fun onNext(responseBody: ResponseBody?) {
        var os: OutputStream? = null
        try {
            val file = File(filepath)
            // Missing parent directories and the file are created first so FileOutputStream can
            // open the path; an existing file is overwritten.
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

            // The path is set only when the write finished without throwing; a null body still
            // yields an empty file and a set path.
            item.my_sound_path = filepath
            // Playback resumes only if the adapter is still playing this voice and its focus is
            // still on this row.
            if (adapter.mStatus == ItemStatus.PLAYING_MY_VOICE) {
                if (adapter.mFocusIndex == position) {
                    adapter.playMyVoice(binding, position)
                }
            }
            if (adapter.mInvokeType == 1){
                SpeakRecordHelper.insertUnitSentence(item.toUntiSentence())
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
