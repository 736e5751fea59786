package com.dralatro.aivad.config

/**
 * Aggressiveness of the VAD, from NORMAL (reports speech most readily) to VERY_AGGRESSIVE (needs
 * the loudest speech and the shortest hangover).
 *
 * @property thresholdDb how far above the noise floor a frame must be to count as speech
 * @property minSpeechDb the level, in dB below full scale, that speech must reach in any case
 * @property hangoverMs how long speech is still reported after the last loud frame
 */
enum class Mode(val thresholdDb: Double, val minSpeechDb: Double, val hangoverMs: Int) {
    NORMAL(6.0, -50.0, 300),
    LOW_BITRATE(8.0, -47.0, 250),
    AGGRESSIVE(10.0, -44.0, 200),
    VERY_AGGRESSIVE(12.0, -41.0, 150),
}
