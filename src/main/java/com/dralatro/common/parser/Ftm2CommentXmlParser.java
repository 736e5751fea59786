/*
 * Turns a comment XML fragment into an Ftm2Explain that holds a complete HTML page plus the audio
 * sources it refers to. parse validates the input, stores the subject in shared static state and,
 * for subject 1, corrects pinyin characters; xmlParse then builds a list of Ftm2Tags.P paragraphs
 * whose content mixes escaped text with tag objects, tracking open elements on a stack.
 * makeFtm2Comment walks those paragraphs, groups their HTML into rows split at each audio element,
 * and registers Sound objects by id. makeCommentHtml wraps the body in a head whose viewport and
 * stylesheet depend on screen density. correctImgTag and correctBrTag are separate helpers that
 * rewrite img and br tags into self-closing form.
 */
package com.dralatro.common.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.dralatro.common.model.Ftm2Explain;
import com.dralatro.common.model.Ftm2Tags;
import com.dralatro.common.model.Sound;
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

public class Ftm2CommentXmlParser {

    /**
     * meta设置.
     *
     * @param context Application,Activity
     * @return String meta
     */
    private static String makeMeta(Context context) {
        // A null context yields density 0, which falls into the below-1.5 branch, so callers
        // without a context always get the scale 1.0 viewport.
        float density = context != null ? context.getResources().getDisplayMetrics().density : 0.0f;
        String result;
        if (density < 1.5f) {
            result = "<meta name='viewport' content='width=device-width,initial-scale=1.0, " +
                    "minimum-scale=0.5, maximum-scale=2.0, user-scalable=no'>";
        } else {
            // Locale.US keeps the decimal point a dot, and %f prints six decimals, so the value is
            // written as initial-scale=0.666667 for any density of 1.5 or more.
            result = String.format(Locale.US, "<meta name='viewport' content='width=device-width,initial-scale=%f, " +
                            "minimum-scale=0.5, maximum-scale=2.0, user-scalable=no'>",
                    Double.valueOf(0.6666666666666666));
        }
        return result;
    }

    /**
     * css设置.
     *
     * @param context Application,Activity
     * @return String css
     */
    private static String makeCommentCss(Context context) {
        float density = context != null ? context.getResources().getDisplayMetrics().density : 0.0f;
        String cssStr;
        // This default stylesheet is kept for every density of 1.5 or more; the empty hdpi to 4k
        // branches leave it unchanged, and only densities below 1.5 (including 0 for a null
        // context) switch to the mdip sheet.
        String cssUrl = "file:///android_asset/common/css/ftm2_comment.css";
        if (density < 1.5f) {
            // mdpi、ldpi
            cssUrl = "file:///android_asset/common/css/ftm2_comment_mdip.css";
        } else if (density < 2.0f) {
            // hdpi
        } else if (density < 2.5f) {
            // xhdpi
        } else if (density < 3.0f) {
            // xxhdpi
        } else {
            // xxhdpi-4k
        }
        cssStr = "<link rel='stylesheet' type='text/css' href='" + cssUrl + "'>";
        Log.v("hqb", "hqb__css__COMMENT");
        return cssStr;
    }

    /**
     * Static and shared by every caller; each three-argument parse call overwrites it before
     * parsing starts.
     */
    private static int mSubject;

    private static final String HTML_START = "<!DOCTYPE html><html>";
    private static final String HTML_HEAD_START = "<head>";
    private static final String HTML_META = "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />";
    private static final String HTML_TITLE = "<title>无标题文档</title>";
    public static final String HTML_FAVICON = "<link rel='icon' href='data:;base64,='>";
    public static final String TUTOR_FONT_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/tutor_font.css'/>";
    /**
     * Stylesheet links by density bucket: 1.0 points to the mdip sheet, while the 1.5, 2.0, 2.5
     * and 3.0 variants all point to ftm2_comment.css, the same split makeCommentCss applies.
     */
    public static final String COMMENT_1_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/ftm2_comment_mdip.css'>";  //ldpi 0.75  mdpi 1
    public static final String COMMENT_1_5_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/ftm2_comment.css'>";   //hdpi 1.5
    public static final String COMMENT_2_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/ftm2_comment.css'>";   //xhdpi 2.0
    public static final String COMMENT_2_5_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/ftm2_comment.css'>";   //xxhdpi-720  2.5
    public static final String COMMENT_3_0_CSS = "<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/ftm2_comment.css'>";   //xxhdpi-4k  3.0
    public static final String JQUERY = "<script type='text/javascript' src='file:///android_asset/common/js/jquery-1.11.1.min.js'></script>";
    /**
     * MathJax setup for the page head: inline formulas are delimited by $-$ and display formulas
     * by $$$, processing messages are hidden, and a no-op handler is registered for TeX parse
     * errors. Input is TeX and output is HTML-CSS.
     */
    public static final String MATHJAX_JS = "<script type='text/javascript' src='file:///android_asset/common/js/MathJax.js?config=TeX-AMS-MML_HTMLorMML'></script>" +
            "<script type='text/x-mathjax-config'>" +
            "MathJax.Hub.Config({" +
            "showProcessingMessages: false," + //关闭js加载过程信息
            "messageStyle: \"none\"," +
            "tex2jax: {" +
            "inlineMath: [['$-$','$-$']], " + //行内公式，选择$-$
            "displayMath: [['$$$','$$$']]" + //块级公式，选择$$$
            "}," +
            "'HTML-CSS': { preferredFont: 'TeX', availableFonts: ['TeX'], EqnChunk: 80,EqnChunkDelay: 40, scale: 100, styles:{'.MathJax_Display':{'background-color':'#ff0000'},'.MathJax':{'background-color':'#00ffffff'}}}," +
            //scale字体大小  background_color背景颜色
            "jax: ['input/TeX', 'output/HTML-CSS']" + //支持的输入输入格式
            "});" +
            "</script>" +
            "<script type='text/x-mathjax-config'>" +
            "MathJax.Hub.Register.MessageHook('TeX Jax - parse error', function (data) {});" +
            "</script>";
    /**
     * Holds only the parse-error hook script, which also appears at the end of MATHJAX_JS.
     */
    public static  final String MATHJAX_CONFIG = "<script type='text/x-mathjax-config'>" +
            "MathJax.Hub.Register.MessageHook('TeX Jax - parse error', function (data) {});" +
            "</script>";

