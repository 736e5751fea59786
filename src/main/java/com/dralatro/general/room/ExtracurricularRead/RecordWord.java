/*
 * Pairs a word with an integer score and passes it through a Parcel, written and read back in the
 * order score, then word.
 */
package com.dralatro.general.room.ExtracurricularRead;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordWord implements Parcelable {

	int score;
	String word;

	public RecordWord() {
	}

	/**
	 * Reads score before word, matching writeToParcel; the two orders must stay in step.
	 */
	protected RecordWord(Parcel in) {
		score = in.readInt();
		word = in.readString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(score);
		parcel.writeString(word);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<RecordWord> CREATOR = new Creator<RecordWord>() {
		@Override
		public RecordWord createFromParcel(Parcel in) {
			return new RecordWord(in);
		}

		@Override
		public RecordWord[] newArray(int size) {
			return new RecordWord[size];
		}
	};

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
