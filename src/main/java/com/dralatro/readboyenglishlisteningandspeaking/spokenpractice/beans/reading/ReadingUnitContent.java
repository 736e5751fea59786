package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading;

import java.util.List;

/**
 * A reading unit's text as HTML (explain); its linked sentences refer to comment entries by id
 * (data-ref) for their Chinese text.
 */
public class ReadingUnitContent {
    public String explain;
    public List<ReadingComment> comment;
}
