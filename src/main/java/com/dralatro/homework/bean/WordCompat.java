/*
 * A single practice word: its text, meanings, sound and video references, and the learner's
 * speaking scores. It converts to and from the UnitWordSpeakRecord and LocalUnitWord types by
 * copying fields one by one. For passing between components it flattens into an Android Parcel,
 * and the write and read steps must keep the same field order. getPhoneticScoreColorSpannable
 * turns the per-phonetic scores into display text in which each phonetic symbol is coloured by its
 * score.
 */
package com.dralatro.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.bean.YoudaoBean;
import com.dralatro.general.room.bookspeak.LocalUnitWord;
import com.dralatro.general.room.bookspeak.ScorePhonetic;
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord;
import com.dralatro.general.room.bookspeak.WordPhrase;

import java.util.List;

/**
 * Fields are public and also have getters and setters, so callers may touch state either way.
 * Fields of list and object type are shared by reference with whatever type they are copied to or
 * from.
 */
public class WordCompat implements Parcelable {
    public String word_key;
    public String word;
    public String user_id;
    public String book_id;
    public String unit_id;
    public String essay_id;
    public String page_id;
    public String explain;
    public String syncSectionExplain;
    public String syncSectionExplainSound;
    public String uk_word_sound;
    public String uk_word_sound_path;
    public String uk_bs;
    public String us_word_sound;
    public String us_word_sound_path;
    public String us_bs;
    public String phonetic_spelling;
    public String phonetic_spelling_path;
    public String subtitles_spelling;
    public String sentence;
    public String sentence_explain;
    public String sentence_sound;
    public String sentence_sound_path;
    public String vid;
    public String video_path;
    public String my_voice_url;
    public String my_voice_path;
    /**
     * The -1 default means not scored yet, and hasScore checks for it. The record constructor
     * overwrites it with the record's score.
     */
    public int score = -1;
    public int fluency_score;
    public int complete_score;
    public int accuracy_score;
    public List<WordPhrase> common_phrases;// 短语和搭配
    public int grasp;
    public int is_add_book;
    /**
     * Raw result string kept as-is. toUnitWordSpeakRecord stores it in record_result and the
     * parcel carries it, but the record constructor does not fill it.
     */
    public String mJSONObjectStr;
    public YoudaoBean.Youdao expand;//有道相关词语释义

    public WordCompat() {
    }

    /**
     * Copies every matching field from a stored speak record. essay_id, is_add_book,
     * mJSONObjectStr and expand are not set here and keep their defaults (null or 0). The
     * common_phrases and phonetic_score lists are assigned by reference, so later changes to them
     * show up in both objects.
     */
    public WordCompat(UnitWordSpeakRecord record) {
        this.accuracy_score = record.accuracy_score;
        this.book_id = record.book_id;
        this.common_phrases = record.common_phrases;
        this.complete_score = record.complete_score;
        this.explain = record.explain;
        this.fluency_score = record.fluency_score;
        this.grasp = record.grasp;
        this.my_voice_path = record.my_voice_path;
        this.my_voice_url = record.my_voice_url;
        this.page_id = record.page_id;
        this.phonetic_score = record.phonetic_score;
        this.phonetic_spelling = record.phonetic_spelling;
        this.phonetic_spelling_path = record.phonetic_spelling_path;
        this.score = record.score;
        this.sentence = record.sentence;
        this.sentence_explain = record.sentence_explain;
        this.sentence_sound = record.sentence_sound;
        this.sentence_sound_path = record.sentence_sound_path;
        this.subtitles_spelling = record.subtitles_spelling;
        this.syncSectionExplain = record.syncSectionExplain;
        this.syncSectionExplainSound = record.syncSectionExplainSound;
        this.uk_bs = record.uk_bs;
        this.uk_word_sound = record.uk_word_sound;
        this.uk_word_sound_path = record.uk_word_sound_path;
        this.unit_id = record.unit_id;
        this.us_bs = record.us_bs;
        this.us_word_sound = record.us_word_sound;
        this.us_word_sound_path = record.us_word_sound_path;
        this.user_id = record.user_id;
        this.vid = record.vid;
        this.video_path = record.video_path;
        this.word = record.word;
        this.word_key = record.word_key;
    }