    private static final String HTML_HEAD_END = "</head>";

    private static final String HTML_BODY_START = "<body>";
    private static final String HTML_BODY_END = "</body>";

    private static final String HTML_END = "</html>";

    /**
     * 解析ftm2文件中的'answer content'
     *
     * @param context    获取屏幕density，若为null，则使用ftm2_comment_mdip.css
     * @param xmlContent 解析XML
     *                   <code>
     *                   String xmlStr =
     *                   <blk></blk>
     *                   <p data-type="1" align="left">单词：边际亳毛利；边际二手 市场</p>
     *                   <p data-type="1" align="left">短语：无</p>
     *                   <p data-type="3" align="left">从句减修短（把从句的主语符 掉，动词ing/Vp2/不定(to do)）</p>
     *                   <p data-type="4" align="left">参考译文：</p>
     *                   <p data-type="5" align="left">1．在边际亳毛利和边际二手市场是类似的，但是相</p>
     *                   <p data-type="5" align="left">邻的市场上的边际亳毛利和边际二手市场互相影响。</p>
     *                   <p data-type="5" align="left">解析如下</p>
     *                   <p data-type="6" align="left">2．在超细分的市场上，类似边际主义影响土地的使 是有用的</p>
     *                   <p data-type="6" align="left">.</p>
     *                   <p data-type="7" align="left">【考点】边际替代与边际效用</p>
     *                   <p data-type="7" align="left">边际替代：两种产品之间的替代，比如在家里有洗衣机的条件下再安装一台抽油烟机给</p>
     *                   <p data-type="7" align="left">人带来的边际效用。</p>
     *                   <p data-type="7" align="left">边际效用：最后多消费一单位消费品所带来的效用的增量。</p>
     *                   </code>
     * @return html格式的comment.
     */
    public static Ftm2Explain parse(Context context, String xmlContent) {
        // Defaults the subject to 1, so this overload always applies the pinyin character
        // correction.
        return parse(context, xmlContent, 1);
    }

    public static Ftm2Explain parse(Context context, String xmlContent, int subject) { 
        // Null, empty or whitespace-only input returns null before mSubject is touched.
        if (xmlContent == null || xmlContent.trim().length() < 1) {
            return null;
        }
        mSubject = subject;
        // Only subject 1 runs Util.correctPinyinChar; every other subject parses the text as
        // given.
        if (subject == 1) {
            //将无法显示的字符转化为正常显示字符.
            xmlContent = Util.correctPinyinChar(xmlContent);
        }
        // When the XML fails to parse, xmlParse returns an empty list, and makeFtm2Comment then
        // returns null, so the caller gets null for unparsable input as well as for blank input.
        ArrayList<Ftm2Tags.P> paragraphArrayList = xmlParse(xmlContent);
        return makeFtm2Comment(context, paragraphArrayList);
    }
    
