/*
 * A plain mutable holder. Every field is private and has a getter and setter that store and return
 * values as given, with no checks. Null strings and zero ints pass through unchanged, and nothing
 * is computed or derived here.
 */
package com.dralatro.HanziManager;

/** One row of the provider's HanziData table: a character reading and its dictionary entry. */
public class HanziResource {
	/**
	 * id stays 0 until a reader sets it, so 0 can mean the row was never filled in.
	 */
	private int id;
	private String word;
	private String spell;
	private String pindu;
	/**
	 * grade is kept as text, not as a position in GradeInfo's arrays; code that reads both has to
	 * map one to the other.
	 */
	private String grade;
	private String structPos;
	private String wubi;
	private String structRO;
	private String jiexing;
	/**
	 * strokeNum is a separate int and is not derived from any string field. It can disagree with
	 * them if a reader sets only some fields.
	 */
	private int strokeNum;
	private String explain;
	private String wordStone;
	private String sentence;
	/**
	 * soundId, pinduId and strokeId are plain ints with no range check, and each reads 0 until
	 * set.
	 */
	private int soundId;
	private int pinduId;
	private int strokeId;
	private String remark;
	/**
	 * codeNum, like the other ints, defaults to 0.
	 */
	private int codeNum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public String getPindu() {
		return pindu;
	}

	public void setPindu(String pindu) {
		this.pindu = pindu;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getStructPos() {
		return structPos;
	}

	public void setStructPos(String structPos) {
		this.structPos = structPos;
	}

	public String getWubi() {
		return wubi;
	}

	public void setWubi(String wubi) {
		this.wubi = wubi;
	}

	public String getStructRO() {
		return structRO;
	}

	public void setStructRO(String structRO) {
		this.structRO = structRO;
	}

	public String getJiexing() {
		return jiexing;
	}

	public void setJiexing(String jiexing) {
		this.jiexing = jiexing;
	}

	public int getStrokeNum() {
		return strokeNum;
	}

	public void setStrokeNum(int strokeNum) {
		this.strokeNum = strokeNum;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getWordStone() {
		return wordStone;
	}

	public void setWordStone(String wordStone) {
		this.wordStone = wordStone;
	}

	public String getSentence() {
		return sentence;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}

	public int getSoundId() {
		return soundId;
	}

	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}

	public int getPinduId() {
		return pinduId;
	}

	public void setPinduId(int pinduId) {
		this.pinduId = pinduId;
	}

	public int getStrokeId() {
		return strokeId;
	}

	public void setStrokeId(int strokeId) {
		this.strokeId = strokeId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getCodeNum() {
		return codeNum;
	}

	public void setCodeNum(int codeNum) {
		this.codeNum = codeNum;
	}
}
