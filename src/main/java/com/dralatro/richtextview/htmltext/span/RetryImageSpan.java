/*
 * An ImageSpan that remembers the requested width and height, the image getter and whether it
 * currently shows an error image. reloadDrawable asks the getter for the image again. If that
 * fails, it falls back to an error image, then attaches a new span over the same range and redraws
 * the view.
 */
package com.dralatro.richtextview.htmltext.span;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.dralatro.richtextview.Util;
import com.dralatro.richtextview.getfromnative.Html;
import com.dralatro.richtextview.htmltext.HtmlImageGetter;

/**
 * 重试加载图片的 ImageSpan
 */
public class RetryImageSpan extends ImageSpan {

    boolean isErrorDrawable = false;
    Html.ImageGetter imageGetter;
    int width = 0;
    int height = 0;

    public RetryImageSpan(boolean isErrorDrawable, Drawable drawable, String source, int width,
                          int height,
                          Html.ImageGetter imageGetter) {
        super(drawable, source);
        this.isErrorDrawable = isErrorDrawable;
        this.width = width;
        this.height = height;
        this.imageGetter = imageGetter;
    }

    public void reloadDrawable(TextView textView, Editable editable, int start, int end) {
        HtmlImageGetter.ImageDrawable drawable = imageGetter != null
                ? imageGetter.getDrawable(getSource(), width, height) : null;
        // Fallbacks: the getter's error image sized to the stored width and height, or, with no
        // getter, the error drawable from Util, flagged as an error and sized to its intrinsic
        // dimensions.
        if (drawable == null) {
            if (imageGetter != null) {
                HtmlImageGetter.ImageSize size = new HtmlImageGetter.ImageSize(width, height);
                drawable = imageGetter.getErrorDrawable(size);
            } else {
                drawable = (HtmlImageGetter.ImageDrawable) Util.INSTANCE.getErrorDrawable(textView.getContext());
                drawable.setError(true);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        // The new span records whether the drawable it holds is an error image and is attached
        // over the given [start, end) range; invalidate makes the view redraw it.
        RetryImageSpan newSpan = new RetryImageSpan(drawable.isError(), drawable, getSource(), width, height, imageGetter);
        editable.setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.invalidate();
    }

    public boolean isErrorDrawable() {
        return isErrorDrawable;
    }

    public void setErrorDrawable(boolean errorDrawable) {
        isErrorDrawable = errorDrawable;
    }
}
