package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other;

/**
 * Compact tutor entry of a book. Declares no fields or methods.
 */
public class TutorCompat {
}
