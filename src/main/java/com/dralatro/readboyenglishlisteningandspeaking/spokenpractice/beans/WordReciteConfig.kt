/*
 * Holds one user's word-recite settings, defaulting to the full study type and 8 words. The
 * constants name the two study types.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans

/**
 * 单词快背配置
 */
class WordReciteConfig {

    companion object {
        /**
         * 默认的背诵数量
         */
        const val DEFAULT_WORD_NUM = 8

        /**
         * 全程
         */
        const val STUDY_TYPE_FULL = 1

        /**
         * 快速
         */
        const val STUDY_TYPE_QUICK = 2
    }

    var id: Long = 0
    var uid = ""
    var study_type = STUDY_TYPE_FULL
    var word_num = DEFAULT_WORD_NUM
}
