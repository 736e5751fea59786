package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData;

/**
 * One content block of a tutor unit. Declares no fields or methods.
 */
public class TutorUnitContentBean {
}
