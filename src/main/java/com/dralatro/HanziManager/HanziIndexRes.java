package com.dralatro.HanziManager;

/** One row of the character index: provider ID, character and its spelling. */
public class HanziIndexRes {
	private int id;
	private String word;
	private String spell;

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
}
