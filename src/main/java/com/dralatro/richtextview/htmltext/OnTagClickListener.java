/*
 * Callback for taps on images and links in rendered text, given the view or context and the URL.
 */
package com.dralatro.richtextview.htmltext;

import android.content.Context;
import android.view.View;

public interface OnTagClickListener {

    /**
     * 点击了图片
     *
     * @param imageUrl 图片链接
     */
    void onImageClick(View view, String imageUrl);

    /**
     * 点击了链接
     */
    void onLinkClick(Context context, String url);
}
