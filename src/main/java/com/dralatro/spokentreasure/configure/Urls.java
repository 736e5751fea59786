package com.dralatro.spokentreasure.configure;

/**
 * Server hosts of the dubbing part. Each ends with '/', as Retrofit base URLs need.
 */
public class Urls {

    /** Oral/dubbing service (videos, captions, dubbing upload): RetrofitManager.getService. */
    public static final String BASE = "https://dubbing.example/";

    /** Account mapping of e-bag users (/ebag/register). */
    public static final String USER_BASE = "https://user.example/";

    /** Listening-and-speaking service (v1/dubbing/add). */
    public static final String LISTEN_BASE = "https://listen.example/";
}
