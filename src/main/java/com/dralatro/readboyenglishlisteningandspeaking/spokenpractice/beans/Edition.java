package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans;

/**
 * 教材版本 of a speaking-practice book; the same id and name as the paper edition.
 */
public class Edition extends com.dralatro.general.DataPaperCell.Edition {
}
