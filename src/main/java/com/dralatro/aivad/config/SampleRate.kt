package com.dralatro.aivad.config

/**
 * Sample rate of the PCM frames given to the VAD, in Hz.
 */
enum class SampleRate(val value: Int) {
    SAMPLE_RATE_8K(8000),
    SAMPLE_RATE_16K(16000),
    SAMPLE_RATE_32K(32000),
    SAMPLE_RATE_48K(48000),
}
