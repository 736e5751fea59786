package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import java.util.List;

/**
 * Attachment of a question; the reading questions use its options.
 */
public class Accessory {

    private List<String> options;

    public List<String> getOptions() {
        return options;
    }
}
