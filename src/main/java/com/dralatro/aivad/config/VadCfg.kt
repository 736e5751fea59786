package com.dralatro.aivad.config

/**
 * Settings of an RbVad, built with [Builder]. Unset values default to 16 kHz, 512 and NORMAL.
 */
class VadCfg private constructor(
    val sampleRate: SampleRate,
    val frameSize: FrameSize,
    val mode: Mode,
) {

    class Builder {
        private var sampleRate = SampleRate.SAMPLE_RATE_16K
        private var frameSize = FrameSize.FRAME_SIZE_512
        private var mode = Mode.NORMAL

        fun sampleRate(sampleRate: SampleRate) = apply { this.sampleRate = sampleRate }

        fun frameSize(frameSize: FrameSize) = apply { this.frameSize = frameSize }

        fun mode(mode: Mode) = apply { this.mode = mode }

        fun build() = VadCfg(sampleRate, frameSize, mode)
    }
}
