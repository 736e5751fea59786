package com.dralatro.baselibrary.retrofit.interceptor

import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.AESUtil
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 接口返回结果解密
 */
class DecryptionInterceptor: Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            // Only requests whose query carries encrypt=1 get their response decrypted.
            return if(request.url.queryParameter("encrypt") != null &&
                request.url.queryParameter("encrypt") == "1"){
                val useKey = AESUtil.keyIdentifierMap[request.header(AESUtil.Key_Identifier_Name)]

                // A missing or unknown key identifier header passes the response through
                // untouched.
                if(useKey == null){
                    chain.proceed(request)
                } else {
                    val response = chain.proceed(request)

                    // string() consumes the body, so a new body has to be built for the returned
                    // response.
                    val responseBodyStr = response.body!!.string()

                    val decodeResponse = AESUtil.decrypt(responseBodyStr, useKey)

                    val responseBody = ResponseBody.create(response.body!!.contentType(), decodeResponse)

                    response.newBuilder().body(responseBody).build()
                }
            } else {
                chain.proceed(request)
            }
        } catch (e: Exception){
            // On any failure the request is sent again and that undecrypted response is returned.
            Logger.e(e, "DecryptionInterceptor ${e.message}")
            return chain.proceed(request)
        }
    }
}
