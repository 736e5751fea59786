/*
 * Rewrites or builds HTML with Jsoup: one function swaps bold tags for spans, one empties chosen
 * elements, and one builds a full page that shows a single image.
 */
package com.dralatro.baselibrary.utils

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.parser.Tag

object HtmlUtil {

    /**
     * 去除html文本中的加粗标签
     */
    @JvmStatic
    fun removeBoldTags(html: String?): String {
        val doc = Jsoup.parse(html ?: "")
        // Turning off pretty printing keeps the input's own whitespace and line breaks in the
        // output.
        doc.outputSettings().prettyPrint(false)

        val boldTags = doc.select("b, strong")

        boldTags.forEach {
            // Only the inner HTML is carried over, so attributes of the bold tag are dropped:
            // <p><b>x</b></p> becomes <p><span>x</span></p>.
            val span = Element(Tag.valueOf("span"), "")
            span.html(it.html())
            it.replaceWith(span)
        }

        // Returns the body's inner HTML, without the html, head and body wrappers Jsoup adds when
        // parsing.
        return doc.body().html()
    }

    /**
     * 去除指定标签内的内容
     * @param tagName 指定html标签
     * @param htmlStr 需要去除内容的内容
     * @return 去除后的Html文本
     */
    @JvmStatic
    fun removeTagsContent(tagName: String?, htmlStr: String?): String? {

        if(tagName.isNullOrEmpty() || htmlStr.isNullOrEmpty()){
            return htmlStr
        }

        val doc = Jsoup.parse(htmlStr)
        // tagName is used as a CSS selector, so a value like div.note also works.
        val tags = doc.select(tagName)
        for(tag in tags){
            // empty() clears the element's children but keeps the tag itself.
            tag.empty()
        }

        // Unlike removeBoldTags, this returns the whole document, wrappers included.
        return doc.html()
    }

    /**
     * 使用Jsoup生成包含图片的HTML。
     *
     * @param imageUrl 图片URL或数据URI。
     * @return 生成的HTML代码。
     */
    @JvmStatic
    fun generateHtmlWithJsoup(imageUrl: String): String {
        val doc = Document("")
        val head = doc.head()
        head.appendElement("meta").attr("charset", "UTF-8")
        head.appendElement("meta").attr("name", "viewport")
            .attr("content", "width=device-width, initial-scale=1.0")
        head.appendChild(doc.createElement("style").text(
            """
                body, html {
                    margin: 0;
                    padding: 0;
                    height: 100%;
                    overflow: hidden; /* Prevent scrolling */
                }

                .container {
                    width: 100%; /* Full viewport width */
                    height: 100vh; /* Full viewport height */
                    overflow: auto; /* Scroll when content overflows */
                }

                img {
                    max-width: 100%; /* Image adapts to container width */
                    width: 100%;
                    height: auto; /* Maintain aspect ratio */
                }
            """.trimIndent()
        ))
        val body = doc.body()
        val container = doc.createElement("div").addClass("container")
        val img = doc.createElement("img")
        img.attr("src", imageUrl)
        img.attr("alt", "Responsive Image")
        container.appendChild(img)
        body.appendChild(container)
        // The Document is built without a doctype, so one is prepended to its serialized markup.
        return "<!DOCTYPE html>$doc"
    }

}
