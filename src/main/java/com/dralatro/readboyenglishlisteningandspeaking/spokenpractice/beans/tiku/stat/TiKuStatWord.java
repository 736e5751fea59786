package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.stat;

/**
 * Statistics of the book's word section (Gson). Nothing in the app reads its
 * fields, so none are kept.
 */
public class TiKuStatWord {
}
