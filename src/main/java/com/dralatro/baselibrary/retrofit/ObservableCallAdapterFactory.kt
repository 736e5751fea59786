package com.dralatro.baselibrary.retrofit

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

/**
 * Lets Retrofit interfaces return RxJava 1 (`rx.Observable`, `Single`, `Completable`) or RxJava 2
 * (`io.reactivex.Observable`, ...) types. The work is handed on to Retrofit's own adapters; the
 * call runs on the thread that subscribes, so callers choose it with subscribeOn. Other return
 * types (such as `Call`) are left to Retrofit's default adapter.
 */
class ObservableCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val rxJava1 = RxJavaCallAdapterFactory.create()
    private val rxJava2 = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        return if (rawType.name.startsWith("io.reactivex.")) {
            rxJava2.get(returnType, annotations, retrofit)
        } else {
            rxJava1.get(returnType, annotations, retrofit)
        }
    }

    companion object {
        @JvmStatic
        fun create(): ObservableCallAdapterFactory = ObservableCallAdapterFactory()
    }
}
