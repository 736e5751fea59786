package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData;

/**
 * An audio item of a page's explanation or test. Declares no fields or methods.
 */
public class PageAudio {
}
