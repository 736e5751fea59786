/*
 * Declares the speech review endpoints for Retrofit. Each method uploads one recording as
 * multipart and returns an RxJava Observable of the service's ReviewResultBody, typed to the
 * result of that kind of review. The relative paths resolve against the base URL of the Retrofit
 * instance that creates the interface.
 */
package com.dralatro.rbvoicereview

import com.dralatro.rbvoicereview.bean.CNPinYinReviewResult
import com.dralatro.rbvoicereview.bean.ChoiceReviewResult
import com.dralatro.rbvoicereview.bean.EssayReviewResult
import com.dralatro.rbvoicereview.bean.ParagraphReviewResult
import com.dralatro.rbvoicereview.bean.PhoneticReviewResult
import com.dralatro.rbvoicereview.bean.ReviewResultBody
import com.dralatro.rbvoicereview.bean.SentenceReviewResult
import com.dralatro.rbvoicereview.bean.WordReviewResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import rx.Observable

/**
 * 语音评测接口。每种评测类型一个地址，请求都是 multipart：录音文件 audio、评测参数 config（JSON）和设备
 * 签名 sn。
 */
interface RBReviewApi {

    /**
     * Scores the reading of a single English word. The audio part carries its own name and file
     * name, because its Part annotation gives none.
     */
    @Multipart
    @POST("en/word")
    fun enWordReview(
        @Part audio: MultipartBody.Part,
        @Part("config") config: RequestBody,
        @Part("sn") sn: RequestBody
    ): Observable<ReviewResultBody<WordReviewResult>>

    /**
     * Scores the reading of an English sentence against the reference text in config.
     */
    @Multipart
    @POST("en/sent")
    fun enSentReview(
        @Part audio: MultipartBody.Part,
        @Part("config") config: RequestBody,
        @Part("sn") sn: RequestBody
    ): Observable<ReviewResultBody<SentenceReviewResult>>

    /**
     * Scores the reading of an English paragraph, whose result holds the scores sentence by
     * sentence.
     */
    @Multipart
    @POST("en/para")
    fun enParaReview(
        @Part audio: MultipartBody.Part,
        @Part("config") config: RequestBody,
        @Part("sn") sn: RequestBody
    ): Observable<ReviewResultBody<ParagraphReviewResult>>

    /**
     * 问答题
     */
    @Multipart
    @POST("en/spok")
    fun enSpokReview(
        @Part audio: MultipartBody.Part,
        @Part("config") config: RequestBody,
        @Part("sn") sn: RequestBody
    ): Observable<ReviewResultBody<EssayReviewResult>>

    /**
     * 看图作文
     */
    @Multipart
    @POST("en/comp")
    fun enCompReview(
        @Part audio: MultipartBody.Part,
        @Part("config") config: RequestBody,
        @Part("sn") sn: RequestBody
    ): Observable<ReviewResultBody<EssayReviewResult>>

    /**
     * 故事复述
     */
    @Multipart
    @POST("en/repeat")
    fun enRepeatReview(
        @Part audio: MultipartBody.Part,
        @Part("config") config: RequestBody,
        @Part("sn") sn: RequestBody
    ): Observable<ReviewResultBody<EssayReviewResult>>

    /**
     * Scores a spoken choice answer.
     */
    @Multipart
    @POST("en/choice")
    fun enChoiceReview(
        @Part audio: MultipartBody.Part,
        @Part("config") config: RequestBody,
        @Part("sn") sn: RequestBody
    ): Observable<ReviewResultBody<ChoiceReviewResult>>

    /**
     * Scores the pronunciation of English phonemes.
     */
    @Multipart
    @POST("en/phon")
    fun enPhonReview(
        @Part audio: MultipartBody.Part,
        @Part("config") config: RequestBody,
        @Part("sn") sn: RequestBody
    ): Observable<ReviewResultBody<PhoneticReviewResult>>

    /**
     * Scores Chinese pinyin pronunciation, the one endpoint under the cn path.
     */
    @Multipart
    @POST("cn/pinyin")
    fun cnPinYinReview(
        @Part audio: MultipartBody.Part,
        @Part("config") config: RequestBody,
        @Part("sn") sn: RequestBody
    ): Observable<ReviewResultBody<CNPinYinReviewResult>>
}