    /**
     * 解析comment的xml.
     *
     * @param xmlContent xml格式的comment字符串
     *                   
     * @return 解析结果集合
     */
    private static ArrayList<Ftm2Tags.P> xmlParse(String xmlContent) {
        //数据_数据_数据<p>数据_数据_数据</p>数据_数据_数据<p>数据_数据_数据</p>
        //数据_数据_数据<p><a><![CDATA[数据_数据的_数据]]></a></p>数据_数据_数据
        //数据_数据_数据<p><a><![CDATA[数据_数据的_数据]]></a></p>数据_数据_数据
        //数据_数据_数据<p><a><![CDATA[数据_数据的_数据]]></a></p>数据_数据_数据
        //数据_数据_数据<p>数据_数据_数据</p>数据_数据_数据<p>数据_数据_数据</p>
        //数据_数据_数据<p><a><![CDATA[数据_数据的_数据]]></a></p>数据_数据_数据
        //数据_数据_数据<p>数据_数据_数据</p>数据_数据_数据<p>数据_数据_数据</p>
        XmlPullParser xmlParser = Xml.newPullParser();

        // Holds finished paragraphs in document order. Any exception clears it, so partial results
        // are never returned.
        ArrayList<Ftm2Tags.P> parseResultList = new ArrayList<>();

        try {
            xmlParser.setInput(new StringReader(xmlContent));
            // Used as a stack of open containers (P, A, Audio, E, Blk): its last element is the
            // container that receives buffered text, and a matching end tag pops back to the
            // element before it.
            ArrayList<Object> tmpParseResultList = new ArrayList<>();
            Ftm2Tags.P tmpParagraph = null;
            Object tmpTag = null;
            // Buffers escaped text between tags. Each structural start or end tag first flushes it
            // through addContent into the current container, so text stays in the order it
            // appeared.
            StringBuilder tmpContentBuilder = new StringBuilder();
            int event;
            event = xmlParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // 当前没有'p'时新建.
                if (tmpParagraph == null) {
                    // Runs at the top of every event, START_DOCUMENT included, so text before the
                    // first p or between two p elements goes into an implicit paragraph rather
                    // than being lost.
                    tmpParagraph = new Ftm2Tags.P();
                    tmpParseResultList.add(tmpParagraph);
                    tmpTag = tmpParagraph;
                }
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG: {
                        name = xmlParser.getName();
                        if (TextUtils.isEmpty(name)) {
                            break;
                        }
                        // For input "abc<p>x</p>", the text "abc" is flushed into the implicit
                        // paragraph; that paragraph now has content, so it is emitted and a fresh
                        // P receives "x". An empty implicit paragraph is reused instead, so it
                        // takes this element's attributes.
                        if ("p".equalsIgnoreCase(name)) {
                            addContent(tmpTag, tmpContentBuilder);
                            if (tmpTag instanceof Ftm2Tags.P) {
                                // 存储'p'.
                                if (tmpParagraph.getContent().size() > 0) {
                                    parseResultList.add(tmpParagraph);
                                    // The finished paragraph is removed from the stack so that
                                    // later end tags cannot resolve to it.
                                    tmpParseResultList.remove(tmpParagraph);
                                    tmpParagraph = new Ftm2Tags.P();
                                    tmpParseResultList.add(tmpParagraph);
                                    // 最外层为'p'.
                                    tmpTag = tmpParagraph;
                                }
                            }
                            // Attributes are written to tmpParagraph even when the current
                            // container is a nested element, so a p nested inside an a overwrites
                            // the enclosing paragraph's align and data-type.
                            if (xmlParser.getAttributeCount() > 0) {
                                //data-type,align.
                                String pAlignStr = xmlParser.getAttributeValue(null, "align");
                                String pDataTypeStr = xmlParser.getAttributeValue(null, "data-type");
                                tmpParagraph.setAlign(pAlignStr);
                                tmpParagraph.setDataType(pDataTypeStr);
                            }
                        } else if ("a".equalsIgnoreCase(name)) {
                            // Each inline element is attached to its parent container first and
                            // then pushed, so later text and children go into it until its end
                            // tag.
                            addContent(tmpTag, tmpContentBuilder);
                            Ftm2Tags.A anchor = new Ftm2Tags.A();
                            addTag(tmpTag, anchor);
                            tmpParseResultList.add(anchor);
                            tmpTag = anchor;
                            if (xmlParser.getAttributeCount() > 0) {
                                //href,data-ref,data-type.
                                String aHrefStr = xmlParser.getAttributeValue(null, "href");
                                String aDataRefStr = xmlParser.getAttributeValue(null, "data-ref");
                                String aDataTypeStr = xmlParser.getAttributeValue(null, "data-type");

                                anchor.setHref(aHrefStr);
                                anchor.setDataRef(aDataRefStr);
                                anchor.setDataType(aDataTypeStr);
                            }
                        } else if ("audio".equalsIgnoreCase(name)) {
                            addContent(tmpTag, tmpContentBuilder);
                            // Audio is pushed like a container, but addTag only accepts children
                            // for P and A, so tags nested inside audio are logged and dropped; its
                            // text becomes its single content string.
                            Ftm2Tags.Audio audio = new Ftm2Tags.Audio();
                            addTag(tmpTag, audio);
                            tmpParseResultList.add(audio);
                            tmpTag = audio;
                            if (xmlParser.getAttributeCount() > 0) {
                                //src,type.
                                String audioSrcStr = xmlParser.getAttributeValue(null, "src");
                                String audioTypeStr = xmlParser.getAttributeValue(null, "type");
                                audio.setSrcStr(audioSrcStr);
                                audio.setType(audioTypeStr);
                            }
                        } else if ("e".equalsIgnoreCase(name)) {
                            addContent(tmpTag, tmpContentBuilder);
                            Ftm2Tags.E emphasis = new Ftm2Tags.E();
                            addTag(tmpTag, emphasis);
                            tmpParseResultList.add(emphasis);
                            tmpTag = emphasis;
                        } else if ("blk".equalsIgnoreCase(name)) {
                            addContent(tmpTag, tmpContentBuilder);
                            Ftm2Tags.Blk blank = new Ftm2Tags.Blk();
                            addTag(tmpTag, blank);
                            tmpParseResultList.add(blank);
                            tmpTag = blank;
                            if (xmlParser.getAttributeCount() > 0) {
                                //mlen,mstyle,mark.
                                String mlenStr = xmlParser.getAttributeValue(null, "mlen");
                                String mstyleStr = xmlParser.getAttributeValue(null, "mstyle");
                                String markStr = xmlParser.getAttributeValue(null, "mark");
                                blank.setMlen(mlenStr);
                                blank.setMstyle(mstyleStr);
                                blank.setMark(markStr);
                            }
                        } else if ("img".equalsIgnoreCase(name)) {
                            addContent(tmpTag, tmpContentBuilder);
                            // Img is never pushed, and it is attached only when it carries at
                            // least one attribute; an attribute-less img is dropped.
                            Ftm2Tags.Img img = new Ftm2Tags.Img();
                            if (xmlParser.getAttributeCount() > 0) {
                                //src,width,height.
                                String srcStr = xmlParser.getAttributeValue(null, "src");
                                String widthStr = xmlParser.getAttributeValue(null, "width");
                                String heightStr = xmlParser.getAttributeValue(null, "height");
                                img.setSrc(srcStr);
                                img.setWidth(widthStr);
                                img.setHeight(heightStr);
                                addTag(tmpTag, img);
                            }
                        } else if (name.equals("br")) {
                            addContent(tmpTag, tmpContentBuilder);
                            Ftm2Tags.Br br = new Ftm2Tags.Br();
                            addTag(tmpTag, br);
                        } else {
                            // Any other tag is re-emitted as raw markup with its attributes
                            // dropped, for example a sub tag becomes "<sub >". Because only TEXT
                            // events are escaped, this markup stays live in the final HTML.
                            tmpContentBuilder.append("<" + name + " >");
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        name = xmlParser.getName();
                        if (TextUtils.isEmpty(name)) {
                            break;
                        }
                        if ("p".equalsIgnoreCase(name)) {
                            // Acts only when the current container is a P; a closing p while an a
                            // or e is still open is ignored and the stack is left as is.
                            if (tmpTag instanceof Ftm2Tags.P) {
                                addContent(tmpTag, tmpContentBuilder);
                                // Adds the paragraph to the results and pops it. Setting
                                // tmpParagraph to null makes the next event start a new implicit
                                // paragraph.
                                parseResultList.add(tmpParagraph);
                                tmpParseResultList.remove(tmpTag);
                                if (tmpParseResultList.size() > 0) {
                                    tmpTag = tmpParseResultList.get(tmpParseResultList.size() - 1);
                                } else {
                                    tmpTag = null;
                                }
                                tmpParagraph = null;
                            }
                        } else if ("a".equalsIgnoreCase(name)) {
                            // Like the other inline end tags, this pops only when the current
                            // container has the matching type; a mismatched end tag changes
                            // nothing.
                            if (tmpTag instanceof Ftm2Tags.A) {
                                addContent(tmpTag, tmpContentBuilder);
                                tmpParseResultList.remove(tmpTag);
                                if (tmpParseResultList.size() > 0) {
                                    tmpTag = tmpParseResultList.get(tmpParseResultList.size() - 1);
                                } else {
                                    tmpTag = null;
                                }
                            }
                        } else if ("audio".equalsIgnoreCase(name)) {
                            if (tmpTag instanceof Ftm2Tags.Audio) {
                                addContent(tmpTag, tmpContentBuilder);
                                tmpParseResultList.remove(tmpTag);
                                if (tmpParseResultList.size() > 0) {
                                    tmpTag = tmpParseResultList.get(tmpParseResultList.size() - 1);
                                } else {
                                    tmpTag = null;
                                }
                            }
                        } else if ("e".equalsIgnoreCase(name)) {
                            if (tmpTag instanceof Ftm2Tags.E) {
                                addContent(tmpTag, tmpContentBuilder);
                                tmpParseResultList.remove(tmpTag);
                                if (tmpParseResultList.size() > 0) {
                                    tmpTag = tmpParseResultList.get(tmpParseResultList.size() - 1);
                                } else {
                                    tmpTag = null;
                                }
                            }
                        } else if ("blk".equalsIgnoreCase(name)) {
                            if (tmpTag instanceof Ftm2Tags.Blk) {
                                addContent(tmpTag, tmpContentBuilder);
                                tmpParseResultList.remove(tmpTag);
                                if (tmpParseResultList.size() > 0) {
                                    tmpTag = tmpParseResultList.get(tmpParseResultList.size() - 1);
                                } else {
                                    tmpTag = null;
                                }
                            }
                        } else if ("img".equalsIgnoreCase(name)) {
                            // nothing to do here.
                        } else if ("br".equalsIgnoreCase(name)) {
                            // nothing to do here.
                        } else {
                            // Closes the raw markup that the start-tag fallback opened, keeping
                            // pass-through tags balanced in the text.
                            tmpContentBuilder.append("</" + name + ">");
                        }
                        break;
                    }
                    case XmlPullParser.TEXT: {
                        String text = xmlParser.getText();
                        if (!TextUtils.isEmpty(text)) {
                            // Text, including CDATA reported as TEXT by next(), is HTML-escaped
                            // here, so "a<b" is stored as "a&lt;b" and later renderers insert it
                            // without further encoding.
                            tmpContentBuilder.append(TextUtils.htmlEncode(text));
                        }
                        break;
                    }
                    default:
                        break;
                }
                event = xmlParser.next();
            }
            // Flushes text left after the last tag into the current container; a trailing implicit
            // paragraph is kept only if it ended up with content.
            addContent(tmpTag, tmpContentBuilder);
            if (tmpParagraph != null && tmpParagraph.getContent().size() > 0) {
                parseResultList.add(tmpParagraph);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            parseResultList.clear();
        } catch (IOException e) {
            e.printStackTrace();
            parseResultList.clear();
        } catch (Exception e) {
            e.printStackTrace();
            parseResultList.clear();
        }
        return parseResultList;
    }


