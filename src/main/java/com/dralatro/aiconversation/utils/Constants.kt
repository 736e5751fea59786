/*
 * Holds string keys shared across the app, plus small helpers that turn codes into Chinese display
 * labels. getFixGrade and getFixVolume, applied to one value, split it into a grade and a volume.
 * For the grade, pairs 2–3, 4–5 and onward map to one grade; for the volume, parity decides.
 */
package com.dralatro.aiconversation.utils

import kotlin.jvm.JvmStatic

class Constants {

    companion object {
        const val STATUS = "status"
        const val ID = "id"
        const val GRADE = "grade"

        const val RES_HOST = "https://contres.example"

        const val VOLUME = "volume"
        const val UNIT = "unit"
        const val THEME = "theme"
        const val BOOK = "book"

        @JvmStatic
        fun getBookNameByShort(shortName: String): String {
            // Known short codes map to their Chinese edition names; any other code, including an
            // empty one, is returned as given.
            var name = shortName
            when (shortName) {
                "PEP" -> name = "人教版"
                "FLTR3" -> name = "外研版三起"
                "HEJ" -> name = "冀教版"
                "LK" -> name = "鲁科版"
                "RJXQD" -> name = "人教新起点"
                "GD1" -> name = "粤人儿童版"
                "HNS" -> name = "湘少年儿童版"
            }
            return name
        }

        @JvmStatic
        fun getGradeString(grade: Int): String {
            // Grades 1 to 6 get their own label; 0, negatives and anything above 6 get the
            // all-grades label.
            var result = ""
            when (grade) {
                1 -> result = "一年级"
                2 -> result = "二年级"
                3 -> result = "三年级"
                4 -> result = "四年级"
                5 -> result = "五年级"
                6 -> result = "六年级"
                else -> result = "全部年级"
            }
            return result
        }

        @JvmStatic
        fun getVolumeString(volume: Int): String {
            // Only 1 gives the first-volume label; 2, 0 or any other value gives the second-volume
            // label.
            var result = ""
            if (volume == 1) {
                result = "上册"
            } else {
                result = "下册"
            }
            return result
        }

        @JvmStatic
        fun getFixGrade(grade: Int): Int {
            // Values with no branch, such as 0 or 13, keep the default 1, and 12 maps to itself
            // rather than following the pairing. For 7 this gives 4, while getFixVolume gives 2.
            var result = 1
            when (grade) {
                1 -> result = 1
                2 -> result = 2
                3 -> result = 2
                4 -> result = 3
                5 -> result = 3
                6 -> result = 4
                7 -> result = 4
                8 -> result = 5
                9 -> result = 5
                10 -> result = 6
                11 -> result = 6
                12 -> result = 12
            }
            return result
        }

        @JvmStatic
        fun getFixVolume(grade: Int): Int {
            // Parity alone decides the result: 7 gives 2, 8 gives 1, and 0 gives 1.
            var result = 1
            if (grade % 2 == 0) {
                result = 1
            } else {
                result = 2
            }
            return result
        }

        const val COUNT = "count"
        const val TIME = "t"

        const val DEVICE_ID = "device_id"
        const val SN = "sn"
        const val UID = "uid"
        const val DIALOGUE = "dialogue"
        const val SHOW_TITLE = "show_title"
        const val FROM_TYPE = "from_type"
        const val DATA = "data"
        const val AVG_SCORE = "avg_score"
        const val DIALOGUES = "dialogues"
        const val ENG = "eng"
        const val SENTENCES = "sentences"
        const val CHS = "chs"
        const val KEY_WORD = "key_word"
        const val KEY_SENTENCES = "key_sentences"
        const val TITLE = "title"
        const val SCORE = "sum_score"
        const val TID = "tid"
        const val DID = "did"
        const val ENG_SOUND = "eng_sound"
        const val CHS_SOUND = "chs_sound"
        const val GUIDE_SOUND = "guide_sound"
        const val WORDS = "words"
        const val GUIDE = "guide"
        const val DESCRIPTION = "description"
        const val RANKING = "ranking"
        /**
         * Holds the same string as GRADE, so either name reads the same key.
         */
        const val RANK_GRADE = "grade"
        const val RANK = "rank"
        const val AQ_TYPE = "aq_type"
        const val OK = "ok"
        const val REAL_NAME = "real_name"
        const val BOOK_NAME = "book_short_name"
        const val SELF = "self"
    }

}
