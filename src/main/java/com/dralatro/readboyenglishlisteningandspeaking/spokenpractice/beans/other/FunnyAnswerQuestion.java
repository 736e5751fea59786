/*
 * Models one multiple-choice word question. It can be built new from a type and a word, or rebuilt
 * from a saved record of an answered question. The record constructor maps the record's type,
 * copies the question text and options, finds the correct option by matching the word, restores
 * the chosen answer, and then picks pronunciation audio through setupQuestionVoice. toJson writes
 * the question back out as a JSON object.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.FunnyAnswerRecordDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunnyAnswerQuestion {
    /**
     * 词全->释义
     */
    public static final int TYPE_WORD_TO_EXPLAIN = 1;
    /**
     * 释义->词全
     */
    public static final int TYPE_EXPLAIN_TO_WORD = 2;
    /**
     * 所读单词无释义
     */
    public static final int TYPE_VOICE_TO_WORD = 3;
    /**
     * 所读单词有释义
     */
    public static final int TYPE_VOICE_TO_EXPLAIN = 4;

    public int type;
    public String question;
    public ArrayList<FunnyAnswerRecordDetail.Option> options;
    public int rightOptionIndex;
    /**
     * -1 marks that no option has been chosen. The no-arg and two-argument constructors leave it
     * at -1.
     */
    public int selectOptionIndex = -1;
    public String soundUrl;
    public String soundPath;
    public WordCompat word;

    public FunnyAnswerQuestion() {

    }

    /**
     * The sound fields stay null here until setupQuestionVoice is called on this question.
     */
    public FunnyAnswerQuestion(int type, WordCompat word) {
        this.type = type;
        this.word = word;
    }

    public FunnyAnswerQuestion(FunnyAnswerRecordDetail.Word recordWord, WordCompat word) {
        // Only the four known record types are mapped. Any other value leaves type at 0, which
        // matches none of the TYPE constants.
        if (recordWord.getType() == FunnyAnswerRecordDetail.TYPE_WORD_TO_EXPLAIN) {
            type = TYPE_WORD_TO_EXPLAIN;
        } else if (recordWord.getType() == FunnyAnswerRecordDetail.TYPE_EXPLAIN_TO_WORD) {
            type = TYPE_EXPLAIN_TO_WORD;
        } else if (recordWord.getType() == FunnyAnswerRecordDetail.TYPE_VOICE_TO_WORD) {
            type = TYPE_VOICE_TO_WORD;
        } else if (recordWord.getType() == FunnyAnswerRecordDetail.TYPE_VOICE_TO_EXPLAIN) {
            type = TYPE_VOICE_TO_EXPLAIN;
        }
        this.word = word;
        question = recordWord.getContent();
        options = recordWord.getOptions();
        // word, word.word, the record's option list and each option's word must all be non-null,
        // or a NullPointerException is thrown here or in the loop below.
        String wordLowerCase = this.word.word.toLowerCase();
        int index = -1;
        // The comparison ignores case and the first match wins. For example, word "Apple" with
        // options ["pear","apple","APPLE"] gives rightOptionIndex 1. If nothing matches, the index
        // stays -1.
        for (int i = 0; i < recordWord.getOptions().size(); i++) {
            if (recordWord.getOptions().get(i).getWord().toLowerCase().equals(wordLowerCase)) {
                index = i;
                break;
            }
        }
        rightOptionIndex = index;
        // The recorded answer becomes the selected index, so a rebuilt question shows the choice
        // that was made earlier.
        selectOptionIndex = recordWord.getResult();
        setupQuestionVoice(this, word);
    }

    /**
     * The preference is read from shared preferences on every call. The preferred accent falls
     * back to the other one when its value is empty by TextUtil.isNotEmpty. URL and path are
     * chosen separately. For example, with speak_type 1, an empty us_word_sound and a set
     * uk_word_sound, the UK URL is used while the path can still be the US one.
     */
    public static void setupQuestionVoice(FunnyAnswerQuestion question, WordCompat word) {
        // speak_type 1 prefers the American pronunciation
        if (AppSharedPreferencesHelper.getSynUnitSettingParams().speak_type == 1) {
            question.setSoundUrl(TextUtil.isNotEmpty(word.us_word_sound) ? word.us_word_sound : word.uk_word_sound);
            question.setSoundPath(TextUtil.isNotEmpty(word.us_word_sound_path) ? word.us_word_sound_path
                    : word.uk_word_sound_path);
        } else {
            question.setSoundUrl(TextUtil.isNotEmpty(word.uk_word_sound) ? word.uk_word_sound : word.us_word_sound);
            question.setSoundPath(TextUtil.isNotEmpty(word.uk_word_sound_path) ? word.uk_word_sound_path
                    : word.us_word_sound_path);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelectOptionIndex() {
        return selectOptionIndex;
    }

    public void setSelectOptionIndex(int selectOptionIndex) {
        this.selectOptionIndex = selectOptionIndex;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ArrayList<FunnyAnswerRecordDetail.Option> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<FunnyAnswerRecordDetail.Option> options) {
        this.options = options;
    }

    public int getRightOptionIndex() {
        return rightOptionIndex;
    }

    public void setRightOptionIndex(int rightOptionIndex) {
        this.rightOptionIndex = rightOptionIndex;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public WordCompat getWord() {
        return word;
    }

    public void setWord(WordCompat word) {
        this.word = word;
    }

    /**
     * selectOptionIndex, soundPath and word are not written. Each option is written as an object
     * with its word and content. A null question or soundUrl leaves that key out. On a JSON
     * error, the error is logged and whatever was already added is returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("question", question);
            object.put("rightOptionIndex", rightOptionIndex);
            object.put("soundUrl", soundUrl);
            JSONArray optionsArray = new JSONArray();
            // A null or empty options list still writes an empty array under "options".
            if (options != null && options.size() > 0) {
                for (FunnyAnswerRecordDetail.Option option : options) {
                    optionsArray.put(new JSONObject().put("word", option.getWord()).put("content", option.getContent()));
                }
            }
            object.put("options", optionsArray);
        } catch (JSONException e) {
            Logger.e(e, "TAG");
        }
        return object;
    }
}
