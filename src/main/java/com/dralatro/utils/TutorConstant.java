/*
 * Holds shared constants: a 500 ms minimum interval, status and type codes, time spans and service
 * endpoints. MIN_TIME is 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, and BEIJING_TIME is 8 ×
 * 3,600,000 = 28,800,000 ms. The non-final endpoint strings can be reassigned at runtime.
 */
package com.dralatro.utils;

public class TutorConstant {  

	public static final long MIN_MILLS_DELAY_TO_WORK = 500;//最小执行时间间隔

	public static final int NO_DATA = 7013;

	public static final int TUTOR_CLASS = 2;

	public static final int MICRO_VIDEO = 1;

	public static final long MIN_TIME = 1 * 24 * 60 * 60 * 1000;

	public static final long BEIJING_TIME = 8 * 60 * 60 * 1000;

	public static final int TUTOR_ENGLISH = 2;
	public static final String PUBLIC_ADDRESS_SEARCH = "https://tiku.vendor.example";
	public static final int CATON = 3;
	public static final int NOT_OK = 2;
	public static final int OK = 1;
	// 视频授权接口
	public static String URL_AUTHKEY_HOST = "http://video.vendor.example";
	public static String URL_AUTHKEY = "http://auth.cdn.vendor.example/?type=video";

	public static String URL_GETBACK = "https://api-video.vendor.example/videoInfoByVids?vids=";
	public static String URL_GETWORD = "https://tiku.vendor.example/api/wordvideos?";
}
