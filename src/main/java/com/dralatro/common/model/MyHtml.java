/*
 * Supplies HTML pieces for pages that load scripts, fonts and styles from the app's assets:
 * document head and tail strings, script and stylesheet links, MathJax setup, and regexes for
 * blanks, audio and LaTeX markup. Callers join these constants into a page, while the make*
 * methods pick a viewport meta tag or a stylesheet from the screen density, reading a null Context
 * as density 0. correctImgTag and correctBrTag rewrite img and br tags into self-closing form. All
 * members are static, and no state is kept between calls.
 */
package com.dralatro.common.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyHtml {
	/**
	 * A non-breaking space entity, paired with PLACEHOLDER_CN, which is the full-width ideographic
	 * space U+3000 written in decimal.
	 */
	public static final String PLACEHOLDER_ENG = "&nbsp;";
	public static final String PLACEHOLDER_CN = "&#12288;";

	/**
	 * Three alternatives, tried in order. First, a blk tag wrapped in half- or full-width
	 * parentheses, with optional <i>, spaces or (escaped) &nbsp; inside. Second, a bare blk tag.
	 * Third, empty parentheses. Keeping the wrapped form first lets the parentheses be consumed
	 * with the tag.
	 */
	public static final String BLK_TAG_REGEX = "(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(<i>)?<blk.*?>\\s*</\\s*blk>(</i>)?(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)|<blk.*?>\\s*</\\s*blk>|(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)";
	/**
	 * Non-greedy, so each match runs from an audio opening tag to the nearest closing tag, not to
	 * the last one in the text.
	 */
	public static final String AUDIO_TAG_REGEX = "<audio.*?</audio>";
	/**
	 * These two strings wrap a LaTeX formula carried in a tex tag's data-latex attribute.
	 */
	public static final String MATH_START_REPLACE_REGEX = "<tex data-latex=\"";
	public static final String MATH_END_REPLACE_REGEX = "\"></tex>";
	/**
	 * Regex-escaped form of "$-$", the inline-math delimiter set in MATHJAX_JS, so it can be
	 * passed to split or replaceAll.
	 */
	public static final String MATH_SEPARATOR = "\\$-\\$";

    public static final String TUTOR_FONT_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/tutor_font.css'/>";
	
	/** html的头*/
	public static final String HTML_HEAD = "<!DOCTYPE html>"
			+ "<html>"
			+ "<head>"
			+ "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />";
	/** 空的favicon，避免页面去请求图标 */
	public static final String HTML_FAVICON = "<link rel='icon' href='data:;base64,='>";
	public static final String HTML_HEAD_END = "<title>无标题文档</title></head><body>";
	
	/** mathjax js有标签变为公式的功能 */
	public static final String MATHJAX_JS = "<script type='text/javascript' src='file:///android_asset/common/js/MathJax.js?config=TeX-AMS-MML_HTMLorMML'></script>"
			+ "<script type='text/x-mathjax-config'>MathJax.Hub.Config({"
			+ "showProcessingMessages: false,"
			+ "messageStyle: \"none\","
			+ "tex2jax: {inlineMath: [['$-$','$-$']], displayMath: [['$$','$$']]},"
			+ "'HTML-CSS': { preferredFont: 'TeX', availableFonts: ['TeX'], EqnChunk: 80,EqnChunkDelay: 40, scale: 100, styles:{'.MathJax_Display':{'background-color':'#ff0000'},'.MathJax':{'background-color':'#00ffffff'}}},"
			+ "jax: ['input/TeX', 'output/HTML-CSS']"
			+ "});"
			+ "</script>"
			+ "<script type='text/x-mathjax-config'>"
			+ "MathJax.Hub.Register.MessageHook('TeX Jax - parse error', function (data) {"
			+ "});"
			+ "</script>";
	/**
	 * Holds only the empty parse-error hook that also ends MATHJAX_JS, without loading the MathJax
	 * script itself.
	 */
	public static final String MATHJAX_CONFIG = "<script type='text/x-mathjax-config'>"
			+ "MathJax.Hub.Register.MessageHook('TeX Jax - parse error', function (data) {"
			+ "});"
			+ "</script>";
	public static final String HTML_END = "</body>" + "</html>";
	
	/** 页面用到的js文件 */
	public static final String JQUERY = "<script type='text/javascript' src='file:///android_asset/common/js/jquery-1.11.1.min.js'></script>";
	public static final String PRIMARY_EXPLAIN_JS = "<script type='text/javascript' src='file:///android_asset/common/js/ftm2_explain.js'></script>";
	public static final String QUESTION_JS = "<script type='text/javascript' src='file:///android_asset/common/js/question.js'></script>";
	public static final String QST_LINK_JS = "<script type='text/javascript' src='file:///android_asset/common/js/qst_link.js'></script>";
	public static final String QUESTION_ANSWER_JS = "<script type='text/javascript' src='file:///android_asset/common/js/question_answer.js'></script>";
	public static final String QST_LINK_ANSWER_JS = "<script type='text/javascript' src='file:///android_asset/common/js/qst_link_answer.js'></script>";

	/** 不同屏幕密度使用的css */
	public static final String QUESTION_1_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/question_mdip.css'>";
	/**
	 * From 1.5 up, all question stylesheets link the same question.css; only the 1.0 constant
	 * points at the mdip variant.
	 */
	public static final String QUESTION_1_5_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/question.css'>";
	public static final String QUESTION_2_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/question.css'>";
	public static final String QUESTION_2_5_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/question.css'>";
	public static final String QUESTION_3_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/question.css'>";
	public static final String EXPLAIN_1_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/explain_mdip.css'>";
	public static final String EXPLAIN_1_5_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/explain.css'>";
	public static final String EXPLAIN_2_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/explain.css'>";
	public static final String EXPLAIN_2_5_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/explain.css'>";
	public static final String EXPLAIN_3_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/explain.css'>";
	
	/** 拼音与中文的下划线 */
	public static final String UNDER_POINT_STYLE = "'display: inline-block;background:url(file:///android_asset/common/icon/dot.png);background-position: 0px 1.5em;background-size: 20px 5px;background-repeat:repeat-x;height: 2.0em;'";

	/** img标签统一补成自闭合形式 "/>" */
	public static String correctImgTag(String morphicVertical) {
		// A null or empty input is returned as it is.
		if (TextUtils.isEmpty(morphicVertical)) {
			return morphicVertical;
		}
		boolean flag = false;
		// Group 1 is "<img", group 2 is the shortest run of attributes, and group 3 is "/>" or
		// ">". The lazy group 2 lets an existing "/>" fall into group 3, so already-closed tags
		// pass unchanged. The match is case-sensitive, so "<IMG" is left alone.
		String regex = "(<img)(.*?)(/?>)";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(morphicVertical);
		flag = m.find();
		if (flag) {
			StringBuffer sb = new StringBuffer();
			do {
				String group = m.group(3);
				// Example: "<img src='a.png'>" gives group 3 ">", which becomes "/>", so the
				// output is "<img src='a.png'/>".
				group = group.equalsIgnoreCase(">") ? ("/" + group) : group;
				// quoteReplacement keeps any "$" or "\" in attribute values from being read as
				// group references by appendReplacement.
				m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + m.group(2) + group));
			} while (m.find());
			// Copies the text after the last match. Without this step, the output would be cut off
			// at the final tag.
			m.appendTail(sb);
			morphicVertical = sb.toString();
		}
		return morphicVertical;
	}

	/** br标签统一补成自闭合形式 "/>" */
	public static String correctBrTag(String mLatexHtml) {
		if (TextUtils.isEmpty(mLatexHtml)) {
			return mLatexHtml;
		}
		boolean flag = false;
		// Same scheme as correctImgTag: "<br>" gives an empty group 2 and group 3 ">", so it
		// becomes "<br/>".
		String regex = "(<br)(.*?)(/?>)";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(mLatexHtml);
		flag = m.find();
		if (flag) {
			StringBuffer sb = new StringBuffer();
			do {
				String group = m.group(3);
				group = group.equalsIgnoreCase(">") ? ("/" + group) : group;
				m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + m.group(2) + group));
			} while (m.find());
			m.appendTail(sb);
			mLatexHtml = sb.toString();
		}
		return mLatexHtml;
	}

	public enum ShowType {
		QUESTION,
		EXAMPAPER
	}
	
	public static String makeMeta(Context context) {
		// Starts at 0 so that a null context takes the unscaled branch below.
		float density = 0;
		if (context != null) {
			density = context.getResources().getDisplayMetrics().density;
		}
		String metaRegex = "<meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=no'>";
		if (density >= 1.5f) {
			// Locale.US keeps the decimal point a dot. With the default precision of %f,
			// 0.6666666666666666 is written as "0.666667", so screens at density 1.5 and above
			// open at about two-thirds scale.
			metaRegex = String.format(Locale.US,
					"<meta name='viewport' content='width=device-width,"
							+ "initial-scale=%f, minimum-scale=0.5, maximum-scale=2.0, user-scalable=no'>",
					0.6666666666666666);
		}
		return metaRegex;
	}
	
	public static String makeQuestionCss(Context context) {
		float density = 0;
		if (context != null) {
			density = context.getResources().getDisplayMetrics().density;
		}
		String questionCss;
		// A density below 1.5, including 0 from a null context, takes the 1.5 constant. Because
		// that constant and every higher one hold the same link, each branch yields question.css.
		if (density < 1.5f) {
			questionCss = QUESTION_1_5_CSS;
		} else if (density < 2) {
			questionCss = QUESTION_2_0_CSS;
		} else if (density < 2.5) {
			questionCss = QUESTION_2_5_CSS;
		} else if (density < 3) {
			questionCss = QUESTION_3_0_CSS;
		} else if (density == 3) {
			questionCss = QUESTION_3_0_CSS;
		} else {
			questionCss = QUESTION_3_0_CSS;
		}
		// A verbose log line written on every call, whichever branch was taken.
		Log.v("jdoe", "jdoe__css__QUESTION");
		return questionCss;
	}
	
	public static String makeExplainCss(Context context) {
		float density = 0;
		if (context != null) {
			density = context.getResources().getDisplayMetrics().density;
		}
		String explainCss = EXPLAIN_1_5_CSS;
		// Each branch overwrites the initial value. Below 1.5 (or with a null context) the result
		// is explain_mdip.css, and from 1.5 up it is explain.css.
		if (density < 1.5f) {
			explainCss = EXPLAIN_1_0_CSS;
		} else if (density < 2) {
			explainCss = EXPLAIN_2_0_CSS;
		} else if (density < 2.5) {
			explainCss = EXPLAIN_2_5_CSS;
		} else if (density < 3) {
			explainCss = EXPLAIN_3_0_CSS;
		} else if (density == 3) {
			explainCss = EXPLAIN_3_0_CSS;
		} else {
			explainCss = EXPLAIN_3_0_CSS;
		}
		return explainCss;
	}
}
