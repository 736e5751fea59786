/*
 * Turns an explanation written in a small XML markup into an Ftm2Explain that holds a full HTML
 * page, every audio source and a map of sound groups. parse stores the subject and word-flag
 * options in static fields, then passes the text to xmlParse. xmlParse walks pull-parser events
 * and builds a list of paragraph objects that hold text, anchors, audio, emphasis, blanks, images
 * and breaks. makeFtm2Explain lays that tree out as rows of audio on the left and text on the
 * right, and wraps the result with makeExplainHtml. When the flag is set, addFlagForChar then
 * wraps each character or word in a span. correctImgTag, correctBrTag and getXmlText are separate
 * public helpers that work on raw markup strings.
 */
package com.dralatro.common.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.dralatro.common.model.Ftm2Explain;
import com.dralatro.common.model.Ftm2Tags;
import com.dralatro.common.model.Sound;
import com.dralatro.common.util.AbstractReplaceCallBack;
import com.dralatro.common.util.RegexStringUtils;
import com.dralatro.common.util.Util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Ftm2ExplainXmlParser {
	private static final String TAG = "Ftm2ExplainXmlParser";

	/**
	 * Written by each parse call before any parsing; mInitGetWord is read later in the same call
	 * by makeFtm2Explain, and these static fields are shared by every caller.
	 */
	private static int mSubject;
	private static boolean mInitGetWord;

	/**
	 * Sets up MathJax so that formulas in the body are found between '$-$' pairs for inline math
	 * and between '$$$' pairs for display math; makeExplainHtml places it after the body content.
	 */
	public static final String MATHJAX_JS = "<script type='text/javascript' src='file:///android_asset/common/js/MathJax.js?config=TeX-AMS-MML_HTMLorMML'></script>" +
			"<script type='text/x-mathjax-config'>" + "MathJax.Hub.Config({" + "showProcessingMessages: false," + "messageStyle: \"none\"," +
			"tex2jax: {" + "inlineMath: [['$-$','$-$']], " + "displayMath: [['$$$','$$$']]" + "}," +
			"'HTML-CSS': { preferredFont: 'TeX', availableFonts: ['TeX'], EqnChunk: 80,EqnChunkDelay: 40, scale: 100, styles:{'.MathJax_Display':{'background-color':'#ff0000'},'.MathJax':{'background-color':'#00ffffff'}}}," +
			"jax: ['input/TeX', 'output/HTML-CSS']" + "});" + "</script>" +
			"<script type='text/x-mathjax-config'>" +
			"MathJax.Hub.Register.MessageHook('TeX Jax - parse error', function (data) {});" +
			"</script>";

	/**
	 * Holds only the no-op handler for TeX parse-error messages, without loading MathJax itself.
	 */
	public static final String MATHJAX_CONFIG = "<script type='text/x-mathjax-config'>" +
			"MathJax.Hub.Register.MessageHook('TeX Jax - parse error', function (data) {});" +
			"</script>";

	public static final String JQUERY = "<script type='text/javascript' src='file:///android_asset/common/js/jquery-1.11.1.min.js'></script>";

	public static final String HTML_FAVICON = "<link rel='icon' href='data:;base64,='>";

	/**
	 * Only the lowest density bucket uses its own stylesheet; the buckets from 1.5 up all point at
	 * the same file.
	 */
	public static final String EXPLAIN_1_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/ftm2_explain_mdip.css'>";

	public static final String EXPLAIN_1_5_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/ftm2_explain.css'>";

	public static final String EXPLAIN_2_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/ftm2_explain.css'>";

	public static final String EXPLAIN_2_5_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/ftm2_explain.css'>";

	public static final String EXPLAIN_3_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/ftm2_explain.css'>";

	public static final String EXPLAIN_JS = "<script type='text/javascript' src='file:///android_asset/common/js/ftm2_explain.js'></script>";

    public static final String TUTOR_FONT_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/tutor_font.css'/>";
	
	private static final String HTML_START = "<!DOCTYPE html><html>";
	
	private static final String HTML_END = "</html>";
	
	private static final String HTML_HEAD_START = "<head>";
	
	private static final String HTML_HEAD_END = "</head>";
	
	private static final String HTML_BODY_START = "<body>";
	
	private static final String HTML_BODY_END = "</body>";
	
	private static final String HTML_TITLE = "<title>无标题文档</title>";
	
	private static final String HTML_META = "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />";

	/**
	 * A null context leaves density at 0, which takes the first branch. From density 1.5 upward,
	 * %f prints the scale with six decimals, so 2.0 gives initial-scale=0.666667. Locale.US keeps
	 * the decimal point a dot on every device locale.
	 */
	private static String makeMeta(Context context) {
		float density = 0;
		if (context != null) {
			density = context.getResources().getDisplayMetrics().density;
		}
		String result = "";
		if (density < 1.5) {
			result = "<meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=no'>";
		} else {
			result = String.format(Locale.US, "<meta name='viewport' content='width=device-width,initial-scale=%f, minimum-scale=0.5, maximum-scale=2.0, user-scalable=no'>", 0.6666666666666666);
		}
		return result;
	}

	/**
	 * Picks a stylesheet by half-step density buckets. For example, 2.75 falls through to the
	 * density < 3 branch and gets EXPLAIN_2_5_CSS. Any density of 3 or more gets EXPLAIN_3_0_CSS,
	 * and a null context (density 0) gets EXPLAIN_1_0_CSS.
	 */
	private static String makeExplainCss(Context context) {
		float density = 0;
		if (context != null) {
			density = context.getResources().getDisplayMetrics().density;
		}
		String result = EXPLAIN_1_5_CSS;
		if (density < 1.5) {
			result = EXPLAIN_1_0_CSS;
		} else if (density < 2) {
			result = EXPLAIN_1_5_CSS;
		} else if (density < 2.5) {
			result = EXPLAIN_2_0_CSS;
		} else if (density < 3) {
			result = EXPLAIN_2_5_CSS;
		} else if (density == 3 ) {
			result = EXPLAIN_3_0_CSS;
		} else {
			result = EXPLAIN_3_0_CSS;
		}
		Log.v("hqb", "hqb__css__EXPLAIN");
		return result;
	}

	/**
	 * The head gets the charset, viewport and stylesheets. The MathJax and explain scripts are
	 * appended inside the body after the content, so the content comes before them in the
	 * document.
	 */
	private static String makeExplainHtml(Context context, String bodyContentStr){
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(HTML_START)
				.append(HTML_HEAD_START)
				.append(HTML_FAVICON)
				.append(HTML_META)
				.append(makeMeta(context))
				.append(makeExplainCss(context))
                .append(TUTOR_FONT_CSS)
				.append(HTML_HEAD_END);
		stringBuilder.append(HTML_BODY_START);
		stringBuilder.append(bodyContentStr);
		stringBuilder.append(MATHJAX_JS)
				.append(EXPLAIN_JS);
		stringBuilder.append(HTML_BODY_END);
		stringBuilder.append(HTML_END);
		return stringBuilder.toString();
	}
	
	/**
	 * Uses subject 1, which turns on the pinyin character correction, and no per-character spans.
	 */
	public static Ftm2Explain parse(Context context, String explainStr) {
		return parse(context, explainStr, 1, false);
	}
	
	/**
	 * Returns null for null or blank input. It also returns null when parsing yields no
	 * paragraphs, because xmlParse returns an empty list on any parse error and makeFtm2Explain
	 * returns null for an empty list.
	 */
	public static Ftm2Explain parse(Context context, String explainStr, int subject, boolean getWord) {
		if (explainStr == null || explainStr.trim().length() < 1) {
			return null;
		}
		mSubject = subject;
		mInitGetWord = getWord;
		if (mSubject == 1) {
			explainStr = Util.correctPinyinChar(explainStr);
		}
		// Steps run in a fixed order: correct pinyin characters, build the paragraph tree, then
		// render it.
		List<Ftm2Tags.P> paragraphs = xmlParse(explainStr);
		return makeFtm2Explain(context, paragraphs);
	}
	
	/**
	 * objectLinkedList works as a stack of open elements, and currentObject is its top. Text
	 * gathers in contentStr and is flushed into the current element by addContent at each tag
	 * boundary. Any exception clears the result, so callers get either every paragraph or none.
	 */
	private static ArrayList<Ftm2Tags.P> xmlParse(String explainStr){
		XmlPullParser parser = Xml.newPullParser();
		ArrayList<Ftm2Tags.P> paragraphList = new ArrayList<Ftm2Tags.P>();
		try {
			// &nbsp; is not a predefined XML entity. Escaping its ampersand makes the parser
			// return the plain text "&nbsp;", which reaches the HTML unchanged and renders there
			// as a non-breaking space.
			explainStr = explainStr.replaceAll("&nbsp;", "&amp;nbsp;");
			parser.setInput(new StringReader(explainStr));
			int eventType = parser.getEventType();
			Ftm2Tags.P paragraph = null;
			Object currentObject = null;
			// The last entry is the innermost open element; closing a tag removes it and makes the
			// new last entry current.
			ArrayList<Object> objectLinkedList = new ArrayList<Object>();
			StringBuilder contentStr = new StringBuilder();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				// Creates an implicit paragraph so that text or tags outside any <p> still have a
				// container. After a </p> sets paragraph to null, the next event starts a fresh
				// one.
				if (paragraph == null) {
					paragraph = new Ftm2Tags.P();
					objectLinkedList.add(paragraph);
					currentObject = paragraph;
				}
				
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG: {
						String startTagName = parser.getName();
						// Calls next() itself before continue, because continue skips the next()
						// at the bottom of the loop.
						if (TextUtils.isEmpty(startTagName)) {
							eventType = parser.next();
							continue;
						}
						// Flushes pending text first. An implicit paragraph that already has
						// content is emitted and replaced, so the align and data-type attributes
						// land on a new paragraph.
						if ("p".equalsIgnoreCase(startTagName)) {
							addContent(currentObject, contentStr);
							if (currentObject instanceof Ftm2Tags.P && paragraph.getContent().size() >  0) {
								paragraphList.add(paragraph);
								objectLinkedList.remove(paragraph);
								paragraph = new Ftm2Tags.P();
								objectLinkedList.add(paragraph);
								currentObject = paragraph;
							}
							if (parser.getAttributeCount() > 0) {
								String pAlign = parser.getAttributeValue(null, "align");
								String pDataType = parser.getAttributeValue(null, "data-type");
								paragraph.setAlign(pAlign);
								paragraph.setDataType(pDataType);
							}
						} else if ("a".equalsIgnoreCase(startTagName)) {
							addContent(currentObject, contentStr);
							Ftm2Tags.A anchor = new Ftm2Tags.A();
							addTag(currentObject, anchor);
							objectLinkedList.add(anchor);
							currentObject = anchor;
							if (parser.getAttributeCount() > 0) {
								String aHerf = parser.getAttributeValue(null, "href");
								String aDataRef = parser.getAttributeValue(null, "data-ref");
								String aDataType = parser.getAttributeValue(null, "data-type");
								anchor.setHref(aHerf);
								anchor.setDataRef(aDataRef);
								anchor.setDataType(aDataType);
							}
						} else if ("audio".equalsIgnoreCase(startTagName)) {
							addContent(currentObject, contentStr);
							Ftm2Tags.Audio audio = new Ftm2Tags.Audio();
							addTag(currentObject, audio);
							objectLinkedList.add(audio);
							currentObject = audio;
							if (parser.getAttributeCount() > 0) {
								String audioId = parser.getAttributeValue(null, "src");
								String audioType = parser.getAttributeValue(null, "type");
								audio.setSrcStr(audioId);
								audio.setType(audioType);
							}
						} else if ("e".equalsIgnoreCase(startTagName)) {
							addContent(currentObject, contentStr);
							Ftm2Tags.E emphasis = new Ftm2Tags.E();
							addTag(currentObject, emphasis);
							objectLinkedList.add(emphasis);
							currentObject = emphasis;
						} else if ("blk".equalsIgnoreCase(startTagName)) {
							addContent(currentObject, contentStr);
							Ftm2Tags.Blk blank = new Ftm2Tags.Blk();
							addTag(currentObject, blank);
							objectLinkedList.add(blank);
							currentObject = blank;
							if (parser.getAttributeCount() > 0) {
								String mlen = parser.getAttributeValue(null, "mlen");
								String blkMstyle = parser.getAttributeValue(null, "mstyle");
								String mark = parser.getAttributeValue(null, "mark");
								blank.setMlen(mlen);
								blank.setMstyle(blkMstyle);
								blank.setMark(mark);
							}
						} else if ("img".equalsIgnoreCase(startTagName)) {
							addContent(currentObject, contentStr);
							Ftm2Tags.Img img = new Ftm2Tags.Img();
							if (parser.getAttributeCount() > 0) {
								String imgSrc = parser.getAttributeValue(null, "src");
								String width = parser.getAttributeValue(null, "width");
								String height = parser.getAttributeValue(null, "height");
								img.setSrc(imgSrc);
								img.setWidth(width);
								img.setHeight(height);
								addTag(currentObject,img);
							}
						} else if (startTagName.equals("br")) {
							addContent(currentObject,contentStr);
							Ftm2Tags.Br br = new Ftm2Tags.Br();
							addTag(currentObject,br);
						}else {
							// Unknown tags are kept as literal markup in the text without their
							// attributes, and their end tag is re-added below; for example
							// <u>x</u> becomes "<u >x</u>".
							contentStr.append("<" + startTagName + " >");
							break;
						}
						break;
					}
					case XmlPullParser.TEXT: {
						String text = parser.getText();
						if (!TextUtils.isEmpty(text)) {
							// The parser has already decoded &lt; and &gt;, so they are escaped
							// again here to stay as text in the HTML. For example, "a&lt;b"
							// arrives as "a<b" and is stored as "a&lt;b". The ampersand is not
							// escaped, which lets the "&nbsp;" from above through.
							text = text.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
							contentStr.append(text);
						}
						break;
					}
					// next() reports CDATA content as TEXT, so this case is not reached in this
					// loop.
					case XmlPullParser.CDSECT:
						break;
					case XmlPullParser.END_TAG: {
						String endTagName = parser.getName();
						if (TextUtils.isEmpty(endTagName)) {
							eventType = parser.next();
							continue;
						}
						// Closes only when the top of the stack is a paragraph. If an inline
						// element is still open, the </p> is ignored and the paragraph goes on.
						// Setting paragraph to null makes the next event start a new implicit
						// paragraph.
						if ("p".equalsIgnoreCase(endTagName)) {
							if (currentObject instanceof Ftm2Tags.P) {
								addContent(currentObject, contentStr);
								paragraphList.add(paragraph);
								if (objectLinkedList.size() > 0) {
									objectLinkedList.remove(currentObject);
								}
								if (objectLinkedList.size() > 0) {
									currentObject = objectLinkedList.get(objectLinkedList.size() - 1);
								} else {
									currentObject = null;
								}
								paragraph = null;
							}
						} else if ("a".equalsIgnoreCase(endTagName)) {
							if (currentObject instanceof Ftm2Tags.A) {
								addContent(currentObject, contentStr);
								if (objectLinkedList.size() > 0) {
									objectLinkedList.remove(currentObject);
								}
								if (objectLinkedList.size() > 0) {
									currentObject = objectLinkedList.get(objectLinkedList.size() - 1);
								} else {
									currentObject = null;
								}
							}
						} else if ("audio".equalsIgnoreCase(endTagName)) {
							if (currentObject instanceof Ftm2Tags.Audio) {
								addContent(currentObject, contentStr);
								if (objectLinkedList.size() > 0) {
									objectLinkedList.remove(currentObject);
								}
								if (objectLinkedList.size() > 0) {
									currentObject = objectLinkedList.get(objectLinkedList.size() - 1);
								} else {
									currentObject = null;
								}
							}
						} else if ("e".equalsIgnoreCase(endTagName)) {
							if (currentObject instanceof Ftm2Tags.E) {
								addContent(currentObject, contentStr);
								if (objectLinkedList.size() > 0) {
									objectLinkedList.remove(currentObject);
								}
								if (objectLinkedList.size() > 0) {
									currentObject = objectLinkedList.get(objectLinkedList.size() - 1);
								} else {
									currentObject = null;
								}
							}
						} else if ("blk".equalsIgnoreCase(endTagName)) {
							if (currentObject instanceof Ftm2Tags.Blk) {
								addContent(currentObject, contentStr);
								if (objectLinkedList.size() > 0) {
									objectLinkedList.remove(currentObject);
								}
								if (objectLinkedList.size() > 0) {
									currentObject = objectLinkedList.get(objectLinkedList.size() - 1);
								} else {
									currentObject = null;
								}
							}
						} else if ("img".equalsIgnoreCase(endTagName) || "br".equalsIgnoreCase(endTagName)) {
							// self-closing tags: nothing to close
						} else {
							// Closes an unknown tag that was kept as literal markup at the
							// start-tag step.
							contentStr.append("</" + endTagName + ">");
						}
						break;
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Clearing here drops paragraphs parsed before the error, so parse returns null
			// instead of partial output.
			e.printStackTrace();
			paragraphList.clear();
		} catch (IOException e) {
			e.printStackTrace();
			paragraphList.clear();
		}catch (Exception e){
			e.printStackTrace();
			paragraphList.clear();
		}
		return paragraphList;
	}
	
	/**
	 * Moves the buffered text into the element and empties the buffer. When the element is null,
	 * it returns before clearing, so the text waits for the next flush. Paragraphs and anchors get
	 * the text as a new entry in their content list, while audio, emphasis and blank elements get
	 * it through their setters.
	 */
	private static void addContent(Object object, StringBuilder contentStringBuilder) {
		String contentStr = null;
		if (object == null) {
			return;
		}
		if (contentStringBuilder == null || contentStringBuilder.length() <= 0) {
			return;
		}
		if (contentStringBuilder != null && contentStringBuilder.length() > 0) {
			contentStr = contentStringBuilder.toString();
			contentStringBuilder.delete(0, contentStringBuilder.length());
		}
		
		if (TextUtils.isEmpty(contentStr)) {
			return;
		}
		// Images and breaks hold no text, so they have no branch here.
		if (object instanceof Ftm2Tags.P) {
			((Ftm2Tags.P) object).addContent(contentStr);
		} else if (object instanceof Ftm2Tags.A) {
			((Ftm2Tags.A) object).addContent(contentStr);
		} else if (object instanceof Ftm2Tags.Audio) {
			((Ftm2Tags.Audio) object).setContentStr(contentStr);
		} else if (object instanceof Ftm2Tags.E) {
			((Ftm2Tags.E) object).setContent(contentStr);
		} else if (object instanceof Ftm2Tags.Blk) {
			((Ftm2Tags.Blk) object).setContent(contentStr);
		}
	}
	
	/**
	 * Only paragraphs and anchors take child tags. A tag opened inside an emphasis, blank or audio
	 * element is still pushed in xmlParse but is not attached to the tree.
	 */
	private static void addTag(Object object, Object tagObject) {
		if (object == null || tagObject == null) {
			return;
		}
		if (object instanceof Ftm2Tags.P) {
			((Ftm2Tags.P) object).addContent(tagObject);
		} else if (object instanceof Ftm2Tags.A) {
			((Ftm2Tags.A) object).addContent(tagObject);
		}
	}
	
	/**
	 * Splits the content into rows at each audio tag. Text seen before an audio becomes the right
	 * cell of a row, and the left cell holds the sound collected before that text. Trace for
	 * P1[audio a1, "Hello"], P2[audio a2, "World"]: a1 has no text before it, so it opens
	 * explain-1. At a2, a row with explain-1 and "Hello" is written, soundId jumps to 3 and a2
	 * goes into explain-3. The final flush writes explain-3 with "World", and the all-audio group
	 * becomes explain-4. Ids can therefore skip numbers.
	 */
	private static Ftm2Explain makeFtm2Explain(Context context, List<Ftm2Tags.P> paragraphList) {
		if (paragraphList == null || paragraphList.size() < 1) {
			return null;
		}
		Ftm2Explain explain = new Ftm2Explain();
		ArrayList<String> allSoundList = new ArrayList<String>();
		HashMap<String, Sound> soundHashMap = new HashMap<>();
		//html string
		StringBuilder explainHtmlStringBuilder = new StringBuilder();
		//音频右边部分
		StringBuilder soundRightString = new StringBuilder();
		//当前行特有的句子
		StringBuilder lineString = new StringBuilder();
		int soundId = 1;
		Sound currentLineSound = null;
		boolean haveText = false;
		Ftm2Tags.P lastParagraph = null;
		//解析出来的数据进行判定，为了更好的显示在网页中
		for (Ftm2Tags.P paragraph : paragraphList) {
			// Closes the previous paragraph's pending line with that paragraph's own attributes
			// before this paragraph's content starts.
			if (soundRightString.length() > 0 || lineString.length() > 0) {
				String addContent = makePStartTagString(lastParagraph) + lineString.toString() + "</p>";
				soundRightString.append(addContent);
				lineString.delete(0, lineString.length());
			}
			List<Object> objectList = paragraph.getContent();
			if (objectList != null) {
				for (int i = 0; i < objectList.size(); i++) {
					Object object = objectList.get(i);
					if (object instanceof String) {
						String paragraphString = (String) object;
						// Whitespace-only strings do not count as text; for example "  \n" leaves
						// haveText unchanged, and breaks never set it.
						if (paragraphString.replaceAll("\\s*", "").trim().length() > 0) {
							haveText = true;
						}
						lineString.append(paragraphString);
					}else if (object instanceof Ftm2Tags.A) {
						lineString.append(makeAString((Ftm2Tags.A) object));
						haveText = true;
					} else if (object instanceof Ftm2Tags.Audio) {
						//整理出这一行前面部分的有文本的部分
						if (haveText) {
							// When a row is written, the text before the audio in this paragraph
							// is closed with this paragraph's attributes, and the earlier buffered
							// paragraphs go in front of it.
							if (soundRightString.length() > 0 || lineString.length() > 0) {
								//表示上句
								explainHtmlStringBuilder.append("<div class='row'>");
								// Only sounds with at least one source go into the map, but
								// makeSoundString still writes a left cell for the row.
								if (currentLineSound != null && currentLineSound.getSrcs().size() > 0) {
									soundHashMap.put(currentLineSound.getId(), currentLineSound);
								}
								explainHtmlStringBuilder.append(makeSoundString(currentLineSound));
								// When text comes before the first audio, currentLineSound is
								// still null. That row gets an empty left cell, and the audio
								// opens explain-2.
								soundId++;
								currentLineSound = new Sound("explain-" + soundId);
								explainHtmlStringBuilder.append("<div class='row-right'>");
								String addContent = makePStartTagString(paragraph) + lineString.toString() + "</p>";
								soundRightString.append(addContent);
								explainHtmlStringBuilder.append(soundRightString);
								explainHtmlStringBuilder.append("</div>");
								explainHtmlStringBuilder.append("</div>");
							}
							soundRightString.delete(0, soundRightString.length());
							lineString.delete(0, lineString.length());
							haveText = false;
						} else {
							//上句只有音频，接着需要音频这一部分的所有音频一起放置
							soundRightString.delete(0, soundRightString.length());
							lineString.delete(0, lineString.length());
							if (currentLineSound == null) {
								currentLineSound = new Sound("explain-" + soundId);
								soundId++;
							}
						}
						String soundStr = ((Ftm2Tags.Audio) object).getSrcStr();
						// currentLineSound is non-null after either branch. Empty sources are
						// skipped so they reach neither the row sound nor the all-audio list.
						if (!TextUtils.isEmpty(soundStr) && currentLineSound != null) {
							currentLineSound.addSrc(soundStr);
							allSoundList.add(soundStr);
						}
					} else if (object instanceof Ftm2Tags.E) {
						lineString.append(makeEString((Ftm2Tags.E) object));
						haveText = true;
					} else if (object instanceof Ftm2Tags.Blk) {
						lineString.append(makeBlkString((Ftm2Tags.Blk) object));
						haveText = true;
					}else if (object instanceof Ftm2Tags.Img){
						lineString.append(makeImgString((Ftm2Tags.Img)object));
						haveText = true;
					} else if (object instanceof Ftm2Tags.Br) {
						lineString.append("<br/>");
					}
				}
			}
			lastParagraph = paragraph;
		}
		//如果解析完后里面有缓存，接着接进来
		if (haveText) {
			if (soundRightString.length() > 0 || lineString.length() > 0) {
				//表示上句
				explainHtmlStringBuilder.append("<div class='row'>");
				if (currentLineSound != null && currentLineSound.getSrcs().size() > 0) {
					soundHashMap.put(currentLineSound.getId(), currentLineSound);
				}
				explainHtmlStringBuilder.append(makeSoundString(currentLineSound));
				soundId++;
				currentLineSound = new Sound("explain-" + soundId);
				explainHtmlStringBuilder.append("<div class='row-right'>");
				String addContent = makePStartTagString(lastParagraph) + lineString.toString() + "</p>";
				soundRightString.append(addContent);
				explainHtmlStringBuilder.append(soundRightString);
				explainHtmlStringBuilder.append("</div>");
				explainHtmlStringBuilder.append("</div>");
			}
			soundRightString.delete(0, soundRightString.length());
			lineString.delete(0, lineString.length());
		}
		String explainHtml = explainHtmlStringBuilder.toString();
		//添加听全部部分的放音标识
		if (allSoundList.size() > 0) {
			currentLineSound = new Sound("explain-" + soundId);
			currentLineSound.setSrcs(allSoundList);
			soundHashMap.put(currentLineSound.getId(), currentLineSound);
			explainHtml = "<div ><span class='audio-all' id='" + currentLineSound.getId() + "'></span></div>"
					+ explainHtml;
		}
		// Character flagging runs after the page is wrapped, because addFlagForChar finds the body
		// by its <body> and </body> tags.
		explainHtml = makeExplainHtml(context, explainHtml);
		if (mInitGetWord) {
			explainHtml = addFlagForChar(explainHtml);
		}
		explain.setAllSoundList(allSoundList);
		explain.setExplainHtmlStr(explainHtml);
		explain.setSoundHashMap(soundHashMap);

		return explain;
	}

	/**
	 * Rewrites each <img ...> or <img .../> so it ends in "/>", which lets the XML parser read it.
	 * The lazy middle group stops at the first ">", so "<img src='a.png'>" becomes "<img
	 * src='a.png'/>", and an already closed tag comes out the same. Matching is case-sensitive,
	 * and input without a match is returned unchanged.
	 */
	public static String correctImgTag(String xmlStr) {
		if (TextUtils.isEmpty(xmlStr)) {
			return xmlStr;
		}
		Pattern pattern = Pattern.compile("(<img)(.*?)(/?>)");
		Matcher matcher = pattern.matcher(xmlStr);
		if (matcher.find()) {
			StringBuffer sb = new StringBuffer();
			do {
				matcher.group(3).equalsIgnoreCase(">");
				matcher.appendReplacement(sb, matcher.group(1) + matcher
						.group(2) + "/>");
			} while (matcher.find());
			matcher.appendTail(sb);
			xmlStr = sb.toString();
		}
		return xmlStr;
	}

	/**
	 * Same rewrite as correctImgTag for tags starting with "<br", so "<br>" becomes "<br/>".
	 */
	public static String correctBrTag(String xmlStr) {
		if (TextUtils.isEmpty(xmlStr)) {
			return xmlStr;
		}
		Pattern pattern = Pattern.compile("(<br)(.*?)(/?>)");
		Matcher matcher = pattern.matcher(xmlStr);
		if (matcher.find()) {
			StringBuffer sb = new StringBuffer();
			do {
				matcher.group(3).equalsIgnoreCase(">");
				matcher.appendReplacement(sb, matcher.group(1) + matcher
						.group(2) + "/>");
			} while (matcher.find());
			matcher.appendTail(sb);
			xmlStr = sb.toString();
		}
		return xmlStr;
	}

	/**
	 * A null paragraph gives "", which lets callers prepend it freely. For align center and
	 * data-type title the result is "<p style='text-align:center' class='title'  >".
	 */
	private static String makePStartTagString(Ftm2Tags.P paragraph) {
		if (paragraph == null) {
			return "";
		}
		String result = "<p ";
		String align = paragraph.getAlign();
		String dataType = paragraph.getDataType();
		if (!TextUtils.isEmpty(align)) {
			result += makePAlignString(align);
		}
		if (!TextUtils.isEmpty(dataType)) {
			result += makePDataTypeString(dataType);
		}
		result += " >";
		return result;
	}
	
	/**
	 * The span id is the same string as the sound's key in soundHashMap. A sound without sources,
	 * or a null sound, gives an empty left cell.
	 */
	private static String makeSoundString(Sound sound) {
		String result = "";
		if (sound != null) {
			String id = sound.getId();
			List<String> srcList = sound.getSrcs();
			result += "<div class='row-left'>";
			if (srcList != null && srcList.size() > 0) {
				result += "<span class='audio-item' id='" + id + "'></span>";
			}
			result += "</div>";
		} else {
			result += "<div class='row-left'></div>";
		}
		return result;
	}
	
	/**
	 * The id comes from data-ref and the class is "a-" plus data-type, so data-ref w1 with type 11
	 * opens "<a id='w1' class='a-11' >". If the anchor holds real text or any tag, all its
	 * children are rendered. Otherwise only its strings are rendered, and types 11 and 12 get a
	 * marker span.
	 */
	private static String makeAString(Ftm2Tags.A anchor) {
		StringBuilder stringBuilder = new StringBuilder();
		anchor.getHref();
		String id = anchor.getDataRef();
		String dateType = anchor.getDataType();
		ArrayList<Object> contentList = anchor.getContentList();
		stringBuilder.append("<a ");
		if (id != null) {
			stringBuilder.append("id='" + id + "' ");
		}
		if (dateType != null) {
			stringBuilder.append("class='a-" + dateType + "'");
		}
		stringBuilder.append(" >");
		//正常显示有文字的内容
		boolean hasText = false;
		// The label sits on the if, so break outside leaves the whole scan as soon as one visible
		// item is found.
		outside:
		if (contentList != null && contentList.size() > 0) {
			for (int i = 0; i < contentList.size(); i++) {
				Object object = contentList.get(i);
				if (object == null) {
					continue;
				}
				if (object instanceof String) {
					String text = (String) object;
					if (text.replaceAll("\\s*", "").trim().length() > 0) {
						hasText = true;
						break outside;
					}
				} else if (object instanceof Ftm2Tags.Img ||
						object instanceof Ftm2Tags.E ||
						object instanceof Ftm2Tags.Blk ||
						object instanceof Ftm2Tags.Br) {
					hasText = true;
					break outside;
				} else {
					// Any other child type, such as a nested anchor or audio, is logged and still
					// counts as content.
					Log.e("---"," a 中没考虑到的：" + object.toString());
					hasText = true;
					break outside;
				}
			}
		}
		// contentList is non-null here, because hasText can only become true inside the guarded
		// scan.
		if (hasText) {
			String lastType = "";
			for (int i = 0; i < contentList.size(); i++) {
				Object object = contentList.get(i);
				if (object == null){
					continue;
				}
				if (object instanceof String) {
					String text = (String) object;
					stringBuilder.append(text);
					lastType = "String";
				} else if (object instanceof Ftm2Tags.Img) {
					stringBuilder.append(makeImgString((Ftm2Tags.Img) object));
					lastType = "Img";
				} else if (object instanceof Ftm2Tags.E) {
					stringBuilder.append(makeEString((Ftm2Tags.E) object));
					lastType = "E";
				} else if (object instanceof Ftm2Tags.Blk) {
					stringBuilder.append(makeBlkString((Ftm2Tags.Blk) object));
					lastType = "Blk";
				} else if (object instanceof Ftm2Tags.Br) {
					// lastType collapses a run of breaks into one; Br, Br, "x" renders as
					// "<br/>x".
					if (!lastType.equals("Br")) {
						stringBuilder.append("<br/>");
						lastType = "Br";
					}
				} else {
					Log.e("---"," a 中没考虑到的：" + object.toString());
					lastType = "";
				}
			}
		} else {
			// Reached when the list is null, empty, or holds only nulls and blank strings. For
			// example, a single " " with type 11 renders " <span class='a-11'></span>" inside the
			// anchor.
			if (contentList != null) {
				for (int i = 0; i < contentList.size(); i++) {
					Object object = contentList.get(i);
					if (object == null){
						continue;
					}
					if (object instanceof String) {
						String text = (String) object;
						stringBuilder.append(text);
					} else if (object instanceof Ftm2Tags.Br) {
						//空标签不添加br

					} else {
						Log.e("---"," a 中没考虑到的：" + object.toString());
					}
				}
			}
			if (dateType != null) {
				if (dateType.equals("11")) {
					stringBuilder.append("<span class='a-11'></span>");
				} else if (dateType.equals("12")){
					stringBuilder.append("<span class='a-12'></span>");
				}
			}
		}
		stringBuilder.append("</a>");
		return stringBuilder.toString();
	}
	
	/**
	 * An emphasis element with null or empty content renders as nothing.
	 */
	private static String makeEString(Ftm2Tags.E emphasis) {
		String result = "";
		if (emphasis != null && !TextUtils.isEmpty(emphasis.getContent())) {
			result += "<span class='e'>" + emphasis.getContent() + "</span>";
		}
		return result;
	}

	/**
	 * A missing length defaults to "1" and a missing style to "none". Only "underline", in any
	 * case, adds the underline class, so an empty length with style UnderLine gives "<span
	 * class='input underline' mlenStr='1'></span>".
	 */
	private static String makeBlkString(Ftm2Tags.Blk blank) {
		String result = "";
		if (blank != null) {
			String mlen = blank.getMlen();
			String mstyle = blank.getMstyle();
			String mark = blank.getMark();
			if (TextUtils.isEmpty(mlen)) {
				mlen = "1";
			}
			if (TextUtils.isEmpty(mstyle)) {
				mstyle = "none";
			}
			TextUtils.isEmpty(mark);
			//添加输入框
			result = "<span class='" + ((mstyle.equalsIgnoreCase("underline")) ? "input underline" : "input") + "' mlenStr='" + mlen + "'></span>";
		}
		return result;
	}
	
	/**
	 * Needs a non-empty src. Width and height are concatenated as they are, so a missing width is
	 * written as width='null'.
	 */
	private static String makeImgString(Ftm2Tags.Img img) {
		String result = "";
		if (img != null && !TextUtils.isEmpty(img.getSrc())) {
			String src = img.getSrc();
		    String width = img.getWidth();
		    String height = img.getHeight();
		    result = "<img src='" + src + "' ";
		    result += "width='" + width + "' ";
		    result += "height='" + height + "'/>";
		}
		return result;
	}

	/**
	 * Only the exact lowercase values left, center and right produce a style; anything else adds
	 * nothing.
	 */
	private static String makePAlignString(String pAlign) {

		if ("left".equals(pAlign)) {
            return "style='text-align:left' ";
		} else if ("center".equals(pAlign)) {
			return "style='text-align:center' ";
		} else if ("right".equals(pAlign)) {
			return "style='text-align:right' ";
		}
		
		return "";
	}
	
	/**
	 * Only title, author and from map to a class, compared case-sensitively.
	 */
	private static String makePDataTypeString(String dataType) {
		
		if ("title".equals(dataType)) {
			return "class='title' ";
		} else if ("author".equals(dataType)) {
			return "class='author' ";
		} else if ("from".equals(dataType)) {
			return "class='from' ";
		}
		
		return "";
	}

	/**
	 * Splits the page at the first <body> and the last </body> and rewrites only the part between
	 * them. If either tag is missing, the string is returned unchanged, and empty input gives "".
	 */
	public static String addFlagForChar(String explainStr) {
		if (TextUtils.isEmpty(explainStr)) {
			return "";
		}
		StringBuilder allStringBuilder = new StringBuilder();
		int bodyStart = explainStr.indexOf(HTML_BODY_START);
		int bodyEnd = explainStr.lastIndexOf(HTML_BODY_END);
		if (bodyStart != -1 && bodyEnd != -1) {
			allStringBuilder.append(explainStr.substring(0, bodyStart));
			allStringBuilder.append(HTML_BODY_START);
			String bodyStr = explainStr.substring(bodyStart,bodyEnd);
			// Each match runs up to a ">" (group 1), through the text before the next "<" (group
			// 2), and includes that "<" (group 3). Since the "<" is consumed, the next match
			// begins with the tag name, which is what the startsWith checks test. For example,
			// "rt>pin<" starts with "rt".
			String flagExp = "(.*?>)(.*?)(<)";
			String flagStr = RegexStringUtils.replaceAllContainDollarNum(bodyStr, flagExp, new AbstractReplaceCallBack() {
				// A field of this callback object, so ids run 0, 1, 2… across the whole body and
				// start again at 0 on each call.
				int charId = 0;

				@Override
				public String doReplace(String originalStr, int index, Matcher matcher) {
					String originGroup2 = matcher.group(2);
					String findStr = matcher.group();
					// Script text is left as it is.
					if (!TextUtils.isEmpty(originGroup2) && !findStr.startsWith("script")) {
						// Text inside rp elements is dropped, and text inside rt elements becomes
						// a pinyin-typed span.
						if (findStr.startsWith("rp")) {
							findStr = matcher.group(1) + matcher.group(3);
						} else if (findStr.startsWith("rt")) {
							String pinyinStr = "<span class='singleChar' type='pinyin' id='charId_" + (charId++) + "'>" + originGroup2 + "</span>";
							findStr = matcher.group(1) + pinyinStr + matcher.group(3);
						} else {
							//解析中英文分开，如果为中文或标点，取出前面的英文加上，然后再存储特定标签，英文统一为一词一span，空格存储在span外
							StringBuilder result = new StringBuilder();
							String noChineseStr = "";
							// Runs of characters that are not Chinese, a space or punctuation
							// collect in noChineseStr and become one span when such a character
							// arrives. Each Chinese or punctuation character gets its own span.
							for (int i = 0; i < originGroup2.length(); i++) {
								String cellStr = originGroup2.substring(i, i + 1);
								boolean isChinese = ParserUtils.isChinese(cellStr);
								boolean isPunctuation = ParserUtils.isPunctuation(cellStr);
								if (isChinese || cellStr.equals(" ") || isPunctuation) {
									if (!TextUtils.isEmpty(noChineseStr) && noChineseStr.length() > 0) {
										//存储之前积攒的字符串
										result.append("<span class='singleChar' id='charId_" + (charId++) + "'>" + noChineseStr + "</span>");
										noChineseStr = "";
									}
									// A plain space is written outside any span, unless
									// ParserUtils reports it as punctuation.
									if (!TextUtils.isEmpty(cellStr) && (!cellStr.equals(" ") || isPunctuation)) {
										result.append("<span class='singleChar' id='charId_" + (charId++) + "'>" + cellStr + "</span>");
									} else {
										result.append(cellStr);
									}
								} else {
									noChineseStr += cellStr;
								}
							}
							// The final run's span gets a space before its text. For example, if
							// ParserUtils reports neither "a" nor "b" as Chinese or punctuation,
							// "ab" becomes "<span class='singleChar' id='charId_0'> ab</span>".
							if (!TextUtils.isEmpty(noChineseStr) && noChineseStr.length() > 0) {
								//存储最后的英文字符串并填充空格
								result.append("<span class='singleChar' id='charId_" + (charId++) + "'> " + noChineseStr + "</span>");
							}
							return matcher.group(1) + result.toString() + matcher.group(3);
						}
					}
					return findStr;
				}
			});
			// The tail from the last </body> onward is kept unchanged.
			explainStr = allStringBuilder.append(flagStr).append(explainStr.substring(bodyEnd)).toString();
		}
		return explainStr;
	}

	/**
	 * Joins all text and adds "\n" after each </p> end tag and each br end tag. The pull parser
	 * reports an end tag for an empty <br/>, so "<p>a<br/>b</p>" gives "a\nb\n". Returns null for
	 * empty input or on any parse failure. "&nbsp;" is not pre-escaped here, so input that
	 * contains it fails and returns null.
	 */
	public static String getXmlText(String xmlStr) {
		if (TextUtils.isEmpty(xmlStr)) {
			return null;
		}

		XmlPullParser parser = Xml.newPullParser();

		String contentStr = null;
		try {
			parser.setInput(new StringReader(xmlStr));
			int eventType = parser.getEventType();
			StringBuilder contentBuilder = new StringBuilder();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG: {

						break;
					}
					case XmlPullParser.TEXT:
						String text = parser.getText();
						if (text != null) {
							contentBuilder.append(text);
						}
						break;
					case XmlPullParser.CDSECT:
						break;
					case XmlPullParser.END_TAG: {
						String elementStr = parser.getName();
						// Names are compared case-sensitively, so only lowercase p and br add a
						// line break.
						if (elementStr.equals("p")) {
							contentBuilder.append("\n");
						} else if (elementStr.equals("br")) {
							contentBuilder.append("\n");
						}
						break;
					}
				}
				eventType = parser.next();
			}
			contentStr = contentBuilder.toString();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentStr;
	}
}
