/*
 * Lets callers rewrite image URLs and cap or fill the displayed width.
 */
package com.dralatro.richtextview.htmltext;

public interface HtmlImageLoader {

    String getImgUrl(String imgPath);

    int getMaxWidth();

    boolean fitWidth();

}
