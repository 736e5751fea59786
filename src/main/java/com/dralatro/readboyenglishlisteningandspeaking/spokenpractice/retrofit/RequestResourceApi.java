/*
 * Declares a multipart upload of one file part plus URL query parameters. The leading slash makes
 * the path start at the host root rather than the base URL's path.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit;

import com.dralatro.general.retrofit.result.RequestResult;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RequestResourceApi {
    /**
     * The caller builds the MultipartBody.Part, including its form name and file name.
     */
    @Multipart
    @POST("/api/v1/file_upload")
    Observable<RequestResult<Map<String, Object>>> uploadReciteFile(@Part MultipartBody.Part file, @QueryMap Map<String, Object> query);
}