    /**
     * 在'tmpContentBuilder'中解析得到String内容，并且存入相应的标签容器(P,A,Audio,E,Blk).
     *
     * @param containerTag   容器标签(P,A,...)
     * @param contentBuilder String内容(StringBuilder)
     */
    private static void addContent(Object containerTag, StringBuilder contentBuilder) {
        // When the container is null the method returns before clearing the buffer, so the text
        // remains buffered and goes to the next container that is flushed.
        if (containerTag == null) {
            return;
        }
        if (contentBuilder == null
                || contentBuilder.length() <= 0) {
            return;
        }
        String content = null;
        if (contentBuilder != null && contentBuilder.length() > 0) {
            content = contentBuilder.toString();
            // The buffer is emptied as soon as it is read, so each chunk of text is delivered to
            // exactly one container.
            contentBuilder.delete(0, contentBuilder.length());
        }
        if (!TextUtils.isEmpty(content)) {
            // P and A append the text as another content item, while Audio, E and Blk replace
            // their single content string. For "<e>x<br/>y</e>", the br flushes "x" into the E,
            // the br itself is rejected by addTag, and the end tag then overwrites the content
            // with "y".
            if (containerTag instanceof Ftm2Tags.P) {
                ((Ftm2Tags.P) containerTag).addContent(content);
            } else if (containerTag instanceof Ftm2Tags.A) {
                ((Ftm2Tags.A) containerTag).addContent(content);
            } else if (containerTag instanceof Ftm2Tags.Audio) {
                ((Ftm2Tags.Audio) containerTag).setContentStr(content);
            } else if (containerTag instanceof Ftm2Tags.E) {
                ((Ftm2Tags.E) containerTag).setContent(content);
            } else if (containerTag instanceof Ftm2Tags.Blk) {
                ((Ftm2Tags.Blk) containerTag).setContent(content);
            } else {
                Log.e("addContent", "tag: 16842961");
            }
        }
    }

