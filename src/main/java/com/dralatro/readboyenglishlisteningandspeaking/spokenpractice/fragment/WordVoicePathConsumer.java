/*
 * Receives the saved recording path for one word, stores it on that word's entry in the fragment's
 * list, and plays it if that word is still the one shown.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import com.dralatro.homework.bean.WordCompat;

import java.util.function.Consumer;

class WordVoicePathConsumer implements Consumer<String> {
    final UnitRawWordFragment fragment;
    final WordCompat word;

    WordVoicePathConsumer(final UnitRawWordFragment fragment, final WordCompat word) {
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    public void accept(String s) {
        if (fragment.mData == null || fragment.mData.isEmpty()) {
            return;
        }

        // Only the first entry with the same word text gets the path.
        for (WordCompat wordCompat : fragment.mData) {
            if (word.word.equals(wordCompat.word)) {
                wordCompat.my_voice_path = s;
                break;
            }
        }
        // The size check keeps the index in range, and playback happens only if the word on screen
        // is still the recorded one.
        if (fragment.mData.size() > fragment.mCurrentIndex
                && word.word.equals(fragment.mData.get(fragment.mCurrentIndex).word)) {
            fragment.playMyVoice(s);
        }
    }
}
