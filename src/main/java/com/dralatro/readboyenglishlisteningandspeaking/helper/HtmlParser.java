/*
 * Static helpers over Jsoup that parse an HTML string, collect all its elements with one tag name,
 * and keep only the elements that have text.
 */
package com.dralatro.readboyenglishlisteningandspeaking.helper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParser {

    public static Document parse(String htmlText) {
        return Jsoup.parse(htmlText);
    }

    public static Elements splitByTag(String htmlText, String tag) {
        Document doc = parse(htmlText);
        return doc.getElementsByTag(tag);
    }

    public static Elements filterNoInner(Elements list) {
        Elements result = new Elements();
        for (Element e : list) {
            // hasText looks into descendants too, so a wrapper whose only text sits in child tags
            // is kept.
            if (e.hasText()) {
                result.add(e);
            }
        }
        return result;
    }
}
