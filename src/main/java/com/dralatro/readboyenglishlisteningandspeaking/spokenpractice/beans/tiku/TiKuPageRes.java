package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku;

/**
 * The book's page resources (Gson). Nothing in the app reads their fields, so none are kept; the
 * object only marks that the book has them.
 */
public class TiKuPageRes {
}
