/*
 * Turns an HTML string into a Spanned by feeding a TagSoup parser's SAX events into
 * HtmlToSpannedConverter. The converter appends text as it arrives. On each known opening tag it
 * puts a zero-length marker object at the current end; the matching closing tag finds the last
 * marker of that kind, removes it and lays the real style span from the marker's start to the
 * current end. Block tags add newlines before and after them, counted by the FROM_HTML_* flags,
 * and a final pass in convert moves paragraph spans onto line ends. Tags the converter does not
 * know go to the TagHandler, and pictures come from the ImageGetter.
 */
package com.dralatro.richtextview.getfromnative;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.dralatro.richtextview.htmltext.HtmlImageGetter;
import com.dralatro.richtextview.htmltext.span.RetryImageSpan;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML to styled text, after the platform's android.text.Html.fromHtml, with two changes: the
 * image getter receives the img tag's width and height and can give an error image, and each
 * picture is put in as a {@link RetryImageSpan} that can load it again.
 */
public class Html {

    /**
     * Gives the picture of an img tag, sized by its width and height attributes (0 when absent).
     */
    public interface ImageGetter {
        /**
         * A null result makes the converter ask getErrorDrawable instead.
         */
        HtmlImageGetter.ImageDrawable getDrawable(String source, int width, int height);

        /**
         * Called only after getDrawable returned null; a null here too drops the img tag from the
         * output.
         */
        HtmlImageGetter.ImageDrawable getErrorDrawable(HtmlImageGetter.ImageSize imageSize);
    }

