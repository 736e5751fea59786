package com.dralatro.aivad

import android.content.Context
import com.dralatro.aivad.config.VadCfg
import kotlin.math.log10
import kotlin.math.sqrt

/**
 * Voice activity detection on 16-bit mono PCM frames.
 *
 * Each frame's level (RMS in dB below full scale) is compared with an adaptive noise floor,
 * started from the first frame after [reset]: a frame is loud when it is at least
 * mode.thresholdDb above the floor and above mode.minSpeechDb.
 * Speech starts after [ONSET_FRAMES] loud frames in a row and is still reported for
 * mode.hangoverMs after the last loud frame, so short pauses between words do not end it. The
 * floor follows quiet frames quickly downwards and slowly upwards, and creeps up even during
 * speech, so a steady noise that gets louder becomes the new floor instead of staying speech.
 *
 * [silenceMS] is the time since the last frame reported as speech, or since [reset] when there
 * was none yet; RBSingEngine ends a recording when it passes its front or back VAD time.
 */
class RbVad(context: Context, private val cfg: VadCfg) {

    private var noiseFloorDb = INITIAL_FLOOR_DB
    private var firstFrame = true
    private var loudFrames = 0
    private var hangoverLeftMs = 0.0
    private var inSpeech = false

    /**
     * Milliseconds of non-speech since the last speech frame (or since reset).
     */
    var silenceMS: Long = 0L
        private set

    private var silenceExactMs = 0.0

    fun reset() {
        noiseFloorDb = INITIAL_FLOOR_DB
        firstFrame = true
        loudFrames = 0
        hangoverLeftMs = 0.0
        inSpeech = false
        silenceExactMs = 0.0
        silenceMS = 0L
    }

    /**
     * Feeds one frame and tells whether it is speech.
     */
    fun onFrame(frame: ShortArray): Boolean {
        if (frame.isEmpty()) {
            return inSpeech
        }
        val frameMs = frame.size * 1000.0 / cfg.sampleRate.value
        val levelDb = levelDb(frame)
        if (firstFrame) {
            // The recording starts before the user speaks, so the first frame is taken as the
            // noise of the room; it is capped so speech right at the start is still heard.
            firstFrame = false
            noiseFloorDb = minOf(levelDb, INITIAL_FLOOR_DB)
        }
        val mode = cfg.mode
        val loud = levelDb >= noiseFloorDb + mode.thresholdDb && levelDb >= mode.minSpeechDb

        if (loud) {
            loudFrames++
        } else {
            loudFrames = 0
        }
        if (loudFrames >= ONSET_FRAMES || (inSpeech && loud)) {
            inSpeech = true
            hangoverLeftMs = mode.hangoverMs.toDouble()
        } else if (inSpeech) {
            hangoverLeftMs -= frameMs
            if (hangoverLeftMs <= 0) {
                inSpeech = false
            }
        }

        updateNoiseFloor(levelDb, loud)

        if (inSpeech) {
            silenceExactMs = 0.0
        } else {
            silenceExactMs += frameMs
        }
        silenceMS = silenceExactMs.toLong()
        return inSpeech
    }

    private fun updateNoiseFloor(levelDb: Double, loud: Boolean) {
        val rate = when {
            levelDb < noiseFloorDb -> FLOOR_FALL
            loud -> FLOOR_RISE_IN_SPEECH
            else -> FLOOR_RISE
        }
        noiseFloorDb += (levelDb - noiseFloorDb) * rate
        if (noiseFloorDb < MIN_LEVEL_DB) {
            noiseFloorDb = MIN_LEVEL_DB
        }
    }

    private fun levelDb(frame: ShortArray): Double {
        var sum = 0.0
        for (s in frame) {
            sum += s.toDouble() * s
        }
        val rms = sqrt(sum / frame.size)
        if (rms <= 0.0) {
            return MIN_LEVEL_DB
        }
        return maxOf(20 * log10(rms / FULL_SCALE), MIN_LEVEL_DB)
    }

    companion object {
        private const val FULL_SCALE = 32768.0
        private const val MIN_LEVEL_DB = -100.0
        private const val INITIAL_FLOOR_DB = -40.0
        private const val ONSET_FRAMES = 2
        private const val FLOOR_FALL = 0.3
        private const val FLOOR_RISE = 0.05
        private const val FLOOR_RISE_IN_SPEECH = 0.002
    }
}
