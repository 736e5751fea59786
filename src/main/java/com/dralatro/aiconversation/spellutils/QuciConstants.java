package com.dralatro.aiconversation.spellutils;

public class QuciConstants {

    /**
     * asset folder of the spelling images
     */
    public static final String quciFolder = "quci/";
    public static final String space_Bmp = quciFolder + "space.png";

    public QuciConstants() {
    }
}
