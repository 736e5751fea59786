/*
 * Holds one scored recording of a sentence: an overall score, three sub-scores, the recording's
 * URL and local path, per-word scores and mJSONObjectStr. It can be passed between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together. CREATOR hands each incoming parcel
 * to that constructor. An instance is built in one of two ways: the empty constructor followed by
 * setters, as UploadSentenceRecord.toRecordSentence does, or from a parcel.
 */
package com.dralatro.general.room.ExtracurricularRead;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.general.room.bookspeak.ScoreWord;

import java.util.List;

public class RecordSentence implements Parcelable {
	long id;

	long sentence_id;

	long record_article_id;

	int score;
	int fluency_score;
	int complete_score;
	int accuracy_score;

	String my_sound_url;
	String my_sound_path;

	/**
	 * Per-word scores, which may be null. A null list comes back as null after a parcel round
	 * trip, because writeTypedList and createTypedArrayList encode null.
	 */
	List<ScoreWord> score_word;

	String mJSONObjectStr;

	public RecordSentence() {
	}

	/**
	 * Reads each field with the same type and in the same position that writeToParcel used.
	 * Reordering either method shifts every later field and corrupts the object.
	 */
	protected RecordSentence(Parcel in) {
		id = in.readLong();
		sentence_id = in.readLong();
		record_article_id = in.readLong();
		score = in.readInt();
		fluency_score = in.readInt();
		complete_score = in.readInt();
		accuracy_score = in.readInt();
		my_sound_url = in.readString();
		my_sound_path = in.readString();
		score_word = in.createTypedArrayList(ScoreWord.CREATOR);
		mJSONObjectStr = in.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeLong(id);
		parcel.writeLong(sentence_id);
		parcel.writeLong(record_article_id);
		parcel.writeInt(score);
		parcel.writeInt(fluency_score);
		parcel.writeInt(complete_score);
		parcel.writeInt(accuracy_score);
		parcel.writeString(my_sound_url);
		parcel.writeString(my_sound_path);
		parcel.writeTypedList(score_word);
		parcel.writeString(mJSONObjectStr);
	}

	@Override
	public int describeContents() {
		// Returns 0 because the written fields are only longs, ints, strings and a typed list,
		// with no file descriptors to flag.
		return 0;
	}

	public static final Creator<RecordSentence> CREATOR = new Creator<RecordSentence>() {
		@Override
		public RecordSentence createFromParcel(Parcel in) {
			return new RecordSentence(in);
		}

		@Override
		public RecordSentence[] newArray(int size) {
			return new RecordSentence[size];
		}
	};

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSentence_id() {
		return sentence_id;
	}

	public void setSentence_id(long sentence_id) {
		this.sentence_id = sentence_id;
	}

	public long getRecord_article_id() {
		return record_article_id;
	}

	public void setRecord_article_id(long record_article_id) {
		this.record_article_id = record_article_id;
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

	public List<ScoreWord> getScore_word() {
		return score_word;
	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes to that list show through
	 * this object.
	 */
	public void setScore_word(List<ScoreWord> score_word) {
		this.score_word = score_word;
	}

	public String getmJSONObjectStr() {
		return mJSONObjectStr;
	}

	public void setmJSONObjectStr(String mJSONObjectStr) {
		this.mJSONObjectStr = mJSONObjectStr;
	}
}
