/*
 * Holds one sentence's scores, recording URL and path, per-word scores and mJSONObjectStr, without
 * Parcelable support. toRecordSentence turns it into a RecordSentence with an id of -1 and a
 * record_article_id supplied by the caller. allScoreTimeTen and allScoreDividedTen return new
 * objects in which every score is multiplied or divided by ten, including each per-word score
 * through ScoreWord's methods of the same names. Division is integer, so scaling down and then
 * back up can lose the last digit: 87 becomes 8, then 80.
 */
package com.dralatro.general.room.ExtracurricularRead;

import com.dralatro.general.room.bookspeak.ScoreWord;

import java.util.ArrayList;
import java.util.List;

public class UploadSentenceRecord {
	long sentence_id;

	int score;
	int fluency_score;
	int complete_score;
	int accuracy_score;

	String my_sound_url;
	String my_sound_path;

	List<ScoreWord> score_word;

	String mJSONObjectStr;

	/**
	 * Sets id to -1 and takes record_article_id from the argument. The other fields are copied
	 * across, and score_word is passed as the same list reference, so both objects share one list.
	 */
	public RecordSentence toRecordSentence(long record_article_id) {
		RecordSentence recordSentence = new RecordSentence();

		recordSentence.setId(-1);
		recordSentence.setSentence_id(sentence_id);
		recordSentence.setRecord_article_id(record_article_id);
		recordSentence.setScore(score);
		recordSentence.setFluency_score(fluency_score);
		recordSentence.setComplete_score(complete_score);
		recordSentence.setAccuracy_score(accuracy_score);
		recordSentence.setMy_sound_path(my_sound_path);
		recordSentence.setMy_sound_url(my_sound_url);
		recordSentence.setScore_word(score_word);
		recordSentence.setmJSONObjectStr(mJSONObjectStr);

		return recordSentence;
	}
	
	/**
	 * Leaves this object unchanged and returns a new one with each score times ten: 8 becomes 80,
	 * and -1 becomes -10. The sound URL, sound path and mJSONObjectStr are copied as references.
	 */
	public UploadSentenceRecord allScoreTimeTen(){
		UploadSentenceRecord recordSentenceScoreTen = new UploadSentenceRecord();
		
		recordSentenceScoreTen.sentence_id = this.sentence_id;
		recordSentenceScoreTen.score = this.score*10;
		recordSentenceScoreTen.fluency_score= this.fluency_score*10;
		recordSentenceScoreTen.complete_score = this.complete_score*10;
		recordSentenceScoreTen.accuracy_score = this.accuracy_score*10;
		recordSentenceScoreTen.my_sound_url = this.my_sound_url;
		recordSentenceScoreTen.my_sound_path = this.my_sound_path;
		
		// A null or empty word list leaves the copy's score_word null, not an empty list.
		if(this.score_word != null && this.score_word.size() > 0){
			List<ScoreWord> tempList = new ArrayList<>();
			for(int i = 0; i < this.score_word.size(); i++){
				// Scales each word through ScoreWord.allScoreTimeTen and collects the results in a
				// new list.
				tempList.add(this.score_word.get(i).allScoreTimeTen());
			}
			recordSentenceScoreTen.score_word = tempList;
		}

		recordSentenceScoreTen.setmJSONObjectStr(this.mJSONObjectStr);

		return recordSentenceScoreTen;
	}
	/**
	 * Integer division truncates toward zero: 87 becomes 8, while 5 and -1 both become 0.
	 * Multiplying the result by ten therefore does not restore the original value.
	 */
	public UploadSentenceRecord allScoreDividedTen(){
		UploadSentenceRecord recordSentenceScoreTen = new UploadSentenceRecord();

		recordSentenceScoreTen.sentence_id = this.sentence_id;
		recordSentenceScoreTen.score = this.score/10;
		recordSentenceScoreTen.fluency_score= this.fluency_score/10;
		recordSentenceScoreTen.complete_score = this.complete_score/10;
		recordSentenceScoreTen.accuracy_score = this.accuracy_score/10;
		recordSentenceScoreTen.my_sound_url = this.my_sound_url;
		recordSentenceScoreTen.my_sound_path = this.my_sound_path;
		recordSentenceScoreTen.mJSONObjectStr = this.mJSONObjectStr;
		// As in allScoreTimeTen, a null or empty word list leaves the result's score_word null.
		if(this.score_word != null && this.score_word.size() > 0){
			List<ScoreWord> tempList = new ArrayList<>();
			for(int i = 0; i < this.score_word.size(); i++){
				tempList.add(this.score_word.get(i).allScoreDividedTen());
			}
			recordSentenceScoreTen.score_word = tempList;
		}

		return recordSentenceScoreTen;
	}
	
	public long getSentence_id() {
		return sentence_id;
	}

	public void setSentence_id(long sentence_id) {
		this.sentence_id = sentence_id;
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
