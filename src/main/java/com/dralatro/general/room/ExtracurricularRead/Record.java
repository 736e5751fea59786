/*
 * Holds one scored reading attempt so it can move between Android components as a Parcelable.
 * Besides the overall, fluency, completeness and accuracy scores, it keeps the recording as a URL
 * and a local path, the word scores, the per-sentence records and a raw JSON string. The Parcel
 * constructor and writeToParcel handle the fields in one shared order, and CREATOR rebuilds
 * records from a parcel.
 */
package com.dralatro.general.room.ExtracurricularRead;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.general.room.bookspeak.ScoreWord;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's scored reading of an article: read_type 1 is the whole article read at once (with its
 * word scores), read_type 2 sentence by sentence (with one RecordSentence per sentence).
 */
public class Record implements Parcelable {
	long id;

	long article_id;

	/**
	 * 1 整篇朗读，2 逐句朗读
	 */
	int read_type;

	/**
	 * The four scores are plain ints with no range check here; whatever values are set are
	 * parcelled unchanged.
	 */
	int score;
	int fluency_score;
	int complete_score;
	int accuracy_score;

	/**
	 * The recording's remote URL and local path are both kept; either may be null, since
	 * writeString and readString carry null through.
	 */
	String my_sound_url;
	String my_sound_path;

	String created_at;

	long exercise_id;

	/**
	 * Either list may be null: writeTypedList writes a null marker that createTypedArrayList reads
	 * back as null. score_word comes back as an ArrayList, whatever List type was set.
	 */
	List<ScoreWord> score_word;

	ArrayList<RecordSentence> record_sentence_list;

	/**
	 * Kept only as a string so it can be parcelled; nothing in this class parses it.
	 */
	String mJSONObjectStr;

	public Record() {
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	protected Record(Parcel in) {
		id = in.readLong();
		article_id = in.readLong();
		read_type = in.readInt();
		score = in.readInt();
		fluency_score = in.readInt();
		complete_score = in.readInt();
		accuracy_score = in.readInt();
		my_sound_url = in.readString();
		my_sound_path = in.readString();
		created_at = in.readString();
		exercise_id = in.readLong();
		// The two CREATORs must match the element types that writeTypedList wrote, or the lists
		// are rebuilt wrongly.
		score_word = in.createTypedArrayList(ScoreWord.CREATOR);
		record_sentence_list = in.createTypedArrayList(RecordSentence.CREATOR);
		mJSONObjectStr = in.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeLong(id);
		parcel.writeLong(article_id);
		parcel.writeInt(read_type);
		parcel.writeInt(score);
		parcel.writeInt(fluency_score);
		parcel.writeInt(complete_score);
		parcel.writeInt(accuracy_score);
		parcel.writeString(my_sound_url);
		parcel.writeString(my_sound_path);
		parcel.writeString(created_at);
		parcel.writeLong(exercise_id);
		parcel.writeTypedList(score_word);
		parcel.writeTypedList(record_sentence_list);
		parcel.writeString(mJSONObjectStr);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Record> CREATOR = new Creator<Record>() {
		@Override
		public Record createFromParcel(Parcel in) {
			return new Record(in);
		}

		@Override
		public Record[] newArray(int size) {
			return new Record[size];
		}
	};

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getArticle_id() {
		return article_id;
	}

	public void setArticle_id(long article_id) {
		this.article_id = article_id;
	}

	public int getRead_type() {
		return read_type;
	}

	public void setRead_type(int read_type) {
		this.read_type = read_type;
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

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public long getExercise_id() {
		return exercise_id;
	}

	public void setExercise_id(long exercise_id) {
		this.exercise_id = exercise_id;
	}

	public List<ScoreWord> getScore_word() {
		return score_word;
	}

	public void setScore_word(List<ScoreWord> score_word) {
		this.score_word = score_word;
	}

	public ArrayList<RecordSentence> getRecord_sentence_list() {
		return record_sentence_list;
	}

	public void setRecord_sentence_list(ArrayList<RecordSentence> record_sentence_list) {
		this.record_sentence_list = record_sentence_list;
	}

	public String getmJSONObjectStr() {
		return mJSONObjectStr;
	}

	public void setmJSONObjectStr(String mJSONObjectStr) {
		this.mJSONObjectStr = mJSONObjectStr;
	}
}
