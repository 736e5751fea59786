package com.dralatro.rbvoicereview.constraint

/**
 * Audio file formats of the recordings; value is the file extension.
 */
enum class AudioTypeEnum(val value: String) {
    WAV("wav"),
    PCM("pcm"),
    MP3("mp3"),
}
