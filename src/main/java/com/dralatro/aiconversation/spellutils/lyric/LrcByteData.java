package com.dralatro.aiconversation.spellutils.lyric;

/**
 * The spelling view's name for {@link com.dralatro.lyric.LrcByteData}: same parser, same Statement.
 */
public class LrcByteData extends com.dralatro.lyric.LrcByteData {

    public LrcByteData() {
        super();
    }
}
