/*
 * Holds one looked-up word and its sound bytes; toString prints both fields.
 */
package com.dralatro.wordspell.mp3db;

/**
 * 单词拼读bean类，封装查询出来的单词信息
 *
 */
public class WordMp3Data {

    /**
     * 单词音频（经过Mp3Data.crypt解密后得到音频）
     */
    public byte[] sound;
    /**
     * 单词
     */
    public String word;

    @Override
    public String toString() {
        return "word = " +word+ "\n sound = " +sound;
    }
}
