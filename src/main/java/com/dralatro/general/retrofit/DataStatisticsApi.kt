/*
 * Declares Retrofit endpoints for uploading phoneme scores, fetching filter words and looking up
 * video info. Companion helpers build the requests and send them. The homework and exercise
 * helpers fill a form map, with field m set to 1 or 2, and pass it to uploadPhoneme, which adds
 * JSON detail from ReviewResultUtil. Each helper launches a coroutine on Dispatchers.IO and
 * subscribes to the RxJava 1 Observable on the io scheduler, so callers get no return value.
 * Failures show only as logs, toasts or the optional Consumer callback.
 */
package com.dralatro.general.retrofit

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.dralatro.general.bean.other.VideoDetailInfo
import com.dralatro.general.helper.LocalDataHelper
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.retrofit.backdata.BackListData
import com.dralatro.general.retrofit.backdata.FilterWord
import com.dralatro.general.utils.ToastUtil
import com.dralatro.rbvoicereview.util.ReviewResultUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers
import java.util.function.Consumer

interface DataStatisticsApi {
    /**
     * 提交针对每个音素的评测结果
     */
    @FormUrlEncoded
    @POST("api/v1/phoneme/submit")
    fun uploadPhoneme(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Observable<BackData<Any>>

    @GET("api/v1/get_filter_words")
    fun getNeedFilterWords(): Observable<BackData<FilterWord>>

    @GET("ids")
    fun getVideoInfo(
        @Query("ids")ids: String,
        @QueryMap signature: Map<String, @JvmSuppressWildcards Any>
    ): Observable<BackListData<VideoDetailInfo>>

    companion object {
        /**
         * 提交针对每个音素的评测结果
         */
        @JvmStatic
        fun uploadPhonemeByHomework(
            tp: Int,
            homework_id: String,
            homework_resource_id: String,
            score: Int,
            vararg reviewResult: String
        ) {
            // For example, tp=3, score=90, ids h1 and r1 give {m=1, tp=3, score=90,
            // homework_id=h1, homework_resource_id=r1}, and uploadPhoneme then adds detail_data.
            val queryMap = HashMap<String, Any>()
            queryMap["m"] = 1
            queryMap["tp"] = tp
            queryMap["score"] = score
            queryMap["homework_id"] = homework_id
            queryMap["homework_resource_id"] = homework_resource_id
            uploadPhoneme(queryMap, *reviewResult)
        }

        /**
         * 提交针对每个音素的评测结果
         */
        @JvmStatic
        fun uploadPhonemeByExercise(
            tp: Int,
            exercise_id: Long,
            vararg reviewResult: String
        ) {
            // Mode 2 carries only tp and exercise_id, with no score field.
            val queryMap = HashMap<String, Any>()
            queryMap["m"] = 2
            queryMap["tp"] = tp
            queryMap["exercise_id"] = exercise_id
            uploadPhoneme(queryMap, *reviewResult)
        }

        /**
         * 提交针对每个音素的评测结果
         * @param queryMap    参数
         * @param reviewResult    详细数据
         */
        @JvmStatic
        fun uploadPhoneme(queryMap: MutableMap<String,Any>, vararg reviewResult: String) {
            // Adds detail_data to the map the caller passed in, so the caller's map is changed.
            // The vararg results are passed on with the spread operator.
            queryMap["detail_data"] = ReviewResultUtil.getStructuredResultAsJson(*reviewResult)
            Logger.d("uploadPhoneme:  ${queryMap["detail_data"]}")
            // A new scope is made on each call and is not kept, so nothing here can cancel the
            // request.
            CoroutineScope(Dispatchers.IO).launch {
                MyRetrofit.getInstance().createRequest(DataStatisticsApi::class.java)
                    .uploadPhoneme(queryMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : Subscriber<BackData<Any>>() {
                        override fun onCompleted() {
                        }

                        // Network and parsing errors are logged and shown as a toast with the
                        // exception message.
                        override fun onError(e: Throwable?) {
                            Logger.e(e, "uploadPhoneme")
                            ToastUtil.showShortTip("上传音素统计数据错误${e?.message}")
                        }

                        // errno 0 means success, and nothing more happens. A null response or any
                        // other errno is logged as JSON and shown as a toast with errmsg.
                        override fun onNext(backData: BackData<Any>?) {
                            if (backData == null || backData.errno != 0) {
                                Logger.e(Gson().toJson(backData))
                                ToastUtil.showShortTip("上传音素统计数据失败${backData?.errmsg}")
                            }
                        }
                    })
            }
        }

        @JvmStatic
        fun updateNeedFilterWords(consumer: Consumer<Boolean>? = null) {
            CoroutineScope(Dispatchers.IO).launch {
                MyRetrofit.getInstance().createRequest(DataStatisticsApi::class.java)
                    .getNeedFilterWords()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : Subscriber<BackData<FilterWord>>() {
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable?) {
                            Logger.e(e, "updateNeedFilterWords")
                            consumer?.accept(false)
                        }

                        override fun onNext(backData: BackData<FilterWord>?) {
                            if (backData != null && backData.errno == 0) {
                                // Joins the words with commas and then drops the last comma. For
                                // example, words a and b build "a,b," and "a,b" is saved. A null
                                // word list saves an empty string.
                                val builder = StringBuilder()
                                backData.data.words?.let {
                                    for (word in it) {
                                        builder.append(word.word).append(",")
                                    }
                                }
                                // 去掉末尾多余的逗号
                                LocalDataHelper.saveString(
                                    LocalDataHelper.NEED_FILTER_WORDS,
                                    if (builder.isEmpty()) "" else builder.substring(0, builder.length - 1)
                                )
                                // true is reported only after the words have been saved. Errors
                                // and a non-zero errno report false and leave the stored words
                                // unchanged.
                                consumer?.accept(true)
                            } else {
                                Logger.w(Gson().toJson(backData))
                                consumer?.accept(false)
                            }
                        }
                    })
            }
        }
    }

}
