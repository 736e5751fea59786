/*
 * Static entry point that passes explanation XML, subject and word flag straight to
 * Ftm2ExplainXmlParser and returns its Ftm2Explain result.
 */
package com.dralatro.common.parser;

import android.content.Context;

import com.dralatro.common.model.Ftm2Explain;

public class XmlParserUtils {

    /**
     * 解析拓展的解析
     */
    public static Ftm2Explain parseFtm2Explain(Context context, String explainXmlStr, int subject, boolean initGetWord) {
        return Ftm2ExplainXmlParser.parse(context, explainXmlStr, subject, initGetWord);
    }

}
