package com.dralatro.spokentreasure.retrofit.response;

/**
 * Reply of the newest-videos list (v1/android/oral/movies/new).
 */
public class NewResponse<T> extends BaseResponse<T> {
}
