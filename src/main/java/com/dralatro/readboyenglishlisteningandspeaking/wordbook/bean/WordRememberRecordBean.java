/*
 * Data holder for a word-practice record response. It carries an error number and a data block
 * holding a total count and a list of records, each with mode, stage, score, word, recording URL
 * and nested phonetic scores.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordbook.bean;

import java.util.ArrayList;

public class WordRememberRecordBean {

    public Data data;
    public int errno;

    public class Data {
        public int total;
        public ArrayList<WordRememberRecord> word_exercise_list;
    }

    public class WordRememberRecord {
        public int exercise_mode;
        public int stage;
        public int score;
        public int id;
        public String unit;
        public String uid;
        public String word_key;
        public String word;
        /**
         * Nested list, so each inner list holds the phonetic scores for one part of the word.
         */
        public ArrayList<ArrayList<PhoneticScore>> phonetic_score;
        public String my_voice_url;
    }

    public class PhoneticScore {
        public int score;
        public String phchar;
        public String ph2alpha;
    }

}
