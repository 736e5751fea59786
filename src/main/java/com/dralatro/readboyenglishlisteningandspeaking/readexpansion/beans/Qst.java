package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

/**
 * The article's numbering of one question: qid is the question id, no the number shown.
 */
public class Qst {

    public long qid;

    public String no;
}
