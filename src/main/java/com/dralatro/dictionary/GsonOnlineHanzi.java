/*
 * Plain data holder of a character lookup response, extending GsonData: nine string fields, each
 * with a getter and a setter, all null until set and never checked or converted here.
 */
package com.dralatro.dictionary;

/** An online character lookup: the character, its wubi code, strokes, pinyin, radical, and the short and detailed explanations. */
public class GsonOnlineHanzi extends GsonData {
	/**
	 * As in GsonOnlineEnWord, the response number is text rather than an int.
	 */
	private String responseNo;
	private String responseMsg;
	private String zi;
	private String wubi;
	private String bihua;
	private String pinyin;
	private String bushou;
	/**
	 * jianJie and xiangJie are separate fields; neither is derived from the other here.
	 */
	private String jianJie;
	private String xiangJie;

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

	public String getZi() {
		return zi;
	}

	public void setZi(String zi) {
		this.zi = zi;
	}

	public String getWubi() {
		return wubi;
	}

	public void setWubi(String wubi) {
		this.wubi = wubi;
	}

	public String getBihua() {
		return bihua;
	}

	public void setBihua(String bihua) {
		this.bihua = bihua;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getBushou() {
		return bushou;
	}

	public void setBushou(String bushou) {
		this.bushou = bushou;
	}

	public String getJianJie() {
		return jianJie;
	}

	public void setJianJie(String jianJie) {
		this.jianJie = jianJie;
	}

	public String getXiangJie() {
		return xiangJie;
	}

	public void setXiangJie(String xiangJie) {
		this.xiangJie = xiangJie;
	}
}
