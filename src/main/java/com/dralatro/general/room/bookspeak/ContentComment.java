package com.dralatro.general.room.bookspeak;

/**
 * A comment on a piece of content, kept as JSON through SpeakRecordConverter.
 */
public class ContentComment {
    public String content;
    public String comment;
}
