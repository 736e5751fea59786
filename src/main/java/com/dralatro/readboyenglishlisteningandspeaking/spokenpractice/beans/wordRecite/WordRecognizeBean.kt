package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite

import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord
import com.dralatro.homework.bean.WordCompat

/**
 * A word of a recite group together with how far it got: recognizeState (0 not known, 1 known),
 * the word-practice answer and the listen-write answer.
 */
class WordRecognizeBean(record: UnitWordSpeakRecord) : WordCompat(record) {
    var recognizeState = 0
    var practiceResult: WordPractice.WordPracticeDetail? = null
    var listenWriteResult: WordListen.WordListenDetail? = null
}
