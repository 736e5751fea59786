/*
 * Holds base endpoint URLs and query-field prefixes, and builds the query strings appended to
 * those URLs. The endpoints ending in '?' expect a query after them, while the list endpoints take
 * none. Each builder joins name=value pairs with '&'.
 */
package com.dralatro.dictionary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpParamsUtil {
	public static final String URL_HOT_WORD_SEARCH = "http://dictionary-api.example:7140/v1/hotSearchWord?";
	public static final String URL_ENGLISH_TRANSLATION = "http://dictionary-api.example:7150/v2/eng/translate?";
	public static final String URL_ENGLISH_TRANSLATION_NEW = "http://dictionary-api.example:7150/v2/eng/translate?";
	public static final String URL_CHINESE_CHARACTER = "http://dictionary-api.example:7150/v1/chinese/hanzi?";
	public static final String URL_RADICAL = "http://dictionary-api.example:7150/v1/chinese/bushou?";
	public static final String URL_PINYIN = "http://dictionary-api.example:7150/v1/chinese/pinyin?";
	public static final String URL_STROKES = "http://dictionary-api.example:7150/v1/chinese/bihua?";
	public static final String URL_RADICAL_LIST = "http://dictionary-api.example:7150/v1/chinese/bushouList";

	public static final String URL_PINYIN_LIST = "http://dictionary-api.example:7150/v1/chinese/pinyinList";

	public static final String URL_STROKES_LIST = "http://dictionary-api.example:7150/v1/chinese/bihuaList";

	public static final String F_GRADE = "F_grade=";
	public static final String F_USER_ID = "F_user_id=";
	public static final String F_WORD = "F_word=";
	public static final String F_ZI = "F_zi=";
	public static final String F_PAGE = "F_page=";
	public final static String F_BIHUA = "F_bihua=";
	public final static String F_BUSHOU = "F_bushou=";
	public final static String F_PINYIN = "F_pinyin=";
	public final static String F_PAGESIZE = "F_pagesize=";

	/**
	 * With grade 3, this returns "F_grade=3".
	 */
	public static String getHotWordRequestParams(int grade) {
		StringBuilder builder = new StringBuilder();
		builder.append(F_GRADE).append(grade);
		return builder.toString();
	}

	/**
	 * With bihua 5, page 1 and pageSize 20, this returns "F_bihua=5&F_page=1&F_pagesize=20".
	 */
	public static String getBiHuaRequestParams(int bihua, int page, int pageSize) {
		StringBuilder builder = new StringBuilder();
		builder.append(F_BIHUA).append(bihua).append("&").append(F_PAGE).append(page).append("&").append(F_PAGESIZE)
				.append(pageSize);
		return builder.toString();
	}

	public static String getEnglishRequestParams(int grade, int userId, String word) {
		StringBuilder builder = new StringBuilder();
		// Only the word is URL-encoded, since spaces or non-ASCII characters in it would break the
		// query; the ints need no encoding. UTF-8 is a charset Java must support, and if the
		// exception were thrown the word would stay unencoded.
		try {
			word = URLEncoder.encode(word, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// With grade 2, userId 7 and word "good day", this returns
		// "F_grade=2&F_user_id=7&F_word=good+day", because URLEncoder turns a space into '+'.
		builder.append(F_GRADE).append(grade).append("&").append(F_USER_ID).append(userId).append("&").append(F_WORD)
				.append(word);
		return builder.toString();
	}
}
