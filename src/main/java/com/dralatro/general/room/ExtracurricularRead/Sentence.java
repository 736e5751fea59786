/*
 * Describes one sentence of an article: its Chinese and English text, audio URL, sort position and
 * paragraph index. It can travel in a Parcel. toUnitSentenceSpeakRecord joins this text with the
 * matching scored recording, if there is one, from a Record's RecordSentence list, and returns a
 * UnitSentenceSpeakRecord. A score of -1 in that result marks a sentence with no recording.
 */
package com.dralatro.general.room.ExtracurricularRead;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;

public class Sentence implements Parcelable {
	long id;

	long article_id;

	int sort;

	String text_cn;
	String text_en;

	String en_audio_url;

	int paragraph_index;

	/**
	 * Converts the ids and paragraph_index to decimal strings, so an id of 42 becomes "42". When
	 * singleSentence is given, its sentence list must not be null, because the loop walks that
	 * list directly.
	 */
	public UnitSentenceSpeakRecord toUnitSentenceSpeakRecord(String user_id, Record singleSentence){

		UnitSentenceSpeakRecord unitSentenceSpeakRecord = new UnitSentenceSpeakRecord();
		unitSentenceSpeakRecord.sentence_id = String.valueOf(this.id);
		unitSentenceSpeakRecord.user_id = user_id;
		unitSentenceSpeakRecord.essay_id = String.valueOf(this.article_id);
		unitSentenceSpeakRecord.phase_id = String.valueOf(this.paragraph_index);
		unitSentenceSpeakRecord.index = this.sort;
		unitSentenceSpeakRecord.eng_text = this.text_en;
		unitSentenceSpeakRecord.chn_text = this.text_cn;

		// With no Record, only score is set, to -1. The recording fields keep whatever values a
		// new UnitSentenceSpeakRecord has.
		if (singleSentence == null) {	// 无录音
			unitSentenceSpeakRecord.score = -1;
		} else {
			RecordSentence recordSentence = null;
			// Uses only the first entry whose sentence_id equals this id; the break means any
			// later duplicates are ignored.
			for (RecordSentence item : singleSentence.getRecord_sentence_list()) {
				if (item.sentence_id == this.id) {
					recordSentence = item;
					break;
				}
			}
			if (recordSentence != null) {
				unitSentenceSpeakRecord.my_sound_url = recordSentence.getMy_sound_url();
				unitSentenceSpeakRecord.my_sound_path = recordSentence.getMy_sound_path();
				unitSentenceSpeakRecord.score = recordSentence.getScore();
				unitSentenceSpeakRecord.fluency_score = recordSentence.getFluency_score();
				unitSentenceSpeakRecord.complete_score = recordSentence.getComplete_score();
				unitSentenceSpeakRecord.accuracy_score = recordSentence.getAccuracy_score();
				// Shares the same per-word list object with the RecordSentence rather than copying
				// it.
				unitSentenceSpeakRecord.score_word = recordSentence.getScore_word();
			} else {
				// The Record exists but holds no entry for this sentence, so the sentence is
				// scored -1, as in the no-Record case.
				unitSentenceSpeakRecord.score = -1;
			}
		}
		return unitSentenceSpeakRecord;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them, so the two methods must change
	 * together.
	 */
	protected Sentence(Parcel in) {
		id = in.readLong();
		article_id = in.readLong();
		sort = in.readInt();
		text_cn = in.readString();
		text_en = in.readString();
		en_audio_url = in.readString();
		paragraph_index = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeLong(id);
		parcel.writeLong(article_id);
		parcel.writeInt(sort);
		parcel.writeString(text_cn);
		parcel.writeString(text_en);
		parcel.writeString(en_audio_url);
		parcel.writeInt(paragraph_index);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Sentence> CREATOR = new Creator<Sentence>() {
		@Override
		public Sentence createFromParcel(Parcel in) {
			return new Sentence(in);
		}

		@Override
		public Sentence[] newArray(int size) {
			return new Sentence[size];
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

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getText_cn() {
		return text_cn;
	}

	public void setText_cn(String text_cn) {
		this.text_cn = text_cn;
	}

	public String getText_en() {
		return text_en;
	}

	public void setText_en(String text_en) {
		this.text_en = text_en;
	}

	public String getEn_audio_url() {
		return en_audio_url;
	}

	public void setEn_audio_url(String en_audio_url) {
		this.en_audio_url = en_audio_url;
	}

	public int getParagraph_index() {
		return paragraph_index;
	}

	public void setParagraph_index(int paragraph_index) {
		this.paragraph_index = paragraph_index;
	}
}
