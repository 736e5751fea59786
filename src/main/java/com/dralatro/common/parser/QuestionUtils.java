/*
 * Builds complete HTML pages that show questions in a web view, starting from Question and
 * Question.Item models. makeHtmlStr frames a whole page; callers can instead wrap their own
 * content with the makeHtmlHead and makeHtmlEnd pair. makeQstItemHtml turns each item into markup.
 * Container types recurse through makeBigQstItem over their child ids, while answerable types go
 * through mkQstItem, which stacks a content block chosen by item type, an optional self-rating
 * block and an answer block. Display switches live in static fields set by the setters and by the
 * five-argument makeHtmlStr, so they persist and affect every later build. Several builders also
 * write results back into the item, such as content, cached HTML, answer counts, shuffled orders
 * and link answers, so rendering an item changes the model.
 */
package com.dralatro.common.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.dralatro.common.model.LinkInfo;
import com.dralatro.common.model.MyHtml;
import com.dralatro.common.model.Question;
import com.dralatro.common.model.SortInfo;
import com.dralatro.common.util.AbstractReplaceCallBack;
import com.dralatro.common.util.CmLog;
import com.dralatro.common.util.RegexStringUtils;
import com.dralatro.common.util.Util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QuestionUtils {

    static boolean mIsHistory;

    /**
     * Subject code shared by the builders. The default -1, like any value of 0 or less, makes
     * makeQstItemHtml fall back to each item's own subject, while a positive value overrides it.
     * makeHtmlEnd adds MathJax only when it equals 2.
     */
    private static int mSubject = -1;

    /**
     * Result mode. When true, inputs are disabled and lose contenteditable, the right/wrong badge
     * is shown and the self-rating button is left out. The answer block also starts visible and
     * the *_answer script pair is loaded.
     */
    private static boolean mShowResult;
    /**
     * Together with mShowResult, decides whether the answer block starts visible. It also picks
     * the label of the self-rating toggle button. Defaults to true.
     */
    private static boolean mShowAnswer = true;
    private static boolean mShowQstTitleName;
    private static boolean mShowCtBtn;
    /**
     * Read only for fill-in-the-blank items (type 201), to decide whether they get a self-rating
     * block; subjective and indefinite items always get one.
     */
    private static boolean mUserSelfRatingObjectiveBlank = true;
    private static boolean showUserAnswerResult = true;

    /**
     * When null, every single-choice option list and every type-181 text block is shown. When set,
     * single-choice option lists need 101 or 102 in it, and type-181 blocks need 181.
     * Multiple-choice, sort and link options ignore it.
     */
    private static ArrayList<Integer> mAccsryShowTypeList;
    private static ArrayList<Integer> mSlAccsryShowTypeList;
    private static String mCtBtnText;

    public static void setIsHistory(boolean isHistory) {
        QuestionUtils.mIsHistory = isHistory;
    }

    /**
     * Appends the page head and the opening body tag to the given builder; the caller then appends
     * question markup and finishes with makeHtmlEnd. The question stylesheet is added only for the
     * EXAMPAPER and QUESTION show types, and it comes before the font stylesheet, the reverse of
     * the order makeHtmlStr uses, so where both set the same rule the later one wins in each path.
     */
    public static String makeHtmlHead(Context context, StringBuilder questionHtmlBuilder, MyHtml.ShowType levelType) {
        questionHtmlBuilder.append("<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />")
                .append(MyHtml.makeMeta(context));

        // EXAMPAPER falls through to QUESTION. Every other show type gets no question stylesheet;
        // since no case follows, the missing break changes nothing.
        switch (levelType){
            case EXAMPAPER:
            case QUESTION:
                questionHtmlBuilder.append(MyHtml.makeQuestionCss(context));
        }

        questionHtmlBuilder.append("<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/tutor_font.css'/>");

        questionHtmlBuilder.append("<title>无标题文档</title>" +
                "</head>" +
                "<body>");

        // Returns everything in the builder, including any text it held before this call, not just
        // the head.
        return questionHtmlBuilder.toString();
    }

    /**
     * Closes a page opened with makeHtmlHead. It reads mSubject and mShowResult at call time, so
     * setSubject and setShowResult must be called before this, not after.
     */
    public static void makeHtmlEnd(StringBuilder html) {

        // MathJax is loaded only for subject 2; with the default -1 no formula script is emitted.
        // The config treats $-$...$-$ as inline math, which is the delimiter makeMathFormulaFlag
        // writes in place of tex tags.
        switch (mSubject) {
            case 2:
                html.append("<script type='text/javascript' src='file:///android_asset/common/js/MathJax.js?config=TeX-AMS-MML_HTMLorMML'></script>")
                        .append("<script type='text/x-mathjax-config'>" +
                                "MathJax.Hub.Config({" +
                                "showProcessingMessages: false,messageStyle: \"none\",tex2jax: {inlineMath: [['$-$','$-$']]," +
                                " displayMath: [['$$','$$']]"+
                                "},'HTML-CSS': {" +
                                " preferredFont: 'TeX'," +
                                " availableFonts: ['TeX']," +
                                " EqnChunk: 80," +
                                "EqnChunkDelay: 40," +
                                " scale: 100," +
                                " styles:{'.MathJax_Display':{'background-color':'#ff0000'},'.MathJax':{'background-color':'#00ffffff'}}" +
                                "},jax: ['input/TeX', 'output/HTML-CSS']" +
                                "});</script>"
                                + "<script type='text/x-mathjax-config'>" +
                                "MathJax.Hub.Register.MessageHook('TeX Jax - parse error', function (data) {" +
                                "});</script>");
                break;
            }

        // Result mode loads the *_answer scripts for the question and link views; otherwise the
        // interactive pair is loaded. Exactly one pair is emitted.
        if (mShowResult) {
            html.append("<script type='text/javascript' src='file:///android_asset/common/js/question_answer.js'></script>");
            html.append("<script type='text/javascript' src='file:///android_asset/common/js/qst_link_answer.js'></script>");
        } else {
            html.append("<script type='text/javascript' src='file:///android_asset/common/js/question.js'></script>");
            html.append("<script type='text/javascript' src='file:///android_asset/common/js/qst_link.js'></script>");
        }

        html.append("</body></html>");
    }

    /**
     * Wraps the title as it is, without escaping. Only null yields an empty string; an empty title
     * still produces an empty hd-title div.
     */
    public static String makeTitle(String title) {
        if (title != null) {
            return "<div class='hd-title'>" + title + "</div>";
        }

        return "";
    }

    /**
     * Builds a standalone collapsed explanation block from the item's answer and solution. Returns
     * "" when both are empty; either part alone is enough to produce the block.
     */
    public static String makeExplain(Question.Item questionItem) {
        StringBuilder explainHtmlBuilder = new StringBuilder();

        if (TextUtils.isEmpty(questionItem.getAnswer())
                && TextUtils.isEmpty(questionItem.getSolution())) {
            return explainHtmlBuilder.toString();
        }

        explainHtmlBuilder.append("<br/>");

        // The container starts hidden with display:none, and nothing in this method reveals it.
        explainHtmlBuilder.append("<div class='answer_container' style='display: none;'>");

        explainHtmlBuilder.append("<div class='answer_title'>试题解析</div>");

        explainHtmlBuilder.append("<div class='answer_content'>");

        if (!TextUtils.isEmpty(questionItem.getAnswer())) {
            explainHtmlBuilder.append("【正确答案】");
            explainHtmlBuilder.append(questionItem.getAnswer());
        }

        if (!TextUtils.isEmpty(questionItem.getSolution())) {
            explainHtmlBuilder.append("【解析】");
            // The solution div gets the id "<item id>-explain-div", the same id pattern
            // mkAnswerOpTag gives the answer wrapper.
            explainHtmlBuilder.append("<div id='")
                    .append(questionItem.getId()).append("-explain-div")
                    .append("'>")
                    .append(questionItem.getSolution())
                    .append("</div>");
        }

        explainHtmlBuilder.append("</div>");

        explainHtmlBuilder.append("</div>");

        explainHtmlBuilder.append("<br/>");

        return explainHtmlBuilder.toString();
    }

    /**
     * Removes only the first <p> and the first </p>, so "<p>A</p><p>B</p>" becomes "A<p>B</p>". A
     * one-paragraph option is therefore shown without its paragraph wrapper.
     */
    public static String removeOptionPartFlag(String optionStr) {
        optionStr = optionStr.replaceFirst("<p>", "");
        optionStr = optionStr.replaceFirst("</p>", "");
        return optionStr;
    }

    /**
     * Turns `<tex data-latex="x^2"></tex>` into "$-$x^2$-$", the inline delimiter configured for
     * MathJax. In the replacement strings the backslashes escape $, which replaceAll would
     * otherwise read as a group reference. Tex tags with any other attribute order or spacing are
     * left untouched.
     */
    public static String makeMathFormulaFlag(String optionStr) {
        optionStr = optionStr.replaceAll("<tex data-latex=\"", "\\$-\\$");
        optionStr = optionStr.replaceAll("\"></tex>", "\\$-\\$");
        return optionStr;
    }

    /**
     * Wraps each <e>...</e> run in a span with class e. The match is non-greedy, so "<e>a</e> and
     * <e>b</e>" gives two separate spans rather than one.
     */
    public static String makeUnderPoint(String optionStr) {
        return RegexStringUtils.replaceAllContainDollarNum(optionStr, "<e>.*?</e>", new AbstractReplaceCallBack() {
            @Override
            public String doReplace(String eStr, int count, Matcher m) {
                eStr = "<span class='e'>" + eStr.replaceAll("<e>", "")
                        .replaceAll("</e>", "") + "</span>";

                return eStr;
            }
        });
    }

    /**
     * Sets the subject the builders use until the five-argument makeHtmlStr overwrites it.
     */
    public static void setSubject(int subject) {
        mSubject = subject;
    }

    /**
     * Like the other setters, writes a static field that every later build reads until it is
     * changed again.
     */
    public static void setShowResult(boolean showResult) {
        QuestionUtils.mShowResult = showResult;
    }

    public static void setShowAnswer(boolean showAnswer) {
        QuestionUtils.mShowAnswer = showAnswer;
    }

    public static void setShowQstTitleName(boolean showQstTitleName) {
        QuestionUtils.mShowQstTitleName = showQstTitleName;
    }

    /**
     * Passing null turns filtering off. The list is kept by reference, so later changes to it
     * affect later builds.
     */
    public static void setAccessoryShowTypeList(ArrayList<Integer> accsryShowTypeList) {
        QuestionUtils.mAccsryShowTypeList = accsryShowTypeList;
    }

    public static void setSolutionAccessoryShowTypeList(ArrayList<Integer> slAccsryShowTyList) {
        QuestionUtils.mSlAccsryShowTypeList = slAccsryShowTyList;
    }

    /**
     * Stores both the flag and the text; mkQstItemMcVideoBtn reads only the flag.
     */
    public static void setShowCtBtn(boolean showCtBtn, String btnText) {
        QuestionUtils.mShowCtBtn = showCtBtn;
        QuestionUtils.mCtBtnText = btnText;
    }

    /**
     * Only type 201 items consult this value.
     */
    public static void setUserSelfRatingObjectiveBlank(boolean userSelfRatingObjective) {
        QuestionUtils.mUserSelfRatingObjectiveBlank = userSelfRatingObjective;
    }

    public static void setShowUserAnswerResult(boolean showUserAnswerResult) {
        QuestionUtils.showUserAnswerResult = showUserAnswerResult;
    }

    /**
     * Runs the full build with the current static settings. The five-argument form writes them
     * back, so this call leaves them unchanged.
     */
    public static String makeHtmlStr(Context context, Question question) {
        return makeHtmlStr(context, question,
                mSubject, mShowResult, mShowAnswer);
    }

    /**
     * Builds a whole page for every id in the question's id list, in list order. Returns null for
     * a null question or an empty id list. Ids that are empty, or that the question cannot
     * resolve, are skipped silently, so a page whose ids all fail is still returned, just with no
     * question markup.
     */
    public static String makeHtmlStr(Context context, Question question, int subject, boolean showResult,
                                     boolean showAnswer) {

        if (question == null) {
            return null;
        }

        // These writes happen before the id check and last after the call. Even a call that
        // returns null changes the settings seen by makeHtmlEnd and by every later build.
        QuestionUtils.mSubject = subject;
        QuestionUtils.mShowResult = showResult;
        QuestionUtils.mShowAnswer = showAnswer;

        ArrayList<String> qstIdList = question.getQstIds();

        if (qstIdList == null || qstIdList.size() <= 0) {
            return null;
        }

        StringBuilder html = new StringBuilder();
        Question.Item qstItem;

        // Unlike makeHtmlHead, the question stylesheet is always included here, and it comes after
        // the font stylesheet.
        html.append("<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />")
                .append(MyHtml.makeMeta(context))
                .append("<link rel='stylesheet' type='text/css' href='file:///android_asset/common/css/tutor_font.css'/>")
                .append(MyHtml.makeQuestionCss(context))
                .append("<title>无标题文档</title>" +
                "</head>" +
                "<body>");

        StringBuilder qstContentBuilder = new StringBuilder();
        /*悬浮*/
        qstContentBuilder.append("<div class='large_img_bg'></div>");
        qstContentBuilder.append("<div class='large_img_container'></div>");

        // Tracks the last printed title so consecutive items under the same title show it once.
        // Only printed titles update it: titles "A", "A", "B" print A and B; "A", "", "A" print A
        // once; "A", "B", "A" print all three.
        String sameTitle = "";
        for (String qstId : qstIdList) {
            if (TextUtils.isEmpty(qstId)) {
                continue;
            }

            qstItem = question.getQstItem(qstId);
            if (qstItem == null) {
                continue;
            }

            if (mShowQstTitleName && !TextUtils.isEmpty(qstItem.getTitle())
                    && !TextUtils.equals(qstItem.getTitle(), sameTitle)) {
                sameTitle = qstItem.getTitle();
                qstContentBuilder.append(makeTitle(sameTitle));
            }

            // Passing null makes makeQstItemHtml use a fresh builder, so each item's HTML comes
            // back on its own and is then appended here.
            String qstHtmlStr = QuestionUtils.makeQstItemHtml(question, qstItem, null);

            if (!TextUtils.isEmpty(qstHtmlStr)) {
                qstContentBuilder.append(qstHtmlStr);
            }
        }

        html.append(qstContentBuilder.toString());

        // MathJax is included for every subject here, unlike makeHtmlEnd, with the same $-$ inline
        // delimiter.
        html.append("<script type='text/javascript' src='file:///android_asset/common/js/MathJax.js?config=TeX-AMS-MML_HTMLorMML'></script>")
                .append("<script type='text/x-mathjax-config'>" +
                        "MathJax.Hub.Config({" +
                        "showProcessingMessages: false,messageStyle: \"none\",tex2jax: {inlineMath: [['$-$','$-$']]," +
                        " displayMath: [['$$','$$']]"+
                        "},'HTML-CSS': {" +
                        " preferredFont: 'TeX'," +
                        " availableFonts: ['TeX']," +
                        " EqnChunk: 80," +
                        "EqnChunkDelay: 40," +
                        " scale: 100," +
                        " styles:{'.MathJax_Display':{'background-color':'#ff0000'},'.MathJax':{'background-color':'#00ffffff'}}" +
                        "},jax: ['input/TeX', 'output/HTML-CSS']" +
                        "});</script>"
                        + "<script type='text/x-mathjax-config'>" +
                        "MathJax.Hub.Register.MessageHook('TeX Jax - parse error', function (data) {" +
                        "});</script>");

        if (mShowResult) {
            html.append("<script type='text/javascript' src='file:///android_asset/common/js/question_answer.js'></script>");
            html.append("<script type='text/javascript' src='file:///android_asset/common/js/qst_link_answer.js'></script>");
        } else {
            html.append("<script type='text/javascript' src='file:///android_asset/common/js/question.js'></script>");
            html.append("<script type='text/javascript' src='file:///android_asset/common/js/qst_link.js'></script>");
        }

        html.append("</body></html>");

        // Logs the complete page at verbose level.
        Log.v("hqb", "hqb__html__QuestionUtils__makeHtmlStr__result = " + html.toString());
        return html.toString();
    }

    /**
     * Strips anchor tags but keeps their text: `see <a href='x'>this</a>` becomes "see this". Null
     * or empty input is returned unchanged.
     */
    public static String removeATag(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // The first alternative matches "<a>", or "<a" followed by whitespace and attributes. The
        // second matches closing tags with optional spaces, such as "< / a>". Tags like <abbr> do
        // not match because a letter follows the a.
        String regex = "(<a\\s*>|<a\\s+[^>]*>)|<\\s*/\\s*a>";
        return content.replaceAll(regex, "");
    }

    /**
     * 获取题目对应的 HTML 代码
     */
    public static String makeQstItemHtml(Question question, Question.Item qstItem, StringBuilder qstItemBuilder) {
        // A null item yields "" and leaves a passed builder untouched.
        if (qstItem == null) {
            return "";
        }

        // A caller-supplied builder is appended to, not cleared, and the returned string is its
        // whole content, including text it held before.
        if (qstItemBuilder == null) {
            qstItemBuilder = new StringBuilder();
        }
        Log.v("hqb", "hqb__html__QuestionUtils--1--qstItemBuilder = "+qstItemBuilder.toString());

        // A positive global subject takes precedence over the item's own. For subject 3, anchors
        // are stripped from the item's stored content through setContent, so the change stays on
        // the model. Children of a container are not stripped here, since only this item's content
        // is rewritten.
        if (mSubject > 0) {
            if (mSubject == 3) {
                qstItem.setContent(removeATag(qstItem.getContent()));
            }
        } else {
            if (qstItem.getSubject() > 0 && qstItem.getSubject() == 3) {
                qstItem.setContent(removeATag(qstItem.getContent()));
            }
        }

        // Any type not listed appends nothing, so such an item renders as "" after the
        // post-processing below.
        switch (qstItem.getType()) {
            case 101:	// 选择题
            case 102:	// 多选题
            case 103:	// 判断题
            case 201:	// 填空题
            case 202:	// 主观题
            case 203:	// 不定向题
            case 301:	//配伍题
            case 302:	//连线题
                // Each answerable item is followed by a line break; container items are not.
                qstItemBuilder.append(mkQstItem(qstItem)).append(mkBrTag());
                break;
            case 0:	//大题
            case 104:
            case 105:
            case 106:
                qstItemBuilder.append(makeBigQstItem(question, qstItem));
                break;
        }

        // The steps below run on the fully assembled HTML, after every sub-builder, so they also
        // reach nested child questions. Double-escaped &amp;nbsp; is turned back into &nbsp;.
        String resultStr = qstItemBuilder.toString();
        Log.v("hqb", "hqb__html__QuestionUtils--2--resultStr = "+resultStr);

        //常规处理
        resultStr = resultStr.replaceAll("&amp;nbsp;", "&nbsp;");

        // Uses the same subject resolution as above. Subject 1 runs Util.correctPinyinChar over
        // the whole assembled HTML, children included.
        if (mSubject > 0) {
            if (mSubject == 1) {
                resultStr = Util.correctPinyinChar(resultStr);
            }
        } else {
            if (qstItem.getSubject() > 0 && qstItem.getSubject() == 1) {
                resultStr = Util.correctPinyinChar(resultStr);
            }
        }

        //数学公式处理
        resultStr = makeMathFormulaFlag(resultStr);

        Log.v("hqb", "hqb__html__QuestionUtils--3--resultStr = "+resultStr);
        return resultStr;
    }

    /**
     * 大题
     */
    public static String makeBigQstItem(Question question, Question.Item qstItem) {
        // Renders a container item as a div whose id is the bare item id, unlike the "div-" prefix
        // leaves get. The div holds the item's content unmodified, then its children in the order
        // of getChildrenQuestionId.
        if (qstItem == null) {
            return "";
        }

        StringBuilder qstItemBuilder = new StringBuilder();

        qstItemBuilder.append("<div id='" + qstItem.getId()
                + "'  qustion_type='" + qstItem.getType() + "'>");
        qstItemBuilder.append(qstItem.getContent());

        // Without a question to resolve ids, only the wrapper and the item's own content are
        // produced.
        if (question != null) {
            ArrayList<String> qst_ids = qstItem.getChildrenQuestionId();
            Question.Item item;
            int size = qst_ids.size();
            for (int i = 0; i < size; i++) {
                item = question.getQstItem(qst_ids.get(i));
                if (item != null) {
                    // The separator depends on list position, not on how many children were
                    // rendered. For ids [missing, y], y still gets a separator before it.
                    if (i != 0) {
                        qstItemBuilder.append("<div class='select-line'></div>");
                    }
                    // Uses the same dispatch as makeQstItemHtml and recurses for nested
                    // containers. The subject-based post-processing is left to the top-level
                    // makeQstItemHtml call.
                    switch (item.getType()) {
                        case 101:	// 选择题
                        case 102:	// 多选题
                        case 103:	// 判断题
                        case 201:	// 填空题
                        case 202:	// 主观题
                        case 203:	// 不定向题
                        case 301:	//配伍题
                        case 302:	//连线题
                            qstItemBuilder.append(mkQstItem(item)).append(mkBrTag());
                            break;
                        case 0:	//大题
                        case 104:
                        case 105:
                        case 106:
                            qstItemBuilder.append(makeBigQstItem(question, item));
                            break;
                    }
                }

            }
        }

        qstItemBuilder.append("</div>");
        return qstItemBuilder.toString();
    }

    /**
     * Null or empty input becomes "". Every "<img" gets class img_sp inserted, so `<img
     * src='a.png'>` becomes `<img class="img_sp"  src='a.png'>`.
     */
    public static String makeOptionImgAlign(String optionStr) {
        if (TextUtils.isEmpty(optionStr)) {
            optionStr = "";
        }
        optionStr = optionStr.replace("<img", "<img class=\"img_sp\" ");
        return optionStr;
    }


    /**
     * Assembles one answerable item: wrapper div, content, self-rating, answer block and closing
     * div. The order matters for link items: mkQstContent stores the link columns on the item
     * before mkQstAnswer reads them back in mkAnswerHtml.
     */
    private static String mkQstItem(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            builder.append(mkQstOpTag(qstItem))
                    .append(mkQstContent(qstItem))
                    .append(mkQstSelfRating(qstItem))
                    .append(mkQstAnswer(qstItem))
                    .append(mkQstClTag());

        }
        return builder.toString();
    }

    /**
     * Content block: a relative-positioned div around type-specific question text, plus its
     * options or extra blocks. Unknown types give an empty div pair.
     */
    private static String mkQstContent(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        builder.append(mkQstCtentOpTag(qstItem));
        if (qstItem != null) {
            switch (qstItem.getType()) {
                case 101:
                    builder.append(mkChoiceCtent(qstItem))
                            .append(mkChoiceCtentAccsry(qstItem));
                    break;
                case 102:
                    builder.append(mkReChoiceContent(qstItem))
                            .append(mkReChoiceCtentAccsry(qstItem));
                    break;
                case 103:
                    builder.append(mkJudgeCtent(qstItem))
                            .append(mkJudgeCtentAccsry(qstItem));
                    break;
                case 201:
                    builder.append(mkFillBlankCtent(qstItem))
                            .append(mkFillBlankCtentAccsry(qstItem));
                    break;
                case 202://主观题
                    builder.append(mkLongAnswerCtent(qstItem))
                            .append(mkLongAnswerCtentAccsry(qstItem));
                    break;
                case 203://不定向题
                    builder.append(mkUnableAnswerCtent(qstItem))
                            .append(mkUnableAnswerCtentAccsry(qstItem));
                    break;
                case 301:	//配伍题
                    builder.append(mkSortCtent(qstItem) + mkSortCtentAccsry(qstItem));
                    break;
                case 302:	//连线题
                    // For link items, the first render's markup is cached on the item and reused.
                    // The shuffled column order and answer pairs therefore stay the same on later
                    // renders; a new shuffle happens only while the cached string is empty.
                    if (!TextUtils.isEmpty(qstItem.getHtmlStr())) {
                        builder.append(qstItem.getHtmlStr());
                    } else {
                        String str = mkLinkCtent(qstItem) + mkLinkCtentAccsry(qstItem);
                        qstItem.setHtmlStr(str);
                        builder.append(str);
                    }
                    break;
            }
        }
        Log.v("hqb", "hqb__html__QuestionUtils__mkQstContent--1--result"+builder.toString());
        builder.append(mkQstCtentClTag());
        return builder.toString();
    }

    // 添加自我评分部分
    private static String mkQstSelfRating(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            boolean userSelfRating;

            // Only three cases get a self-rating block: type 201 when
            // mUserSelfRatingObjectiveBlank is true, and types 202 and 203 always. All other types
            // get none.
            switch (qstItem.getType()) {
                case 201://填空题
                    userSelfRating = mUserSelfRatingObjectiveBlank;
                    break;
                case 202://主观题
                case 203://不定向题
                    userSelfRating = true;
                    break;
                default:
                    userSelfRating = false;
                    break;
            }

            if (userSelfRating) {
                String qstId = qstItem.getId();
                if (TextUtils.isEmpty(qstId)) {
                    qstId = "0";
                }
                builder.append("<div class='u-clearfix'>");

                // In result mode only an empty clearfix div and the separator line are written.
                // Outside it, the toggle button and the hidden two-choice rating list are added.
                // Ids are prefixed with the item id, for example "7-answer", "7-ul-id", "7-a-id-1"
                // for rel 1 and "7-a-id-0" for rel 0.
                if (!mShowResult) {
                    builder
                            .append("<button class='button-text button5'")
                            .append(" ")
                            .append("id ='" + qstId + "-answer'")
                            .append(" ")
                            .append(" button_type='show_and_hide'>")
                            .append(mShowAnswer ? "收起答案" : "展开答案")
                            .append("</button>")
                            .append("<div id='dropdown'>")
                            .append("<p myflag='true'")
                            .append(" ")
                            .append("id='" + qstId + "-self-rating'")
                            .append(">").append("自我评分").append("</p>")
                            .append("<ul id='" + qstId + "-ul-id'")
                            .append(" ")
                            .append("style='display: none;'>")
                            .append("<li><a rel='1'")
                            .append(" ")
                            .append("id='" + qstId + "-a-id-1'>")
                            .append("答对了")
                            .append("</a></li>")
                            .append("<li><a rel='0'")
                            .append(" ")
                            .append("id='" + qstId + "-a-id-0'>")
                            .append("答错了")
                            .append("</a></li>")
                            .append("<br/>")
                            .append("</ul>")
                            .append("</div>");
                }

                builder.append("</div>")
                        .append("<div class='select-line'></div>");
            }
        }
        return builder.toString();
    }

    /**
     * Emits a video button only when mShowCtBtn is on and the item reports a video; otherwise
     * returns "". The button's id is "<item id>-ctbtn" and its button_type is ct_btn, the same
     * type mkTagVoiceBtn uses.
     */
    private static String mkQstItemMcVideoBtn(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        String qstId = qstItem.getId();
        if (mShowCtBtn) {
            if (qstItem != null
                    && qstItem.isHasVideo()) {

                if (TextUtils.isEmpty(qstId)) {
                    qstId = "0";
                }

                builder.append("<div class='video_btn'")
                        .append(" ")
                        .append("id='" + qstId + "-ctbtn'")
                        .append(" ")
                        .append("button_type='ct_btn'>")
                        .append("</div>");
            }
        }

        return builder.toString();
    }

    /**
     * The answer block nests an explain wrapper, a container, the optional video button, a
     * background and a content div. The content div holds the right/wrong badge, the answer and
     * the solution, and the three closing divs follow in reverse order. The open and close helpers
     * must stay paired, or later markup ends up inside this block.
     */
    private static String mkQstAnswer(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            builder
                    .append(mkAnswerOpTag(qstItem))
                    .append(mkAnswerCtainerOpTag())
                    .append(mkQstItemMcVideoBtn(qstItem))
                    .append(mkAnswerBgTag())
                    .append(mkAnswerCtentOpTag())
                    .append(mkUserAnswerResultHtml(qstItem))
                    .append(mkAnswerHtml(qstItem))
                    .append(mkAnswerSolutionHtml(qstItem))
                    .append(mkAnswerCtentClTag())
                    .append(mkAnswerCtainerClTag())
                    .append(mkAnswerClTag());
        }
        return builder.toString();
    }

    /**
     * Prepends one voice button when any accessory has at least one non-empty speech entry, then
     * returns at once. At most one button is added, however many speeches exist. Null accessories
     * or speech lists mean no button.
     */
    public static String showVoiceBtn(Question.Item qstItem, String content) {
        ArrayList<Question.Item.Accessory> accessories = qstItem.getAccessories();

        Log.v("hqb", "hqb__html__QuestionUtils__mkChoiceCtent__accessories = "+accessories);
        if (accessories != null && accessories.size() > 0) {
            for (Question.Item.Accessory accessory : accessories) {

                ArrayList<String> speechs = accessory.getSpeechs();
                if (speechs != null && speechs.size() > 0) {
                    for (String s :
                            speechs) {
                        if (!TextUtils.isEmpty(s)) {
                            // Keeps the button inside a leading paragraph: "<p>Listen</p>" becomes
                            // "<p>" + button + "Listen</p>", since substring(3) drops the original
                            // "<p>".
                            if (content.startsWith("<p>")) {
                                content = "<p>"
                                        + mkTagVoiceBtn(qstItem)
                                        + content.substring(3);
                            } else {
                                content = mkTagVoiceBtn(qstItem)
                                        + content;
                            }

                            return content;
                        }
                    }
                }
            }
        }
        return content;
    }

    /**
     * Single-choice text: after the voice button and underline-point steps, one blank in the text
     * is replaced by a span showing the user's answer, with id "<item id>-span_qst_choice". Empty
     * content produces "".
     */
    private static String mkChoiceCtent(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            String qstId = qstItem.getId();
            if (TextUtils.isEmpty(qstId)) {
                qstId = "0";
            }

            String userAnswer = qstItem.getUserAnswer();
            if (TextUtils.isEmpty(userAnswer)) {
                userAnswer = "";
            }

            String content = qstItem.getContent();

            content = showVoiceBtn(qstItem, content);
            Log.v("hqb", "hqb__html__QuestionUtils__mkChoiceCtent--1--content = "+content);
            if (!TextUtils.isEmpty(content)) {
                content = makeUnderPoint(content);
                Log.v("hqb", "hqb__html__QuestionUtils__mkChoiceCtent--2--content = "+content);

                // The replacement itself contains literal parentheses around the padded span, so
                // the blank renders as "( answer )" whichever form it matched.
                String spanBlk = "(<span class='input_padding'></span>"
                        + "<span class='input' id='" + qstId + "-span_qst_choice'>" + userAnswer + "</span>"
                        + "<span class='input_padding'></span>)";

                String replaceTo;

                // The pattern accepts three blank forms. The first is ASCII or full-width
                // parentheses around a blk element, optionally in <i>, with optional spaces or
                // &nbsp;. The second is a bare blk element, and the third is empty parentheses
                // such as "(&nbsp;&nbsp;)". replaceFirst changes only the earliest match in the
                // text, so an earlier "(&nbsp;)" wins over a later blk.
                if (Pattern.compile(
                        "(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(<i>)?<blk.*?>\\s*</\\s*blk>(</i>)?(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)|<blk.*?>\\s*</\\s*blk>|(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)")
                        .matcher(content)
                        .find()) {
                    replaceTo = content.replaceFirst(
                            "(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(<i>)?<blk.*?>\\s*</\\s*blk>(</i>)?(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)|<blk.*?>\\s*</\\s*blk>|(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)", spanBlk);
                } else {
                    // When no blank is found, the span is inserted before the last </p>, so
                    // "<p>Pick</p>" gives "<p>Pick" + span + "</p>". If no </p> appears after
                    // position 0, the whole text is wrapped in a new paragraph.
                    int index = content.lastIndexOf("</p>");
                    if (index > 0) {
                        replaceTo = content.substring(0, index) + spanBlk + "</p>";
                    } else {
                        replaceTo = "<p>"
                                + content + spanBlk + "</p>";
                    }
                }


                Log.v("hqb", "hqb__html__QuestionUtils__mkChoiceCtent--3--content = "+replaceTo);
                builder.append(replaceTo);
            }
        }
        return builder.toString();
    }

    /**
     * Renders the options of single-choice accessories as radios labelled A, B, C and so on.
     * Letters continue across accessories rather than restarting. The radio whose letter equals
     * the first character of the user's answer is checked.
     */
    private static String mkChoiceCtentAccsry(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {

            String userAnswer = qstItem.getUserAnswer();
            if (TextUtils.isEmpty(userAnswer)) {
                userAnswer = "";
            }

            boolean checkUserAnswer = !TextUtils.isEmpty(userAnswer);

            ArrayList<Question.Item.Accessory> accessoryList = qstItem.getAccessories();

            if (accessoryList != null && accessoryList.size() > 0) {
                // 65 is the char value of 'A', and mark++ moves to the next letter.
                char mark = 65;
                for (int i = 0; i < accessoryList.size(); i++) {
                    Question.Item.Accessory accessory = accessoryList
                            .get(i);
                    if (accessory == null) {
                        continue;
                    }

                    switch (accessory.getType()) {
                        case 101:
                        case 102:
                            // When a filter list is set but contains neither 101 nor 102, this
                            // accessory's options are skipped. Because mark is not advanced, a
                            // later accessory's options take the letters these would have used.
                            if (mAccsryShowTypeList != null
                                    && !mAccsryShowTypeList.contains(101)
                                    && !mAccsryShowTypeList.contains(102)) {
                                break;
                            }

                            ArrayList<String> options = accessory
                                    .getOptions();
                            if (options != null && options.size() > 0) {

                                for (int j = 0; j < options.size(); j++) {
                                    String option = options.get(j);
                                    // Empty options still use up a letter, so the rest keep their
                                    // positions: options ["<p>red</p>", "", "<p>blue</p>"] give A
                                    // red and C blue.
                                    if (TextUtils.isEmpty(option)) {
                                        mark++;
                                        continue;
                                    }
                                    option = removeOptionPartFlag(option);
                                    option = makeUnderPoint(option);

                                    // Only the first character is compared, so a user answer "CA"
                                    // checks C alone; an empty answer checks nothing.
                                    builder.append(mkAnswerOptionOpTag())
                                            .append(mkChoiceRadio(qstItem, mark, option, (checkUserAnswer && mark == userAnswer.charAt(0))))
                                            .append(mkAnswerOptionClTag())
                                            .append(mkBrTag());

                                    mark++;
                                }
                            }
                            break;
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * The radio id is "<item id>-<letter>", such as "7-A", and its name is the item id, so only
     * one choice per item can be selected. The label shows the letter, the 、 separator and the
     * option content, and the radio is disabled in result mode.
     */
    private static String mkChoiceRadio(Question.Item qstItem, char mark, String content, boolean userAnswer) {
        String qusId = "0";
        if (qstItem == null) {
            qusId = "0";
        } else {
            qusId = qstItem.getId();
        }
        if (TextUtils.isEmpty(qusId)) {
            qusId = "0";
        }

        StringBuilder builder = new StringBuilder();
        builder
                .append("<input type='radio'")
                .append(" ")
                .append("id='" + qusId + "-" + mark + "'")
                .append(" ")
                .append("input_type='qst_choice_radio'")
                .append(" ")
                .append("value='" + mark + "'")
                .append(" ")
                .append("name='" + qusId + "'")
                .append(" ")
                .append((userAnswer ? "checked='checked'" : ""))
                .append(" ")
                .append((mShowResult ? "disabled" : ""))
                .append("></input>")
                .append("<label")
                .append(" ")
                .append("for='" + qusId + "-" + mark + "'>")
                .append(mark + "、" + content)
                .append("</label>");
        return builder.toString();
    }

    /**
     * Multiple-choice text uses the same blank replacement as mkChoiceCtent, with span id "<item
     * id>-span_qst_rechoice", but adds no voice button.
     */
    private static String mkReChoiceContent(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            String qstId = qstItem.getId();
            if (TextUtils.isEmpty(qstId)) {
                qstId = "0";
            }

            String userAnswer = qstItem.getUserAnswer();
            if (TextUtils.isEmpty(userAnswer)) {
                userAnswer = "";
            }

            String content = qstItem.getContent();
            if (!TextUtils.isEmpty(content)) {
                content = makeUnderPoint(content);
                String replaceFrom = "(<span class='input_padding'></span>"
                        + "<span class='input' id='" + qstId + "-span_qst_rechoice'>" + userAnswer + "</span>"
                        + "<span class='input_padding'></span>)";

                String replaceTo;
                if (Pattern.compile(
                        "(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(<i>)?<blk.*?>\\s*</\\s*blk>(</i>)?(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)|<blk.*?>\\s*</\\s*blk>|(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)")
                        .matcher(content)
                        .find()) {
                    replaceTo = content.replaceFirst(
                            "(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(<i>)?<blk.*?>\\s*</\\s*blk>(</i>)?(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)|<blk.*?>\\s*</\\s*blk>|(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)", replaceFrom);
                } else {
                    int index = content.lastIndexOf("</p>");
                    replaceTo = index > 0 ? content.substring(0, index) + replaceFrom + "</p>" : "<p>" + content
                            + replaceFrom
                            + "</p>";
                }

                builder.append(replaceTo);
            }
        }
        return builder.toString();
    }

    /**
     * Renders multiple-choice options as checkboxes lettered from A. Unlike the single-choice
     * list, it ignores mAccsryShowTypeList. Each box is checked if its letter appears anywhere in
     * the user's answer.
     */
    private static String mkReChoiceCtentAccsry(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            String userAnswer = qstItem.getUserAnswer();
            if (TextUtils.isEmpty(userAnswer)) {
                userAnswer = "";
            }

            char[] answers = {};

            boolean checkUserAnswer = !TextUtils.isEmpty(userAnswer);
            if (checkUserAnswer) {
                answers = userAnswer.toCharArray();
            }
            boolean userAnswerRight;

            ArrayList<Question.Item.Accessory> accessoryList = qstItem.getAccessories();

            if (accessoryList != null && accessoryList.size() > 0) {
                char mark = 65;
                for (int i = 0; i < accessoryList.size(); i++) {

                    Question.Item.Accessory accessory = accessoryList.get(i);
                    if (accessory == null) {
                        continue;
                    }

                    switch (accessory.getType()) {
                        case 101:
                        case 102:
                            ArrayList<String> options = accessory
                                    .getOptions();
                            if (options != null && options.size() > 0) {
                                for (int j = 0; j < options.size(); j++) {
                                    String option = options.get(j);
                                    if (TextUtils.isEmpty(option)) {
                                        mark++;
                                        continue;
                                    }
                                    option = removeOptionPartFlag(option);
                                    option = makeUnderPoint(option);

                                    userAnswerRight = false;
                                    if (checkUserAnswer) {
                                        // A linear scan over the answer characters: answer "AC"
                                        // checks A and C, and order or repeats make no difference.
                                        for (int k = 0; k < answers.length; k++) {
                                            if (answers[k] == mark) {
                                                userAnswerRight = true;
                                                break;
                                            }
                                        }
                                    }

                                    builder.append(mkAnswerOptionOpTag())
                                            .append(mkChoiceCheckBox(qstItem, mark, option, userAnswerRight))
                                            .append(mkAnswerOptionClTag())
                                            .append(mkBrTag());

                                    mark++;
                                }
                            }
                            break;
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Uses the same id and label scheme as mkChoiceRadio. The shared name is
     * "qst_choice_checkbox-<item id>", and input_type marks it as a multiple-choice box.
     */
    private static String mkChoiceCheckBox(Question.Item qstItem, char mark, String content, boolean userAnswer) {
        String qstId = "0";
        if (qstItem == null) {
            qstId = "0";
        } else {
            qstId = qstItem.getId();
        }
        if (TextUtils.isEmpty(qstId)) {
            qstId = "0";
        }

        StringBuilder builder = new StringBuilder();
        builder
                .append("<input type='checkbox'")
                .append(" ")
                .append("id='" + qstId + "-" + mark + "'")
                .append(" ")
                .append("input_type='qst_rechoice_checkbox'")
                .append(" ")
                .append("value='" + mark + "'")
                .append(" ")
                .append("name='qst_choice_checkbox-" + qstId + "'")
                .append(" ")
                .append((userAnswer ? "checked='checked'" : ""))
                .append(" ")
                .append((mShowResult ? "disabled" : ""))
                .append("></input>")
                .append("<label")
                .append(" ")
                .append("for='" + qstId + "-" + mark + "'>")
                .append(mark + "、" + content)
                .append("</label>");
        return builder.toString();
    }

    /**
     * True/false text: user answer "0" shows a check mark and "1" a cross, in the blank span with
     * id "<item id>-span_qst_jude". Any other answer leaves the span empty. Blank detection and
     * the fallback match mkChoiceCtent.
     */
    private static String mkJudgeCtent(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            String qstId = qstItem.getId();
            if (TextUtils.isEmpty(qstId)) {
                qstId = "0";
            }

            String userAnswer = qstItem.getUserAnswer();
            if (TextUtils.isEmpty(userAnswer)) {
                userAnswer = "";
            }

            String userAnswerStr = "";
            if (!TextUtils.isEmpty(userAnswer)) {
                if (userAnswer.equals("0")) {
                    userAnswerStr = "&radic;";//√
                } else if (userAnswer.equals("1")) {
                    userAnswerStr = "&Chi;";  //×
                }
            }
            String content = qstItem.getContent();
            if (!TextUtils.isEmpty(content)) {
                content = makeUnderPoint(content);
                String replaceFrom = "(<span class='input_padding'></span>"
                        + "<span class='input' id='" + qstId + "-span_qst_jude'>"
                        + userAnswerStr
                        + "</span>" + "<span class='input_padding'></span>)";

                String replaceTo;
                if (Pattern
                        .compile(
                                "(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(<i>)?<blk.*?>\\s*</\\s*blk>(</i>)?(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)|<blk.*?>\\s*</\\s*blk>|(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)")
                        .matcher(content).find()) {
                    replaceTo = content
                            .replaceFirst(
                                    "(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(<i>)?<blk.*?>\\s*</\\s*blk>(</i>)?(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)|<blk.*?>\\s*</\\s*blk>|(?:\\(|（)(?:&nbsp;|\\s|&amp;nbsp;)*(?:\\)|）)",
                                    replaceFrom);
                } else {
                    int index = content.lastIndexOf("</p>");
                    replaceTo = index > 0 ? content.substring(0, index) + replaceFrom + "</p>" : "<p>" + content
                            + replaceFrom
                            + "</p>";
                }
                builder.append(replaceTo);
            }
        }
        return builder.toString();
    }

    /**
     * Writes any type-181 text blocks (a label line, then a content line). It then always writes
     * the two true/false radios, even when there are no accessories.
     */
    private static String mkJudgeCtentAccsry(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {

            ArrayList<Question.Item.Accessory> accessories = qstItem
                    .getAccessories();

            if (accessories != null && accessories.size() > 0) {
                for (int i = 0; i < accessories.size(); i++) {
                    Question.Item.Accessory item = accessories.get(i);
                    if (item == null) {
                        continue;
                    }
                    switch (item.getType()) {
                        // With a filter list that lacks 181, the block is skipped. A block with
                        // empty content is also skipped, even if it has a label.
                        case 181:
                            if (mAccsryShowTypeList != null
                                    && !mAccsryShowTypeList.contains(181)) {
                                break;
                            }
                            String content = item.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                String label = item.getLabel();
                                if (!TextUtils.isEmpty(label)) {
                                    builder.append(label).append(mkBrTag());
                                }
                                builder.append(content).append(mkBrTag());
                            }
                            break;
                    }
                }
            }

            // The true radio comes first. Both share the item id as name, so selecting one clears
            // the other.
            builder.append(mkJudgeRadio(qstItem, true)).append(mkBrTag())
                    .append(mkJudgeRadio(qstItem, false));
        }

        return builder.toString();
    }

    /**
     * Value true maps to answer code "0", id suffix "-0" and class "judge right"; false maps to
     * "1", "-1" and "judge wrong". The label has no text and points at its own radio.
     */
    private static String mkJudgeRadio(Question.Item qstItem, boolean value) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            String qstId = qstItem.getId();
            if (TextUtils.isEmpty(qstId)) {
                qstId = "0";
            }

            String userAnswer = qstItem.getUserAnswer();
            if (TextUtils.isEmpty(userAnswer)) {
                userAnswer = "";
            }

            // The radio is checked only when the stored answer matches its code exactly; an empty
            // or other answer checks neither.
            boolean userAnswerRight = (value && userAnswer.equals("0"))
                    || (!value && userAnswer.equals("1"));

            builder.append("<input type='radio'")
                    .append(" ")
                    .append("class='" + (value ? "judge right" : "judge wrong")
                            + "'")
                    .append(" ")
                    .append("id='"
                            + qstId
                            + "-"
                            + (value ? "0"
                            : "1") + "'")
                    .append(" ")
                    .append("input_type='qst_jude_radio'")
                    .append(" ")
                    .append("name='" + qstId + "'")
                    .append(" ")
                    .append((userAnswerRight ? "checked='checked'" : ""))
                    .append(" ")
                    .append((mShowResult ? "disabled" : ""))
                    .append("></input>")
                    .append("<label")
                    .append(" ")
                    .append("for='"
                            + qstId
                            + "-"
                            + (!value ? "1"
                            : "0") + "'>")
                    .append("</label>");
        }
        return builder.toString();
    }

    /**
     * Fill-in-the-blank text: paragraphs become divs, and every blk element becomes an input span
     * with id "<item id>-<count>". The spans are filled from the user's answers when there are
     * any; when there are none, each blank instead updates the item's answer count.
     */
    private static String mkFillBlankCtent(final Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            String content = qstItem.getContent();
            content = showVoiceBtn(qstItem, content);
            if (!TextUtils.isEmpty(content)) {
                content = makeUnderPoint(content);

                content = content.replaceAll("<p>", "<div>").replaceAll(
                        "</p>", "</div>");

                content = RegexStringUtils.replaceAllContainDollarNum(
                        content,
                        "<blk.*?</blk>", new AbstractReplaceCallBack() {
                            // The answer array is read once, when the callback is created, before
                            // any blank is replaced.
                            private String[] userAnswer = qstItem
                                    .getUserAnswers();

                            @Override
                            public String doReplace(String str, int count,
                                                    Matcher m) {

                                // The matched blk text is parsed as XML to read its attributes. If
                                // parsing throws, the stack trace is printed, attributes read so
                                // far are kept, and the rest fall back to the defaults below.
                                XmlPullParser parser = Xml.newPullParser();
                                String mlen = null;
                                String mstyle = null;
                                String mark = null;
                                try {
                                    parser.setInput(new StringReader(str));
                                    int token;
                                    token = parser.getEventType();

                                    while (token != XmlPullParser.END_DOCUMENT) {
                                        if (token == XmlPullParser.START_TAG
                                                && parser.getName()
                                                .equalsIgnoreCase("blk")) {
                                            mlen = parser.getAttributeValue(
                                                    null, "mlen");
                                            mstyle = parser.getAttributeValue(
                                                    null, "mstyle");
                                            mark = parser.getAttributeValue(null,
                                                    "mark");
                                        }
                                        token = parser.next();
                                    }
                                } catch (XmlPullParserException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // A missing or empty mlen defaults to "1", and mstyle to "none".
                                // mlen is passed through as the mlenStr attribute.
                                if (TextUtils.isEmpty(mlen)) {
                                    mlen = "1";
                                }

                                if (TextUtils.isEmpty(mstyle)) {
                                    mstyle = "none";
                                }

                                // Padding spans on both sides carry focusid "<item id>-<count>",
                                // the same suffix as the input span's id, for example "7-0" for
                                // the first blank of item 7.
                                String padding = "<span class='input_padding'"
                                        + " focusid='" + qstItem.getId() + "-"
                                        + count + "'></span>";
                                String input = "input";

                                // mstyle "underline", in any case, switches the padding class to
                                // input_underline and adds the underline class to the input. Any
                                // other value keeps plain padding.
                                if (mstyle.equalsIgnoreCase("underline")) {
                                    padding = "<span class='input_underline' focusid='"
                                            + qstItem.getId() + "-" + count
                                            + "'></span>";
                                    input = "input underline";
                                }

                                // Outside result mode the span is contenteditable. In result mode
                                // the attribute is omitted.
                                String inputFilterStr = (mShowResult ? ""
                                        : "contenteditable=true");

                                // With answers present, blank n shows answers[n], or "" when the
                                // array is shorter or the entry is empty. Answers {"4"} over two
                                // blanks fill the first with 4 and leave the second empty.
                                if (userAnswer.length > 0) {

                                    String userAnswerStr = "";
                                    if (userAnswer.length > count) {
                                        userAnswerStr = userAnswer[count];
                                        if (TextUtils.isEmpty(userAnswerStr)) {
                                            userAnswerStr = "";
                                        }
                                    }

                                    str = "  <span class='intervale_space'></span>"
                                            + padding
                                            + "<span"
                                            + " "
                                            + inputFilterStr
                                            + " "
                                            + "class='"
                                            + input
                                            + "'"
                                            + " "
                                            + "id='"
                                            + qstItem.getId()
                                            + "-"
                                            + count
                                            + "' "
                                            + "mlenStr='"
                                            + mlen
                                            + "' >" + userAnswerStr + "</span>"
                                            + padding
                                            + "  <span class='intervale_space'></span>";
                                } else {

                                    // Each unanswered blank sets the count to its index plus one.
                                    // When indices run upwards from 0, the last blank leaves the
                                    // count at the number of blanks.
                                    qstItem.setAnswercount(count + 1);

                                    str = "  <span class='intervale_space'></span>"
                                            + padding
                                            + "<span"
                                            + " "
                                            + inputFilterStr
                                            + " "
                                            + "class='"
                                            + input
                                            + "'"
                                            + " "
                                            + "id='"
                                            + qstItem.getId()
                                            + "-"
                                            + count
                                            + "' "
                                            + "mlenStr='"
                                            + mlen
                                            + "' ></span>"
                                            + padding
                                            + "  <span class='intervale_space'></span>";
                                }

                                return str;
                            }
                        });
                builder.append(content);
            }
        }
        return builder.toString();
    }

    /**
     * Writes only the type-181 text blocks; unlike the true/false version, no inputs follow.
     */
    private static String mkFillBlankCtentAccsry(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {

            ArrayList<Question.Item.Accessory> accessories = qstItem
                    .getAccessories();

            if (accessories != null && accessories.size() > 0) {
                for (int i = 0; i < accessories.size(); i++) {
                    Question.Item.Accessory item = accessories.get(i);
                    if (item == null) {
                        continue;
                    }
                    switch (item.getType()) {
                        case 181:
                            if (mAccsryShowTypeList != null
                                    && !mAccsryShowTypeList.contains(181)) {
                                break;
                            }
                            String content = item.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                String label = item.getLabel();
                                if (!TextUtils.isEmpty(label)) {
                                    builder.append(label).append(mkBrTag());
                                }
                                builder.append(content).append(mkBrTag());
                            }
                            break;
                    }
                }
            }
        }

        return builder.toString();
    }

    /**
     * Subjective text: paragraphs become divs before the underline step, and blanks become input
     * spans exactly as in mkFillBlankCtent. No voice button is added.
     */
    private static String mkLongAnswerCtent(final Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            String content = qstItem.getContent();
            content = RegexStringUtils.replaceAllContainDollarNum(
                    makeUnderPoint(content.replaceAll("<p>", "<div>")
                            .replaceAll("</p>", "</div>")), "<blk.*?</blk>",
                    new AbstractReplaceCallBack() {
                        private String[] userAnswer = qstItem.getUserAnswers();

                        @Override
                        public String doReplace(String str, int count,
                                                Matcher m) {
                            XmlPullParser parser = Xml.newPullParser();
                            String mlen = null;
                            String mstyle = null;
                            String mark = null;
                            try {
                                parser.setInput(new StringReader(str));
                                int token;
                                token = parser.getEventType();

                                while (token != XmlPullParser.END_DOCUMENT) {
                                    if (token == XmlPullParser.START_TAG
                                            && parser.getName()
                                            .equalsIgnoreCase("blk")) {
                                        mlen = parser.getAttributeValue(null,
                                                "mlen");
                                        mstyle = parser.getAttributeValue(null,
                                                "mstyle");
                                        mark = parser.getAttributeValue(null,
                                                "mark");
                                    }
                                    token = parser.next();
                                }
                            } catch (XmlPullParserException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (TextUtils.isEmpty(mlen)) {
                                mlen = "1";
                            }

                            if (TextUtils.isEmpty(mstyle)) {
                                mstyle = "none";
                            }

                            String padding = "<span class='input_padding'"
                                    + " focusid='" + qstItem.getId() + "-"
                                    + count + "'></span>";
                            String input = "input";

                            if (mstyle.equalsIgnoreCase("underline")) {
                                padding = "<span class='input_underline' focusid='"
                                        + qstItem.getId() + "-" + count
                                        + "'></span>";
                                input = "input underline";
                            }

                            String inputFilterStr = (mShowResult ? ""
                                    : "contenteditable=true");

                            // The same fill rule as mkFillBlankCtent, written as one condition:
                            // answers {"x", ""} over three blanks give x, empty and empty.
                            if (userAnswer.length > 0) {
                                String userAnswerStr = "";
                                if (userAnswer.length > count
                                        && !TextUtils.isEmpty(userAnswer[count])) {
                                    userAnswerStr = userAnswer[count];
                                }
                                str = "  <span class='intervale_space'></span>"
                                        + padding
                                        + "<span"
                                        + " "
                                        + inputFilterStr
                                        + " "
                                        + "class='"
                                        + input
                                        + "'"
                                        + " "
                                        + "id='"
                                        + qstItem.getId()
                                        + "-"
                                        + count
                                        + "' "
                                        + "mlenStr='"
                                        + mlen
                                        + "' >"
                                        + userAnswerStr
                                        + "</span>"
                                        + padding
                                        + "  <span class='intervale_space'></span>";
                            } else {
                                // The same answer-count update as in mkFillBlankCtent.
                                qstItem.setAnswercount(count + 1);
                                str = "  <span class='intervale_space'></span>"
                                        + padding
                                        + "<span"
                                        + " "
                                        + inputFilterStr
                                        + " "
                                        + "class='"
                                        + input
                                        + "'"
                                        + " "
                                        + "id='"
                                        + qstItem.getId()
                                        + "-"
                                        + count
                                        + "' "
                                        + "mlenStr='"
                                        + mlen
                                        + "' ></span>"
                                        + padding
                                        + "  <span class='intervale_space'></span>";
                            }

                            return str;
                        }
                    });
            builder.append(content);
        }
        return builder.toString();
    }

    /**
     * Writes type-181 text blocks only, filtered as in the other accessory builders.
     */
    private static String mkLongAnswerCtentAccsry(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {

            ArrayList<Question.Item.Accessory> accessories = qstItem
                    .getAccessories();

            if (accessories != null && accessories.size() > 0) {
                for (int i = 0; i < accessories.size(); i++) {
                    Question.Item.Accessory item = accessories.get(i);
                    if (item == null) {
                        continue;
                    }
                    switch (item.getType()) {
                        case 181:
                            if (mAccsryShowTypeList != null
                                    && !mAccsryShowTypeList.contains(181)) {
                                break;
                            }
                            String content = item.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                String label = item.getLabel();
                                if (!TextUtils.isEmpty(label)) {
                                    builder.append(label).append(mkBrTag());
                                }
                                builder.append(content).append(mkBrTag());
                            }
                            break;
                    }
                }
            }
        }

        return builder.toString();
    }

    /**
     * Indefinite-answer text: blanks become the same span layout as in the other blank builders.
     * They are never editable, never filled with a user answer and never change the answer count.
     */
    private static String mkUnableAnswerCtent(final Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            String content = qstItem.getContent();
            content = RegexStringUtils.replaceAllContainDollarNum(
                    makeUnderPoint(content.replaceAll("<p>", "<div>")
                            .replaceAll("</p>", "</div>")), "<blk.*?</blk>",
                    new AbstractReplaceCallBack() {
                        @Override
                        public String doReplace(String str, int count,
                                                Matcher m) {
                            XmlPullParser parser = Xml.newPullParser();
                            String mlen = null;
                            String mstyle = null;
                            String mark = null;
                            try {
                                parser.setInput(new StringReader(str));
                                int token;
                                token = parser.getEventType();

                                while (token != XmlPullParser.END_DOCUMENT) {
                                    if (token == XmlPullParser.START_TAG
                                            && parser.getName()
                                            .equalsIgnoreCase("blk")) {
                                        mlen = parser.getAttributeValue(null,
                                                "mlen");
                                        mstyle = parser.getAttributeValue(null,
                                                "mstyle");
                                        mark = parser.getAttributeValue(null,
                                                "mark");
                                    }
                                    token = parser.next();
                                }
                            } catch (XmlPullParserException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (TextUtils.isEmpty(mlen)) {
                                mlen = "1";
                            }

                            if (TextUtils.isEmpty(mstyle)) {
                                mstyle = "none";
                            }

                            String padding = "<span class='input_padding'"
                                    + " focusid='" + qstItem.getId() + "-"
                                    + count + "'></span>";
                            String input = "input";

                            if (mstyle.equalsIgnoreCase("underline")) {
                                padding = "<span class='input_underline' focusid='"
                                        + qstItem.getId() + "-" + count
                                        + "'></span>";
                                input = "input underline";
                            }

                            // Emits no contenteditable attribute and no answer text, whatever the
                            // mode or stored answers.
                            str = "  <span class='intervale_space'></span>"
                                    + padding
                                    + "<span class='"
                                    + input
                                    + "'"
                                    + " "
                                    + "id='"
                                    + qstItem.getId()
                                    + "-"
                                    + count
                                    + "' "
                                    + "mlenStr='" + mlen + "' ></span>" + padding
                                    + "  <span class='intervale_space'></span>";

                            return str;
                        }
                    });

            builder.append(content);
        }
        return builder.toString();
    }

    /**
     * Writes type-181 text blocks only, with the same filter and skip rules.
     */
    private static String mkUnableAnswerCtentAccsry(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {

            ArrayList<Question.Item.Accessory> accessories = qstItem
                    .getAccessories();

            if (accessories != null && accessories.size() > 0) {
                for (int i = 0; i < accessories.size(); i++) {
                    Question.Item.Accessory item = accessories.get(i);
                    if (item == null) {
                        continue;
                    }
                    switch (item.getType()) {
                        case 181:
                            if (mAccsryShowTypeList != null
                                    && !mAccsryShowTypeList.contains(181)) {
                                break;
                            }
                            String content = item.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                String label = item.getLabel();
                                if (!TextUtils.isEmpty(label)) {
                                    builder.append(label).append(mkBrTag());
                                }
                                builder.append(content).append(mkBrTag());
                            }
                            break;
                    }
                }
            }

        }

        return builder.toString();
    }

    /**
     * Matching-item stem: paragraphs become divs and underline points are applied. The option rows
     * come from mkSortCtentAccsry.
     */
    private static String mkSortCtent(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();

        if (qstItem != null) {
            String qustContent = qstItem.getContent();
            if (!TextUtils.isEmpty(qustContent)) {

                qustContent = qustContent.replaceAll("<p>", "<div>")
                        .replaceAll("</p>", "</div>");
                qustContent = makeUnderPoint(qustContent);
                builder.append(qustContent);
            }
        }

        return builder.toString();
    }

    /**
     * Renders matching rows, one per option, in an order that is shuffled once and cached on the
     * item. On first render, each option's target value is its 1-based position across all option
     * accessories.
     */
    private static String mkSortCtentAccsry(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {

            java.util.List<SortInfo> ansInfoList = qstItem.getSortInfoList();
            // A cached list is reused as it is, so later renders keep the same shuffled order and
            // the correct answer set at that time.
            if (ansInfoList == null || ansInfoList.size() < 1) {
                ansInfoList = new ArrayList<SortInfo>();
                ArrayList<Question.Item.Accessory> accessoryList = qstItem
                        .getAccessories();

                if (accessoryList != null && accessoryList.size() > 0) {
                    // Positions continue across accessories: two accessories with 2 and 3 options
                    // give targets 1 to 5.
                    int mark = 1;
                    for (int i = 0; i < accessoryList.size(); i++) {
                        Question.Item.Accessory accessory = accessoryList.get(i);
                        if (accessory == null) {
                            continue;
                        }

                        switch (accessory.getType()) {
                            case 101:
                            case 102:
                                java.util.List<String> options = accessory
                                        .getOptions();

                                if (options != null && options.size() > 0) {
                                    for (int j = 0; j < options.size(); j++) {
                                        SortInfo sortInfo = new SortInfo();
                                        sortInfo.targetValue = mark;
                                        sortInfo.content = options.get(j);
                                        ansInfoList.add(sortInfo);
                                        mark++;
                                    }
                                }

                                break;
                        }
                    }

                    if (ansInfoList.size() > 0) {
                        CmLog.d("QuestionUtils", "mkSortCtentAccsry: 调整顺序");
                        // 打乱顺序
                        Collections.shuffle(ansInfoList);
                        // The correct answer is rebuilt in display order only when no answer is
                        // stored. Options X, Y, Z (targets 1, 2, 3) shuffled to Z, X, Y give the
                        // answer list "3", "1", "2" and an answer count of 3. With an answer
                        // already stored, the correct-answer list and the count are not touched.
                        if (qstItem.getUserAnswer().length() == 0) {
                            qstItem.setAnswercount(ansInfoList.size());
                            java.util.List<String> answerList = qstItem
                                    .getCorrectAnswer();
                            answerList.clear();

                            for (int i = 0; i < ansInfoList.size(); i++) {
                                SortInfo sortInfo = ansInfoList.get(i);
                                if (sortInfo == null || sortInfo.targetValue <= 0) {
                                    continue;
                                }

                                answerList.add("" + sortInfo.targetValue);
                            }
                        }

                        // The list is cached only when at least one option was found. With none,
                        // nothing is stored and no rows are rendered.
                        qstItem.setSortInfoList(ansInfoList);
                    }
                }
            }

            // Row i shows the entry at shuffled position i and reads the user's answer for index
            // i.
            for (int i = 0; i < ansInfoList.size(); i++) {
                SortInfo sortInfo = ansInfoList.get(i);
                builder.append(mkSortOptionTag(qstItem, sortInfo, i));
            }
        }

        return builder.toString();
    }

    /**
     * One matching row holds "(", then an input span with id "<item id>-<row>" between two padding
     * spans carrying that focusid, then ")". After it comes the option content with every <p> and
     * </p> removed. The span is editable outside result mode and gets mlenStr 2.
     */
    private static String mkSortOptionTag(Question.Item qstItem, SortInfo sortInfo, int count) {

        StringBuilder builder = new StringBuilder();
        if (qstItem != null && sortInfo != null) {

            String qstId = qstItem.getId();
            if (TextUtils.isEmpty(qstId)) {
                qstId = "0";
            }

            // A null answer for this row becomes "", leaving the span empty.
            String userAnswer = qstItem.getUserAnswer(count);
            if (userAnswer == null) {
                userAnswer = "";
            }

            String padding = "focusid='" + qstId + "-" + count + "'>";
            String replace = "<span class='input_padding' " + padding + "</span>";

            builder.append("<div>")
                    .append("  ")
                    .append("(")
                    .append(replace)
                    .append("<span")
                    .append(" ")
                    .append((mShowResult ? "" : "contenteditable=true"))
                    .append(" ")
                    .append("class='input'")
                    .append(" ")
                    .append("id='" + qstId + "-" + count + "'")
                    .append(" ")
                    .append("mlenStr='" + 2 + "'>")
                    .append(userAnswer)
                    .append("</span>")
                    .append(replace)
                    .append(")")
                    .append((sortInfo.content != null ? sortInfo.content.replace("<p>", "").replace("</p>", "") : ""))
                    .append("</div>");
        }

        return builder.toString();
    }

    /**
     * Link-item stem: paragraphs become divs and underline points are applied. The columns come
     * from mkLinkCtentAccsry.
     */
    private static String mkLinkCtent(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();

        if (qstItem != null) {
            String qusContent = qstItem.getContent();
            if (!TextUtils.isEmpty(qusContent)) {

                qusContent = qusContent.replaceAll("<p>", "<div>").replaceAll("</p>", "</div>");
                qusContent = makeUnderPoint(qusContent);
                builder.append(qusContent);
            }
        }

        return builder.toString();
    }

    /**
     * Builds the link-question columns, stores them on the item and derives the answer pairs. Each
     * option accessory is one source list, and entries from different lists at the same position
     * form a group. Each group is shuffled and shown as one column, and each entry's target value
     * is the index of its source list.
     */
    private static String mkLinkCtentAccsry(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            ArrayList<Question.Item.Accessory> accessoryList = qstItem
                    .getAccessories();

            if (accessoryList != null && accessoryList.size() > 0) {
                int mark;
                List<List<String>> linkInfoArrayList = new ArrayList<>();
                List<List<LinkInfo>> shuffledArrayList = new ArrayList<>();
                List<String> list;
                int optionsSize = -1;

                for (int i = 0; i < accessoryList.size(); i++) {
                    Question.Item.Accessory accessory = accessoryList.get(i);
                    if (accessory == null) {
                        continue;
                    }

                    switch (accessory.getType()) {
                        case 101:
                        case 102:
                            list = accessory.getOptions();

                            if (list != null && list.size() > 0) {
                                linkInfoArrayList.add(list);
                                // optionsSize ends as the shortest list length, so longer lists
                                // are cut: lists of 3 and 4 options give 3 groups, and the fourth
                                // option is never shown.
                                if (optionsSize < 0 || optionsSize > list.size()) {
                                    optionsSize = list.size();
                                }
                            }

                            break;
                    }
                }

                if (linkInfoArrayList.size() > 0 && optionsSize > 0) {

                    // There is one group per option position, and each group gets one entry from
                    // every source list.
                    for (int i = 0; i < optionsSize; i++) {
                        shuffledArrayList.add(new ArrayList<LinkInfo>());
                    }

                    // Example: lists A=[a1, a2] and B=[b1, b2] give group 0 = [a1 (target 0), b1
                    // (target 1)] and group 1 = [a2 (target 0), b2 (target 1)]. Options pass
                    // through makeOptionImgAlign and are wrapped in a div.
                    for (int i = 0; i < linkInfoArrayList.size(); i++) {
                        List<String> options = linkInfoArrayList.get(i);

                        for (int j = 0; j < shuffledArrayList.size(); j++) {
                            List<LinkInfo> linkInfoColumn = shuffledArrayList.get(j);

                            LinkInfo linkInfo = new LinkInfo();
                            linkInfo.content = "<div>" + makeOptionImgAlign(options.get(j)) + "</div>";
                            linkInfo.targetValue = i;
                            if (linkInfo.content == null) {
                                linkInfo.content = "";
                            }

                            linkInfoColumn.add(linkInfo);
                        }
                    }
                }

                // Shuffles entries within each group only; the groups themselves keep their order.
                for (int i = 0; i < shuffledArrayList.size(); i++) {
                    // 打乱顺序
                    Collections.shuffle(shuffledArrayList.get(i));
                }

                // The groups are stored on the item even when empty, which happens when no
                // accessory had options.
                qstItem.setLinkColumnList(shuffledArrayList);

                builder.append(mkParentHolderOpTag());

                HashMap<Integer, String> pairMap = new HashMap<>();
                StringBuilder answerPair = new StringBuilder();
                StringBuilder contentBuilder = new StringBuilder();

                // Only the first four groups are rendered, as columns c1 to c4. Any further groups
                // stay on the item but produce no markup or answer pairs. Entries get ids
                // c<column>i<row>, with rows counted from 1.
                for (int i = 0; i < shuffledArrayList.size() && i < 4; i++) {
                    mark = i + 1;
                    List<LinkInfo> column = shuffledArrayList.get(i);
                    contentBuilder.append(mkLineClmnOpTag(mark, qstItem));

                    for (int j = 0; j < column.size(); j++) {
                        LinkInfo sortInfo = column.get(j);
                        contentBuilder.append(mkLineItemTag(mark, j + 1, qstItem, sortInfo));
                        // pairMap keeps, for each target value, the place code of its last
                        // rendered entry, and each later entry with that target adds
                        // "previous:current;". Continuing the example, if column 1 shows [b1, a1]
                        // and column 2 shows [a2, b2], the pairs are "c1i2:c2i1;c1i1:c2i2;".
                        String placeCode = pairMap.get(sortInfo.targetValue);
                        if (placeCode == null) {
                            placeCode = "c" + mark + "i" + (j + 1);
                            pairMap.put(sortInfo.targetValue, placeCode);
                        } else {
                            answerPair.append(placeCode + ":c" + mark + "i" + (j + 1)).append(";");
                            pairMap.put(sortInfo.targetValue, "c" + mark + "i" + (j + 1));
                        }
                    }

                    contentBuilder.append(mkLineClmnClTag());
                }

                String contentStr = contentBuilder.toString();

                // The column markup is stored so mkAnswerHtml can draw the same columns in the
                // answer block.
                qstItem.setLinkContentStr(contentStr);

                builder.append(contentStr)
                        .append(mkParentHolderClTag())
                        .append(mkLinkCanvasTag());

                String ansStr = answerPair.toString();
                // Drops the final separator, giving "c1i2:c2i1;c1i1:c2i2" in the example. With no
                // pairs the stored string is "".
                if (ansStr.endsWith(";") && ansStr.length() > 0) {
                    ansStr = ansStr.substring(0, ansStr.lastIndexOf(";"));
                }

                qstItem.setAnswerLinkedStr(ansStr);
            }
        }

        return builder.toString();
    }

    /**
     * Outer wrapper of an answerable item, with id "div-<item id>", or "div-0" when the item or
     * its id is missing.
     */
    private static String mkQstOpTag(Question.Item qstItem) {
        String qstId;
        if (qstItem == null) {
            qstId = "0";
        } else {
            qstId = qstItem.getId();
        }

        if (TextUtils.isEmpty(qstId)) {
            qstId = "0";
        }

        return "<div id='div-" + qstId + "'>";

    }

    /**
     * Link items get the link_holder class and a qstId attribute equal to the outer wrapper's id.
     * All other types get a plain relative-positioned div.
     */
    private static String mkQstCtentOpTag(Question.Item qstItem) {
        if (qstItem != null && (qstItem.getType() == 302)) { //连线题
            String qstId = qstItem.getId();
            if (TextUtils.isEmpty(qstId)) {
                qstId = "0";
            }
            return "<div style='position: relative;' class='link_holder' qstId='div-" + qstId + "'>";
        } else {
            return "<div style='position: relative;'>";
        }
    }

    /**
     * Opens the answer wrapper with id "<item id>-explain-div". It starts visible, after a line
     * break, in result mode or when answers are shown; otherwise it starts hidden.
     */
    private static String mkAnswerOpTag(Question.Item qstItem) {
        String qstId;
        if (qstItem == null) {
            qstId = "0";
        } else {
            qstId = qstItem.getId();
        }
        if (TextUtils.isEmpty(qstId)) {
            qstId = "0";
        }

        if (mShowResult || mShowAnswer) {
            return "<br/><div id='" + qstId
                    + "-explain-div'  style='display: block;'>";
        } else {
            return "<div id='" + qstId
                    + "-explain-div'  style='display: none;'>";
        }
    }

    /**
     * In result mode only, shows the right or wrong badge according to the item's checkAnswer.
     */
    private static String mkUserAnswerResultHtml(Question.Item qstItem) {
        String answerResultStr = "";
        if (qstItem != null && mShowResult) {
            answerResultStr = qstItem.checkAnswer() ? mkTagAnswerRight() : mkTagAnswerWrong();
        }
        return answerResultStr;
    }

    /**
     * Answer section: a header, the link columns again for link items, then the answer text or a
     * placeholder.
     */
    private static String mkAnswerHtml(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        String answerStr = "";
        if (qstItem != null) {
            // Items with isEnableCheckAnswer get the standard-answer header; others get the
            // reference-answer header.
            builder.append(qstItem.isEnableCheckAnswer() ? mkStandardAnswerTag() : mkRefAnswerTag());
            if (!TextUtils.isEmpty(qstItem.getAnswer())) {
                answerStr = qstItem.getAnswer();
                // Every paragraph is turned into a div; an answer without paragraphs is wrapped in
                // one div.
                if (answerStr.contains("<p>")) {
                    answerStr = answerStr.replace("<p>", "<div>").replace("</p>", "</div>");
                } else {
                    answerStr = "<div >" + answerStr + "</div>";
                }
            }

            // Link items repeat the stored column markup inside an answer_link_holder with its own
            // canvas. The column entry ids are the same ones used in the question area.
            if (qstItem.getType() == 302) {  //连线题
                String linkConetntStr = qstItem.getLinkContentStr();
                if (!TextUtils.isEmpty(linkConetntStr)) {
                    String qstId = qstItem.getId();
                    if (TextUtils.isEmpty(qstId)) {
                        qstId = "0";
                    }

                    linkConetntStr = "<div style='position: relative;' class='answer_link_holder' qstId='div-"
                            + qstId + "'>" + "<div class='parent_holder'>" +
                            linkConetntStr + "</div>"
                            + "<canvas id='answerLinkCanvas' class='answer_canvas_desu'>Your browser does not support the canvas element.</canvas></div>";

                    builder.append(linkConetntStr);
                }
            }
        } else {
            builder.append(mkDefAnswerTag());
        }

        // A non-link item without an answer shows a placeholder div; a link item without an answer
        // adds nothing here.
        builder.append(TextUtils.isEmpty(answerStr) && qstItem.getType() != 302 ? "<div>略</div>" : answerStr);
        return builder.toString();
    }


    /**
     * Solution section, added only when a solution exists: the analysis header, then the solution
     * with paragraphs turned into divs, or wrapped in one div when it has none.
     */
    private static String mkAnswerSolutionHtml(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        if (qstItem != null) {
            if (!TextUtils.isEmpty(qstItem.getSolution())) {
                String answerSolution = qstItem.getSolution();
                answerSolution = answerSolution.contains("<p>") ? answerSolution.replace("<p>", "<div>")
                        .replace("</p>", "</div>") : "<div >" + answerSolution + "</div>";
                builder
                        .append(mkAnswerSolutionTag())
                        .append(answerSolution);
            }
        }
        return builder.toString();
    }

    /**
     * Opens a link column whose id is "c<mark>" and whose cnum is mark. These ids prefix the entry
     * place codes used in the answer pairs.
     */
    private static String mkLineClmnOpTag(int mark, Question.Item qstItem) {
        String qstId;
        if (qstItem == null) {
            qstId = "0";
        } else {
            qstId = qstItem.getId();
        }

        if (TextUtils.isEmpty(qstId)) {
            qstId = "0";
        }
        return "<div class='line_column' id='c" + mark + "' cnum='" + mark
                + "' qstId='div-" + qstId + "'>";
    }

    /**
     * One link entry. Its id is the place code recorded in the answer pairs, and its targetValue
     * attribute holds its source list index.
     */
    private static String mkLineItemTag(int clnum, int inum, Question.Item qstItem, LinkInfo sortInfo) {
        String qstId;
        if (qstItem == null) {
            qstId = "0";
        } else {
            qstId = qstItem.getId();
        }

        if (TextUtils.isEmpty(qstId)) {
            qstId = "0";
        }
        return "<div class='line_item' id='c" + clnum + "i" + inum + "' targetValue='" + sortInfo.targetValue + "' qstId='div-" + qstId + "'>"
                + sortInfo.content + "</div>";
    }

    /**
     * Fixed fragments follow. The open and close helpers are used in pairs by mkQstItem,
     * mkQstAnswer and mkLinkCtentAccsry.
     */
    private static String mkAnswerBgTag() {
        return "<div class='answer_background'></div>";
    }

    private static String mkAnswerClTag() {
        return "</div>";
    }

    private static String mkAnswerCtainerClTag() {
        return "</div>";
    }

    private static String mkAnswerCtainerOpTag() {
        return "<div class='answer_container'>";
    }

    private static String mkAnswerCtentClTag() {
        return "</div>";
    }

    private static String mkAnswerCtentOpTag() {
        return "<div class='answer_content'>";
    }

    private static String mkAnswerOptionClTag() {
        return "</div>";
    }

    private static String mkAnswerOptionOpTag() {
        return "<div class='answer-option'>";
    }

    private static String mkAnswerSolutionTag() {
        return "<div><span class='analysis_ic'></span><span class='analysis_text'>解析</span></div>";
    }

    private static String mkBrTag() {
        return "<br/>";
    }

    /**
     * Header that mkAnswerHtml uses when no item is given.
     */
    private static String mkDefAnswerTag() {
        return "<div><span class='right_answer_ic'></span><span class='right_answer_text'>答案：</span></div>";
    }

    private static String mkLineClmnClTag() {
        return "</div>";
    }

    private static String mkLinkCanvasTag() {
        return "<canvas id='linkCanvas' class='canvas_desu'>Your browser does not support the canvas element.</canvas>";
    }

    private static String mkParentHolderClTag() {
        return "</div>";
    }

    private static String mkParentHolderOpTag() {
        return "<div class='parent_holder'>";
    }

    private static String mkQstClTag() {
        return "</div>";
    }

    private static String mkQstCtentClTag() {
        return "</div>";
    }

    private static String mkRefAnswerTag() {
        return "<div><span class='right_answer_ic'></span><span class='right_answer_text'>参考答案：</span></div>";
    }

    private static String mkStandardAnswerTag() {
        return "<div><span class='right_answer_ic'></span><span class='right_answer_text'>正确答案：</span></div>";
    }

    /**
     * One of the badge pair chosen by mkUserAnswerResultHtml; the two differ only in the icon
     * class.
     */
    private static String mkTagAnswerRight() {
        return "<div><span class='answer_case_ic'></span><span class='answer_case_text'>作答情况：</span><span class='result_right_ic'></span></div>";
    }

    private static String mkTagAnswerWrong() {
        return "<div><span class='answer_case_ic'></span><span class='answer_case_text'>作答情况：</span><span class='result_wrong_ic'></span></div>";
    }

    /**
     * Voice button span with id "<item id>-voicebtn" and button_type ct_btn, inserted by
     * showVoiceBtn.
     */
    private static String mkTagVoiceBtn(Question.Item qstItem) {
        StringBuilder builder = new StringBuilder();
        String qstId = qstItem.getId();
        if (TextUtils.isEmpty(qstId)) {
            qstId = "0";
        }

        builder.append("<span class='btn_voice'")
                .append(" ")
                .append("id='" + qstId + "-voicebtn'")
                .append(" ")
                .append("button_type='ct_btn'>")
                .append("</span>");
        return builder.toString();
    }
}
