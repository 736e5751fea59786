package com.dralatro.richtextview.getfromnative;

import android.content.Context;
import android.text.Spanned;

/**
 * Entry to {@link Html#fromHtml}, with the calling view's context.
 */
public class HtmlCompat {

    /**
     * The context is not needed for the conversion itself; pictures are sized by the image getter.
     */
    public static Spanned fromHtml(Context context, String source, int flags, Html.ImageGetter imageGetter,
                                   Html.TagHandler tagHandler) {
        return Html.fromHtml(source, flags, imageGetter, tagHandler);
    }
}
