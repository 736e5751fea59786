/*
 * Carries the question-bank book list as one public field, read and written directly without
 * accessors.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.result;

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.TiKuBookDetail;

import java.util.List;

/**
 * The question-bank book list.
 */
public class TiKuBookResult {
    public List<TiKuBookDetail> books;
}
