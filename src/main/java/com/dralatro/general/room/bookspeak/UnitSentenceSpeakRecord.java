/*
 * Holds one user's spoken recording of a single sentence: where the sentence sits (book, unit,
 * page, essay, paragraph, index), its English and Chinese text, where the audio is, and the
 * evaluation scores. A record is built from a LocalUnitSentence or from an essay id plus a
 * Sentence, then gets its audio and scores through the setters. It moves between components as a
 * Parcelable, so its write order and read order must stay identical. toUploadMap flattens it into
 * string-keyed values for sending, and toUnitSentenceSpeakRecord2 copies it into the parallel
 * record type through a JSON round trip.
 */
package com.dralatro.general.room.bookspeak;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.room.ExtracurricularRead.Sentence;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 一个语句（课文段落中的某一句）的说话录音
 */
public class UnitSentenceSpeakRecord implements Parcelable {

    /**
     * 使用 {@link LocalUnitSentence} 的id生成
     */
    public String sentence_id;
    /**
     * 使用者（用户Id）
     */
    public String user_id;
    /**
     * 课本Id
     */
    public String book_id;
    /**
     * 课本单元Id
     */
    public String unit_id;
    /**
     * 书本段落Id
     */
    public String page_id;
    /**
     * 文章Id
     */
    public String essay_id;
    /**
     * 段落Id
     */
    public String phase_id;
    /**
     * 段落中语句的索引
     */
    public int index;

    /**
     * 语句英语内容
     */
    public String eng_text;

    /**
     * 单句翻译内容
     */
    public String chn_text;

    /**
     * 我说的话的音频url
     */
    public String my_sound_url;

    /**
     * 单句跟读音频文件本地路径
     */
    public String my_sound_path;

    /**
     * 语音评测总分，小于 0 表示尚未评分
     */
    public int score = -1;

    /**
     * 评测流利度
     */
    public int fluency_score;


    /**
     * 完整度
     */
    public int complete_score;

    /**
     * 准确度
     */
    public int accuracy_score;

    /**
     * 重点单词评分
     */
    public List<ScoreWord> score_word = new ArrayList<>();

    /**
     * 完整的评分结果
     */
    public String record_result;

    /**
     * No-argument constructor. The field initializers leave score at -1 (unscored) and score_word
     * as an empty list; every other field is null or 0.
     */
    public UnitSentenceSpeakRecord() {

    }

    /**
     * Rebuilds a record from a Parcel by reading fields in exactly the order writeToParcel writes
     * them. Moving, adding or removing one read without the matching write shifts every later
     * value into the wrong field. A score_word list that was written as null comes back as null
     * from createTypedArrayList.
     */
    protected UnitSentenceSpeakRecord(Parcel in) {
        sentence_id = in.readString();
        user_id = in.readString();
        book_id = in.readString();
        unit_id = in.readString();
        page_id = in.readString();
        essay_id = in.readString();
        phase_id = in.readString();
        index = in.readInt();
        eng_text = in.readString();
        chn_text = in.readString();
        my_sound_url = in.readString();
        my_sound_path = in.readString();
        score = in.readInt();
        fluency_score = in.readInt();
        complete_score = in.readInt();
        accuracy_score = in.readInt();
        score_word = in.createTypedArrayList(ScoreWord.CREATOR);
        record_result = in.readString();
    }

    /**
     * Copies the location and texts from a textbook sentence and stamps the current user's id. The
     * audio fields stay null, score stays -1 and score_word stays an empty list, so hasScore() is
     * false until a score is set.
     */
    public UnitSentenceSpeakRecord(LocalUnitSentence sent) {
        sentence_id = sent.id;
        user_id = UserInfoHelper.getInstance().getUserId();
        book_id = sent.book_id;
        unit_id = sent.unit_id;
        page_id = sent.page_id;
        essay_id = sent.essay_id;
        phase_id = sent.phase_id;
        index = sent.index;
        eng_text = sent.eng_text;
        chn_text = sent.chn_text;
    }

    /**
     * Builds a record for an essay sentence that has no book, unit or page. The paragraph index
     * becomes the phase_id string, and the sentence's sort order becomes index. Unlike the other
     * constructors, this one sets score_word to null, so readers of that field must handle null;
     * toUploadMap and writeToParcel both do.
     */
    public UnitSentenceSpeakRecord(String essayId, Sentence readSent) {
        sentence_id = String.valueOf(readSent.getId());
        user_id = UserInfoHelper.getInstance().getUserId();
        book_id = null;
        unit_id = null;
        page_id = null;
        essay_id = essayId;
        phase_id = String.valueOf(readSent.getParagraph_index());
        index = readSent.getSort();
        eng_text = readSent.getText_en();
        chn_text = readSent.getText_cn();
        score = -1;
        fluency_score = 0;
        complete_score = 0;
        accuracy_score = 0;
        score_word = null;
    }