    /**
     * Called for each tag that the converter does not know.
     */
    public interface TagHandler {
        /**
         * opening is true on the start tag and false on the end tag. output is the text built so
         * far, so a handler can mark a position on the opening call and style up to the current
         * end on the closing one.
         */
        void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader);
    }

    /**
     * A flag set in the flags argument cuts the newlines around that kind of block from 2 to 1
     * (see getMargin).
     */
    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH = 0x00000001;
    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_HEADING = 0x00000002;
    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM = 0x00000004;
    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_LIST = 0x00000008;
    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_DIV = 0x00000010;
    public static final int FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE = 0x00000020;
    /**
     * LEGACY sets no flag, so every block gets two newlines; COMPACT sets all six flag bits
     * (0x3f), so every block gets one.
     */
    public static final int FROM_HTML_MODE_LEGACY = 0x00000000;
    public static final int FROM_HTML_MODE_COMPACT = 0x0000003f;

    private Html() {
    }

    /**
     * Holder class: the HTMLSchema is built the first time HtmlParser is used and is then shared
     * by every parse.
     */
    private static class HtmlParser {
        private static final HTMLSchema schema = new HTMLSchema();
    }

    /**
     * A fresh parser and converter are made for each call; only the schema is shared. A null
     * imageGetter drops img tags, and a null tagHandler drops tags that are not recognised.
     */
    public static Spanned fromHtml(String source, int flags, ImageGetter imageGetter, TagHandler tagHandler) {
        Parser parser = new Parser();
        try {
            // A refusal of the schema property is rethrown unchecked, so parsing never goes ahead
            // with another schema.
            parser.setProperty(Parser.schemaProperty, HtmlParser.schema);
        } catch (org.xml.sax.SAXNotRecognizedException | org.xml.sax.SAXNotSupportedException e) {
            throw new RuntimeException(e);
        }
        HtmlToSpannedConverter converter = new HtmlToSpannedConverter(source, imageGetter, tagHandler, parser, flags);
        return converter.convert();
    }

    /**
     * All conversion state lives in mSpannableStringBuilder: its text plus the marker spans that
     * record which tags are still open.
     */
    private static class HtmlToSpannedConverter implements ContentHandler {

        /**
         * Indexed by heading level minus one: h1 is 1.5 times the size, down to h6 at 1 time.
         */
        private static final float[] HEADING_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};

        private final String mSource;
        private final XMLReader mReader;
        private final SpannableStringBuilder mSpannableStringBuilder;
        private final ImageGetter mImageGetter;
        private final TagHandler mTagHandler;
        private final int mFlags;

        /**
         * Each style pattern needs the property at the start of the style string or after
         * whitespace, then takes the non-space run up to a word boundary. "color: red;" gives
         * "red", because \b stops before the ';'. "x:1;color:red" has no whitespace before color,
         * so it is not found, and "background-color" never matches as color.
         */
        private static final Pattern sTextAlignPattern = Pattern.compile("(?:\\s+|\\A)text-align\\s*:\\s*(\\S*)\\b");
        private static final Pattern sForegroundColorPattern = Pattern.compile("(?:\\s+|\\A)color\\s*:\\s*(\\S*)\\b");
        /**
         * Matches both background and background-color.
         */
        private static final Pattern sBackgroundColorPattern = Pattern.compile("(?:\\s+|\\A)background(?:-color)?\\s*:\\s*(\\S*)\\b");
        private static final Pattern sTextDecorationPattern = Pattern.compile("(?:\\s+|\\A)text-decoration\\s*:\\s*(\\S*)\\b");
        private static final Pattern sNumberPattern = Pattern.compile("\\d+");
        /**
         * Reads only the first three numbers, so an rgba alpha is ignored; no closing bracket is
         * needed.
         */
        private static final Pattern sRgbPattern = Pattern.compile("rgba?\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)");

        HtmlToSpannedConverter(String source, ImageGetter imageGetter, TagHandler tagHandler, Parser parser, int flags) {
            mSource = source;
            mSpannableStringBuilder = new SpannableStringBuilder();
            mImageGetter = imageGetter;
            mTagHandler = tagHandler;
            mReader = parser;
            mFlags = flags;
        }

        Spanned convert() {
            // The handler must be set before parse, which pushes its events into it.
            mReader.setContentHandler(this);
            try {
                // Reader and parse errors come out as an unchecked RuntimeException.
                mReader.parse(new InputSource(new StringReader(mSource)));
            } catch (IOException | SAXException e) {
                throw new RuntimeException(e);
            }
            // Paragraph spans must start and end at line boundaries.
            Object[] obj = mSpannableStringBuilder.getSpans(0, mSpannableStringBuilder.length(), ParagraphStyle.class);
            for (Object o : obj) {
                int start = mSpannableStringBuilder.getSpanStart(o);
                int end = mSpannableStringBuilder.getSpanEnd(o);
                // A block end can leave two newlines. A span ending in "\n\n" is pulled back by
                // one so it ends at the first newline and does not cover the blank line: a span
                // 0..7 over "Hello\n\n" becomes 0..6.
                if (end - 2 >= 0) {
                    if (mSpannableStringBuilder.charAt(end - 1) == '\n' && mSpannableStringBuilder.charAt(end - 2) == '\n') {
                        end--;
                    }
                }
                // A span that covers nothing is removed rather than set again.
                if (end == start) {
                    mSpannableStringBuilder.removeSpan(o);
                } else {
                    // Setting the same object again moves its end and changes its flags to
                    // SPAN_PARAGRAPH.
                    mSpannableStringBuilder.setSpan(o, start, end, Spannable.SPAN_PARAGRAPH);
                }
            }
            return mSpannableStringBuilder;
        }

        private void handleStartTag(String tag, Attributes attributes) {
            if (tag.equalsIgnoreCase("br")) {
                // handled at the end tag
            } else if (tag.equalsIgnoreCase("p")) {
                // p takes its margin from the paragraph flag and can also carry colour, background
                // and line-through from its style.
                startBlockElement(mSpannableStringBuilder, attributes, getMargin(FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
                startCssStyle(mSpannableStringBuilder, attributes);
            } else if (tag.equalsIgnoreCase("ul")) {
                startBlockElement(mSpannableStringBuilder, attributes, getMargin(FROM_HTML_SEPARATOR_LINE_BREAK_LIST));
            } else if (tag.equalsIgnoreCase("li")) {
                startLi(mSpannableStringBuilder, attributes);
            } else if (tag.equalsIgnoreCase("div")) {
                startBlockElement(mSpannableStringBuilder, attributes, getMargin(FROM_HTML_SEPARATOR_LINE_BREAK_DIV));
            } else if (tag.equalsIgnoreCase("span")) {
                startCssStyle(mSpannableStringBuilder, attributes);
            } else if (tag.equalsIgnoreCase("strong") || tag.equalsIgnoreCase("b")) {
                start(mSpannableStringBuilder, new Bold());
            } else if (tag.equalsIgnoreCase("em") || tag.equalsIgnoreCase("cite")
                    || tag.equalsIgnoreCase("dfn") || tag.equalsIgnoreCase("i")) {
                start(mSpannableStringBuilder, new Italic());
            } else if (tag.equalsIgnoreCase("big")) {
                start(mSpannableStringBuilder, new Big());
            } else if (tag.equalsIgnoreCase("small")) {
                start(mSpannableStringBuilder, new Small());
            } else if (tag.equalsIgnoreCase("font")) {
                startFont(mSpannableStringBuilder, attributes);
            } else if (tag.equalsIgnoreCase("blockquote")) {
                startBlockElement(mSpannableStringBuilder, attributes, getMargin(FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
                // The Blockquote marker starts after the block's leading newlines, so the
                // QuoteSpan begins on the new line.
                start(mSpannableStringBuilder, new Blockquote());
            } else if (tag.equalsIgnoreCase("tt")) {
                start(mSpannableStringBuilder, new Monospace());
            } else if (tag.equalsIgnoreCase("a")) {
                // href may be null; endA then removes the marker without laying a link.
                start(mSpannableStringBuilder, new Href(attributes.getValue("", "href")));
            } else if (tag.equalsIgnoreCase("u")) {
                start(mSpannableStringBuilder, new Underline());
            } else if (tag.equalsIgnoreCase("del") || tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                start(mSpannableStringBuilder, new Strikethrough());
            } else if (tag.equalsIgnoreCase("sup")) {
                start(mSpannableStringBuilder, new Super());
            } else if (tag.equalsIgnoreCase("sub")) {
                start(mSpannableStringBuilder, new Sub());
            } else if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h'
                    && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                startBlockElement(mSpannableStringBuilder, attributes, getMargin(FROM_HTML_SEPARATOR_LINE_BREAK_HEADING));
                start(mSpannableStringBuilder, new Heading(tag.charAt(1) - '1'));
            } else if (tag.equalsIgnoreCase("img")) {
                // An img has no content, so the whole picture is added on the start tag.
                startImg(mSpannableStringBuilder, attributes, mImageGetter);
            } else if (mTagHandler != null) {
                // Only tags not matched above reach the handler, so it cannot override the
                // built-in tags.
                mTagHandler.handleTag(true, tag, mSpannableStringBuilder, mReader);
            }
        }

        /**
         * Each branch closes what the same tag opened in handleStartTag, in reverse order; for p,
         * the CSS spans end before the block adds its trailing newlines.
         */
        private void handleEndTag(String tag) {
            if (tag.equalsIgnoreCase("br")) {
                // br adds a single '\n' with no margin logic, so consecutive br tags add
                // consecutive newlines.
                handleBr(mSpannableStringBuilder);
            } else if (tag.equalsIgnoreCase("p")) {
                endCssStyle(mSpannableStringBuilder);
                endBlockElement(mSpannableStringBuilder);
            } else if (tag.equalsIgnoreCase("ul")) {
                endBlockElement(mSpannableStringBuilder);
            } else if (tag.equalsIgnoreCase("li")) {
                endLi(mSpannableStringBuilder);
            } else if (tag.equalsIgnoreCase("div")) {
                endBlockElement(mSpannableStringBuilder);
            } else if (tag.equalsIgnoreCase("span")) {
                endCssStyle(mSpannableStringBuilder);
            } else if (tag.equalsIgnoreCase("strong") || tag.equalsIgnoreCase("b")) {
                // end finds the last open Bold marker and turns it into a real StyleSpan; when no
                // marker is open, nothing happens.
                end(mSpannableStringBuilder, Bold.class, new StyleSpan(Typeface.BOLD));
            } else if (tag.equalsIgnoreCase("em") || tag.equalsIgnoreCase("cite")
                    || tag.equalsIgnoreCase("dfn") || tag.equalsIgnoreCase("i")) {
                end(mSpannableStringBuilder, Italic.class, new StyleSpan(Typeface.ITALIC));
            } else if (tag.equalsIgnoreCase("big")) {
                end(mSpannableStringBuilder, Big.class, new RelativeSizeSpan(1.25f));
            } else if (tag.equalsIgnoreCase("small")) {
                end(mSpannableStringBuilder, Small.class, new RelativeSizeSpan(0.8f));
            } else if (tag.equalsIgnoreCase("font")) {
                endFont(mSpannableStringBuilder);
            } else if (tag.equalsIgnoreCase("blockquote")) {
                endBlockquote(mSpannableStringBuilder);
            } else if (tag.equalsIgnoreCase("tt")) {
                end(mSpannableStringBuilder, Monospace.class, new TypefaceSpan("monospace"));
            } else if (tag.equalsIgnoreCase("a")) {
                endA(mSpannableStringBuilder);
            } else if (tag.equalsIgnoreCase("u")) {
                end(mSpannableStringBuilder, Underline.class, new UnderlineSpan());
            } else if (tag.equalsIgnoreCase("del") || tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                end(mSpannableStringBuilder, Strikethrough.class, new StrikethroughSpan());
            } else if (tag.equalsIgnoreCase("sup")) {
                end(mSpannableStringBuilder, Super.class, new SuperscriptSpan());
            } else if (tag.equalsIgnoreCase("sub")) {
                end(mSpannableStringBuilder, Sub.class, new SubscriptSpan());
            } else if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h'
                    && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                endHeading(mSpannableStringBuilder);
            } else if (mTagHandler != null) {
                // Reached for any closing tag not listed above, including img, whose opening is
                // handled by startImg.
                mTagHandler.handleTag(false, tag, mSpannableStringBuilder, mReader);
            }
        }

        private int getMargin(int flag) {
            // A set flag gives 1 newline, an unset flag gives 2 (a blank line). Example: under
            // COMPACT a p gets 1, under LEGACY it gets 2.
            return (flag & mFlags) != 0 ? 1 : 2;
        }

        /**
         * Adds only as many '\n' as needed for the text to end with at least minNewline of them,
         * counting the ones already there: "ab\n" with 2 adds one. Empty text gets none, so a
         * block at the very start adds no leading blank lines.
         */
        private static void appendNewlines(Editable text, int minNewline) {
            final int len = text.length();
            if (len == 0) {
                return;
            }
            int existingNewlines = 0;
            for (int i = len - 1; i >= 0 && text.charAt(i) == '\n'; i--) {
                existingNewlines++;
            }
            for (int j = existingNewlines; j < minNewline; j++) {
                text.append("\n");
            }
        }

        private static void startBlockElement(Editable text, Attributes attributes, int margin) {
            // Every caller passes a margin from getMargin, which is 1 or 2, so this branch always
            // runs. The Newline marker keeps the count so that endBlockElement adds the same
            // number after the block.
            if (margin > 0) {
                appendNewlines(text, margin);
                start(text, new Newline(margin));
            }
            // Only the first text-align in the style counts; values other than start, left,
            // center, end and right set no alignment.
            String style = attributes.getValue("", "style");
            if (style != null) {
                Matcher m = sTextAlignPattern.matcher(style);
                if (m.find()) {
                    String alignment = m.group(1);
                    if (alignment.equalsIgnoreCase("start") || alignment.equalsIgnoreCase("left")) {
                        start(text, new Alignment(Layout.Alignment.ALIGN_NORMAL));
                    } else if (alignment.equalsIgnoreCase("center")) {
                        start(text, new Alignment(Layout.Alignment.ALIGN_CENTER));
                    } else if (alignment.equalsIgnoreCase("end") || alignment.equalsIgnoreCase("right")) {
                        start(text, new Alignment(Layout.Alignment.ALIGN_OPPOSITE));
                    }
                }
            }
        }

        private static void endBlockElement(Editable text) {
            // getLast takes the final marker that getSpans returns; the converter treats it as the
            // innermost open block.
            Newline n = getLast(text, Newline.class);
            if (n != null) {
                // Trailing newlines are added before the alignment is laid, so the AlignmentSpan
                // covers them and ends on a line boundary.
                appendNewlines(text, n.mNumNewlines);
                text.removeSpan(n);
            }
            Alignment a = getLast(text, Alignment.class);
            if (a != null) {
                setSpanFromMark(text, a, new AlignmentSpan.Standard(a.mAlignment));
            }
        }

        private static void handleBr(Editable text) {
            text.append('\n');
        }

        /**
         * Order matters: block newlines first, then the Bullet marker, then CSS markers, so the
         * bullet starts on the item's own line.
         */
        private void startLi(Editable text, Attributes attributes) {
            startBlockElement(text, attributes, getMargin(FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
            start(text, new Bullet());
            startCssStyle(text, attributes);
        }

        /**
         * Closes in reverse of startLi: CSS first, then the block's trailing newlines, then the
         * BulletSpan, which therefore includes those newlines.
         */
        private static void endLi(Editable text) {
            endCssStyle(text);
            endBlockElement(text);
            end(text, Bullet.class, new BulletSpan());
        }

        private static void endBlockquote(Editable text) {
            // The block's newlines are added first, so the QuoteSpan reaches past them to a line
            // end.
            endBlockElement(text);
            end(text, Blockquote.class, new QuoteSpan());
        }

        private static void endHeading(Editable text) {
            Heading h = getLast(text, Heading.class);
            if (h != null) {
                // Size and bold are laid before endBlockElement appends the trailing newlines, so
                // they do not cover them. mLevel is always 0 to 5, because of the digit check on
                // the tag.
                setSpanFromMark(text, h, new RelativeSizeSpan(HEADING_SIZES[h.mLevel]),
                        new StyleSpan(Typeface.BOLD));
            }
            endBlockElement(text);
        }

        /**
         * Returns the last element of getSpans over the whole text, or null when there is none.
         */
        private static <T> T getLast(Spanned text, Class<T> kind) {
            T[] objs = text.getSpans(0, text.length(), kind);
            if (objs.length == 0) {
                return null;
            }
            return objs[objs.length - 1];
        }

        /**
         * Turns a marker into real spans from the marker's start to the current end. The marker is
         * always removed; when no text came after it (where == len), no span is laid, so an empty
         * element leaves nothing behind.
         */
        private static void setSpanFromMark(Spannable text, Object mark, Object... spans) {
            int where = text.getSpanStart(mark);
            text.removeSpan(mark);
            int len = text.length();
            if (where != len) {
                for (Object span : spans) {
                    text.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Only the marker's start is read later. With INCLUSIVE_EXCLUSIVE, a zero-length span
         * keeps its position as text is appended after it, so getSpanStart still gives where the
         * tag opened.
         */
        private static void start(Editable text, Object mark) {
            int len = text.length();
            text.setSpan(mark, len, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        private static void end(Editable text, Class<?> kind, Object repl) {
            // A closing tag with no open marker of its kind does nothing.
            Object obj = getLast(text, kind);
            if (obj != null) {
                setSpanFromMark(text, obj, repl);
            }
        }

        /**
         * Each recognised property starts its own marker, and endCssStyle closes them in reverse:
         * strike, then background, then foreground.
         */
        private void startCssStyle(Editable text, Attributes attributes) {
            String style = attributes.getValue("", "style");
            if (style == null) {
                return;
            }
            Matcher m = sForegroundColorPattern.matcher(style);
            if (m.find()) {
                int c = getHtmlColor(m.group(1));
                // -1 means an unreadable colour; it cannot match a real one, because getHtmlColor
                // masks results to 24 bits. OR-ing in 0xFF000000 makes the colour opaque.
                if (c != -1) {
                    start(text, new Foreground(c | 0xFF000000));
                }
            }
            m = sBackgroundColorPattern.matcher(style);
            if (m.find()) {
                int c = getHtmlColor(m.group(1));
                if (c != -1) {
                    start(text, new Background(c | 0xFF000000));
                }
            }
            m = sTextDecorationPattern.matcher(style);
            if (m.find()) {
                String textDecoration = m.group(1);
                if (textDecoration.equalsIgnoreCase("line-through")) {
                    start(text, new Strikethrough());
                }
            }
        }

        private static void endCssStyle(Editable text) {
            // Markers are found by kind only, so closing a span, p or li ends the most recent open
            // marker of each kind, whichever tag started it.
            Strikethrough s = getLast(text, Strikethrough.class);
            if (s != null) {
                setSpanFromMark(text, s, new StrikethroughSpan());
            }
            Background b = getLast(text, Background.class);
            if (b != null) {
                setSpanFromMark(text, b, new BackgroundColorSpan(b.mBackgroundColor));
            }
            Foreground f = getLast(text, Foreground.class);
            if (f != null) {
                setSpanFromMark(text, f, new ForegroundColorSpan(f.mForegroundColor));
            }
        }

        /**
         * Takes the first run of digits, so "120px" gives 120 and "50%" gives 50; null or
         * digit-free values give 0. A run beyond int range makes parseInt throw
         * NumberFormatException.
         */
        private static int parseSize(String value) {
            if (value == null) {
                return 0;
            }
            Matcher m = sNumberPattern.matcher(value);
            return m.find() ? Integer.parseInt(m.group()) : 0;
        }

        private static void startImg(Editable text, Attributes attributes, ImageGetter img) {
            String src = attributes.getValue("", "src");
            int width = parseSize(attributes.getValue("", "width"));
            int height = parseSize(attributes.getValue("", "height"));
            // With no getter or no src, the tag adds nothing.
            if (img == null || src == null) {
                return;
            }
            HtmlImageGetter.ImageDrawable d = img.getDrawable(src, width, height);
            if (d == null) {
                d = img.getErrorDrawable(new HtmlImageGetter.ImageSize(width, height));
            }
            if (d == null) {
                return;
            }
            int len = text.length();
            // The span needs one character to cover; U+FFFC, the Unicode object replacement
            // character, is appended for it.
            text.append("\uFFFC");
            // The span receives the error state, the drawable, the src, both sizes and the getter.
            text.setSpan(new RetryImageSpan(d.isError(), d, src, width, height, img), len, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * color and face each start their own marker only when non-empty; endFont closes Font
         * first, then Foreground.
         */
        private void startFont(Editable text, Attributes attributes) {
            String color = attributes.getValue("", "color");
            String face = attributes.getValue("", "face");
            if (!TextUtils.isEmpty(color)) {
                int c = getHtmlColor(color);
                if (c != -1) {
                    start(text, new Foreground(c | 0xFF000000));
                }
            }
            if (!TextUtils.isEmpty(face)) {
                start(text, new Font(face));
            }
        }

        private static void endFont(Editable text) {
            Font font = getLast(text, Font.class);
            if (font != null) {
                setSpanFromMark(text, font, new TypefaceSpan(font.mFace));
            }
            Foreground foreground = getLast(text, Foreground.class);
            if (foreground != null) {
                setSpanFromMark(text, foreground, new ForegroundColorSpan(foreground.mForegroundColor));
            }
        }

        private static void endA(Editable text) {
            Href h = getLast(text, Href.class);
            // An a tag without href leaves no span, though its marker is still removed.
            if (h != null && h.mHref != null) {
                setSpanFromMark(text, h, new URLSpan(h.mHref));
            } else if (h != null) {
                text.removeSpan(h);
            }
        }

        /**
         * #RGB, #RRGGBB, rgb(r,g,b) or a colour name; -1 when unreadable.
         */
        private static int getHtmlColor(String color) {
            // Lower-casing with Locale.ROOT keeps colour names independent of the device locale.
            String c = color.trim().toLowerCase(Locale.ROOT);
            Matcher m = sRgbPattern.matcher(c);
            if (m.find()) {
                // Channels over 255 are clamped, so rgb(300,0,0) gives pure red; a number beyond
                // int range throws NumberFormatException.
                return Color.rgb(Math.min(255, Integer.parseInt(m.group(1))),
                        Math.min(255, Integer.parseInt(m.group(2))), Math.min(255, Integer.parseInt(m.group(3))));
            }
            // #abc is widened to #aabbcc before parseColor reads it.
            if (c.startsWith("#") && c.length() == 4) {
                c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
            }
            try {
                // The mask drops any alpha from #AARRGGBB, so the result is never -1; parseColor
                // throws on names and forms it does not know, giving -1.
                return Color.parseColor(c) & 0xFFFFFF;
            } catch (IllegalArgumentException e) {
                return -1;
            }
        }

        /**
         * The SAX callbacks with empty bodies carry nothing the styling needs, so they are
         * ignored.
         */
        @Override
        public void setDocumentLocator(Locator locator) {
        }

        @Override
        public void startDocument() {
        }

        @Override
        public void endDocument() {
        }

        @Override
        public void startPrefixMapping(String prefix, String uri) {
        }

        @Override
        public void endPrefixMapping(String prefix) {
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            // Tags are dispatched on localName; uri and qName are not used.
            handleStartTag(localName, attributes);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            handleEndTag(localName);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            StringBuilder sb = new StringBuilder();
            // Whitespace collapses to one space, and none at the start of a line.
            for (int i = 0; i < length; i++) {
                char c = ch[i + start];
                // Only space and '\n' count as whitespace here; tabs and '\r' are kept as they
                // are, and a newline becomes a space.
                if (c == ' ' || c == '\n') {
                    char pred;
                    int len = sb.length();
                    // At the start of a chunk, the previous character comes from the text already
                    // built, and empty output counts as a line start. So leading whitespace is
                    // dropped, and "a  \n b" gives "a b".
                    if (len == 0) {
                        len = mSpannableStringBuilder.length();
                        pred = len == 0 ? '\n' : mSpannableStringBuilder.charAt(len - 1);
                    } else {
                        pred = sb.charAt(len - 1);
                    }
                    if (pred != ' ' && pred != '\n') {
                        sb.append(' ');
                    }
                } else {
                    sb.append(c);
                }
            }
            // SAX may split one text run over several calls; looking back into the builder keeps
            // the collapsing the same across them.
            mSpannableStringBuilder.append(sb);
        }

        @Override
        public void ignorableWhitespace(char[] ch, int start, int length) {
        }

        @Override
        public void processingInstruction(String target, String data) {
        }

        @Override
        public void skippedEntity(String name) {
        }

        /**
         * Marker types: zero-length spans of these classes record where an open tag began and
         * carry any value its final span needs.
         */
        private static class Bold { }

        private static class Italic { }

        private static class Underline { }

        private static class Strikethrough { }

        private static class Big { }

        private static class Small { }

        private static class Monospace { }

        private static class Blockquote { }

        private static class Super { }

        private static class Sub { }

        private static class Bullet { }

        private static class Font {
            final String mFace;

            Font(String face) {
                mFace = face;
            }
        }

        private static class Href {
            final String mHref;

            Href(String href) {
                mHref = href;
            }
        }

        private static class Foreground {
            final int mForegroundColor;

            Foreground(int foregroundColor) {
                mForegroundColor = foregroundColor;
            }
        }

        private static class Background {
            final int mBackgroundColor;

            Background(int backgroundColor) {
                mBackgroundColor = backgroundColor;
            }
        }

        /**
         * Level 0 to 5, used as an index into HEADING_SIZES.
         */
        private static class Heading {
            final int mLevel;

            Heading(int level) {
                mLevel = level;
            }
        }

        /**
         * Number of newlines that endBlockElement must make sure follow the block.
         */
        private static class Newline {
            final int mNumNewlines;

            Newline(int numNewlines) {
                mNumNewlines = numNewlines;
            }
        }

        private static class Alignment {
            final Layout.Alignment mAlignment;

            Alignment(Layout.Alignment alignment) {
                mAlignment = alignment;
            }
        }
    }
}
