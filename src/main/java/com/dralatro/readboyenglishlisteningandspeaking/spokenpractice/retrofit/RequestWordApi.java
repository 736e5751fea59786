/*
 * Declares endpoints for unit word data and word videos, word recite settings and per-section
 * recite records. The word call and the video call both parse into lists of UnitWordSpeakRecord.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit;

import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.WordReciteConfig;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordReciteDetail;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RequestWordApi {

    @GET("qj/words")
    Observable<BackData<List<UnitWordSpeakRecord>>> getWordInfo(@QueryMap Map<String, Object> query);

    @GET("qj/word_videos")
    Observable<BackData<List<UnitWordSpeakRecord>>> getWordVideo(@QueryMap Map<String, Object> query);

    /**
     * This POST is not form-encoded: both settings go as URL query values, and the request carries
     * no form fields.
     */
    @POST("api/v1/recite_word/config/save")
    Observable<BackData<Object>> saveWordConfig(
            @Query("study_type") int studyType,
            @Query("word_num") int wordNumPerTime
    );

    @GET("api/v1/recite_word/config/get")
    Observable<BackData<WordReciteConfig>> getWordConfig();

    /**
     * bagId is sent under the section_id query name, alongside book_id, and both are longs.
     */
    @GET("api/v1/recite_word/record/get")
    Observable<BackData<WordReciteDetail>> getWordReciteRecord(
            @Query("book_id") long bookId,
            @Query("section_id") long bagId
    );

    /**
     * The save parses its reply into WordReciteDetail, the same type the get call returns.
     */
    @FormUrlEncoded
    @POST("api/v1/recite_word/record/save")
    Observable<BackData<WordReciteDetail>> saveWordReciteRecord(@FieldMap Map<String, Object> body);
}
