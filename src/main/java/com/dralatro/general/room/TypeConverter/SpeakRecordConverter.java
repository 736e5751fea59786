/*
 * Converts the speaking-record data types to JSON strings and back, with one to-string and one
 * from-string method per type, all through the shared Gson returned by GsonInstance. Each
 * from-string method builds a TypeToken so Gson knows the full generic type, including the element
 * type of lists, which erasure would otherwise hide. Apart from that shared Gson, the methods keep
 * no state and can be called in any order. Reading a string back always yields a new object graph,
 * never the instance that was written.
 */
package com.dralatro.general.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.dralatro.general.DataPaperCell.Edition;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.room.ExtracurricularRead.Sentence;
import com.dralatro.general.room.bookspeak.ContentComment;
import com.dralatro.general.room.bookspeak.LocalUnitSentence;
import com.dralatro.general.room.bookspeak.LocalUnitSentence2;
import com.dralatro.general.room.bookspeak.ScorePhonetic;
import com.dralatro.general.room.bookspeak.ScoreWord;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.general.room.bookspeak.VideoPlatformWeight;
import com.dralatro.general.room.bookspeak.WordPhrase;
import com.dralatro.general.room.bookspeak.WordPhraseContent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SpeakRecordConverter {

    /**
     * Gson writes a null list as the text "null" and an empty list as "[]", so the two stay
     * distinct when read back.
     */
    public String stringListToString(List<String> strings) {
        return GsonInstance.getInstance().getGson().toJson(strings);
    }

    public List<String> stringToStringList(String strings) {
        // The anonymous TypeToken subclass captures List<String>; a raw List type would still work
        // for strings, but not for the object lists below, whose elements would come back as maps.
        Type scoreWordType = new TypeToken<List<String>>() {
        }.getType();
        // A null or empty input string makes fromJson return null rather than an empty list, so
        // callers must handle null.
        return GsonInstance.getInstance().getGson().fromJson(strings, scoreWordType);
    }

    public String scoreWordToString(ScoreWord word) {
        return GsonInstance.getInstance().getGson().toJson(word);
    }

    /**
     * For a plain class like ScoreWord the TypeToken resolves to the same type as ScoreWord.class.
     */
    public ScoreWord stringToScoreWord(String word) {
        Type scoreWordType = new TypeToken<ScoreWord>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(word, scoreWordType);
    }

    public String scoreWordsToString(List<ScoreWord> words) {
        return GsonInstance.getInstance().getGson().toJson(words);
    }

    public List<ScoreWord> stringToScoreWords(String words) {
        // Without the element type in this token, each entry would be parsed into a generic map
        // instead of a ScoreWord.
        Type wordType = new TypeToken<List<ScoreWord>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(words, wordType);
    }

    public String wordPhraseContentToString(WordPhraseContent wpc) {
        return GsonInstance.getInstance().getGson().toJson(wpc);
    }

    /**
     * WordPhraseContent has both a single-object and a list form. Text written by one cannot be
     * read back with the other's reader, because one holds a JSON object and the other a JSON
     * array.
     */
    public String wordPhraseContentsToString(List<WordPhraseContent> wpc) {
        return GsonInstance.getInstance().getGson().toJson(wpc);
    }

    public WordPhraseContent stringToWordPhraseContent(String wpc) {
        Type wordPhraseContentType = new TypeToken<WordPhraseContent>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(wpc, wordPhraseContentType);
    }

    public List<WordPhraseContent> stringToWordPhraseContents(String wpc) {
        Type wordPhraseContentType = new TypeToken<List<WordPhraseContent>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(wpc, wordPhraseContentType);
    }

    public String wordPhraseToString(WordPhrase wp) {
        return GsonInstance.getInstance().getGson().toJson(wp);
    }

    public String wordPhrasesToString(List<WordPhrase> wp) {
        return GsonInstance.getInstance().getGson().toJson(wp);
    }

    public WordPhrase stringToWordPhrase(String wp) {
        Type wordPhraseType = new TypeToken<WordPhrase>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(wp, wordPhraseType);
    }

    public List<WordPhrase> stringToWordPhrases(String wp) {
        Type wordPhraseType = new TypeToken<List<WordPhrase>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(wp, wordPhraseType);
    }

    public String scorePhoneticToString(ScorePhonetic sp) {
        return GsonInstance.getInstance().getGson().toJson(sp);
    }

    public String scorePhoneticsToString(List<ScorePhonetic> sp) {
        return GsonInstance.getInstance().getGson().toJson(sp);
    }

    /**
     * Serializes a list of lists as nested arrays. For example, two groups holding two and one
     * ScorePhonetic give [[a, b], [c]].
     */
    public String scorePhoneticListToString(List<List<ScorePhonetic>> sp) {
        return GsonInstance.getInstance().getGson().toJson(sp);
    }

    public ScorePhonetic stringToScorePhonetic(String sp) {
        Type scorePhoneticType = new TypeToken<ScorePhonetic>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(sp, scorePhoneticType);
    }

    public List<ScorePhonetic> stringToScorePhonetics(String sp) {
        Type scorePhoneticType = new TypeToken<List<ScorePhonetic>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(sp, scorePhoneticType);
    }

    public List<List<ScorePhonetic>> stringToScorePhoneticList(String sp) {
        // Both list levels sit in the token, so inner entries are rebuilt as ScorePhonetic objects
        // and not as maps.
        Type scorePhoneticListType = new TypeToken<List<List<ScorePhonetic>>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(sp, scorePhoneticListType);
    }

    public String editionToString(Edition edition) {
        return GsonInstance.getInstance().getGson().toJson(edition);
    }

    public Edition stringToEdition(String s) {
        Type edition = new TypeToken<Edition>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(s, edition);
    }

    public String commentsToString(List<ContentComment> comments) {
        return GsonInstance.getInstance().getGson().toJson(comments);
    }

    public List<ContentComment> stringToComments(String s) {
        Type comment = new TypeToken<List<ContentComment>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(s, comment);
    }

    public String platformWeightToString(List<VideoPlatformWeight> weights) {
        return GsonInstance.getInstance().getGson().toJson(weights);
    }

    public List<VideoPlatformWeight> stringToPlatformWeight(String s) {
        Type weight = new TypeToken<List<VideoPlatformWeight>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(s, weight);
    }

    /**
     * LocalUnitSentence also implements Parcelable, but only its instance fields go into this
     * JSON, because Gson skips the static CREATOR.
     */
    public String unitSentencesToString(List<LocalUnitSentence> sentences) {
        return GsonInstance.getInstance().getGson().toJson(sentences);
    }

    public List<LocalUnitSentence> stringToUnitSentence(String s) {
        Type type = new TypeToken<List<LocalUnitSentence>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(s, type);
    }

    public String unitSentences2ToString(List<LocalUnitSentence2> sentences) {
        return GsonInstance.getInstance().getGson().toJson(sentences);
    }

    public List<LocalUnitSentence2> stringToUnitSentence2(String s) {
        Type type = new TypeToken<List<LocalUnitSentence2>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(s, type);
    }

    /**
     * Records are written as one JSON array of objects. An empty list gives "[]" and reads back as
     * an empty list, unlike a null one.
     */
    public String sentenceRecordToString(List<UnitSentenceSpeakRecord> records) {
        return GsonInstance.getInstance().getGson().toJson(records);
    }

    public List<UnitSentenceSpeakRecord> stringToSentenceRecord(String s) {
        Type type = new TypeToken<List<UnitSentenceSpeakRecord>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(s, type);
    }

    /**
     * Takes and returns ArrayList rather than List; the token names ArrayList<Sentence>, so Gson
     * builds an ArrayList directly.
     */
    public String sentenceToString(ArrayList<Sentence> sentences) {
        return GsonInstance.getInstance().getGson().toJson(sentences);
    }

    public ArrayList<Sentence> stringToSentence(String s) {
        Type type = new TypeToken<ArrayList<Sentence>>() {
        }.getType();
        return GsonInstance.getInstance().getGson().fromJson(s, type);
    }

}
