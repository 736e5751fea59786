/*
 * Carries one word entry together with a user's recording and its scores. A record starts unscored
 * (score is -1) and is filled in one of three ways: from a LocalUnitWord, through the setters, or
 * by reading it back from an Android Parcel. writeToParcel and the Parcel constructor move a
 * record between components and must stay in step field by field. toUploadMap flattens the record
 * into a key/value map and turns the nested per-phoneme scores into a JSON string.
 */
package com.dralatro.general.room.bookspeak;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.user.UserInfoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitWordSpeakRecord implements Parcelable {

    public String          word_key;
    public String          word;
    public String          user_id;
    public String          book_id;
    public String          unit_id;
    public String          page_id;
    public String          explain;
    public String          uk_word_sound;
    public String          uk_word_sound_path;
    public String          uk_bs;
    public String          us_word_sound;
    public String          us_word_sound_path;
    public String          us_bs;
    public String          phonetic_spelling;
    public String          phonetic_spelling_path;
    /**
     * Rows of per-phoneme results; within this class only the accessors and toUploadMap touch it,
     * and toUploadMap turns it into one JSON string.
     */
    public List<List<ScorePhonetic>> phonetic_score;
    public String          subtitles_spelling;
    public String          sentence;
    public String          sentence_explain;
    public String          sentence_sound;
    public String          sentence_sound_path;
    public String          vid;
    public String          video_path;
    public String          my_voice_url;
    public String          my_voice_path;
    /**
     * -1 marks a record with no score yet. hasScore tests score >= 0, so a fresh record reports
     * false, and after setScore(0) it reports true. The value is written to the Parcel, so a
     * record is still unscored after passing through one.
     */
    public int             score=-1;
    public int             fluency_score;
    public int             complete_score;
    public int             accuracy_score;
    public List<WordPhrase> common_phrases;
    public String          syncSectionExplain;
    public String          syncSectionExplainSound;
    public int             grasp;
    public String          record_result;

    public UnitWordSpeakRecord() {
    }

    /**
     * Copies content fields from unitWord by reference, so common_phrases is the same list object
     * as unitWord.common_phrases and changes to one show in the other. user_id comes from
     * UserInfoHelper's current user, not from unitWord, and grasp is set to 0. The recording
     * fields, record_result, phonetic_score and sub-scores keep their defaults, which leaves score
     * at -1. A null unitWord throws NullPointerException on the first assignment.
     */
    public UnitWordSpeakRecord(LocalUnitWord unitWord){
        book_id = unitWord.book_id;
        explain = unitWord.explain;
        word    = unitWord.word;
        common_phrases = unitWord.common_phrases;
        grasp = 0;
        page_id = unitWord.page_id;

        phonetic_spelling = unitWord.phonetic_spelling;
        phonetic_spelling_path = unitWord.phonetic_spelling_path;

        sentence = unitWord.sentence;
        sentence_explain = unitWord.sentence_explain;
        sentence_sound = unitWord.sentence_sound;
        sentence_sound_path = unitWord.sentence_sound_path;

        subtitles_spelling = unitWord.subtitles_spelling;

        syncSectionExplain = unitWord.syncSectionExplain;
        syncSectionExplainSound = unitWord.syncSectionExplainSound;

        uk_bs = unitWord.uk_bs;
        uk_word_sound = unitWord.uk_word_sound;
        uk_word_sound_path = unitWord.uk_word_sound_path;

        us_bs = unitWord.us_bs;
        us_word_sound = unitWord.us_word_sound;
        us_word_sound_path = unitWord.us_word_sound_path;
        unit_id = unitWord.unit_id;

        user_id = UserInfoHelper.getInstance().getUserId();
        vid = unitWord.vid;
        video_path = unitWord.video_path;
        word_key = unitWord.word_key;
    }

    /**
     * The write order here is the wire format. The Parcel constructor must read the same fields in
     * exactly this order and with the same types, or every later field is read from the wrong
     * slot. The order differs from the field declarations (syncSectionExplain and
     * syncSectionExplainSound follow explain), so a new field must be added at the same position
     * in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word_key);
        dest.writeString(word);
        dest.writeString(user_id);
        dest.writeString(book_id);
        dest.writeString(unit_id);
        dest.writeString(page_id);
        dest.writeString(explain);
        dest.writeString(syncSectionExplain);
        dest.writeString(syncSectionExplainSound);
        dest.writeString(uk_word_sound);
        dest.writeString(uk_word_sound_path);
        dest.writeString(uk_bs);
        dest.writeString(us_word_sound);
        dest.writeString(us_word_sound_path);
        dest.writeString(us_bs);
        dest.writeString(phonetic_spelling);
        dest.writeString(phonetic_spelling_path);
        dest.writeString(subtitles_spelling);
        dest.writeString(sentence);
        dest.writeString(sentence_explain);
        dest.writeString(sentence_sound);
        dest.writeString(sentence_sound_path);
        dest.writeString(vid);
        dest.writeString(video_path);
        dest.writeString(my_voice_url);
        dest.writeString(my_voice_path);
        dest.writeInt(score);
        dest.writeInt(fluency_score);
        dest.writeInt(complete_score);
        dest.writeInt(accuracy_score);
        // For a null list writeTypedList writes -1, which createTypedArrayList reads back as null,
        // so a record with no phrases comes back with null rather than an empty list.
        dest.writeTypedList(common_phrases);
        dest.writeInt(grasp);
        dest.writeString(record_result);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel field by field. Because the constructor is protected, code outside the
     * package and subclasses gets instances through CREATOR.
     */
    protected UnitWordSpeakRecord(Parcel in) {
        word_key = in.readString();
        word = in.readString();
        user_id = in.readString();
        book_id = in.readString();
        unit_id = in.readString();
        page_id = in.readString();
        explain = in.readString();
        syncSectionExplain = in.readString();
        syncSectionExplainSound = in.readString();
        uk_word_sound = in.readString();
        uk_word_sound_path = in.readString();
        uk_bs = in.readString();
        us_word_sound = in.readString();
        us_word_sound_path = in.readString();
        us_bs = in.readString();
        phonetic_spelling = in.readString();
        phonetic_spelling_path = in.readString();
        subtitles_spelling = in.readString();
        sentence = in.readString();
        sentence_explain = in.readString();
        sentence_sound = in.readString();
        sentence_sound_path = in.readString();
        vid = in.readString();
        video_path = in.readString();
        my_voice_url = in.readString();
        my_voice_path = in.readString();
        score = in.readInt();
        fluency_score = in.readInt();
        complete_score = in.readInt();
        accuracy_score = in.readInt();
        // Each phrase is rebuilt by WordPhrase.CREATOR, which in turn reads its own
        // WordPhraseContent list.
        common_phrases = in.createTypedArrayList(WordPhrase.CREATOR);
        grasp = in.readInt();
        record_result = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild records from a Parcel; newArray
     * only allocates, leaving every slot null.
     */
    public static final Creator<UnitWordSpeakRecord> CREATOR = new Creator<UnitWordSpeakRecord>() {
        @Override
        public UnitWordSpeakRecord createFromParcel(Parcel in) {
            return new UnitWordSpeakRecord(in);
        }

        @Override
        public UnitWordSpeakRecord[] newArray(int size) {
            return new UnitWordSpeakRecord[size];
        }
    };

    /**
     * Only the overall score is tested; fluency, complete and accuracy scores default to 0 and do
     * not affect the result.
     */
    public boolean hasScore(){
        return score >= 0;
    }

    public String getWord_key() {
        return word_key;
    }

    public void setWord_key(String word_key) {
        this.word_key = word_key;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getUk_word_sound() {
        return uk_word_sound;
    }

    public void setUk_word_sound(String uk_word_sound) {
        this.uk_word_sound = uk_word_sound;
    }

    public String getUk_word_sound_path() {
        return uk_word_sound_path;
    }

    public void setUk_word_sound_path(String uk_word_sound_path) {
        this.uk_word_sound_path = uk_word_sound_path;
    }

    public String getUk_bs() {
        return uk_bs;
    }

    public void setUk_bs(String uk_bs) {
        this.uk_bs = uk_bs;
    }

    public String getUs_word_sound() {
        return us_word_sound;
    }

    public void setUs_word_sound(String us_word_sound) {
        this.us_word_sound = us_word_sound;
    }

    public String getUs_word_sound_path() {
        return us_word_sound_path;
    }

    public void setUs_word_sound_path(String us_word_sound_path) {
        this.us_word_sound_path = us_word_sound_path;
    }

    public String getUs_bs() {
        return us_bs;
    }

    public void setUs_bs(String us_bs) {
        this.us_bs = us_bs;
    }

    public String getPhonetic_spelling() {
        return phonetic_spelling;
    }

    public void setPhonetic_spelling(String phonetic_spelling) {
        this.phonetic_spelling = phonetic_spelling;
    }

    public String getPhonetic_spelling_path() {
        return phonetic_spelling_path;
    }

    public void setPhonetic_spelling_path(String phonetic_spelling_path) {
        this.phonetic_spelling_path = phonetic_spelling_path;
    }

    public String getSubtitles_spelling() {
        return subtitles_spelling;
    }

    public void setSubtitles_spelling(String subtitles_spelling) {
        this.subtitles_spelling = subtitles_spelling;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getSentence_explain() {
        return sentence_explain;
    }

    public void setSentence_explain(String sentence_explain) {
        this.sentence_explain = sentence_explain;
    }

    public String getSentence_sound() {
        return sentence_sound;
    }

    public void setSentence_sound(String sentence_sound) {
        this.sentence_sound = sentence_sound;
    }

    public String getSentence_sound_path() {
        return sentence_sound_path;
    }

    public void setSentence_sound_path(String sentence_sound_path) {
        this.sentence_sound_path = sentence_sound_path;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getMy_voice_url() {
        return my_voice_url;
    }

    public void setMy_voice_url(String my_voice_url) {
        this.my_voice_url = my_voice_url;
    }

    public String getMy_voice_path() {
        return my_voice_path;
    }

    public void setMy_voice_path(String my_voice_path) {
        this.my_voice_path = my_voice_path;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFluency_score() {
        return fluency_score;
    }

    public void setFluency_score(int fluency_score) {
        this.fluency_score = fluency_score;
    }

    public int getComplete_score() {
        return complete_score;
    }

    public void setComplete_score(int complete_score) {
        this.complete_score = complete_score;
    }

    public int getAccuracy_score() {
        return accuracy_score;
    }

    public void setAccuracy_score(int accuracy_score) {
        this.accuracy_score = accuracy_score;
    }

    public List<WordPhrase> getCommon_phrases() {
        return common_phrases;
    }

    public void setCommon_phrases(List<WordPhrase> common_phrases) {
        this.common_phrases = common_phrases;
    }

    public String getSyncSectionExplain() {
        return syncSectionExplain;
    }

    public void setSyncSectionExplain(String syncSectionExplain) {
        this.syncSectionExplain = syncSectionExplain;
    }

    public List<List<ScorePhonetic>> getPhonetic_score() {
        return phonetic_score;
    }

    public void setPhonetic_score(List<List<ScorePhonetic>> phonetic_score) {
        this.phonetic_score = phonetic_score;
    }

    public String getSyncSectionExplainSound() {
        return syncSectionExplainSound;
    }

    public void setSyncSectionExplainSound(String syncSectionExplainSound) {
        this.syncSectionExplainSound = syncSectionExplainSound;
    }

    public int getGrasp() {
        return grasp;
    }

    public void setGrasp(int grasp) {
        this.grasp = grasp;
    }

    /**
     * The accessor names use camelCase while the field and its upload key stay record_result.
     */
    public String getRecordResult() {
        return record_result;
    }

    public void setRecordResult(String recordResult) {
        this.record_result = recordResult;
    }

    /**
     * Builds a new HashMap on each call. word_key, word, user_id, book_id, unit_id, explain and
     * record_result go in unchanged and can be null entries, while the other strings pass through
     * TextUtil.emptyIfNull. Local path fields and common_phrases are not part of the map, and the
     * ints are boxed as Integer.
     */
    public Map<String,Object> toUploadMap(){
        Map<String, Object> map = new HashMap<>();
        map.put("word_key", word_key);
        map.put("word", word);
        map.put("user_id", user_id);
        map.put("book_id", book_id);
        map.put("unit_id", unit_id);
        map.put("page_id", TextUtil.emptyIfNull(page_id));
        map.put("explain", explain);
        map.put("syncSectionExplain", TextUtil.emptyIfNull(syncSectionExplain));

        map.put("syncSectionExplainSound", TextUtil.emptyIfNull(syncSectionExplainSound));
        map.put("uk_word_sound", TextUtil.emptyIfNull(uk_word_sound));
        map.put("uk_bs", TextUtil.emptyIfNull(uk_bs));
        map.put("us_word_sound", TextUtil.emptyIfNull(us_word_sound));
        map.put("us_bs", TextUtil.emptyIfNull(us_bs));

        map.put("phonetic_spelling", TextUtil.emptyIfNull(phonetic_spelling));
        map.put("subtitles_spelling", TextUtil.emptyIfNull(subtitles_spelling));
        map.put("sentence", TextUtil.emptyIfNull(sentence));
        map.put("sentence_explain", TextUtil.emptyIfNull(sentence_explain));
        map.put("sentence_sound", TextUtil.emptyIfNull(sentence_sound));

        map.put("vid", TextUtil.emptyIfNull(vid));

        map.put("my_voice_url", TextUtil.emptyIfNull(my_voice_url));

        // Goes in even when it is -1, so an unscored record uploads -1.
        map.put("score", score);
        map.put("fluency_score", fluency_score);
        map.put("complete_score", complete_score);
        map.put("accuracy_score", accuracy_score);

        map.put("grasp", grasp);
        map.put("record_result", record_result);

        // Per-phoneme scores are serialized as a JSON array of arrays
        if (phonetic_score != null && phonetic_score.size() > 0){
            // one holds a single row, two collects the rows and three is the object for one
            // phoneme; each is newly created before use in its iteration.
            JSONArray one;
            JSONArray two = new JSONArray();
            JSONObject three;
            // The loop variable score shadows the int field score, so inside this loop score is
            // the current row, not the overall score. Null or empty rows are skipped.
            for (List<ScorePhonetic> score : phonetic_score){
                if (score == null || score.size() < 1){
                    continue;
                }
                one = new JSONArray();
                // Each ScorePhonetic becomes an object with keys phchar and score. If either put
                // throws JSONException, the trace is printed and that phoneme is left out, since
                // one.put(three) is never reached.
                for (ScorePhonetic phonetic: score){
                    three = new JSONObject();
                    try {
                        three.put("phchar", phonetic.phchar);
                        three.put("score", phonetic.score);
                        one.put(three);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A row whose entries all failed stays empty and is dropped, so positions in the
                // output can differ from phonetic_score. For example, [[p1, p2], [], null, [p3]]
                // yields two arrays, [[p1, p2], [p3]].
                if (one.length() > 0) {
                    two.put(one);
                }
            }
            // Stored as a JSON string, not a JSONArray. If every row is null or empty the value is
            // "[]". If phonetic_score itself is null or empty, the key is absent altogether.
            map.put("phonetic_score",two.toString());
        }
        return map;
    }
}
