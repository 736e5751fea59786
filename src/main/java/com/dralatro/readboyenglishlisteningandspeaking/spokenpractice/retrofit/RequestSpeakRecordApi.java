/*
 * Declares upload and fetch endpoints for word, sentence and text follow-reading records, study
 * settings, dictation records and word-game records. Uploads are form-encoded POSTs: the body map
 * becomes form fields and the query map stays on the URL. Most paths start with a slash and
 * resolve from the host root. The sentence and phase upload paths have none, so they are appended
 * to the base URL's path. Results come wrapped in RequestResult, except the settings pair, which
 * uses BackData.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit;

import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.ExerciseResultCallBack;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.room.bookspeak.UnitPhaseSpeakRecord;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.result.ExerciseRecordResult;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.result.UnitRecordSynResult;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.result.UnitWordRecordResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RequestSpeakRecordApi {
    // 跟读
    @FormUrlEncoded
    @POST("/api/v1/word_exercise/add")
    Observable<RequestResult<ExerciseResultCallBack>> uploadWordSpeakRecord(@FieldMap Map<String, Object> body, @QueryMap Map<String, Object> query);

    /**
     * The single-record fetch gives back an untyped map, while the list call below parses into
     * UnitWordRecordResult.
     */
    @GET("/api/v1/word_exercise/get")
    Observable<RequestResult<Map<String, Object>>> getWordSpeakRecord(@QueryMap Map<String, Object> query);

    @GET("/api/v1/word_exercise/list")
    Observable<RequestResult<UnitWordRecordResult>> getWordsSpeakRecord(@QueryMap Map<String, Object> query);

    // 句子跟读
    @FormUrlEncoded
    @POST("api/v1/sentence_data/add")
    Observable<RequestResult<ExerciseRecordResult>> uploadSentenceSpeakRecord(@FieldMap Map<String, Object> body, @QueryMap Map<String, Object> query);

    /**
     * The sentence and phase lists share the generic UnitRecordSynResult, typed by the record
     * class it holds.
     */
    @GET("/api/v1/sentence_data/get_list")
    Observable<RequestResult<UnitRecordSynResult<UnitSentenceSpeakRecord>>> getSentenceSpeakRecord(@QueryMap Map<String, Object> query);

    // 课文跟读
    @FormUrlEncoded
    @POST("api/v1/phase_data/add")
    Observable<RequestResult<ExerciseResultCallBack>> uploadPhaseSpeakRecord(@FieldMap Map<String, Object> body, @QueryMap Map<String, Object> query);

    @GET("/api/v1/phase_data/get_list")
    Observable<RequestResult<UnitRecordSynResult<UnitPhaseSpeakRecord>>> getPhaseSpeakRecord(@QueryMap Map<String, Object> query);

    // 记录设置
    @GET("/api/v1/book_data/study_config")
    Observable<BackData<SynWordSettingParams>> getWordSettings(@QueryMap Map<String, Object> query);

    @FormUrlEncoded
    @POST("/api/v1/book_data/save_study_config")
    Observable<BackData> saveWordSettings(@FieldMap Map<String, Object> body, @QueryMap Map<String, Object> query);

    /**
     * The dictation and word-game uploads use a raw RequestResult, so no typed payload is parsed
     * from the reply.
     */
    @FormUrlEncoded
    @POST("/api/v1/word_dictation/add")
    Observable<RequestResult> uploadWordListenWriteRecord(@FieldMap Map<String, Object> body, @QueryMap Map<String, Object> query);

    @FormUrlEncoded
    @POST("/api/v1/word_game/add")
    Observable<RequestResult> uploadWordGamePracticeRecord(@FieldMap Map<String, Object> body, @QueryMap Map<String, Object> query);

}
