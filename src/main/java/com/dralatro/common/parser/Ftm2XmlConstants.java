/*
 * Names the tags, attribute names and attribute values of the question and explanation XML as
 * plain lowercase strings, so that parsing code can compare against shared constants instead of
 * literals. The class holds only static final fields and has no behaviour.
 */
package com.dralatro.common.parser;

public class Ftm2XmlConstants {

    /**
     * The only numeric constant here. Its -1 value lies below every non-negative index.
     */
    public static final int ID_READ_ALL = -1;

    /**
     * Element names are written without angle brackets, e.g. "blk" for the blank tag that
     * MyHtml.BLK_TAG_REGEX also matches.
     */
    public static final String TAG_TEX = "tex";
    public static final String TAG_AUDIO = "audio";
    public static final String TAG_IMG = "img";
    public static final String TAG_BR = "br";
    public static final String TAG_BLK = "blk";
    public static final String TAG_U = "u";
    public static final String TAG_RUBY = "ruby";
    public static final String TAG_RT = "rt";
    public static final String TAG_RP = "rp";
    public static final String TAG_A = "a";
    public static final String TAG_P = "p";
    public static final String TAG_SUP = "sup";
    public static final String TAG_SUB = "sub";
    public static final String TAG_E = "e";
    public static final String TAG_I = "i";
    public static final String TAG_B = "b";

    /**
     * Attribute keys, including the hyphenated data- forms, are spelled exactly as they appear in
     * the markup.
     */
    public static final String ATTR_DATA_REF = "data-ref";
    public static final String ATTR_DATA_LATEX = "data-latex";
    public static final String ATTR_HREF = "href";
    public static final String ATTR_SRC = "src";
    public static final String ATTR_TYPE = "type";
    public static final String ATTR_DATA_TYPE = "data-type";
    public static final String ATTR_MSTYLE = "mstyle";
    public static final String ATTR_MARK = "mark";
    public static final String ATTR_MLEN = "mlen";
    public static final String ATTR_ALIGN = "align";
    public static final String ATTR_HEIGHT = "height";
    public static final String ATTR_WIDTH = "width";

    /**
     * MIME type strings of the kind carried by an audio source's type attribute.
     */
    public static final String VALUE_AUDIO_MPEG = "audio/mpeg";
    public static final String VALUE_AUDIO_OGG = "audio/ogg";
    public static final String VALUE_AUDIO_WAV = "audio/wav";
    public static final String VALUE_UNDERLINE = "underline";
    public static final String VALUE_TITLE = "title";
    public static final String VALUE_FROM = "from";
    public static final String VALUE_AUTHOR = "author";
    /**
     * Alignment values in the form that an align attribute takes.
     */
    public static final String VALUE_CENTER = "center";
    public static final String VALUE_LEFT = "left";
    public static final String VALUE_RIGHT = "right";
}