    /**
     * Required by the Parcelable contract: the framework calls createFromParcel to rebuild records
     * and newArray to create arrays of them.
     */
    public static final Creator<UnitSentenceSpeakRecord> CREATOR = new Creator<UnitSentenceSpeakRecord>() {
        @Override
        public UnitSentenceSpeakRecord createFromParcel(Parcel in) {
            return new UnitSentenceSpeakRecord(in);
        }

        @Override
        public UnitSentenceSpeakRecord[] newArray(int size) {
            return new UnitSentenceSpeakRecord[size];
        }
    };

    /**
     * Returns 0 because the record carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including score_word as a typed list, in a fixed order that the Parcel
     * constructor mirrors. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sentence_id);
        dest.writeString(user_id);
        dest.writeString(book_id);
        dest.writeString(unit_id);
        dest.writeString(page_id);
        dest.writeString(essay_id);
        dest.writeString(phase_id);
        dest.writeInt(index);
        dest.writeString(eng_text);
        dest.writeString(chn_text);
        dest.writeString(my_sound_url);
        dest.writeString(my_sound_path);
        dest.writeInt(score);
        dest.writeInt(fluency_score);
        dest.writeInt(complete_score);
        dest.writeInt(accuracy_score);
        dest.writeTypedList(score_word);
        dest.writeString(record_result);
    }

    public String getSentence_id() {
        return sentence_id;
    }

    public void setSentence_id(String sentence_id) {
        this.sentence_id = sentence_id;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getEng_text() {
        return eng_text;
    }

    public void setEng_text(String eng_text) {
        this.eng_text = eng_text;
    }

    public String getChn_text() {
        return chn_text;
    }

    public void setChn_text(String chn_text) {
        this.chn_text = chn_text;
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

    public String getRecordResult() {
        return record_result;
    }

    public void setRecordResult(String recordResult) {
        record_result = recordResult;
    }

    /**
     * A record counts as scored when score is 0 or above. The -1 default marks it unscored, so a
     * real score of 0 still returns true.
     */
    public boolean hasScore() {
        return getScore() >= 0;
    }

    /**
     * Flattens the record into the key/value set used for upload. Optional text fields pass
     * through TextUtil.emptyIfNull. book_id, unit_id, eng_text and record_result go in as they are
     * and can be null, which HashMap accepts. The sentence index is sent under the key page_index,
     * and user_id is not included.
     */
    public Map<String, Object> toUploadMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("sentence_id", sentence_id);
        map.put("book_id", book_id);
        map.put("unit_id", unit_id);
        map.put("page_id", TextUtil.emptyIfNull(page_id));
        map.put("phase_id", TextUtil.emptyIfNull(phase_id));
        map.put("essay_id", TextUtil.emptyIfNull(essay_id));
        map.put("page_index", index);
        map.put("eng_text", eng_text);
        map.put("chn_text", TextUtil.emptyIfNull(chn_text));
        map.put("my_sound_path", TextUtil.emptyIfNull(my_sound_path));
        map.put("my_sound_url", TextUtil.emptyIfNull(my_sound_url));
        map.put("score", score);
        map.put("fluency_score", fluency_score);
        map.put("accuracy_score", accuracy_score);
        map.put("complete_score", complete_score);
        map.put("record_result", record_result);
        // score_word is sent as a single JSON array string built from each word's toJson(). A null
        // or empty list gives "[]", and a list of two words gives an array of two elements.
        JSONArray array = new JSONArray();
        if (score_word != null) {
            for (ScoreWord word : score_word) {
                array.put(word.toJson());
            }
        }
        map.put("score_word", array.toString());
        return map;
    }

    /**
     * Copies this record into a UnitSentenceSpeakRecord2 by serializing it to JSON and parsing
     * that JSON as the other class. Because both classes declare the same field names and types,
     * every field carries over, and the result shares no list with this object. Gson skips null
     * fields by default, so a null score_word here leaves the new object's score_word as its
     * initializer's empty list.
     */
    public UnitSentenceSpeakRecord2 toUnitSentenceSpeakRecord2() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return gson.fromJson(json, UnitSentenceSpeakRecord2.class);
    }
}
