/*
 * Stateless helpers for string null and empty checks, a letter-to-index lookup, a signed serial
 * string, media duration lookup and a microphone probe. getSn builds its result from getSerialNum
 * and md5, and the string helpers build on isEmpty's rule.
 */
package com.dralatro.rbvoicereview.util

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Build
import com.orhanobut.logger.Logger
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest

object Util {

    /**
     * Returns the zero-based index of the uppercased input in the alphabet, so "c" gives 2 and a
     * non-letter gives -1.
     */
    fun letterToPosition(letter: String) : Int {
        val letterArr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        return letterArr.indexOf(letter.uppercase())
    }

    fun getMimeType(filePath: String?): String {
        val retriever = MediaMetadataRetriever()
        filePath?.let {
            try {
                retriever.setDataSource(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return "text/plain"
    }

    fun getSerialNum(context: Context): String {
        return context.packageName
    }
    fun getSn(context: Context): String {
        val model = Build.MODEL
        val serialNum = getSerialNum(context)
        // Hyphens are removed from the model so it cannot add extra fields to the hyphen-separated
        // result.
        val formattedModel = model.replace("-", "")
        val currentTime = System.currentTimeMillis()
        val randomNumber = (Math.random() * 100000).toInt()

        val keyPart = "YOUR_APP_ID"
        val signPart = "$keyPart$currentTime$randomNumber$serialNum$formattedModel"
        val signKey = "YOUR_SIGN_KEY"
        val signed = "$signPart$signKey"

        // Six fields: key, time in milliseconds, a random number from 0 to 99999, package name,
        // model, and the MD5 of the first five fields run together plus the sign key.
        val sn = "$keyPart-$currentTime-$randomNumber-$serialNum-$formattedModel-${md5(signed)}"

        return sn
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, or the input itself if
     * hashing throws.
     */
    private fun md5(string: String): String {
        return try {
            val instance = MessageDigest.getInstance("MD5")
            val digest = instance.digest(string.toByteArray(Charset.forName("UTF-8")))
            val sb = StringBuilder(40)
            for (b in digest) {
                // Masking maps a signed byte to 0..255, and values below 16 get a leading zero, so
                // 0x0A becomes "0a" and not "a".
                val i = b.toInt() and 0xFF
                if (i shr 4 == 0) {
                    sb.append("0")
                }
                sb.append(Integer.toHexString(i))
            }
            sb.toString()
        } catch (e: Exception) {
            string
        }
    }

    /**
     * The duration is in milliseconds, and 0 is returned when the key is absent or the source
     * cannot be read; the retriever is released on every path.
     */
    @Throws(IOException::class)
    fun getAudioDuration(filePath: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(filePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration?.toLong() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        } finally {
            retriever.release()
        }
    }

    @Throws(IOException::class)
    fun getAudioDuration(file: File): Long {
        return getAudioDuration(file.absolutePath)
    }

    /**
     * Treats null, the empty string and the literal text "null" as empty.
     */
    @JvmStatic
    fun isEmpty(value: String?): Boolean {
        return value == null || value == "" || "null" == value
    }

    @JvmStatic
    fun isNotEmpty(value: String?): Boolean {
        return !isEmpty(value)
    }

    @JvmStatic
    fun emptyIfNull(value: String?): String? {
        return if (isEmpty(value)) "" else value
    }

    @JvmStatic
    fun replaceIfEmpty(s: String?, replace: String?): String? {
        if (isEmpty(s)) {
            return replace
        }
        return s
    }

    /**
     * Builds a 44.1 kHz mono 16-bit recorder with the minimum buffer size, and returns true only
     * if it reaches STATE_INITIALIZED. Every exception gives false, and the recorder is released
     * in finally.
     */
    fun isAudioRecordAvailable(): Boolean {
        val minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        var audioRecord: AudioRecord? = null // 初始化为 null
        try {
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize
            )

            // 尝试初始化
            if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
                Logger.e("AudioRecord Initialization failed with state: ${audioRecord.state}")
                return false // 初始化失败是明确的不可用
            }

            return true

        } catch (e: SecurityException) {
            Logger.e("AudioRecord SecurityException: Permission denied.", e)
            return false // 权限被拒绝
        } catch (e: IllegalArgumentException) {
            Logger.e("AudioRecord IllegalArgumentException: Invalid parameters.", e)
            // 参数无效，基本配置错误
            return false
        } catch (e: Exception) { // 捕获其他可能的异常
            Logger.e("AudioRecord Exception: ${e.message}", e)
            return false
        } finally {
            // stop() 只能在已初始化的实例上调用
            audioRecord?.let {
                if (it.state == AudioRecord.STATE_INITIALIZED) {
                    it.stop()
                }
            }
            audioRecord?.release()
        }
    }

    /**
     * Needs one or more digits, so null, "", "-1" and "1.5" all give false.
     */
    fun isDigit(strNum: String?): Boolean {
        return strNum?.matches("\\d+".toRegex()) ?: false
    }

    /**
     * 给定一个字符串，判断是否包含至少一个特殊符号。
     * @param input 输入的字符串。
     * @return 如果包含特殊符号则返回true，否则返回false。
     */
    @JvmStatic
    fun containsSpecialSymbols(input: String): Boolean {
        // Only '-', ':', '@' and '+' count, so "a+b" matches but "a#b" does not.
        val regex = "[-:@+]".toRegex() // 正则表达式：特殊符号字符集
        return regex.containsMatchIn(input)
    }

    /**
     * Unlike replaceIfEmpty, only a real null is replaced, so "" and "null" pass through.
     */
    @JvmStatic
    fun replaceIfNull(s: String?, replace: String?): String? {
        if (s == null) {
            return replace
        }
        return s
    }
}
