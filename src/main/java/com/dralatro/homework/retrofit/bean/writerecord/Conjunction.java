package com.dralatro.homework.retrofit.bean.writerecord;

/**
 * 作文批改中的连接词建议 (FeatureAdvice.Conjunction). Nothing in the app reads its content, so it
 * declares no fields; Gson skips the keys the server sends.
 */
public class Conjunction {
}
