/*
 * Holds one practice sentence together with the learner's latest speaking score, whichever source
 * it came from. A sentence can come from an extracurricular reading Sentence (optionally with its
 * Record), or from a textbook LocalUnitSentence or LocalUnitSentence2. It converts back into the
 * Room unit sentence, the two speak-record entities and an upload record. Score fields start at -1
 * and are filled from a Record, set through the setters, or, for per-word results, by parsing a
 * recognizer JSON result with setScoreWord. createEnglishShowSpan and createChineseShowSpan turn
 * the text, role name and per-word scores into styled text; the object also travels between
 * components as a Parcelable.
 */
package com.dralatro.general.bean.speakpractice;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.room.ExtracurricularRead.Record;
import com.dralatro.general.room.ExtracurricularRead.RecordSentence;
import com.dralatro.general.room.ExtracurricularRead.Sentence;
import com.dralatro.general.room.ExtracurricularRead.UploadSentenceRecord;
import com.dralatro.general.room.bookspeak.LocalUnitSentence;
import com.dralatro.general.room.bookspeak.LocalUnitSentence2;
import com.dralatro.general.room.bookspeak.ScoreWord;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord2;
import com.dralatro.rbvoicereview.util.RecordResultUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SentenceCompat implements Parcelable {

    public String id;//句子id
    public String user_id;
    public String book_id;
    public String unit_id;//句子所属课本的课
    public String eng_text;
    public String essay_id;//课文id
    public String phase_id;//段落id
    public String page_id;//英语课本页id
    public int index;
    public int type;
    public int tag;
    public String chn_text;
    public List<String> eng_sound_url;
    public List<String> eng_sound_path;
    public List<String> chn_sound_url;
    public List<String> chn_sound_path;

    public String my_sound_url;
    public String my_sound_path;
    /**
     * Minus one means the sentence has not been scored; hasScore relies on this sentinel, so a
     * real score of 0 still counts as scored.
     */
    public int score = -1;
    public int fluency_score;
    public int complete_score;
    public int accuracy_score;
    /**
     * Per-word results, matched in order against the English text in createEnglishShowSpan; may be
     * null after the extracurricular constructor without a record.
     */
    public List<ScoreWord> score_word;
    //record返回的json对象
    public String mJSONObjectStr;
    public String role_eng;//如果是对话修改该字段
    public String role_chn;//如果是对话修改该字段
    /**
     * Only the value 1 makes createEnglishShowSpan prefix role_eng; every other value falls back
     * to TextUtil.getNameLength on the bare text.
     */
    public int data_version = 0;//数据版本：0-旧的只有句子，1-新的带场景角色的句子
    /**
     * Only copied to and from the local unit sentence types and carried through the parcel;
     * nothing in this class branches on it.
     */
    public int styleType;

    /**
     * Gives every list a non-null empty value, so code built on this constructor can add to
     * eng_sound_url at once; other constructors call this first and may then null some lists.
     */
    public SentenceCompat() {
        this.eng_sound_url = new ArrayList<>();
        this.eng_sound_path = new ArrayList<>();
        this.chn_sound_url = new ArrayList<>();
        this.chn_sound_path = new ArrayList<>();
        this.score = -1;
        this.score_word = new ArrayList<>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only corrupts every field read after it. A list written as null comes
     * back as null, not empty.
     */
    protected SentenceCompat(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.book_id = in.readString();
        this.unit_id = in.readString();
        this.eng_text = in.readString();
        this.essay_id = in.readString();
        this.phase_id = in.readString();
        this.page_id = in.readString();
        this.index = in.readInt();
        this.type = in.readInt();
        this.tag = in.readInt();
        this.chn_text = in.readString();
        this.eng_sound_url = in.createStringArrayList();
        this.eng_sound_path = in.createStringArrayList();
        this.chn_sound_url = in.createStringArrayList();
        this.chn_sound_path = in.createStringArrayList();
        this.my_sound_url = in.readString();
        this.my_sound_path = in.readString();
        score = in.readInt();
        this.fluency_score = in.readInt();
        this.complete_score = in.readInt();
        this.accuracy_score = in.readInt();
        this.score_word = in.createTypedArrayList(ScoreWord.CREATOR);
        this.mJSONObjectStr = in.readString();
        this.role_eng = in.readString();
        this.role_chn = in.readString();
        this.data_version = in.readInt();
        this.styleType = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<SentenceCompat> CREATOR = new Creator<SentenceCompat>() {
        @Override
        public SentenceCompat createFromParcel(Parcel in) {
            return new SentenceCompat(in);
        }

        @Override
        public SentenceCompat[] newArray(int size) {
            return new SentenceCompat[size];
        }
    };

    /**
     * Builds an unscored extracurricular sentence: the id and the paragraph index are turned into
     * strings, and eng_sound_url holds exactly one entry, the sentence's audio url. The other
     * audio lists and score_word are nulled, so callers must handle null lists.
     */
    public SentenceCompat(Sentence sentence, String user_id, String essay_id) {
        this();
        this.id = String.valueOf(sentence.getId());
        this.user_id = user_id;
        this.book_id = null;
        this.unit_id = null;
        this.eng_text = sentence.getText_en();
        this.essay_id = essay_id;
        this.phase_id = String.valueOf(sentence.getParagraph_index());
        this.page_id = null;
        this.index = sentence.getSort();
        this.type = 0;
        this.tag = 0;
        this.chn_text = sentence.getText_cn();
        // Works because this() has just created the list; it is not replaced before this add.
        this.eng_sound_url.add(sentence.getEn_audio_url());
        this.eng_sound_path = null;
        this.chn_sound_url = null;
        this.chn_sound_path = null;
        this.my_sound_url = null;
        this.my_sound_path = null;
        this.score = -1;
        this.fluency_score = 0;
        this.complete_score = 0;
        this.accuracy_score = 0;
        this.score_word = null;
    }

    /**
     * Same mapping as the constructor above, then it looks up this sentence's result inside the
     * record. The loop compares each sentence_id as a string against id, copies the first match
     * and stops, so any later duplicates are ignored. With a null record or no match, score stays
     * -1, and score_word stays the empty list from this() rather than null.
     */
    public SentenceCompat(Sentence sentence, Record record, String user_id, String essay_id) {
        this();
        this.id = String.valueOf(sentence.getId());
        this.user_id = user_id;
        this.book_id = null;
        this.unit_id = null;
        this.eng_text = sentence.getText_en();
        this.essay_id = essay_id;
        this.phase_id = String.valueOf(sentence.getParagraph_index());
        this.page_id = null;
        this.index = sentence.getSort();
        this.type = 0;
        this.tag = 0;
        this.chn_text = sentence.getText_cn();
        this.eng_sound_url.add(sentence.getEn_audio_url());
        this.eng_sound_path = null;
        this.chn_sound_url = null;
        this.chn_sound_path = null;
        // Early return leaves my_sound_url, my_sound_path and the three sub-scores at their
        // defaults.
        if(record == null){
            this.score = -1;
            return;
        }
        for (RecordSentence recordSentence : record.getRecord_sentence_list()) {
            if (!String.valueOf(recordSentence.getSentence_id()).equals(this.id)) {
                continue;
            }
            this.my_sound_url = recordSentence.getMy_sound_url();
            this.my_sound_path = recordSentence.getMy_sound_path();
            this.score = recordSentence.getScore();
            this.fluency_score = recordSentence.getFluency_score();
            this.complete_score = recordSentence.getComplete_score();
            this.accuracy_score = recordSentence.getAccuracy_score();
            this.score_word = recordSentence.getScore_word();
            this.mJSONObjectStr = recordSentence.getmJSONObjectStr();
            break;
        }
    }

    /**
     * Copies the textbook sentence fields one by one; the audio lists are the same list objects as
     * in sent, so changing one changes both. Score stays -1, user_id stays null and data_version
     * stays 0.
     */
    public SentenceCompat(LocalUnitSentence2 sent) {
        this();
        this.unit_id = sent.unit_id;
        this.page_id = sent.page_id;
        this.index = sent.index;
        this.eng_sound_path = sent.eng_sound_path;
        this.chn_sound_url = sent.chn_sound_url;
        this.chn_sound_path = sent.chn_sound_path;
        this.book_id = sent.book_id;
        this.eng_sound_url = sent.eng_sound_url;
        this.essay_id = sent.essay_id;
        this.phase_id = sent.phase_id;
        this.eng_text = sent.eng_text;
        this.id = sent.id;
        this.chn_text = sent.chn_text;
        this.role_eng = sent.role_eng;
        this.role_chn = sent.role_chn;
        this.styleType = sent.styleType;
    }

    /**
     * Identical mapping to the LocalUnitSentence2 overload, for the older entity type.
     */
    public SentenceCompat(LocalUnitSentence sent) {
        this();
        this.unit_id = sent.unit_id;
        this.page_id = sent.page_id;
        this.index = sent.index;
        this.eng_sound_path = sent.eng_sound_path;
        this.chn_sound_url = sent.chn_sound_url;
        this.chn_sound_path = sent.chn_sound_path;
        this.book_id = sent.book_id;
        this.eng_sound_url = sent.eng_sound_url;
        this.essay_id = sent.essay_id;
        this.phase_id = sent.phase_id;
        this.eng_text = sent.eng_text;
        this.id = sent.id;
        this.chn_text = sent.chn_text;
        this.role_eng = sent.role_eng;
        this.role_chn = sent.role_chn;
        this.styleType = sent.styleType;
    }

    /**
     * Reverses the LocalUnitSentence constructor and carries no score data; the audio lists are
     * handed over by reference, not copied.
     */
    public LocalUnitSentence toUntiSentence() {
        LocalUnitSentence sent = new LocalUnitSentence();
        sent.unit_id = this.unit_id;
        sent.page_id = this.page_id;
        sent.index = this.index;
        sent.eng_sound_path = this.eng_sound_path;
        sent.chn_sound_url = this.chn_sound_url;
        sent.chn_sound_path = this.chn_sound_path;
        sent.book_id = this.book_id;
        sent.eng_sound_url = this.eng_sound_url;
        sent.essay_id = this.essay_id;
        sent.phase_id = this.phase_id;
        sent.eng_text = this.eng_text;
        sent.id = this.id;
        sent.chn_text = this.chn_text;
        sent.role_eng = this.role_eng;
        sent.role_chn = this.role_chn;
        sent.styleType = this.styleType;
        return sent;
    }

    /**
     * Packs the sentence identity and the current score fields into a speak record; the raw
     * recognizer JSON goes into record_result. Role names and styleType are not carried over.
     */
    public UnitSentenceSpeakRecord toSentenceSpeakRecord() {
        UnitSentenceSpeakRecord record = new UnitSentenceSpeakRecord();
        record.sentence_id = this.id;
        record.score_word = this.score_word;
        record.score = this.score;
        record.user_id = this.user_id;
        record.my_sound_path = this.my_sound_path;
        record.my_sound_url = this.my_sound_url;
        record.complete_score = this.complete_score;
        record.fluency_score = this.fluency_score;
        record.accuracy_score = this.accuracy_score;
        record.eng_text = this.eng_text;
        record.phase_id = this.phase_id;
        record.essay_id = this.essay_id;
        record.book_id = this.book_id;
        record.chn_text = this.chn_text;
        record.index = this.index;
        record.page_id = this.page_id;
        record.unit_id = this.unit_id;
        record.record_result = this.mJSONObjectStr;
        return record;
    }

    /**
     * Same field mapping as toSentenceSpeakRecord, targeting the UnitSentenceSpeakRecord2 entity.
     */
    public UnitSentenceSpeakRecord2 toSentence2SpeakRecord() {
        UnitSentenceSpeakRecord2 record = new UnitSentenceSpeakRecord2();
        record.sentence_id = this.id;
        record.score_word = this.score_word;
        record.score = this.score;
        record.user_id = this.user_id;
        record.my_sound_path = this.my_sound_path;
        record.my_sound_url = this.my_sound_url;
        record.complete_score = this.complete_score;
        record.fluency_score = this.fluency_score;
        record.accuracy_score = this.accuracy_score;
        record.eng_text = this.eng_text;
        record.phase_id = this.phase_id;
        record.essay_id = this.essay_id;
        record.book_id = this.book_id;
        record.chn_text = this.chn_text;
        record.index = this.index;
        record.page_id = this.page_id;
        record.unit_id = this.unit_id;
        record.record_result = this.mJSONObjectStr;
        return record;
    }

    /**
     * Sends only the sentence id and score data. The id must be a decimal number string:
     * Long.parseLong throws NumberFormatException for null or non-numeric ids. Ids built from a
     * Sentence come from String.valueOf of a numeric id, so they pass.
     */
    public UploadSentenceRecord toUploadSentenceRecord() {
        UploadSentenceRecord record = new UploadSentenceRecord();
        record.setSentence_id(Long.parseLong(id));
        record.setScore(score);
        record.setFluency_score(fluency_score);
        record.setComplete_score(complete_score);
        record.setAccuracy_score(accuracy_score);
        record.setMy_sound_url(my_sound_url);
        record.setMy_sound_path(my_sound_path);
        record.setScore_word(score_word);
        record.setmJSONObjectStr(mJSONObjectStr);
        return record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must stay in step with the Parcel constructor; writeStringList and
     * writeTypedList both accept null lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.book_id);
        dest.writeString(this.unit_id);
        dest.writeString(this.eng_text);
        dest.writeString(this.essay_id);
        dest.writeString(this.phase_id);
        dest.writeString(this.page_id);
        dest.writeInt(this.index);
        dest.writeInt(this.type);
        dest.writeInt(this.tag);
        dest.writeString(this.chn_text);
        dest.writeStringList(this.eng_sound_url);
        dest.writeStringList(this.eng_sound_path);
        dest.writeStringList(this.chn_sound_url);
        dest.writeStringList(this.chn_sound_path);
        dest.writeString(this.my_sound_url);
        dest.writeString(this.my_sound_path);
        dest.writeInt(this.score);
        dest.writeInt(this.fluency_score);
        dest.writeInt(this.complete_score);
        dest.writeInt(this.accuracy_score);
        dest.writeTypedList(this.score_word);
        dest.writeString(this.mJSONObjectStr);
        dest.writeString(this.role_eng);
        dest.writeString(this.role_chn);
        dest.writeInt(this.data_version);
        dest.writeInt(this.styleType);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getEng_text() {
        return eng_text;
    }

    public void setEng_text(String eng_text) {
        this.eng_text = eng_text;
    }

    public String getEssay_id() {
        return essay_id;
    }

    public void setEssay_id(String essay_id) {
        this.essay_id = essay_id;
    }

    public String getPhase_id() {
        return phase_id;
    }

    public void setPhase_id(String phase_id) {
        this.phase_id = phase_id;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getChn_text() {
        return chn_text;
    }

    public void setChn_text(String chn_text) {
        this.chn_text = chn_text;
    }

    public List<String> getEng_sound_url() {
        return eng_sound_url;
    }

    public void setEng_sound_url(List<String> eng_sound_url) {
        this.eng_sound_url = eng_sound_url;
    }

    public List<String> getEng_sound_path() {
        return eng_sound_path;
    }

    public void setEng_sound_path(List<String> eng_sound_path) {
        this.eng_sound_path = eng_sound_path;
    }

    public List<String> getChn_sound_url() {
        return chn_sound_url;
    }

    public void setChn_sound_url(List<String> chn_sound_url) {
        this.chn_sound_url = chn_sound_url;
    }

    public List<String> getChn_sound_path() {
        return chn_sound_path;
    }

    public void setChn_sound_path(List<String> chn_sound_path) {
        this.chn_sound_path = chn_sound_path;
    }

    public String getMy_sound_url() {
        return my_sound_url;
    }

    public void setMy_sound_url(String my_sound_url) {
        this.my_sound_url = my_sound_url;
    }

    public String getMy_sound_path() {
        return my_sound_path;
    }

    public void setMy_sound_path(String my_sound_path) {
        this.my_sound_path = my_sound_path;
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

    public List<ScoreWord> getScore_word() {
        return score_word;
    }

    public void setScore_word(List<ScoreWord> score_word) {
        this.score_word = score_word;
    }

    public String getRole_eng() {
        return role_eng;
    }

    public void setRole_eng(String role_eng) {
        this.role_eng = role_eng;
    }

    public String getRole_chn() {
        return role_chn;
    }

    public void setRole_chn(String role_chn) {
        this.role_chn = role_chn;
    }

    /**
     * True for any score of zero or more, including a 0 set by a Record; only the -1 sentinel
     * reads as unscored.
     */
    public boolean hasScore() {
        return score >= 0;
    }

    public String getmJSONObjectStr() {
        return mJSONObjectStr;
    }

    public void setmJSONObjectStr(String mJSONObjectStr) {
        this.mJSONObjectStr = mJSONObjectStr;
    }

    public int getData_version() {
        return data_version;
    }

    public void setData_version(int data_version) {
        this.data_version = data_version;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public Spannable createEnglishShowSpan(){
        String text = this.eng_text;
        int nameEndIndex = 0;
        if(data_version == 1){
            // In version 1 with an empty role the text is shown unprefixed and nothing is bold.
            if(TextUtil.isNotEmpty(role_eng)){
                text = role_eng + ": " + this.eng_text;
                nameEndIndex = text.indexOf(":");
            }
        }else{
            // Older data may hold the name inside the text itself; a zero or negative length means
            // no name, so nothing is bolded.
            nameEndIndex = TextUtil.getNameLength(text);
            if(nameEndIndex <= 0){
                nameEndIndex = 0;
            }
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);

        if(nameEndIndex > 0){
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, nameEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if(score_word != null && score_word.size() > 0){
            for (ScoreWord scoreWord : this.score_word) {
                if(TextUtil.isNotEmpty(scoreWord.word)){
                    // Exact, case-sensitive substring search from the cursor; a word that cannot
                    // be found is skipped and leaves the cursor unchanged, so the next word is
                    // still searched from the same place.
                    int index = text.indexOf(scoreWord.word, nameEndIndex);
                    if(index < 0){
                        continue;
                    }
                    // This branch ignores the word's score entirely; a dp_type of 1 alone chooses
                    // the color.
                    if(scoreWord.dp_type == 1){  //未读
                        spannable.setSpan(new ForegroundColorSpan(Constant.COLOR_UNSPEAK), index, index + scoreWord.word.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }else{
                        // Thresholds: 80 and above uses COLOR_GREAT, 60 to 79 COLOR_NORMAL, and
                        // below 60 COLOR_BAD.
                        if(scoreWord.score >= 80){
                            spannable.setSpan(new ForegroundColorSpan(Constant.COLOR_GREAT), index, index + scoreWord.word.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }else if(scoreWord.score >= 60){
                            spannable.setSpan(new ForegroundColorSpan(Constant.COLOR_NORMAL), index, index + scoreWord.word.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }else{
                            spannable.setSpan(new ForegroundColorSpan(Constant.COLOR_BAD), index, index + scoreWord.word.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // Advancing past the match makes a repeated word color its next occurrence
                    // instead of the same one again.
                    nameEndIndex = index + scoreWord.word.length();
                }
            }
        }
        return spannable;
    }

    /**
     * Prefixes role_chn and ": " when a role is set, bolding only the role's own length so the
     * colon stays regular. Example: role "Li" with text "你好" gives "Li: 你好" with 0..2 bold. Unlike
     * the English span, data_version is not consulted.
     */
    public Spannable createChineseShowSpan(){
        SpannableStringBuilder spannable;
        String text = this.chn_text;
        if(TextUtil.isNotEmpty(this.role_chn)){
            text = this.role_chn + ": " + this.chn_text;
            spannable = new SpannableStringBuilder(text);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, role_chn.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }else{
            spannable = new SpannableStringBuilder(text);
        }
        return spannable;
    }

    /**
     * Rebuilds score_word from one recognizer result object. Each entry from
     * RecordResultUtil.getWordsDetail either carries a snt_details array, and each of its details
     * becomes its own ScoreWord, or is itself turned into one ScoreWord. "char" and "score" are
     * required, and "dp_type" defaults to 0. Example: one word with two snt_details yields two
     * ScoreWords.
     */
    public void setScoreWord(JSONObject result){
        try {
            List<ScoreWord> scoreWords = new ArrayList<>();
            JSONArray words = RecordResultUtil.getWordsDetail(result);
            JSONObject word;
            JSONObject detail;
            ScoreWord scoreWord;
            for (int i = 0; i < words.length(); i++) {
                word = words.getJSONObject(i);
                if(word.has("snt_details")){
                    for (int j = 0; j < word.getJSONArray("snt_details").length(); j++) {
                        detail = word.getJSONArray("snt_details").getJSONObject(j);
                        scoreWord = new ScoreWord();
                        scoreWord.word = detail.getString("char");
                        scoreWord.score = detail.getInt("score");
                        scoreWord.dp_type = detail.optInt("dp_type", 0);
                        scoreWords.add(scoreWord);
                    }
                }else{
                    scoreWord = new ScoreWord();
                    scoreWord.word = word.getString("char");
                    scoreWord.score = word.getInt("score");
                    scoreWord.dp_type = word.optInt("dp_type", 0);
                    scoreWords.add(scoreWord);
                }

            }
            // Assigned only after the whole array parsed, so any failure is logged and leaves the
            // previous score_word untouched rather than half-filled.
            score_word = scoreWords;
        } catch (Exception e) {
            Logger.e("setScoreWord: " + e.getMessage());
        }

    }

    /**
     * Accepts the stored result string as a JSON array and scores only its first element. An empty
     * array, non-array text or a first element that is not an object throws; the error is logged
     * here and score_word is kept. Failures inside the JSONObject overload are caught and logged
     * there instead.
     */
    public void setScoreWord(String string){
        try {
            // 获取当前句子录音结果
            JSONArray resultArray = new JSONArray(string);
            // 组织句子各信息
            JSONObject result = (JSONObject) resultArray.get(0);
            setScoreWord(result);
        } catch (Exception e) {
            Logger.e("setScoreWord: " + e.getMessage());
        }
    }

}
