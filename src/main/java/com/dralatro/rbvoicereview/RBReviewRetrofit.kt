/*
 * Builds one shared Retrofit client for the speech review service. The client logs traffic and
 * converts JSON with Gson, and its call adapter lets the RBReviewApi methods return Observables.
 */
package com.dralatro.rbvoicereview

import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory
import com.dralatro.general.DataHelper.Constant
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor
import com.orhanobut.logger.Logger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit of the speech review service. Recordings are uploaded whole, so the timeouts are long
 * enough for a paragraph.
 */
class RBReviewRetrofit private constructor() {

    /**
     * The client is built once per instance, so every service created by createRequest shares its
     * connections and timeouts.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addCallAdapterFactory(ObservableCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient())
        .build()

    fun <T> createRequest(service: Class<T>): T {
        return retrofit.create(service)
    }

    private fun okHttpClient(): OkHttpClient {
        val loggingInterceptor = MyHttpLoggingInterceptor { message ->
            Logger.i("OkHttp====Message:$message")
        }
        // The log level comes from the shared constant, so the amount logged is set in one place.
        loggingInterceptor.setLevel(Constant.HttpLoggingInterceptorLevel)
        // All three timeouts are 60 seconds, which leaves room for uploading a long recording and
        // waiting for its score.
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    companion object {
        const val BASE_URL = "https://speech-review.example/"

        @Volatile
        private var instance: RBReviewRetrofit? = null

        @JvmStatic
        fun getInstance(): RBReviewRetrofit {
            // Double-checked locking ensures that only one client is ever built.
            return instance ?: synchronized(this) {
                instance ?: RBReviewRetrofit().also { instance = it }
            }
        }
    }
}