    /**
     * 在'tmpContentBuilder'中解析得到非String内容，
     * 并且存入相应的标签容器(P,A).
     *
     * @param containerTag 容器标签(P,A)
     * @param contentTag   内容标签(A,Blk,Img,...)
     */
    private static void addTag(Object containerTag, Object contentTag) {
        // Only P and A accept child tags; any other container logs the object and the child is
        // dropped.
        if (containerTag == null || contentTag == null) {
            return;
        }
        if (containerTag instanceof Ftm2Tags.P) {
            ((Ftm2Tags.P) containerTag).addContent(contentTag);
        } else if (containerTag instanceof Ftm2Tags.A) {
            ((Ftm2Tags.A) containerTag).addContent(contentTag);
        } else {
            Log.e("addTag", "not a container tag: " + containerTag);
        }
    }

    /**
     * 制作comment的html字符串.
     *
     * @param context    Application,Activity
     * @param paragraphs comment解析集合
     * @return [html]的comment内容
     */
    private static Ftm2Explain makeFtm2Comment(Context context, List<Ftm2Tags.P> paragraphs) {
        // An empty paragraph list, which xmlParse returns for unparsable input, gives null instead
        // of an empty page.
        if (paragraphs == null || paragraphs.size() < 1) {
            return null;
        }

        Ftm2Explain explain = new Ftm2Explain();
        // allList records every audio source in order for the play-all sound, and soundHashMap
        // maps sound ids to Sound objects that have at least one source.
        ArrayList<String> allList = new ArrayList<>();
        HashMap<String, Sound> soundHashMap = new HashMap<>();

        String id;
        StringBuilder bodyContent = new StringBuilder();
        Sound currentSound = null;
        // rowRight holds closed paragraphs waiting for the next row, tmpBuilder holds the current
        // paragraph's body, and isRowRight becomes true once visible content appears after the
        // last audio boundary.
        StringBuilder rowRight = new StringBuilder();
        StringBuilder tmpBuilder = new StringBuilder();
        boolean isRowRight = false;
        // Sound ids are "explain-" plus this counter; it advances both when a Sound is created and
        // when a row is emitted, so ids are unique but not consecutive.
        int index = 1;
        Ftm2Tags.P pParagraph = null;

        for (Ftm2Tags.P paragraph : paragraphs) {
            // At the start of each paragraph the previous paragraph's body is closed under its own
            // start tag (pParagraph) and moved into rowRight.
            if (rowRight.length() > 0 || tmpBuilder.length() > 0) {
                rowRight.append(makePStartTagString(pParagraph) + tmpBuilder.toString() + "</p>");
                tmpBuilder.delete(0, tmpBuilder.length());
            }
            List<Object> list = paragraph.getContent();
            if (list != null) {
                for (int i = 0; i < list.size(); ++i) {
                    Object obj = list.get(i);
                    if (obj instanceof String) {
                        String value = (String) obj;
                        // Whitespace-only strings are appended but do not count as visible
                        // content.
                        if (value.replaceAll("\\s*", "").trim().length() > 0) {
                            isRowRight = true;
                        }
                        tmpBuilder.append(value);
                    } else if (obj instanceof Ftm2Tags.A) {
                        isRowRight = true;
                        Ftm2Tags.A anchor = (Ftm2Tags.A) obj;
                        String valueStr = makeAString(anchor);
                        tmpBuilder.append(valueStr);

                    } else if (obj instanceof Ftm2Tags.Audio) {

                        // An audio element splits rows. If visible content came before it, that
                        // content becomes a row whose left cell plays the pending Sound. For
                        // paragraphs [audio1, "text"] and [audio2, "more"], audio1 creates
                        // explain-1; at audio2 the "text" row is emitted with explain-1, the
                        // counter moves to 3, and audio2 goes into explain-3.
                        if (isRowRight) {
                            if (rowRight.length() > 0 || tmpBuilder.length() > 0) {
                                //先前的文本存于rowRight中
                                bodyContent.append("<div class='row'>");

                                // The Sound is registered only when it has sources;
                                // makeSoundString uses the same check when deciding whether to add
                                // the audio-item span.
                                if (currentSound != null && currentSound.getSrcs().size() > 0) {
                                    String currentId = currentSound.getId();
                                    soundHashMap.put(currentId, currentSound);
                                }
                                String rowLeftStr = makeSoundString(currentSound);
                                bodyContent.append(rowLeftStr);
                                index++;
                                currentSound = new Sound(new StringBuilder()
                                        .append("explain-").append(index)
                                        .toString());

                                bodyContent.append("<div class='row-right'>");
                                // Closes the text of the current paragraph that came before this
                                // audio, using this paragraph's start tag, before the row is
                                // written.
                                rowRight.append(makePStartTagString(paragraph)
                                        + tmpBuilder.toString() + "</p>");
                                bodyContent.append(rowRight.toString());
                                bodyContent.append("</div>");
                                bodyContent.append("</div>");
                                rowRight.delete(0, rowRight.length());
                                tmpBuilder.delete(0, tmpBuilder.length());
                            }
                            isRowRight = false;
                        } else {
                            // When no visible content came before this audio, buffered whitespace
                            // and br markup are discarded. A new Sound is created only if none is
                            // pending, so consecutive audios with nothing between them share one
                            // Sound.
                            rowRight.delete(0, rowRight.length());
                            tmpBuilder.delete(0, tmpBuilder.length());
                            if (currentSound == null) {
                                id = new StringBuilder().append("explain-")
                                        .append(index).toString();
                                currentSound = new Sound(id);
                                index++;
                            }
                        }
                        Ftm2Tags.Audio a = (Ftm2Tags.Audio) obj;

                        String srcStr = a.getSrcStr();
                        if (!TextUtils.isEmpty(srcStr)) {
                            // The source is added to both the current Sound and the play-all list
                            // only when a Sound exists.
                            if (currentSound != null) {
                                currentSound.addSrc(srcStr);
                                allList.add(srcStr);
                            }
                        }
                    } else if (obj instanceof Ftm2Tags.E) {
                        isRowRight = true;
                        String valueStr = makeEString((Ftm2Tags.E) obj);
                        tmpBuilder.append(valueStr);

                    } else if (obj instanceof Ftm2Tags.Blk) {
                        isRowRight = true;
                        String valueStr = makeBlkString((Ftm2Tags.Blk) obj);
                        tmpBuilder.append(valueStr);

                    } else if (obj instanceof Ftm2Tags.Img) {
                        isRowRight = true;
                        String valueStr = makeImgString((Ftm2Tags.Img) obj);
                        tmpBuilder.append(valueStr);
                    } else if (obj instanceof Ftm2Tags.Br) {
                        // A br adds markup but does not set isRowRight, so a paragraph of only
                        // line breaks does not start a row.
                        tmpBuilder.append("<br/>");
                    } else {
                        Log.e("makeFtm2Explain", "不应该存在的情况！！！");
                    }
                }
            }
            // Kept so the paragraph's attributes can wrap its body when it is flushed on the next
            // iteration or after the loop.
            pParagraph = paragraph;
        }
        // Content after the last audio, or all content when there is no audio, becomes a final
        // row. When nothing visible is pending, whatever is still buffered is not emitted.
        if (isRowRight) {
            if (rowRight.length() > 0 || tmpBuilder.length() > 0) {
                bodyContent.append("<div class='row'>");

                if (currentSound != null
                        && currentSound.getSrcs().size() > 0) {
                    String currentId = currentSound.getId();
                    soundHashMap.put(currentId, currentSound);
                }
                String rowLeftStr = makeSoundString(currentSound);
                bodyContent.append(rowLeftStr);
                // Advancing the counter here keeps the play-all id below from matching the id of
                // the last registered Sound.
                index++;
                currentSound = new Sound(new StringBuilder()
                        .append("explain-").append(index).toString());

                bodyContent.append("<div class='row-right'>");
                rowRight.append(makePStartTagString(pParagraph) + tmpBuilder.toString() + "</p>");
                bodyContent.append(rowRight.toString());
                bodyContent.append("</div>");
                bodyContent.append("</div>");
                rowRight.delete(0, rowRight.length());
                tmpBuilder.delete(0, tmpBuilder.length());
            }
        }
        // When any audio exists, an extra Sound holding every source is registered under the next
        // id, and its play-all span is placed at the start of the body.
        if (allList.size() > 0) {
            id = new StringBuilder().append("explain-").append(index).toString();
            Sound allSound = new Sound(id);
            allSound.setSrcs(allList);
            soundHashMap.put(allSound.getId(), allSound);
            bodyContent.insert(0, "<div ><span class='audio-all' id='" + allSound.getId() + "'></span></div>");
        }
        // The Ftm2Explain carries three results together: the full page HTML, the ordered source
        // list, and the id-to-Sound map used by the spans in that HTML.
        String allHtml = Ftm2CommentXmlParser.makeCommentHtml(context, bodyContent.toString());
        explain.setAllSoundList(allList);
        explain.setExplainHtmlStr(allHtml);
        explain.setSoundHashMap(soundHashMap);
        return explain;
    }

