/*
 * Plain data holder of an English word lookup response, extending GsonData. Each of its six string
 * fields has a getter and a setter and stays null until set.
 */
package com.dralatro.dictionary;

/** An online English word lookup: the query, its source, the explanation text (pronunciations and meanings) and the example text. */
public class GsonOnlineEnWord extends GsonData {
	/**
	 * The response number is held as a string here, while GsonHotWord holds it as an int.
	 */
	private String responseNo;
	private String responseMsg;
	private String query;
	private String source;
	/**
	 * explanation and example are single strings, and nothing here splits them into parts.
	 */
	private String explanation;
	private String example;

	public String getResponseNo() {
		return responseNo;
	}

	public void setResponseNo(String responseNo) {
		this.responseNo = responseNo;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}
}
