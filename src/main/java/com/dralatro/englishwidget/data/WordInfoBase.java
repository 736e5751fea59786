/*
 * Plain bean for a word lookup result: a name, the query, a source, a list of translations, and
 * sentences held as a list of string lists. Each field has a getter and setter, and the setters
 * store the given lists as they are. Every field stays null until it is set.
 */
package com.dralatro.englishwidget.data;

import java.util.List;

public class WordInfoBase {
	private String F_name;
	private String F_query;
	private List<List<String>> F_sentence;
	private String F_source;
	private List<String> F_translate;

	public WordInfoBase() {
	}

	public String getF_name() {
		return this.F_name;
	}

	public void setF_name(String F_name) {
		this.F_name = F_name;
	}

	public String getF_query() {
		return this.F_query;
	}

	public void setF_query(String F_query) {
		this.F_query = F_query;
	}

	public List<List<String>> getF_sentence() {
		return this.F_sentence;
	}

	public void setF_sentence(List<List<String>> F_sentence) {
		this.F_sentence = F_sentence;
	}

	public String getF_source() {
		return this.F_source;
	}

	public void setF_source(String F_source) {
		this.F_source = F_source;
	}

	public List<String> getF_translate() {
		return this.F_translate;
	}

	public void setF_translate(List<String> F_translate) {
		this.F_translate = F_translate;
	}
}