    /**
     * Rewrites each img tag so that it ends in "/>": "<img src='a.png'>" becomes "<img
     * src='a.png'/>", and a tag that already ends in "/>" comes out the same. Null or empty input,
     * and text without any img, is returned unchanged.
     */
    public static String correctImgTag(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        //正则表达式，匹配 <img 开头的字符串（分三组，(<img) (.*?) 任意字符 (/?>)最小匹配，防止第二组匹配到含有/字符，|[>]+
        Pattern p = Pattern.compile("(<img)(.*?)(/?>)");
        Matcher m = p.matcher(content);
        // The lazy middle group stops at the first ">", and the optional slash lets group 3
        // capture "/>" when present, so "<img a/>" splits into "<img", " a" and "/>".
        if (m.find()) {
            StringBuffer sb = new StringBuffer();
            do {
                if (m.group(3).equalsIgnoreCase(">")) {
                    Log.e("correctImgTag", "correctImgTag: " + "存在没有结束标签的 img 元素");
                }
                m.appendReplacement(sb, m.group(1) + m.group(2) + "/>");
            } while (m.find());
            m.appendTail(sb);
            return sb.toString();
        }
        return content;
    }

    /**
     * Same rewrite for br tags: "<br>" becomes "<br/>", and null, empty or br-free text is
     * returned unchanged.
     */
    public static String correctBrTag(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        //正则表达式，匹配 <br 开头的字符串（分三组，(<br) (.*?) 任意字符 (/?>)最小匹配，防止第二组匹配到含有/字符
        Pattern p = Pattern.compile("(<br)(.*?)(/?>)");
        Matcher m = p.matcher(content);
        if (m.find()) {
            StringBuffer sb = new StringBuffer();
            do {
                if (m.group(3).equalsIgnoreCase(">")) {
                    Log.e("correctBrTag", "correctBrTag: " + "存在没有结束标签的 br 元素");
                }
                m.appendReplacement(sb, m.group(1) + m.group(2) + "/>");
            } while (m.find());
            m.appendTail(sb);
            return sb.toString();
        }
        return content;
    }

