/*
 * Builds a SpannableStringBuilder by appending pieces and remembering where the last piece starts,
 * so a style setter spans exactly that piece. create returns the builder itself.
 */
package com.dralatro.general.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(Context context, CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int pieceStart;

        Builder(CharSequence text) {
            append(text);
        }

        public Builder append(CharSequence text) {
            // The start is taken before appending, so a later style covers only this piece. A null
            // piece appends nothing, which leaves an empty range that setProportion skips.
            pieceStart = builder.length();
            builder.append(text == null ? "" : text);
            return this;
        }

        /** Scales the last piece's text size, e.g. 0.9f. */
        public Builder setProportion(float proportion) {
            if (builder.length() > pieceStart) {
                builder.setSpan(new RelativeSizeSpan(proportion), pieceStart, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
