/*
 * Shared string constants for the videoType values wkt and jpsp.
 */
package com.dralatro.general.room.microcoursevideo;

public class MicroCourseUtils {
    public final static String VIDEO_TYPE_WKT = "wkt";
    public final static String VIDEO_TYPE_JPSP = "jpsp";
}
