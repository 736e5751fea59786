package com.dralatro.aivad.config

/**
 * Size of the recorder buffer handed to the VAD with each frame (RBSingEngine sets the recorder
 * buffer to this value). The VAD itself works with frames of any length.
 */
enum class FrameSize(val value: Int) {
    FRAME_SIZE_256(256),
    FRAME_SIZE_512(512),
    FRAME_SIZE_1024(1024),
}
