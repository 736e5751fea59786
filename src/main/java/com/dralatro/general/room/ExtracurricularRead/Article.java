/*
 * Models a cached reading article that Room stores as a table row and Android carries in parcels.
 * Room maps the fields to columns and stores the sentence list as text, while the two record
 * fields are ignored by Room and so travel only in parcels. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, and CREATOR rebuilds instances from
 * a parcel.
 */
package com.dralatro.general.room.ExtracurricularRead;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;

/**
 * An extracurricular reading article (课外阅读) with its sentences, as the article list sends it.
 * The articles of a category are cached in ExtracurricularReadArticle with the time they were
 * fetched. The user's latest whole-article and sentence-by-sentence records are attached after
 * loading and are not stored with the article.
 */
@Entity(tableName = "ExtracurricularReadArticle")
public class Article implements Parcelable {
	/**
	 * The article id is the primary key, so inserting an article whose id is already stored
	 * triggers the DAO's replace strategy.
	 */
	@PrimaryKey
	long id;

	int category_id;

	String title;

	/**
	 * 1 when the article can be read as a whole
	 */
	int enable_paragraph;

	/**
	 * 1 when the article can be read sentence by sentence
	 */
	int enable_sentence;

	/**
	 * Kept in one text column through SpeakRecordConverter; sentences_count is stored as its own
	 * number and is not derived from this list.
	 */
	ArrayList<Sentence> sentences;

	int sentences_count;

	/**
	 * 缓存时间
	 */
	long updateTime;

	String category_name;

	@Ignore
	Record wholeArticle;

	@Ignore
	Record singleSentence;

	public Article() {
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	protected Article(Parcel in) {
		id = in.readLong();
		category_id = in.readInt();
		title = in.readString();
		enable_paragraph = in.readInt();
		enable_sentence = in.readInt();
		sentences = in.createTypedArrayList(Sentence.CREATOR);
		sentences_count = in.readInt();
		updateTime = in.readLong();
		category_name = in.readString();
		// A null record written by writeParcelable is read back as null; the class loader is
		// needed to find the Record class.
		wholeArticle = in.readParcelable(Record.class.getClassLoader());
		singleSentence = in.readParcelable(Record.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeLong(id);
		parcel.writeInt(category_id);
		parcel.writeString(title);
		parcel.writeInt(enable_paragraph);
		parcel.writeInt(enable_sentence);
		parcel.writeTypedList(sentences);
		parcel.writeInt(sentences_count);
		parcel.writeLong(updateTime);
		parcel.writeString(category_name);
		parcel.writeParcelable(wholeArticle, i);
		parcel.writeParcelable(singleSentence, i);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Required by Parcelable; the framework calls it to rebuild single articles and arrays of
	 * them.
	 */
	public static final Creator<Article> CREATOR = new Creator<Article>() {
		@Override
		public Article createFromParcel(Parcel in) {
			return new Article(in);
		}

		@Override
		public Article[] newArray(int size) {
			return new Article[size];
		}
	};

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getEnable_paragraph() {
		return enable_paragraph;
	}

	public void setEnable_paragraph(int enable_paragraph) {
		this.enable_paragraph = enable_paragraph;
	}

	public int getEnable_sentence() {
		return enable_sentence;
	}

	public void setEnable_sentence(int enable_sentence) {
		this.enable_sentence = enable_sentence;
	}

	public ArrayList<Sentence> getSentences() {
		return sentences;
	}

	public void setSentences(ArrayList<Sentence> sentences) {
		this.sentences = sentences;
	}

	public int getSentences_count() {
		return sentences_count;
	}

	public void setSentences_count(int sentences_count) {
		this.sentences_count = sentences_count;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public Record getWholeArticle() {
		return wholeArticle;
	}

	public void setWholeArticle(Record wholeArticle) {
		this.wholeArticle = wholeArticle;
	}

	public Record getSingleSentence() {
		return singleSentence;
	}

	public void setSingleSentence(Record singleSentence) {
		this.singleSentence = singleSentence;
	}
}
