package com.dralatro.baselibrary.retrofit.interceptor

import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.AESUtil
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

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

                    // A body that does not decrypt (e.g. one sent as plain JSON) is handed on as it
                    // came, without sending the request again.
                    val decodeResponse = try {
                        AESUtil.decrypt(responseBodyStr, useKey)
                    } catch (e: Exception) {
                        Logger.e(e, "DecryptionInterceptor ${e.message}")
                        responseBodyStr
                    }

                    val responseBody = ResponseBody.create(response.body!!.contentType(), decodeResponse)

                    response.newBuilder().body(responseBody).build()
                }
            } else {
                chain.proceed(request)
            }
        } catch (e: Exception){
            // On any failure the error is logged and reported to the caller as an IOException.
            Logger.e(e, "DecryptionInterceptor ${e.message}")
            throw if (e is IOException) e else IOException(e)
        }
    }
}
