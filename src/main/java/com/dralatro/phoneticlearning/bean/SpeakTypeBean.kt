package com.dralatro.phoneticlearning.bean

/**
 * Phonetic homework courseware data: speak_type 0 is the British accent, any other value the
 * American one.
 */
data class SpeakTypeBean(
    val speak_type: Int
)