    /**
     * 每个单词的音频分数
     */
    public List<List<ScorePhonetic>> phonetic_score;

    /**
     * Builds text such as "[ab][c]": one bracketed group per non-empty inner list of
     * phonetic_score, each holding that group's non-empty phchar values joined together. It then
     * colours each symbol by its score. With no scores at all it returns a plain "[]" with no
     * spans. A group whose entries all have empty phchar still gives an empty "[]" pair, while a
     * null or empty group gives nothing.
     */
    public Spannable getPhoneticScoreColorSpannable() {
        SpannableStringBuilder builder = new SpannableStringBuilder("[]");
        if (phonetic_score == null || phonetic_score.size() <= 0) {
            return builder;
        }
        // First pass only builds the text. Spans can be placed only once the full string exists,
        // so a second pass over the same data finds each symbol's position.
        StringBuilder charText = new StringBuilder();
        for (List<ScorePhonetic> scores : phonetic_score) {
            if (scores == null || scores.size() < 1) {
                continue;
            }
            charText.append("[");
            for (ScorePhonetic sp : scores) {
                if (sp == null || !TextUtil.isNotEmpty(sp.phchar)) {
                    continue;
                }
                charText.append(sp.phchar);
            }
            charText.append("]");
        }
        String charString = charText.toString();
        builder = new SpannableStringBuilder(charString);
        // The search cursor only moves forward. A symbol that repeats therefore matches its next
        // place and not its first one. For "[tt]" the first t is found at 1, the cursor moves to
        // 2, and the second t is found at 2.
        int index = 0;
        // The skip rules here must match the first pass exactly. Otherwise a symbol could be
        // searched for that was never added to the text, and the cursor would drift.
        for (List<ScorePhonetic> scores : phonetic_score) {
            if (scores == null || scores.size() < 1) {
                continue;
            }
            for (ScorePhonetic sp : scores) {
                if (sp == null || !TextUtil.isNotEmpty(sp.phchar)) {
                    continue;
                }
                // Searching from index also passes over the bracket characters between groups. In
                // "[ab][c]", after b ends at 3 the search for c starts at 3 and finds it at 5.
                int start = charString.indexOf(sp.phchar, index);
                if (start < 0) {
                    continue;
                }
                // Score bands: 80 and above gets COLOR_GREAT, 60 to 79 gets COLOR_NORMAL, and
                // anything lower, negatives included, gets COLOR_BAD. So 80 is great, 79 is normal
                // and 59 is bad. Each span covers exactly the symbol's characters.
                if (sp.score >= 80) {
                    builder.setSpan(new ForegroundColorSpan(Constant.COLOR_GREAT), start, start + sp.phchar.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (sp.score >= 60) {
                    builder.setSpan(new ForegroundColorSpan(Constant.COLOR_NORMAL), start, start + sp.phchar.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(new ForegroundColorSpan(Constant.COLOR_BAD), start, start + sp.phchar.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Moving the cursor to just past the match is what keeps a later identical symbol
                // from being coloured on the same characters.
                index = start + sp.phchar.length();
            }
        }
        return builder;
    }

    /**
     * Makes a LocalUnitWord holding only the word's content: text, ids, meanings, sounds, sentence
     * and video. user_id, essay_id, my_voice fields, the scores, grasp, is_add_book,
     * mJSONObjectStr and expand are not carried over. common_phrases is shared by reference.
     */
    public LocalUnitWord toLocalUnitWord() {
        LocalUnitWord localUnitWord = new LocalUnitWord();
        localUnitWord.word = this.word;
        localUnitWord.book_id = this.book_id;
        localUnitWord.common_phrases = this.common_phrases;
        localUnitWord.explain = this.explain;
        localUnitWord.page_id = this.page_id;
        localUnitWord.phonetic_spelling = this.phonetic_spelling;
        localUnitWord.phonetic_spelling_path = this.phonetic_spelling_path;
        localUnitWord.sentence = this.sentence;
        localUnitWord.sentence_explain = this.sentence_explain;
        localUnitWord.sentence_sound = this.sentence_sound;
        localUnitWord.sentence_sound_path = this.sentence_sound_path;
        localUnitWord.subtitles_spelling = this.subtitles_spelling;
        localUnitWord.syncSectionExplain = this.syncSectionExplain;
        localUnitWord.syncSectionExplainSound = this.syncSectionExplainSound;
        localUnitWord.uk_bs = this.uk_bs;
        localUnitWord.uk_word_sound = this.uk_word_sound;
        localUnitWord.uk_word_sound_path = this.uk_word_sound_path;
        localUnitWord.unit_id = this.unit_id;
        localUnitWord.us_bs = this.us_bs;
        localUnitWord.us_word_sound = this.us_word_sound;
        localUnitWord.us_word_sound_path = this.us_word_sound_path;
        localUnitWord.vid = this.vid;
        localUnitWord.video_path = this.video_path;
        localUnitWord.word_key = this.word_key;
        return localUnitWord;
    }

    /**
     * Reverse of the record constructor: copies the same fields back, and also puts mJSONObjectStr
     * into record_result. essay_id, is_add_book and expand are not part of the record. The list
     * fields end up as the same objects in both instances.
     */
    public UnitWordSpeakRecord toUnitWordSpeakRecord() {
        UnitWordSpeakRecord record = new UnitWordSpeakRecord();
        record.accuracy_score = this.accuracy_score;
        record.book_id = this.book_id;
        record.common_phrases = this.common_phrases;
        record.complete_score = this.complete_score;
        record.explain = this.explain;
        record.fluency_score = this.fluency_score;
        record.grasp = this.grasp;
        record.my_voice_path = this.my_voice_path;
        record.my_voice_url = this.my_voice_url;
        record.page_id = this.page_id;
        record.phonetic_score = this.phonetic_score;
        record.phonetic_spelling = this.phonetic_spelling;
        record.phonetic_spelling_path = this.phonetic_spelling_path;
        record.score = this.score;
        record.sentence = this.sentence;
        record.sentence_explain = this.sentence_explain;
        record.sentence_sound = this.sentence_sound;
        record.sentence_sound_path = this.sentence_sound_path;
        record.subtitles_spelling = this.subtitles_spelling;
        record.syncSectionExplain = this.syncSectionExplain;
        record.syncSectionExplainSound = this.syncSectionExplainSound;
        record.uk_bs = this.uk_bs;
        record.uk_word_sound = this.uk_word_sound;
        record.uk_word_sound_path = this.uk_word_sound_path;
        record.unit_id = this.unit_id;
        record.us_bs = this.us_bs;
        record.us_word_sound = this.us_word_sound;
        record.us_word_sound_path = this.us_word_sound_path;
        record.user_id = this.user_id;
        record.vid = this.vid;
        record.video_path = this.video_path;
        record.word = this.word;
        record.word_key = this.word_key;
        record.record_result = this.mJSONObjectStr;
        return record;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. The Parcel constructor reads in exactly this order,
     * so any field added, removed or moved must change in both places at the same spot. Otherwise
     * every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word_key);
        dest.writeString(word);
        dest.writeString(user_id);
        dest.writeString(book_id);
        dest.writeString(unit_id);
        dest.writeString(essay_id);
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
        // The ints follow the strings. Swapping a writeInt with a writeString would make reads on
        // the other side go out of step.
        dest.writeInt(score);
        dest.writeInt(fluency_score);
        dest.writeInt(complete_score);
        dest.writeInt(accuracy_score);
        // Written as a typed list of WordPhrase parcelables. A null list is written as a marker,
        // so the reader gets null back and not an empty list.
        dest.writeTypedList(common_phrases);
        dest.writeInt(grasp);
        dest.writeInt(is_add_book);
        dest.writeString(mJSONObjectStr);
        // expand and phonetic_score travel as Gson JSON strings rather than as parcelables. A null
        // value is written as the JSON literal null and reads back as null. A fresh Gson is made
        // for each call.
        String expandJson = new Gson().toJson(expand);
        dest.writeString(expandJson);
        dest.writeString(new Gson().toJson(phonetic_score));
    }

    /**
     * Rebuilds an instance in the exact order writeToParcel used. The result holds new list and
     * object instances, not the sender's.
     */
    protected WordCompat(Parcel in) {
        word_key = in.readString();
        word = in.readString();
        user_id = in.readString();
        book_id = in.readString();
        unit_id = in.readString();
        essay_id = in.readString();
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
        // Builds a new ArrayList of WordPhrase through its CREATOR, matching the writeTypedList
        // call on the write side.
        common_phrases = in.createTypedArrayList(WordPhrase.CREATOR);
        grasp = in.readInt();
        is_add_book = in.readInt();
        mJSONObjectStr = in.readString();
        String expandJson = in.readString();
        // Parses the JSON written for expand back into YoudaoBean.Youdao. The JSON literal null
        // gives a null field.
        expand = new Gson().fromJson(expandJson, YoudaoBean.Youdao.class);
        // The TypeToken keeps the nested generic type List<List<ScorePhonetic>>. Without it, Gson
        // would fill the lists with generic maps and not ScorePhonetic objects, and
        // getPhoneticScoreColorSpannable would fail when reading them.
        phonetic_score = new Gson().fromJson(in.readString(), new TypeToken<List<List<ScorePhonetic>>>() {
        }.getType());
    }

    /**
     * The Android Parcelable mechanism looks up this static CREATOR to rebuild instances and
     * arrays from a parcel. It hands each parcel to the protected constructor.
     */
    public static final Creator<WordCompat> CREATOR = new Creator<WordCompat>() {
        @Override
        public WordCompat createFromParcel(Parcel in) {
            return new WordCompat(in);
        }

        @Override
        public WordCompat[] newArray(int size) {
            // Gives an array of nulls of the requested size for the framework to fill.
            return new WordCompat[size];
        }
    };

    /**
     * The getters and setters below read and write the public fields directly. They do no checks,
     * so nulls and any int are accepted as given.
     */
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

    public String getEssay_id() {
        return essay_id;
    }

    public void setEssay_id(String essay_id) {
        this.essay_id = essay_id;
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

    public String getSyncSectionExplain() {
        return syncSectionExplain;
    }

    public void setSyncSectionExplain(String syncSectionExplain) {
        this.syncSectionExplain = syncSectionExplain;
    }

    public String getSyncSectionExplainSound() {
        return syncSectionExplainSound;
    }

    public void setSyncSectionExplainSound(String syncSectionExplainSound) {
        this.syncSectionExplainSound = syncSectionExplainSound;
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

    /**
     * Setting a negative score makes hasScore report false again.
     */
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

    /**
     * Returns the live nested list. Changes made through it affect the next
     * getPhoneticScoreColorSpannable result and any record that shares the list.
     */
    public List<List<ScorePhonetic>> getPhonetic_score() {
        return phonetic_score;
    }

    /**
     * Replacing the list here changes what getPhoneticScoreColorSpannable colours and what
     * toUnitWordSpeakRecord passes on. A null or empty list makes the spannable fall back to plain
     * "[]".
     */
    public void setPhonetic_score(List<List<ScorePhonetic>> phonetic_score) {
        this.phonetic_score = phonetic_score;
    }

    /**
     * Returns the shared phrase list, which is also referenced by any record or local word copied
     * from this object.
     */
    public List<WordPhrase> getCommon_phrases() {
        return common_phrases;
    }

    public void setCommon_phrases(List<WordPhrase> common_phrases) {
        this.common_phrases = common_phrases;
    }

    public int getGrasp() {
        return grasp;
    }

    public void setGrasp(int grasp) {
        this.grasp = grasp;
    }

    public int getIs_add_book() {
        return is_add_book;
    }

    public void setIs_add_book(int is_add_book) {
        this.is_add_book = is_add_book;
    }

    /**
     * True once any score of zero or more has been set. The -1 default gives false, and a real
     * score of 0 still counts as scored.
     */
    public boolean hasScore() {
        return score >= 0;
    }

    public String getmJSONObjectStr() {
        return mJSONObjectStr;
    }

    /**
     * The value set here becomes record_result when toUnitWordSpeakRecord is called, and it
     * travels through the parcel as a plain string.
     */
    public void setmJSONObjectStr(String mJSONObjectStr) {
        this.mJSONObjectStr = mJSONObjectStr;
    }

    /**
     * expand does not go into either LocalUnitWord or UnitWordSpeakRecord. Only the parcel carries
     * it, as JSON.
     */
    public YoudaoBean.Youdao getExpand() {
        return expand;
    }

    public void setExpand(YoudaoBean.Youdao expand) {
        this.expand = expand;
    }
}
