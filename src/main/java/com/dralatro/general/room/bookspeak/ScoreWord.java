/*
 * Holds a word with an integer score and a dp_type value. The object can be passed between Android
 * components as a Parcelable or turned into a JSONObject. Two helpers return rescaled copies, one
 * multiplying the score by ten and one dividing it by ten, and neither changes the original.
 */
package com.dralatro.general.room.bookspeak;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ScoreWord implements Parcelable {

    public String word;
    public int score;
    public int dp_type;

    public ScoreWord() {

    }

    /**
     * Returns a new copy with the score multiplied by 10, so 8 becomes 80. int arithmetic wraps
     * around for scores above Integer.MAX_VALUE / 10.
     */
    public ScoreWord allScoreTimeTen() {
        ScoreWord word = new ScoreWord();
        word.word = this.word;
        word.score = this.score * 10;
        word.dp_type = this.dp_type;
        return word;
    }

    /**
     * Returns a new copy with the score divided by 10. Integer division truncates toward zero, so
     * 87 becomes 8 and -15 becomes -1. Dividing and then multiplying therefore turns 87 into 80.
     */
    public ScoreWord allScoreDividedTen() {
        ScoreWord word = new ScoreWord();
        word.word = this.word;
        word.score = this.score / 10;
        word.dp_type = this.dp_type;
        return word;
    }

    protected ScoreWord(Parcel in) {
        word = in.readString();
        score = in.readInt();
        dp_type = in.readInt();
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

    /**
     * Builds a JSONObject with keys word, score and dp_type. A null word leaves the word key out,
     * because org.json's put removes a key that is given a null value. Any exception is printed,
     * and the object is still returned with whatever was put before the failure.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("word", word);
            json.put("score", score);
            json.put("dp_type", dp_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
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
    }
}
