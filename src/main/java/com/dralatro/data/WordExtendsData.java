/*
 * Holds one section of extended query content: a title, a tag naming the kind of section, and
 * either rows of strings in mData or discrimination entries. Each DATATAG string has a matching
 * integer code from 1 to 4.
 */
package com.dralatro.data;

import com.dralatro.general.bean.YoudaoBean;

import java.util.ArrayList;

/**
 * java Bean
 * word(query) extends
 */
public class WordExtendsData {
    public ArrayList<YoudaoBean.Discrimination> mDiscrimination;
    public ArrayList<ArrayList<String>> mData;
    public String mDataTag = "";
    public String mTitle = "";

    public static final String DATATAG_PHRASE = "phrase";//词组
    public static final String DATATAG_SENTENCE = "sentence";//例句
    public static final String DATATAG_SYNONYM = "synonym";//同义词
    public static final String DATATAG_DISCRIMINATION = "discrimination";//近义词辨析

    public static final int DATATAG_PHRASE_CODE = 1;//词组
    public static final int DATATAG_SENTENCE_CODE = 2;//例句
    public static final int DATATAG_SYNONYM_CODE = 3;//同义词
    public static final int DATATAG_DISCRIMINATION_CODE = 4;//近义词辨析
}
