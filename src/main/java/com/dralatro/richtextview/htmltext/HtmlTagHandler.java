/*
 * Turns an HTML string into styled Android text for a TextView. overrideTags rewrites the input
 * first: Jsoup re-serializes it, ul, ol, li, font and div are renamed to HTML_TEXT_TAG_* names so
 * they reach handleTag under those names, spaces inside <u> become &nbsp;, and blk blanks are
 * normalized. handleTag then gets each opening and closing tag and dispatches by name. Most
 * handlers drop a zero-length marker span when a tag opens and, when it closes, swap it for real
 * spans over the text appended in between. The lists and olNextIndex stacks carry list nesting
 * across calls, and setTextView must run first because size and numbering read its paint and
 * context.
 */
package com.dralatro.richtextview.htmltext;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

import com.dralatro.baselibrary.utils.HtmlUtil;
import com.dralatro.baselibrary.utils.PatternFactory;
import com.dralatro.richtextview.getfromnative.Html;
import com.dralatro.richtextview.htmltext.span.EmphasisSpan;
import com.dralatro.richtextview.htmltext.span.FillBlankSpan;
import com.dralatro.richtextview.htmltext.span.NumberSpan;
import com.dralatro.richtextview.input.Space;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {
    /**
     * The *_TAG values are the names found in the input; the HTML_TEXT_TAG_* values are what
     * overrideTags rewrites them to and what handleTag compares against.
     */
    private static final String
            UNORDERED_LIST = "HTML_TEXT_TAG_UL",
            UNORDERED_LIST_TAG = "ul",
            ORDERED_LIST = "HTML_TEXT_TAG_OL",
            ORDERED_LIST_TAG = "ol",
            LIST_ITEM = "HTML_TEXT_TAG_LI",
            LIST_ITEM_TAG = "li",
            FONT = "HTML_TEXT_TAG_FONT",
            FONT_TAG = "font",
            DIV = "HTML_TEXT_TAG_DIV",
            DIV_TAG = "div";
    /**
     * List indentation in pixels. Each level of nested lists uses an additional
     * indent.
     */
    private static final int indent = 10;
    /** @see #indent */
    private static final int listItemIndent = 2 * indent;
    /**
     * Never applied to text; only its leading margin is read, to offset nested bullets in
     * handleLi.
     */
    private static final BulletSpan bullet = new BulletSpan(indent);

    /**
     * Renamed ul/ol names of the lists that are open, innermost on top; its size is the nesting
     * depth used for margins.
     */
    private Stack<String> lists = new Stack<>();
    /**
     * One counter per open ordered list. It starts at 1 and is bumped when each li opens, so at
     * the li's close lastElement() - 1 is that item's number: first item 2 - 1 = 1, second 3 - 1 =
     * 2.
     */
    private Stack<Integer> olNextIndex = new Stack<>();
    private Context mContext;
    private TextPaint mTextPaint;
    /**
     * Bumped once per FillBlankSpan created, so blanks are numbered 0, 1, 2 in document order
     * until setTextView resets it.
     */
    public int mFillBlankCount;//填空的个数，用作FillBlankSpan的序号
    public int mUnderLineCount = 0;

    /**
     * Call before parsing: parseSize and px2dp read mTextPaint and mContext, and NumberSpan is
     * given mTextPaint. Resetting the counters restarts blank numbering at 0 for each view.
     */
    public void setTextView(TextView textView){
        mContext = textView.getContext();
        mTextPaint = textView.getPaint();
        mFillBlankCount = 0;
        mUnderLineCount = 0;
    }

    /**
     * Null or blank input comes back unchanged. With pretty printing off, Jsoup adds no
     * indentation or line breaks that would later show up as text.
     */
    public String overrideTags(String html){
        if (html == null || html.trim().isEmpty()) return html;
        Document document = Jsoup.parse(html);
        document.outputSettings().prettyPrint(false);
        String htmlTemp = document.html();
        htmlTemp = replaceTags(htmlTemp, UNORDERED_LIST_TAG, UNORDERED_LIST)
                .replace("</" + UNORDERED_LIST_TAG + ">", "</" + UNORDERED_LIST + ">")
                .replace("<" + ORDERED_LIST_TAG, "<" + ORDERED_LIST)
                .replace("</" + ORDERED_LIST_TAG + ">", "</" + ORDERED_LIST + ">")
                .replace("<" + LIST_ITEM_TAG, "<" + LIST_ITEM)
                .replace("</" + LIST_ITEM_TAG + ">", "</" + LIST_ITEM + ">")
                .replace("<" + FONT_TAG, "<" + FONT)
                .replace("</" + FONT_TAG + ">", "</" + FONT + ">")
                .replace("<" + DIV_TAG, "<" + DIV)
                .replace("</" + DIV_TAG + ">", "</" + DIV + ">");
        // The order matters: spaces in <u> are swapped before parserString, so the blk rewrites
        // run on the renamed, space-fixed string.
        htmlTemp = replaceSpacesInUTags(htmlTemp);
        return parserString(htmlTemp);
    }

    /**
     * Rewrites only the opening form "<name"; closing tags are replaced separately because "</ul"
     * does not contain "<ul".
     */
    private String replaceTags(String htmlString, String str1, String str2){
        return htmlString.replace("<" + str1, "<" + str2);
    }
    /**
     * 空格在requestFocus的时候会让输入文字变位置，所以把<u>里的空格替换成&nbsp;
     */
    private String replaceSpacesInUTags(String htmlString){
        if (htmlString == null || htmlString.trim().isEmpty()){
            return htmlString;
        }
        // Non-greedy with DOTALL, so each <u> pairs with the nearest following </u>, even across
        // line breaks.
        Pattern pattern = PatternFactory.getPattern("<u>(.*?)</u>", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(htmlString);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()){
            String group = matcher.group(1);
            // A space is replaced only when no '>' follows before the next '<', meaning it sits in
            // text, not inside a tag. Example: "a b<i x='1'>" becomes "a&nbsp;b<i x='1'>", and the
            // space in "<i x" stays.
            group = group.replaceAll(" (?![^<]*>)", "&nbsp;");
            group = "<u>" + group + "</u>";
            // quoteReplacement keeps any '$' or '\' in the content from being read as group
            // references.
            matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(group));
        }
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    private static String parserString(String result) {
        if (result == null || result.trim().isEmpty()) return result;
        // Drops an empty ruby annotation group completely.
        result = result.replace("<rp>(</rp><rt></rt><rp>)</rp>", "");
        // A blk between half- or full-width parentheses, with only spaces or &nbsp; around it,
        // becomes a 3-long blank with no outline. The brackets and spacing are kept. Example: "（
        // <blk a="b"></blk> ）" becomes "（ <blk mlen="3" mstyle="none"></blk> ）".
        result = result.replaceAll(
                "([(（])" +
                        "((\\s)*(&nbsp;)*)<" +
                        "blk" + "\\s+" +
                        "(\\s*\\S+=['\"]\\S+[\"']\\s*)+" +
                        "></" + "blk" + ">" +
                        "((\\s)*(&nbsp;)*)" +
                        "([）)])", "$1$2<blk mlen=\"3\" mstyle=\"none\"></blk>$6$9");
        // Removes literal "null" text on either side of a normalized blank that directly follows
        // an opening bracket. Example: "（null<blk mlen="3" mstyle="none"></blk>null" becomes
        // "（<blk mlen="3" mstyle="none"></blk>".
        result = result.replaceAll("([(（])(null)?(<blk mlen=\"3\" mstyle=\"none\"></blk>)(null)?", "$1$3");
        // Puts a space between blanks that touch, so each pair of adjacent blanks is separated by
        // one character.
        result = result.replaceAll("</blk><blk", "</blk> <blk");
        result = HtmlUtil.removeTagsContent("blk", result);
        return result;
    }

    /**
     * Called for both opening and closing tags. Names are compared case-insensitively, and a tag
     * that matches none of the branches is ignored.
     */
    @Override
    public void handleTag(final boolean opening, final String tag, Editable output, final XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(UNORDERED_LIST)) {
            handleUl(opening, tag);
        } else if (tag.equalsIgnoreCase(ORDERED_LIST)) {
            handleOl(opening, tag);
        } else if (tag.equalsIgnoreCase(LIST_ITEM)) {
            handleLi(opening, output);
        } else if (tag.equalsIgnoreCase(FONT)) {
            handleFont(opening, output, xmlReader);
        } else if (tag.equalsIgnoreCase(DIV)) {
            handleDiv(output);
        } else if (tag.equalsIgnoreCase("code")) {
            handleCode(opening, output);
        } else if (tag.equalsIgnoreCase("center")) {
            handleCenter(opening, output);
        } else if (tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
            handleStrike(opening, output);
        } else if (tag.equalsIgnoreCase("tr")) {
            handleTr(opening, output);
        } else if (tag.equalsIgnoreCase("th")) {
            handleTh(opening, output);
        } else if (tag.equalsIgnoreCase("td")) {
            handleTd(opening, output);
        } else if (tag.equalsIgnoreCase("blk")) {
            handleBLK(opening, output, xmlReader);
        } else if (tag.equalsIgnoreCase("e") || tag.equalsIgnoreCase("ud")) {
            handleE(opening, output);
        } else if (tag.equalsIgnoreCase("input")){//表示用N个空格代替，作为填空后面的空格
            handleInput(opening, output, xmlReader);
        } else if (tag.equalsIgnoreCase("tab")){
            handleTab(opening, output);
        } else if (tag.equalsIgnoreCase("bdo")){
            handleBdo(opening, output, xmlReader);
        }
    }

    /**
     * Pushes on open and pops on close; a closing tag with no open list throws EmptyStackException
     * from pop.
     */
    private void handleUl(boolean opening, String tag) {
        if (opening) {
            lists.push(tag);
        } else {
            lists.pop();
        }
    }

    private void handleOl(boolean opening, String tag) {
        if (opening) {
            lists.push(tag);
            // Each nested ordered list gets its own counter, so an inner list numbers from 1 again
            // and the outer count resumes after it.
            olNextIndex.push(1);// TODO: add support for lists
            // starting with other
            // indexes (4.)
        } else {
            lists.pop();
            olNextIndex.pop();
        }
    }

    private void handleLi(boolean opening, Editable output) {
        if (opening) {
            // Makes each item begin on a new line, without adding a leading newline when the
            // output is still empty.
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append("\n");
            }
            // An li outside any list gets no marker, and its closing tag does nothing.
            if (!lists.isEmpty()) {
                String parentList = lists.peek();
                if (parentList.equalsIgnoreCase(ORDERED_LIST)) {
                    start(output, new Ol());
                    olNextIndex.push(olNextIndex.pop() + 1);
                } else if (parentList.equalsIgnoreCase(UNORDERED_LIST)) {
                    start(output, new Ul());
                }
            }
        } else {
            if (!lists.isEmpty()) {
                if (lists.peek().equalsIgnoreCase(UNORDERED_LIST)) {
                    // The trailing newline puts the whole line, break included, inside the bullet
                    // span.
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                    //Nested BulletSpans increases distance between BULLET_SPAN and text, so we must prevent it.
                    int bulletMargin = indent;
                    // Worked depths, where m is the shared bullet's leading margin: depth 1 uses
                    // bullet gap 10 and margin 0; depth 2 uses 10 - m and margin 20; depth 3 uses
                    // 10 - m - 20 and margin 40.
                    if (lists.size() > 1) {
                        bulletMargin = indent - bullet.getLeadingMargin(true);
                        if (lists.size() > 2) {
                            // This get's more complicated when we add a LeadingMarginSpan into the same line:
                            // we have also counter it's effect to BulletSpan
                            bulletMargin -= (lists.size() - 2) * listItemIndent;
                        }
                    }
                    BulletSpan newBullet = new BulletSpan(bulletMargin);
                    end(output,
                            Ul.class,
                            false,
                            new LeadingMarginSpan.Standard(listItemIndent * (lists.size() - 1)),
                            newBullet);
                } else if (lists.peek().equalsIgnoreCase(ORDERED_LIST)) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                    // Nested BulletSpans increases distance between BULLET_SPAN
                    // and text, so we must prevent it.
                    int numberMargin = listItemIndent * (lists.size() - 1);
                    if (lists.size() > 2) {
                        // Same as in unordered lists: counter the effect of
                        // nested Spans
                        numberMargin -= (lists.size() - 2) * listItemIndent;
                    }
                    // Stack.lastElement() is the top, which is the counter of the innermost
                    // ordered list, since the innermost list is an ol here.
                    NumberSpan numberSpan = new NumberSpan(mTextPaint,
                            olNextIndex.lastElement() - 1);
                    end(output,
                            Ol.class,
                            false,
                            new LeadingMarginSpan.Standard(numberMargin),
                            numberSpan);
                }
            }
        }

    }

    /**
     * On open, color and size are stored raw in a Font marker; on close they are parsed and
     * applied only if text was added since the open.
     */
    private void handleFont(boolean opening, Editable output, XMLReader xmlReader) {
        int len = output.length();
        if(opening){
            Map config = getAttributes(xmlReader);
            String color = (String)config.get("color");
            String size = (String)config.get("size");
            output.setSpan(new Font(color, size), len, len,
                    Spannable.SPAN_MARK_MARK);
        } else {
            Object obj = getLast(output, Font.class);
            int where = output.getSpanStart(obj);
            output.removeSpan(obj);
            if (where != len) {
                Font f = (Font) obj;
                int c = parseColor(f.color);
                int s = parseSize(f.size);
                // OR-ing in 0xFF000000 makes the color fully opaque even when it was given without
                // alpha.
                if (c != -1) {
                    output.setSpan(
                            new ForegroundColorSpan(c | 0xFF000000),
                            where, len,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
                // parseSize returns 0 for a missing or non-numeric size, so no size span is set
                // then.
                if (s > 0) {
                    output.setSpan(new AbsoluteSizeSpan(s, true),
                            where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
        }
    }

    private void handleCode(boolean opening, Editable output){
        if (opening) {
            start(output, new Code());
        } else {
            end(output, Code.class, false,
                    new TypefaceSpan("monospace"));
        }
    }

    /**
     * Paragraph style, so end appends a newline and the centered span ends on a line break.
     */
    private void handleCenter(boolean opening, Editable output){
        if (opening) {
            start(output, new Center());
        } else {
            end(output, Center.class, true,
                    new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
        }
    }

    private void handleStrike(boolean opening, Editable output){
        if (opening) {
            start(output, new Strike());
        } else {
            end(output, Strike.class, false, new StrikethroughSpan());
        }
    }

    /**
     * Tr, Th and Td markers are removed at close with no spans in their place, so table tags add
     * no styling and cell text just runs on.
     */
    private void handleTr(boolean opening, Editable output){
        if (opening) {
            start(output, new Tr());
        } else {
            end(output, Tr.class, false);
        }
    }

    private void handleTh(boolean opening, Editable output){
        if (opening) {
            start(output, new Th());
        } else {
            end(output, Th.class, false);
        }
    }

    private void handleTd(boolean opening, Editable output){
        if (opening) {
            start(output, new Td());
        } else {
            end(output, Td.class, false);
        }
    }

    /**
     * Appends a placeholder and a Space span on open; on close it swaps that Space for a numbered
     * FillBlankSpan.
     */
    private void handleBLK(boolean opening, Editable output, XMLReader xmlReader){
        boolean isHighLight = true;//始终高亮，mstyle="none"时不画边框
        if (opening) {
            Map config = getAttributes(xmlReader);
            int length = getBlkLength();
            String style = (String) config.get("mstyle");
            // The trailing "|| isHighLight" makes this true whatever mstyle is.
            isHighLight = style != null && style.equals("underline") || isHighLight;

            // The placeholder is getBlkWordAll(), which is 4 characters, so the Space span covers
            // start to start + 4.
            int start = output.length();
            //用"\u00A0"和"\u9f98"占位，点击的时候按照位置算出答案
            output.append(getBlkWordAll());
            int end = output.length();

            // Only mstyle="none", which parserString sets for blanks between brackets, turns the
            // outline off.
            boolean shouldDrawOutline = !(style != null && style.equals("none"));
            output.setSpan(new Space(start, start + length, isHighLight, shouldDrawOutline), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Set text color to transparent, make the placeholder invisible.
            int one3AbsLength = (int) (length / 2f);//前一半和后一半的占位字符都设为透明
            output.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), start, start + one3AbsLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            output.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), end - length + one3AbsLength, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            Space lastSpace;
            // getLastByEBag ignores span flags, so it returns the last Space in the getSpans
            // array, the one this blank's open added if none came after it.
            if ((lastSpace = getLastByEBag(output, Space.class)) != null
                    && lastSpace.isFillBlank()){
                // Replaces the Space with a FillBlankSpan from the Space's start to the current
                // end, numbered with mFillBlankCount before the increment.
                setSpanFromMark(output, lastSpace, new FillBlankSpan(mFillBlankCount++, lastSpace.isDrawLine, lastSpace.getEnd() - lastSpace.getStart()));
            }
        }
    }

    private void handleE(boolean opening, Editable output){
        if(opening){
            start(output, new Emphasis(), Spanned.SPAN_MARK_MARK);
        } else {
            Object obj = getLastByEBag(output, Emphasis.class);
            if (obj != null) {
                int where = output.getSpanStart(obj);
                output.removeSpan(obj);
                if (where != output.length()) {
                    // output.length() is read again on each pass, so the loop bound shrinks as
                    // characters are deleted.
                    for (int i = where; i < output.length(); i++) {
                        if (output.charAt(i) == '\u00A0'){
                            output.delete(i, i + 1);
                            //删除一个点就会减少一个索引
                        }
                    }
                    output.setSpan(new EmphasisSpan(),
                            where, output.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
        }
    }

    /**
     * Size is parsed with Integer.parseInt; a non-numeric size throws NumberFormatException out of
     * this handler.
     */
    private void handleInput(boolean opening, Editable output, XMLReader xmlReader){
        if (opening){
            Map attributes = getAttributes(xmlReader);
            String type = (String) attributes.get("type");
            String size = (String) attributes.get("size");
            String index = (String) attributes.get("index");
            int length = size == null ? 0 : Integer.parseInt(size);
            boolean isFillBlank = type != null && type.equals("blank");
            isFillBlank = index != null ? false : isFillBlank;
            //最终都按填空处理
            if (!isFillBlank) {
                isFillBlank = true;
            }
            //填空长度固定为3
            if (isFillBlank && length > 3){
                length = 3;
            }
            length = length < 3 ? 3 : length;
            boolean isIndex = !TextUtils.isEmpty(index);
            if (!isFillBlank && isIndex) {
                length = index.length();
            }
            int start = output.length();
            // Worked with index "2": i=0 appends a full-width space, i=1 appends "2" and then a
            // space, and i=2 appends a space. The Space span records 3 characters, while the
            // marker covers all 4.
            for (int i = 0; i < length; i++) {
                if (isIndex && i == length / 2) {
                    output.append(index);
                }
                output.append("\u3000");//全角的空格，以便矫正排版
            }
            // type="none" draws no outline; any other type, or none given, draws one.
            if (type != null && type.equalsIgnoreCase("none")) {
                output.setSpan(new Space(start, start + length, true, false), start, output.length(), Spannable.SPAN_MARK_MARK);
            } else {
                output.setSpan(new Space(start, start + length, true, true), start, output.length(), Spannable.SPAN_MARK_MARK);
            }
        } else {
            Space lastSpace;
            if ((lastSpace = getLastByEBag(output, Space.class)) != null
                    && lastSpace.isFillBlank()){
                setSpanFromMark(output, lastSpace, new FillBlankSpan(mFillBlankCount++, lastSpace.isDrawLine, lastSpace.getEnd() - lastSpace.getStart()));
            }
        }
    }

    /**
     * Only the closing tag appends anything: four ASCII spaces.
     */
    private void handleTab(boolean opening, Editable output){
        if (!opening){
            output.append("    ");
        }
    }

    /**
     * Only data-type="emphasis" opens a marker; the closing branch mirrors handleE.
     */
    private void handleBdo(boolean opening, Editable output, XMLReader xmlReader){
        if (opening){
            Map attributes = getAttributes(xmlReader);
            String dataType = (String) attributes.get("data-type");
            if ("emphasis".equalsIgnoreCase(dataType)){
                start(output, new Emphasis(), Spanned.SPAN_MARK_MARK);
            }
        } else {
            Object obj = getLastByEBag(output, Emphasis.class);
            if (obj != null) {
                int where = output.getSpanStart(obj);
                output.removeSpan(obj);
                if (where != output.length()) {
                    for (int i = where; i < output.length(); i++) {
                        if (output.charAt(i) == '\u00A0'){
                            output.delete(i, i + 1);
                            //删除一个点就会减少一个索引
                        }
                    }
                    output.setSpan(new EmphasisSpan(),
                            where, output.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
        }
    }

    private void start(Editable text, Object mark) {
        start(text, mark, Spanned.SPAN_MARK_MARK);
    }

    /**
     * A zero-length SPAN_MARK_MARK stays at its offset while text is appended after it, so its
     * start later shows where the tag opened.
     */
    private static void start(Editable text, Object mark, int flag) {
        int len = text.length();
        text.setSpan(mark, len, len, flag);
    }

    /**
     * Finds the latest marked span of the given kind, removes it, and sets each replacement over
     * the text added since. Nothing is set when no text was added. For paragraph styles a newline
     * is appended first and included in the range.
     */
    private void end(Editable text, Class kind,
                           boolean paragraphStyle, Object... replaces) {
        Object obj = getLast(text, kind);
        int where = text.getSpanStart(obj);

        int len = text.length();
        text.removeSpan(obj);

        if (where != len) {
            if (paragraphStyle) {
                text.append("\n");
                len++;
            }

            for (Object replace : replaces) {
                text.setSpan(replace, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Called for both opening and closing div, since it only ensures a line break between blocks.
     */
    private void handleDiv(Editable output) {
        int len = output.length();
        // do no append \n if tag is already on a new line
        if (len >= 1 && output.charAt(len - 1) == '\n') {
            return;
        }
        // add new line to make "a</div><div>b" become "a\nb" instead of
        // "ab"
        if (len != 0) {
            output.append("\n");
        }
    }

    /**
     * Reads the parser's private fields by reflection: theNewElement, its theAtts, and that
     * object's data array and length. Any failure leaves the map empty, so callers get null for
     * every attribute, and a repeated name keeps its last value.
     */
    private HashMap<String, String> getAttributes(XMLReader xmlReader) {
        HashMap<String,String> attributes = new HashMap<>();
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attrsField = element.getClass().getDeclaredField("theAtts");
            attrsField.setAccessible(true);
            Object attrs = attrsField.get(element);
            Field dataField = attrs.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[])dataField.get(attrs);
            Field lengthField = attrs.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer)lengthField.get(attrs);

            // 每个属性在data里占5项，第2项是属性名，第5项是属性值
            for(int i = 0; i < len; i++)
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
        } catch (Exception e) {
            // 反射失败时返回空的属性表
        }
        return attributes;
    }

    /**
     * Scans from the end of the getSpans array and returns the last span flagged exactly
     * SPAN_MARK_MARK, or null. Spans set with SPAN_EXCLUSIVE_EXCLUSIVE are skipped, so only open
     * markers match.
     */
    private static <T> T getLast(Editable text, Class<T> kind) {
        T[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        } else {
            for(int i = objs.length;i>0;i--) {
                if(text.getSpanFlags(objs[i-1]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i-1];
                }
            }
            return null;
        }
    }

    /**
     * Same as getLast but ignores flags, so spans set as SPAN_EXCLUSIVE_EXCLUSIVE, like Space in
     * handleBLK, can be found.
     */
    private static <T> T getLastByEBag(Spanned text, Class<T> kind){
        T[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0){
            return null;
        } else {
            return objs[objs.length - 1];
        }
    }

    private static int parseColor(String colorString) {
        try {
            // Any exception, including one from a missing color attribute, ends in -1, which
            // handleFont treats as no color.
            return Color.parseColor(colorString);
        } catch (Exception e) {}
        return -1;
    }

    /**
     * Marker types: instances carry no data and only mark where a tag opened; the class tells
     * getLast and end which kind to look for.
     */
    private static class Code { }
    private static class Center { }
    private static class Strike { }
    private static class Tr { }
    private static class Th { }
    private static class Td { }
    private static class Ul { }
    private static class Ol { }
    private static class Emphasis { }
    private static class EAUnderLine { }
    /**
     * Holds the raw color and size attributes from the opening font tag until its close.
     */
    private static class Font {
        public String color;
        public String size;

        public Font(String color, String size) {
            this.color = color;
            this.size = size;
        }
    }
    private static class Align {
        String align;
        public Align(String align) {
            this.align = align;
        }
    }

    /**
     * Like end without paragraph handling. For blanks the mark is the Space span itself, so the
     * FillBlankSpan takes its start and runs to the current end.
     */
    private void setSpanFromMark(Spannable text, Object mark, Object... spans) {
        int where = text.getSpanStart(mark);
        text.removeSpan(mark);
        int len = text.length();
        if (where != len) {
            for (Object replace : spans) {
                text.setSpan(replace, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    /* font的size限制在1-7，以3为基准加上当前字号(dp)
    */
    private int parseSize(String sizeString) {
        // A null size also throws NumberFormatException, so a font tag without size returns 0 as
        // well.
        int size;
        try {
            size = Integer.parseInt(sizeString);
        } catch (NumberFormatException ex) {
            return 0;
        }

        // Worked: size "5", text size 32px at density 2.0: px2dp gives 16, so the result is 5 - 3
        // + 16 = 18 dp. Size "9" is clamped to 7 first.
        if (size > 7) size = 7;
        if (size < 1) size = 1;
        return size - 3 + px2dp(mTextPaint.getTextSize());
    }

    private int px2dp(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest whole dp: 33px at density 2.0 gives
        // 16.5 + 0.5, which is 17.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getBlkWordAll() {
        return getBlkWordStart() + getBlkWordEnd();
    }

    /**
     * "\u00A0"是不换行空格，后面跟着不常用的填充字符
     */
    public static String getBlkWordStart(){
        return '\u00A0' + getBlkWordPaddingChn();
    }

    public static String getBlkWordEnd(){
        return getBlkWordPaddingChn() + '\u00A0';
    }

    public static String getBlkWordPaddingChn() {
        return "\u9f98";
    }

    public static int getBlkLength(){
        return getBlkWordAll().length();
    }
}
