package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget;

/**
 * The MyScript iink licence certificate of the app. The licence is issued to the app's publisher
 * and is not part of this source tree, so the certificate here is empty and the engine refuses it
 * (handwriting through iink is then unavailable).
 */
public final class MyScriptCertificate {

    private static final byte[] BYTES = new byte[0];

    private MyScriptCertificate() {
    }

    public static byte[] getBytes() {
        return BYTES.clone();
    }
}
