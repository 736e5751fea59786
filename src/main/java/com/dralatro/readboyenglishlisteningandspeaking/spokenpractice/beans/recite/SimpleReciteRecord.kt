package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite

/**
 * The latest recite score of one unit.
 */
class SimpleReciteRecord {
    var unit_id: String? = ""
    var score: Int = 0
}
