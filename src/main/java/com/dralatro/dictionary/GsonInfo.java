/*
 * Integer codes that pick which bean GsonData creates and JsonToGsonUtil fills.
 */
package com.dralatro.dictionary;

public class GsonInfo {
    public static int GSON_HOT_WORD = 1;
    public static int GSON_ONLINE_HANZI = 2;
    public static int GSON_ONLINE_EN_WORD = 3;
}
