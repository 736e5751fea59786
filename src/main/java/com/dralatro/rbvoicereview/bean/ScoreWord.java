/*
 * Holds one word's voice evaluation: the word, its score, dp_type and rank. It passes between
 * components as a Parcelable or goes out as JSON. copy and the two scaling methods each build a
 * new instance and leave this one unchanged. writeToParcel and the Parcel constructor must handle
 * the four fields in the same order.
 */
package com.dralatro.rbvoicereview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Voice evaluation of words
 */
public class ScoreWord implements Parcelable {

	public String	word;
	public int		score;
	public int		dp_type;
	public int		rank;
	
	public ScoreWord() {
	}

	/**
	 * Deep copy
	 */
	public ScoreWord copy() {
        ScoreWord scoreWord = new ScoreWord();
		scoreWord.word = word;
		scoreWord.score = score;
		scoreWord.dp_type = dp_type;
		scoreWord.rank = rank;
		return scoreWord;
	}

	/**
	 * Enlarge the score by 10 times
	 */
	public ScoreWord allScoreTimeTen() {
		ScoreWord scoreWord = new ScoreWord();
		scoreWord.word = word;
		// Integer multiply on score and rank only, with dp_type copied unchanged; for example
		// score 87 and rank 3 become 870 and 30.
		scoreWord.score = score * 10;
		scoreWord.rank = rank * 10;
		scoreWord.dp_type = dp_type;
		return scoreWord;
	}

	/**
	 * Divide the score by 10
	 */
	public ScoreWord allScoreDividedTen() {
		ScoreWord scoreWord = new ScoreWord();
		scoreWord.word = word;
		// Integer division truncates, so score 87 becomes 8 and multiplying back gives 80;
		// dividing a tenfold copy, 870 to 87, restores the value exactly.
		scoreWord.score = score / 10;
		scoreWord.rank = rank / 10;
		scoreWord.dp_type = dp_type;
		return scoreWord;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(word);
		dest.writeInt(score);
		dest.writeInt(dp_type);
		dest.writeInt(rank);
	}

	/**
	 * Reads in the order writeToParcel wrote (word, score, dp_type, rank); changing one side alone
	 * shifts every later field.
	 */
	protected ScoreWord(Parcel in) {
		word = in.readString();
		score = in.readInt();
		dp_type = in.readInt();
		rank = in.readInt();
	}

	public static final Creator<ScoreWord> CREATOR = new Creator<ScoreWord>() {
		@Override
		public ScoreWord createFromParcel(Parcel in) {
			return new ScoreWord(in);
		}

		@Override
		public ScoreWord[] newArray(int size) {
			return new ScoreWord[size];
		}
	};

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getDp_type() {
		return dp_type;
	}

	public void setDp_type(int dp_type) {
		this.dp_type = dp_type;
	}

	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		// A failing put is only printed, and the object is returned as far as it was filled.
		try {
			obj.put("word", word);
			obj.put("score", score);
			obj.put("dp_type", dp_type);
			obj.put("rank", rank);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

}