    /**
     * A null paragraph gives an empty string. Otherwise, for align "center" and data-type "title"
     * the result is "<p style='text-align:center' class='title'  >"; values with no mapping, such
     * as data-type "1", add nothing.
     */
    private static String makePStartTagString(Ftm2Tags.P paragraph) {
        String tmpStr = "";
        if (paragraph != null) {
            tmpStr = "<p ";
            String align = paragraph.getAlign();
            String pDataType = paragraph.getDataType();
            if (!TextUtils.isEmpty(align)) {
                tmpStr += makePAlignString(align);
            }
            if (!TextUtils.isEmpty(pDataType)) {
                tmpStr += makePDataTypeString(pDataType);
            }
            tmpStr += " >";
        }
        return tmpStr;
    }

    /**
     * Matches are exact and case-sensitive; any other align value gives no style.
     */
    private static String makePAlignString(String align) {
        if ("left".equals(align)) {
            return "style='text-align:left' ";
        } else if ("center".equals(align)) {
            return "style='text-align:center' ";
        } else if ("right".equals(align)) {
            return "style='text-align:right' ";
        }
        return "";
    }

    /**
     * Only "title", "author" and "from" become a class; numeric data types such as "5" give an
     * empty string.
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
     * The head is built in a fixed order: charset meta, density-based viewport, title, favicon,
     * density-based stylesheet, font stylesheet, jQuery and then MathJax with its config. The body
     * content is inserted unchanged.
     */
    private static String makeCommentHtml(Context context, String contentStr) {
        StringBuilder builder = new StringBuilder();
        builder.append(Ftm2CommentXmlParser.HTML_START)
                .append(Ftm2CommentXmlParser.HTML_HEAD_START)
                .append(Ftm2CommentXmlParser.HTML_META)
                .append(Ftm2CommentXmlParser.makeMeta(context))
                .append(Ftm2CommentXmlParser.HTML_TITLE)
                .append(Ftm2CommentXmlParser.HTML_FAVICON)
                .append(Ftm2CommentXmlParser.makeCommentCss(context))
                .append(Ftm2CommentXmlParser.TUTOR_FONT_CSS)
                .append(Ftm2CommentXmlParser.JQUERY)
                .append(Ftm2CommentXmlParser.MATHJAX_JS)
                .append(Ftm2CommentXmlParser.HTML_HEAD_END)
                .append(Ftm2CommentXmlParser.HTML_BODY_START)
                .append(contentStr)
                .append(Ftm2CommentXmlParser.HTML_BODY_END)
                .append(Ftm2CommentXmlParser.HTML_END);

        return builder.toString();
    }

    /**
     * For a Sound "explain-1" with one source the result is "<div class='row-left'><span
     * class='audio-item' id='explain-1'></span></div>". A Sound without sources gives an empty
     * row-left div, and so does a null Sound.
     */
    private static String makeSoundString(Sound currentSound) {
        String result = "";
        if (null != currentSound) {
            String id = currentSound.getId();
            List<String> list = currentSound.getSrcs();
            result = new StringBuilder().append(result)
                    .append("<div class='row-left'>").toString();
            if (list != null && list.size() > 0) {
                result = new StringBuilder()
                        .append(result)
                        .append(
                                "<span class='audio-item' id='" + id + "'></span>")
                        .toString();
            }
            result = new StringBuilder().append(result).append("</div>")
                    .toString();
        } else {
            result = new StringBuilder().append(result)
                    .append("<div class='row-left'></div>").toString();
        }
        return result;
    }

