package com.dralatro.microcoursevideo.event;

/**
 * Posted on the EventBus when a micro-course video has been watched to the end.
 */
public class VideoEvent {
    public String vid;
}
