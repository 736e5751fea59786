/*
 * Holds a parsed lookup response: a response number, a message and a nested data object with
 * source, query, name, translations, grouped phrases, synonyms and example sentences, a form and a
 * list of discriminations. The log methods write these to the verbose log under the tag "hqb", one
 * line per value, and print only what is set when they are called.
 */
package com.dralatro.general.bean;

import android.util.Log;

import java.util.ArrayList;

public class YoudaoBean {
	
	public int F_responseNo;
	public String F_responseMsg;
	public Youdao F_data;
	
	/**
	 * @Description 打印响应码为logv
	 */
	public void logF_responseNo() {
		Log.v("hqb", "hqb__YoudaoBean__F_responseNo = " + F_responseNo);
	}
	
	/**
	 * @Description 打印响应消息为logv
	 */
	public void logF_responseMsg() {
		Log.v("hqb", "hqb__YoudaoBean__F_responseMsg = " + F_responseMsg);
	}
	
	/**
	 * @Description 打印有道查询为logv
	 */
	public void logYoudao() {
		// With no data object nothing is logged at all; each list below is likewise skipped when
		// it is null or empty.
		if (F_data != null) {
			Log.v("hqb", "hqb__YoudaoBean__F_source = " + F_data.F_source + "__F_data.F_query = " + F_data.F_query + "__F_data.F_name = " + F_data.F_name);
			if (F_data.F_translate != null && !F_data.F_translate.isEmpty()) {
				for (int i = 0; i < F_data.F_translate.size(); i ++) {
					Log.v("hqb", "hqb__YoudaoBean__F_data.F_translate(" + i + ") = " + F_data.F_translate.get(i));
				}
			}
			// Each inner group is framed by a dash line before and a star line after, so an empty
			// or null group still shows as two separator lines; synonyms and sentences repeat this
			// pattern with plus and equals lines.
			if (F_data.F_phrase != null && !F_data.F_phrase.isEmpty()) {
				for (int i = 0; i < F_data.F_phrase.size(); i ++) {
					ArrayList<String> arrayList = F_data.F_phrase.get(i);
					Log.v("hqb", "hqb__YoudaoBean__F_phrase---------------------------------");
					if (arrayList != null && !arrayList.isEmpty()) {
						for (int j = 0; j < arrayList.size(); j ++) {
							Log.v("hqb", "hqb__YoudaoBean__F_data.arrayList(" + j + ") = " + arrayList.get(j));
						}
					}
					Log.v("hqb", "hqb__YoudaoBean__F_phrase*********************************");
				}
			}
			if (F_data.F_synonym != null && !F_data.F_synonym.isEmpty()) {
				for (int i = 0; i < F_data.F_synonym.size(); i ++) {
					ArrayList<String> arrayList = F_data.F_synonym.get(i);
					Log.v("hqb", "hqb__YoudaoBean__F_synonym+++++++++++++++++++++++++++++++");
					if (arrayList != null && !arrayList.isEmpty()) {
						for (int j = 0; j < arrayList.size(); j ++) {
							Log.v("hqb", "hqb__YoudaoBean__F_data.arrayList(" + j + ") = " + arrayList.get(j));
						}
					}
					Log.v("hqb", "hqb__YoudaoBean__F_synonym*********************************");
				}
			}
			if (F_data.F_sentence != null && !F_data.F_sentence.isEmpty()) {
				for (int i = 0; i < F_data.F_sentence.size(); i ++) {
					ArrayList<String> arrayList = F_data.F_sentence.get(i);
					Log.v("hqb", "hqb__YoudaoBean__F_sentence===============================");
					if (arrayList != null && !arrayList.isEmpty()) {
						for (int j = 0; j < arrayList.size(); j ++) {
							Log.v("hqb", "hqb__YoudaoBean__F_data.arrayList(" + j + ") = " + arrayList.get(j));
						}
					}
					Log.v("hqb", "hqb__YoudaoBean__F_sentence*********************************");
				}
			}
		}
	}
	
	/**
	 * Payload of the response; logYoudao prints only source, query, name and the four string
	 * lists, while the form and discriminations are carried but never printed.
	 */
	public static class Youdao {
		
		public String F_source;
		public String F_query;
		public ArrayList<String> F_translate;
		public ArrayList<ArrayList<String>> F_phrase;
		public ArrayList<ArrayList<String>> F_synonym;
		public ArrayList<ArrayList<String>> F_sentence;
		public String F_name;
		public F_form F_form;
		public ArrayList<Discrimination> F_discrimination;
	}
	
	public static class F_form {
		
		public String proto;
		
	}
	
	/**
	 * Title strings plus a list of string lists for explanations.
	 */
	public static class Discrimination {
		public ArrayList<String> title;
		public ArrayList<ArrayList<String>> explain;
	}
}
