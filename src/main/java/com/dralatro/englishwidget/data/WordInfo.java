package com.dralatro.englishwidget.data;

/**
 * One word of the word service (api/words): the word, its explanation, phonetic and subtitle
 * spelling, example sentence and its translation, UK and US phonetic symbols and sound URLs, and
 * the id of its animation video (empty when it has none).
 */
public class WordInfo extends WordInfoBase {
	private String word;
	private String explain;
	private String phonetic_spelling;
	private String subtitles_spelling;
	private String sentence;
	private String sentence_explain;
	private String uk_bs;
	private String us_bs;
	private String uk_word_sound;
	private String us_word_sound;
	private String vid;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getPhonetic_spelling() {
		return phonetic_spelling;
	}

	public void setPhonetic_spelling(String phonetic_spelling) {
		this.phonetic_spelling = phonetic_spelling;
	}

	public String getSubtitles_spelling() {
		return subtitles_spelling;
	}

	public void setSubtitles_spelling(String subtitles_spelling) {
		this.subtitles_spelling = subtitles_spelling;
	}

	public String getSentence() {
		return sentence;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}

	public String getSentence_explain() {
		return sentence_explain;
	}

	public void setSentence_explain(String sentence_explain) {
		this.sentence_explain = sentence_explain;
	}

	public String getUk_bs() {
		return uk_bs;
	}

	public void setUk_bs(String uk_bs) {
		this.uk_bs = uk_bs;
	}

	public String getUs_bs() {
		return us_bs;
	}

	public void setUs_bs(String us_bs) {
		this.us_bs = us_bs;
	}

	public String getUk_word_sound() {
		return uk_word_sound;
	}

	public void setUk_word_sound(String uk_word_sound) {
		this.uk_word_sound = uk_word_sound;
	}

	public String getUs_word_sound() {
		return us_word_sound;
	}

	public void setUs_word_sound(String us_word_sound) {
		this.us_word_sound = us_word_sound;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
}
