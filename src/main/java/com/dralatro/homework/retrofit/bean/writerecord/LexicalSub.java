package com.dralatro.homework.retrofit.bean.writerecord;

/**
 * 作文批改中的词汇替换建议 (FeatureAdvice.lexicalSubs). Nothing in the app reads its content, so
 * it declares no fields; Gson skips the keys the server sends.
 */
public class LexicalSub {
}
