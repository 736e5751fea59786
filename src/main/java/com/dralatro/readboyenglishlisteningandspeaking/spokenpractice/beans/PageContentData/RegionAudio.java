/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData;

public class RegionAudio {
}
