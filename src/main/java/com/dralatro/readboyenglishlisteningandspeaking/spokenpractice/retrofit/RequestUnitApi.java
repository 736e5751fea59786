/*
 * Declares no endpoints; the interface is empty.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit;

public interface RequestUnitApi {
}
