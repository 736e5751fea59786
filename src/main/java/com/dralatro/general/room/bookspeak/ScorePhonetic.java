package com.dralatro.general.room.bookspeak;

import com.dralatro.data.WordScorePhonetic;

/**
 * Score of one phonetic symbol of a word (phchar, score). A word's scores are kept as groups of
 * these, one group per pronunciation, in UnitWordSpeakRecord.phonetic_score.
 */
public class ScorePhonetic extends WordScorePhonetic {
}
