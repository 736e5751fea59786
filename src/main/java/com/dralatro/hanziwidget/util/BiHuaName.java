/*
 * Holds one fixed table of Chinese stroke names as strings; any code that refers to a stroke by
 * its index depends on the order of these entries.
 */
package com.dralatro.hanziwidget.util;

public class BiHuaName {

    /**
     * 31 entries, so valid indices run from 0 to 30.
     */
    public final static String[] BIHUANAMES = new String[] {
            "点",
            "横",
            "竖",
            "撇",
            "捺",
            "提",
            "竖钩",
            "弯钩",
            "斜钩",
            "卧钩",
            "竖弯",
            "竖弯钩",
            "竖提",
            "横钩",
            "横折",
            "横折钩",
            "横撇",
            "撇折",
            "撇点",
            "横折弯钩",
            "竖折",
            "竖折折钩",
            "横折提",
            "横折折撇",
            "横撇弯钩",
            "横折弯",
            "竖折撇",
            "横折折钩",
            "竖折折",
            "横折折钩",
            "横斜钩"
    };
}
