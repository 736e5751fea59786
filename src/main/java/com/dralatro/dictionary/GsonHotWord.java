/*
 * Plain data holder of a hot-word response, extending GsonData, with a getter and a setter for
 * each of its three fields.
 */
package com.dralatro.dictionary;

import java.util.ArrayList;

/** The hot-search word list: response number and message, and the words. */
public class GsonHotWord extends GsonData {
	/**
	 * Unlike the other dictionary responses, this one holds the response number as an int.
	 */
	private int responseNo;
	private String responseMsg;
	private ArrayList<String> hotWordList;

	public int getResponseNo() {
		return responseNo;
	}

	public void setResponseNo(int responseNo) {
		this.responseNo = responseNo;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

	public ArrayList<String> getHotWordList() {
		return hotWordList;
	}

	public void setHotWordList(ArrayList<String> hotWordList) {
		this.hotWordList = hotWordList;
	}
}
