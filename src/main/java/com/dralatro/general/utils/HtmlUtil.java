package com.dralatro.general.utils;

import android.graphics.Color;
import android.text.Spanned;

import org.jsoup.Jsoup;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for the question HTML of papers.
 */
public class HtmlUtil {

    /** A blank as it is shown where a question's blk tag was. */
    private static final String BLANK = "______";

    private static final Pattern BLK = Pattern.compile("<blk\\b[^>]*?(/>|>.*?</blk>)",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern UNDERLINE = Pattern.compile("_{2,}");

    /**
     * Replaces each blk element (an answer blank, with whatever it holds) by a plain blank line,
     * for questions that are answered by choosing rather than typing.
     */
    public static String removeBlkTags(String html) {
        if (html == null) {
            return null;
        }
        return BLK.matcher(html).replaceAll(BLANK);
    }

    /** Plain text of the HTML: tags dropped, entities decoded, white space collapsed. */
    public static String stripAll(String html) {
        if (html == null) {
            return null;
        }
        return Jsoup.parse(html).text();
    }

    /** The text the HTML shows, trimmed: tags dropped, entities decoded, white space collapsed. */
    public static String getTextFromHtml(String html) {
        if (html == null) {
            return null;
        }
        return Jsoup.parse(html).text().trim();
    }

    /** Drops the tags of rich text and keeps its text as it stands. */
    public static String removeRichText(String html) {
        if (html == null) {
            return null;
        }
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ");
    }

    /**
     * Shows each run of underscores as an underlined run of non-breaking spaces of the same
     * length, so a blank is drawn as one unbroken line.
     */
    public static String replaceUnderLine(String html) {
        if (html == null) {
            return null;
        }
        Matcher m = UNDERLINE.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            StringBuilder blank = new StringBuilder("<u>");
            for (int i = 0; i < m.group().length(); i++) {
                blank.append("&nbsp;");
            }
            blank.append("</u>");
            m.appendReplacement(sb, blank.toString());
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Escapes text for a single-quoted JavaScript string: backslash, quotes and line ends are
     * escaped and every non-ASCII character becomes a \\uXXXX escape.
     */
    public static String unicodeEscape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                default:
                    if (c > 0x7e || c < 0x20) {
                        builder.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }
        return builder.toString();
    }

    /** Orders the spans by where they start in text. */
    public static <T> void sortSpans(T[] spans, Spanned text) {
        Arrays.sort(spans, (a, b) -> Integer.compare(text.getSpanStart(a), text.getSpanStart(b)));
    }

    /**
     * An Android colour ("#RRGGBB" or "#AARRGGBB") as CSS "rgba(r,g,b,a)".
     */
    public static String convertHexColorToRGBA(String color) {
        int c = Color.parseColor(color);
        return String.format(Locale.US, "rgba(%d,%d,%d,%.2f)",
                Color.red(c), Color.green(c), Color.blue(c), Color.alpha(c) / 255f);
    }
}