    /**
     * data-ref becomes the element id and data-type becomes the class "a-" plus the type, both
     * HTML-encoded. Content items are written as they were stored, since text was escaped during
     * parsing.
     */
    private static String makeAString(Ftm2Tags.A anchor) {
        StringBuilder builder = new StringBuilder();

        String href = anchor.getHref();
        String ref = anchor.getDataRef();
        String dataType = anchor.getDataType();
        ArrayList<Object> mList = anchor.getContentList();

        builder.append("<a ");
        if (ref != null) {
            builder.append("id='" + TextUtils.htmlEncode(ref) + "' ");
        }
        if (dataType != null) {
            builder.append("class='a-" + TextUtils.htmlEncode(dataType) + "'");
        }
        builder.append(" >");

        int i;
        // The first pass decides the rendering mode: any non-whitespace string, img, e, blk or
        // unknown object makes the anchor complex, while br and whitespace-only strings do not.
        boolean isComplex = false;
        if (mList != null && mList.size() > 0) {
            for (i = 0; i < mList.size(); i++) {
                Object obj = mList.get(i);
                if (obj == null) {
                    continue;
                }
                if (obj instanceof String) {
                    String temp = (String) obj;
                    if (temp.replaceAll("\\s*", "").trim().length() > 0) {
                        isComplex = true;
                        break;
                    }
                } else if (obj instanceof Ftm2Tags.Img) {
                    isComplex = true;
                    break;
                } else if (obj instanceof Ftm2Tags.E) {
                    isComplex = true;
                    break;
                } else if (obj instanceof Ftm2Tags.Br) {
                    // 换行不算复杂内容
                } else if (obj instanceof Ftm2Tags.Blk) {
                    isComplex = true;
                    break;
                } else {
                    Log.e("---", " a 中没考虑到的：" + obj.toString());
                    isComplex = true;
                    break;
                }
            }
        }
        // Simple anchors contain only whitespace text and line breaks, and only they get the
        // marker span for data-type "11" or "12"; other types add no marker.
        if (!isComplex) {
            // The null check is needed here because a null content list leaves isComplex false.
            for (i = 0; mList != null && i < mList.size(); i++) {
                Object obj = mList.get(i);
                if (obj == null) {
                    continue;
                }
                if (obj instanceof String) {
                    String value = (String) obj;
                    builder.append(value);
                } else if (obj instanceof Ftm2Tags.Br) {
                    builder.append("<br/>");
                } else {
                    Log.e("---", " a 中没考虑到的：" + obj.toString());
                    break;
                }
            }
            if (dataType != null) {
                if (dataType.equals("11")) {
                    builder.append("<span class='a-11'></span>");
                } else if (dataType.equals("12")) {
                    builder.append("<span class='a-12'></span>");
                }
            }
        } else {
            // mList is non-null here, because isComplex can only become true while scanning a
            // non-null list.
            for (i = 0; i < mList.size(); i++) {
                Object obj = mList.get(i);
                if (obj == null) {
                    continue;
                }
                if (obj instanceof String) {
                    String value = (String) obj;
                    builder.append(value);
                } else if (obj instanceof Ftm2Tags.Img) {
                    Ftm2Tags.Img img = (Ftm2Tags.Img) obj;
                    String temp = makeImgString(img);
                    builder.append(temp);
                } else if (obj instanceof Ftm2Tags.E) {
                    Ftm2Tags.E emphasis = (Ftm2Tags.E) obj;
                    builder.append(makeEString(emphasis));
                } else if (obj instanceof Ftm2Tags.Blk) {
                    Ftm2Tags.Blk blank = (Ftm2Tags.Blk) obj;
                    builder.append(makeBlkString(blank));
                } else if (obj instanceof Ftm2Tags.Br) {
                    builder.append("<br/>");

                } else {
                    // An unexpected item, such as a nested anchor, is logged and rendering stops,
                    // so later items in this anchor are left out.
                    Log.e("---", " a 中没考虑到的：" + obj.toString());
                    break;
                }
            }
        }
        builder.append("</a>");
        return builder.toString();
    }

    /**
     * An emphasis with empty content renders nothing. Its text is inserted without further
     * encoding because the parser already escaped it.
     */
    private static String makeEString(Ftm2Tags.E emphasis) {
        String emStr = "";
        if (emphasis != null) {
            if (!TextUtils.isEmpty(emphasis.getContent())) {
                emStr = "<span class='e'>" + emphasis.getContent() + "</span>";
            }
        }
        return emStr;
    }

    private static String makeBlkString(Ftm2Tags.Blk blank) {
        String tmpBlk = "";
        String mlenStr;
        String mstyleStr;
        String markStr;
        String classStr;
        if (blank != null) {
            mlenStr = blank.getMlen();
            mstyleStr = blank.getMstyle();
            markStr = blank.getMark();

            // A missing mlen defaults to "1" and a missing mstyle to "none".
            mlenStr = !TextUtils.isEmpty(mlenStr) ? mlenStr : "1";
            mstyleStr = !TextUtils.isEmpty(mstyleStr) ? mstyleStr : "none";
            markStr = !TextUtils.isEmpty(markStr) ? markStr : null;

            classStr = "input";
            // Only an mstyle of "underline", in any case, adds the underline class. For mlen "3"
            // with mstyle "UNDERLINE" the output is "<span class='input underline'
            // mlenStr='3'></span>".
            if (mstyleStr.equalsIgnoreCase("underline")) {
                classStr += " underline";
            }

            tmpBlk = "<span class='" + classStr
                    + "' mlenStr='" + TextUtils.htmlEncode(mlenStr) + "'></span>";
        }
        return tmpBlk;
    }

    /**
     * Only the src is written, HTML-encoded, so "a&b.png" becomes "a&amp;b.png"; an img with an
     * empty src renders nothing.
     */
    private static String makeImgString(Ftm2Tags.Img img) {
        String tmpStr = "";
        String src = "";
        if (img != null) {
            src = img.getSrc();
            if (!TextUtils.isEmpty(src)) {
                tmpStr = "<img src='" + TextUtils.htmlEncode(src) + "'/>";
            }
        }
        return tmpStr;
    }
}
